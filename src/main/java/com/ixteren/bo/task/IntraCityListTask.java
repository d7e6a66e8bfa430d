/*
 * Requests one page of nearby users filtered by sex and passes the parsed IntraCityModel list,
 * with the caller's position, to IntraCityActivity.showUsers. The position is kept in a field
 * between loadList and doSuccess, and doAfter ends the activity's refreshing.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.IntraCityActivity;
import com.ixteren.bo.model.IntraCityModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;

import java.util.List;

public class IntraCityListTask extends BaseTask{

    private IntraCityActivity activity;
    /**
     * Handed back to showUsers unchanged.
     */
    private int position;

    public IntraCityListTask(IntraCityActivity activity){
        this.activity=activity;
    }

    public void loadList(int sex,int page,int position){
        this.position=position;

        putParam(ApiUrls.getCommonParams());
        putParam("sex",""+sex);
        putParam("page",""+page);
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.nearUserListUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {
        // With null data nothing is shown and the current list stays as it was.
        if (viewResult.getData() != null) {
            List<IntraCityModel> users=JsonUtil.Json2List(viewResult.getData().toString(), IntraCityModel.class);
            activity.showUsers(users,position);
        }
    }

    @Override
    public void doFail(ViewResult error, String resultMsg) {
        activity.showCustomToast(resultMsg);
    }

    @Override
    public void doAfter() {
        activity.endRefreshing();
    }

    @Override
    public void doLogin() {

    }

    @Override
    public Object getEntity() {
        // This task has no request body object.
        return null;
    }
}
