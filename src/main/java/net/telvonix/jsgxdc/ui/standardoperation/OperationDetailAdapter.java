/*
 * Renders the detail screen of a standard operation as a two-type list: the bean at position 0
 * fills a header view with the ticket's identity, name, limits, org, ticket name, date and code,
 * while every later bean fills a step view with its texts and two photo grids. A step's add-photo
 * icon launches PhotoPickActivity through the hosting StandardOperationDetailActivity with request
 * code 12. It passes how many photos may still be chosen and the row position, which that activity
 * reads back to append the picks to the same bean.
 */
package net.telvonix.jsgxdc.ui.standardoperation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;
import net.telvonix.jsgxdc.ui.defectmanager.DefectPhotoGridAdapter;
import net.telvonix.jsgxdc.ui.view.ExpandGridView;
import net.telvonix.jsgxdc.util.PhotoPickActivity;

public class OperationDetailAdapter extends IBaseAdapter<OperationDetailBean> {
    /**
     * Must be a StandardOperationDetailActivity, because the photo click handler casts it to start
     * the picker for a result.
     */
    private Context context;
    /**
     * Cap on photos per step's upload grid; the click handler passes this minus the grid's current
     * count as CANCHOOSE.
     */
    private int allowMaxPhotos = 4;

    public OperationDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final OperationDetailBean bean = getItem(position);

        // Header and step rows use different layouts and holders; with getViewTypeCount returning
        // 2 the list recycles a view only into a row of the same type, so the getTag casts below
        // match.
        if (getItemViewType(position) == 0) {
            ViewHolderHead holderHead = new ViewHolderHead();
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_operation_list_detail_head_view, parent, false);
                holderHead.tv_bh = (TextView) convertView.findViewById(R.id.tv_bh);
                holderHead.tv_zy_name = (TextView) convertView.findViewById(R.id.tv_zy_name);
                holderHead.tv_bs_fw = (TextView) convertView.findViewById(R.id.tv_bs_fw);
                holderHead.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
                holderHead.tv_lp_mc = (TextView) convertView.findViewById(R.id.tv_lp_mc);
                holderHead.tv_zx_sj = (TextView) convertView.findViewById(R.id.tv_zx_sj);
                holderHead.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
                convertView.setTag(holderHead);
            } else {
                holderHead = (ViewHolderHead) convertView.getTag();
            }

            holderHead.tv_bh.setText(bean.identity);
            holderHead.tv_zy_name.setText(bean.name);
            holderHead.tv_bs_fw.setText(bean.limits);
            holderHead.tv_company.setText(bean.orgname);
            holderHead.tv_lp_mc.setText(bean.ticketname);
            holderHead.tv_zx_sj.setText(bean.date);
            holderHead.tv_code.setText(bean.code);
        } else {
            final ViewHolderContent holder;
            if (convertView == null) {
                holder = new ViewHolderContent();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_operation_list_detail_item, parent, false);
                holder.tv_bz_label = (TextView) convertView.findViewById(R.id.tv_bz_label);
                holder.tv_bz_name = (TextView) convertView.findViewById(R.id.tv_bz_name);
                holder.tv_bz_yq = (TextView) convertView.findViewById(R.id.tv_bz_yq);
                holder.tv_wh_ys = (TextView) convertView.findViewById(R.id.tv_wh_ys);
                holder.tv_wh_hz = (TextView) convertView.findViewById(R.id.tv_wh_hz);
                holder.tv_wh_dj = (TextView) convertView.findViewById(R.id.tv_wh_dj);
                holder.tv_zxr = (TextView) convertView.findViewById(R.id.tv_zxr);
                holder.tv_zx_time = (TextView) convertView.findViewById(R.id.tv_zx_time);
                holder.take_photo_detail = (ImageView) convertView.findViewById(R.id.take_photo_detail);
                holder.take_photo_show = (ImageView) convertView.findViewById(R.id.take_photo_show);
                holder.photo_detail = (ExpandGridView) convertView.findViewById(R.id.photo_detail);
                // 上传
                holder.photo_detail_up = (ExpandGridView) convertView.findViewById(R.id.photo_detail_up);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderContent) convertView.getTag();
            }

            // Position 0 is the header, so the first step row is at position 1 and reads as step
            // 1, the next as step 2, and so on.
            holder.tv_bz_label.setText("步骤" + position);

            // Grid adapters are rebuilt on every bind and given the bean's own lists, so a
            // recycled view shows the current bean's photos rather than those of the row it last
            // held.
            final DefectPhotoGridAdapter photo_adapter_up;
            photo_adapter_up = new DefectPhotoGridAdapter(holder.take_photo_detail);

            final DefectPhotoGridAdapter photo_adapter_show;
            photo_adapter_show = new DefectPhotoGridAdapter(holder.take_photo_show);

            holder.tv_bz_yq.setText(bean.explain);       //标准要求
            holder.tv_wh_ys.setText(bean.reason);       //危害隐患
            holder.tv_wh_hz.setText(bean.result);       //危害后果
            holder.tv_wh_dj.setText(bean.level);         //危害等级
            holder.tv_zxr.setText(bean.person);         //执行人
            holder.tv_bz_name.setText(bean.measure);     //采取措施
            holder.tv_zx_time.setText(bean.personDate); //执行时间

            holder.photo_detail_up.setAdapter(photo_adapter_up);     //上传
            holder.photo_detail.setAdapter(photo_adapter_show);     //显示
            photo_adapter_show.setPathList(bean.showPicList);
            photo_adapter_up.setPathList(bean.upPicList);

            holder.take_photo_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, PhotoPickActivity.class);
                    // Remaining slots: with allowMaxPhotos 4 and an upload grid adapter reporting
                    // a count of 1, the picker is told 3 may be chosen.
                    intent2.putExtra("CANCHOOSE", allowMaxPhotos - photo_adapter_up.getCount());
                    // The activity reads POSITION back from the result and uses it as an index
                    // into its bean list, which lines up with adapter positions because the header
                    // bean sits at index 0.
                    intent2.putExtra("POSITION", position);
                    ((StandardOperationDetailActivity) context).startActivityForResult(intent2, 12);
                }
            });

        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Holds the header view's text fields, looked up once per inflated header and stored in its
     * tag.
     */
    class ViewHolderHead {
        TextView tv_bh;          // 编号
        TextView tv_zy_name;     // 作业名称
        TextView tv_bs_fw;       //变时范围
        TextView tv_company;     //操作单位
        TextView tv_lp_mc;       //票面名称
        TextView tv_zx_sj;       //执行时间
        TextView tv_code;
    }

    /**
     * Holds one step view's fields; photo_detail_up shows the bean's upPicList and photo_detail
     * its showPicList.
     */
    class ViewHolderContent {
        TextView tv_bz_label;    //步骤
        TextView tv_bz_name;    //采取的措施
        TextView tv_bz_yq;      //标准要求
        TextView tv_wh_ys;      //危害因素
        TextView tv_wh_hz;      //危害后果
        TextView tv_wh_dj;      //危害等级
        TextView tv_zxr;        //执行人
        TextView tv_zx_time;    //执行时间

        ExpandGridView photo_detail_up;
        ExpandGridView photo_detail;
        ImageView take_photo_show;
        ImageView take_photo_detail;
    }


}
