/*
 * Switches a room's lock: setLock posts the group id, a lock flag and a password to the
 * group-update URL. doSuccess then shows a fixed toast chosen by the remembered lock value. No
 * progress dialog is used.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class RoomLockTask extends BaseTask {

    private BaseActivity activity;
    /**
     * Kept for doSuccess: 0 selects the unlock message and 1 the lock message.
     */
    private int lock;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public RoomLockTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void setLock(int groupId, int lock, String passwd){
        this.lock = lock;
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupId + "");
        putParam("lock", lock + "");
        putParam("passwd", passwd);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupUpdateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        String strs = "";
        if(lock == 0) {
            strs = "房间解密成功";
        } else if(lock == 1) {
            strs = "房间加密成功";
        }
        // Any other lock value shows an empty toast, and the server's msg is not shown on success.
        activity.showCustomToast(strs);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {

    }

    public ViewResult getResult() {
        return null;
    }
}
