/*
 * Declares the stock analysis module screen as a PlainActivity built with one fixed Chinese title
 * string.
 */
package net.telvonix.jsgxdc.ui.material.material_storage_analysis;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 库存分析：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialStorageListActivity extends PlainActivity {
    public MaterialStorageListActivity() {
        super("库存分析");
    }
}
