/*
 * Plays frame-by-frame animations for in-room game props on an ImageView. getPropAnimId maps a
 * prop's id and result to an animation-list resource. gameDiceAnim shows that resource, starts it,
 * adds up its frame durations and posts a callback for that long, which calls the listener's
 * onEnd. A counter on the instance is stamped into the view's tag, so a callback whose tag has
 * since been replaced by a newer animation returns without telling the listener. For the POKER
 * prop, a second callback 2000 ms after onEnd calls onFinishResultShow.
 */
package com.ixteren.bo.util.anim;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.ixteren.bo.R;
import com.ixteren.bo.enums.PropEnum;
import com.ixteren.bo.model.room.group.GroupChatPropDo;
import com.ixteren.bo.util.LogUtil;

public class GameRoomAnimUtil {


    /**
     * Increments once per started animation and is reset to 0 when the latest one finishes.
     */
    private int animCounts = 0;
    private int lastAnimCounts = 0;
    /**
     * Extra delay before onFinishResultShow; it is an instance field read when the delayed
     * runnable runs, so it reflects whichever call set it last.
     */
    private long tempDuration = 0;
    private static int gameAlarmLamp = R.anim.game_alarm_lamp;
    /**
     * Slot 0 holds 0, so results 1–6 index directly; result 0 gives 0, which the caller logs and
     * skips. The finger and lots tables follow the same scheme, while the coin table is indexed
     * from 0.
     */
    private static int[] gameDice = {0, R.anim.game_dice_1, R.anim.game_dice_2, R.anim.game_dice_3, R.anim.game_dice_4, R.anim.game_dice_5, R.anim.game_dice_6};
    private static int[] gameFinger = {0, R.anim.game_finger_1, R.anim.game_finger_2, R.anim.game_finger_3};
    private static int[] gameCoin = {R.anim.game_coin_one, R.anim.game_coin_flower};
    private static int[] gameDrewLots = {0, R.anim.game_drew_lots_1, R.anim.game_drew_lots_2, R.anim.game_drew_lots_3, R.anim.game_drew_lots_4, R.anim.game_drew_lots_5, R.anim.game_drew_lots_6, R.anim.game_drew_lots_7, R.anim.game_drew_lots_8};
    private static int gamePoker = R.anim.game_poker;



    public void gameDiceAnim(final ImageView imageView, final GroupChatPropDo groupChatPropDo, final OnFrameAnimationListener listener) {
        if (imageView == null || groupChatPropDo == null) {
            return;
        }
        int resId = getPropAnimId(groupChatPropDo);
        if (resId == 0) {
            LogUtil.e("道具动画：propId=" + groupChatPropDo.getPropId() + ",result=" + groupChatPropDo.getResult());
            return;
        }
        // ImageView skips reloading when given the resource it already shows, so clearing to 0
        // first forces a fresh AnimationDrawable that starts at frame 0.
        imageView.setImageResource(0);
        imageView.setImageResource(resId);
        // Post-increment, so the first call stamps 0 into the tag, the next one 1, and so on.
        final int counts = animCounts++;
        imageView.setTag(counts);
        // The cast requires the resource to be an animation-list drawable.
        final AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
        ad.start();
        if (listener != null) {
            listener.onStart(groupChatPropDo);
        }
        // Total play time is the sum of the frames; for example, 12 frames of 80 ms give 960 ms
        // before onEnd.
        int duration = 0;
        for (int i = 0; i < ad.getNumberOfFrames(); i++) {
            //得到每一帧的时间相加
            duration += ad.getDuration(i);
        }
        tempDuration = 0;
        // For POKER, onEnd fires 30 ms before the last frame completes, and the result stays shown
        // for a further 2000 ms.
        if (groupChatPropDo.getPropId() == PropEnum.POKER.getId()) {
            duration -= 30;
            tempDuration = 2000;
        }

        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A different tag means another animation started on this view after this one, so
                // this callback stops here and does not reach the listener.
                int tempCounts = (int) imageView.getTag();
                if (tempCounts != counts) {
                    lastAnimCounts = tempCounts;
                    return;
                }
                animCounts = 0;
                lastAnimCounts = 0;
                if (listener != null) {
                    listener.onEnd(groupChatPropDo);
                    if (tempDuration != 0) {
                        imageView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinishResultShow(groupChatPropDo);
                            }
                        }, tempDuration);
                    }

                }
            }
        }, duration);
    }


    /**
     * Results at or beyond a table's length, and prop types with no case, leave resId at 0.
     */
    private static int getPropAnimId(GroupChatPropDo gcpd) {

        byte propId = gcpd.getPropId();
        int result = gcpd.getResult();
        int resId = 0;
        PropEnum propEnum = PropEnum.getPropById(propId);
        switch (propEnum) {
            case LIGHT:
                resId = gameAlarmLamp;
                break;
            case COIN:
                if (result < gameCoin.length) {
                    resId = gameCoin[result];
                }
                break;
            case MORRA:
                if (result < gameFinger.length) {
                    resId = gameFinger[result];
                }
                break;
            case DICE:
                if (result < gameDice.length) {
                    resId = gameDice[result];
                }
                break;
            case DRAW:
                if (result < gameDrewLots.length) {
                    resId = gameDrewLots[result];
                }
                break;
            case POKER:
                resId = gamePoker;
                break;
        }
        return resId;
    }

    /**
     * onStart fires right after the drawable starts, onEnd after the summed frame time, and
     * onFinishResultShow only when a non-zero extra delay is set, which is the POKER case.
     */
    public interface OnFrameAnimationListener {
        void onStart(GroupChatPropDo groupChatPropDo);

        void onEnd(GroupChatPropDo groupChatPropDo);

        void onFinishResultShow(GroupChatPropDo groupChatPropDo);
    }
}
