package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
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
import net.telvonix.jsgxdc.http.entity.response.DefectDetailBean;
import net.telvonix.jsgxdc.ui.base_activity.BaseFragment;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;

/**
 * A page of defects from "getDefectList", filtered by the argument "queryTyp" (a tab) or
 * "param" (a DefectSearchParam). A tap opens the defect.
 */
public class DefectListFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final int LIMIT = 20;
    private XListView listView;
    private TextView emptyView;
    private int page = 1;
    private String queryTyp;
    private DefectSearchParam param;

    private IBaseAdapter<DefectDetailBean> adapter = new IBaseAdapter<DefectDetailBean>() {
        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.defect_list_item, parent, false);
            }
            DefectDetailBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.lim_id)).setText(bean.LIM_ID);
            ((TextView) convertView.findViewById(R.id.lim_sht)).setText(bean.LIM_SHT);
            ((TextView) convertView.findViewById(R.id.elc_nam)).setText(bean.ELC_NAME);
            ((TextView) convertView.findViewById(R.id.fun_dtm)).setText(bean.FUM_DTM);
            return convertView;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_defect_list, container, false);
        queryTyp = getArguments().getString("queryTyp");
        param = (DefectSearchParam) getArguments().getSerializable("param");
        emptyView = (TextView) rootView.findViewById(R.id.empty_info);
        listView = (XListView) rootView.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DefectDetailBean bean = adapter.getItem(position - 1);
                if (bean != null) {
                    Intent intent = new Intent(getActivity(), DefectCreateActivity.class);
                    intent.putExtra("lim_NO", bean.LIM_NO);
                    startActivity(intent);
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
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));
        if (queryTyp != null) {
            params.addBodyParameter("queryTyp", queryTyp);
        }
        if (param != null) {
            JSONObject fields = (JSONObject) JSON.toJSON(param);
            for (String key : fields.keySet()) {
                if (fields.get(key) instanceof String) {
                    params.addBodyParameter(key, fields.getString(key));
                }
            }
        }
        new NetRequestUtil() {
            @Override
            public void rendView(String response) {
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject json = JSON.parseObject(response);
                    List<DefectDetailBean> rows = JSON.parseArray(json.getString("rows"), DefectDetailBean.class);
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
        }.post("getDefectList", params);
    }
}
