/*
 * Binds OperateListBean rows to list item views, reusing each inflated row through a ViewHolder
 * stored in the view's tag. getView formats two fields before display and writes the formatted
 * values back into the bean, so the shared list keeps them for later binds. getItem and getItemId
 * return fixed values, so the fragment reads rows from the list itself.
 */
package net.telvonix.jsgxdc.ui.operate.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;

public class OperateListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the same list instance the fragment fills; getCount reads its current size each
     * time.
     */
    private List<OperateListBean> list;

    public OperateListAdapter(Context context, List<OperateListBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already holds its holder in its tag, so the id lookups happen once per
        // inflated row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_operate_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textStatus = (TextView) view.findViewById(R.id.textStatus);
            viewHolder.textTitle = (TextView) view.findViewById(R.id.textTitle);
            viewHolder.textContent = (TextView) view.findViewById(R.id.textContent);
            viewHolder.textLogic = (TextView) view.findViewById(R.id.textLogic);
            viewHolder.textTime = (TextView) view.findViewById(R.id.textTime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        OperateListBean operateListBean = list.get(i);
        if (TextUtils.isEmpty(operateListBean.logicMachine)) {
            // Writes into the bean itself, so the placeholder also remains in the list after this
            // row scrolls away.
            operateListBean.logicMachine = "无";
        }
        if (!TextUtils.isEmpty(operateListBean.time) && operateListBean.time.length() > 16) {
            // A time of 19 characters keeps its first 16; the bean is changed in place, so later
            // binds see the short value and skip this step.
            operateListBean.time = operateListBean.time.substring(0, 16);
        }
        viewHolder.textStatus.setText(operateListBean.status);
        viewHolder.textTitle.setText(operateListBean.operateName);
        viewHolder.textContent.setText(operateListBean.operateDesc);
        viewHolder.textLogic.setText("逻辑设备：" + operateListBean.logicMachine);
        viewHolder.textTime.setText(operateListBean.time);

        return view;
    }

    private class ViewHolder {
        TextView textStatus;
        TextView textTitle;
        TextView textContent;
        TextView textLogic;
        TextView textTime;
    }
}
