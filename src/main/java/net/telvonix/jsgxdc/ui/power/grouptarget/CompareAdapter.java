/*
 * Binds CompareItem rows into a list: each row shows the organisation name, its month value and
 * its change from last month. The unit label and the precision of the month value depend on
 * whether titlename equals "供电标煤耗". The header strip is visible only on the first row, and the
 * year-on-year column always shows a dash. setDatas swaps in a new list and triggers a redraw.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;

public class CompareAdapter extends BaseAdapter {

    /**
     * Replaced as a whole by setDatas and may become null, in which case the list shows no rows.
     */
    List<CompareItem> datas=new ArrayList<>();
    Context context;
    /**
     * Two decimals for every difference and for the month value under "供电标煤耗"; four decimals for
     * the month value under any other title.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");  //保留两位小数
    private DecimalFormat decimalFormatFour=new DecimalFormat("0.0000");  //保留四位小数
    private String titlename;

    public CompareAdapter(Context context,String titlename) {
        this.context = context;
         this.titlename=titlename;
    }


    /**
     * Returns the live list, so changes made to it appear only after notifyDataSetChanged is
     * called.
     */
    public List<CompareItem> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list reference without copying it, then redraws the list.
     */
    public void setDatas(List<CompareItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; a position out of range throws from List.get.
        return datas==null?null:datas.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across setDatas calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their views looked up once; recycled rows get their holder
        // back from the view tag.
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_compare_ratio_item_adapter, null);
            holder.activity_analysis_adapter_item_title=(LinearLayout) convertView.findViewById(R.id.activity_analysis_adapter_item_title);
            holder.activity_analysis_adapter_item_title_view=convertView.findViewById(R.id.activity_analysis_adapter_item_title_view);
            holder.fragment_compare_ratio_company=(TextView)convertView.findViewById(R.id.fragment_compare_ratio_company);
            holder.fragment_compare_ratio_month=(TextView)convertView.findViewById(R.id.fragment_compare_ratio_month);
            holder.fragment_compare_ratio_compare_to_lastyear=(TextView)convertView.findViewById(R.id.fragment_compare_ratio_compare_to_lastyear);
            holder.fragment_compare_ratio_compare_to_lastmonth=(TextView)convertView.findViewById(R.id.fragment_compare_ratio_compare_to_lastmonth);
            holder.titleText=(TextView)convertView.findViewById(R.id.activity_analysis_home_year_title);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        CompareItem bean=datas.get(position);
        // Exact string match, so any other title, including null, gets the m3/kWh label.
        if ("供电标煤耗".equals(titlename)){
            holder.titleText.setText("单位g/kWh");
        }else {
            holder.titleText.setText("单位m3/kWh");
        }
        // Visibility is set in both directions because a recycled row keeps whatever visibility it
        // last had.
        holder.activity_analysis_adapter_item_title.setVisibility(position==0?View.VISIBLE:View.GONE);
        float huanbi = bean.month - bean.lastcuryear;
        // Month-on-month change. For example, month 305.5 and lastmonth 300.25 give 5.25, shown as
        // "+5.25"; a negative value keeps its own minus sign, and zero shows "0.00" without a
        // plus.
        float yueHuanBi = bean.month-bean.lastmonth;
        // The two branches differ only in the precision of the month value; the difference always
        // uses two decimals.
        if ("供电标煤耗".equals(titlename)) {
            holder.fragment_compare_ratio_company.setText(bean.orgname);
            holder.fragment_compare_ratio_month.setText(decimalFormat.format(bean.month));  //月累计
            //同比
            holder.fragment_compare_ratio_compare_to_lastyear.setText("—");
            if (yueHuanBi > 0) {
                holder.fragment_compare_ratio_compare_to_lastmonth.setText("+" + decimalFormat.format(yueHuanBi));
            } else {
                holder.fragment_compare_ratio_compare_to_lastmonth.setText(decimalFormat.format(yueHuanBi));
            }
        }else {
            holder.fragment_compare_ratio_company.setText(bean.orgname);
            // Four decimals, so 0.01234 is shown as "0.0123".
            holder.fragment_compare_ratio_month.setText(decimalFormatFour.format(bean.month));  //月累计
            //同比
            holder.fragment_compare_ratio_compare_to_lastyear.setText("—");
            if (yueHuanBi > 0) {
                holder.fragment_compare_ratio_compare_to_lastmonth.setText("+" + decimalFormat.format(yueHuanBi));
            } else {
                holder.fragment_compare_ratio_compare_to_lastmonth.setText(decimalFormat.format(yueHuanBi));
            }

        }

        return convertView;
    }



    /**
     * Caches each row's subviews so findViewById runs only once per inflated row.
     */
    class ViewHolder{
        private LinearLayout activity_analysis_adapter_item_title;
        private View activity_analysis_adapter_item_title_view;
        private TextView fragment_compare_ratio_company;
        private TextView fragment_compare_ratio_month;
        private TextView fragment_compare_ratio_compare_to_lastyear;
        private TextView fragment_compare_ratio_compare_to_lastmonth;
        private TextView titleText;


    }
}
