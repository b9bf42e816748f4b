/*
 * Holds static helpers for the screens: toasts through ToastUtil, service addresses and login user
 * fields read from App.ctx, package and screen checks, and saved search parameters. Defect and
 * device searches live in two separate preference files, one object per name. getSaved reads every
 * entry back, drops nulls and sorts them by the parameters' own compareTo, and the limited lists
 * take the head of that order.
 */
package net.telvonix.jsgxdc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.defectmanager.DefectSearchParam;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceSearchParam;

public class Utils {

    /**
     * File names of the two SharepreferenceUtil stores; saving and reading must use the same one.
     */
    private static final String DEFECT_SEARCH = "defect_search";
    private static final String DEVICE_SEARCH = "device_search";

    /**
     * Uses the application context, so it works without an Activity at hand.
     */
    public static void toast(String text) {
        ToastUtil.shortToast(App.ctx, text);
    }

    public static void toast(int resId) {
        ToastUtil.shortToast(App.ctx, resId);
    }

    public static void showCustomToast(Context context, String text) {
        ToastUtil.shortToast(context, text);
    }

    public static void showCustomToast(Context context, int resId) {
        ToastUtil.shortToast(context, resId);
    }

    /**
     * Full POST address of a web service method, the second family beside App.getUrl.
     */
    public static String getServiceUrl(String method) {
        return App.ctx.getUrlPath() + "webservice/" + method;
    }

    /**
     * Each user getter dereferences getLoginUser(), so it presumes a logged-in user.
     */
    public static String getUserId() {
        return App.ctx.getLoginUser().getUserId();
    }

    public static String getUserName() {
        return App.ctx.getLoginUser().getUserName();
    }

    public static String getOrgNo() {
        return App.ctx.getLoginUser().getOrgNo();
    }

    public static String getOrgName() {
        return App.ctx.getLoginUser().getOrgName();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Whether the app with this package is installed.
     */
    public static boolean checkAPP(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Width in pixels of the default display, as this activity's window manager reports it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Starts cls with the map {key: value} in the extra named param.
     */
    public static void goActivityWithParam(Context context, Class<?> cls, String param, String key, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        Intent intent = new Intent(context, cls);
        // A HashMap is Serializable, so the receiver reads it back with
        // getSerializableExtra(param).
        intent.putExtra(param, map);
        context.startActivity(intent);
    }

    public static void saveSearchParams(String name, DefectSearchParam param) {
        // Stored under name in the defect file, where removeParam and getSaved find it.
        new SharepreferenceUtil(App.ctx, DEFECT_SEARCH).saveObject(name, param);
    }

    public static void removeParam(String quickName) {
        new SharepreferenceUtil(App.ctx, DEFECT_SEARCH).removeObject(quickName);
    }

    /**
     * Saved defect searches, newest first.
     */
    public static List<DefectSearchParam> getAllSearchParams() {
        return getSaved(DEFECT_SEARCH);
    }

    public static List<DefectSearchParam> getLimitSearchParams(int limit) {
        return first(getAllSearchParams(), limit);
    }

    public static void saveDeviceSearchParams(String name, DeviceSearchParam param) {
        new SharepreferenceUtil(App.ctx, DEVICE_SEARCH).saveObject(name, param);
    }

    /**
     * Saved device searches, newest first.
     */
    public static List<DeviceSearchParam> getDeviceAllSearchParams() {
        return getSaved(DEVICE_SEARCH);
    }

    public static List<DeviceSearchParam> getDeviceLimitSearchParams(int limit) {
        return first(getDeviceAllSearchParams(), limit);
    }

    /**
     * The cast is unchecked, so each file must hold only objects of the requested type, or the
     * sort or the caller fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> List<T> getSaved(String file) {
        SharepreferenceUtil sp = new SharepreferenceUtil(App.ctx, file);
        List<T> params = new ArrayList<T>();
        // Walks every key of the file and skips those for which getObject returns null.
        for (String key : sp.getAll().keySet()) {
            Object param = sp.getObject(key);
            if (param != null) {
                params.add((T) param);
            }
        }
        // Order comes from the parameter classes' compareTo.
        Collections.sort(params);
        return params;
    }

    private static <T> List<T> first(List<T> list, int limit) {
        // Copies the head so the result doesn't share the full list. A limit larger than the size
        // gives all entries, and a negative limit throws.
        return new ArrayList<T>(list.subList(0, Math.min(limit, list.size())));
    }
}
