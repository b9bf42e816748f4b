/*
 * Shows one list row per FactoryTargetItem and picks each row's icon, labels, units, number format
 * and visible value rows by matching the item's targetid against TargetEnum names. getView
 * inflates a row only when no recycled view is offered and keeps the row's child views in a
 * ViewHolder stored as the view's tag. On every bind it first resets the shared parts of the row
 * to defaults taken from the bean. Then at most one branch of a long else-if chain overrides those
 * defaults. Some branches also show a group header above the row, and the TargetEnum.SSLL header
 * opens IndexLLActivity with the adapter's orgno. Data enter only through setDatas, which swaps
 * the list and asks the list view to redraw.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.index.IndexLLActivity;
import net.telvonix.jsgxdc.util.SplitUtil;

/**
 * 指标体系适配器
 */
public class FactoryTargetAdapter extends BaseAdapter {
    /**
     * The list the rows are drawn from. It starts empty and is replaced as a whole by setDatas.
     * getView reads it by position, so it must not change size without a following
     * notifyDataSetChanged.
     */
    List<FactoryTargetItem> datas =new ArrayList<FactoryTargetItem>();
    /**
     * Default formatter for most values. For example 3.14159 shows "3.14" and 2 shows "2.00".
     * DecimalFormat rounds half-even by default, so 0.125 shows "0.12".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    /**
     * Whole-number formatter for the TargetEnum.QXS, GQL, SQL, YMGYL and YMXHL values. 7.6 shows
     * "8", and under half-even rounding 2.5 shows "2".
     */
    private DecimalFormat decimalFormat1 = new DecimalFormat("0");//不保留小数

    /**
     * Used only for the year value of the TargetEnum.FDL, SWDL, SHOUWANGDL and CSDL rows, where
     * 1.23456 shows "1.235".
     */
    private DecimalFormat decimalFormatThree = new DecimalFormat("0.000");//构造方法的字符格式这里如果小数不足3位,会以0补足.
    /**
     * Used only by the TargetEnum.BQH row for its main, monthly-average and yearly-average values.
     * 0.123456 shows "0.1235" and 0.28 shows "0.2800".
     */
    private DecimalFormat decimalFormatFour = new DecimalFormat("0.0000");//构造方法的字符格式这里如果小数不足4位,会以0补足.
    /**
     * Used to inflate rows, read colours and start IndexLLActivity from the SSLL header. The
     * intent gets no new-task flag, so an Activity context is expected here.
     */
    Context context ;
    /**
     * Read only by the TargetEnum.ZHCYDLBD branch, where OrgTypeEnum.SHUI selects the shorter
     * indicator label.
     */
    OrgTypeEnum orgtype;
    /**
     * Read only when the SSLL header is clicked, and passed on unchanged as the "orgno" extra.
     */
    String orgno;
    /**
     * Keeps the three values for later binds. The list starts empty, so the list view draws
     * nothing until setDatas supplies items.
     */
    public FactoryTargetAdapter (Context context,OrgTypeEnum orgtype,String orgno )
    {
        this.context = context ;
        this.orgtype = orgtype;
        this.orgno = orgno;
    }


    /**
     * Returns the list the adapter draws from, not a copy. Changes made through it appear only
     * after notifyDataSetChanged.
     */
    public List<FactoryTargetItem> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list reference as is and triggers a redraw. Null is allowed: getCount
     * then reports zero, so getView is never asked for a row.
     */
    public void setDatas(List<FactoryTargetItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing, which is what keeps setDatas(null)
        // workable.
        return datas == null ?0: datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list. A position past the end still throws from List.get.
        return datas == null ?null: datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids move with the items whenever setDatas reorders
        // the list.
        return position;
    }

    /**
     * Builds or reuses one row, and the order of work matters. The holder is created or fetched
     * first, then shared fields are reset to defaults from the bean, and only then does the
     * targetid chain override them. This keeps a recycled row that last showed another indicator
     * from carrying over the parts reset here.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The layout is inflated once and
        // every child lookup is done and cached here, so later binds of this view skip
        // findViewById entirely.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout_ attributes on the item's root element are
            // not applied from the list.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment__factory_target_adapter_item, null);
            // Each id must exist in the item layout. A missing one leaves a null field that the
            // unconditional setText or setVisibility calls below would throw on.
            holder.activity_factory_target_adapter_item_view = convertView.findViewById(R.id.activity_factory_target_adapter_item_view);
            holder.activity_analysis_adapter_item_title_Layout = (LinearLayout)convertView.findViewById(R.id.activity_analysis_adapter_item_title_Layout);
            holder.title_Text = (TextView)convertView.findViewById(R.id.activity_analysis_adapter_item_title);
            holder.image_type = (ImageView)convertView.findViewById(R.id.image_type);
            holder.targetid_type = (TextView)convertView.findViewById(R.id.targetid_type);

            holder.mainLnr = (LinearLayout)convertView.findViewById(R.id.activity_factory_target_main_lnr);
            holder.name_typeText = (TextView)convertView.findViewById(R.id.activity_factory_target_name_Text);
            holder.target_number_Text = (TextView) convertView.findViewById(R.id.activity_factory_target_fadian_Text);
            holder.Line_View2 = convertView.findViewById(R.id.Line_View2);
            holder.right_group = (LinearLayout)convertView.findViewById(R.id.right_group);
            holder.yesterday_fadianText= (TextView)convertView.findViewById(R.id.factory_target_yesterday_fadian_text) ;
            holder.yesterday_fadian_unitText = (TextView)convertView.findViewById(R.id.yesterday_fadian_unit);
            holder. month_fadianLabel = (TextView)convertView.findViewById(R.id.factory_target_month_fadian_label) ;
            holder.month_fadianText = (TextView)convertView.findViewById(R.id.factory_target_month_fadian_text) ;
            holder.month_fadian_unitText = (TextView)convertView.findViewById(R.id.month_fadian_unit) ;
            holder.year_fadianLabel = (TextView)convertView.findViewById(R.id.factory_target_year_fadian_label)  ;
            holder.year_fadianText = (TextView)convertView.findViewById(R.id.factory_target_year_fadian_text);
            holder.year_fadian_unitText = (TextView)convertView.findViewById(R.id.year_fadian_unit);

            holder.avg_monthText_label = (TextView)convertView.findViewById(R.id.factory_target_avgmonth_fadian_text_label)  ;
            holder.avg_monthText  =(TextView)convertView.findViewById(R.id.factory_target_avgmonth_fadian_text) ;
            holder.avg_month_fadian_unitText= (TextView)convertView.findViewById(R.id.avgmonth_fadian_unit) ;
            holder.avg_yearText= (TextView)convertView.findViewById(R.id.factory_target_avgyear_fadian_text) ;
            holder.avg_year_fadian_unitText = (TextView)convertView.findViewById(R.id.avgyear_fadian_unit) ;

            holder.kytsLabel =(TextView)convertView.findViewById(R.id.factory_target_kyts_label);
            holder.kytsText =(TextView)convertView.findViewById(R.id.factory_target_kyts_fadian_text);
            holder.kyts_unitText =(TextView)convertView.findViewById(R.id.avgyear_kyts_unit);

            holder.yesterdayLayout =(LinearLayout)convertView.findViewById(R.id.yesterdayLayout);
            holder.MonthLayout =(LinearLayout)convertView.findViewById(R.id.monthLayout);
            holder.yearLayout=(LinearLayout)convertView.findViewById(R.id.yearLayout);
            holder.avgMonthLayout =(LinearLayout)convertView.findViewById(R.id.avgMonthLayout);
            holder.avgYearLayout =(LinearLayout)convertView.findViewById(R.id.avgYearLayout);
            holder.kytsLayout =(LinearLayout)convertView.findViewById(R.id.kytsLayout);
            // Storing the holder in the tag is what lets the else branch recover the cached
            // children of a recycled row.
            convertView.setTag(holder);
        } else {
            // A reused row still holds whatever the previous item put in it, which is why the
            // reset block below runs before any branch.
            holder = (ViewHolder) convertView.getTag();
        }
        // Indexing is safe because getCount returned the list size. A null list never reaches
        // here, since its count is zero.
        final FactoryTargetItem bean = datas.get(position);
        // Defaults come straight from the bean: indicator name, main label and main value to two
        // decimals. Branches below overwrite some of these; for example, FHL replaces the main
        // value with rate.
        holder.targetid_type.setText(bean.targetname);
        holder.name_typeText.setText(bean.mainlabel);
        holder.target_number_Text.setText(decimalFormat.format(bean.mainvalue));
        // The average, month and year labels are reset on every bind because several branches
        // rename them. SSKSW, for example, turns the month row into yesterday's maximum, and the
        // SSKZB rows turn the average row into a limit.
        holder.avg_monthText_label.setText("月均");

        // Secondary values get the same two-decimal default. A branch that needs whole numbers or
        // more decimals reformats its own fields after this.
        holder.yesterday_fadianText.setText(decimalFormat.format(bean.yesterday));
        holder. month_fadianLabel .setText("当月");
        holder.month_fadianText.setText(decimalFormat.format(bean.month));
        holder.year_fadianLabel .setText("当年");
        holder.year_fadianText.setText(decimalFormat.format(bean.year));

        holder.avg_monthText.setText(decimalFormat.format(bean.avgmonth));
        holder.avg_yearText.setText(decimalFormat.format(bean.avgyear));
        // Both colours go back to the normal text colour because the SSKZB branches paint one of
        // these red when a value exceeds rate. Without this a recycled row could stay red.
        holder.target_number_Text.setTextColor(context.getResources().getColor(R.color.power_text));
        holder.month_fadianText.setTextColor(context.getResources().getColor(R.color.power_text));
        // These undo what the YXRZ branch changes: it hides the main block and the indicator name,
        // left-aligns the kyts text and hides its unit.
        holder.mainLnr.setVisibility(View.VISIBLE);
        holder.title_Text.setVisibility(View.GONE);
        holder.kytsText.setGravity(Gravity.CENTER);
        holder.kyts_unitText.setVisibility(View.VISIBLE);
        holder.targetid_type.setVisibility(View.VISIBLE);
        // The group header and the view beside it start hidden. Only branches that open a group
        // show them again, so every other row appears without a header.
        holder.activity_factory_target_adapter_item_view.setVisibility(View.GONE);
        holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.GONE);
        // Only the SSLL header opens a screen; a recycled row must not keep its listener.
        holder.activity_analysis_adapter_item_title_Layout.setOnClickListener(null);
        // setOnClickListener marks a view clickable even when given null. Clickability must
        // therefore be switched off after clearing the listener, or the header would still react
        // to touches.
        holder.activity_analysis_adapter_item_title_Layout.setClickable(false);
        // The divider and the right-hand value group are shown by default. The single-value rows
        // SSLL, LJLL, YQLJLL and EQLJLL hide both.
        holder.Line_View2.setVisibility(View.VISIBLE);
        holder.right_group.setVisibility(View.VISIBLE);
        // Each test compares targetid with a TargetEnum name, and the isEmpty guard makes a null
        // or empty id skip every branch and keep the defaults. CSFDFH always opens the load group
        // header and reuses the month and year rows for yesterday's maximum and minimum, both in
        // MW.
        if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.CSFDFH.toString().equals(bean.targetid)){
            holder.title_Text.setVisibility(View.VISIBLE);
            holder.activity_factory_target_adapter_item_view.setVisibility(View.GONE);
            holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
            holder.title_Text.setText("负荷参数");
            holder.image_type.setBackgroundResource(R.drawable.qc_zfh);
            holder.month_fadianLabel .setText("昨日最大");
            holder.month_fadianText.setText(decimalFormat.format(bean.maxyesterday));
            holder.year_fadianLabel .setText("昨日最小");
            holder.year_fadianText.setText(decimalFormat.format(bean.minyesterday));
            holder.yesterday_fadian_unitText.setText("");
            holder.month_fadian_unitText.setText("MW");
            holder.year_fadian_unitText.setText("MW");
            holder.avg_month_fadian_unitText.setText("");
            holder.avg_year_fadian_unitText.setText("");
            holder.MonthLayout.setVisibility(View.VISIBLE);
            holder.yearLayout.setVisibility(View.VISIBLE);
            holder.yesterdayLayout.setVisibility(View.GONE);
            holder.avgMonthLayout.setVisibility(View.GONE);
            holder.avgYearLayout .setVisibility(View.GONE);
            holder.kytsLayout.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.FDFH.toString().equals(bean.targetid)){
            // FDFH shows the group header only at the first position. At any later position its
            // header stays hidden from the reset above.
            if(position==0) {
                holder.title_Text.setVisibility(View.VISIBLE);
                holder.activity_factory_target_adapter_item_view.setVisibility(View.GONE);
                holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
                holder.title_Text.setText("负荷参数");
            }
            // From here the FDFH row shows yesterday plus the monthly and yearly averages, all in
            // MW, with the month and year rows hidden.
            holder.image_type.setBackgroundResource(R.drawable.qcfdfh);
            holder.yesterday_fadian_unitText.setText("MW");
            holder.month_fadian_unitText.setText("MW");
            holder.year_fadian_unitText.setText("MW");
            holder.avg_month_fadian_unitText.setText("MW");
            holder.avg_year_fadian_unitText.setText("MW");
            holder. yesterdayLayout.setVisibility(View.VISIBLE);
            holder. MonthLayout.setVisibility(View.GONE);
            holder.yearLayout.setVisibility(View.GONE);
            holder.avgMonthLayout.setVisibility(View.VISIBLE);
            holder.avgYearLayout .setVisibility(View.VISIBLE);
            holder.kytsLayout.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(bean.targetid)&&(TargetEnum.GDFH.toString().equals(bean.targetid)|| TargetEnum.CSFH.toString().equals(bean.targetid))){
            // GDFH and CSFH share one layout: the same icon, MW units, and yesterday plus the two
            // averages.
            holder.image_type.setBackgroundResource(R.drawable.qcgdfh);
            holder.yesterday_fadian_unitText.setText("MW");
            holder.month_fadian_unitText.setText("MW");
            holder.year_fadian_unitText.setText("MW");
            holder.avg_month_fadian_unitText.setText("MW");
            holder.avg_year_fadian_unitText.setText("MW");
            holder. yesterdayLayout.setVisibility(View.VISIBLE);
            holder. MonthLayout.setVisibility(View.GONE);
            holder.yearLayout.setVisibility(View.GONE);
            holder.avgMonthLayout.setVisibility(View.VISIBLE);
            holder.avgYearLayout .setVisibility(View.VISIBLE);
            holder.kytsLayout.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.FHL.toString().equals(bean.targetid)){
            // FHL replaces the bean's name, label and main value, taking the main number from rate
            // instead of mainvalue. Both the month text and the monthly-average text are filled
            // from avgmonth, but the month row is hidden, so only the average row shows it.
            holder.image_type.setBackgroundResource(R.drawable.fhl);
            holder.targetid_type.setText("负荷率");
            holder.yesterday_fadian_unitText.setText("%   ");
            holder.month_fadian_unitText.setText("%   ");
            holder.year_fadian_unitText.setText("%   ");
            holder.avg_month_fadian_unitText.setText("%   ");
            holder.avg_year_fadian_unitText.setText("%   ");
            holder. yesterdayLayout.setVisibility(View.VISIBLE);
            holder. MonthLayout.setVisibility(View.GONE);
            holder.yearLayout.setVisibility(View.GONE);
            holder.avgMonthLayout.setVisibility(View.VISIBLE);
            holder.avgYearLayout .setVisibility(View.VISIBLE);
            holder.kytsLayout.setVisibility(View.GONE);
            holder.name_typeText .setText("实时(%)");
            holder.target_number_Text.setText(decimalFormat.format(bean.rate));
            holder.yesterday_fadianText.setText(decimalFormat.format(bean.yesterday));
            holder.month_fadianText.setText(decimalFormat.format( bean.avgmonth));
            holder.avg_monthText.setText(decimalFormat.format( bean.avgmonth));


            holder.avg_yearText.setText(decimalFormat.format( bean.avgyear));
        }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.SSLL.toString().equals(bean.targetid)) {
           // SSLL opens the heating group, showing the header and the view beside it. The row is
           // reduced to icon, label and main value by hiding the divider and the right group.
           holder.title_Text.setVisibility(View.VISIBLE);
            holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
           holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
           holder.title_Text.setText("供热参数");
           holder.image_type.setBackgroundResource(R.drawable.ssll);
           holder.name_typeText.setText(bean.mainlabel);
           holder.target_number_Text.setText(decimalFormat.format(bean.mainvalue));
           holder.Line_View2.setVisibility(View.GONE);
           holder.right_group.setVisibility(View.GONE);
           // The only click handler the adapter sets. It takes orgno from the adapter rather than
           // the bean and always sends SSLL as targetid. A new listener is made on each bind and
           // is cleared by the reset when the view is reused for another item.
           holder.activity_analysis_adapter_item_title_Layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent();
                   intent.putExtra("orgno",orgno);
                   intent.putExtra("targetid",TargetEnum.SSLL.toString());
                   intent.setClass(context, IndexLLActivity.class);
                   context.startActivity(intent);
                   }
          });
        }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.LJLL.toString().equals(bean.targetid)){
           // LJLL has no header of its own and shows only the main label and value, like SSLL
           // without the click.
           holder.image_type.setBackgroundResource(R.drawable.ljll);
           holder.name_typeText.setText(bean.mainlabel);
           holder.target_number_Text.setText(decimalFormat.format(bean.mainvalue));
           holder.Line_View2.setVisibility(View.GONE);
           holder.right_group.setVisibility(View.GONE);
       }
       else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.GRLT.toString().equals(bean.targetid)){
          // GRLT opens a header with the same title text as SSLL and shows yesterday, month and
          // year in "t". Its average unit fields are not set here, but those rows are hidden.
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("供热参数");
          holder.image_type.setBackgroundResource(R.drawable.ye_ljll);
          holder.yesterday_fadian_unitText.setText("t");
          holder.month_fadian_unitText.setText("t");
          holder.year_fadian_unitText.setText("t");
          holder. yesterdayLayout.setVisibility(View.VISIBLE);
          holder. MonthLayout.setVisibility(View.VISIBLE);
          holder.yearLayout.setVisibility(View.VISIBLE);
          holder.avgMonthLayout.setVisibility(View.GONE);
          holder.avgYearLayout .setVisibility(View.GONE);
          holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.YQLJLL.toString().equals(bean.targetid)){
          // YQLJLL opens a header and, like SSLL, shows only the main value. It gets no click
          // handler, so the header stays non-clickable from the reset.
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("供热参数");
           holder.image_type.setBackgroundResource(R.drawable.ye_ljll);
          holder.name_typeText.setText(bean.mainlabel);
          holder.target_number_Text.setText(decimalFormat.format(bean.mainvalue));
          holder.Line_View2.setVisibility(View.GONE);
          holder.right_group.setVisibility(View.GONE);
       }
       else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.EQLJLL.toString().equals(bean.targetid)){
          // EQLJLL uses the same icon and single-value layout as YQLJLL, without a header.
          holder.image_type.setBackgroundResource(R.drawable.ye_ljll);
          holder.name_typeText.setText(bean.mainlabel);
          holder.target_number_Text.setText(decimalFormat.format(bean.mainvalue));
          holder.Line_View2.setVisibility(View.GONE);
          holder.right_group.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.QXS.toString().equals(bean.targetid)){
          // QXS opens its own group and shows the main value, yesterday, month and year as whole
          // numbers. For example 3.0 shows "3" rather than "3.00".
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("缺陷参数");
          holder.image_type.setBackgroundResource(R.drawable.qxs);
          holder.yesterday_fadian_unitText.setText("个  ");
          holder.month_fadian_unitText.setText("个  ");
          holder.year_fadian_unitText.setText("个  ");
          holder.avg_month_fadian_unitText.setText("个  ");
          holder.avg_year_fadian_unitText.setText("个  ");
          holder.target_number_Text.setText(decimalFormat1.format(bean.mainvalue));
          holder.yesterday_fadianText.setText(decimalFormat1.format(bean.yesterday));
          holder.month_fadianText.setText(decimalFormat1.format(bean.month));
          holder.year_fadianText.setText(decimalFormat1.format(bean.year));
          holder. yesterdayLayout.setVisibility(View.VISIBLE);
          holder. MonthLayout.setVisibility(View.VISIBLE);
          holder.yearLayout.setVisibility(View.VISIBLE);
          holder.avgMonthLayout.setVisibility(View.GONE);
          holder.avgYearLayout .setVisibility(View.GONE);
          holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.XQL.toString().equals(bean.targetid)){
          // XQL writes values with String.valueOf instead of a formatter, so they appear as Java
          // prints a float. 98.5 shows "98.5", 100 shows "100.0", and values below 0.001 print in
          // exponent form such as "1.0E-4".
          holder.image_type.setBackgroundResource(R.drawable.xql);
          holder.yesterday_fadian_unitText.setText("%   ");
          holder.month_fadian_unitText.setText("%   ");
          holder.year_fadian_unitText.setText("%   ");
          holder.avg_month_fadian_unitText.setText("%   ");
          holder.avg_year_fadian_unitText.setText("%   ");
          holder.name_typeText .setText(bean.mainlabel);
          holder.target_number_Text.setText(String.valueOf(bean.mainvalue));
          holder.yesterday_fadianText.setText(String.valueOf(bean.yesterday));
          holder.avg_monthText.setText(String.valueOf(bean.avgmonth));
          holder.avg_yearText.setText(String.valueOf(bean.avgyear));
          holder. yesterdayLayout.setVisibility(View.VISIBLE);
          holder. MonthLayout.setVisibility(View.GONE);
          holder.yearLayout.setVisibility(View.GONE);
          holder.avgMonthLayout.setVisibility(View.VISIBLE);
          holder.avgYearLayout .setVisibility(View.VISIBLE);
          holder.kytsLayout.setVisibility(View.GONE);
       }
       else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.FDL.toString().equals(bean.targetid)){
          // FDL opens the electricity group. The year value is reformatted to three decimals and
          // given a different unit string from yesterday and month, and the average rows are
          // hidden.
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("电量参数");
          holder.image_type.setBackgroundResource(R.drawable.qcfdl);
          holder.yesterday_fadian_unitText.setText("万kWh");
          holder.month_fadian_unitText.setText("万kWh");
          holder.year_fadian_unitText.setText("亿kWh");
           holder.avg_month_fadian_unitText.setText("万kWh");
           holder.avg_year_fadian_unitText.setText("万kWh");
           holder.year_fadianText.setText(decimalFormatThree.format(bean.year));
          holder. yesterdayLayout.setVisibility(View.VISIBLE);
          holder. MonthLayout.setVisibility(View.VISIBLE);
          holder.yearLayout.setVisibility(View.VISIBLE);
          holder.avgMonthLayout.setVisibility(View.GONE);
          holder.avgYearLayout .setVisibility(View.GONE);
          holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.SWDL.toString().equals(bean.targetid)){
           // SWDL, and the SHOUWANGDL and CSDL branches after it, repeat one layout with only the
           // icon changed. Month and year are shown, year to three decimals, and yesterday and the
           // averages are hidden.
           holder.image_type.setBackgroundResource(R.drawable.qcswdl);
           holder.yesterday_fadian_unitText.setText("万kWh");
           holder.month_fadian_unitText.setText("万kWh");
           holder.year_fadian_unitText.setText("亿kWh");
           holder.avg_month_fadian_unitText.setText("亿kWh");
           holder.avg_year_fadian_unitText.setText("亿kWh");
           holder.year_fadianText.setText(decimalFormatThree.format(bean.year));
           holder. yesterdayLayout.setVisibility(View.GONE);
           holder. MonthLayout.setVisibility(View.VISIBLE);
           holder.yearLayout.setVisibility(View.VISIBLE);
           holder.avgMonthLayout.setVisibility(View.GONE);
           holder.avgYearLayout .setVisibility(View.GONE);
           holder.kytsLayout.setVisibility(View.GONE);
       }
       else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.SHOUWANGDL.toString().equals(bean.targetid)){
           // Same layout as SWDL apart from the icon.
           holder.image_type.setBackgroundResource(R.drawable.qc_shouwangdl);
           holder.yesterday_fadian_unitText.setText("万kWh");
           holder.month_fadian_unitText.setText("万kWh");
           holder.year_fadian_unitText.setText("亿kWh");
           holder.avg_month_fadian_unitText.setText("亿kWh");
           holder.avg_year_fadian_unitText.setText("亿kWh");
           holder.year_fadianText.setText(decimalFormatThree.format(bean.year));
           holder. yesterdayLayout.setVisibility(View.GONE);
           holder. MonthLayout.setVisibility(View.VISIBLE);
           holder.yearLayout.setVisibility(View.VISIBLE);
           holder.avgMonthLayout.setVisibility(View.GONE);
           holder.avgYearLayout .setVisibility(View.GONE);
           holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.CSDL.toString().equals(bean.targetid)){
           // Same layout as SWDL apart from the icon.
           holder.image_type.setBackgroundResource(R.drawable.qc_qsdl);
           holder.yesterday_fadian_unitText.setText("万kWh");
           holder.month_fadian_unitText.setText("万kWh");
           holder.year_fadian_unitText.setText("亿kWh");
           holder.avg_month_fadian_unitText.setText("亿kWh");
           holder.avg_year_fadian_unitText.setText("亿kWh");
           holder.year_fadianText.setText(decimalFormatThree.format(bean.year));
           holder. yesterdayLayout.setVisibility(View.GONE);
           holder. MonthLayout.setVisibility(View.VISIBLE);
           holder.yearLayout.setVisibility(View.VISIBLE);
           holder.avgMonthLayout.setVisibility(View.GONE);
           holder.avgYearLayout .setVisibility(View.GONE);
           holder.kytsLayout.setVisibility(View.GONE);
       }
       else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.ZHXLBD.toString().equals(bean.targetid)){
           // ZHXLBD replaces the indicator name with a fixed label and shows only the two average
           // rows with a percent unit. The unit texts of the hidden rows are blanked.
           holder.image_type.setBackgroundResource(R.drawable.qc_zhxl);
              holder.yesterday_fadian_unitText.setText("  ");
              holder.month_fadian_unitText.setText("  ");
              holder.year_fadian_unitText.setText("  ");
              holder.avg_month_fadian_unitText.setText("%   ");
              holder.avg_year_fadian_unitText.setText("%   ");
              holder.targetid_type.setText("综合效率");
              holder.yesterdayLayout.setVisibility(View.GONE);
              holder.MonthLayout.setVisibility(View.GONE);
              holder.yearLayout.setVisibility(View.GONE);
              holder.avgMonthLayout.setVisibility(View.VISIBLE);
              holder.avgYearLayout .setVisibility(View.VISIBLE);
              holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.ZHCYDLBD.toString().equals(bean.targetid)){
           // Same layout as ZHXLBD, with a label that depends on the organisation type.
           holder.image_type.setBackgroundResource(R.drawable.qczhydl);
              holder.yesterday_fadian_unitText.setText("  ");
              holder.month_fadian_unitText.setText("  ");
              holder.year_fadian_unitText.setText("  ");
              holder.avg_month_fadian_unitText.setText("%   ");
              holder.avg_year_fadian_unitText.setText("%   ");
              // Enum constants are compared by identity, so a null orgtype simply takes the else
              // label.
              if(orgtype==OrgTypeEnum.SHUI){
                  holder.targetid_type.setText("厂用电率");
              }else {
                  holder.targetid_type.setText("综合厂用电率");
              }
              holder.yesterdayLayout.setVisibility(View.GONE);
              holder.MonthLayout.setVisibility(View.GONE);
              holder.yearLayout.setVisibility(View.GONE);
              holder.avgMonthLayout.setVisibility(View.VISIBLE);
              holder.avgYearLayout .setVisibility(View.VISIBLE);
              holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&(TargetEnum.DXKYXS.toString().equals(bean.targetid)
                ||TargetEnum.FDQDKKD.toString().equals(bean.targetid)||   TargetEnum.CSQDKKD.toString().equals(bean.targetid))){
           // DXKYXS, FDQDKKD and CSQDKKD share one layout, and the three ifs below pick the icon.
           // An id equals at most one name, so exactly one of them sets it.
           if(TargetEnum.DXKYXS.toString().equals(bean.targetid)){
               holder.image_type.setBackgroundResource(R.drawable.qc_dxkyxs);
           }
           if(TargetEnum.FDQDKKD.toString().equals(bean.targetid)){
               holder.image_type.setBackgroundResource(R.drawable.qc_fdqdkkd);
           }
           if(TargetEnum.CSQDKKD.toString().equals(bean.targetid)){
               holder.image_type.setBackgroundResource(R.drawable.qc_csqdkkd);
           }
           holder. year_fadianLabel .setText("上年度");
           // The year row is relabelled "上年度" and fed from yesterday, where the fragment puts
           // last year's value.
           holder.year_fadianText.setText(decimalFormat.format(bean.yesterday));
           // All other unit texts are blanked and only the year row stays visible, with a percent
           // unit. The right group therefore shows a single figure next to the default main value.
           holder.yesterday_fadian_unitText.setText("");
           holder.month_fadian_unitText.setText("");
           holder.year_fadian_unitText.setText("%");
           holder.avg_month_fadian_unitText.setText("");
           holder.avg_year_fadian_unitText.setText("");
           holder.MonthLayout.setVisibility(View.GONE);
           holder.yearLayout.setVisibility(View.VISIBLE);
           holder.yesterdayLayout.setVisibility(View.GONE);
           holder.avgMonthLayout.setVisibility(View.GONE);
           holder.avgYearLayout .setVisibility(View.GONE);
           holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.BMH.toString().equals(bean.targetid)){
          // BMH opens the coal group and shows only the two averages, in g/kWh at the default two
          // decimals. The yesterday, month and year rows are hidden.
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("燃煤参数");
          holder.image_type.setBackgroundResource(R.drawable.qcgdbmh);
          holder.yesterday_fadian_unitText.setText("g/kWh");
          holder.month_fadian_unitText.setText("g/kWh");
          holder.year_fadian_unitText.setText("g/kWh");
          holder.avg_month_fadian_unitText.setText("g/kWh");
          holder.avg_year_fadian_unitText.setText("g/kWh");          holder.yesterdayLayout.setVisibility(View.GONE);
          holder.MonthLayout.setVisibility(View.GONE);
          holder.yearLayout.setVisibility(View.GONE);
          holder.avgMonthLayout.setVisibility(View.VISIBLE);
          holder.avgYearLayout .setVisibility(View.VISIBLE);
          holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.BQH.toString().equals(bean.targetid)){
          // BQH opens the energy group and reformats its main value and both averages to four
          // decimals with the BQH-only formatter. Only the two average rows are visible.
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("能耗参数");
          holder.image_type.setBackgroundResource(R.drawable.qcgdqh);
          holder.yesterday_fadian_unitText.setText("m3/kWh");
          holder.month_fadian_unitText.setText("m3/kWh");
          holder.year_fadian_unitText.setText("m3/kWh");
          holder.avg_month_fadian_unitText.setText("m3/kWh");
          holder.avg_year_fadian_unitText.setText("m3/kWh");         holder.target_number_Text.setText(decimalFormatFour.format(bean.mainvalue));
          holder.avg_monthText.setText(decimalFormatFour.format(bean.avgmonth));
          holder.avg_yearText.setText(decimalFormatFour.format( bean.avgyear));
          holder.yesterdayLayout.setVisibility(View.GONE);
          holder.MonthLayout.setVisibility(View.GONE);
          holder.yearLayout.setVisibility(View.GONE);
          holder.avgMonthLayout.setVisibility(View.VISIBLE);
          holder.avgYearLayout .setVisibility(View.VISIBLE);
          holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.GQL.toString().equals(bean.targetid)){
          // GQL opens the steam group. Main value, month and year are whole numbers in "t", and
          // only the month and year rows are visible.
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("供汽参数");
          holder.image_type.setBackgroundResource(R.drawable.ymgyl);
          holder.yesterday_fadian_unitText.setText("t   ");
          holder.month_fadian_unitText.setText("t   ");
          holder.year_fadian_unitText.setText("t   ");
          holder.avg_month_fadian_unitText.setText("t   ");
          holder.avg_year_fadian_unitText.setText("t   ");       holder.target_number_Text.setText(decimalFormat1.format(bean.mainvalue));
          holder.month_fadianText.setText(decimalFormat1.format(bean.month));
          holder.year_fadianText.setText(decimalFormat1.format(bean.year));
          holder.yesterdayLayout.setVisibility(View.GONE);
          holder.MonthLayout.setVisibility(View.VISIBLE);
          holder.yearLayout.setVisibility(View.VISIBLE);
          holder.avgMonthLayout.setVisibility(View.GONE);
          holder.avgYearLayout .setVisibility(View.GONE);
          holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.SQL.toString().equals(bean.targetid)){
           // SQL has the same layout and icon as GQL but no header.
           holder.image_type.setBackgroundResource(R.drawable.ymgyl);
           holder.yesterday_fadian_unitText.setText("t   ");
           holder.month_fadian_unitText.setText("t   ");
           holder.year_fadian_unitText.setText("t   ");
           holder.avg_month_fadian_unitText.setText("t   ");
           holder.avg_year_fadian_unitText.setText("t   ");
           holder.target_number_Text.setText(decimalFormat1.format(bean.mainvalue));
           holder.month_fadianText.setText(decimalFormat1.format(bean.month));
           holder.year_fadianText.setText(decimalFormat1.format(bean.year));
           holder.yesterdayLayout.setVisibility(View.GONE);
           holder.MonthLayout.setVisibility(View.VISIBLE);
           holder.yearLayout.setVisibility(View.VISIBLE);
           holder.avgMonthLayout.setVisibility(View.GONE);
           holder.avgYearLayout .setVisibility(View.GONE);
           holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.YMGYL.toString().equals(bean.targetid)||
               !TextUtils.isEmpty(bean.targetid)&&TargetEnum.YMXHL.toString().equals(bean.targetid)){
           // Because && binds tighter than ||, the condition reads as (non-empty and YMGYL) or
           // (non-empty and YMXHL). The icon is then chosen by comparing with YMGYL again, so
           // YMXHL gets its own icon.
           holder.image_type.setBackgroundResource(TargetEnum.YMGYL.toString().equals(bean.targetid)? R.drawable.ymgyl:R.drawable.ymxhl);
           holder.yesterday_fadian_unitText.setText("t   ");
           holder.month_fadian_unitText.setText("t   ");
           holder.year_fadian_unitText.setText("t   ");
           holder.avg_month_fadian_unitText.setText("t   ");
           holder.avg_year_fadian_unitText.setText("t   ");
           holder.target_number_Text.setText(decimalFormat1.format(bean.mainvalue));
           holder.month_fadianText.setText(decimalFormat1.format(bean.month));
           holder.year_fadianText.setText(decimalFormat1.format(bean.year));
           holder.yesterdayLayout.setVisibility(View.GONE);
           holder.MonthLayout.setVisibility(View.VISIBLE);
           holder.yearLayout.setVisibility(View.VISIBLE);
           holder.avgMonthLayout.setVisibility(View.GONE);
           holder.avgYearLayout .setVisibility(View.GONE);
           holder.kytsLayout.setVisibility(View.GONE);
       }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.CML.toString().equals(bean.targetid)){
          // CML shows the kyts row instead of the time rows. It sets the kyts label and unit text
          // itself, because the reset restores only the unit's visibility.
          holder.image_type.setBackgroundResource(R.drawable.cml);
          holder.yesterday_fadian_unitText.setText("t   ");
          holder.month_fadian_unitText.setText("t   ");
          holder.year_fadian_unitText.setText("t   ");
          holder.avg_month_fadian_unitText.setText("t   ");
          holder.avg_year_fadian_unitText.setText("t   ");
          holder.kytsLabel.setText("可用天数");
          holder.kyts_unitText.setText("天  ");
          // mainvalue is a float, so the division is floating-point. For example, 123456 becomes
          // 12.3456 and shows "12.35".
          holder.target_number_Text.setText(decimalFormat.format(bean.mainvalue/10000));
          // TextUtils.isEmpty treats null and "" alike, so a missing cmlkyts shows "0" instead of
          // a blank.
          if(TextUtils.isEmpty(bean.cmlkyts)){
              holder.kytsText.setText("0");
          }else {
              holder.kytsText.setText(bean.cmlkyts);
          }

          holder.yesterdayLayout.setVisibility(View.GONE);
          holder.MonthLayout.setVisibility(View.GONE);
          holder.yearLayout.setVisibility(View.GONE);
          holder.avgMonthLayout.setVisibility(View.GONE);
          holder.avgYearLayout .setVisibility(View.GONE);
          holder.kytsLayout.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.YXRZ.toString().equals(bean.targetid)){
          // YXRZ opens its own group and hides the indicator name and the whole main block,
          // leaving only the icon and the kyts row.
          holder.title_Text.setVisibility(View.VISIBLE);
          holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
          holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
          holder.title_Text.setText("运行日志");
           holder.targetid_type.setVisibility(View.GONE);
           holder.image_type.setBackgroundResource(R.drawable.log_icon);
          holder.kytsLabel.setText("更新至");
           holder.kytsText.setGravity(Gravity.LEFT);
          // cmlkyts goes through SplitUtil.getIdBy1 and getNameBy1, and the two results are shown
          // on separate lines, each indented by two spaces. The left gravity set above keeps both
          // lines aligned.
          holder.kytsText.setText("  "+ SplitUtil.getIdBy1(bean.cmlkyts)+"\r\n  "+ SplitUtil.getNameBy1(bean.cmlkyts));
           holder.kyts_unitText.setVisibility(View.GONE);
           holder.mainLnr.setVisibility(View.GONE);

          holder.yesterdayLayout.setVisibility(View.GONE);
          holder.MonthLayout.setVisibility(View.GONE);
          holder.yearLayout.setVisibility(View.GONE);
          holder.avgMonthLayout.setVisibility(View.GONE);
          holder.avgYearLayout .setVisibility(View.GONE);
          holder.kytsLayout.setVisibility(View.VISIBLE);
        }
           else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.SSKSW.toString().equals(bean.targetid)){
              // SSKSW opens its own group and, like CSFDFH, reuses the month and year rows for
              // yesterday's highest and lowest values, here with unit "m".
              holder.title_Text.setVisibility(View.VISIBLE);
              holder.activity_factory_target_adapter_item_view.setVisibility(View.VISIBLE);
              holder.activity_analysis_adapter_item_title_Layout.setVisibility(View.VISIBLE);
              holder.title_Text.setText("上水库参数");
              holder.image_type.setBackgroundResource(R.drawable.qc_ssk_sw);
              holder. month_fadianLabel .setText("昨日最高");
              holder.month_fadianText.setText(decimalFormat.format(bean.maxyesterday));
              holder.year_fadianLabel .setText("昨日最低");
              holder.year_fadianText.setText(decimalFormat.format(bean.minyesterday));
              holder.yesterday_fadian_unitText.setText("");
              holder.month_fadian_unitText.setText("m");
              holder.year_fadian_unitText.setText("m");
              holder.avg_month_fadian_unitText.setText("");
              holder.avg_year_fadian_unitText.setText("");

              holder.MonthLayout.setVisibility(View.VISIBLE);
              holder.yearLayout.setVisibility(View.VISIBLE);
              holder.yesterdayLayout.setVisibility(View.GONE);
              holder.avgMonthLayout.setVisibility(View.GONE);
              holder.avgYearLayout .setVisibility(View.GONE);
              holder.kytsLayout.setVisibility(View.GONE);
          }
          else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.XSL.toString().equals(bean.targetid)){
              // XSL repeats the SSKSW layout without a header and with its own unit.
              holder.image_type.setBackgroundResource(R.drawable.qc_ssk_xsl);
              holder. month_fadianLabel .setText("昨日最大");
              holder.month_fadianText.setText(decimalFormat.format(bean.maxyesterday));
              holder.year_fadianLabel .setText("昨日最小");
              holder.year_fadianText.setText(decimalFormat.format(bean.minyesterday));
              holder.yesterday_fadian_unitText.setText("");
              holder.month_fadian_unitText.setText("万m3");
              holder.year_fadian_unitText.setText("万m3");
              holder.avg_month_fadian_unitText.setText("");
              holder.avg_year_fadian_unitText.setText("");
              holder.MonthLayout.setVisibility(View.VISIBLE);
              holder.yearLayout.setVisibility(View.VISIBLE);
              holder.yesterdayLayout.setVisibility(View.GONE);
              holder.avgMonthLayout.setVisibility(View.GONE);
              holder.avgYearLayout .setVisibility(View.GONE);
              holder.kytsLayout.setVisibility(View.GONE);
          }else if(!TextUtils.isEmpty(bean.targetid)&&(TargetEnum.SSKZBBDSPWYSXYFX.toString().equals(bean.targetid)
                   ||TargetEnum.SSKZBBDSPWYBZXFX.toString().equals(bean.targetid)||   TargetEnum.SSKZBBDCJ.toString().equals(bean.targetid))){
               // Three SSKZB ids share this layout, with the icon chosen below. The month row
               // becomes a running total from mainvalue and the average row becomes a limit from
               // rate. The total turns red only when strictly greater, so 5.20 against a limit of
               // 5.00 is red while 5.00 is not.
               if(TargetEnum.SSKZBBDSPWYSXYFX.toString().equals(bean.targetid)){
                   holder.image_type.setBackgroundResource(R.drawable.qc_ssk_sxy);
               }
               if(TargetEnum.SSKZBBDSPWYBZXFX.toString().equals(bean.targetid)){
                   holder.image_type.setBackgroundResource(R.drawable.qc_ssk_bzx);
               }
               if(TargetEnum.SSKZBBDCJ.toString().equals(bean.targetid)){
                   holder.image_type.setBackgroundResource(R.drawable.qc_ssk_cj);
               }
               holder.month_fadianText.setTextColor(bean.mainvalue>bean.rate?context.getResources().getColor(R.color.red):context.getResources().getColor(R.color.power_text));
               holder. month_fadianLabel .setText("累计");
               holder.month_fadianText.setText(decimalFormat.format(bean.mainvalue));
               holder.avg_monthText_label .setText("限值");
               holder.avg_monthText.setText(decimalFormat.format(bean.rate));
               holder.yesterday_fadian_unitText.setText("");
               holder.month_fadian_unitText.setText("mm");
               holder.year_fadian_unitText.setText("");
               holder.avg_month_fadian_unitText.setText("mm");
               holder.avg_year_fadian_unitText.setText("");
               holder.MonthLayout.setVisibility(View.VISIBLE);
               holder.yearLayout.setVisibility(View.GONE);
               holder.yesterdayLayout.setVisibility(View.GONE);
               holder.avgMonthLayout.setVisibility(View.VISIBLE);
               holder.avgYearLayout .setVisibility(View.GONE);
               holder.kytsLayout.setVisibility(View.GONE);
           }else if(!TextUtils.isEmpty(bean.targetid)&&TargetEnum.SSKZBSLL.toString().equals(bean.targetid)){
               // SSKZBSLL colours the main number instead, red when mainvalue exceeds rate. The
               // month and year rows show maxmonth and maxyear, and the monthly-average row shows
               // the limit in L/s.
               holder.image_type.setBackgroundResource(R.drawable.qc_ssk_sl);
               holder.target_number_Text.setTextColor(bean.mainvalue>bean.rate?context.getResources().getColor(R.color.red):context.getResources().getColor(R.color.power_text));
              holder. month_fadianLabel .setText("当月最大");
              holder.month_fadianText.setText(decimalFormat.format(bean.maxmonth));
              holder.year_fadianLabel .setText("当年最大");
              holder.year_fadianText.setText(decimalFormat.format(bean.maxyear));
              holder.avg_monthText_label .setText("限值　　");
              holder.avg_monthText.setText(decimalFormat.format(bean.rate));
              holder.yesterday_fadian_unitText.setText("");
              holder.month_fadian_unitText.setText("L/s");
              holder.year_fadian_unitText.setText("L/s");
              holder.avg_month_fadian_unitText.setText("L/s");
              holder.avg_year_fadian_unitText.setText("");
              holder.MonthLayout.setVisibility(View.VISIBLE);
              holder.yearLayout.setVisibility(View.VISIBLE);
              holder.yesterdayLayout.setVisibility(View.GONE);
              holder.avgMonthLayout.setVisibility(View.VISIBLE);
              holder.avgYearLayout .setVisibility(View.GONE);
              holder.kytsLayout.setVisibility(View.GONE);
          }
        // Returns the same view that was passed in or inflated, now fully bound, so the list can
        // keep recycling it.
        return convertView;
    }
    /**
     * Cache of one row's child views, built once per inflated row and kept in its tag. It is a
     * non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder
    {
        /**
         * Rewritten by several branches and restored by the reset on every bind.
         */
        private TextView year_fadianLabel;
        private TextView month_fadianLabel;
        private ImageView image_type;
        private TextView name_typeText;
        private TextView targetid_type;
        private LinearLayout mainLnr;
        private TextView target_number_Text;
        private View Line_View2;
        private LinearLayout right_group;
        private TextView yesterday_fadianText;
        private TextView yesterday_fadian_unitText;
        private TextView month_fadianText;
        private TextView month_fadian_unitText;
        private TextView year_fadianText;
        private TextView year_fadian_unitText;
        private TextView avg_monthText;
        private TextView avg_monthText_label;
        private TextView avg_month_fadian_unitText;
        private TextView avg_yearText;
        private TextView avg_year_fadian_unitText;

        /**
         * Group header container, the view shown beside it, and the header title. All are hidden
         * unless the item's branch opens a group.
         */
        private LinearLayout activity_analysis_adapter_item_title_Layout;
        private View activity_factory_target_adapter_item_view;
        private TextView title_Text;


        /**
         * Used only by the CML and YXRZ branches, which show the kyts row in place of the time
         * rows.
         */
        private  TextView kytsLabel;
        private  TextView kytsText;
        private TextView kyts_unitText;

        /**
         * Containers for the value rows. The reset does not touch them; each branch that uses them
         * sets their visibility itself.
         */
        private LinearLayout yesterdayLayout;
        private LinearLayout MonthLayout;
        private LinearLayout yearLayout;
        private LinearLayout avgMonthLayout;
        private LinearLayout avgYearLayout;
        private LinearLayout kytsLayout;
    }
}
