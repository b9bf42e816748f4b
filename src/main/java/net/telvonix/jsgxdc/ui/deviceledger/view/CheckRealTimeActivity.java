/*
 * Shows a live trend for one check point of the current device. The point's name, number and unit
 * arrive as intent extras. A java.util.Timer asks DeviceDetailHomePrenster every 5 seconds for the
 * window from getMinutesAbs(-30) to now. Each tick switches to the main thread before calling
 * getPointRealTimeTrend. Results come back through the ICheckRealTimeView callbacks, which fill
 * the max/min/current labels and rebuild the line chart. A volatile run flag gates polling:
 * onResume sets it and onPause clears it. The activity detaches from the presenter when finishing,
 * and the timer is cancelled in onDestroy.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.os.Bundle;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.model.CheckPointInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.TimeValuePair;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.ICheckRealTimeView;
import net.telvonix.jsgxdc.ui.view.CustomMarkerView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.DateFormatTools;

public class CheckRealTimeActivity extends DeviceBaseActivity implements ICheckRealTimeView {

    private LineChart lineChart;
    private TextView maxTextView;
    private TextView minTextView;
    private TextView nowTextView;
    private HeaderLayout mHeaderLayout;
    private TextView timeTextView;

    private DeviceDetailHomePrenster prenster;
    private String checkposnam;
    private String checkposno;
    private String checkposunit;

    /**
     * Created with the activity; its one background thread runs the polling task until onDestroy
     * cancels it and sets it to null.
     */
    private Timer mTimer = new Timer();

    /**
     * Bounds of the most recently requested window, set at each tick and reused by updateView for
     * the period label. The label therefore shows the latest tick's window, not necessarily the
     * one the arriving data was asked for.
     */
    private String endTime;
    private String begTime;

    /**
     * Written on the main thread in onResume/onPause and read on the timer thread, hence volatile.
     * It stays false until the first onResume, so a tick that fires before then is skipped.
     */
    private volatile boolean run;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_realtime_layout);

        // initData must come first, because initView reads the title from the presenter fetched
        // there. Polling starts only after the views it updates have been looked up.
        initData();
        initView();
        getRealTimeTrend();
    }

    private void initData() {

        prenster = DeviceDetailHomePrenster.getHomePrenster();

        checkposnam = getIntent().getStringExtra("checkpointname");
        checkposno = getIntent().getStringExtra("checkpointno");
        checkposunit = getIntent().getStringExtra("checkpointunit");

        // Registers this activity as the presenter's ICheckRealTimeView; onPause clears the
        // registration once the activity is finishing.
        prenster.setiCheckRealTimeView(this);
    }

    private void initView() {
        //initTitleView
        initTitleView("设备实时(" + prenster.getElcName() + ")");

        TextView posTextView= (TextView) findViewById(R.id.check_pos);
        posTextView.setText(checkposnam);
        TextView maxUnitTextView = (TextView) findViewById(R.id.max_check_unit);
        TextView minUnitTextView = (TextView) findViewById(R.id.min_check_unit);
        TextView nowUnitTextView = (TextView) findViewById(R.id.now_check_unit);
        maxUnitTextView.setText(checkposunit);
        minUnitTextView.setText(checkposunit);
        nowUnitTextView.setText(checkposunit);

        maxTextView = (TextView) findViewById(R.id.max_value);
        minTextView = (TextView) findViewById(R.id.min_value);
        nowTextView = (TextView) findViewById(R.id.now_value);
        timeTextView = (TextView) findViewById(R.id.check_period);
        //initLineChart

        lineChart = (LineChart) findViewById(R.id.elc_trend_linechart);
        initLineChart(lineChart);
    }

    private void initLineChart(LineChart mChart) {
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setNoDataTextDescription(getResources().getString(R.string.no_data));
        // enable touch gestures
        mChart.setHighlightEnabled(true);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        //set custom markerView
        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view);
        mChart.setMarkerView(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        // The Y axis is not forced to include zero, so values such as 52..80 use the full plot
        // height instead of bunching near the top.
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawLimitLinesBehindData(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Caps zoom at 2x on each axis, on top of the drag, scale and pinch gestures enabled
        // above.
        mChart.getViewPortHandler().setMaximumScaleY(2f);
        mChart.getViewPortHandler().setMaximumScaleX(2f);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        run = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        run = false;
        // The presenter's reference is cleared only when the activity is going away for good. A
        // paused activity that stays alive remains registered.
        if (isFinishing() && prenster != null) {
            prenster.setiCheckRealTimeView(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        run = false;
        if (mTimer != null) {
            // Cancelling discards the scheduled task, so no tick fires after destruction.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void getRealTimeTrend() {
        // The dialog is shown once. The first callback of any kind closes it, and later polls run
        // without it.
        showProgressDialog(R.string.data_loading);
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                // While paused the timer keeps firing, but each tick does nothing.
                if (run) {
                    // Moves to the main thread before writing the time fields and calling the
                    // presenter.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endTime = DateFormatTools.getNowTimeString();
                            begTime = DateFormatTools.getMinutesAbs(-30);
                            prenster.getPointRealTimeTrend(checkposno, begTime, endTime);
                        }
                    });
                }
            }
        };
        // The first tick comes after 100 ms, then one every 5000 ms. Timer.schedule is
        // fixed-delay, so a late tick pushes the later ones back.
        mTimer.schedule(mTask, 100, 5000);
    }

    @Override
    public void onRequestFail() {
        // A failure only closes the dialog. The timer keeps running and the next tick retries.
        closeProgressDialog();
    }

    @Override
    public void onParseError() {
        closeProgressDialog();
    }

    @Override
    public void onRequestSuccess(CheckPointInfo info) {
        closeProgressDialog();
        updateView(info);
    }

    private void updateView(CheckPointInfo info) {
        // A null info leaves every view unchanged. Null or empty rows still update the labels but
        // keep the previous chart.
        if (info != null) {
            maxTextView.setText(info.maxValue);
            minTextView.setText(info.minValue);
            nowTextView.setText(info.currentValue);
            timeTextView.setText(begTime + "-" + endTime);
            if (info.rows != null && info.rows.size() > 0) {
                setData(info.rows);
            }
        }
    }

    private void setData(List<TimeValuePair> rows) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();

        // Row order defines the x axis. The i-th time string becomes label i and its value is
        // plotted at x index i; for example, four rows give indices 0..3.
        for (int i = 0; i < rows.size(); i++) {
            TimeValuePair pair = rows.get(i);
            xVals.add(pair.time);
            yVals.add(new Entry(pair.value, i));
        }

        // The label is empty because the legend is disabled in initLineChart.
        LineDataSet dataSet = new LineDataSet(yVals, "");
        dataSet.setDrawCircles(false);
        dataSet.setCubicIntensity(0.6f);
        dataSet.setColor(getResources().getColor(R.color.text_red));

        dataSet.setLineWidth(1f);
        dataSet.setCircleSize(1f);
        dataSet.setDrawCircleHole(false);
        dataSet.setValueTextSize(9f);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        // The chart data is rebuilt from scratch on each poll rather than appended to, so the
        // chart shows only the latest window; invalidate then forces a redraw.
        LineData data = new LineData(xVals, dataSets);
        // set data
        lineChart.setData(data);
        lineChart.invalidate();
    }
}
