/*
 * Declares the parameter-analysis screen as a PlainActivity whose only behaviour here is its fixed
 * Chinese title.
 */
package net.telvonix.jsgxdc.ui.jsmodule;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 参数分析（模块 zbfx）
 */
public class JsModuleActivity extends PlainActivity {
    public JsModuleActivity() {
        super("参数分析");
    }
}
