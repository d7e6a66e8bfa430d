/*
 * Fetches the list of recharge items and delivers it to whichever activity created the task.
 * loadRecharge sends only the common parameters. doSuccess parses the data as RechargeModel items
 * and routes them by the activity's runtime type: RechargeActivity gets setRecharges and
 * ChatActivity gets setRechargeList. Any other BaseActivity receives nothing. Failures are silent,
 * and doLogin logs out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.model.RechargeModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;

import java.util.List;

public class RechargeListTask extends BaseTask {

    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return newResult();
    }

    public RechargeListTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadRecharge(){

        putParam(ApiUrls.getCommonParams());
        request(OkHttpUtils.getRequest());
    }
    @Override
    public String getUrl() {
        return ApiUrls.chargeItemListUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        // Parsing happens before the type check, so it runs even when the activity is neither
        // recipient.
        List<RechargeModel> rechargeList = JsonUtil.Json2List(result.getData().toString(), RechargeModel.class);

        if(activity instanceof RechargeActivity){
            ((RechargeActivity)activity).setRecharges(rechargeList);
        }else if( activity instanceof ChatActivity) {
            ((ChatActivity) activity).setRechargeList(rechargeList );
        }


    }

    @Override
    public void doFail(ViewResult result, String tips) {
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    @Override
    public void doAfter() {

    }

    public ViewResult newResult() {
        return null;
    }
}
