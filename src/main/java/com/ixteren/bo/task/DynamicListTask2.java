/*
 * Loads a page of the friends' dynamics feed for either DynamicFragment or NewDynamicFragment,
 * depending on which constructor built the task. The response's listType decides the shape: 3 is
 * parsed as a full DynamicListModel and passed on with the stored dynamicType, and 4 is parsed as
 * DynamicListUserModel, of which only the items are shown as followed users. Each constructor sets
 * one of the two fragment fields. Every hook picks the fragment by testing dynamicFragment for
 * null.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.DynamicFragment;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.model.dynamic.DynamicListModel;
import com.ixteren.bo.model.dynamic.DynamicListUserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListTask2 extends BaseTask {

    /**
     * Non-null only when the task was built with the DynamicFragment constructor; otherwise
     * newDynamicFragment is used.
     */
    private DynamicFragment dynamicFragment;
    private NewDynamicFragment newDynamicFragment;
    private BaseActivity activity;
    /**
     * Stored by requestDynamicList and handed back with list results; a later call overwrites it.
     */
    private int dynamicType;


    public DynamicListTask2(DynamicFragment fragment) {
        this.dynamicFragment = fragment;
        // The host activity is captured once here for toasts, so the fragment must be attached at
        // construction.
        activity = (BaseActivity) fragment.getActivity();
    }

    public DynamicListTask2(NewDynamicFragment fragment) {
        this.newDynamicFragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestDynamicList(int page, int dynamicType) {
        this.dynamicType = dynamicType;
        putParam(ApiUrls.getCommonParams());
        putParam("page", String.valueOf(page));
        // Page size is fixed at 10.
        putParam("size", "10");
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendsDynamicsUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) throws JSONException {
        if (!StringUtil.isBlank(tips)) {
            // Success tips use showToast, while failures use showCustomToast.
            activity.showToast(tips);
        }
        Log.d("TAG","动态关注result.getData==="+result.getData());
        if (result.getData() != null) {
            JSONObject object = new JSONObject(result.getData().toString());
            // optInt returns 0 when listType is missing or not numeric. Such responses match
            // neither branch, and nothing is delivered.
            int type = object.optInt("listType");
            if (type == 3) {
                DynamicListModel dynamicListModel = JsonUtil.Json2T(result.getData().toString(), DynamicListModel.class);
                if (dynamicFragment != null) dynamicFragment.onDynamicListLoaded(dynamicListModel, dynamicType); else newDynamicFragment.onDynamicListLoaded(dynamicListModel, dynamicType);
            } else if (type == 4) {
                Log.d("TAG","type"+"======================4");
                DynamicListUserModel dynamicListUserModel = JsonUtil.Json2T(result.getData().toString(), DynamicListUserModel.class);
                Log.d("TAG","result.getData().toString()"+"======================4");
                // Only the items list reaches the fragment; the rest of DynamicListUserModel is
                // not passed on.
                if (dynamicFragment != null) dynamicFragment.showAttendUsers(dynamicListUserModel.getItems()); else newDynamicFragment.showAttendUsers(dynamicListUserModel.getItems());
            }
        }


    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        // Uses the same fragment selection as doSuccess, so the refresh ends on whichever fragment
        // issued the request.
        if (dynamicFragment != null) dynamicFragment.endRefresh(); else newDynamicFragment.endRefresh();
    }

    public ViewResult defaultResult() {
        return null;
    }
}
