/*
 * Declares a list adapter contract that groups items into numbered sections, each with a header
 * view and its own item count.
 */
package net.telvonix.jsgxdc.ui.filemanager_activity.StickyheaderGridview.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    public int getNumHeaders();
    public View getHeaderView(int section, View convertView, ViewGroup parent);
    public int getCountForHeader(int header);
;

}
