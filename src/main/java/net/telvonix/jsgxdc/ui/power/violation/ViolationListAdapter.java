/*
 * Binds a list of violation rows to list item views, reusing recycled rows through a ViewHolder
 * kept in each view's tag. setList swaps the backing list and calls notifyDataSetChanged so the
 * list redraws. getCount treats a null list as empty, and getView reads rows straight from the
 * list by position.
 */
package net.telvonix.jsgxdc.ui.power.violation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.util.SplitUtil;

public class ViolationListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; setList replaces it.
     */
    private List<ViolationBean.RowsBean> list;

    public ViolationListAdapter(Context context, List<ViolationBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ViolationBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return null==list?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always 0; row data is read by position only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and looks up its six text views only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.violation_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.break_name = (TextView) convertView.findViewById(R.id.break_nam);
            viewHolder.break_status = (TextView) convertView.findViewById(R.id.break_status);
            viewHolder.break_company = (TextView) convertView.findViewById(R.id.break_company);
            viewHolder.break_time = (TextView) convertView.findViewById(R.id.break_date);
            viewHolder.break_people = (TextView) convertView.findViewById(R.id.break_people);
            viewHolder.break_money = (TextView) convertView.findViewById(R.id.break_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViolationBean.RowsBean bean = list.get(position);
        viewHolder.break_name.setText(bean.getName());
        viewHolder.break_status.setText(SplitUtil.getNameBy1(bean.getStatus()));
        viewHolder.break_company.setText(bean.getCompany());
        viewHolder.break_time.setText(bean.getTime());
        viewHolder.break_people.setText(bean.getPeople());
        // Appends the currency unit to the amount, so 200 shows as 200元; a null value would read
        // null元 through string concatenation.
        viewHolder.break_money.setText(bean.getMoney() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView break_name, break_status, break_company;
        TextView break_people, break_money;
        TextView break_time;
    }
}
