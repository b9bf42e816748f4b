package net.telvonix.jsgxdc.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.entity.Company;
import net.telvonix.jsgxdc.entity.LoginUser;
import net.telvonix.jsgxdc.ui.power.network.BaseOrgUnitData;

/**
 * The application. The server address (preferences "address": ip, port) and the signed-in user
 * (preferences "UesrInfo": loginUser as JSON) are read at each call, where a sign-in leaves them.
 */
public class App extends Application {

    public static App ctx;
    /**
     * True until the first device binding check of this process succeeds.
     */
    public static boolean firstLogin = true;
    public static BaseOrgUnitData baseOrgUnitData;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        // The image lists (attachments, supervision photos, dishes) load through ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Base of every request, "http://ip:port/Liems/".
     */
    public String getUrlPath() {
        SharedPreferences sp = getSharedPreferences("address", Context.MODE_PRIVATE);
        return "http://" + sp.getString("ip", "") + ":" + sp.getString("port", "") + "/Liems/";
    }

    public String getProductionUrlPath() {
        return getUrlPath();
    }

    public String getNewUrlPath() {
        return getUrlPath();
    }

    /**
     * Full POST address of a mobile action such as "getMobileMenu".
     */
    public String getUrl(String action) {
        return getUrlPath() + "mobile/" + action;
    }

    /**
     * A fresh body holding the signed-in user's userid and orgno.
     */
    public RequestParams getParams_2() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", getUserId_2());
        params.addBodyParameter("orgno", getOrgNo());
        return params;
    }

    public LoginUser getLoginUser() {
        String json = getSharedPreferences("UesrInfo", Context.MODE_PRIVATE).getString("loginUser", "");
        return TextUtils.isEmpty(json) ? new LoginUser() : JSON.parseObject(json, LoginUser.class);
    }

    public String getUserId_2() {
        return getLoginUser().getUserId();
    }

    public String getOrgNo() {
        return getLoginUser().getOrgNo();
    }

    public String getOrgverNo() {
        return getLoginUser().getOrgVerNo();
    }

    /**
     * The companies of the signed-in user; the first is the user's own organisation.
     */
    public List<Company> getCompanies() {
        LoginUser user = getLoginUser();
        Company company = new Company();
        company.setId(user.getOrgNo());
        company.setCompanyName(user.getOrgName());
        List<Company> companies = new ArrayList<Company>();
        companies.add(company);
        return companies;
    }
}
