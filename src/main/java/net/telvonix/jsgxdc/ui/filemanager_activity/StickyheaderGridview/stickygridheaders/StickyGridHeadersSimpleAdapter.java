/*
 * Declares a list adapter contract in which each item position reports a header id and supplies
 * the header view for that position.
 */
package net.telvonix.jsgxdc.ui.filemanager_activity.StickyheaderGridview.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    public long getHeaderId(int position);
    public View getHeaderView(int position, View convertView, ViewGroup parent);
    ;
}
