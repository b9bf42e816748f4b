/*
 * Lists two kinds of items in one list, ticket types and standard ticket rows, both in the same
 * list_item_chose layout. Clicks go to one listener: a type calls onTypeSelect, anything else
 * onGoodSelect. The list is a mixed Object list, so the item's class decides both the text and the
 * callback.
 */
package net.telvonix.jsgxdc.ui.operate.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * Ticket types (tap drills in) followed by standard tickets (tap picks one).
 */
public class OperateStandardAdapter extends IBaseAdapter<Object> {
    /**
     * Must be set before any row is tapped, since onClick calls it without a null check.
     */
    private OnGoodSelectListener selectListener;

    public void setSelectListener(OnGoodSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Empties the shared list in place and redraws, e.g. before showing another type's children.
     */
    public void clearObjects() {
        getObjects().clear();
        notifyDataSetChanged();
    }

    @Override
    public void addObjects(List<?> list) {
        // A null list adds nothing but still triggers a redraw.
        if (list != null) getObjects().addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Two types are reported so recycled rows stay with their own kind, though both use the same
     * layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a TypesBean; anything else is 1 and is treated as a RowsBean.
        return getItem(position) instanceof OperateStandardListBean.TypesBean ? 0 : 1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chose, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textview);
        final Object item = getItem(position);
        // Any item that is not a TypesBean is cast to RowsBean, so only these two classes may be
        // added.
        if (item instanceof OperateStandardListBean.TypesBean) {
            // The trailing " >" marks a type the user can drill into.
            textView.setText(((OperateStandardListBean.TypesBean) item).getTypename() + " >");
        } else {
            OperateStandardListBean.RowsBean row = (OperateStandardListBean.RowsBean) item;
            // A checked row gets a "✔ " prefix; the flag is read at bind time, so a redraw is
            // needed after changing it.
            textView.setText((row.isChecked() ? "✔ " : "") + row.getOperateName());
        }
        // Reattached on each bind because a recycled view may now hold a different item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof OperateStandardListBean.TypesBean) {
                    selectListener.onTypeSelect((OperateStandardListBean.TypesBean) item);
                } else {
                    selectListener.onGoodSelect((OperateStandardListBean.RowsBean) item);
                }
            }
        });
        return convertView;
    }

    public interface OnGoodSelectListener {
        void onGoodSelect(OperateStandardListBean.RowsBean good);

        void onTypeSelect(OperateStandardListBean.TypesBean typesBean);
    }
}
