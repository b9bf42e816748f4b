/*
 * Renders a list of CarRowsBean rows, each showing name, line total and count, with minus and plus
 * buttons. A tap is passed to the RightAdapterListener as the row position and a delta of -1 or 1,
 * but only while the flag set through setEnable is true. When the flag is false, the button area
 * is disabled and drawn at half opacity. Row views are reused through a ViewHolder stored as each
 * row view's tag.
 */
package net.telvonix.jsgxdc.ui.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import net.telvonix.jsgxdc.R;

public class CarListAdapter extends BaseAdapter {

    private Context context;
    private List<CarRowsBean> list;
    private RightAdapterListener listener;
    /**
     * Defaults to false, so taps do nothing until setEnable(true). Clicks read the flag when they
     * happen, so they react at once, while the dimming only changes when rows are bound again.
     */
    private boolean isEnable;

    public CarListAdapter(Context context, List<CarRowsBean> list, RightAdapterListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so layout attributes on the XML root are
            // not applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_car_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.text_price = (TextView) convertView.findViewById(R.id.text_price);
            viewHolder.text_count = (TextView) convertView.findViewById(R.id.text_count);
            viewHolder.image_remove = (ImageView) convertView.findViewById(R.id.image_remove);
            viewHolder.image_add = (ImageView) convertView.findViewById(R.id.image_add);
            viewHolder.ll_tool = convertView.findViewById(R.id.ll_tool);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarRowsBean bean = list.get(position);
        viewHolder.text_name.setText(bean.name);
        // The string price goes through Float and back to a string before BigDecimal multiplies it
        // by count; for price "12.5" and count 3 the text is "¥ 37.5". A price that cannot be
        // parsed as a float throws here.
        viewHolder.text_price.setText("¥ " + new BigDecimal(Float.toString(Float.valueOf(bean.price)))
                .multiply(BigDecimal.valueOf(bean.count)).toPlainString());
        viewHolder.text_count.setText(bean.count + "");

        // Listeners are rebuilt on every bind so that a recycled view reports the position it now
        // shows, not the one it was created for.
        viewHolder.image_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnable)
                    listener.onItemNumberChange(position, -1);
            }
        });
        viewHolder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnable)
                    listener.onItemNumberChange(position, 1);
            }
        });

        viewHolder.ll_tool.setEnabled(isEnable);
        if (isEnable) {
            viewHolder.ll_tool.setAlpha(1f);
        } else {
            viewHolder.ll_tool.setAlpha(0.5f);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView text_name;
        TextView text_price;
        TextView text_count;
        ImageView image_remove;
        ImageView image_add;
        View ll_tool;
    }

    /**
     * num is the change to apply to the row's count, -1 from the minus button and 1 from the plus
     * button.
     */
    public interface RightAdapterListener {
        void onItemNumberChange(int position, int num);
    }
}
