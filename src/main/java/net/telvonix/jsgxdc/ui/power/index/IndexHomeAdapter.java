/*
 * Lists plant rows for the home pages. Each row shows a name, a total and a rate, an optional
 * icon, a left column of unit-capacity groups, and right columns with one product cell and one
 * rate cell per unit. setDatas replaces the list and sets the warning-color flag from the first
 * item's org type. getView rebuilds every row from scratch, and getColor picks each number's color
 * from that flag.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;

public class IndexHomeAdapter extends BaseAdapter {
    Context context;
    List<IndexHomeItem>datas = new ArrayList<>();
    /**
     * True when the first item of the most recent non-empty list belongs to a SHUI-type org; it
     * turns on warning colors in getColor.
     */
    boolean shui =  false;


    public IndexHomeAdapter(Context context) {
        this.context = context;
    }

    public List<IndexHomeItem> getDatas() {
        return datas;
    }

    public void setDatas(List<IndexHomeItem> datas) {
        this.datas = datas;
        // The list must not be null here; an empty list leaves shui unchanged from the previous
        // data.
        if(datas.size()>0){
            shui = OrgEnum.getOrgEnum(datas.get(0).orgno).getType() == OrgTypeEnum.SHUI;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null?null:datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored, so the containers
        // start empty; reusing the old view would add unit cells on top of the earlier ones.
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_indexhome, null);
        LinearLayout indexhomeitemricontainer = (LinearLayout) convertView.findViewById(R.id.indexhome_item_ricontainer);
        LinearLayout indexhome_item_ricontainerrate = (LinearLayout) convertView.findViewById(R.id.indexhome_item_ricontainerrate);
        LinearLayout indexhomeitemleftcontainer = (LinearLayout) convertView.findViewById(R.id.indexhome_item_leftcontainer);
        TextView indexhomeitemorgname = (TextView) convertView.findViewById(R.id.indexhome_item_orgname);
        TextView indexhome_item_total_product = (TextView) convertView.findViewById(R.id.indexhome_item_total_product);
        TextView indexhome_item_total_productrate = (TextView) convertView.findViewById(R.id.indexhome_item_total_productrate);
        ImageView indexhome_item_icon = (ImageView) convertView.findViewById(R.id.indexhome_item_icon);

        IndexHomeItem item = datas.get(position);
        indexhomeitemorgname.setText(item.orgname);
        indexhome_item_total_product.setText(item.total);
        indexhome_item_total_productrate.setText(item.rate);

        // Totals and products warn below -5 and rates below -1.
        indexhome_item_total_product.setTextColor(getColor(item.total,-5));
        indexhome_item_total_productrate.setTextColor(getColor(item.rate,-1));

        // An icon value of -1 means there is no icon and hides the view.
        if(item.icon == -1){
            indexhome_item_icon.setVisibility(View.GONE);
        }else{
            indexhome_item_icon.setVisibility(View.VISIBLE);
            indexhome_item_icon.setImageResource(item.icon);
        }
        //左右列表
        for (String capture: item.unitcapture.keySet()) {
            View leftcellView = LayoutInflater.from(context).inflate(R.layout.indexhome_item_leftunit, null);
            TextView unitcapter_value = (TextView) leftcellView.findViewById(R.id.indexhome_item_value);
            if("9".equals(item.orgno)) {
                unitcapter_value.setText(item.unitcapture.get(capture) + "×" + capture + "+24");
            }else{
                unitcapter_value.setText(item.unitcapture.get(capture) + "×" + capture );
            }
            indexhomeitemleftcontainer.addView(leftcellView);
        }
        for (int i = 0; i < item.units.size(); i++) {
            IndexHomeItem.IndexUnit indexUnit = item.units.get(i);
            View rightcellView = LayoutInflater.from(context).inflate(R.layout.indexhome_item_rightunit, null);
            TextView indexhomeitemproduct = (TextView) rightcellView.findViewById(R.id.indexhome_item_product);
            ImageView indexhomeitemstate = (ImageView) rightcellView.findViewById(R.id.indexhome_item_state);
            TextView indexhomeitemunitname = (TextView) rightcellView.findViewById(R.id.indexhome_item_unitname);
            indexhomeitemunitname.setText(indexUnit.unitname);
            // State strings are compared exactly: 1.00 gives red, 2.00 yellow, and anything else,
            // including other number formats, green.
            if (indexUnit.state.equals("1.00")) {
                indexhomeitemstate.setImageResource(R.drawable.circle_red_tag);
            } else if (indexUnit.state.equals("2.00")) {
                indexhomeitemstate.setImageResource(R.drawable.circle_yellow_tag);
            } else {
                indexhomeitemstate.setImageResource(R.drawable.circle_green_tag);
            }
            indexhomeitemproduct.setText(indexUnit.product);
            indexhomeitemricontainer.addView(rightcellView);

            View rightrateView = LayoutInflater.from(context).inflate(R.layout.indexhome_item_rightunitrate, null);
            TextView indexhomeitemproductrate = (TextView) rightrateView.findViewById(R.id.indexhome_item_productrate);
            indexhomeitemproductrate.setText(indexUnit.rate);

            indexhomeitemproduct.setTextColor(getColor(indexUnit.product,-5));
            indexhomeitemproductrate.setTextColor(getColor(indexUnit.rate,-1));

            indexhome_item_ricontainerrate.addView(rightrateView);
        }

        return convertView;
    }




    /**
     * 设置字体颜色
     */
    private int getColor(String value,int min_warn_value){
        // The warning color applies only on a SHUI page and only to a non-empty value below
        // min_warn_value, e.g. a rate of -2.5 is below -1 and warns while -0.5 does not. The check
        // short-circuits, so a non-numeric value throws NumberFormatException only when shui is
        // true.
        boolean hasanomy = shui && !TextUtils.isEmpty(value) && Double.parseDouble(value)< min_warn_value;
        return hasanomy?context.getResources().getColor(R.color.common_oring):context.getResources().getColor(R.color.power_text);
    }
}
