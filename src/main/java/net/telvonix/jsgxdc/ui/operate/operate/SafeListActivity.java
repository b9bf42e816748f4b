/*
 * Loads the operation steps for the record named by the intent's "pkValue" and lets the user
 * execute them strictly in order. The photo button opens a photo picker and remembers the row in
 * imagePos, and the picked paths are merged into that step's paths. Flipping a step's switch
 * uploads its photos, and only a successful upload leads to the status-change request; only when
 * that request also succeeds is the local execStatus set to "1", which unlocks the next row. Every
 * path ends in notifyDataSetChanged, which redraws each switch from execStatus, so a failed
 * attempt visibly flips back.
 */
package net.telvonix.jsgxdc.ui.operate.operate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

/**
 * 安措执行情况  操作
 */
public class SafeListActivity extends BaseActivity {

    private String pkValue;

    private HeaderLayout headerLayout;

    private ListView listView;

    private SafeAdapter adapter;

    private final int REQUEST_IMAGE = 2;

    /**
     * The adapter keeps this same list instance, so setData changes it in place with clear and
     * addAll instead of replacing it.
     */
    private List<SafeBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_list);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        pkValue = getIntent().getStringExtra("pkValue");
    }


    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("执行操作");

        // The instruction banner becomes a ListView header. Positions coming back through the
        // adapter's tag and callback are adapter positions, so they index the list directly
        // despite the header.
        TextView text = new TextView(mActivity);
        text.setText("请依次执行并确认，严禁跳步、更改操作顺序");
        text.setBackgroundResource(R.color.panel);
        text.setGravity(Gravity.CENTER);
        text.setHeight(mActivity.getResources().getDimensionPixelOffset(R.dimen.dimen_40dp));

        listView = (ListView) findViewById(R.id.listView);
        adapter = new SafeAdapter(mActivity, list, listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uploadOperateImage(position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (Integer) v.getTag();
                imagePos = position;
                Intent intent = new Intent(mActivity, PhotoSelectorActivity.class);
                // The picker limit is 8 minus the photos already held; a step with 3 paths allows
                // 5 more.
                intent.putExtra("limit", 8 - list.get(position).paths.size());
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        // The header is added before setAdapter, an order that older Android releases require for
        // ListView headers.
        listView.addHeaderView(text);
        listView.setAdapter(adapter);
    }

    private void initData() {
        showProgressDialog("正在加载数据...");
        ActionRequestUtil.getSafeList(pkValue, SafeResp.class, new ParseCallback<SafeResp>() {
            @Override
            public void complete(Exception e, SafeResp result) {
                closeProgressDialog();
                if (e == null) {
                    setData(result);
                } else {
                    toast(e.getMessage());
                }
            }
        });

    }

    private void setData(SafeResp result) {
        // A null reply or any result other than "success" leaves the current rows unchanged and
        // shows no message.
        if (result != null && "success".equals(result.result)) {
            list.clear();
            list.addAll(result.rows);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This is set by the photo button and read in onActivityResult to find which step the picked
     * photos belong to.
     */
    int imagePos = 0;

    private void uploadOperateImage(final int pos) {
        // Without photos the step cannot be executed. The switch the user flipped is redrawn from
        // the unchanged execStatus, so it turns back off.
        if (list.get(pos).paths.size() == 0) {
            toast("图片不能为空");
            adapter.notifyDataSetChanged();
        } else {
            showProgressDialog("正在上传图片...");
            // The photos are uploaded under the current user id, the step's safeNo and the fixed
            // category "RMOPERLIN". Success is detected by the raw response containing "success".
            ImageLayout.upLoadImage(list.get(pos).paths, App.ctx.getUserId_2(), list.get(pos).safeNo, "RMOPERLIN", new ImageLayout.UploadResultListener() {
                @Override
                public void onResult(String response) {
                    closeProgressDialog();
                    if (response != null && response.contains("success")) {
                        changeOperateStatus(pos);
                    } else {
                        toast("附件上传失败,操作失败");
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void changeOperateStatus(final int pos) {
        // The status-change request is sent only after a successful upload, and it sets the step's
        // status to "1" on the server.
        ActionRequestUtil.changeOperateStatus(list.get(pos).safeNo, "1", null, new ParseCallback<String>() {
            @Override
            public void complete(Exception e, String result) {
                if (e == null) {
                    Log.d("abc", "result==" + result);
                    // Only a reply containing "success" marks the step done locally, and the next
                    // row unlocks on the redraw below.
                    if (result.contains("success")) {
                        list.get(pos).execStatus = "1";
                    } else {
                        toast("操作失败");

                    }
                } else {
                    toast(e.getMessage());
                }
                // The list is refreshed on every outcome, so a failure redraws the switch in its
                // unchanged state.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a missing intent leaves the paths untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // This is the bean's own list, so adding to it updates the step directly.
                    // Photos whose original path is already present are skipped, so picking the
                    // same image twice does not duplicate it.
                    List<String> paths = list.get(imagePos).paths;
                    ArrayList<PhotoModel> photoModels = (ArrayList<PhotoModel>) data.getSerializableExtra("photos");
                    for (PhotoModel photoModel : photoModels) {
                        if (!paths.contains(photoModel.getOriginalPath())) {
                            paths.add(photoModel.getOriginalPath());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
