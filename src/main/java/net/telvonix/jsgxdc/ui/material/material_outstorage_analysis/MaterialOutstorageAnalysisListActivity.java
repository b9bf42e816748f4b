/*
 * Declares the goods-issue analysis module screen as a PlainActivity built with one fixed Chinese
 * title string.
 */
package net.telvonix.jsgxdc.ui.material.material_outstorage_analysis;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 出库分析：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialOutstorageAnalysisListActivity extends PlainActivity {
    public MaterialOutstorageAnalysisListActivity() {
        super("出库分析");
    }
}
