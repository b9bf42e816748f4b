/*
 * Feeds a photo grid with thumbnails that come either from a stored document id or from a local
 * file path, and keeps an external add button in step with the item count. Each refresh through
 * notifyDataSetChanged shows the button while fewer than allowMaxPhotos items are listed and hides
 * it otherwise.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.http.entity.response.ThumbnailBean;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.UploadDownloadUtil;

/**
 * Thumbnails of a record's pictures: stored documents (Doc_ID) and local paths. The add button
 * is hidden once the allowed number is reached.
 */
public class DefectPhotoGridAdapter extends IBaseAdapter<ThumbnailBean> {
    private ImageView addButton;
    /**
     * Upper bound on listed photos, 8 unless changed; a change only affects the button on the next
     * notifyDataSetChanged.
     */
    private int allowMaxPhotos = 8;

    public DefectPhotoGridAdapter(ImageView addButton) {
        this.addButton = addButton;
    }

    public void setAllowMaxPhotos(int allowMaxPhotos) {
        this.allowMaxPhotos = allowMaxPhotos;
    }

    public void setPathList(List<ThumbnailBean> pathList) {
        // A null list is replaced by an empty one, so the grid shows no items.
        setObjects(pathList == null ? new ArrayList<ThumbnailBean>() : pathList);
    }

    public void addPathList(List<ThumbnailBean> beans) {
        addObjects(beans);
    }

    public List<ThumbnailBean> getPathList() {
        return getObjects();
    }

    @Override
    public void notifyDataSetChanged() {
        if (addButton != null) {
            // Example: with the limit 8, seven items leave the button visible and an eighth hides
            // it.
            addButton.setVisibility(getCount() < allowMaxPhotos ? View.VISIBLE : View.GONE);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            // New cells are fixed 70 dp squares, center-cropped; recycled cells keep these
            // settings.
            imageView.setLayoutParams(new AbsListView.LayoutParams(PixelUtils.dp2px(70), PixelUtils.dp2px(70)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ThumbnailBean bean = getItem(position);
        // A Doc_ID means the picture is loaded from its download URL; otherwise the local path is
        // loaded as a file.
        if (bean.getDoc_ID() != null) {
            Glide.with(parent.getContext()).load(UploadDownloadUtil.getDownloadFileUrl_normal(bean.getDoc_ID()))
                    .placeholder(R.drawable.picture_loading).into(imageView);
        } else {
            Glide.with(parent.getContext()).load(new File(bean.getPath()))
                    .placeholder(R.drawable.picture_loading).into(imageView);
        }
        return imageView;
    }
}
