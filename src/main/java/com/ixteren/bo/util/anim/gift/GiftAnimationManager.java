/*
 * Builds the on-screen view for a gift sent in group chat, chosen by the gift's draw type. Castle
 * and angel gifts get a full-screen FrameLayout: the gift image in the center, empty full-size
 * effect ImageViews with fixed ids, and the "who sent to whom" text near the bottom. Every other
 * type gets a horizontal banner with that text followed by the gift image. The effect views get no
 * image here, so code that animates them has to find them by their ids once the view is attached.
 * Sizes are converted from dp by the local dp helper, and images load through GlideImageUtil.
 */
package com.ixteren.bo.util.anim.gift;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.enums.ChatGiftType;
import com.ixteren.bo.model.chat.ChatGift;
import com.ixteren.bo.model.room.group.GroupChatGiftDo;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 类描述：自定义礼物管理类，按礼物类型生成礼物显示层
 *
 */
public class GiftAnimationManager {

    /**
     * Created on first use; the class keeps no other state, so each getView call stands alone.
     */
    private static GiftAnimationManager manager;

    private GiftAnimationManager() {}

    /**
     * 方法描述：获取本实例
     */
    public static GiftAnimationManager getInstance() {
        if (manager == null) manager = new GiftAnimationManager();
        return manager;
    }

    /**
     * 方法描述：生成礼物显示层
     * 城堡、天使：整屏，礼物图上叠加 CastleAnimation / AngleAnimation 播放帧动画的 ImageView；
     * 其余：一条"谁送给谁"的横幅，轮船、飞机的礼物图更大
     */
    public View getView(BaseActivity activity, GroupChatGiftDo gcgd) {
        int type = gcgd.getDrawType();
        if (type == ChatGiftType.GIFT_E_CASTLE.getType()) {
            return buildScene(activity, gcgd, R.id.image_ribbon, R.id.image_firework);
        } else if (type == ChatGiftType.GIFT_E_ANGLE.getType()) {
            return buildScene(activity, gcgd, R.id.image_wing, R.id.image_feather);
        }
        // Ship and airplane banners are centered vertically with a 150dp image; other banners sit
        // at the top with a 48dp image.
        boolean vehicle = type == ChatGiftType.GIFT_E_SHIP.getType() || type == ChatGiftType.GIFT_E_AIRFLY.getType();
        LinearLayout banner = new LinearLayout(activity);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        // These are FrameLayout params, so the gravity applies when the banner's parent is a
        // FrameLayout.
        banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, vehicle ? Gravity.CENTER_VERTICAL : Gravity.TOP));
        // The text is added first, so the banner reads as the message followed by the gift image.
        banner.addView(buildText(activity, gcgd));
        int size = dp(activity, vehicle ? 150 : 48);
        banner.addView(buildGiftImage(activity, gcgd.getGift()), new LinearLayout.LayoutParams(size, size));
        return banner;
    }

    /**
     * 方法描述：礼物音效（res/raw 中没有礼物音效，为 0 时不播放）
     */
    public int getMusic() {
        return 0;
    }

    /**
     * Children are layered back to front in the order added: gift image, then each effect view in
     * the given order, then the text, so the text stays above the effects.
     */
    private View buildScene(BaseActivity activity, GroupChatGiftDo gcgd, int... effectIds) {
        FrameLayout scene = new FrameLayout(activity);
        scene.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int size = dp(activity, 200);
        scene.addView(buildGiftImage(activity, gcgd.getGift()), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        for (int id : effectIds) {
            ImageView effect = new ImageView(activity);
            // The fixed id lets later code find this effect view inside the scene, e.g. ribbon and
            // firework for the castle.
            effect.setId(id);
            effect.setScaleType(ImageView.ScaleType.FIT_CENTER);
            scene.addView(effect, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        textParams.bottomMargin = dp(activity, 80);
        scene.addView(buildText(activity, gcgd), textParams);
        return scene;
    }

    /** 与聊天区礼物消息相同的文字："A 送给 B 数量" */
    private TextView buildText(BaseActivity activity, GroupChatGiftDo gcgd) {
        // Two setSpanText calls append the colored sender nick with " 送给 ", then the colored
        // receiver nick with a space and the count; each nick is passed through
        // MCUtil.limitedUserNickLength with 4. The unit follows: "个" plus the gift name when the
        // gift has no image URL, otherwise just "X". For example, count 3 with no image ends in
        // "3个" and the name, and with an image ends in "3X".
        TextView text = new TextView(activity);
        text.setTextColor(ContextCompat.getColor(activity, R.color.white));
        int color = ContextCompat.getColor(activity, R.color.gift_nick_color);
        ChatGift gift = gcgd.getGift();
        StringUtil.setSpanText(text, "", MCUtil.limitedUserNickLength(gcgd.getFrom().getNick(), 4), " 送给 ", color);
        StringUtil.setSpanText(text, "", MCUtil.limitedUserNickLength(gcgd.getTo().getNick(), 4), " " + gift.getCount(), color);
        text.append(StringUtil.isBlank(gift.getImgUrl()) ? "个" + gift.getName() : "X");
        return text;
    }

    private ImageView buildGiftImage(BaseActivity activity, ChatGift gift) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With a null transform the image keeps FIT_CENTER; ic_gf_default_photo shows while the
        // image loads and if it fails.
        GlideImageUtil.setPhotoFast(activity, null, gift.getImgUrl(), image, R.drawable.ic_gf_default_photo);
        return image;
    }

    private static int dp(BaseActivity activity, int dp) {
        // Same rounding as ScreenUtil.dip2px, e.g. 150dp at density 3 is 450.5, which becomes 450.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
