/*
 * Compound view that inflates `new_image_layout`, with a plus icon and a grid of chosen pictures.
 * The plus icon opens `PhotoSelectorActivity` through the host activity, so the host must call
 * `init(activity)` and forward its `onActivityResult`, which adds the returned paths without
 * duplicates. `paths` and `docs` are the same lists the grid's adapter holds, so adding to them
 * and calling `notifyDataSetChanged` is enough to refresh the grid. `upLoadImage` posts every path
 * as a multipart request and passes the server's response to the listener.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.RequestParams;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.FileEntity;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;
import net.telvonix.jsgxdc.util.FileExtUtil;
import net.telvonix.jsgxdc.util.ImageRemarkUtil;
import net.telvonix.jsgxdc.util.PhotoUtil;

/**
 * 以占位View的形式，将自定义布局加入到活动布局中。
 */
public class NewImageLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Request code used both to start the selector and to match its result in onActivityResult.
	 */
	private final int REQUEST_IMAGE = 0xffff;
	private Context context;
	private LinearLayout rootView;
	private Activity activity;
	private GridView grid_photo;
	private ArrayList<String> paths = new ArrayList<String>();
	private ArrayList<FileEntity> docs = new ArrayList<>();

	private NewImageLayoutAdapter adapter;
	private ImageView take_photo;
	/**
	 * Total number of pictures allowed; the selector is offered only the slots that remain.
	 */
	private int limit = 8;
	private String potopath = "";

	public NewImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public NewImageLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public NewImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();

	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// In the layout editor nothing is inflated, so take_photo, grid_photo and the adapter stay
		// null there.
		if (!this.isInEditMode()) {
			rootView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.new_image_layout, null);

			//加号图标
			take_photo = (ImageView) rootView.findViewById(R.id.take_photo);
			take_photo.setOnClickListener(this);

			grid_photo = (GridView) rootView.findViewById(R.id.grid_photo);

			// The adapter gets these exact list objects, which is why later changes to paths only
			// need notifyDataSetChanged.
			adapter = new NewImageLayoutAdapter(context, paths, docs);
			grid_photo.setAdapter(adapter);

			addView(rootView);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, PhotoSelectorActivity.class);
		// Remaining slots: with a limit of 8 and 3 pictures already chosen, the selector gets 5.
		intent.putExtra("limit", limit - paths.size());
		// Until init is called, tapping the plus icon does nothing.
		if (activity != null) {
			activity.startActivityForResult(intent, REQUEST_IMAGE);
		}
	}


	public void init(Activity activity) {
		this.activity = activity;
	}

	public void setImageLimit(int imageCount){
		limit = imageCount;
	}

	public ArrayList<String> getImagePaths() {
		return paths;
	}

	public void addPicturePath(String path) {
		if (path != null) {
			paths.add(path);

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 可编辑模式切换
	 *
	 * @param flag
	 */
	public void setEditable(boolean flag) {
		if (flag) {
			take_photo.setVisibility(View.VISIBLE);
		} else {
			take_photo.setVisibility(View.GONE);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理返回
		if (android.app.Activity.RESULT_OK == resultCode
				&& requestCode == REQUEST_IMAGE && data != null) {
			// Only results carrying this request code and RESULT_OK are handled; the extra is the
			// selector's list of chosen photos.
			ArrayList<PhotoModel> mSelectedPhotos = (ArrayList<PhotoModel>) data
					.getSerializableExtra("photos");
			for (PhotoModel photoModel : mSelectedPhotos) {
				// Paths already in the grid are skipped, so choosing the same picture twice leaves
				// one entry.
				if (!paths.contains(photoModel.getOriginalPath())) {
					paths.add(photoModel.getOriginalPath());
				}
			}
			adapter.notifyDataSetChanged();
		}
		}

	/**
	 * 动态添加水印
	 */
	private void addWaterMacker() {
		// Decodes the file at potopath, draws the current time in red at the bottom right, and
		// overwrites the same file as a quality-100 JPEG.
		Bitmap bitmap = BitmapFactory.decodeFile(potopath);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		bitmap = ImageRemarkUtil.drawTextToRightBottom(activity, bitmap, format.format(new Date()), 16, Color.RED, 10, 8);
		File f = new File(potopath);
		FileOutputStream out;
		try {
			out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); // 压缩保存到本地
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 */
	public void upLoadImage(String userId, String keyValue, String tblName,  final UploadResultListener listener){
        // Not a copy: this is the live list shown in the grid.
        final ArrayList<String> compressPaths = paths;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("keyNo", keyValue);
        params.addBodyParameter("tabNam", tblName);

        for (int i = 0; i < compressPaths.size(); i++) {
            File file = new File(compressPaths.get(i));
            // Files that FileExtUtil marks as compressible are replaced by the file
            // PhotoUtil.reviseAndCopyBitmap returns; the original path is used otherwise.
            if(FileExtUtil.isCanCompressPhotoFile(compressPaths.get(i))){
                file = PhotoUtil.reviseAndCopyBitmap(compressPaths.get(i));
            }
            // Parts are named file0, file1 and so on, in the grid's order.
            params.addBodyParameter("file" + i, file);
        }
        NetRequestUtil netRequestUtil = new NetRequestUtil() {
            @Override
            public void rendView(String response) {

                listener.onResult(response);
            }
        };
        // The organisation version number goes in the query string, and rendView hands the raw
        // response text to the listener.
        netRequestUtil.postServlet("MobileFileUploadServlet?orgVerNo=" + App.ctx.getOrgverNo(), params, true);
	}
	
	public interface UploadResultListener{
		void onResult(String result);
	}
}
