/*
 * Declares the goods-receipt analysis module screen as a PlainActivity built with one fixed
 * Chinese title string.
 */
package net.telvonix.jsgxdc.ui.material.material_instorage_analysis;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 入库分析：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialInstorageAnalysisListActivity extends PlainActivity {
    public MaterialInstorageAnalysisListActivity() {
        super("入库分析");
    }
}
