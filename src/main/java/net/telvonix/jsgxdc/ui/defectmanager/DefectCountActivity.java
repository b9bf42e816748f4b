package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.http.entity.response.DefectAnalysisBean;
import net.telvonix.jsgxdc.http.entity.response.DefectCountInfo;
import net.telvonix.jsgxdc.http.util.parser.ParseCallback;
import net.telvonix.jsgxdc.http.util.request.DefectReqUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.CustomTabLayout;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.DateFormatUtil;
import net.telvonix.jsgxdc.util.Utils;

/**
 * 缺陷统计
 */
public class DefectCountActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * Y-axis labels: whole numbers lose their decimal part, so 50.0 becomes "50" while 37.5 stays
     * "37.5".
     */
    static ValueFormatter valueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float v) {
            String ret = String.valueOf(v);
            if (ret.endsWith(".00") || ret.endsWith(".0")) {
                ret = String.valueOf((int) v);
            }
            return ret;
        }
    };
    /**
     * Chart labels and bar values are cleared and refilled together in updateView, so entry i is
     * labelled by xVals.get(i) and describes rows.get(i).
     */
    private ArrayList<String> xVals = new ArrayList<>();
    private ArrayList<BarEntry> yVals = new ArrayList<>();
    private BarChart mBarChart;
    private TextView dateTitle_tv;
    private ListView timeline_listview;
    private DefectCountAdapter adapter;
    private DefectReqUtil reqUtil;
    private CustomProgressDialog progressDialog;
    /**
     * The last rows received; redirect indexes into this list with the list position or the bar's
     * x index, and both follow its order.
     */
    private List<DefectAnalysisBean> rows = new ArrayList<DefectAnalysisBean>();
    /**
     * Period text from the server; redirect expects it in a begin~end form.
     */
    private String title;
    private RadioGroup mTabGroup;
    /**
     * Starts at today to match tab 0, the index passed to setTitleList.
     */
    private String requestParam = "today";
    private CustomTabLayout customTabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_count_layout);
        initView();
        getCountInfo();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(R.string.defect_count_title);
        headerLayout.showLeftBackButton();
        dateTitle_tv = (TextView) findViewById(R.id.defect_analysis_title);
        timeline_listview = (ListView) findViewById(R.id.defect_analysis_listview);
        mBarChart = (BarChart) findViewById(R.id.defect_analysis_column_chart);
        initChartSettings();
        adapter = new DefectCountAdapter(this);
        adapter.setTodoClickListener(new DefectCountAdapter.OnTodoClickListener() {
            @Override
            public void onTodo(int pos) {
                redirect(pos);
            }
        });
        timeline_listview.setAdapter(adapter);
        // Heading with the current date, shown until the first response replaces it with the
        // server's title.
        dateTitle_tv.setText("{" + DateFormatUtil.getNowDateHString() + "}缺陷整改完成率");
        mBarChart.setOnChartValueSelectedListener(this);
        customTabLayout = (CustomTabLayout) findViewById(R.id.detectindex_customTabLayout);
        // Organisation 13 gets an extra last-month tab at index 2, which moves month and year to
        // indices 3 and 4. The other branch maps index 2 to month and 3 to year, so each switch
        // must stay in step with its own title list.
        if("13".equals(App.ctx.getOrgNo())){
            customTabLayout.setTitleList(Arrays.asList("今天", "本周", "上月","本月","今年"),0);
            customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
                @Override
                public void onTabClick(int tab) {
                    switch (tab){
                        case 0:
                            requestParam = "today";
                            break;
                        case 1:
                            requestParam = "week";
                            break;
                        case 2:
                            requestParam = "lastmonth";
                            break;
                        case 3:
                            requestParam = "month";
                            break;
                        case 4:
                            requestParam = "year";
                            break;
                    }

                    // Every tab click refetches the counts for the newly chosen period.
                    getCountInfo();
                }
            });
        }else {
            customTabLayout.setTitleList(Arrays.asList("今天", "本周", "本月","今年"),0);
            customTabLayout.setOnTabClickListener(new CustomTabLayout.OnTabClickListener() {
                @Override
                public void onTabClick(int tab) {
                    switch (tab){
                        case 0:
                            requestParam = "today";
                            break;
                        case 1:
                            requestParam = "week";
                            break;
                        case 2:
                            requestParam = "month";
                            break;
                        case 3:
                            requestParam = "year";
                            break;
                    }
                    getCountInfo();
                }
            });
        }
    }

    private void initChartSettings() {
        mBarChart.setDrawValueAboveBar(true);
        // setY is the View position, so the chart is drawn 20 pixels lower within its parent.
        mBarChart.setY(20);
        mBarChart.setDescription("");
        mBarChart.setNoDataText("");
        mBarChart.setNoDataTextDescription(getResources().getString(R.string.no_data));
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDoubleTapToZoomEnabled(false);

        // Bars are painted with a vertical gradient from tree_green at y 0 to blue at y 500
        // pixels; CLAMP keeps any pixel below 500 at the end colour.
        Paint p = mBarChart.getRenderer().getPaintRender();
        Shader shader = new LinearGradient(0, 0, 0, 500, getResources().getColor(R.color.tree_green),
                getResources().getColor(R.color.blue), Shader.TileMode.CLAMP);
        p.setShader(shader);

        XAxis xl = mBarChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setSpaceBetweenLabels(2);

        YAxis leftAxis = mBarChart.getAxisLeft();
        // The values are percentages, so a fixed maximum of 110 leaves room above a 100% bar for
        // the value label drawn on top of it.
        leftAxis.setAxisMaxValue(110f);
        leftAxis.setSpaceTop(25f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(valueFormatter);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Wraps the current yVals in a single unnamed data set with 35% spacing between bars, and
     * pairs it with xVals as the labels.
     */
    private BarData generateBarData() {
        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setBarSpacePercent(35f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        return data;
    }

    /**
     * The percent formatter is set on the chart's data after setData, because it applies to that
     * data object; every refresh then redraws and runs a two-second vertical animation.
     */
    private void refreshChart(BarData data) {
        mBarChart.setData(data);
        boolean shouldEnabled = true;
        if (data.getDataSets().isEmpty()) {
            shouldEnabled = false;
        }

        ((BarData) mBarChart.getData()).setValueFormatter(valueTextFormatter);
        mBarChart.setPinchZoom(shouldEnabled);
        mBarChart.setDragEnabled(shouldEnabled);
        mBarChart.setScaleEnabled(shouldEnabled);
        mBarChart.invalidate();
        mBarChart.animateY(2000);
    }

    /**
     * Bar value labels work like valueFormatter but add a percent sign, so 85.0 gives "85%" and
     * 62.5 gives "62.5%".
     */
    static ValueFormatter valueTextFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float v) {
            String ret = String.valueOf(v);
            if (ret.endsWith(".00") || ret.endsWith(".0")) {
                ret = String.valueOf((int) v);
            }
            ret += "%";
            return ret;
        }
    };

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Entries were created with x index i, so this is the row index into rows.
        int pos = e.getXIndex();
        redirect(pos);
    }

    @Override
    public void onNothingSelected() {

    }

    private void getCountInfo() {
        // The dialog is created once and reused across requests; the callback dismisses it before
        // it looks at the result.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        final DefectReqUtil reqUtil = new DefectReqUtil();
        progressDialog.show();
        reqUtil.getDefectCountInfo(requestParam, new ParseCallback<DefectCountInfo>() {
            @Override
            public void complete(Exception e, DefectCountInfo object) {
                progressDialog.dismiss();
                // On failure the current list and chart stay as they were, and only the error
                // message is shown.
                if (e != null) {
                    Utils.showCustomToast(DefectCountActivity.this, e.getMessage());
                } else {
                    updateView(object.title, object.rows);
                }
            }
        });
    }

    /**
     * Stores rows and title for redirect, then refreshes the heading, the list and the chart from
     * them; a null rows empties the list and yields a chart with no bars.
     */
    public void updateView(String title, List<DefectAnalysisBean> rows) {
        this.rows = rows;
        this.title = title;
        dateTitle_tv.setText("{" + title + "} 缺陷整改完成率");
        adapter.setList(rows);
        xVals.clear();
        yVals.clear();
        if (rows != null) {
            int count = rows.size();
            for (int i = 0; i < count; i++) {
                xVals.add(rows.get(i).getName());
                String percent = rows.get(i).getDone();
                // done arrives as a percent string, so "87.5%" becomes 87.5f; text that is not a
                // number once % is removed makes parseFloat throw.
                float pecent = Float.parseFloat(percent.replace("%", ""));
                yVals.add(new BarEntry(pecent, i));
            }
        }
        BarData data = generateBarData();
        refreshChart(data);
    }


    /**
     * Opens the result list for one unit: sklNo comes from the row, and a title such as a~b puts a
     * in funDtmBeg and b in funDtmEnd.
     */
    private void redirect(int pos) {
        DefectSearchParam param = new DefectSearchParam();
        DefectAnalysisBean bean = rows.get(pos);
        param.sklNo = bean.getNo();
        // Without a ~ the split has one element, so funDtmBeg is set, the read of index 1 throws
        // and is caught, and funDtmEnd stays unset; a null title leaves both unset.
        try {
            param.funDtmBeg = title.split("~")[0];
            param.funDtmEnd = title.split("~")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, DefectResultActivity.class);
        intent.putExtra("param", param);
        startActivity(intent);
    }

}
