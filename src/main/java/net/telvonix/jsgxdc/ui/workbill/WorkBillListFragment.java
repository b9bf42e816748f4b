package net.telvonix.jsgxdc.ui.workbill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseFragment;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.ui.workbill_std.info.WorkBillInfoActivity;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;

/**
 * One tab of work bills ("getWorkBillList" by tblNam, pgmId and queryTyp); a tap opens the bill.
 */
public class WorkBillListFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final int LIMIT = 20;
    private XListView listView;
    private TextView emptyView;
    private int page = 1;

    private IBaseAdapter<WorkBillSurveyBean> adapter = new IBaseAdapter<WorkBillSurveyBean>() {
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workbill_list_item, parent, false);
            }
            WorkBillSurveyBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.ttk_id)).setText(bean.getTTK_ID());
            ((TextView) convertView.findViewById(R.id.ttk_sht)).setText(bean.getTTK_SHT());
            ((TextView) convertView.findViewById(R.id.ttk_sta)).setText(bean.getTTK_STANAM());
            return convertView;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_defect_list, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.empty_info);
        listView = (XListView) rootView.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkBillSurveyBean bean = adapter.getItem(position - 1);
                if (bean != null) {
                    Bundle args = getArguments();
                    WorkBillInfoActivity.jumpWorkBillStdInfoActivity(getActivity(), args.getString("tblNam"),
                            args.getString("pgmId"), args.getString("billTyp"), bean);
                }
            }
        });
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    private void getData() {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("tblNam", getArguments().getString("tblNam"));
        params.addBodyParameter("pgmId", getArguments().getString("pgmId"));
        params.addBodyParameter("queryTyp", getArguments().getString("queryTyp"));
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));
        new NetRequestUtil() {
            @Override
            public void rendView(String response) {
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject json = JSON.parseObject(response);
                    List<WorkBillSurveyBean> rows = JSON.parseArray(json.getString("rows"), WorkBillSurveyBean.class);
                    if (page == 1) {
                        adapter.setObjects(rows);
                    } else {
                        adapter.addObjects(rows);
                    }
                    listView.setPullLoadEnable(adapter.getCount() < json.getIntValue("total"));
                } catch (Exception e) {
                    toast(getString(response == null ? R.string.request_failed : R.string.data_error));
                }
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }.post("getWorkBillList", params);
    }
}
