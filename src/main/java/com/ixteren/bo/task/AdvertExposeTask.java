/*
 * Reports that an advert was shown by posting a platform flag, a device id and the advert id to an
 * address built from app metadata. Every result hook is empty, so nothing on screen reacts to the
 * reply.
 */
package com.ixteren.bo.task;

import android.app.Activity;

import com.ixteren.bo.MCApplication;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.SystemUtil;

public class AdvertExposeTask extends BaseTask {
    private Activity activity;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public AdvertExposeTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call adds os, deviceId and advertSet to the task's parameters and then sends them, with
     * the advert id passed unchanged as advertSet.
     */
    public void recordExposure(String advertId) {
        putParam("os", Integer.toString(1));
        putParam("deviceId", SystemUtil.getUDID(MCApplication.getInstance()));
        putParam("advertSet", advertId);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        // The host comes from the manifest meta-data key ADVERT_URL, and the fixed path is
        // appended to it.
        return SystemUtil.getMetaDataString("ADVERT_URL") + "/api/advert/expose/record";
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {

    }

    @Override
    public void doFail(ViewResult result, String msg) {

    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {
    }

    public ViewResult emptyResult() {
        return null;
    }

}
