/*
 * Shows a paged list of defects that the base list fragment fetches from "getDefectList", binding
 * four text fields per row and opening DefectCreateActivity on a tap. The request body is built
 * from the fragment arguments: a tab's query type, the String fields of a saved search, or both.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.http.entity.response.DefectDetailBean;
import net.telvonix.jsgxdc.ui.base_activity.BaseListFragment;

/**
 * A page of defects from "getDefectList", filtered by the argument "queryTyp" (a tab) or
 * "param" (a DefectSearchParam). A tap opens the defect.
 */
public class DefectListFragment extends BaseListFragment<DefectDetailBean> {

    public DefectListFragment() {
        // The base class gets the server method, the row bean class used to parse rows, and the
        // row layout.
        super("getDefectList", DefectDetailBean.class, R.layout.defect_list_item);
    }

    @Override
    protected void bindItem(View view, DefectDetailBean bean) {
        ((TextView) view.findViewById(R.id.lim_id)).setText(bean.LIM_ID);
        ((TextView) view.findViewById(R.id.lim_sht)).setText(bean.LIM_SHT);
        ((TextView) view.findViewById(R.id.elc_nam)).setText(bean.ELC_NAME);
        ((TextView) view.findViewById(R.id.fun_dtm)).setText(bean.FUM_DTM);
    }

    @Override
    protected void openItem(DefectDetailBean bean) {
        Intent intent = new Intent(getActivity(), DefectCreateActivity.class);
        // The opened screen receives only the defect number, under the exact key "lim_NO".
        intent.putExtra("lim_NO", bean.LIM_NO);
        startActivity(intent);
    }

    @Override
    protected void addParams(RequestParams params) {
        // Arguments must be set before the request is built; either value may be absent, and then
        // that part is not sent.
        String queryTyp = getArguments().getString("queryTyp");
        DefectSearchParam param = (DefectSearchParam) getArguments().getSerializable("param");
        if (queryTyp != null) {
            params.addBodyParameter("queryTyp", queryTyp);
        }
        if (param != null) {
            // The search bean becomes a JSONObject so its fields can be sent by name. Only String
            // values are added, so numbers, lists and nulls are left out; quickName is a String
            // too, so it is sent along with the filters.
            JSONObject fields = (JSONObject) JSON.toJSON(param);
            for (String key : fields.keySet()) {
                if (fields.get(key) instanceof String) {
                    params.addBodyParameter(key, fields.getString(key));
                }
            }
        }
    }
}
