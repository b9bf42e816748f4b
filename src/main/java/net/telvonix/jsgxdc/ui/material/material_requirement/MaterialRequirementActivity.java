/*
 * Declares the requirement-tracking module screen as a PlainActivity built with one fixed Chinese
 * title string.
 */
package net.telvonix.jsgxdc.ui.material.material_requirement;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 需求跟踪：模块表中只有这个名字，这里是带标题的页面
 */
public class MaterialRequirementActivity extends PlainActivity {
    public MaterialRequirementActivity() {
        super("需求跟踪");
    }
}
