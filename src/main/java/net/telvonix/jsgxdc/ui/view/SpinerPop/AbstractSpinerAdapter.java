package net.telvonix.jsgxdc.ui.view.SpinerPop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

/**
 * The drop-down list of a SpinerPopWindow: one text row per item.
 */
public class AbstractSpinerAdapter<T> extends IBaseAdapter<T> {

    public interface IOnItemSelectListener {
        /**
         * view is the view the popup was shown under, pos the index of the picked item.
         */
        void onItemClick(View view, int pos);
    }

    private Context context;
    private int selectedPos;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<T> objects, int selIndex) {
        this.selectedPos = selIndex;
        setObjects(objects);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.spiner_item_layout, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.spiner_item_text);
        textView.setText(String.valueOf(getItem(position)));
        textView.setSelected(position == selectedPos);
        return convertView;
    }
}
