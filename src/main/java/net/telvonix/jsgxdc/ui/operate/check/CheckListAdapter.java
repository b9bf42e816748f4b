/*
 * Renders each check item as two texts and a switch, and enforces strict order: a row's switch is
 * enabled only while the row is not executed and the row before it is. Flipping an enabled switch
 * only calls the supplied listener with the row position; the adapter never changes execStatus
 * itself and relies on its owner to update the list and redraw.
 */
package net.telvonix.jsgxdc.ui.operate.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.SwitchButton;

/**
 * 检查项列表适配器
 */
public class CheckListAdapter extends BaseAdapter {

    private Context context;
    private List<CheckListBean> list;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, so changes made by the owner show after notifyDataSetChanged.
     */
    public CheckListAdapter(Context context, List<CheckListBean> list, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_check_item, null);
            viewHolder = new ViewHolder();
            viewHolder.label_sht = (TextView) view.findViewById(R.id.label_sht);
            viewHolder.lim_sht = (TextView) view.findViewById(R.id.lim_sht);
            viewHolder.danger_is_exec = (SwitchButton) view.findViewById(R.id.danger_is_exec);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CheckListBean bean = list.get(position);
        viewHolder.label_sht.setText(bean.dangePoint);
        viewHolder.lim_sht.setText(bean.handlerOperate);
        // Clears the listener before setChecked so a recycled view does not fire the previous
        // row's listener while its state is set.
        viewHolder.danger_is_exec.setOnCheckedChangeListener(null);
        viewHolder.danger_is_exec.setChecked("1".equals(bean.execStatus));

        //如果前一条数据执行状态是未执行的，禁止操作本条数据
        boolean preIsChecked;
        // The first row counts as having an executed predecessor. With statuses "1","1",null,null
        // only the third row is enabled: the first two are already executed and the fourth waits
        // on the third.
        if (position == 0) {
            preIsChecked = true;
        } else {
            preIsChecked = "1".equals(list.get(position - 1).execStatus);
        }
        if (!"1".equals(bean.execStatus) && preIsChecked) {
            viewHolder.danger_is_exec.setEnabled(true);
            viewHolder.danger_is_exec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Passes only the position; parent, view and id are null or 0, so the listener
                    // must rely on position alone.
                    onItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        } else {
            viewHolder.danger_is_exec.setEnabled(false);
        }
        return view;
    }

    private class ViewHolder {
        TextView label_sht, lim_sht;
        SwitchButton danger_is_exec;
    }
}
