/*
 * Fetches the plant and unit list with a POST and, on a good answer, replaces the shared
 * App.baseOrgUnitData before calling back. A parse error, a result other than "success" or missing
 * rows shows a data error toast, and a network failure shows a different one. In those cases the
 * callback is not called and the old data stays.
 */
package net.telvonix.jsgxdc.ui.power.network;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

/**
 * 取各电厂机组信息（getPlantUnitInfo）存入 App.baseOrgUnitData，成功后回调（可为 null）
 */
public class PlantUnitInfoRequest {

    public interface Callback {
        void success();
    }

    public static void get(final Callback callback) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getPlantUnitInfo"), App.ctx.getParams_2(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BaseOrgUnitData data = null;
                try {
                    // Parse exceptions are swallowed here and fall through to the null check
                    // below.
                    data = JSON.parseObject(responseInfo.result, BaseOrgUnitData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null || !"success".equals(data.result) || data.rows == null) {
                    Utils.toast(R.string.data_error);
                    return;
                }
                App.baseOrgUnitData = data;
                if (callback != null)
                    callback.success();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Utils.toast(R.string.netnotavaliable);
            }
        });
    }
}
