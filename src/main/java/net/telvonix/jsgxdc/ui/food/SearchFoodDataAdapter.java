/*
 * Displays the flattened order list built by SearchFoodDataActivity. Beans with parent true render
 * as group headers showing title and total; all others render as detail rows with name, number and
 * price. The bottom view closes each group after its last detail row. setData replaces the list
 * wholesale and redraws.
 */
package net.telvonix.jsgxdc.ui.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;

public class SearchFoodDataAdapter extends BaseAdapter {

    List<SearchFoodDataResp.RowsBean.DetailBean> data = new ArrayList<>();
    Context context;

    public SearchFoodDataAdapter(Context context) {
        this.context = context;
    }

    public List<SearchFoodDataResp.RowsBean.DetailBean> getData() {
        // For a null list, returns a new empty list that is not stored, so adding to it does not
        // reach the adapter.
        return data == null ? new ArrayList<SearchFoodDataResp.RowsBean.DetailBean>() : data;
    }

    public void setData(List<SearchFoodDataResp.RowsBean.DetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null-safe because setData accepts whatever list it is given.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the row id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_searchfooddata, null);
            holder.title_lnr = view.findViewById(R.id.searchfooddata_title_lnr);
            holder.title = (TextView) view.findViewById(R.id.searchfooddata_title);
            holder.total = (TextView) view.findViewById(R.id.searchfooddata_total);
            holder.detail_lnr = view.findViewById(R.id.searchfooddata_detail_lnr);
            holder.name = (TextView) view.findViewById(R.id.searchfooddata_name);
            holder.number = (TextView) view.findViewById(R.id.searchfooddata_number);
            holder.price = (TextView) view.findViewById(R.id.searchfooddata_price);
            holder.bottom = view.findViewById(R.id.searchfooddata_bottom);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SearchFoodDataResp.RowsBean.DetailBean bean = data.get(i);
        if (bean.parent) {
            holder.title_lnr.setVisibility(View.VISIBLE);
            holder.detail_lnr.setVisibility(View.GONE);
            // Headers always hide the bottom view, because a recycled view may have come from a
            // detail row that showed it.
            holder.bottom.setVisibility(View.GONE);
            holder.title.setText(bean.name);
            holder.total.setText("¥ " + bean.price);
        } else {
            holder.title_lnr.setVisibility(View.GONE);
            holder.detail_lnr.setVisibility(View.VISIBLE);
            holder.name.setText(bean.name);
            holder.number.setText(bean.number);
            holder.price.setText("¥ " + bean.price);
            // Shows the bottom view only on a group's last detail row: the next row is a header,
            // or this is the final row. The short-circuit order keeps data.get(i + 1) from reading
            // past the end. For rows [H, d, d, H, d], indices 2 and 4 show the bottom view.
            if ((i < getCount() - 1 && data.get(i + 1).parent) || i == getCount() - 1) {
                holder.bottom.setVisibility(View.VISIBLE);
            } else {
                holder.bottom.setVisibility(View.GONE);
            }

        }

        return view;
    }

    class ViewHolder {
        View title_lnr;
        TextView title;
        TextView total;
        View detail_lnr;
        TextView name;
        TextView number;
        TextView price;
        View bottom;
    }
}
