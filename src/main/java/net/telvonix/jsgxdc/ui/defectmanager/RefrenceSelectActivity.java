/*
 * Shows a pick list of reference entries and returns the tapped entry's value and name to the
 * calling screen. onCreate builds the list and its adapter first, then reads the intent extras and
 * fills the adapter, either from a list passed in the intent or from a server request for fault or
 * symptom codes. The adapter keeps an extra row at position 0 ahead of the real entries. Tapping
 * any row sets RESULT_OK with "value" and "name" extras and finishes.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.http.entity.response.RefrenceBean;
import net.telvonix.jsgxdc.http.util.parser.ParseCallback;
import net.telvonix.jsgxdc.http.util.request.DefectReqUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.Utils;

public class RefrenceSelectActivity extends BaseActivity {

    private ListView listView;
    private MyAdapter adapter;
    private List<RefrenceBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refrence_select);
        // initView must run before initData, because getReferInfosByTyp calls adapter.setBeans and
        // the adapter is only created in initView.
        initView();
        initData();
    }

    private void initData() {
        // The extra may be absent, and then beans is null. setBeans ignores null, so the list
        // keeps only its initial empty row.
        beans = (List<RefrenceBean>) getIntent().getSerializableExtra("referenceList");
        // A missing "selectTyp" gives -1, which falls to the default branch and loads nothing.
        int selTyp = getIntent().getIntExtra("selectTyp",-1);
        String elcNo = getIntent().getStringExtra("elcNo");
        getReferInfosByTyp(selTyp, elcNo);
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        String selTitle = getIntent().getStringExtra("selTitle");
        headerLayout.showTitle(selTitle);
        headerLayout.showLeftBackButton();
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RefrenceBean referenceBeen = (RefrenceBean) adapter.getItem(position);
                if (referenceBeen != null) {
                    Intent intent = new Intent();
                    intent.putExtra("value", referenceBeen.value);
                    // The name is returned only when the value is non-empty. Any row with an empty
                    // value, such as the leading row, hands back an empty name.
                    intent.putExtra("name", TextUtils.isEmpty(referenceBeen.value) ? "" : referenceBeen.name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * 根据selTyp获取对应数据
     *
     * @param selTyp
     * @param elcNo
     */
    private void getReferInfosByTyp(int selTyp, String elcNo) {
        //得到对应的选择方法
        switch (selTyp) {
            // Types 0–4, 10 and 11 show the list passed in the intent. Types 14 and 15 fetch codes
            // from the server for elcNo instead.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 10:
            case 11:
                adapter.setBeans(beans);
                break;
            case 14://故障现象码
                getDefectByTyp(elcNo,"GZ");
                break;
            case 15://症之现象码
                getDefectByTyp(elcNo,"ZZ");
                break;
            default:
                break;
        }
    }

    /**
     * 故障/症 现象码请求方法
     *
     * @param elcno
     * @param type
     */
    private void getDefectByTyp(String elcno, String type) {
        // The dialog is dismissed in the callback on both success and error, so it never outlives
        // the request.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        DefectReqUtil defectReqUtil = new DefectReqUtil();
        defectReqUtil.initFltOrSym(elcno, type, new ParseCallback<List<RefrenceBean>>() {
            @Override
            public void complete(Exception e, List<RefrenceBean> refrenceBeen) {
                progressDialog.dismiss();
                if (e == null) {
                    // On error the adapter is left untouched, so the list keeps whatever it showed
                    // before.
                    adapter.setBeans(refrenceBeen);
                } else {
                    Utils.showCustomToast(RefrenceSelectActivity.this, e.getMessage());
                }
            }
        });
    }

    /**
     * Holds its own list, separate from the activity's beans field. setBeans copies items into it
     * rather than keeping the caller's list.
     */
    class MyAdapter extends BaseAdapter {
        List<RefrenceBean> beans = new ArrayList<>();

        /**
         * Until setBeans succeeds, the list shows a single row built from two empty strings.
         */
        public MyAdapter() {
            RefrenceBean bean = new RefrenceBean("", "");
            beans.add(bean);
        }

        /**
         * A null list is ignored. Otherwise the contents are replaced by a row built from "全部" and
         * an empty string, followed by every given item. For example, 3 fetched items give a count
         * of 4, with the real items at positions 1–3.
         */
        public void setBeans(List<RefrenceBean> beans) {
            if (beans != null) {
                this.beans.clear();
                RefrenceBean bean = new RefrenceBean("全部", "");
                this.beans.add(bean);
                this.beans.addAll(beans);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return beans == null ? 0 : beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans == null ? null : beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used by the click handler, which looks rows up by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The row layout is inflated without a parent, so the view holder is created once
                // and reused through the view's tag.
                convertView = getLayoutInflater().inflate(R.layout.list_item_chose, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RefrenceBean bean = beans.get(position);
            viewHolder.textView.setText(bean.getName());
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
