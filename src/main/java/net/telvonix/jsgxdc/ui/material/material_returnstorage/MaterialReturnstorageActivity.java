/*
 * Declares the material return-to-store module screen as a PlainActivity built with one fixed
 * Chinese title string.
 */
package net.telvonix.jsgxdc.ui.material.material_returnstorage;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 物资返库：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialReturnstorageActivity extends PlainActivity {
    public MaterialReturnstorageActivity() {
        super("物资返库");
    }
}
