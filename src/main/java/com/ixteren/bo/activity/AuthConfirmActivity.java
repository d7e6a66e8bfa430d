/*
 * Lets the user check that their profile photo matches a live face photo. The current profile
 * photo is shown on start; the user may replace it and must add a face photo, and the OK button
 * uploads both and submits the result. Picked images arrive in one shared callback, which reads
 * pickTarget, set by whichever view was tapped, to decide which preview and path to update.
 * uploadPhotos sends the files in one multipart request. On success, sendAuthInfo hands the
 * returned URLs to FaceAuthTask.
 */
package com.ixteren.bo.activity;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.model.ResultUrl;
import com.ixteren.bo.net.OkhttpUploadMultipleFileUtil;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task.FaceAuthTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PictureSelectorUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户头像与人脸一致验证
 */
public class AuthConfirmActivity extends BaseActivity {
    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.iv_user_head)
    ImageView iv_user_head;

    @Bind(R.id.iv_auth_head)
    ImageView iv_auth_head;

    /**
     * Which slot the next picked image fills: 0 for the face photo, 1 for the profile photo. It
     * must be set before the picker opens, because the callback reads it only when the result
     * arrives.
     */
    private int pickTarget;
    /**
     * Both paths start as empty strings, never null, and empty means nothing was picked. An empty
     * userHeadPath keeps the current profile photo, which is shown but never uploaded.
     */
    private String userHeadPath = "";
    private String facePath = "";

    public static void start2(Context ctx) {
        ctx.startActivity(new Intent(ctx, AuthConfirmActivity.class));
    }

    private com.luck.picture.lib.model.b.a pictureCallback = new com.luck.picture.lib.model.b.a() {
        @Override
        public void a(List<LocalMedia> result) {
            if (result != null && result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    if (pickTarget == 0) { // 认证素材
                        GlideImageUtil.setPhotoFast(AuthConfirmActivity.this, GlideRoundTransform.getInstance(AuthConfirmActivity.this), result.get(i).getCompressPath(), iv_auth_head, R.drawable.ic_gf_default_photo);
                        facePath = result.get(i).getCompressPath();
                    } else {
                        GlideImageUtil.setPhotoFast(AuthConfirmActivity.this, GlideRoundTransform.getInstance(AuthConfirmActivity.this), result.get(i).getCompressPath(), iv_user_head, R.drawable.ic_gf_default_photo);
                        userHeadPath = result.get(i).getCompressPath();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_confirm);
        ButterKnife.bind(this);

        initHeads();
    }


    private void initHeads() {
        title_name.setText("真人认证");
        // Only the preview is set from the current user's face; userHeadPath stays empty until the
        // user picks a new profile photo.
        GlideImageUtil.setPhotoFast(this, GlideRoundTransform.getInstance(this), AppGlobals.getCurrentUser().getFace(), iv_user_head, R.drawable.ic_gf_default_photo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rl_user_head, R.id.iv_auth_head, R.id.btn_ok, R.id.back})
    void onclick(View view) {
        switch (view.getId()) {
            // The profile photo offers a choice of camera or album. The face photo below opens the
            // camera directly with a 1:1 crop, the same mode the dialog's 拍照 button uses.
            case R.id.rl_user_head:  //个人头像
                pickTarget = 1;
                showPickDialog();
                break;
            case R.id.iv_auth_head: // 认证素材
                pickTarget = 0;
                PictureSelectorUtil.showPictureSelector(AuthConfirmActivity.this, 1, 1, 1, pictureCallback);
                break;
            case R.id.btn_ok:
                // Only the face photo is required; the profile photo is optional and is sent only
                // when picked.
                if (facePath.equals("")) {
                    showToast("请上传照片");
                    return;
                }
                // The failure paths in uploadPhotos dismiss this dialog; the success path passes
                // control on to sendAuthInfo.
                showProgressDialog(this);
                uploadPhotos(userHeadPath, facePath);
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * Submits through FaceAuthTask with an empty third argument and 0 as the fourth; face is empty
     * when no new profile photo was uploaded.
     */
    public void sendAuthInfo(String face, String auth) {
        FaceAuthTask task = new FaceAuthTask(this);
        task.submit(face, auth, "", (long) 0);
    }

    /**
     * Builds the multipart body from whichever files exist on disk: the profile photo under "img"
     * only when a path was given, and the face photo under "file". A missing file is left out
     * without an error, and initParams adds no form fields.
     */
    public void uploadPhotos(final String imagePath, String auth) {
        Map<String, File> fileMaps = new HashMap<>();
        if (!imagePath.equals("")) {
            File headFile = new File(imagePath);
            if (headFile.exists()) {
                fileMaps.put("img", headFile);
            }
        }
        File file = new File(auth);
        if (file.exists()) {
            fileMaps.put("file", file);
        }

        HashMap<String, String> initParams = new HashMap<>();
        try {
            new OkhttpUploadMultipleFileUtil(new OkhttpUploadMultipleFileUtil.OnUploadListener() {
                @Override
                public void onBeforeUpload() {

                }

                @Override
                public void onUploadSuccess(final ViewResult result, Map<String, String> params) {
                    // Upload callbacks show toasts and start the next step, so each one hops to
                    // the UI thread first.
                    AuthConfirmActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.getData() != null) {
                                ResultUrl resultUrl = JsonUtil.Json2T(result.getData().toString(), ResultUrl.class);
                                // With no new profile photo, the returned view URL is ignored and
                                // only the face photo's URL is submitted.
                                if (imagePath.equals("")) {
                                    sendAuthInfo("", resultUrl.getFile());
                                } else {
                                    sendAuthInfo(resultUrl.getViewUrl(), resultUrl.getFile());
                                }
                            }
                        }
                    });

                }

                @Override
                public void onUploadFail(final String msg, Map<String, String> params) {
                    AuthConfirmActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("" + msg);
                            dismissProgressDialog();
                        }
                    });

                }

                @Override
                public void onAfterUpload() {

                }
            }).upload(ApiUrls.mediaMultipartUrl, fileMaps, initParams);
        } catch (NetworkErrorException e) {
            // A NetworkErrorException from starting the upload is shown as a toast and also clears
            // the progress dialog opened by onclick.
            e.printStackTrace();
            showToast("" + e.getMessage());
            dismissProgressDialog();
        }
    }

    private void showPickDialog() {
        new AlertDialog(this).builder()
                .setTitle("选择图片")
                .setNegativeButton("拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelectorUtil.showPictureSelector(AuthConfirmActivity.this, 1, 1, 1, pictureCallback);
                    }
                })
                .setPositiveButton("相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelectorUtil.showPictureSelector(AuthConfirmActivity.this, 2, 1, 1, pictureCallback);
                    }
                }).show();
    }
}
