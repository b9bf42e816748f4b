/*
 * Shows a grid of cells in two groups: local image paths first, then attachment records, so one
 * position index runs through `paths` and then `docs`. Path cells are recycled through
 * `ViewHolder`, load the local file with ImageLoader and show a delete button when editable. Doc
 * cells are inflated fresh each time and show a type icon and file name, or a remote thumbnail
 * when the extension is an image type. Every click goes to the single `onClick`: images open
 * `PhotoPreviewActivity` with the whole group and the tapped index, other docs open `FileCheck`,
 * and delete removes a path and refreshes. The square cell size is computed once in `init` from
 * the screen width.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.util.FileCheck;
import net.telvonix.jsgxdc.util.FileExtUtil;
import net.telvonix.jsgxdc.util.UploadDownloadUtil;

public class ImageLayoutAdapter  extends BaseAdapter implements View.OnClickListener {

    /**
     * The two view types; together with getViewTypeCount returning 2, the list only hands a
     * recycled path cell back to getPathView and never to getDocView.
     */
    private static final int ITEM_TYPE_PATH_VIEW = 0;
    private static final int ITEM_TYPE_DOC_VIEW = 1;
    /**
     * Held by reference, not copied, so removeImage also shrinks the caller's list.
     */
    private List<String> paths;
    private List<AttachEntity> docs;
    private Context context;
    private AbsListView.LayoutParams itemLayoutParams;
    ImageLayout.OnFocusChangedListener focusChangedListener;
    private boolean editable = true;

    /**
     * The placeholder shows while loading and on failure, and resetViewBeforeLoading clears a
     * recycled cell so it never briefly shows the previous image.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)//是否緩存都內存中
            .cacheOnDisk(true)//是否緩存到sd卡上
            .showImageOnLoading(R.drawable.chat_add_picture_normal)
            .showImageOnFail(R.drawable.chat_add_picture_normal)
            .resetViewBeforeLoading(true)
            .build();

    public ImageLayoutAdapter(Context context, List<String> paths, List<AttachEntity> docs){
        this.context = context;
        this.paths = paths;
        this.docs = docs;
        init();
    }

    public void setFocusChangedListener(ImageLayout.OnFocusChangedListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setDocs(List<AttachEntity> docs) {
        this.docs = docs;
    }

    public void setEditable(boolean editable){
        this.editable = editable;
    }

    @Override
    public int getCount() {
        // Path cells come first and doc cells after them; both lists must be non-null or counting
        // throws.
        return paths.size() + docs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 paths and 2 docs, positions 0 to 2 are path cells and 3 to 4 are doc
        // cells.
        return position < paths.size() ? ITEM_TYPE_PATH_VIEW : ITEM_TYPE_DOC_VIEW;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == ITEM_TYPE_PATH_VIEW
                ? getPathView(position, convertView, parent)
                : getDocView(position - paths.size(), convertView, parent);
    }

    public View getPathView(int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_path_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);

            // Every cell gets the same square size computed in init, so the grid shows four cells
            // per row at any screen width.
            viewHolder.rl_parent.setLayoutParams(itemLayoutParams);
            viewHolder.image.setOnClickListener(this);
            viewHolder.delete.setOnClickListener(this);
            // The holder is tagged on both buttons so onClick can recover the cell's position;
            // bindData rewrites that position on every rebind, which keeps a recycled cell from
            // reporting an old index.
            viewHolder.image.setTag(viewHolder);
            viewHolder.delete.setTag(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        bindData(viewHolder, position);
        return convertView;
    }

    public View getDocView(int position, View convertView, ViewGroup parent){
        View view=null;
        // convertView is ignored and a new view is inflated on every call, so doc cells are never
        // reused and never carry a stale tag.
        view = LayoutInflater.from(context).inflate(R.layout.image_doc_item, null);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.doc_item_icon);
        TextView iconTextView = (TextView) view.findViewById(R.id.doc_item_name);
        RelativeLayout rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);

        iconImageView.setOnClickListener(this);

        String url = UploadDownloadUtil.getDownloadFileUrl_breakPoint(docs.get(position).fileno);
        ViewHolder viewHolder = new ViewHolder();
        // This is the index into docs, not the adapter position, which is what onClick and
        // jump2PreImageView expect.
        viewHolder.position = position;
        iconImageView.setTag(viewHolder);

        String ext = docs.get(position).fileext;
        if(ext!=null){
            iconImageView.setImageDrawable(context.getResources().getDrawable(FileExtUtil.getExtIcon(ext)));
        }
        // A file named exactly "card.jpg" gets no caption.
        if(!"card.jpg".equals(docs.get(position).filename)){
            iconTextView.setText(docs.get(position).filename);
        }else{
            iconTextView.setText(null);
        }

        // Case-sensitive comparison: only "png" also matches in upper case, so an extension such
        // as "JPG" falls through to the icon and FileCheck path.
        if("jpg".equals(ext) || ".jpg".equals(ext)||"png".equals(ext)|| ".png".equals(ext)
                || "jpeg".equals(ext) || ".jpeg".equals(ext) || "bmp".equals(ext)
                || ".bmp".equals(ext) || "tif".equals(ext) || ".tif".equals(ext)
                || ".PNG".equals(ext)|| "PNG".equals(ext)){

            // The presence of this tag is what onClick checks to choose the image preview over
            // FileCheck.
            iconImageView.setTag(R.id.line,"p");
            iconTextView.setText(null);
            ImageLoader.getInstance().displayImage(url, iconImageView, options, null);
        }
        rl_parent.setLayoutParams(itemLayoutParams);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                jump2PreImageView(v, true);
                break;
            case R.id.doc_item_icon:
                ViewHolder holder =(ViewHolder) v.getTag();
                // A non-null R.id.line tag is set only in getDocView for image extensions.
                Object tag = v.getTag(R.id.line);
                if(tag!=null){
                    jump2PreImageView(v, false);
                }else{
                    Intent checkintent = new Intent(context, FileCheck.class);
                    checkintent.putExtra("tblNam", "");
                    // FileCheck receives the file number and name with an empty table name.
                    checkintent.putExtra("docStr", docs.get(holder.position).fileno);
                    checkintent.putExtra("filename", docs.get(holder.position).filename);
                    context.startActivity(checkintent);
                }
                break;
            case R.id.delete:
                removeImage(v);
                break;
            default:
                break;
        }

    }

    private void showImageDialog(String url){
        final Dialog dialog = new Dialog(context,R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_news_image_view1, null);
        dialog.setContentView(view);

        final ImageView dialogImageView = (ImageView) view.findViewById(R.id.imageView);
        view.findViewById(R.id.imageParent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the image area closes the dialog.
                System.out.println("abc ontouchlistener");
                dialog.dismiss();
                return true;
            }
        });
        ImageLoader.getInstance().displayImage(url, dialogImageView, options, null);
        dialog.show();
    }

    /**
     * 绑定数据
     */
    private void bindData(ViewHolder viewHolder, int position) {
        viewHolder.position = position;
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), viewHolder.image, options);
        // The delete button's visibility is set on every bind, so changing editable takes effect
        // when the cells are next redrawn.
        viewHolder.delete.setVisibility(editable?View.VISIBLE:View.GONE);
    }

    class ViewHolder {
        ImageView image;//主图像
        ImageView delete;//删除
        RelativeLayout rl_parent;
        int position;//图片位置
    }

    /**
     * 删除图片
     */
    private void removeImage(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The int overload List.remove(int) removes by index, so holder.position must match the
        // current order of paths.
        paths.remove(holder.position);
        notifyDataSetChanged();
    }

    /**
     * 跳转到显示大图界面
     *
     * @param view 图片
     */
    private void jump2PreImageView(View view, boolean isPath) {
        ViewHolder holder = (ViewHolder) view.getTag();
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        // The preview receives only the group of the tapped cell: all local paths, or all docs
        // turned into download URLs. holder.position indexes into that group, because doc holders
        // store the doc index.
        if(isPath){
            for (String path : paths) {
                PhotoModel photoModel = new PhotoModel(path, false);
                photos.add(photoModel);
            }
        }else{
            for(AttachEntity doc:docs){
                String url = UploadDownloadUtil.getDownloadFileUrl_breakPoint(doc.fileno);
                PhotoModel photoModel = new PhotoModel(null, false, url);
                photos.add(photoModel);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", photos);
        bundle.putInt("position", holder.position);
        CommonUtils.launchActivity(context, PhotoPreviewActivity.class, bundle);
    }

    private void init() {
        float density =  context.getResources().getDisplayMetrics().density;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // 20 dp of spacing is subtracted before dividing by four; for example, 1080 px wide at
        // density 3 gives (1080 - 60) / 4 = 255 px square cells.
        int itemWidth = (int)((widthPixels-20*density)/4);
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);

    }

}
