/*
 * Shows three figures for the user's current organisation: a count and a rate from the
 * getDefectInfo endpoint, and a day count for the AQSCYXTS target from PowerHttp.
 * onActivityCreated resolves currentOrg from the app context's org number before it binds views,
 * wires clicks and loads, so both requests and the click handlers read the same organisation. The
 * two requests run independently, and each writes only its own TextViews when its response
 * arrives. Tapping the count or the rate row opens DetectIndexActivity with the organisation
 * number in the "orgno" extra.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.DefectItem;
import net.telvonix.jsgxdc.ui.power.index.DetectIndexActivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

public class GroupProductFragment extends Fragment {
    private View group_product_detectnum_lnr;
    private TextView group_product_detectnum;
    private View group_product_detectrate_lnr;
    private TextView group_product_detectrate;
    private View group_product_detectsafedays_lnr;
    private TextView group_product_detectsafedays;
	/**
	 * Set once in onActivityCreated; every request and both working click handlers read its
	 * number, so it must be set before initEvent and loadData run.
	 */
	OrgEnum currentOrg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_product, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        // initView has to come first, because initEvent attaches listeners to the views it looks
        // up, and loadData's callbacks write into the TextViews it stores.
        initView();
        initEvent();
        loadData();
    }

    private void initView() {
        // The fields are filled only when the fragment has a view; otherwise they stay null, and
        // initEvent relies on them being set.
        if (getView() != null) {
            group_product_detectnum_lnr = getView().findViewById(R.id.group_product_detectnum_lnr);
            group_product_detectnum = (TextView) getView().findViewById(R.id.group_product_detectnum);
            group_product_detectrate_lnr = getView().findViewById(R.id.group_product_detectrate_lnr);
            group_product_detectrate = (TextView) getView().findViewById(R.id.group_product_detectrate);
            group_product_detectsafedays_lnr = getView().findViewById(R.id.group_product_detectsafedays_lnr);
            group_product_detectsafedays = (TextView) getView().findViewById(R.id.group_product_detectsafedays);
        }
    }

    private void initEvent() {
        // The count row and the rate row open the same screen, scoped by the current
        // organisation's number.
        group_product_detectnum_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetectIndexActivity.class);
				intent.putExtra("orgno", currentOrg.getNo());
                getActivity().startActivity(intent);
            }
        });
        group_product_detectrate_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetectIndexActivity.class);
				intent.putExtra("orgno", currentOrg.getNo());
                getActivity().startActivity(intent);
            }
        });
        group_product_detectsafedays_lnr.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Starts two requests without waiting on either: the defect figures through getDefectIndex,
     * and one PowerHttp target for yesterday. The views may update in either order.
     */
    public void loadData() {

        getDefectIndex();

        PowerRequestItem powerRequestItem = new PowerRequestItem();
        // The first argument is the id the switch in success matches against mbTargetId. Start and
        // end are both yesterday with a day interval, and only the first returned value is used.
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayAQSCYXTS", TargetEnum.AQSCYXTS.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // The response can arrive after the fragment's view is gone, so the views are left
                // alone then.
                if (getView() == null)
                    return;


                // Only a result of exactly "success" updates the label; any other result, and
                // fail(), leave the previous text.
                if (result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            case "yesterdayAQSCYXTS":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    // Formats the first returned value through DataFormatUtil;
                                    // when no values come back, the label shows 0 instead.
                                    String vstr = DataFormatUtil.format(targetsResultBean.targetValues.get(0).targetVal, 0);
                                    group_product_detectsafedays.setText(vstr);
                                }
                                else {
                                    group_product_detectsafedays.setText("0");
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void fail() {

            }
        });
    }


    private void getDefectIndex() {
        // Uses the shared parameter set from App.ctx, adds the organisation number as plantno, and
        // posts to the URL that App.ctx builds for getDefectInfo.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("plantno", currentOrg.getNo());
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getDefectInfo"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("result", "result = " + responseInfo.result);
                        // The whole body is parsed into DefectItem. On success the count shows
                        // QXS's dy string unchanged, and the rate shows XQL's yjrate passed
                        // through DataFormatUtil.
                        DefectItem defectItem = JSON.parseObject(responseInfo.result, DefectItem.class);
                        if ("success".equals(defectItem.getResult())) {
                            // 设置数据
                            group_product_detectnum.setText(defectItem.getQXS().getDy());
                            group_product_detectrate.setText(DataFormatUtil.format(defectItem.getXQL().getYjrate()));
                        }else {
                            // A Toast needs a context, so a detached fragment shows nothing.
                            if (getActivity() == null)
                                return;
                            Toast.makeText(getActivity(),
                                    "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure, a still-attached fragment shows the
                        // netnotavaliable message; the labels keep their previous text.
                        if (getActivity() == null)
                            return;
                        Toast.makeText(getActivity(),
                                R.string.netnotavaliable, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
