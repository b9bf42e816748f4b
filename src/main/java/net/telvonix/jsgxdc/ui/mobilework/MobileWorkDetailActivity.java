/*
 * Shows one two-ticket execution record and lets the user attach photos to each of its steps and
 * send them to the server. onCreate reads the record key, builds the header and list, then loads
 * the detail from getStandardOperInfo; a "success" reply fills the header texts and gives the rows
 * to MobileWorkDetailAdapter. A tap on a row's take_photo view comes back to onClick with that
 * row's index, and the photos picked in PhotoSelectorActivity are merged into that row's paths
 * list in onActivityResult. The header's right text starts upLoadImage(0), which posts each row's
 * photos one request at a time and reloads the detail after the last row.
 */
package net.telvonix.jsgxdc.ui.mobilework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;
import net.telvonix.jsgxdc.util.FileExtUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.PhotoUtil;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * 两票标准执行
 */

public class MobileWorkDetailActivity extends BaseActivity implements View.OnClickListener{
    private HeaderLayout headerLayout;
    private ListView listView;
    private MobileWorkDetailAdapter listAdapter;
    private String pkvalue;

    private TextView tv_bh,tv_zy_name,tv_bs_fw,tv_company,tv_lp_mc,tv_zx_sj,tv_code;
    /**
     * Adapter index of the step whose take-photo button was tapped last; onClick sets it before
     * opening the picker and onActivityResult reads it to choose which row receives the photos.
     */
    int imagePos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_work_detail);
        // The key is put there by MobileWorkListActivity and is sent as the pkvalue parameter of
        // every detail request, including the reload after an upload.
        pkvalue = getIntent().getStringExtra("pkvalue");
        initView();
        // initView must run first, because the response callback writes into the header TextViews
        // and listAdapter that it creates.
        getStandardOperationDeatail();
    }

    private void initView(){
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("两票执行详情");
        headerLayout.showLeftBackButton();
        listView = (ListView) findViewById(R.id.home_list);
        //右边提交按钮
        headerLayout.setRightText("提交照片");
        headerLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload always starts at step 0, and each later step is sent only after the
                // previous step's request reports success.
                upLoadImage(0);
            }
        });
        View listHeader = initListHeader();
        // The take_photo tags hold adapter positions set in getItemView, not ListView positions,
        // so this header does not shift imagePos.
        listView.addHeaderView(listHeader);
        // Passing this activity as the click listener routes every row's take_photo click to
        // onClick below.
        listAdapter = new MobileWorkDetailAdapter(mActivity,this);
        listView.setAdapter(listAdapter);
    }

    private View initListHeader(){
        View listHeader = getLayoutInflater().inflate(R.layout.standard_operation_list_detail_head_view,null);
        tv_bh = (TextView)listHeader.findViewById(R.id.tv_bh);
        tv_zy_name = (TextView)listHeader.findViewById(R.id.tv_zy_name);
        tv_bs_fw = (TextView)listHeader.findViewById(R.id.tv_bs_fw);
        tv_company = (TextView)listHeader.findViewById(R.id.tv_company);
        tv_lp_mc = (TextView)listHeader.findViewById(R.id.tv_lp_mc);
        tv_zx_sj = (TextView)listHeader.findViewById(R.id.tv_zx_sj);
        tv_code = (TextView)listHeader.findViewById(R.id.tv_code);
        return listHeader;
    }

    /**
     * Starts as an empty bean and is replaced by each parsed reply, even one whose result is not
     * "success".
     */
    MobileWorkDetailBean infoBean = new MobileWorkDetailBean();
    public void getStandardOperationDeatail(){
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno",Utils.getOrgNo());
        params.addBodyParameter("pkvalue",pkvalue);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getStandardOperInfo"),
                params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MobileWorkDetailActivity.this.closeProgressDialog();
                try {
                    // The body is parsed by org.json first. A malformed body throws here and is
                    // caught below, so the header stays blank and a failure toast is shown.
                    JSONObject object = new JSONObject(responseInfo.result);
                    // The validated JSON is turned back into text and bound by fastjson to the
                    // bean.
                    infoBean = JSON.parseObject(object.toString(), MobileWorkDetailBean.class);
                    if (infoBean != null) {
                        // Only the exact string "success" updates the screen; any other result
                        // leaves the old header and rows and shows a toast.
                        if ("success".equals(infoBean.getResult())) {
                            tv_bh.setText(infoBean.getIdentity());
                            tv_zy_name.setText(infoBean.getName());
                            tv_bs_fw.setText(infoBean.getLimits());
                            tv_company.setText(infoBean.getOrgname());
                            tv_lp_mc.setText(infoBean.getTicketname());
                            tv_zx_sj.setText(infoBean.getDate());
                            tv_code.setText(infoBean.getCode());

                            // These row beans become the adapter data that onActivityResult and
                            // upLoadImage index into.
                            listAdapter.setObjects(infoBean.getRows());
                        } else {
                            Utils.toast("获取数据失败!");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.toast("获取数据失败!");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                closeProgressDialog();
                Utils.showCustomToast(MobileWorkDetailActivity.this,R.string.request_failed);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // A view without a tag is treated as position 0.
        int position = 0;
        if (tag != null) {
            // The tag is the boxed int set by the adapter, so the cast unboxes it.
            position = (int) tag;
        }
        switch (view.getId()) {
            case R.id.take_photo://拍照
                imagePos = position;
                Intent intent = new Intent(mActivity, PhotoSelectorActivity.class);
                intent.putExtra("limit", 9);
                // Request code 12 is what onActivityResult matches to recognise the picker's
                // reply.
                startActivityForResult(intent, 12);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 12:
                    // This is the row bean's own list, so adding to it changes what the adapter
                    // shows through setPaths.
                    List<String> paths = ((MobileWorkDetailBean.RowsBean) listAdapter.getItem(imagePos)).paths;
                    ArrayList<PhotoModel> selectedPhotos = (ArrayList<PhotoModel>) data.getSerializableExtra("photos");
                    for (PhotoModel photo : selectedPhotos) {
                        // Paths already present are skipped; for example, a row holding [A] that
                        // gets [A, B] ends with [A, B].
                        if (!paths.contains(photo.getOriginalPath())) {
                            paths.add(photo.getOriginalPath());
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public void upLoadImage(final int position){
        // Base case, reached once every row has been handled; with no rows at all, upLoadImage(0)
        // comes straight here and reports success.
        if (position == listAdapter.getObjects().size()) {//所有照片都已上传完成
            closeProgressDialog();
            toast("提交成功");
            // The reload makes the header and rows show what the server now holds.
            getStandardOperationDeatail();
            return;
        }
        List<String> compressPaths = ((MobileWorkDetailBean.RowsBean) listAdapter.getItem(position)).paths;
        // A step without photos is skipped at once by recursing to the next index, with no
        // request.
        if (compressPaths.size() == 0) {
            upLoadImage(position + 1);
        } else {
            RequestParams params = new RequestParams();
            for (int i = 0; i < compressPaths.size(); i++) {
                params.addBodyParameter("file" + i, new File(compressPaths.get(i)));
            }
            // Each photo becomes an "upfile" part; a file that FileExtUtil accepts is replaced by
            // the copy PhotoUtil makes from it.
            MultipartEntity entity = new MultipartEntity();
            for (String path : compressPaths) {
                File returnFile = new File(path);
                if (FileExtUtil.isCanCompressPhotoFile(path)) {
                    returnFile = PhotoUtil.reviseAndCopyBitmap(path);
                }
                entity.addPart("upfile", new FileBody(returnFile));
            }
            try {
                // These text parts identify the user, the organisation, the table name and the
                // step's mxno, so the server can link the files to this step.
                entity.addPart("userid", new StringBody(Utils.getUserId()));
                entity.addPart("orgno", new StringBody(Utils.getOrgNo()));
                entity.addPart("tabNam", new StringBody("SFBZZYPJLIN"));
                entity.addPart("keyNo", new StringBody(listAdapter.getItem(position).getMxno()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(entity);
            // rendView receives the servlet's response body.
            new NetRequestUtil() {
                @Override
                public void rendView(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        Object result = json.opt("result");
                        // opt returns an Object, so only a string value "success" counts as
                        // success.
                        if ("success".equals(result)) {
                            // Clearing the list after a success means a later upLoadImage(0) skips
                            // this step; after a failure the chain stops, and the steps already
                            // sent are not sent again.
                            compressPaths.clear();
                            upLoadImage(position + 1);
                        } else {
                            closeProgressDialog();
                            toast("照片上传失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeProgressDialog();
                        toast("照片上传失败");
                    }
                }
            }.postServlet("mobileUploadFileServlet?type=2", params, true);
        }
    }
}
