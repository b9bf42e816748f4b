/*
 * A LinearLayout that inflates a label, a take-photo button and a grid of local image paths and
 * attachment docs, and that can upload images as a multipart post. Tapping the button notifies the
 * focus listener, then opens PhotoSelectorActivity through the Activity given to init. The host
 * must forward onActivityResult so the selected photos are appended to the paths and the grid is
 * refreshed. upLoadImage posts every path along with user and record fields and hands the server's
 * reply string to an UploadResultListener.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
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
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;
import net.telvonix.jsgxdc.util.FileExtUtil;
import net.telvonix.jsgxdc.util.PhotoUtil;

public class ImageLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ImageLayout";

    /**
     * Request code for the photo selector; onActivityResult handles only results that carry this
     * code.
     */
    public static final int REQUEST_IMAGE = 0xFFFF;

    public static final int REQUEST_CAMERA = 0x24B;

    private GridView grid_photo;

    private ImageView take_photo;

    private TextView labelTxt;

    private Context context;

    private ImageLayoutAdapter adapter;

    /**
     * Handed to the adapter at construction; setPaths replaces the list in both places.
     */
    private List<String> paths = new ArrayList<String>();

    private List<AttachEntity> docs = new ArrayList<>();

    private Activity activity;

    /**
     * Upper bound on the number of images the selector is asked for.
     */
    private int limit = 8;

    private LinearLayout rootView;

    private OnFocusChangedListener focusChangedListener;


    public ImageLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // In the layout editor nothing is inflated, so the view fields and the adapter stay null.
        if (isInEditMode()) {
            return;
        }
        // Inflated without a parent and then added as this layout's only child.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.image_layout, null);
        take_photo = (ImageView) rootView.findViewById(R.id.take_photo);
        labelTxt = (TextView) rootView.findViewById(R.id.label);
        take_photo.setOnClickListener(this);
        grid_photo = (GridView) rootView.findViewById(R.id.grid_photo);
        adapter = new ImageLayoutAdapter(context, paths, docs);
        grid_photo.setAdapter(adapter);
        addView(rootView);
    }

    @Override
    public void onClick(View v) {
        dispatchFocused();
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        // Asks only for the remaining room: with a limit of 8 and 3 paths the selector is told 5.
        // The value can reach zero or go negative when paths were added through addPicturePath or
        // setPaths.
        intent.putExtra("limit", limit - paths.size());
        // Without an earlier init call, a tap only dispatches focus.
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    public void setFocusChangedListener(OnFocusChangedListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
        // The adapter is null in edit mode, so only the field is stored there.
        if (adapter != null) {
            adapter.setFocusChangedListener(focusChangedListener);
        }
    }

    protected void dispatchFocused() {
        if (focusChangedListener != null) {
            focusChangedListener.onFocusAttached(ImageLayout.this);
        }
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setImageLimit(int limit) {
        this.limit = limit;
    }

    public List<String> getImagePaths() {
        return paths;
    }

    public List<AttachEntity> getDocs() {
        return docs;
    }

    public void addPicturePath(String fileName) {
        if (fileName != null) {
            paths.add(fileName);
            adapter.notifyDataSetChanged();
        }
    }

    public void setDocs(List<AttachEntity> docs) {
        this.docs = docs;
        adapter.setDocs(docs);
        adapter.notifyDataSetChanged();
    }

    public void addDocs(List<AttachEntity> docs) {
        if (docs != null && adapter != null) {
            // Appends into this view's current docs list, the one last set through setDocs or
            // created with the view.
            this.docs.addAll(docs);
        }
        adapter.notifyDataSetChanged();
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        adapter.setPaths(paths);
        adapter.notifyDataSetChanged();
    }

    public void setLabel(String title) {
        labelTxt.setText(title);
    }

    public void setEditable(boolean editable) {
        if (editable) {
            take_photo.setVisibility(VISIBLE);
        } else {
            take_photo.setVisibility(GONE);
        }
        adapter.setEditable(editable);
        adapter.notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: data = " + data);
        // Other request codes, cancelled results and null data are ignored, so a host may forward
        // every result here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE && data != null) {
            ArrayList<PhotoModel> selected = (ArrayList<PhotoModel>) data.getSerializableExtra("photos");
            for (PhotoModel model : selected) {
                // Paths already present are skipped; the limit is not checked again here.
                if (!paths.contains(model.getOriginalPath())) {
                    paths.add(model.getOriginalPath());
                }
            }
            Log.i(TAG, "--图片上传onActivityResult: paths = " + paths);
            adapter.notifyDataSetChanged();
        }
    }

    //上传图片
    public void upLoadImage(String userId, String pkValue, String tabNam, UploadResultListener listener) {
        upLoadImage(paths, userId, pkValue, tabNam, listener);
    }

    public static void upLoadImage(String userId, String pkValue, String tabNam, List<String> paths, UploadResultListener listener) {
        upLoadImage(paths, userId, pkValue, tabNam, listener);
    }

    /**
     * Static, so records can be uploaded without an ImageLayout, as the overload above does.
     */
    public static void upLoadImage(List<String> paths, String userId, String pkValue, String tabNam, final UploadResultListener listener) {
        List<String> compressPaths = paths;
        RequestParams params = new RequestParams();
        // Each file is also added as a separate body parameter named file0, file1 and so on.
        for (int i = 0; i < compressPaths.size(); i++) {
            params.addBodyParameter("file" + i, new File(compressPaths.get(i)));
        }

        /**
         * 利用自定义entity写成
         */
        MultipartEntity multipartEntity = new MultipartEntity();
        for (String path : compressPaths) {
            File file = new File(path);
            // Photo types that can be compressed are sent as the copy PhotoUtil revises, other
            // files as they are.
            if (FileExtUtil.isCanCompressPhotoFile(path)) {
                file = PhotoUtil.reviseAndCopyBitmap(path);
            }
            // Every file is sent under the same part name, "upfile".
            multipartEntity.addPart("upfile", new FileBody(file));
        }
        // The StringBody constructor declares UnsupportedEncodingException; if it is thrown, the
        // remaining fields are skipped and the request is still sent.
        try {
            multipartEntity.addPart("userid", new StringBody(userId));
            // The organisation number comes from the application-wide App.ctx.
            multipartEntity.addPart("orgno", new StringBody(App.ctx.getOrgNo()));
            multipartEntity.addPart("tabNam", new StringBody(tabNam));
            multipartEntity.addPart("keyNo", new StringBody(pkValue));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(multipartEntity);

        // rendView receives the server response, which is forwarded unchanged, so listener must
        // not be null.
        NetRequestUtil request = new NetRequestUtil() {
            @Override
            public void rendView(String result) {
                listener.onResult(result);
            }
        };
        request.postServlet("mobileUploadFileServlet?type=2", params, true);
    }

    /**
     * 焦点变更类型
     */
    public interface OnFocusChangedListener {
        /**
         * Called with the tapped ImageLayout before the photo selector opens.
         */
        void onFocusAttached(ImageLayout view);
    }

    public interface UploadResultListener {
        /**
         * Receives the raw response string from the upload servlet.
         */
        void onResult(String result);
    }
}
