/*
 * Reuses the parent's screen, progress handling and show, changing only the title and the request:
 * steps come from getSafeList.
 */
package net.telvonix.jsgxdc.ui.operate.add;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.ui.operate.operate.SafeBean;
import net.telvonix.jsgxdc.ui.operate.operate.SafeResp;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

/**
 * The operation steps of the ticket being edited (extra "pkValue").
 */
public class AddOperateTaskListActivity extends AddDangerListActivity {

    @Override
    protected String title() {
        return "操作项目";
    }

    /**
     * Sends the same pkValue as the parent but with getSafeList; each SafeBean gives one line of
     * just its handlerOperate text.
     */
    @Override
    protected void load() {
        ActionRequestUtil.getSafeList(pkValue, SafeResp.class, new ParseCallback<SafeResp>() {
            @Override
            public void complete(Exception e, SafeResp resp) {
                List<String> lines = new ArrayList<>();
                // With an error or empty reply lines stays empty; show then toasts and clears the
                // list.
                if (resp != null && resp.rows != null) {
                    for (SafeBean bean : resp.rows) {
                        lines.add(bean.handlerOperate);
                    }
                }
                show(e, lines);
            }
        });
    }
}
