/*
 * Shows a list of operation steps, one row per SafeBean, with a numbered label, the step's
 * operation text, an execution switch and a photo and attachment area. Only the next pending step
 * can be acted on: a row's switch is enabled when its own status is not "1" and the row before it
 * (or nothing, for the first row) has status "1". Flipping an enabled switch passes the row
 * position to the item-click listener. The photo button calls the add listener, which reads the
 * row position from the button's tag. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package net.telvonix.jsgxdc.ui.operate.operate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.ui.view.SwitchButton;

public class SafeAdapter extends BaseAdapter {

    private Context context;

    private List<SafeBean> list;

    private View.OnClickListener addListener;

    private AdapterView.OnItemClickListener onItemClickListener;

    private ListView listView;

    public SafeAdapter(Context context, List<SafeBean> list, ListView listView, AdapterView.OnItemClickListener onItemClickListener,
                       View.OnClickListener addListener) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.onItemClickListener = onItemClickListener;
        this.addListener = addListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Rows are addressed by position only, so callers index the backing list themselves instead of
     * using getItem or getItemId.
     */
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
        // A new row finds its child views once and caches them in the holder. The photo button
        // gets the shared add listener here because that listener does not depend on the row; the
        // row position reaches it through the tag set further down.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_check_item, null);
            viewHolder = new ViewHolder();
            viewHolder.label_sht = (TextView) convertView.findViewById(R.id.label_sht);
            viewHolder.lim_sht = (TextView) convertView.findViewById(R.id.lim_sht);
            viewHolder.danger_is_exec = (SwitchButton) convertView.findViewById(R.id.danger_is_exec);
            viewHolder.imageLayout = (ImageLayout) convertView.findViewById(R.id.imageLayout);
            viewHolder.take_photo = (ImageView) viewHolder.imageLayout.findViewById(R.id.take_photo);

            viewHolder.take_photo.setOnClickListener(addListener);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SafeBean safeBean = list.get(position);
        // The label is 1-based, so position 0 shows "( 1 )".
        viewHolder.label_sht.setText("操作项目(" + " " + (position + 1) + " )");
        viewHolder.lim_sht.setText(safeBean.handlerOperate);

        boolean hasPrePosCheck;
        // The old listener is removed before setChecked. Otherwise restoring the checked state on
        // a recycled row would fire the listener of the row it last showed and start an upload for
        // the wrong step.
        viewHolder.danger_is_exec.setOnCheckedChangeListener(null);
        viewHolder.danger_is_exec.setChecked("1".equals(safeBean.execStatus));
        // The first row has no predecessor, so it counts as unlocked. For position 1, the switch
        // opens only when position 0 has execStatus "1".
        if (position == 0) {
            hasPrePosCheck = true;
        } else {
            hasPrePosCheck = "1".equals(list.get(position - 1).execStatus);
        }

        // Visibility is reset on every bind, because a recycled row may have been set to GONE
        // while it showed a locked row.
        viewHolder.imageLayout.setVisibility(View.VISIBLE);
        // Example: with statuses "1","1","0","0", position 2 is enabled because its predecessor is
        // done, and position 3 stays locked because position 2 is not.
        if (!"1".equals(safeBean.execStatus) && hasPrePosCheck) {
            viewHolder.danger_is_exec.setEnabled(true);
            viewHolder.danger_is_exec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any change, on or off, reports this row's position. The parent and view
                    // arguments are null, so the listener must rely on the position alone.
                    onItemClickListener.onItemClick(null, null, position, 0);
                }
            });
            viewHolder.imageLayout.setEditable(true);
            // Only editable rows tag the photo button with their position, which the add listener
            // casts back to an Integer.
            viewHolder.take_photo.setTag(position);
        } else {
            viewHolder.danger_is_exec.setEnabled(false);
            viewHolder.imageLayout.setEditable(false);
            // A locked row that has neither photos nor attachments hides the image area entirely.
            if (safeBean.paths.size() == 0
                    && safeBean.attach.size() == 0) {
                viewHolder.imageLayout.setVisibility(View.GONE);
            }
        }

        viewHolder.imageLayout.setPaths(safeBean.paths);
        viewHolder.imageLayout.setDocs(safeBean.attach);
        return convertView;

    }

    /**
     * Caches the row's child views so that recycled rows skip repeated findViewById calls.
     */
    private class ViewHolder {
        TextView label_sht, lim_sht;
        SwitchButton danger_is_exec;
        ImageLayout imageLayout;
        ImageView take_photo;
    }
}
