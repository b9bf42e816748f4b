/*
 * Declares the material stock-taking module screen as a PlainActivity built with one fixed Chinese
 * title string.
 */
package net.telvonix.jsgxdc.ui.material.material_checkstorage;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 物资盘点：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialCheckstorageActivity extends PlainActivity {
    public MaterialCheckstorageActivity() {
        super("物资盘点");
    }
}
