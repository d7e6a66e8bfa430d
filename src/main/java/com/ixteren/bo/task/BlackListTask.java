/*
 * Fetches a page of blacklisted users and hands the parsed result to BlackListActivity.
 * requestBlackList stores the list type in a field before issuing a GET. doSuccess reads that
 * field back, so the activity knows which list the data belongs to. doAfter ends the activity's
 * refresh indicator.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BlackListActivity;
import com.ixteren.bo.model.BlackListModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class BlackListTask extends BaseTask {

    private BlackListActivity activity;
    /**
     * Holds the type from the last requestBlackList call; a second call before the first response
     * arrives overwrites it.
     */
    private int blackListType;

    public BlackListTask(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestBlackList(long ctime, int blackListType) {
        this.blackListType = blackListType;
        putParam(ApiUrls.getCommonParams());
        // ctime is sent as given, with a fixed page size of 20.
        putParam("ctime", String.valueOf(ctime));
        putParam("size", "20");
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.blackListUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // The whole data payload is parsed as one BlackListModel. A non-blank tip is shown before
        // parsing.
        BlackListModel model = JsonUtil.Json2T(result.getData().toString(), BlackListModel.class);
        activity.showData(model, blackListType);
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doAfter() {
        activity.endRefreshing();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult defaultResult() {
        return null;
    }
}
