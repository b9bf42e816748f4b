/*
 * Provides a lazily created shared helper that disables every leaf view inside a layout,
 * re-enables chosen views by tag, and reads a tagged text field while checking it for emptiness. A
 * form is typically locked with blockAllChildView and then partly reopened with unBlockView.
 * getValueAndEmptyHint pairs each value tag with a sibling tag ending in _LABEL to build its
 * prompt.
 */
package net.telvonix.jsgxdc.ui.workbill.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;

public class ViewManager {
    /**
     * Volatile so the double-checked locking in getManager never publishes a partly built instance
     * to another thread.
     */
    private static volatile ViewManager manager;

    public static ViewManager getManager() {
        if (manager == null) {
            synchronized (ViewManager.class) {
                if (manager == null) {
                    manager = new ViewManager();
                }
            }
        }
        return manager;
    }

    /**
     * Recurses into nested groups and disables only non-group views, so the containers themselves
     * stay enabled; an empty layout is left untouched.
     */
    public void blockAllChildView(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ViewGroup) {
                // 循环调用
                blockAllChildView((ViewGroup) layout.getChildAt(i));
            } else {
                layout.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Looks up each tag anywhere under layout and enables the first match; a null list or an
     * unmatched tag is skipped silently.
     */
    public void unBlockView(View layout, List<String> tagList) {
        if (tagList != null) {
            for (String tag : tagList) {
                View view = layout.findViewWithTag(tag);
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }

    /**
     * Returns {value, hint}, where hint stays empty unless a visible TextView with a visible
     * parent has no text. For example, an empty EditText tagged NAME whose NAME_LABEL reads
     * "Name:" gives the enter prompt plus "Name" and puts the error background on its parent,
     * while a filled one clears that background.
     */
    public String[] getValueAndEmptyHint(View srcView, String tag) {
        String hint = "";
        String value = "";
        View valueTx = null;
        String label;
        valueTx = srcView.findViewWithTag(tag);
        if (valueTx != null && valueTx instanceof TextView) {
            value = ((TextView) valueTx).getText().toString();
            label = getTagLabel(srcView, tag);
            ViewGroup viewGroup = (ViewGroup) valueTx.getParent();
            // 不可用或隐藏时不作非空判断
            if (valueTx.getVisibility() == View.VISIBLE && viewGroup.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(value)) {
                    if (!TextUtils.isEmpty(label)) {
                        if (valueTx instanceof EditText) {
                            hint = "请输入" + label;
                        } else {
                            hint = "请选择" + label;
                        }
                    } else {
                        hint = "请将必填信息填写完整";
                    }
                    viewGroup.setBackgroundResource(R.drawable.error_bg);
                } else {
                    viewGroup.setBackgroundResource(0);
                }
            } else {
                hint = "";
            }
        }
        return new String[]{value, hint};
    }

    /**
     * Cuts the label at its first "(" or, failing that, its first ":", so "Voltage(kV):" becomes
     * "Voltage"; returns empty when no TextView carries the _LABEL tag.
     */
    private String getTagLabel(View srcView, String tag) {
        tag = tag + "_LABEL";
        String label = "";
        View lableTx = srcView.findViewWithTag(tag);
        if (lableTx != null && lableTx instanceof TextView) {
            label = ((TextView) lableTx).getText().toString();
            if (label != null) {
                if (label.indexOf("(") > -1) {
                    label = label.substring(0, label.indexOf("("));
                } else if (label.indexOf(":") > -1) {
                    label = label.substring(0, label.indexOf(":"));
                }
            }
        }
        return label;
    }

}
