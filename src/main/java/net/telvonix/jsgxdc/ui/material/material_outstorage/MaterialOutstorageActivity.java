/*
 * Declares the material goods-issue module screen as a PlainActivity built with one fixed Chinese
 * title string.
 */
package net.telvonix.jsgxdc.ui.material.material_outstorage;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 物资出库：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialOutstorageActivity extends PlainActivity {
    public MaterialOutstorageActivity() {
        super("物资出库");
    }
}
