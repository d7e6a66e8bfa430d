/*
 * Loads a page of call records for the current user and delivers them to CallRecordsFragment. The
 * constructor takes the hosting activity from the fragment once, for toasts, so the fragment must
 * already be attached when the task is created. requestCallRecords stores a state value that
 * doSuccess passes back with the parsed list. doAfter ends the fragment's refresh.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.CallRecordsFragment;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.model.CallRecordsModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallRecordsTask extends BaseTask {

    private CallRecordsFragment fragment;
    private BaseActivity activity;
    /**
     * Passed back to the fragment unchanged; it is never sent to the server.
     */
    private int  state;


    public CallRecordsTask(CallRecordsFragment fragment) {
        this.fragment = fragment;
        // getActivity() is read only here, so a detached fragment leaves this null until the first
        // toast.
        activity = (BaseActivity) fragment.getActivity();
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }


    public void requestCallRecords(int type, int page, int size,int state) {

        this.state = state;

        putParam("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        // The state parameter carries type and is sent only when type is 2. For example, type 1
        // sends only userId, page and size.
        if (type == 2)
            putParam("state", "" + type);
        putParam("page", "" + page);
        putParam("size", "" + size);
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatLogsUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) throws JSONException {
        Log.d("TAG", "doSuccesss!!!");
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        Log.d("TAG", "tadata===" + result.getData());
        // A null payload skips parsing and leaves the fragment untouched. Otherwise getJSONArray
        // throws JSONException when "items" is absent, which doSuccess declares.
        if (result.getData() != null) {
            JSONObject obj = new JSONObject(result.getData().toString());
            List<CallRecordsModel> items = JsonUtil.Json2List(obj.getJSONArray("items").toString(), CallRecordsModel.class);


            fragment.showCallRecords(items,state);
        }
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        Log.d("TAG", "doFail!!!");
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {

    }

    public ViewResult defaultResult() {
        return null;
    }

    @Override
    public void doAfter() {
        fragment.endRefresh();
    }
}
