/*
 * Declares the material search module screen as a PlainActivity built with one fixed Chinese title
 * string.
 */
package net.telvonix.jsgxdc.ui.material.material_search;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 物资查询：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialSearchActivity extends PlainActivity {
    public MaterialSearchActivity() {
        super("物资查询");
    }
}
