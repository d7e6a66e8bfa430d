/*
 * Drives one seat view in a voice chat room: it caches the child views of a seat layout, redraws
 * them from a GroupSeatModel, and plays emoji, prop and card effects on it. setSeat stores the
 * model and calls refreshSeat, which binds the locked, empty, occupied and mute states and then
 * syncs the speaking-wave animation; updateMicState and updateEmoji refresh only parts of the view
 * from the same model. Speaking state comes from the fragment's static userSpeakingMap, and mic
 * control for the current user goes through the fragment's static micEnabled flag and its setters.
 * A click on the seat reports its index to the fragment.
 */
package com.ixteren.bo.adapter;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.enums.PropEnum;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.room.GroupSeatModel;
import com.ixteren.bo.model.room.group.GroupChatFaceDo;
import com.ixteren.bo.model.room.group.GroupChatPropDo;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.anim.AnimationUtil;
import com.ixteren.bo.util.anim.GameRoomAnimUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;

import java.util.List;

public class SeatViewHolder {
    private ImageView muteMicIcon;            // 麦上的静音图标
    private ImageView lockIcon;              // 麦的锁图标
    private ImageView sitIcon;               // 麦的坐图标
    private ImageView headImage;             // 头像
    private TextView guestNick;              // 昵称
    private RelativeLayout waveLayout;           // 波浪图标
    private ImageView emojiImage;          // 表情
    private ImageView propImage;          // 道具
    private FrameLayout pokerLayout;          // 牌
    private GroupSeatModel seatModel;          // 麦模型

    private BaseActivity activity;
    private LinearLayout rootView;            // 当前view父布局
    private int seatIndex;                      // 麦位序号
    private RoomVoiceChatFragment fragment;
    private CardsView pokerView;                // 扑克牌的view

    /**
     * Wave backgrounds indexed by a user's sound-wave code; index 0 is the default, and codes 0 to
     * 6 pick an entry directly.
     */
    private int[] waveResIds = {R.drawable.shape_wave,R.drawable.wave_bg1,R.drawable.wave_bg2,R.drawable.wave_bg3,
    R.drawable.wave_bg4,R.drawable.wave_bg5,R.drawable.wave_bg6};
    private GameRoomAnimUtil animUtil = null;         // 动画

    /**
     * Set by forceRefresh so the next updateWaveAnimation rebuilds the cached AnimationUtil
     * instead of reusing it; cleared once rebuilt.
     */
    private boolean waveNeedsRefresh = false;

    public SeatViewHolder(RoomVoiceChatFragment fragment, LinearLayout rootView, int seatIndex) {
        this.seatIndex = seatIndex;
        this.rootView = rootView;
        this.fragment = fragment;
        // The fragment must already be attached, since its activity is cast here and used for
        // every Glide load and resource lookup.
        this.activity = (BaseActivity) fragment.getActivity();
        animUtil = new GameRoomAnimUtil();
        initViews();
    }

    private void initViews() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onSeatClick(seatIndex);          // 麦位点击事件
            }
        });
        muteMicIcon = (ImageView) rootView.findViewById(R.id.icon_mute_mic);
        lockIcon = (ImageView) rootView.findViewById(R.id.image_lock);
        sitIcon = (ImageView) rootView.findViewById(R.id.image_sit);
        headImage = (ImageView) rootView.findViewById(R.id.image_user_head);
        guestNick = (TextView) rootView.findViewById(R.id.text_guest_nick);
        waveLayout = (RelativeLayout) rootView.findViewById(R.id.layout_wave);
        emojiImage = (ImageView) rootView.findViewById(R.id.image_emoji);
        propImage = (ImageView) rootView.findViewById(R.id.image_prop);
        pokerLayout = (FrameLayout) rootView.findViewById(R.id.layout_poker);

        // CardsView wraps the poker layout and is shown or hidden by playProp's callbacks.
        pokerView = new CardsView(pokerLayout);
    }

    /**
     * 获取麦的实体
     */
    public GroupSeatModel getSeatModel() {
        return seatModel;
    }

    /**
     * 麦上是否有人
     */
    public boolean hasUser() {
        return seatModel != null && seatModel.getUser() != null;
    }

    /**
     * 获取父布局
     */
    public LinearLayout getRootView() {
        return rootView;
    }


    /**
     * bindUser runs first and may already stop speaking; the final updateWaveAnimation then syncs
     * the wave with the model's current speaking id.
     */
    private void refreshSeat() {
        // 绑定用户
        bindUser(seatModel.getState(), seatModel.getSound(), seatModel.getUser());
        if (seatModel.getUser() != null) {
            if(seatModel.getUser().getLevelPrivilegeModel() !=null){
                Log.d("TAG","不为空");
            }
        }
        updateWaveAnimation();
    }

    /**
     * The model must be non-null, because refreshSeat reads it without a null check.
     */
    public void setSeat(GroupSeatModel seatModel){
        this.seatModel = seatModel;
        refreshSeat();
    }


    /**
     * 强制刷新麦
     */
    public void forceRefresh() {
        // Setting the flag before refreshSeat makes the wave animation be rebuilt, picking up a
        // changed sound-wave code.
        waveNeedsRefresh = true;
        refreshSeat();
    }

    private void bindUser(int state,int sound,final UserModel u){

        // Default mute icon from the seat's sound flag, where 1 shows it; for the current user the
        // branch below may override it.
        muteMicIcon.setVisibility(sound == 1 ? View.VISIBLE:View.GONE);

        // State 1 draws the locked look: lock icon, no sit icon, no avatar, nickname invisible but
        // still taking space, and speaking stopped.
        if(state == 1){
            lockIcon.setVisibility(View.VISIBLE);
            sitIcon.setVisibility(View.GONE);
            guestNick.setVisibility(View.INVISIBLE);
            headImage.setVisibility(View.GONE);
            headImage.setImageBitmap(null);
            stopSpeaking();
        }else{
            if(u != null){
                lockIcon.setVisibility(View.GONE);
                sitIcon.setVisibility(View.GONE);
                guestNick.setVisibility(View.VISIBLE);

                headImage.setVisibility(View.VISIBLE);

                guestNick.setText(u.getNick());
                // The avatar is center-cropped and made circular; if loading fails, the sex-based
                // default head is shown.
                com.bumptech.glide.Glide.with(activity).load(u.getFace()).centerCrop().error(MCUtil.getDefaultHead(u.getSex()))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{GlideCircleTransform.getInstance(activity)}).into(headImage);

                // Only the current user's seat syncs with the local mic. If the seat sound is 1
                // while the local mic is on, the fragment hides and disables its mic; otherwise
                // the mute icon follows the local flag, so a locally muted user still shows it.
                if(u.getUserId() == AppGlobals.getCurrentUser().getUserId()){
                    if(sound == 1){
                        muteMicIcon.setVisibility(View.VISIBLE);
                        if(RoomVoiceChatFragment.micEnabled){
                            fragment.setMicVisible(false);
                            fragment.setMicEnabled(false);
                            stopSpeaking();
                        }
                    }else{
                        if(!RoomVoiceChatFragment.micEnabled){
                            muteMicIcon.setVisibility(View.VISIBLE);
                            stopSpeaking();
                        }else{
                            muteMicIcon.setVisibility(View.GONE);
                        }
                    }
                }

            }else{
                // Empty unlocked seat: sit icon shown, avatar cleared and speaking stopped.
                lockIcon.setVisibility(View.GONE);
                sitIcon.setVisibility(View.VISIBLE);
                guestNick.setVisibility(View.INVISIBLE);

                headImage.setVisibility(View.GONE);
                headImage.setImageBitmap(null);

                stopSpeaking();
            }

        }

    }

    /**
     * 更新麦状态
     */
    public void updateMicState() {
        // Lighter refresh than bindUser: only the lock and mute icons and the mic link are
        // updated, while avatar, nickname and sit icon stay as they are. With no model nothing
        // changes.
        if (seatModel != null) {

            if (seatModel.getState() == 1) {
                lockIcon.setVisibility(View.VISIBLE);
                stopSpeaking();
            } else {
                if (seatModel.getUser() != null) {
                    UserModel u = seatModel.getUser();
                    lockIcon.setVisibility(View.GONE);
                    if(u.getUserId() == AppGlobals.getCurrentUser().getUserId()){
                        if(seatModel.getSound() == 1){
                            muteMicIcon.setVisibility(View.VISIBLE);
                            if(RoomVoiceChatFragment.micEnabled){
                                fragment.setMicVisible(false);
                                fragment.setMicEnabled(false);
                                stopSpeaking();
                            }
                        }else{
                            if(!RoomVoiceChatFragment.micEnabled){
                                muteMicIcon.setVisibility(View.VISIBLE);
                                stopSpeaking();
                            }else{
                                muteMicIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    lockIcon.setVisibility(View.GONE);
                    stopSpeaking();
                }
            }
        }
    }

    /**
     * 显示 emoji 表情
     */
    public void updateEmoji(){
        // The face is loaded at 56dp square and kept out of the memory cache; with no face the
        // view is hidden and its bitmap cleared so an old emoji does not linger.
        if(seatModel !=null && seatModel.getFace() != null){
            emojiImage.setVisibility(View.VISIBLE);
            GroupChatFaceDo faceDo = seatModel.getFace();
            com.bumptech.glide.Glide.with(activity).load(faceDo.getFaceUrl()).skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).override(ScreenUtil.dip2px(activity,56.0F),ScreenUtil.dip2px(activity,56.0F))
                    .into(emojiImage);

        }else{
            emojiImage.setVisibility(View.GONE);
            emojiImage.setImageBitmap(null);
        }
    }


    /**
     * 停止说话，设置Speaking为0
     */
    public void stopSpeaking() {
        // Speaking id 0 is looked up in userSpeakingMap like any other id, so the wave stops
        // unless that map marks 0 as speaking.
        if (seatModel != null) {
            seatModel.setSpeakingID(0L);
            updateWaveAnimation();
        }
    }

    /**
     * 更新动画
     */
    public void updateWaveAnimation() {
        boolean speaking = seatModel != null && isSpeaking(seatModel.getSpeakingID());
        // The AnimationUtil is cached in the wave layout's tag, so one instance is reused across
        // refreshes until a rebuild is forced.
        AnimationUtil animationObject = (AnimationUtil) waveLayout.getTag();

        if ((animationObject == null) || waveNeedsRefresh) {
            if(seatModel.getUser() != null && seatModel.getUser().getLevelPrivilegeModel() != null){
                // The sound-wave code picks the background: code 3 uses wave_bg3, while 7 or
                // higher falls back to shape_wave at index 0, and users without a privilege model
                // also get index 0.
                int proId = Integer.valueOf(seatModel.getUser().getLevelPrivilegeModel().getSoundWaveCode());
                if(proId < 7){
                    animationObject = new AnimationUtil(waveLayout, 1.5f, waveResIds[proId], 1000);
                }else{
                    animationObject = new AnimationUtil(waveLayout, 1.5f, waveResIds[0], 1000);
                }
            }else{
                animationObject = new AnimationUtil(waveLayout, 1.5f, waveResIds[0], 1000);
            }
            waveNeedsRefresh = false;
            waveLayout.setTag(animationObject);
        }
        // On every call the wave is shown while speaking and cancelled otherwise, whether or not
        // the animation was just rebuilt.
        if (speaking) {
            animationObject.showWaveAnimation();
        } else {
            animationObject.cancalWaveAnimation();
        }
    }

    /**
     * 播放道具动画
     */
    public void playProp(GroupChatPropDo gcpd){
        // gameDiceAnim plays the prop on propImage and reports start, end and result-finish
        // through this listener.
        animUtil.gameDiceAnim(propImage, gcpd, new GameRoomAnimUtil.OnFrameAnimationListener() {
            @Override
            public void onStart(GroupChatPropDo gcpd) {
                // Cards still shown from an earlier prop are hidden when a new prop starts.
                propImage.setVisibility(View.VISIBLE);
                if(pokerView.isVisible()){
                    pokerView.hideCards();
                }
            }

            @Override
            public void onEnd(GroupChatPropDo gcpd) {
                propImage.setImageResource(0);
                propImage.setVisibility(View.GONE);
                PropEnum propById = PropEnum.getPropById(gcpd.getPropId());
                if (propById == null) {
                    pokerView.hideCards();
                } else {
                    // Only a POKER prop with a non-null card list shows cards; every other
                    // outcome, including an unknown prop id, hides them.
                    switch (propById){
                        case POKER:
                            List<Integer> poker = gcpd.getPokers();
                            if(poker != null)
                                pokerView.showCards(poker);
                            break;
                        default:
                            pokerView.hideCards();
                            break;

                    }
                }
            }

            @Override
            public void onFinishResultShow(GroupChatPropDo gcpd) {
                // Every branch hides the cards, so the card display ends when the result display
                // finishes.
                PropEnum propById = PropEnum.getPropById(gcpd.getPropId());
                if (propById == null) {
                    pokerView.hideCards();
                } else {
                    switch (propById){
                        case POKER:
                            pokerView.hideCards();
                            break;
                        default:
                            pokerView.hideCards();
                            break;
                    }
                }
            }
        });
    }


    private boolean isSpeaking(long speakingID) {
        // Missing entries count as not speaking; the long id is boxed to Long for the lookup.
        Boolean bool = RoomVoiceChatFragment.userSpeakingMap.get(speakingID);
        return bool != null ? bool : false;
    }


}
