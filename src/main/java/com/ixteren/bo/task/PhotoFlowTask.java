/*
 * Adds or deletes one of the current user's photos with a single POST, choosing the endpoint from
 * the isDelete flag that submit stores. getUrl reads that flag, so submit sets it before calling
 * request. On success, an add starts a UserHomeTask reload of the current user's home, and a
 * delete tells the PhotoFlowActivity to remove the item at the stored position. Failure messages
 * are prefixed with an add or delete label.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.PhotoFlowActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class PhotoFlowTask extends BaseTask {


    private BaseActivity activity;
    private boolean isDelete = false; // true删除操作 false添加操作

    private String photoUrl;
    private long photoId;
    private int position;


    public PhotoFlowTask(PersonInfoActivity activity) {
        this.activity = activity;
    }


    public PhotoFlowTask(PhotoFlowActivity activity) {
        this.activity = activity;
    }


    /**
     * photoUrl is sent only when adding and photoId only when deleting; position is kept only for
     * the delete callback.
     */
    public void submit(String photoUrl, boolean isDelete, int position,long photoId) {
        this.position = position;
        this.photoId = photoId;
        this.isDelete = isDelete;
        this.photoUrl = photoUrl;

        putParam(ApiUrls.getCommonParams());

        if (isDelete) {
            putParam("id", "" + photoId);
        } else {
            putParam("photo", photoUrl);
        }
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public Object getEntity() {
        return newResult();
    }

    @Override
    public String getUrl() {
        // Depends on isDelete from submit; before any submit it is false, so the add endpoint is
        // returned.
        return isDelete ? ApiUrls.photoDeleteUrl : ApiUrls.photoAddUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }

        if (!isDelete){
            new UserHomeTask(activity).requestUserHome(AppGlobals.getCurrentUser().getUserId());
        } else {
            ((PhotoFlowActivity)activity).deletePhoto(position);
        }

    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast((isDelete ? "删除失败--" : "添加失败--")+ tips);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult newResult() {
        return null;
    }

}
