/*
 * Turns a received group-chat gift into an on-screen animation inside a FrameLayout supplied by
 * the caller, through one shared instance. showGifAnimTip stores the activity and container,
 * builds the gift view through GiftAnimationManager, then picks an animation class by the gift's
 * draw type. playMusic and clearAllView act on the activity and container stored by the most
 * recent showGifAnimTip call.
 */
package com.ixteren.bo.util.anim.gift;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.enums.ChatGiftType;
import com.ixteren.bo.model.room.group.GroupChatGiftDo;
import com.ixteren.bo.util.anim.GiftAnimUtil;

/**
 * 类描述：礼物动画总提示工具类
 *
 */
public class GiftAnimTipUtil {

    private static GiftAnimTipUtil giftAnimTipUtil;
    private int giftWidth = 0;
    private int giftHeight = 0;

    private FrameLayout frameLayout = null;

    private BaseActivity activity;

    private GiftAnimationManager manager;//自定义礼物管理类

    //音乐播放器
    private MediaPlayer player = null;

    private GiftAnimTipUtil() {}

    /**
     * 方法描述：获取本实例
     */
    public static GiftAnimTipUtil getInstance() {
        // Created on the first call, with no locking around the null check.
        if (giftAnimTipUtil == null) giftAnimTipUtil = new GiftAnimTipUtil();
        return giftAnimTipUtil;
    }

    /**
     * 方法描述：开启礼物动画
     *
     * @param activity
     * @param frameLayout 礼物动画父容器
     * @param gcgd
     */
    public void showGifAnimTip(BaseActivity activity,
                               FrameLayout frameLayout, GroupChatGiftDo gcgd) {
        // Zero means the size has not been set yet, so the screen size is read only once and later
        // changes to it are not picked up.
        if (giftWidth == 0 || giftHeight == 0) {
            giftWidth = BaseActivity.screenWidth;
            giftHeight = BaseActivity.screenHeight;
        }
        this.activity = activity;
        this.frameLayout = frameLayout;
        if (player == null) player = new MediaPlayer();
        if (manager == null) manager = GiftAnimationManager.getInstance();
        View giftView = manager.getView(activity, gcgd);
        // Draw types above GIFT_A up to and including GIFT_D all go to BCDAnim. A type that
        // matches no branch shows nothing, even though the gift view was already built.
        if (gcgd.getDrawType() == ChatGiftType.GIFT_A.getType()) {
            GiftAnimUtil.showOneAnimTips(activity, frameLayout,
                    GiftAnimUtil.points[0], GiftAnimUtil.points[0],
                    gcgd.getGift().getImgUrl(), gcgd.getGift().getVipEffect());
        } else if (gcgd.getDrawType() > ChatGiftType.GIFT_A.getType()
                && gcgd.getDrawType() <= ChatGiftType.GIFT_D.getType()) {
            BCDAnim.getInstance().startAnim(giftWidth, giftHeight, giftView, frameLayout);

        } else if (gcgd.getDrawType() == ChatGiftType.GIFT_E_SHIP.getType()
                || gcgd.getDrawType() == ChatGiftType.GIFT_E_AIRFLY.getType()) {
            // The large effect types first empty the container through clearAllView, which may
            // keep the current views.
            clearAllView();
            VehicleAnimation.getInstance().startAnim(giftView, frameLayout, giftWidth);
        } else if (gcgd.getDrawType() == ChatGiftType.GIFT_E_CASTLE.getType()) {
            clearAllView();
            CastleAnimation.getInstance().startAnim(giftView, frameLayout, manager.getMusic());
        } else if (gcgd.getDrawType() == ChatGiftType.GIFT_E_ANGLE.getType()) {
            clearAllView();
            AngleAnimation.getInstance().startAnim(giftView, frameLayout, manager.getMusic());
        }
    }

    /**
     * 方法描述：播放音乐
     *
     * @param musicRes
     */
    public void playMusic(int musicRes) {
        // The old player is stopped and released before a new one is created, so only one track
        // plays at a time.
        if (player != null) {
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
        player = MediaPlayer.create(activity, musicRes);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.start();
    }

    /**
     * Does nothing until a container has been stored by showGifAnimTip.
     */
    public void clearAllView() {
        if (frameLayout != null && !frameLayout.isEnabled()) { // 大礼物播放中(enabled)时不清除, 新的排队
            frameLayout.removeAllViews();
        }
    }
}
