package net.telvonix.jsgxdc.ui.view.SpinerPop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;

/**
 * The drop-down list of a SpinerPopWindow: one text row per item.
 */
public class AbstractSpinerAdapter<T> extends BaseAdapter {

    public interface IOnItemSelectListener {
        /**
         * view is the view the popup was shown under, pos the index of the picked item.
         */
        void onItemClick(View view, int pos);
    }

    private Context context;
    private List<T> objects = new ArrayList<T>();
    private int selectedPos;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<T> objects, int selIndex) {
        this.objects = objects != null ? objects : new ArrayList<T>();
        this.selectedPos = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.spiner_item_layout, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.spiner_item_text);
        textView.setText(String.valueOf(getItem(position)));
        textView.setSelected(position == selectedPos);
        return convertView;
    }
}
