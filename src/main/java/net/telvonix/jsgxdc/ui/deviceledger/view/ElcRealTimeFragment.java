/*
 * Shows a device's live state, its warning counts and a list of check points, polled through the
 * shared presenter every five seconds. onCreate registers the fragment as IRealTimeView and
 * schedules a Timer task. That task calls getRealTimeInfo on the UI thread, but only while the
 * fragment is both resumed and visible, flags set by onResume/onPause and lazyLoad/noVisible. The
 * presenter answers with onRequestSuccess, which fills the views, or with onRequestFail or
 * onParseError. The timer is cancelled in onDestroy, and the presenter callback is cleared on
 * every pause and restored on resume.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseFragment;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.ElcRealPointAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcCheckInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcRealTimeInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceDetailHomePrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IRealTimeView;
import net.telvonix.jsgxdc.util.ToastUtil;

/**
 * 实时概况界面
 */
public class ElcRealTimeFragment extends DeviceBaseFragment implements IRealTimeView {

    private View parentView;
    private TextView elc_state_textView;
    private LinearLayout topLayout;
    private TextView elc_warn_textView;
    private TextView remind_warn_textView;
    private TextView hint_warn_textView;
    private TextView worse_warn_textView;
    private LinearLayout warnLayout;
    private ListView checkListView;
    private ElcRealPointAdapter pointAdapter;
    /**
     * A Timer runs its tasks on its own background thread, which is why the task hands the
     * presenter call to runOnUiThread.
     */
    private Timer mTimer = new Timer();//定时刷新数据
    /**
     * Set only between onResume and onPause, and forced to false in onDestroy.
     */
    private boolean isResumed;//fragment是否处于resume状态
    private String elcno;
    /**
     * Set by lazyLoad and cleared by noVisible. Together with isResumed it gates each poll.
     */
    private boolean isVisible;
    /**
     * Makes the progress dialog appear only on the first time the fragment becomes visible, so
     * later polls refresh silently.
     */
    private boolean isFirst = true;
    private DeviceDetailHomePrenster homePrenster;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            elcno = bundle.getString("elcno");
        }
        homePrenster = DeviceDetailHomePrenster.getHomePrenster();
        homePrenster.setiRealTimeView(this);

        //定时器5秒刷新数据
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks keep firing while the fragment is hidden or paused, but they do nothing
                // until both flags are true again.
                if (isResumed && isVisible) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {//数据获取
                            homePrenster.getRealTimeInfo();
                        }
                    });
                }
            }
        };
        // The first tick comes after 100 ms and then one every 5000 ms. A fragment that becomes
        // visible at 2.3 s fetches at the 5.1 s tick.
        mTimer.schedule(mTask, 100, 5000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_elc_realtime_layout, null);
        initView();
        return parentView;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        System.out.println("fragment visible");
        isVisible = true;
        // Only the first visibility shows the dialog, and a later reply (success, failure or parse
        // error) closes it.
        if (isFirst) {
            showProgressDialog(R.string.data_loading);
            isFirst = false;
        }
    }

    @Override
    protected void noVisible() {
        super.noVisible();
        isVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Registers again because onPause cleared the callback. A reply that arrives while paused
        // is therefore not delivered to this fragment.
        homePrenster.setiRealTimeView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("fragment onpause");
        isResumed = false;
        // Only the resumed fragment holds the shared presenter; onResume takes it back.
        if (homePrenster != null) {
            homePrenster.setiRealTimeView(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
        // Cancelling stops all further ticks. Setting the field to null makes a repeated onDestroy
        // skip the cancel.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initView() {
        warnLayout = (LinearLayout) parentView.findViewById(R.id.elc_warning_layout);
        topLayout = (LinearLayout) parentView.findViewById(R.id.top_layout);
        elc_warn_textView = (TextView) parentView.findViewById(R.id.elc_warning_textview);
        worse_warn_textView = (TextView) parentView.findViewById(R.id.worse_warning_textview);
        remind_warn_textView = (TextView) parentView.findViewById(R.id.remind_warning_textview);
        hint_warn_textView = (TextView) parentView.findViewById(R.id.hint_warning_textview);
        checkListView = (ListView) parentView.findViewById(R.id.check_point_listview);
        elc_state_textView = (TextView) parentView.findViewById(R.id.elc_state);
        TextView emptyView = (TextView) parentView.findViewById(R.id.empty_view);
        checkListView.setEmptyView(emptyView);
        pointAdapter = new ElcRealPointAdapter(getActivity());
        checkListView.setAdapter(pointAdapter);
        initListener();
    }

    private void initListener() {
        warnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ElcWarningActivity.class);
                intent.putExtra("elcname", homePrenster.getElcName());
                startActivity(intent);
            }
        });

        checkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain ListView has no header row, so the position indexes the adapter
                // directly, unlike the XListView screens.
                ElcCheckInfo info = (ElcCheckInfo) pointAdapter.getItem(position);
                Intent realTimeIntent = new Intent(getActivity(), CheckRealTimeActivity.class);
                realTimeIntent.putExtra("checkpointname", info.checkPointDesc);
                realTimeIntent.putExtra("checkpointno", info.checkPointName);
                realTimeIntent.putExtra("checkpointunit", info.checkPointUnit);
                startActivity(realTimeIntent);
            }
        });
    }

    @Override
    public void onRequestFail() {
        closeProgressDialog();
        ToastUtil.shortToast(getActivity(), R.string.request_fail);
    }

    @Override
    public void onParseError() {
        System.err.println("parse real data error");
        closeProgressDialog();
    }

    @Override
    public void onRequestSuccess(ElcRealTimeInfo realTimeInfo) {
        closeProgressDialog();
        fillView(realTimeInfo);
    }

    private void fillView(ElcRealTimeInfo realTimeInfo) {
        // A null result leaves the previous values on screen.
        if (realTimeInfo != null) {
            // The warning banner is shown only when there is at least one warning.
            warnLayout.setVisibility(realTimeInfo.warningnum > 0 ? View.VISIBLE : View.GONE);
            elc_warn_textView.setText(getResources().getString(R.string.elc_warning_hint) + "(" + realTimeInfo.warningnum + ")");
            worse_warn_textView.setText(realTimeInfo.severenum + "");
            remind_warn_textView.setText(realTimeInfo.commonnum + "");
            hint_warn_textView.setText(realTimeInfo.promptnum + "");
            // The header above the check-point list is shown only when rows is non-null and
            // non-empty.
            topLayout.setVisibility((realTimeInfo.rows != null && realTimeInfo.rows.size() > 0) ? View.VISIBLE : View.GONE);
            // State codes 0 to 4 map to string resources, and any other value shows "无".
            if (realTimeInfo.state == 0) {
                elc_state_textView.setText(R.string.state_unknow);
            } else if (realTimeInfo.state == 1) {
                elc_state_textView.setText(R.string.state_running);
            } else if (realTimeInfo.state == 2) {
                elc_state_textView.setText(R.string.state_stop);
            } else if (realTimeInfo.state == 3) {
                elc_state_textView.setText(R.string.state_wrong);
            } else if (realTimeInfo.state == 4) {
                elc_state_textView.setText(R.string.state_fix);
            } else {
                elc_state_textView.setText("无");
            }
            pointAdapter.setCheckInfos(realTimeInfo.rows);
        }
    }
}
