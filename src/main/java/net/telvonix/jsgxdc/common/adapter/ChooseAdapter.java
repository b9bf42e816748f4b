package net.telvonix.jsgxdc.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice rows for a ListView in CHOICE_MODE_SINGLE; the subclass gives each row's text.
 */
public abstract class ChooseAdapter<T> extends BaseAdapter {
    private List<T> objects = new ArrayList<>();

    public abstract String generateChoice(T t);

    public void setObjects(List<T> objects) {
        this.objects = objects == null ? new ArrayList<T>() : objects;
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
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((CheckedTextView) convertView).setText(generateChoice(getItem(position)));
        return convertView;
    }
}
