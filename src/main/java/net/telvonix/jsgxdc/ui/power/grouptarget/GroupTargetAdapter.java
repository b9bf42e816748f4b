/*
 * Renders one list row per GroupTargetItem. setDatas swaps in the item list and asks the list to
 * redraw, and getView builds or reuses a row whose child views are cached in a ViewHolder stored
 * as the row's tag. For each row, getView first shows the multi-value panel, hides the
 * three-by-three panel and fills the shared fields with the item's raw strings or "0.00". It then
 * picks at most one branch by comparing targetid with TargetEnum names. Each branch sets the icon
 * and unit labels, may rewrite values through formatParsed or a number cast, and shows or hides
 * sections. Branches write default strings back into empty fields of the item itself, so items in
 * the list handed out by getDatas change as rows are drawn.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.util.DataFormatUtil;

public class GroupTargetAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts as an empty list rather than null. setDatas may still store null, which getCount and
     * getItem treat as an empty list.
     */
    List<GroupTargetItem> datas = new ArrayList<GroupTargetItem>();

    /**
     * Used only to parse incoming strings, never to format output. Its US symbols fix '.' as the
     * decimal separator whatever the device locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
    private DecimalFormat decimalFormatTwo = new DecimalFormat("0.00");
    /**
     * The output patterns take the default locale's symbols. On a device whose decimal separator
     * is a comma, "1.5" parsed with the US parser shows "1,5" through the one-decimal pattern.
     */
    private DecimalFormat decimalFormatOne = new DecimalFormat("0.0");
    private DecimalFormat decimalFormatThree = new DecimalFormat("0.000");
    private DecimalFormat decimalFormatFour = new DecimalFormat("0.0000");

    public GroupTargetAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy. Items in it may already have empty fields replaced by
     * defaults once getView has drawn them.
     */
    public List<GroupTargetItem> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list reference itself and triggers a redraw. Later edits to that same
     * list show only after another notifyDataSetChanged, and a null list makes the view empty.
     */
    public void setDatas(List<GroupTargetItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Returns null when the list is null; an out-of-range position still throws from List.get.
     */
    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    /**
     * Ids are plain positions, so they change whenever items are inserted or removed and do not
     * follow an item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds one row: inflate or reuse, reset the two panels, write the common fields, then run at
     * most one targetid branch. It reads datas directly; the list only asks for positions below
     * getCount, so datas is non-null here.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // A new row is inflated only when no recycled view is offered. All findViewById
            // lookups happen once, here, and the holder is kept as the view's tag for the else
            // path to cast back.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_group_target_item_adapter, null);
            vh.image_type = (ImageView) convertView.findViewById(R.id.image_type);
            vh.group_target_type = (TextView) convertView.findViewById(R.id.group_target_type);
            vh.name_typeText = (TextView) convertView.findViewById(R.id.name_type);
            vh.target_number_Text = (TextView) convertView.findViewById(R.id.activity_group_target_number_Text);
            vh.today_fadian_unit = (TextView) convertView.findViewById(R.id.today_fadian_unit);

            vh.group_multi_lnr = (LinearLayout) convertView.findViewById(R.id.group_multi_lnr);

            vh.yesterday_fadianText = (TextView) convertView.findViewById(R.id.yesterday_fadian);
            vh.yesterday_fadian_unitText = (TextView) convertView.findViewById(R.id.yesterday_fadian_unit);

            vh.month_fadianText = (TextView) convertView.findViewById(R.id.month_fadian);
            vh.month_fadian_unitText = (TextView) convertView.findViewById(R.id.month_fadian_unit);

            vh.year_fadianText = (TextView) convertView.findViewById(R.id.year_fadian);
            vh.year_fadian_unitText = (TextView) convertView.findViewById(R.id.year_fadian_unit);

            vh.avg_monthText = (TextView) convertView.findViewById(R.id.avg_month);
            vh.avgmonth_fadian_unitText = (TextView) convertView.findViewById(R.id.avgmonth_fadian_unit);

            vh.avg_yearText = (TextView) convertView.findViewById(R.id.avg_year);
            vh.avgyear_fadian_unitText = (TextView) convertView.findViewById(R.id.avgyear_fadian_unit);

            vh.yesterdayLayout = (LinearLayout) convertView.findViewById(R.id.yesterdayLayout);
            vh.MonthLayout = (LinearLayout) convertView.findViewById(R.id.MonthLayout);
            vh.yearLayout = (LinearLayout) convertView.findViewById(R.id.yearLayout);
            vh.avgMonthLayout = (LinearLayout) convertView.findViewById(R.id.avgMonthLayout);
            vh.avgYearLayout = (LinearLayout) convertView.findViewById(R.id.avgYearLayout);
            vh.image_type_Layout = (LinearLayout) convertView.findViewById(R.id.image_type_Layout);

            vh.Line_View1 = convertView.findViewById(R.id.Line_View1);
            vh.Line_View2 = convertView.findViewById(R.id.Line_View2);
            vh.Line_View3 = convertView.findViewById(R.id.Line_View3);
            vh.Line_View4 = convertView.findViewById(R.id.Line_View4);

            //===综合厂用电率===
            vh.group_zhcydl_lnr = (LinearLayout) convertView.findViewById(R.id.group_zhcydl_lnr);
            vh.zhcydl_rm_yesterday_fadianText = (TextView) convertView.findViewById(R.id.zhcydl_rm_yesterday_fadian);
            vh.zhcydl_rm_avg_monthText = (TextView) convertView.findViewById(R.id.zhcydl_rm_avg_month);
            vh.zhcydl_rm_avg_yearText = (TextView) convertView.findViewById(R.id.zhcydl_rm_avg_year);
            vh.zhcydl_rq_yesterday_fadianText = (TextView) convertView.findViewById(R.id.zhcydl_rq_yesterday_fadian);
            vh.zhcydl_rq_avg_monthText = (TextView) convertView.findViewById(R.id.zhcydl_rq_avg_month);
            vh.zhcydl_rq_avg_yearText = (TextView) convertView.findViewById(R.id.zhcydl_rq_avg_year);
            vh.zhcydl_sd_yesterday_fadianText = (TextView) convertView.findViewById(R.id.zhcydl_sd_yesterday_fadian);
            vh.zhcydl_sd_avg_monthText = (TextView) convertView.findViewById(R.id.zhcydl_sd_avg_month);
            vh.zhcydl_sd_avg_yearText = (TextView) convertView.findViewById(R.id.zhcydl_sd_avg_year);

            convertView.setTag(vh);
        } else {
            // A recycled row brings its holder and also every text, icon and visibility it showed
            // for its previous item, which is why the steps below reset or overwrite them.
            vh = (ViewHolder) convertView.getTag();
        }

        // Undoes a possible ZHCYDLBD row. That branch is the only one that hides group_multi_lnr
        // and shows group_zhcydl_lnr, so without this reset a recycled row would keep the wrong
        // panel.
        vh.group_multi_lnr.setVisibility(View.VISIBLE);
        vh.group_zhcydl_lnr.setVisibility(View.GONE);

        GroupTargetItem bean = datas.get(position);

        vh.group_target_type.setText(bean.targetname);
        vh.name_typeText.setText(bean.mainlabel);

        // Empty means null or zero length, as TextUtils.isEmpty tests it. A string of spaces is
        // not empty and is shown as it is. Several branches below overwrite these texts with
        // reformatted values.
        if (TextUtils.isEmpty(bean.mainvalue)) {
            vh.target_number_Text.setText("0.00");
        } else {
            vh.target_number_Text.setText(bean.mainvalue );

        }
        if (TextUtils.isEmpty(bean.yesterday)) {
            vh.yesterday_fadianText.setText("0.00");
        } else {
            vh.yesterday_fadianText.setText(bean.yesterday);
        }
        if (TextUtils.isEmpty(bean.month)) {
            vh.month_fadianText.setText("0.00");
        } else {
            vh.month_fadianText.setText(bean.month);
        }
        if (TextUtils.isEmpty(bean.year)) {
            vh.year_fadianText.setText("0.00");
        } else {
            vh.year_fadianText.setText(bean.year);
        }
        if (TextUtils.isEmpty(bean.avgmonth)) {
            vh.avg_monthText.setText("0.00");
        } else {
            vh.avg_monthText.setText(bean.avgmonth);
        }
        if (TextUtils.isEmpty(bean.avgyear)) {
            vh.avg_yearText.setText("0.00");
        } else {
            vh.avg_yearText.setText(bean.avgyear);
        }
        // Every branch repeats the targetid test and compares with the enum constant's toString,
        // so targetid must match that name exactly, case included. If it matches none, only the
        // common fields change, and icon, units and section visibility stay as the inflated or
        // recycled view had them. FDFH shows yesterday and both averages in MW and keeps the raw
        // text.
        if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.FDFH.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.fdfh);
            vh.today_fadian_unit.setText("MW     ");
            vh.yesterday_fadian_unitText.setText("MW");
            vh.avgmonth_fadian_unitText.setText("MW");
            vh.avgyear_fadian_unitText.setText("MW");
            vh.yesterdayLayout.setVisibility(View.VISIBLE);
            vh.MonthLayout.setVisibility(View.GONE);
            vh.yearLayout.setVisibility(View.GONE);
            vh.avgMonthLayout.setVisibility(View.VISIBLE);
            vh.avgYearLayout.setVisibility(View.VISIBLE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.GONE);
            vh.Line_View3.setVisibility(View.VISIBLE);
            vh.Line_View4.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.GDFH.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.gdfh);
            vh.today_fadian_unit.setText("MW     ");
            vh.yesterday_fadian_unitText.setText("MW");
            vh.avgmonth_fadian_unitText.setText("MW");
            vh.avgyear_fadian_unitText.setText("MW");
            vh.yesterdayLayout.setVisibility(View.VISIBLE);
            vh.MonthLayout.setVisibility(View.GONE);
            vh.yearLayout.setVisibility(View.GONE);
            vh.avgMonthLayout.setVisibility(View.VISIBLE);
            vh.avgYearLayout.setVisibility(View.VISIBLE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.GONE);
            vh.Line_View3.setVisibility(View.VISIBLE);
            vh.Line_View4.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.FDL.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.fdl);
            vh.today_fadian_unit.setText("亿kWh");
            vh.month_fadian_unitText.setText("亿kWh");
            vh.year_fadian_unitText.setText("亿kWh");
            // Defaults are written into the item, not just the view. An empty mainvalue was shown
            // as "0.00" above and ends up as "0.000" after formatting.
            if (TextUtils.isEmpty(bean.mainvalue)) {
                bean.mainvalue = "0.000";
            }
            if (TextUtils.isEmpty(bean.month)) {
                bean.month = "0.000";
            }
            if (TextUtils.isEmpty(bean.year)) {
                bean.year = "0.000";
            }
            // NumberFormat.parse(String) reads a leading number and ignores trailing text, so
            // "1.5x" gives 1.5. Each field is parsed on its own, and a field with no leading
            // number keeps its raw text.
            // Parsed values are re-rendered with exactly three decimals whatever the incoming
            // precision. For example "5" shows "5.000" and "1.23456" shows "1.235".
            vh.year_fadianText.setText(formatParsed(decimalFormatThree, bean.year));
            // The main number comes from mainvalue.
            vh.target_number_Text.setText(formatParsed(decimalFormatThree, bean.mainvalue));
            vh.month_fadianText.setText(formatParsed(decimalFormatThree, bean.month));
            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.VISIBLE);
            vh.yearLayout.setVisibility(View.VISIBLE);
            vh.avgMonthLayout.setVisibility(View.GONE);
            vh.avgYearLayout.setVisibility(View.GONE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.VISIBLE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.SWDL.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.swdl);
            vh.today_fadian_unit.setText("亿kWh");
            vh.month_fadian_unitText.setText("亿kWh");
            vh.year_fadian_unitText.setText("亿kWh");
            if (TextUtils.isEmpty(bean.mainvalue)) {
                bean.mainvalue = "0.000";
            }
            if (TextUtils.isEmpty(bean.month)) {
                bean.month = "0.000";
            }
            if (TextUtils.isEmpty(bean.year)) {
                bean.year = "0.000";
            }
            vh.year_fadianText.setText(formatParsed(decimalFormatThree, bean.year));
            vh.target_number_Text.setText(formatParsed(decimalFormatThree, bean.mainvalue));
            vh.month_fadianText.setText(formatParsed(decimalFormatThree, bean.month));
            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.VISIBLE);
            vh.yearLayout.setVisibility(View.VISIBLE);
            vh.avgMonthLayout.setVisibility(View.GONE);
            vh.avgYearLayout.setVisibility(View.GONE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.VISIBLE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.ZHCYDLBD.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.zhcydl);
            vh.today_fadian_unit.setText("%        ");
            vh.avgmonth_fadian_unitText.setText("%");
            vh.avgyear_fadian_unitText.setText("%");
            vh.group_multi_lnr.setVisibility(View.GONE);
            vh.group_zhcydl_lnr.setVisibility(View.VISIBLE);

            // childRows must hold at least three entries, or get throws IndexOutOfBoundsException.
            // Entry 0 fills the rm cells, entry 1 the rq cells and entry 2 the sd cells, each with
            // its yesterday, avgmonth and avgyear.
            vh.zhcydl_rm_yesterday_fadianText.setText(    DataFormatUtil.format(bean.childRows.get(0).yesterday ,  "0.00" ) );
            vh.zhcydl_rm_avg_monthText.setText(  DataFormatUtil.format(bean.childRows.get(0).avgmonth ,   "0.00" )  );
            vh.zhcydl_rm_avg_yearText.setText( DataFormatUtil.format(bean.childRows.get(0).avgyear  , "0.00" ))  ;
            vh.zhcydl_rq_yesterday_fadianText.setText(DataFormatUtil.format(bean.childRows.get(1).yesterday ,  "0.00" )  );
            vh.zhcydl_rq_avg_monthText.setText(DataFormatUtil.format(bean.childRows.get(1).avgmonth ,   "0.00" ));
            vh.zhcydl_rq_avg_yearText.setText( DataFormatUtil.format(bean.childRows.get(1).avgyear , "0.00" ));
            vh.zhcydl_sd_yesterday_fadianText.setText(DataFormatUtil.format(bean.childRows.get(2).yesterday ,  "0.00" ));
            vh.zhcydl_sd_avg_monthText.setText( DataFormatUtil.format(bean.childRows.get(2).avgmonth ,   "0.00" ));
            vh.zhcydl_sd_avg_yearText.setText(DataFormatUtil.format(bean.childRows.get(2).avgyear,  "0.00" ));

            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.GONE);
            vh.yearLayout.setVisibility(View.GONE);
            vh.avgMonthLayout.setVisibility(View.VISIBLE);
            vh.avgYearLayout.setVisibility(View.VISIBLE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.GONE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.BMH.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.gdbmh);
            vh.today_fadian_unit.setText("g/kWh");
            vh.avgmonth_fadian_unitText.setText("g/kWh");
            vh.avgyear_fadian_unitText.setText("g/kWh");
            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.GONE);
            vh.yearLayout.setVisibility(View.GONE);
            vh.avgMonthLayout.setVisibility(View.VISIBLE);
            vh.avgYearLayout.setVisibility(View.VISIBLE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.GONE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.BQH.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.gdbq);
            vh.today_fadian_unit.setText("m3/kWh");
            vh.avgmonth_fadian_unitText.setText("m3/kWh");
            vh.avgyear_fadian_unitText.setText("m3/kWh");
            if (TextUtils.isEmpty(bean.mainvalue)) {
                bean.mainvalue = "0.000";
            }
            if (TextUtils.isEmpty(bean.avgmonth)) {
                bean.avgmonth = "0.000";
            }
            if (TextUtils.isEmpty(bean.avgyear)) {
                bean.avgyear = "0.000";
            }
            // For example, avgyear "0.3" becomes float 0.3 and shows "0.3000", and "0.12345"
            // rounds to "0.1235".
            vh.avg_yearText.setText(formatParsed(decimalFormatFour, bean.avgyear));
            vh.target_number_Text.setText(formatParsed(decimalFormatFour, bean.mainvalue));
            vh.avg_monthText.setText(formatParsed(decimalFormatFour, bean.avgmonth));

            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.GONE);
            vh.yearLayout.setVisibility(View.GONE);
            vh.avgMonthLayout.setVisibility(View.VISIBLE);
            vh.avgYearLayout.setVisibility(View.VISIBLE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.GONE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.GRL.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.qc_grl);
            vh.today_fadian_unit.setText("GJ");
            vh.month_fadian_unitText.setText("GJ");
            vh.year_fadian_unitText.setText("万GJ");
            // These defaults change the empty case. The common step wrote "0.00", but "0.00"
            // parsed and cast to int shows "0".
            if (TextUtils.isEmpty(bean.mainvalue)) {
                bean.mainvalue = "0.00";
            }
            if (TextUtils.isEmpty(bean.month)) {
                bean.month = "0.00";
            }
            if (TextUtils.isEmpty(bean.year)) {
                bean.year = "0.00";
            }
            // Each Double.parseDouble is inside its own try, so a non-numeric GRL value keeps its
            // raw text. The int cast truncates toward zero: "1234.9" shows "1234" and "-3.7"
            // shows "-3".
            try {
                // Values beyond int range clamp in the cast: "3e9" shows "2147483647". "NaN"
                // parses and casts to 0, so it shows "0".
                vh.target_number_Text.setText(((int) Double.parseDouble(bean.mainvalue))+"");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                vh.month_fadianText.setText(((int) Double.parseDouble(bean.month))+"");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                // Double.parseDouble rejects trailing text, so "1.5x" fails here and leaves the
                // raw text from the common step. A year of "123456" is passed on as 12.3456, with
                // 3 as the second argument.
                vh.year_fadianText.setText(DataFormatUtil.format( Double.parseDouble(bean.year)/10000, 3));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.VISIBLE);
            vh.yearLayout.setVisibility(View.VISIBLE);
            vh.avgMonthLayout.setVisibility(View.GONE);
            vh.avgYearLayout.setVisibility(View.GONE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.VISIBLE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bean.targetid) && (TargetEnum.LYXSS.toString().equals(bean.targetid) || TargetEnum.RQL.toString().equals(bean.targetid))) {
            if (TargetEnum.LYXSS.toString().equals(bean.targetid)) {
                vh.image_type.setBackgroundResource(R.drawable.qc_lyxss);
                vh.today_fadian_unit.setText("h");
                vh.month_fadian_unitText.setText("h");
                vh.year_fadian_unitText.setText("h");
            } else if (TargetEnum.RQL.toString().equals(bean.targetid)) {
                vh.image_type.setBackgroundResource(R.drawable.qc_rql);
                vh.today_fadian_unit.setText("万m3");
                vh.month_fadian_unitText.setText("万m3");
                vh.year_fadian_unitText.setText("万m3");
            }
            // With these defaults, an empty mainvalue shows "0.0" and an empty month shows "0".
            if (TextUtils.isEmpty(bean.mainvalue)) {
                bean.mainvalue = "0.0";
            }
            if (TextUtils.isEmpty(bean.month)) {
                bean.month = "0";
            }
            if (TextUtils.isEmpty(bean.year)) {
                bean.year = "0";
            }
            // Each field is parsed on its own; a field with no leading number keeps its raw text.
            // The year is shown with float's own toString, not a DecimalFormat. 1234.5 shows
            // "1234.5", 0 shows "0.0", and values of 10^7 or more switch to exponent form, such as
            // "1.0E7".
            try {
                vh.year_fadianText.setText(decimalFormat.parse(bean.year).floatValue() + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // DecimalFormat rounds half-even by default, so "2.25" shows "2.2".
            vh.target_number_Text.setText(formatParsed(decimalFormatOne, bean.mainvalue));
            try {
                // month is truncated to int before display, so "12.7" shows "12".
                vh.month_fadianText.setText((int) decimalFormat.parse(bean.month).floatValue() + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.VISIBLE);
            vh.yearLayout.setVisibility(View.VISIBLE);
            vh.avgMonthLayout.setVisibility(View.GONE);
            vh.avgYearLayout.setVisibility(View.GONE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.VISIBLE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bean.targetid) && TargetEnum.RLBML.toString().equals(bean.targetid)) {
            vh.image_type.setBackgroundResource(R.drawable.qc_rlbml);
            vh.today_fadian_unit.setText("t");
            vh.month_fadian_unitText.setText("万t");
            vh.year_fadian_unitText.setText("万t");
            if (TextUtils.isEmpty(bean.mainvalue)) {
                bean.mainvalue = "0.000";
            }
            if (TextUtils.isEmpty(bean.month)) {
                bean.month = "0.000";
            }
            if (TextUtils.isEmpty(bean.year)) {
                bean.year = "0.00";
            }
            // No division is applied, so each number is shown as it arrives, next to either the t
            // or the 万t unit.
            vh.year_fadianText.setText(formatParsed(decimalFormatThree, bean.year));
            vh.target_number_Text.setText(formatParsed(decimalFormatThree, bean.mainvalue));
            vh.month_fadianText.setText(formatParsed(decimalFormatThree, bean.month));
            vh.yesterdayLayout.setVisibility(View.GONE);
            vh.MonthLayout.setVisibility(View.VISIBLE);
            vh.yearLayout.setVisibility(View.VISIBLE);
            vh.avgMonthLayout.setVisibility(View.GONE);
            vh.avgYearLayout.setVisibility(View.GONE);
            vh.Line_View1.setVisibility(View.GONE);
            vh.Line_View2.setVisibility(View.VISIBLE);
            vh.Line_View3.setVisibility(View.GONE);
            vh.Line_View4.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Parses value with the US-symbol parser, narrows the result to float and renders it with out.
     * Every caller fills empty fields with defaults first, so value is never null or empty here.
     * Float keeps about seven significant digits: "1234567.891" becomes 1234567.875 and shows
     * "1234567.875" with three decimals.
     */
    private String formatParsed(DecimalFormat out, String value) {
        try {
            return out.format(decimalFormat.parse(value).floatValue());
        } catch (ParseException e) {
            e.printStackTrace();
            // Text with no leading number comes back unchanged, so the view shows the incoming
            // string.
            return value;
        }
    }

    /**
     * Caches the row's child views, found once in getView and kept as the row's tag. The first
     * group serves the single-value panel group_multi_lnr. The last nine TextViews form the
     * three-by-three cells of group_zhcydl_lnr and are read only by the ZHCYDLBD branch.
     */
    class ViewHolder {
        private ImageView image_type;
        private TextView group_target_type;
        private TextView name_typeText;
        private TextView target_number_Text;
        private TextView today_fadian_unit;

        private LinearLayout group_multi_lnr;

        private TextView yesterday_Text;
        private TextView yesterday_fadianText;
        private TextView yesterday_fadian_unitText;

        private TextView month_Text;
        private TextView month_fadianText;
        private TextView month_fadian_unitText;

        private TextView year_Text;
        private TextView year_fadianText;
        private TextView year_fadian_unitText;

        private TextView avg_monthText;
        private TextView avgmonth_fadian_unitText;

        private TextView avg_yearText;
        private TextView avgyear_fadian_unitText;

        private LinearLayout yesterdayLayout;
        private LinearLayout MonthLayout;
        private LinearLayout yearLayout;
        private LinearLayout avgMonthLayout;
        private LinearLayout avgYearLayout;
        private LinearLayout image_type_Layout;
        /**
         * Every branch sets Line_View1 to GONE. Line_View2 shows only alongside the month and year
         * layouts, Line_View3 only for FDFH and GDFH, and Line_View4 whenever the average layouts
         * show.
         */
        private View Line_View1;
        private View Line_View2;
        private View Line_View3;
        private View Line_View4;

        private LinearLayout group_zhcydl_lnr;
        private TextView zhcydl_rm_yesterday_fadianText;
        private TextView zhcydl_rm_avg_monthText;
        private TextView zhcydl_rm_avg_yearText;
        private TextView zhcydl_rq_yesterday_fadianText;
        private TextView zhcydl_rq_avg_monthText;
        private TextView zhcydl_rq_avg_yearText;
        private TextView zhcydl_sd_yesterday_fadianText;
        private TextView zhcydl_sd_avg_monthText;
        private TextView zhcydl_sd_avg_yearText;
    }

}
