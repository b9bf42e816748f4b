/*
 * Lists safety-measure groups, showing each SafeOptBean's TTK_SHT and, when it has items, their
 * count as "(n项)". The list may be absent until setSAFE_OPT supplies it. isClickable answers per
 * position from the shared SafeOptData.jsonSafeOpt entry keyed by ttkTyp.
 */
package net.telvonix.jsgxdc.ui.workbill.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.workbill.SafeOptData;

/**
 * 安全措施适配器
 */
public class SafeOptAdapter extends BaseAdapter {

    private Context context;
    private List<SafeOptBean> SAFE_OPT;
    /**
     * Key into SafeOptData.jsonSafeOpt for isClickable; it stays null until setTtkTyp is called.
     */
    private String ttkTyp;

    public SafeOptAdapter(Context context, List<SafeOptBean> SAFE_OPT) {
        this.context = context;
        this.SAFE_OPT = SAFE_OPT;
    }

    /**
     * Leaves SAFE_OPT null, so the list shows as empty until setSAFE_OPT is called.
     */
    public SafeOptAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setTtkTyp(String ttkTyp) {
        this.ttkTyp = ttkTyp;
    }

    /**
     * Replaces the list reference and redraws at once.
     */
    public void setSAFE_OPT(List<SafeOptBean> SAFE_OPT) {
        this.SAFE_OPT = SAFE_OPT;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return SAFE_OPT == null ? 0 : SAFE_OPT.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Rows are recycled: the holder is kept in the view's tag, and only the texts are
        // refreshed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.safe_opt_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.safe_opt_item_desc = (TextView) convertView.findViewById(R.id.safe_opt_item_desc);
            viewHolder.safe_opt_item_count = (TextView) convertView.findViewById(R.id.safe_opt_item_count);
            viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.arrow_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SafeOptBean bean = SAFE_OPT.get(position);

        viewHolder.safe_opt_item_desc.setText(bean.TTK_SHT);

        // A null item list clears the count text, so a recycled row does not keep a previous
        // count; an empty list shows "(0项)".
        if (SAFE_OPT.get(position).safeOptItems != null) {
            int count = SAFE_OPT.get(position).safeOptItems.size();
            viewHolder.safe_opt_item_count.setText("(" + count + "项)");
        } else {
            viewHolder.safe_opt_item_count.setText("");
        }

        viewHolder.rightImage.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Reads this group's entry in SafeOptData.jsonSafeOpt and tests whether the position is one of
     * its comma-separated entries. A stored "0,2" makes positions 0 and 2 clickable. A missing key
     * gives "" and so false.
     */
    public boolean isClickable(int position){
        String ttkTypos = SafeOptData.jsonSafeOpt.optString(ttkTyp, "");
        return Arrays.asList(ttkTypos.split(",")).contains(String.valueOf(position));
    }

    class ViewHolder {
        TextView safe_opt_item_desc;
        TextView safe_opt_item_count;
        ImageView rightImage;
    }
}
