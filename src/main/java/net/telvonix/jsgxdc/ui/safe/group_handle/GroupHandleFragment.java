/*
 * Shows a paged, pull-to-refresh list of records for one status tab, chosen by the flag string
 * given to newInstance. onActivityCreated reads the flag, wires the list and loads page 1.
 * onRefresh and onLoadMore adjust page and call getDataFromServer, whose callback replaces or
 * appends rows in the GroupHandleListAdapter. Tapping a row opens DangerDetailActivity with its
 * handleno. On the flag "0" tab, a confirmed long press deletes the record through deleteHandle
 * and then reloads from page 1. Every load path shares the page counter, which is rolled back when
 * a load fails.
 */
package net.telvonix.jsgxdc.ui.safe.group_handle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * 类描述：集团督办页面下家的Fragment
 **/
public class GroupHandleFragment extends Fragment implements XListView.IXListViewListener{
    /**
     * Bundle key under which newInstance stores the flag. Unlike plain fields, fragment arguments
     * are restored when the system recreates the fragment.
     */
    private static final String KEY_FLAG="key_flag";
    /**
     * Tab selector sent to getGroupHandleList; the value "0" also turns on long-press delete.
     */
    private String flag;

    private CustomProgressDialog progressDialog;
    /**
     * 1-based index of the last requested page, with limit rows asked for per page. Refresh and
     * delete reset it to 1, load-more raises it, and a failed load lowers it again.
     */
    private int page=1;
    private int limit=20;
    private XListView mListView;
    private GroupHandleListAdapter mAdapter;

    public static GroupHandleFragment newInstance(String flag){
        GroupHandleFragment fragment=new GroupHandleFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_FLAG,flag);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_grouphandle,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is non-null only for instances built through newInstance. The flag must
        // be set before initViewAndEvent, which checks it to decide on long-press delete.
        flag=getArguments().getString(KEY_FLAG);
        initViewAndEvent();
        getDataFromServer();
    }

    private void initViewAndEvent() {
        mListView=(XListView)getView().findViewById(R.id.xlistview_fragment_grouphandle);
        mListView.setAdapter(mAdapter=new GroupHandleListAdapter(getActivity()));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),DangerDetailActivity.class);
                // List positions run one ahead of beanList indices, so 1 is subtracted. Tapping
                // position 3 opens beanList.get(2).
                intent.putExtra("handleno",mAdapter.beanList.get(position-1).getHandleno());
                startActivity(intent);
            }
        });
        // Only the "0" tab gets delete; rows in the other tab can only be opened.
        if ("0".equals(flag)){
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("确定删除该条记录？");
                    // The index is fixed when the dialog opens, and it must be final to be used
                    // inside the anonymous listener. If the list reloads before the user confirms,
                    // the index is looked up in the new beanList.
                    final int finalPosition = position-1;
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete(mAdapter.beanList.get(finalPosition).getHandleno());
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.create().show();
                    // Returning true consumes the long press, so the item click listener does not
                    // also open the detail page.
                    return true;
                }
            });
        }
        mListView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        page=1;
        getDataFromServer();
    }

    @Override
    public void onLoadMore() {
        page++;
        getDataFromServer();
    }

    private void getDataFromServer() {
        if(progressDialog==null){
            progressDialog=new CustomProgressDialog(getActivity());
        }
        // The dialog is created once and reused by every later load.
        progressDialog.show("正在加载...");
        ActionRequestUtil.getGroupHandleList(flag, page, limit, new ParseCallback<GroupHandleResult>() {
            @Override
            public void complete(Exception ex, GroupHandleResult bean) {
                // The dialog and both pull indicators are stopped first, so every outcome, errors
                // included, ends the loading UI.
                progressDialog.dismiss();
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (ex!=null){
                    // Rolling page back makes the next load-more ask for the same page again. A
                    // failed request for page 3 leaves page at 2, so the next onLoadMore asks for
                    // 3 again. Page 1 is never lowered.
                    if(page>1)page--;
                    Utils.toast(ex.getMessage());
                    return;
                }
                if (null == bean) {
                    if(page>1)page--;
                    Utils.toast("请求失败");
                    return;
                }
                if ("success".equals(bean.getResult())) {
                    // A first-page result replaces the list instead of appending to it. This is
                    // how refresh and post-delete reloads discard the old rows.
                    if(page==1){
                        mAdapter.beanList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.addData(bean.getRows());
                    // Load-more stays enabled until the number of rows held reaches total, parsed
                    // as a decimal integer. With total "45" and limit 20, it is disabled after the
                    // third page, once all 45 rows are held.
                    mListView.setPullLoadEnable(mAdapter.beanList.size()>=Integer.valueOf(bean.getTotal())?false:true);
                }else {
                    if(page>1)page--;
                    Utils.toast("数据异常");
                }
            }
        });
    }

    private void delete(String handleno) {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("handleno",handleno);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("deleteHandle"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    String result= jsonObject.optString("result");
                    if ("success".equals(result)){
                        Utils.toast("删除成功");
                        // A successful delete reloads from page 1, so the removed row disappears
                        // and paging starts over.
                        page=1;
                        getDataFromServer();
                    }else {
                        Utils.toast(jsonObject.optString("errormsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed shows an error toast and still reloads page 1.
                    // A non-success reply, by contrast, only shows errormsg.
                    Utils.toast("数据异常");
                    page=1;
                    getDataFromServer();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the list unchanged.
                Utils.toast("网络请求失败");
            }
        });
    }
}
