/*
 * Fetches the defender ranking of the user given as tuid and shows it on a LoveRankActivity. The
 * data is parsed as a single GuardRankModel object rather than a list. A non-blank server message
 * is toasted even on success, and doAfter ends the refreshing.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.LoveRankActivity;
import com.ixteren.bo.model.GuardRankModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class LoveRankTask extends BaseTask {

    private LoveRankActivity activity;

    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public LoveRankTask(LoveRankActivity activity) {
        this.activity = activity;
    }

    public void loadGuardRank(long userId) {
        putParam(ApiUrls.getCommonParams());
        putParam("tuid",""+userId);
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.userDefendersUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {
        if (!StringUtil.isBlank(resultMsg)) {
            activity.showCustomToast(resultMsg);
        }
        // Without data no rank is shown, but doAfter still ends the refresh.
        if (viewResult.getData() != null) {
            GuardRankModel rank = JsonUtil.Json2T(viewResult.getData().toString(), GuardRankModel.class);
            activity.showGuardRank(rank);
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

    /**
     * Returns null, so getEntity gives no request body object.
     */
    public ViewResult buildEntity() {
        return null;
    }

}
