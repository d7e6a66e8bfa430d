/*
 * Loads one page of point records for the current user with a GET and passes them to an
 * IntegralRecordActivity. loadRecords saves the page number and a list position in fields, and
 * doSuccess reads them later. A non-empty items array is parsed and shown at that position, while
 * an empty array clears the list only when page 1 was requested. doAfter ends the activity's
 * refresh.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.IntegralRecordActivity;
import com.ixteren.bo.model.IntegralRecord;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordTask extends BaseTask{
    private IntegralRecordActivity activity;
    /**
     * Passed back to showRecords unchanged; the task does not use it otherwise.
     */
    private int position;
    /**
     * Lets an empty reply be told apart: an empty page 1 clears the list, while an empty later
     * page leaves the shown rows in place.
     */
    private int page;
    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public IntegralRecordTask(IntegralRecordActivity activity){
        this.activity=activity;
    }

    public void loadRecords(int type,int page,int rows,int position){
        this.position=position;
        this.page=page;
        // Needs a logged-in user, because getCurrentUser is dereferenced without a check.
        putParam("userId",String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        putParam("type",""+type);
        putParam("page",""+page);
        putParam("size",""+rows);
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.pointRecordUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) throws JSONException {
        Log.d("TAG","doSuccesss!!!");
        if (!StringUtil.isBlank(resultMsg)) {
            activity.showCustomToast(resultMsg);
        }
        if (viewResult.getData() != null) {
            Log.d("TAG","礼物的data="+viewResult.getData().toString());
            JSONObject object=new JSONObject(viewResult.getData().toString());
            JSONArray items=object.getJSONArray("items");
            if(items.length()>0) {
                Log.d("TAG","items.toString"+items.toString());
                List<IntegralRecord> integralRecords = JsonUtil.Json2List(items.toString(), IntegralRecord.class);
                // Both parsing and display happen only when items has at least one element.
                activity.showRecords(integralRecords, position);

            }else {
                if(page==1){
                    activity.clearList();
                }
            }
        }
    }

    @Override
    public void doFail(ViewResult error, String resultMsg) {
        Log.d("TAG","doFail!!!");
        activity.showCustomToast(resultMsg);

    }

    @Override
    public void doAfter() {
        activity.endRefresh();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult buildEntity() {
        return null;
    }
}
