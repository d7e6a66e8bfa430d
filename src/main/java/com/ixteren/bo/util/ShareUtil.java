/*
 * Shares one fixed web page to QZone, WeChat or WeChat Moments through ShareSDK and turns the
 * SDK's callbacks into app broadcasts. share() fills in the page title, text and link, registers
 * this singleton as the platform listener and starts the share. onComplete then sends a
 * per-platform success action, while onError and onCancel each send one action for every platform.
 * The callbacks broadcast on the context saved by share(), so share() has to run before any
 * callback arrives.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.content.Intent;

import com.ixteren.bo.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享（ShareSDK），结果以广播通知任务页
 */
public class ShareUtil implements PlatformActionListener {

    private static final String SHARE_URL = "http://static.app.example/h5_mc/share.html";
    private static ShareUtil INSTANCE = null;
    /**
     * Set by each share() call to the application context, so the broadcast does not depend on the
     * screen that started the share.
     */
    private Context context;

    public static ShareUtil getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new ShareUtil();
        }
        return INSTANCE;
    }

    public void shareQZone(Context context) {
        share(context, QZone.NAME);
    }

    public void shareWechat(Context context) {
        share(context, Wechat.NAME);
    }

    public void shareWechatMoments(Context context) {
        share(context, WechatMoments.NAME);
    }

    /**
     * All three public share methods come here; only the platform name differs.
     */
    private void share(Context context, String platformName) {
        this.context = context.getApplicationContext();
        // The title and the message text both use the app's label from resources, so they change
        // with it.
        String appName = context.getString(R.string.app_name);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(appName);
        params.setText("我在" + appName + "语音聊天，快来一起玩吧");
        params.setTitleUrl(SHARE_URL);
        params.setUrl(SHARE_URL);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The shared instance registers itself on every call, so callbacks for any of the three
        // platforms reach the same handlers.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        String name = platform.getName();
        // Picks the success action by platform name; a name other than the three known platforms
        // sends no broadcast.
        if (QZone.NAME.equals(name)) {
            context.sendBroadcast(new Intent("com.ixteren.bo.SHARE_QZONE_SUCCESS"));
        } else if (Wechat.NAME.equals(name)) {
            context.sendBroadcast(new Intent("com.ixteren.bo.SHARE_WECHAT_SUCCESS"));
        } else if (WechatMoments.NAME.equals(name)) {
            context.sendBroadcast(new Intent("com.ixteren.bo.SHARE_WECHATMOMENTS_SUCCESS"));
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Neither the platform nor the error is passed on; receivers only learn that the share
        // failed.
        context.sendBroadcast(new Intent("com.ixteren.bo.SHARE_FAIL"));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        context.sendBroadcast(new Intent("com.ixteren.bo.SHARE_CANCEL"));
    }
}
