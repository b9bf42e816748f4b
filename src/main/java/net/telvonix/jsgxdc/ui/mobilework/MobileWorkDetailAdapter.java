/*
 * Builds one view per step of the detail record: the step texts, a read-only ImageLayout with the
 * reference pictures, and an editable ImageLayout with the attachments and the row's picked paths.
 * The take_photo view inside the attachment layout reports clicks to the listener given at
 * construction, tagged with the row's adapter position.
 */
package net.telvonix.jsgxdc.ui.mobilework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.ui.view.ImageLayout;

/**
 * 两票执行标准详情adapter
 */

public class  MobileWorkDetailAdapter extends IBaseAdapter<MobileWorkDetailBean.RowsBean> {

    private Context context;
    private View.OnClickListener listener;

    /**
     * The listener is the detail activity. The stored context goes unused here, because views are
     * inflated from the parent's context.
     */
    public MobileWorkDetailAdapter(Context context,View.OnClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new holder and view are made on every call and convertView is never reused, so each
        // row is rebuilt from scratch.
        holder = new ViewHolder();
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_work_detail_list_item,parent,false);
        holder.tv_bz_label = (TextView) convertView.findViewById(R.id.tv_bz_label);
        holder.tv_bz_name = (TextView)convertView.findViewById(R.id.tv_bz_name);
        holder.tv_bz_yq = (TextView)convertView.findViewById(R.id.tv_bz_yq);
        holder.tv_wh_ys = (TextView)convertView.findViewById(R.id.tv_wh_ys);
        holder.tv_wh_hz = (TextView)convertView.findViewById(R.id.tv_wh_hz);
        holder.tv_wh_dj = (TextView)convertView.findViewById(R.id.tv_wh_dj);
        holder.tv_zxr = (TextView)convertView.findViewById(R.id.tv_zxr);
        holder.tv_zx_time = (TextView)convertView.findViewById(R.id.tv_zx_time);
        holder.pictureLyt = (ImageLayout) convertView.findViewById(R.id.picture);
        holder.attachLyt = (ImageLayout) convertView.findViewById(R.id.attach);
        // take_photo is looked up inside attachLyt, so its id comes from the ImageLayout's own
        // layout.
        holder.take_photo = (ImageView) holder.attachLyt.findViewById(R.id.take_photo);
        convertView.setTag(holder);

        MobileWorkDetailBean.RowsBean detailBean = getItem(position);
        holder.pictureLyt.setEditable(false);
        holder.pictureLyt.setLabel("规范图片:");
        holder.attachLyt.setEditable(true);
        holder.attachLyt.setLabel("上传图片:");
        holder.take_photo.setOnClickListener(listener);
        // The 0-based adapter position is the tag; MobileWorkDetailActivity.onClick reads it back
        // as the row to add photos to.
        holder.take_photo.setTag(position);

        // Labels are 1-based: position 0 shows 步骤1.
        holder.tv_bz_label.setText("步骤" + (position+1));
        holder.tv_bz_yq.setText(detailBean.getExplain());
        holder.tv_wh_ys.setText(detailBean.getReason());
        holder.tv_wh_hz.setText(detailBean.getResult());
        holder.tv_wh_dj.setText(detailBean.getLevel());
        holder.tv_zxr.setText(detailBean.getPerson());
        holder.tv_bz_name.setText(detailBean.getMeasure());
        holder.tv_zx_time.setText(detailBean.getDate());

        holder.pictureLyt.setDocs(detailBean.getPicture());
        holder.attachLyt.setDocs(detailBean.getAttach());
        // The row's own paths list is passed, so photos added by the activity show after
        // notifyDataSetChanged.
        holder.attachLyt.setPaths(detailBean.paths);

        return convertView;
    }

    private class ViewHolder{
        TextView tv_bz_label,tv_bz_name,tv_bz_yq,tv_wh_ys,tv_wh_hz,tv_wh_dj,tv_zxr,tv_zx_time;
        ImageLayout pictureLyt,attachLyt;
        ImageView take_photo;
    }
}
