/*
 * ListView adapter for the record rows. GroupHandleFragment writes its public beanList both
 * directly and through addData. When beanList is empty, the adapter reports one item and returns a
 * gray placeholder view instead of a row. Otherwise it inflates and recycles row views through a
 * ViewHolder kept in the view tag, fills the text fields, loads a thumbnail by docid, and hides
 * the divider under the last row.
 */
package net.telvonix.jsgxdc.ui.safe.group_handle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.UploadDownloadUtil;

public class GroupHandleListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty and is never reassigned in this class. Callers that clear it directly must call
     * notifyDataSetChanged themselves.
     */
    public List<GroupHandleResult.GroupHandleRows> beanList=new ArrayList<>();

    public GroupHandleListAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(List<GroupHandleResult.GroupHandleRows> beanList) {
        // Rows are appended, not replaced. The argument must be non-null, because ArrayList.addAll
        // rejects null.
        this.beanList.addAll(beanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list reports one item so the placeholder has a slot. With 0 rows the count is
        // 1; with 5 rows it is 5.
        return beanList == null || beanList.size() == 0 ? 1 : beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList == null ? null : beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (beanList != null && beanList.size() != 0) {
            ViewHolder holder;
            // A recycled view is reused only if it carries a holder. The placeholder TextView has
            // no tag, so it is never reused as a row.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grouphandle_fragment, parent, false);
                holder.ivPic= (ImageView) convertView.findViewById(R.id.iv_item_grouphandle_fragment1);
                holder.tvNo= (TextView) convertView.findViewById(R.id.tv_no_item_grouphandle_fragment1);
                holder.tvOrgName= (TextView) convertView.findViewById(R.id.tv_orgname_item_grouphandle_fragment1);
                holder.tvDescribe= (TextView) convertView.findViewById(R.id.tv_describe_item_grouphandle_fragment1);
                holder.tvCategory= (TextView) convertView.findViewById(R.id.tv_category_item_grouphandle_fragment1);
                holder.tvFindTime= (TextView) convertView.findViewById(R.id.tv_time_item_grouphandle_fragmetn1);
                holder.line=convertView.findViewById(R.id.iv_item_grouphandle_fragment1_line);
                convertView.setTag(holder);
            }
            GroupHandleResult.GroupHandleRows bean = beanList.get(position);
            holder.tvNo.setText(bean.getDangerid());
            holder.tvOrgName.setText(bean.getOrgname());
            holder.tvDescribe.setText(bean.getDesc());
            holder.tvCategory.setText(bean.getQuestiontype());
            holder.tvFindTime.setText(bean.getFindtime());
            // The category label is hidden when questiontype is null or empty, rather than shown
            // blank.
            holder.tvCategory.setVisibility(TextUtils.isEmpty(bean.getQuestiontype())?View.GONE:View.VISIBLE);
            //加载网络图片
            ImageLoader.getInstance().cancelDisplayTask(holder.ivPic);
            // Any pending image load for this recycled ImageView is cancelled first, so a picture
            // meant for the row it showed before cannot arrive late. Rows with no docid get the
            // local picture_loading drawable.
            if (TextUtils.isEmpty(bean.getDocid())){
                holder.ivPic.setImageResource(R.drawable.picture_loading);
            }else {
                ImageLoader.getInstance().displayImage(UploadDownloadUtil.getDownloadFileUrl_normal(bean.getDocid()), holder.ivPic);
            }
            // The divider is hidden only under the last row. The else branch is needed because a
            // recycled view may come from a former last row.
            if (position== beanList.size()-1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } else {
            return getEmptyView();
        }
        return convertView;
    }

    private View getEmptyView() {
        TextView textView = new TextView(mContext);
        // A height of 100 dp is converted to pixels. AbsListView.LayoutParams is the params type a
        // ListView child needs.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(100)));
        textView.setText("暂无数据");
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
        // consumes clicks so the list's item listeners do not fire for the empty placeholder
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return textView;
    }

    public class ViewHolder {
        ImageView ivPic;
        TextView tvNo,tvOrgName,tvDescribe,tvCategory,tvFindTime;
        View line;
    }
}
