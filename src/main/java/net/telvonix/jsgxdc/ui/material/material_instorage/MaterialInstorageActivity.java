/*
 * Declares the material goods-receipt module screen as a PlainActivity built with one fixed
 * Chinese title string.
 */
package net.telvonix.jsgxdc.ui.material.material_instorage;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 物资入库：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialInstorageActivity extends PlainActivity {
    public MaterialInstorageActivity() {
        super("物资入库");
    }
}
