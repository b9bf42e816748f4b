/*
 * Shows one standard operation's detail, fetched by the PKVALUE key passed in the intent, and lets
 * the user attach and upload photos per step. onCreate builds the list and adapter around
 * operationListBeanList, then posts getStandardOperInfo; parseDetailResult turns the reply into a
 * header bean followed by one bean per step and redraws. Picked photos return through
 * onActivityResult with request code 12 and are appended to that step's upPicList. The header's
 * submit button calls uploadImage for every bean, and a successful upload flags the sent photos.
 * Pull-to-refresh clears the list and repeats the fetch.
 */
package net.telvonix.jsgxdc.ui.standardoperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.http.entity.response.ThumbnailBean;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.UploadDownloadUtil;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 标准作业执行详情
* */

/**
 * 上传照片界面和显示
 */

public class StandardOperationDetailActivity extends BaseActivity implements XListView.IXListViewListener {

    private HeaderLayout headerLayout;
    private XListView lv_operation_detail;
    /**
     * Shared with the adapter: index 0 is the header bean and index n the step shown at adapter
     * position n; onActivityResult indexes it with the POSITION the adapter sent.
     */
    private List<OperationDetailBean> operationListBeanList;
    private OperationDetailAdapter operationDetailAdapter;

    /**
     * Shown at each fetch and dismissed by the fetch and upload callbacks and by uploadImage's
     * early returns.
     */
    private CustomProgressDialog progressDialog = null;
    private App app;
    /**
     * Key of the ticket to show, sent as the pkvalue request parameter.
     */
    private String pkvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_operation_detail);

        progressDialog = new CustomProgressDialog(this);//等待显示

        app = (App) getApplicationContext();
        pkvalue = getIntent().getStringExtra("PKVALUE");

        initView();
        initData();

    }

    private void initView() {

        //头部处理
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("标准作业执行");
        headerLayout.showLeftBackButton();

        //标准作业执行列表
        lv_operation_detail = (XListView) findViewById(R.id.lv_operation_detail);
        // Only pull-to-refresh is enabled and onLoadMore is empty, so the whole detail comes from
        // one request.
        lv_operation_detail.setPullRefreshEnable(true);
        lv_operation_detail.setPullLoadEnable(false);
        lv_operation_detail.setXListViewListener(this);

        headerLayout.setRightText("提交照片");
        headerLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bean gets its own upload request keyed by its mxno; the header bean has no
                // mxno and an empty upPicList, so uploadImage returns at once for it.
                for (OperationDetailBean operationDetailBean : operationListBeanList) {
                    uploadImage("SFBZZYPJLIN", operationDetailBean.upPicList, operationDetailBean.mxno);
                }

            }
        });

        operationListBeanList = new ArrayList<>();
        operationDetailAdapter = new OperationDetailAdapter(this);
        lv_operation_detail.setAdapter(operationDetailAdapter);

        // The list is filled later by parseDetailResult and onActivityResult, each followed by
        // notifyDataSetChanged.
        operationDetailAdapter.setObjects(operationListBeanList);
    }

    private void initData() {
        getStandardOperationDeatail();
    }

    public void getStandardOperationDeatail() {

        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(this);
        progressDialog.show();

        HttpUtils httpUtils = new HttpUtils();
        // Base parameters come from the app and are extended with the user, organisation and
        // ticket key.
        RequestParams params = app.getParams_2();

        params.addBodyParameter("userid", app.getUserId_2());
        params.addBodyParameter("orgno", app.getOrgNo());
        params.addBodyParameter("pkvalue", pkvalue);     //票面ID

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getStandardOperInfo"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both callbacks dismiss the dialog and end the refresh animation first,
                        // so the spinner stops even when parsing then fails.
                        progressDialog.dismiss();
                        lv_operation_detail.stopRefresh();
                        Log.e("result", responseInfo.result);
                        parseDetailResult(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        progressDialog.dismiss();
                        lv_operation_detail.stopRefresh();
                        Utils.showCustomToast(StandardOperationDetailActivity.this, R.string.request_failed);
                    }
                });
    }

    private void parseDetailResult(String result) {

        try {
            JSONObject object = new JSONObject(result);
            String result1 = object.optString("result");
            // Any other result adds nothing, and a reply that is not JSON is caught below, so the
            // list stays as it was.
            if (result1.equals("success")) {
                JSONArray rows = object.optJSONArray("rows");
                // The header bean takes its fields from the top level of the reply, not from rows,
                // and is added first so it lands at index 0, which the adapter draws as the
                // header.
                OperationDetailBean operationDetailBean1 = new OperationDetailBean();
                operationDetailBean1.identity = object.optString("identity", "");
                operationDetailBean1.limits = object.optString("limits", "");
                operationDetailBean1.orgname = object.optString("orgname", "");
                operationDetailBean1.date = object.optString("date", "");
                operationDetailBean1.ticketname = object.optString("ticketname", "");
                operationDetailBean1.code = object.optString("code", "");
                operationDetailBean1.tabnam = object.optString("tabnam", "");

                //用于存放头部信息
                operationListBeanList.add(operationDetailBean1);

                // rows comes from optJSONArray, so a reply without it makes rows null and this
                // length call throws; the catch then skips the redraw with only the header bean
                // added.
                for (int i = 0; i < rows.length(); i++) {
                    OperationDetailBean operationDetailBean = new OperationDetailBean();
                    JSONObject jsonObject = rows.getJSONObject(i);
                    // tabnam is copied from the top-level object into every step bean.
                    operationDetailBean.tabnam = object.optString("tabnam", "");  //表名
                    operationDetailBean.mxno = jsonObject.optString("mxno", "");
                    //标准要求
                    operationDetailBean.explain = jsonObject.optString("explain", "");
                    //危害隐患
                    operationDetailBean.reason = jsonObject.optString("reason", "");
                    //危害后果
                    operationDetailBean.result = jsonObject.optString("result", "");
                    //危害等级
                    operationDetailBean.level = jsonObject.optString("level", "");
                    //采取措施
                    operationDetailBean.measure = jsonObject.optString("measure", "");
                    //执行人
                    operationDetailBean.person = jsonObject.optString("person", "");


                    //照片
                    JSONArray picture = jsonObject.optJSONArray("picture");
                    JSONArray attach = jsonObject.optJSONArray("attach");
                    // picture and attach also come from optJSONArray, so a row missing either
                    // makes the length call throw, dropping that row and all after it.
                    if (picture.length() > 0) {
                        for (int j = 0; j < picture.length(); j++) {
                            JSONObject jsonObjectPic = picture.getJSONObject(j);

                            String fileno = jsonObjectPic.optString("fileno", "");
                            String filename = jsonObjectPic.optString("filename", "");
                            String filesize = jsonObjectPic.optString("filesize", "");
                            String fileext = jsonObjectPic.optString("fileext", "");
                            String ownerid = jsonObjectPic.optString("ownerid", "");
                            String ownername = jsonObjectPic.optString("ownername", "");
                            String uploadtime = jsonObjectPic.optString("uploadtime", "");


                            ThumbnailBean bean = new ThumbnailBean();
                            bean.setDoc_ID(fileno);
                            bean.setDoc_NAM(filename);
                            bean.setPath(fileext);

                            // Server pictures go only to showPicList, the display-only grid.
                            operationDetailBean.showPicList.add(bean);
                        }
                    }

                    //取执行人及执行时间
                    if (attach.length() > 0) {
                        for (int j = 0; j < attach.length(); j++) {
                            JSONObject jsonObjectPic = attach.getJSONObject(j);

                            String fileno = jsonObjectPic.optString("fileno", "");
                            String filename = jsonObjectPic.optString("filename", "");
                            String filesize = jsonObjectPic.optString("filesize", "");
                            String fileext = jsonObjectPic.optString("fileext", "");
                            String ownerid = jsonObjectPic.optString("ownerid", "");
                            String ownername = jsonObjectPic.optString("ownername", "");
                            // Overwritten for each attachment, so with two attachments the step
                            // shows the second one's uploadtime as its execution time; with none,
                            // personDate stays unset.
                            operationDetailBean.personDate = jsonObjectPic.optString("uploadtime", "");


                            ThumbnailBean bean = new ThumbnailBean();
                            bean.setDoc_ID(fileno);
                            bean.setDoc_NAM(filename);
                            bean.setPath(fileext);

                            // Attachments listed by the server are already uploaded.
                            bean.isShowClearPic = true;
                            operationDetailBean.upPicList.add(bean);
                        }
                    }
                    operationListBeanList.add(operationDetailBean);
                }

                // One redraw after all rows are parsed.
                operationDetailAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks or missing result data change nothing.
        if (resultCode != RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case 12:     //选择照片返回
                // Paths chosen in PhotoPickActivity; a null or empty list leaves the beans
                // untouched.
                List<String> selectedList = data.getStringArrayListExtra("PHOTOES");
                ArrayList<ThumbnailBean> thumbnailBeans = new ArrayList<>();
                if (selectedList != null && !selectedList.isEmpty()) {
                    for (String path : selectedList) {

                        ThumbnailBean bean = new ThumbnailBean();
                        // Only the path is set; isShowClearPic is not set here, unlike server
                        // attachments, which are flagged true.
                        bean.setPath(path);
                        thumbnailBeans.add(bean);
                    }

                    // POSITION is the adapter row that launched the picker; the default 0 would
                    // point at the header bean.
                    int position = data.getIntExtra("POSITION", 0);
                    OperationDetailBean operationDetailBean = operationListBeanList.get(position);
                    ArrayList<ThumbnailBean> upPicList = operationDetailBean.upPicList;
                    // Appending to the bean's own list lets the upload grid show the picks on the
                    // redraw and lets the submit button find them.
                    upPicList.addAll(thumbnailBeans);

                    operationDetailAdapter.notifyDataSetChanged();

                }
                break;
        }
    }


    /**
     * Uploads one step's photos under tableName, keyed by keyNo (the step's mxno). With no photos
     * still to upload, or an empty key, it sends no request and only dismisses the dialog.
     */
    private void uploadImage(String tableName, List<ThumbnailBean> thumbnailBeanList, String keyNo) {
        if (thumbnailBeanList.size() == 0 || TextUtils.isEmpty(keyNo)) {
            progressDialog.dismiss();
            return;
        }

        List<File> fileList = new ArrayList<>();
        // Tracks exactly the beans sent so only they are flagged on success; two server
        // attachments plus one new pick send one file and flag only that pick.
        final List<ThumbnailBean> sentList = new ArrayList<>();
        for (ThumbnailBean thumbnailBean : thumbnailBeanList) {
            // Photos already on the server or already uploaded are not sent again.
            if (thumbnailBean.isShowClearPic) {
                continue;
            }
            fileList.add(new File(thumbnailBean.getPath()));
            sentList.add(thumbnailBean);
        }
        if (fileList.isEmpty()) {
            progressDialog.dismiss();
            return;
        }

        // Each call is a separate request, so with several steps the toasts and dialog dismissals
        // arrive once per step that had pending photos.
        UploadDownloadUtil.uploadAttach_normal(tableName, keyNo, fileList, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    // equals is called on the literal, so a missing or non-string result counts as
                    // failure without throwing.
                    if ("success".equals(jsonObject.opt("result"))) {
                        Utils.showCustomToast(StandardOperationDetailActivity.this, "照片上传成功");

                        // On success, only the photos sent in this request are marked.
                        for (ThumbnailBean thumbnailBean : sentList) {
                            // Flagged photos are skipped by later submits; a failed request leaves
                            // them unflagged so the next submit sends them again.
                            thumbnailBean.isShowClearPic = true;
                        }
                        operationDetailAdapter.notifyDataSetChanged();

                    } else {
                        Utils.showCustomToast(StandardOperationDetailActivity.this, "照片上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Utils.showCustomToast(StandardOperationDetailActivity.this, "照片上传失败");
            }
        });
    }


    @Override
    public void onRefresh() {
        // Cleared before the fetch so the reply rebuilds header and steps from index 0; without it
        // every refresh would append a second header and duplicate steps.
        operationListBeanList.clear();
        getStandardOperationDeatail();
    }

    @Override
    public void onLoadMore() {

    }
}
