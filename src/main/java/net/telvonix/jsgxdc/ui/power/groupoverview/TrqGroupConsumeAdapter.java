/*
 * Binds each TrqGroupConsumeBean to a list row showing its station, orgname, apply and approve
 * text. Rows are reused: an inflated view carries its ViewHolder as its tag, so the child views
 * are looked up only once per view. The last row also shows a totals section with the float sums
 * of apply and approve over the whole list. Both sums are recomputed each time that last row is
 * bound.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.IBaseAdapter;

public class TrqGroupConsumeAdapter extends IBaseAdapter<TrqGroupConsumeBean> {
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // A new holder is made only when there is no view to reuse; otherwise the recycled view's
        // stored holder is used.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_trq_group_consume_item, parent, false);
            holder.stationTxt = (TextView) convertView.findViewById(R.id.station);
            holder.orgnameTxt = (TextView) convertView.findViewById(R.id.orgname);
            holder.applyTxt = (TextView) convertView.findViewById(R.id.apply);
            holder.approveTxt = (TextView) convertView.findViewById(R.id.approve);

            holder.sumLyt = (LinearLayout) convertView.findViewById(R.id.sumLyt);
            holder.sumapplyTxt = (TextView) convertView.findViewById(R.id.sumapply);
            holder.sumapproveTxt = (TextView) convertView.findViewById(R.id.sumapprove);

            // Storing the holder as the tag is what lets the else branch recover it when this view
            // comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TrqGroupConsumeBean bean = getItem(position);

        holder.stationTxt.setText(bean.station);
        holder.orgnameTxt.setText(bean.orgname);
        holder.applyTxt.setText(bean.apply);
        holder.approveTxt.setText(bean.approve);


        // The totals belong to the last position only, so the sum section stays hidden on every
        // other row.
        if (position == getCount() - 1) {
            holder.sumLyt.setVisibility(View.VISIBLE);

            // Appending "" turns the float sum into text through Float.toString, so totals of 12.5
            // and 3 show as "15.5", and whole totals keep a trailing ".0".
            holder.sumapplyTxt.setText(getSumApply() + "");
            holder.sumapproveTxt.setText(getSumApprove() + "");

        } else {
            // Hiding it here is needed because a recycled view may come from a last row where the
            // section was made visible.
            holder.sumLyt.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Adds getApply() of every item; empty or unparseable entries count as 0, and a null list
     * gives 0.
     */
    private float getSumApply() {
        float sum = 0;
        if (getObjects() != null) {

            for (TrqGroupConsumeBean bean : getObjects()) {
                sum += bean.getApply();
            }
        }
        return sum;

    }

    /**
     * Same as getSumApply but over getApprove(), so the two totals follow the same rules for bad
     * input.
     */
    private float getSumApprove() {
        float sum = 0;
        if (getObjects() != null) {

            for (TrqGroupConsumeBean bean : getObjects()) {
                sum += bean.getApprove();
            }
        }
        return sum;
    }


    /**
     * Caches the row's child views; it is stored as the row view's tag.
     */
    class ViewHolder {
        TextView stationTxt;
        TextView orgnameTxt;
        TextView applyTxt;
        TextView approveTxt;


        LinearLayout sumLyt;
        TextView sumapplyTxt;
        TextView sumapproveTxt;

    }
}
