/*
 * Renders a flat list of SubRowsBean dishes for one menu screen, where each dish points to its
 * parent MenuBean and the first dish of each parent also shows that parent's title header. Rows
 * whose parent type is "0" show a set-meal bar driven by the parent's price, count and booking
 * text, and their add/remove buttons report with istc true. All other rows show per-dish booking
 * text and controls that report with istc false. The adapter never changes counts or like status
 * itself: it forwards every click to RightAdapterListener with the row position, and the host must
 * update the beans and refresh the list. The likeTools and couldorder flags only take effect when
 * rows are rebound, for example after notifyDataSetChanged.
 */
package net.telvonix.jsgxdc.ui.food;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;

public class RightListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference as given, so the caller's later changes to it show up on
     * the next refresh.
     */
    private List<SubRowsBean> list;
    private RightAdapterListener listener;
    /**
     * When true, the like/unlike bar is shown on every row.
     */
    private boolean likeTools=false;
    /**
     * When false, both the set-meal and the per-dish add/remove controls are hidden, so no count
     * changes can be requested.
     */
    private boolean couldorder=true;

    private DisplayImageOptions options;

    public void setLikeTools(boolean likeTools) {
        this.likeTools = likeTools;
    }

    public void setCouldorder(boolean couldorder) {
        this.couldorder = couldorder;
    }

    public RightListAdapter(Context context, List<SubRowsBean> list, RightAdapterListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        // Built once and reused for every row: shows a loading placeholder and caches each image
        // in memory and on disk, so rows that scroll back into view do not download again.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.picture_loading).cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly with no check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null for every position, so item lookups through the ListView return nothing; the
        // listener callbacks carry a position into the caller's list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates and looks up every child view only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_menu_right, null);
            viewHolder = new ViewHolder();
            viewHolder.title_lnr = convertView.findViewById(R.id.title_lnr);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tc_lnr = convertView.findViewById(R.id.tc_lnr);
            viewHolder.tc_price = (TextView) convertView.findViewById(R.id.tc_price);
            viewHolder.tc_state = (TextView) convertView.findViewById(R.id.tc_state);
            viewHolder.tc_tool = convertView.findViewById(R.id.tc_tool);
            viewHolder.tc_remove = convertView.findViewById(R.id.tc_remove);
            viewHolder.tc_image_remove = (ImageView) convertView.findViewById(R.id.tc_image_remove);
            viewHolder.tc_image_add = (ImageView) convertView.findViewById(R.id.tc_image_add);
            viewHolder.tc_text_count = (TextView) convertView.findViewById(R.id.tc_text_count);

            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.state = (TextView) convertView.findViewById(R.id.state);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.ll_tool = convertView.findViewById(R.id.ll_tool);
            viewHolder.ll_remove = convertView.findViewById(R.id.ll_remove);
            viewHolder.image_remove = (ImageView) convertView.findViewById(R.id.image_remove);
            viewHolder.image_add = (ImageView) convertView.findViewById(R.id.image_add);
            viewHolder.text_count = (TextView) convertView.findViewById(R.id.text_count);

            viewHolder.ll_like = convertView.findViewById(R.id.ll_like);
            viewHolder.text_like = (TextView) convertView.findViewById(R.id.text_like);
            viewHolder.text_unlike = (TextView) convertView.findViewById(R.id.text_unlike);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bound field below is reset on every call, because a recycled view still shows
        // whatever the previous row set on it.
        final SubRowsBean item = list.get(position);

        viewHolder.title.setText(item.parent.title);
        viewHolder.name.setText(item.name);
        viewHolder.state.setText("已预订 " + item.subscribe);
        viewHolder.price.setText("¥ " + item.price);
        viewHolder.text_count.setText(item.count + "");

        // Compares by reference, so the header appears only when the list holds the same object
        // instances as parent.subrows. For example, a parent with dishes A and B shows the header
        // above A only.
        if (item == item.parent.subrows.get(0)) {
            viewHolder.title_lnr.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title_lnr.setVisibility(View.GONE);
        }
        // The parent's type must not be null, since equals is called on it directly.
        if (item.parent.type.equals("0")) {
            // 套餐
            // 可以点 还是根据 MenuBean  的 type 来判断
            viewHolder.tc_lnr.setVisibility(View.VISIBLE);
            // Uses INVISIBLE rather than GONE, so the hidden booking text still keeps its space in
            // the row layout.
            viewHolder.state.setVisibility(View.INVISIBLE);
            viewHolder.ll_tool.setVisibility(View.GONE);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.black1));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.black2));
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.black2));

            //套餐的时候显示的状态不一样
            viewHolder.tc_state.setText("已预订 " + item.parent.subscribe);
            // The booking text is set even when empty, but it is then hidden while still keeping
            // its space.
            viewHolder.tc_state.setVisibility(
                    TextUtils.isEmpty(item.parent.subscribe) ? View.INVISIBLE : View.VISIBLE);
            // Every dish under the same set meal shows the same parent count and price, so
            // clicking on any of its rows changes the one shared count.
            viewHolder.tc_text_count.setText(item.parent.count + "");
            viewHolder.tc_price.setText("¥ " + item.parent.price);

            if(couldorder){
                viewHolder.tc_tool.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tc_tool.setVisibility(View.GONE);
            }
            // A zero count hides the remove control, so the count can only go up from zero.
            if (item.parent.count == 0) {
                viewHolder.tc_remove.setVisibility(View.GONE);
            } else {
                viewHolder.tc_remove.setVisibility(View.VISIBLE);
            }
            // Click listeners are replaced on every bind so that a recycled view reports its
            // current position, not the one it was first created for.
            viewHolder.tc_image_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemNumberChange(position, -1, true);
                }
            });

            viewHolder.tc_image_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemNumberChange(position, 1, true);
                }
            });
        } else {
            //非套餐
            // 可以点 还是根据 MenuBean  的 type 来判断
            viewHolder.tc_lnr.setVisibility(View.GONE);
            viewHolder.state.setVisibility(View.VISIBLE);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.black2));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.black1));
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.oranger2));

            // Unlike the set-meal branch, an empty booking text collapses the view with GONE.
            viewHolder.state.setVisibility(
                    TextUtils.isEmpty(item.subscribe) ? View.GONE : View.VISIBLE);
            if(couldorder){
                viewHolder.ll_tool.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ll_tool.setVisibility(View.GONE);
            }
            // Same zero rule as for set meals, but applied to the dish's own count.
            if (item.count == 0) {
                viewHolder.ll_remove.setVisibility(View.GONE);
            } else {
                viewHolder.ll_remove.setVisibility(View.VISIBLE);
            }
            viewHolder.image_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemNumberChange(position, -1, false);
                }
            });

            viewHolder.image_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemNumberChange(position, 1, false);
                }
            });
        }

        if(likeTools){
            viewHolder.ll_like.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ll_like.setVisibility(View.GONE);
        }
        // Like and unlike counts are set on every row, even when the bar is hidden.
        viewHolder.text_like.setText(item.like);
        viewHolder.text_unlike.setText(item.unlike);
        // Constant-first equals means a null status falls through to the neutral branch. "1"
        // highlights like, "-1" highlights unlike, and any other value shows both as plain.
        if("1".equals(item.status)){
            //赞
            viewHolder.text_like.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.like, 0, 0, 0);
            viewHolder.text_unlike.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.unlike_normal, 0, 0, 0);

            viewHolder.text_like.setTextColor(context.getResources().getColor(R.color.oranger2));
            viewHolder.text_unlike.setTextColor(context.getResources().getColor(R.color.black3));

        }else if("-1".equals(item.status)){
            //踩
            viewHolder.text_like.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.like_normal, 0, 0, 0);
            viewHolder.text_unlike.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.unlike, 0, 0, 0);

            viewHolder.text_like.setTextColor(context.getResources().getColor(R.color.black3));
            viewHolder.text_unlike.setTextColor(context.getResources().getColor(R.color.oranger2));
        }else{
            //正常
            viewHolder.text_like.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.like_normal, 0, 0, 0);
            viewHolder.text_unlike.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.unlike_normal, 0, 0, 0);

            viewHolder.text_like.setTextColor(context.getResources().getColor(R.color.black3));
            viewHolder.text_unlike.setTextColor(context.getResources().getColor(R.color.black3));
        }

        viewHolder.text_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the requested status, "1" here and "-1" for unlike; any toggling back
                // to neutral is left to the listener.
                listener.chageLikeStatus(position,"1");
            }
        });

        viewHolder.text_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.chageLikeStatus(position,"-1");
            }
        });

        // Removes the "/Liems/" segment from the base path before appending the image's path.
        String imageUrl = App.ctx.getUrlPath().replace("/Liems/","") + item.img;
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.image, options, null);
        return convertView;
    }

    /**
     * Callback from row controls to the host: increment is +1 or -1 and istc is true for set-meal
     * controls; the status is "1" for like and "-1" for unlike.
     */
    public interface RightAdapterListener {
        void onItemNumberChange(int position, int Increment, boolean istc);
        void chageLikeStatus(int position,String status);
    }

    /**
     * Caches one row's views: title header, set-meal bar, dish fields and like bar, matching the
     * sections bound in getView.
     */
    private class ViewHolder {
        View title_lnr;
        TextView title;

        View tc_lnr;
        TextView tc_price;
        TextView tc_state;
        View tc_tool;
        View tc_remove;
        ImageView tc_image_remove;
        ImageView tc_image_add;
        TextView tc_text_count;

        ImageView image;
        TextView name;
        TextView state;
        TextView price;
        View ll_tool;
        View ll_remove;
        ImageView image_remove;
        ImageView image_add;
        TextView text_count;

        View ll_like;
        TextView text_like;
        TextView text_unlike;
    }

}
