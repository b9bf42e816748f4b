/*
 * Edits the safety measures of one work-ticket group in a screen whose rows are built by hand into
 * a LinearLayout. Intent extras set the starting list and the mode flags. ScrollAdapter rebuilds
 * one row per SafeOptItem, and each row's listeners write edits straight back into those shared
 * items, while deletions of numbered items are collected in deleteSaf. On confirm, type "01"
 * returns the list to the caller at once. Any other type first checks photos, uploads each item's
 * images one after another, posts the list to the server, and returns the result only once the
 * server reports success.
 */
package net.telvonix.jsgxdc.ui.workbill.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.http.util.parser.ParseCallback;
import net.telvonix.jsgxdc.http.util.request.WorkbillReqUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.ui.view.SwitchButton;
import net.telvonix.jsgxdc.util.SimpleTextWatcher;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeOptActivity extends BaseActivity{
    private View add_item;
    private final int REQUEST_IMAGE = 2;
    /**
     * All of these are read from intent extras in initIntent; type "01" selects the local-only
     * flow that skips the upload and the server post.
     */
    private String TTK_SHT = null, type, TTKTYP_NO, TTK_NO, TKP_NO;
    private TextView safe_desc;
    /**
     * 是否锁定
     */
    private boolean locked = false;
    /**
     * 是否不能编辑
     */
    private boolean notEdit = false;
    /**
     * RJ2 时隐藏是否执行开关
     */
    private boolean isRJ2 = false;
    /**
     * Shared with ScrollAdapter: rows edit these objects in place, and the same list is handed
     * back to the caller under "options".
     */
    private ArrayList<SafeOptItem> opt_items = null;
    /**
     * Comma-terminated saf_no values of deleted rows, e.g. "A,B,"; saveDateFromViews drops the
     * last comma, while postDateFromViews sends the string as it is.
     */
    private String deleteSaf = "";
    private LinearLayout ll_container;
    private ScrollAdapter adapter;
    /**
     * saf_no values of items that arrived already marked with saf_flg "1"; checkImageSize does not
     * require photos for these.
     */
    private Set<String> hasCheckKeys = new HashSet<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_opt);
        // Order matters: initView reads locked, notEdit and TTK_SHT set by initIntent, and
        // initData needs the adapter created in initView.
        initIntent();
        initView();
        initData();
    }
    private void initIntent() {
        TTK_SHT = getIntent().getStringExtra("TTK_SHT");
        TTKTYP_NO = getIntent().getStringExtra("TTKTYP_NO");
        opt_items = (ArrayList<SafeOptItem>) getIntent().getSerializableExtra("opt_items");
        type = getIntent().getStringExtra("type");
        TTK_NO = getIntent().getStringExtra("TTK_NO");
        TKP_NO = getIntent().getStringExtra("TKP_NO");
        locked = getIntent().getBooleanExtra("locked",false);
        notEdit = getIntent().getBooleanExtra("notEdit",false);
        isRJ2 = getIntent().getBooleanExtra("isRJ2",false);
        // A missing extra yields an empty list, so later code can add rows to it.
        if(opt_items == null){
            opt_items = new ArrayList<SafeOptItem>();
        }
        for(SafeOptItem item:opt_items){
            if(!TextUtils.isEmpty(item.getSaf_no())&&"1".equals(item.getSaf_flg())) hasCheckKeys.add(item.getSaf_no());
        }
    }
    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("安全措施维护");
        headerLayout.setRightText("确定");
        headerLayout.showLeftBackButton();
        headerLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("01".equals(type))
                    saveDateFromViews();
                else{
                    // Other types must pass the photo check before the upload chain starts, and
                    // that chain ends in postDateFromViews.
                    if(checkImageSize()){
                        uploadOperateImage(0);
                    }
                }
            }
        });
        safe_desc = (TextView) findViewById(R.id.safe_desc);
        if(TTK_SHT !=null) safe_desc.setText(TTK_SHT);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        add_item = findViewById(R.id.add_item);
        add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opt_items.add(new SafeOptItem());
                adapter.notifyDataSetChanged();
            }
        });
        // locked hides both adding and the confirm button, so nothing can be saved; notEdit only
        // hides adding.
        if(locked) {
            add_item.setVisibility(View.GONE);
            headerLayout.isShowRightText(false);
        }else if(notEdit){
            add_item.setVisibility(View.GONE);
        }
        adapter = new ScrollAdapter(SafeOptActivity.this,opt_items,ll_container);
    }
    private void initData() {
        if ("01".equals(type)) {
            // Type "01" opens with at least one blank row to fill in.
            if(opt_items.size()==0){
                opt_items.add(new SafeOptItem());
            }
        }
        adapter.notifyDataSetChanged();
    }
    private void saveDateFromViews() {
        // Every item is stamped with this group's TTKTYP_NO before it is handed back.
        for (SafeOptItem item : opt_items) {
            item.setSaf_typ(TTKTYP_NO);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("options", opt_items);
        intent.putExtra("TTKTYP_NO", TTKTYP_NO);
        if(!TextUtils.isEmpty(deleteSaf)){
            // Strips the trailing comma left by the delete handler: "A,B," becomes "A,B".
            deleteSaf = deleteSaf.substring(0,deleteSaf.length()-1);
        }
        intent.putExtra("deleteSaf",deleteSaf);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void postDateFromViews() {
        // Builds {"SAF_LIN": [one object per item, in list order], "deleteSaf": ...}; a
        // JSONException only prints its trace, and whatever was built so far is still sent.
        JSONObject totalJson = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < opt_items.size(); i++) {
                SafeOptItem item = opt_items.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SAFAPP_FLG", item.getSaf_flg());
                jsonObject.put("SAF_SHT", item.getSaf_dsc());
                jsonObject.put("TTKTYP_NO", TTKTYP_NO);
                jsonObject.put("SAF_NO", item.getSaf_no());
                jsonObject.put("TKP_NO", TKP_NO);
                jsonObject.put("TTK_NO", TTK_NO);
                jsonArray.put(i, jsonObject);
            }
            totalJson.put("SAF_LIN",jsonArray);
            totalJson.put("deleteSaf", deleteSaf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new WorkbillReqUtil().updateSafeFlg(totalJson.toString(), new ParseCallback<Boolean>() {
            @Override
            public void complete(Exception ex, Boolean result) {
                // Only a true result with no exception finishes the screen through
                // saveDateFromViews; otherwise the user stays on the screen with a toast.
                if(ex == null){
                    if(result){
                        Utils.showCustomToast(SafeOptActivity.this,"保存成功");
                        saveDateFromViews();
                    }else{
                        Utils.showCustomToast(SafeOptActivity.this,"保存失败");
                    }
                }else{
                    Utils.showCustomToast(SafeOptActivity.this,ex.getMessage());
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                // imagePos was stored when the photo button was tapped, so the picked photos go to
                // that row.
                List<String> paths = opt_items.get(imagePos).getPaths();
                ArrayList<PhotoModel> selected = (ArrayList<PhotoModel>) data.getSerializableExtra("photos");
                for (PhotoModel model:selected) {
                    // Paths already in the row are skipped, so picking the same photo twice adds
                    // it once.
                    if(!paths.contains(model.getOriginalPath())){
                        paths.add(model.getOriginalPath());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Row index of the last photo request; set by ScrollAdapter's addListener and read in
     * onActivityResult.
     */
    int imagePos = 0;

    /**
     * Stops at the first item that has saf_flg "1" and no photos and was not already flagged on
     * arrival. For example, row 3 switched on without photos shows the toast for (3) and returns
     * false.
     */
    private boolean checkImageSize() {
        for (int i = 0; i < opt_items.size(); i++) {
            SafeOptItem safeOptItem = opt_items.get(i);
            if(!hasCheckKeys.contains(safeOptItem.getSaf_no())){
                if("1".equals(safeOptItem.getSaf_flg())&&safeOptItem.getPaths().size()==0) {
                    toast("安全措施(" + (i + 1) + ")图片不能为空");
                    return false;
                }
            }
        }
        return true;
    }

    private void uploadOperateImage(int pos) {
        // Running past the last item ends the chain by posting the data.
        if(pos>=opt_items.size()){
            postDateFromViews();
            return;
        }
        final SafeOptItem safeOptItem = opt_items.get(pos);
        // Items with no photos, an upload_flg of "1", or a saf_flg of "0" are passed over without
        // a request.
        if (safeOptItem.getPaths().size()==0||"1".equals(safeOptItem.getUpload_flg())||"0".equals(safeOptItem.getSaf_flg())) {
            uploadOperateImage(pos+1);
            return;
        }
        showProgressDialog("正在上传图片...");
        // Each upload's callback starts the next position, so uploads run one at a time in list
        // order.
        final int finalPos = pos+1;
        ImageLayout.upLoadImage(safeOptItem.getPaths(), App.ctx.getUserId_2(),
                safeOptItem.getSaf_no(), "RMSAFMST", new ImageLayout.UploadResultListener() {
                    @Override
                    public void onResult(String result) {
                        closeProgressDialog();
                        // Success marks the item so that a later confirm does not upload it again;
                        // a failure only shows a toast, and the chain still moves on and posts.
                        if (result != null && result.contains("success")) {
                            safeOptItem.setUpload_flg("1");
                        } else {
                            toast("附件上传失败");
                        }
                        uploadOperateImage(finalPos);
                    }
                });
    }

    /**
     * Mimics an adapter over a plain ViewGroup: rows are never recycled, and each
     * notifyDataSetChanged inflates all of them anew.
     */
    private class ScrollAdapter {
        private Context context;
        private ArrayList<SafeOptItem> list;
        private ViewGroup containerView;
        private View.OnClickListener addListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row position, which getView sets only when the row's images are
                // editable.
                int position = (int) v.getTag();
                imagePos = position;
                Intent intent = new Intent(mActivity, PhotoSelectorActivity.class);
                // Caps the picker at eight photos per row: with 3 paths already present, the limit
                // is 5.
                intent.putExtra("limit", 8 - opt_items.get(position).getPaths().size());
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        };

        public ScrollAdapter(Context context, ArrayList<SafeOptItem> list, ViewGroup containerView) {
            this.context = context;
            this.list = list;
            this.containerView = containerView;
        }

        public void notifyDataSetChanged() {
            // 保留容器中前两个固定子视图，其余按数据重建
            if (containerView.getChildCount() > 2)
                containerView.removeViews(2, containerView.getChildCount() - 2);
            // Rebuilding every row keeps each row's captured position and its numbered label in
            // step after an add or a delete.
            for (int i = 0; i < getCount(); i++) {
                containerView.addView(getView(i, null, null));
            }
        }

        public int getCount() {
            return opt_items.size();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView and parent are ignored; a fresh row is inflated every time.
            View view = LayoutInflater.from(context).inflate(R.layout.safe_opt_item, null);

            class ViewHolder {
                EditText OPT_SHT;
                TextView LABEL_SHT;
                TextView DEL_SHT;
                ImageLayout imageLayout;
                TextView LABEL_EXEC;
                SwitchButton OPT_EXEC;
                ImageView take_photo;
            }
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.OPT_SHT = (EditText) view.findViewById(R.id.lim_sht);
            viewHolder.DEL_SHT = (TextView) view.findViewById(R.id.del_sht);
            viewHolder.LABEL_SHT = (TextView) view.findViewById(R.id.label_sht);
            viewHolder.LABEL_EXEC = (TextView) view.findViewById(R.id.label_is_exec);
            viewHolder.OPT_EXEC = (SwitchButton) view.findViewById(R.id.danger_is_exec);
            viewHolder.imageLayout = (ImageLayout) view.findViewById(R.id.imageLayout);
            viewHolder.take_photo = (ImageView) viewHolder.imageLayout.findViewById(R.id.take_photo);
            viewHolder.take_photo.setOnClickListener(addListener);
            // Type "01" never shows the executed switch.
            if ("01".equals(type)) {
                viewHolder.LABEL_EXEC.setVisibility(View.GONE);
                viewHolder.OPT_EXEC.setVisibility(View.GONE);
            } else {
                if(isRJ2){
                    viewHolder.LABEL_EXEC.setVisibility(View.GONE);
                    viewHolder.OPT_EXEC.setVisibility(View.GONE);
                }
                // locked makes the row read-only. notEdit keeps the text fixed but lets the switch
                // be toggled. Otherwise the switch is disabled, and the text and the delete button
                // stay usable.
                if(locked){
                    viewHolder.DEL_SHT.setVisibility(View.GONE);
                    viewHolder.OPT_SHT.setEnabled(false);
                    viewHolder.OPT_EXEC.setEnabled(false);
                }else if(notEdit){
                    viewHolder.DEL_SHT.setVisibility(View.GONE);
                    viewHolder.OPT_SHT.setEnabled(false);
                    viewHolder.OPT_EXEC.setEnabled(true);
                }
                else {
                    viewHolder.OPT_EXEC.setEnabled(false);
                    viewHolder.OPT_EXEC.setChecked(false);
                }
            }
            viewHolder.DEL_SHT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SafeOptItem safeOptItem = list.get(position);
                    // Only items that have a saf_no are recorded for deletion; new blank rows are
                    // simply dropped from the list.
                    if(!TextUtils.isEmpty(safeOptItem.getSaf_no())) deleteSaf += (safeOptItem.getSaf_no()+",");
                    opt_items.remove(position);
                    notifyDataSetChanged();
                }
            });
            final SafeOptItem item = list.get(position);
            viewHolder.LABEL_SHT.setText("安全措施(" + (position + 1) + ")");
            // The initial text and switch state are set before their listeners are attached, so
            // filling the row does not write back into the item.
            viewHolder.OPT_SHT.setText(item.getSaf_dsc());
            viewHolder.OPT_EXEC.setChecked("1".equals(item.getSaf_flg()));
            viewHolder.OPT_SHT.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setSaf_dsc(s.toString());
                }
            });
            viewHolder.OPT_EXEC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSaf_flg(isChecked?"1":"0");
                }
            });
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            // Photos can be added only in notEdit mode, and only when saf_flg and upload_flg are
            // both "0". Otherwise the images are read-only, and the whole block is hidden when
            // there are neither paths nor attachments.
            if (notEdit&&"0".equals(item.getSaf_flg())&&"0".equals(item.getUpload_flg())) {
                viewHolder.imageLayout.setEditable(true);
                viewHolder.take_photo.setTag(position);
            } else {
                viewHolder.imageLayout.setEditable(false);
                if (item.getPaths().size() == 0 && item.getAttach().size() == 0) {
                    viewHolder.imageLayout.setVisibility(View.GONE);
                }
            }
            viewHolder.imageLayout.setPaths(item.getPaths());
            viewHolder.imageLayout.setDocs(item.getAttach());
            return view;
        }
    }

}
