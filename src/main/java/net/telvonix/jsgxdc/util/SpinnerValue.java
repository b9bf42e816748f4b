/*
 * Fills a set of drop-down pickers from one server request and wires up how selections behave. The
 * constructor lists are parallel by index. For spinner i, responeInfos[i] names which JSON array
 * and fields to read, spinnerSelectList[i] holds the text view, the collected numbers and names,
 * and the chosen number, and spinerPopWindows[i] is its popup. initSpinnerDateFromService posts
 * requestParams to the URL App builds from service and parses the reply into each
 * SpinnerSelectedInfo. It then calls initSpinnerdata, which binds popups and click handlers,
 * preselects the first entry and reports through ValueCallBack.
 */
package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.SimpleResponeInfo;
import net.telvonix.jsgxdc.entity.SpinnerSelectedInfo;
import net.telvonix.jsgxdc.entity.TwoInfo1;
import net.telvonix.jsgxdc.ui.view.SpinerPop.AbstractSpinerAdapter;
import net.telvonix.jsgxdc.ui.view.SpinerPop.SpinerPopWindow;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpinnerValue {
    /**
     * onSelect receives the spinner's index and the chosen item index. handlerDefaultData runs
     * once, after initSpinnerdata has preselected the defaults.
     */
    public interface ValueCallBack{
        void onSelect(int tag,int pos);
        void handlerDefaultData();
    }
    private ValueCallBack callBack = null;
    private  String service;
    private App app;
    private ArrayList<TwoInfo1> requestParams;
    private ArrayList<SimpleResponeInfo> responeInfos;
    private ArrayList<SpinerPopWindow> spinerPopWindows;
    private ArrayList<SpinnerSelectedInfo> spinnerSelectList;
    public SpinnerValue(Context context,String service,ArrayList<TwoInfo1> requestParams,ArrayList<SimpleResponeInfo> responeInfos,ArrayList<SpinerPopWindow> spinerPopWindows,ArrayList<SpinnerSelectedInfo> spinnerSelectList){
        this.app = (App) context.getApplicationContext();
        this.service = service;
        this.requestParams = requestParams;
        this.responeInfos = responeInfos;
        this.spinerPopWindows = spinerPopWindows;
        this.spinnerSelectList = spinnerSelectList;
    }
    /**
     * Leaves service, requestParams and responeInfos null. With this constructor only
     * initSpinnerdata and setCallBack apply, on lists the caller has already filled.
     */
    public SpinnerValue(Context context,ArrayList<SpinerPopWindow> spinerPopWindows,ArrayList<SpinnerSelectedInfo> spinnerSelectList){
        this.app = (App) context.getApplicationContext();
        this.spinerPopWindows = spinerPopWindows;
        this.spinnerSelectList = spinnerSelectList;
    }

    /**
     * callBack is stored before sending so the reply handling can use it. Each TwoInfo1 becomes a
     * POST body field. On failure nothing is parsed and no callback fires.
     */
    public void initSpinnerDateFromService(ValueCallBack callBack) {
        this.callBack = callBack;
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        for (TwoInfo1 twoInfo : requestParams){
            params.addBodyParameter(twoInfo.key,twoInfo.value);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST,app.getUrl(service), params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("initSpinnerDate","response = "+ responseInfo.result);
                parseFieldOptionResponse(responseInfo.result);
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * For each spinner i, reads the array named by responeInfos[i].rows and appends its no and
     * name fields to that spinner's result lists. Entries are appended, never cleared, so a second
     * call duplicates them. An empty reply does nothing. Any exception, such as a missing array,
     * stops parsing, leaves earlier spinners filled and skips initSpinnerdata.
     */
    private void parseFieldOptionResponse(String result) {
        if (!TextUtils.isEmpty(result)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                for (int i=0;i<spinnerSelectList.size();i++){
                    SimpleResponeInfo responeInfo = responeInfos.get(i);
                    SpinnerSelectedInfo selectedInfo = spinnerSelectList.get(i);
                    JSONArray jsonArray = jsonObject.getJSONArray(responeInfo.rows);
                    for (int k = 0;k<jsonArray.length();k++){
                        JSONObject temp = jsonArray.getJSONObject(k);
                        selectedInfo.no_results.add(temp.optString(responeInfo.no));
                        selectedInfo.name_results.add(temp.optString(responeInfo.name));
                    }
                }
                initSpinnerdata();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallBack(ValueCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * spinerPopWindows must be at least as long as spinnerSelectList. position is copied into a
     * final local so each listener reports its own spinner index.
     */
    public void initSpinnerdata(){
        for (int i=0;i<spinnerSelectList.size();i++){
            final int position = i;
            final SpinerPopWindow spinerPopWindow = spinerPopWindows.get(i);
            final SpinnerSelectedInfo currentSpinner = spinnerSelectList.get(i);
            spinerPopWindow.refreshData(currentSpinner.name_results,0);
            spinerPopWindows.get(i).setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Ignores positions outside the loaded results before updating the text,
                    // selectNo and the callback.
                    if(pos >= 0 && pos < currentSpinner.no_results.size()) {
                        currentSpinner.textView.setText(currentSpinner.name_results.get(pos));
                        currentSpinner.selectNo = currentSpinner.no_results.get(pos);
                        if (callBack != null){
                            callBack.onSelect(position,pos);
                        }
                    }
                }
            });
            currentSpinner.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (spinerPopWindow != null) {
                        // The popup takes the text view's current width and opens beneath it.
                        spinerPopWindow.setWidth(currentSpinner.textView.getWidth());
                        spinerPopWindow.showAsDropDown(currentSpinner.textView);
                    }
                }
            });
            // Preselects the first entry without calling onSelect; callers learn of defaults only
            // through handlerDefaultData.
            if (currentSpinner.no_results.size() > 0){
                currentSpinner.textView.setText(currentSpinner.name_results.get(0));
                currentSpinner.selectNo = currentSpinner.no_results.get(0);
            }
        }
        if (callBack!=null){
            callBack.handlerDefaultData();
        }
    }
}
