/*
 * List adapter that keeps its rows in objects and hands each row's view to getItemView. setObjects
 * replaces the list and addObjects appends to it; both then notify the list view to redraw.
 */
package net.telvonix.jsgxdc.ui.base_activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T; subclasses draw one row in getItemView.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {

    private List<T> objects = new ArrayList<T>();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public List<T> getObjects() {
        return objects;
    }

    public void setObjects(List<T> objects) {
        // The given list itself is kept, so addObjects later appends into the caller's list.
        this.objects = objects;
        notifyDataSetChanged();
    }

    public void addObjects(List<? extends T> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range, including negative ones, give null instead of throwing.
        return position < 0 || position >= objects.size() ? null : objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
