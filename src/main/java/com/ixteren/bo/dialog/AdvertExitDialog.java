/*
 * Shows an advert image with cancel and exit buttons when the user leaves. Every tap dismisses the
 * dialog first. Tapping the image opens the advert link in a web view when its tag is 2 and starts
 * a download of the advert otherwise. Exit finishes the current activity, and when type is 1 it
 * also finishes all activities and releases advert state. Cancel only dismisses.
 */
package com.ixteren.bo.dialog;

import android.view.View;
import android.widget.ImageView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.dialog.password.TxDialog;
import com.ixteren.bo.download.DownloadService;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.SkipUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 退出时的广告弹窗
 * type 0: 离开精彩应用页; 1: 退出应用
 */
public class AdvertExitDialog implements View.OnClickListener {

    private BaseActivity activity;
    private AdvertsModel advert;
    private int type;
    private TxDialog dialog;

    public AdvertExitDialog(BaseActivity activity, AdvertsModel advert, int type) {
        this.activity = activity;
        this.advert = advert;
        this.type = type;
    }

    public void showDialog() {
        View layout = View.inflate(activity, R.layout.dialog_advert_exit, null);
        ImageView iv_advert = (ImageView) layout.findViewById(R.id.iv_advert);
        GlideImageUtil.setPhotoFast(activity, null, advert.getImageUrl(), iv_advert, R.drawable.photo_default,
                R.drawable.img_default_loading);
        iv_advert.setOnClickListener(this);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        layout.findViewById(R.id.tv_exit).setOnClickListener(this);

        // Dialog width is 80 percent of the screen width, so 1080 px gives 864. Its height is the
        // screen height kept on BaseActivity.
        int size = ScreenUtil.getScreenWidth(activity);
        dialog = new TxDialog(activity, R.style.DialogStyle);
        dialog.setDialogSize((int) (size * 0.8), BaseActivity.screenHeight);
        dialog.setMyContentView(layout);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so the dialog closes whichever view was tapped.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.iv_advert:
                if (advert.getTag() == 2) {
                    SkipUtil.goWebView(activity, advert.getLinkUrl());
                } else {
                    DownloadService.startDownload(advert, activity);
                }
                break;
            case R.id.tv_exit:
                if (type == 1) {
                    // finishAll and the advert release run first; this activity's own finish still
                    // follows for both types.
                    BaseActivity.finishAll();
                    //用户确认退出，释放广告资源
                    AdvertUtil.dstoryInstance();
                }
                activity.finish();
                break;
        }
    }
}
