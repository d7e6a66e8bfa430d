/*
 * Submits a rating from the current user to another user, sending the score and tag ids with a GET
 * to ApiUrls.appraisalSaveUrl. Results are shown as long toasts on the plain Activity passed in,
 * and doAfter cancels the AlertDialog given to the constructor.
 */
package com.ixteren.bo.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class RateUserTask extends BaseTask {

    private Activity activity;
    /**
     * The dialog the rating was entered in; doAfter cancels it without a null check, so the
     * constructor needs a non-null dialog.
     */
    private AlertDialog dialog;

    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public RateUserTask(Activity activity,AlertDialog dialog) {
        this.activity = activity;
        this.dialog=dialog;
    }
    public void submitScore(String toUserId,String score,String tagIds) {
        putParam(ApiUrls.getCommonParams());
        // Needs a logged-in user, because getCurrentUser is dereferenced without a check.
        putParam("fromUserId",String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        putParam("toUserId",toUserId);
        putParam("score",score);
        // All three strings are passed through as given; their format is up to the caller.
        putParam("tagIds",tagIds);

        Log.d("TAG","score==============="+score);

        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.appraisalSaveUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {
        Log.d("TAG","doSuccesss!!!");
        if(!StringUtil.isBlank(resultMsg)){
            // Success with a blank message shows no toast, while doFail below toasts whatever
            // message it gets.
            Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void doFail(ViewResult error, String resultMsg) {
        Log.d("TAG","doFail!!!");
        Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void doAfter() {
        // Cancels the dialog directly rather than through the activity.
        dialog.cancel();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult buildEntity() {
        return null;
    }

}
