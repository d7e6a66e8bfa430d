/*
 * Posts the common parameters to ApiUrls.oneTaskListUrl and passes the parsed MissionModel list to
 * MissionActivity.appendMissions. It shares its activity hooks with MissionListTask: it toasts any
 * non-blank server message, ends refreshing in doAfter and calls logout from doLogin.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.MissionActivity;
import com.ixteren.bo.model.MissionModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class MissionRefreshTask extends BaseTask {

    private MissionActivity activity;

    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public MissionRefreshTask(MissionActivity activity) {
        this.activity = activity;
    }

    public void requestMissionList() {
        putParam(ApiUrls.getCommonParams());
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.oneTaskListUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {
        if (!StringUtil.isBlank(resultMsg)) {
            activity.showCustomToast(resultMsg);
        }
        // With null data nothing is appended, so the missions already shown stay.
        if (viewResult.getData() != null) {
            List<MissionModel> missions = JsonUtil.Json2List(viewResult.getData().toString(), MissionModel.class);
            activity.appendMissions(missions);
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
        activity.logout();
    }

    public ViewResult buildEntity() {
        return null;
    }

}
