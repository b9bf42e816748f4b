/*
 * The constructor hands BaseListFragment the endpoint name, the bean class and the row layout, and
 * the overrides supply the request fields, the row text and the tap action. All four values it
 * reads come from the arguments Bundle. It therefore needs tblNam, pgmId and queryTyp to load the
 * list, and billTyp to open a bill.
 */
package net.telvonix.jsgxdc.ui.workbill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseListFragment;
import net.telvonix.jsgxdc.ui.workbill_std.info.WorkBillInfoActivity;

/**
 * One tab of work bills ("getWorkBillList" by tblNam, pgmId and queryTyp); a tap opens the bill.
 */
public class WorkBillListFragment extends BaseListFragment<WorkBillSurveyBean> {

    public WorkBillListFragment() {
        super("getWorkBillList", WorkBillSurveyBean.class, R.layout.workbill_list_item);
    }

    @Override
    protected void bindItem(View view, WorkBillSurveyBean bean) {
        ((TextView) view.findViewById(R.id.ttk_id)).setText(bean.getTTK_ID());
        ((TextView) view.findViewById(R.id.ttk_sht)).setText(bean.getTTK_SHT());
        ((TextView) view.findViewById(R.id.ttk_sta)).setText(bean.getTTK_STANAM());
    }

    @Override
    protected void openItem(WorkBillSurveyBean bean) {
        // billTyp is only forwarded to the bill screen and is never sent with the list request;
        // the bean carries the bill's own key and status.
        Bundle args = getArguments();
        WorkBillInfoActivity.jumpWorkBillStdInfoActivity(getActivity(), args.getString("tblNam"),
                args.getString("pgmId"), args.getString("billTyp"), bean);
    }

    @Override
    protected void addParams(RequestParams params) {
        params.addBodyParameter("tblNam", getArguments().getString("tblNam"));
        params.addBodyParameter("pgmId", getArguments().getString("pgmId"));
        params.addBodyParameter("queryTyp", getArguments().getString("queryTyp"));
    }
}
