/*
 * Unlike the other ledger screens it uses no presenter. It builds the form itself from userid,
 * orgno and the two defect keys in the intent, posts getHisDefectDetail through ActionRequestUtil,
 * and fills an ElcRequireAdapter from the reply. Problems show as toasts: the exception message on
 * failure, or errormsg when the result is not "success".
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.os.Bundle;

import com.lidroid.xutils.http.RequestParams;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.ElcRequireAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.RequireParamInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.WrapInfo;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.Utils;

/**
 * 缺陷详情: one historical defect ("limno", "limid") as label/value rows.
 */
public class HisDefectDetailActivity extends DeviceBaseActivity {

    private ElcRequireAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailAdapter = new ElcRequireAdapter(this);
        initListView("缺陷详情", detailAdapter);
        getDefectDetail();
    }

    private void getDefectDetail() {
        showProgressDialog(R.string.data_loading);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("limno", getIntent().getStringExtra("limno"));
        params.addBodyParameter("limid", getIntent().getStringExtra("limid"));
        // complete handles both outcomes, and it checks e before it reads detail.
        ActionRequestUtil.post("getHisDefectDetail", params, DefectDetail.class, new ParseCallback<DefectDetail>() {
            @Override
            public void complete(Exception e, DefectDetail detail) {
                // The dialog is closed before branching, so every outcome ends it.
                closeProgressDialog();
                if (e != null) {
                    Utils.toast(e.getMessage());
                } else if ("success".equals(detail.result)) {
                    detailAdapter.setInfos(detail.rows);
                } else {
                    Utils.toast(detail.errormsg);
                }
            }
        });
    }

    /**
     * A named subclass gives the parser a concrete class, because WrapInfo<RequireParamInfo>
     * cannot be written as a class literal.
     */
    public static class DefectDetail extends WrapInfo<RequireParamInfo> {
    }
}
