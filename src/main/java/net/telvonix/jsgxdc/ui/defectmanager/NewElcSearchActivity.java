/*
 * Lets the user pick one logical device. It queries "getElcList" with a type number from the
 * launching intent and a keyword from the search box, lists the name/value rows, and hands the
 * tapped row back as the activity result. A search runs once on open with the prefilled keyword,
 * and again each time Enter is released in the box.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

/**
 * Logical device picker: searches "getElcList" by keyword and returns the chosen device as
 * "elc_no" and "elc_nam".
 */
public class NewElcSearchActivity extends BaseActivity {
    private EditText keywordTxt;
    private MultiSelectAdapter adapter = new MultiSelectAdapter();

    /**
     * Callers get the pick in onActivityResult under their requestCode; typno stays in the intent
     * and is resent with every search.
     */
    public static void gotoGoodSelect(Activity activity, String typno, String keyword, String title, int requestCode) {
        Intent it = new Intent(activity, NewElcSearchActivity.class);
        it.putExtra("typno", typno);
        it.putExtra("keyword", keyword);
        it.putExtra("title", title);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elc_search);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(getIntent().getStringExtra("title"));
        keywordTxt = (EditText) findViewById(R.id.search_content);
        keywordTxt.setText(getIntent().getStringExtra("keyword"));
        keywordTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacting only to ACTION_UP runs one search per Enter press rather than one for
                // the press and one for the release; returning false leaves the key to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    hideSoftInputView();
                    search();
                }
                return false;
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NameValueBean bean = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("elc_no", bean.getValue());
                intent.putExtra("elc_nam", bean.getName());
                setResult(RESULT_OK, intent);
                // Finishing right after setResult delivers RESULT_OK with elc_no and elc_nam to
                // the caller.
                finish();
            }
        });
        // Runs after keywordTxt is assigned, because search reads its text.
        search();
    }

    private void search() {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("typno", getIntent().getStringExtra("typno"));
        params.addBodyParameter("keyword", keywordTxt.getText().toString());
        // rendView closes the dialog first, before parsing can fail.
        showProgressDialog("");
        new NetRequestUtil() {
            @Override
            public void rendView(String response) {
                closeProgressDialog();
                try {
                    // The reply must be a JSON object whose "rows" field holds an array of
                    // name/value objects.
                    adapter.setObjects(JSON.parseArray(JSON.parseObject(response).getString("rows"), NameValueBean.class));
                } catch (Exception e) {
                    // A null response makes getString run on a null parse result and throw, which
                    // shows request_failed; any other parse error shows data_error. The list keeps
                    // its previous rows in both cases.
                    toast(response == null ? R.string.request_failed : R.string.data_error);
                }
            }
        }.post("getElcList", params);
    }
}
