/*
 * Binds UserModel entries to recommendation cards in a RecyclerView, passing from the BGA base
 * through fillData to bindUser. bindUser fills the card's avatar, badges, level, age, voice clip,
 * score, description, up to three tags and price. Which action button appears depends on both the
 * listed user and the signed-in user from AppGlobals. The price and gold rows depend on a chat
 * free switch, read from PropertiesUtil on each bind. Taps on the voice area go to a host-supplied
 * VoicePlayListener, while chat and call taps open screens directly.
 */
package com.ixteren.bo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.CornersUtil;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.NumericUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.text.MessageFormat;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class HomeRecommendAdapter extends BGARecyclerViewAdapter<UserModel> {

    /**
     * Level badge backgrounds, one for each band of ten grades. bindUser picks one by grade / 10,
     * capped at index 4.
     */
    private int[] levelBgIds=new int[]{R.drawable.tag_lv_1_10,R.drawable.tag_lv_11_20,R.drawable.tag_lv_21_30,
            R.drawable.tag_lv_31_40,R.drawable.tag_lv_41_50};
    /**
     * Holds the last value read for the chat free switch. It is read again from PropertiesUtil
     * right before each use in bindUser, so the initial 1 is never what decides visibility.
     */
    private int freeSwitch=1;

    public HomeRecommendAdapter(RecyclerView view, BaseActivity activity) {
        super(view, R.layout.item_home_tuijian);
        this.activity = activity;
    }

    private VoicePlayListener voicePlayListener;

    /**
     * Callback for taps on a card's voice area. It receives that card's sound icon view and the
     * card's adapter position.
     */
    public interface VoicePlayListener {
        void onPlay(ImageView view, int position);
    }

    public void setVoicePlayListener(VoicePlayListener voicePlayListener){
        this.voicePlayListener=voicePlayListener;
    }


    BaseActivity activity;
    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, UserModel model) {
        bindUser(holder, position, (UserModel) model);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Most views are set in both branches of their check because cards are recycled and would
     * otherwise keep another user's state. A null user leaves the whole card unchanged.
     */
    protected void bindUser(BGAViewHolderHelper helper, final int position, final UserModel user) {

        if (user!=null) {
            ImageView imgHeadView=helper.getImageView(R.id.roundimg_headview);
            //加载用户头像
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(),
                    imgHeadView, R.drawable.ic_gf_default_photo,70,70);

            ImageView imgVip=helper.getImageView(R.id.img_home_vip_icon);
            // Only a VIP flag of exactly 1 shows the icon, which is loaded from the VIP model's
            // icon URL; any other value hides it.
            if (user.getVipModel().getVip()==1){
                imgVip.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(user.getVipModel().getIcon())
                        .override(18, 18)
                        .into(imgVip);
            }else{
                imgVip.setVisibility(View.GONE);
            }

            TextView tvNew=helper.getTextView(R.id.tv_isnew);
            if (user.getNewFlag()==1){
                tvNew.setVisibility(View.VISIBLE);
            }else{
                tvNew.setVisibility(View.GONE);
            }

            TextView tvReal=helper.getTextView(R.id.tv_isReal);
            if (user.isReal()){
                tvReal.setVisibility(View.VISIBLE);
            }else{
                tvReal.setVisibility(View.GONE);
            }

            TextView tvLevel=helper.getTextView(R.id.tv_level);
            tvLevel.setText("LV"+user.getGrade());

            // Grade 27 gives 27 / 10 = 2, which selects the 21–30 background. Grade 64 gives 6,
            // which is at least 5, so it uses the last background.
            if (user.getGrade()/10>=5){
               tvLevel.setBackgroundResource(levelBgIds[4]);
            }else {
                tvLevel.setBackgroundResource(levelBgIds[user.getGrade()/10]);
            }

            TextView tvNick=helper.getTextView(R.id.tv_tab_tuijian_name);
            tvNick.setText(user.getNick());

            TextView tvSexAge=helper.getTextView(R.id.tv_sex_age);
            // The age text is built the same way in both branches; only the background differs for
            // sex 1. A null or zero birth value leaves the text empty.
            if (user.getSex()==1){
                tvSexAge.setBackgroundResource(R.drawable.bg_tuijian_man);
                tvSexAge.setText(NumericUtil.isNotNullOr0(user.getBirth()) ?""+ DateUtil.birth2Age(user.getBirth()): "");
            }else{
                tvSexAge.setBackgroundResource(R.drawable.bg_tuijian_famale);
                tvSexAge.setText(NumericUtil.isNotNullOr0(user.getBirth()) ?""+ DateUtil.birth2Age(user.getBirth()): "");
            }

            RelativeLayout llVoice = (RelativeLayout) helper.getView(R.id.rl_voice_play);
            final ImageView playImg = helper.getImageView(R.id.img_sound);//play sound image
            TextView tvSoundDuration=helper.getTextView(R.id.tv_sound_duration);
            // The voice area shows only when the sound record is not blank. The duration text is
            // the record time divided by 1000, followed by the ″ mark.
            if (StringUtil.isNotBlank(user.getSoundRecord())){
                llVoice.setVisibility(View.VISIBLE);
                tvSoundDuration.setText(MessageFormat.format("{0}″",user.getSoundRecordTime()/1000));//语音时长

            }else{
                llVoice.setVisibility(View.GONE);
            }

            // The listener is attached even while the area is hidden. setVoicePlayListener must
            // have been called before any tap reaches it.
            llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voicePlayListener.onPlay(playImg,position);
                }
            });

            TextView tvUserScore=helper.getTextView(R.id.tv_user_score);
            if (user.getScore()!=null){
                // A score of exactly the string "10.0" is shortened to "10", and any other string
                // is shown unchanged. A missing score shows "7.0".
                if (user.getScore().equals("10.0")){
                    tvUserScore.setText("10");
                }else{
                    tvUserScore.setText(user.getScore());
                }
            }else{
                tvUserScore.setText("7.0");
            }

            //个人描述
            TextView tvMyDesc =helper.getTextView(R.id.tv_my_desc);
            // A null description falls back to the fixed placeholder text; an empty string is
            // shown as it is.
            if (user.getEventDesc()!=null){
                tvMyDesc.setText(user.getEventDesc());
            }else{
                tvMyDesc.setText("暂无动态");
            }

            LinearLayout llLineTuiJian=(LinearLayout)helper.getView(R.id.ll_line2);
            LinearLayout llGoldConf=(LinearLayout)helper.getView(R.id.ll_line_man);
            // For a listed user with sex 1, the second line is hidden. The gold row then appears
            // only when the free switch is not 1, and it shows the user's wealth. For any other
            // listed user, the second line shows and the gold row is hidden.
            if (user.getSex()==1){
                llLineTuiJian.setVisibility(View.GONE);
                llGoldConf.setVisibility(View.VISIBLE);
                freeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
                if (freeSwitch==1){
                    llGoldConf.setVisibility(View.GONE);
                }else{
                    llGoldConf.setVisibility(View.VISIBLE);
                    TextView tvExp=helper.getTextView(R.id.tv_exp);
                    tvExp.setText(""+user.getWealth());
                }
            }else{
                llLineTuiJian.setVisibility(View.VISIBLE);
                llGoldConf.setVisibility(View.GONE);
            }


            RelativeLayout rlHomeChat=(RelativeLayout)helper.getView(R.id.rl_home_chat);
            RelativeLayout rlHomeCall=(RelativeLayout)helper.getView(R.id.rl_home_call);
            RelativeLayout rlHomeBusy=(RelativeLayout)helper.getView(R.id.rl_home_hascall);
            //其他用户可见
            if (AppGlobals.getCurrentUser().getSex()!=1){
                rlHomeChat.setVisibility(View.VISIBLE);
                rlHomeCall.setVisibility(View.GONE);
                rlHomeBusy.setVisibility(View.GONE);
            }else{
                //男性用户可见
                if (user.getMode()==0){//mode:0为文字，1为语音
                    rlHomeChat.setVisibility(View.VISIBLE);
                    rlHomeCall.setVisibility(View.GONE);
                    rlHomeBusy.setVisibility(View.GONE);
                }else{
                    if (user.getChatting()==1){//该用户是否通话中
                        rlHomeChat.setVisibility(View.GONE);
                        rlHomeCall.setVisibility(View.GONE);
                        rlHomeBusy.setVisibility(View.VISIBLE);
                    }else{
                        rlHomeChat.setVisibility(View.GONE);
                        rlHomeCall.setVisibility(View.VISIBLE);
                        rlHomeBusy.setVisibility(View.GONE);
                    }
                }
            }

            TextView tvLable1=helper.getTextView(R.id.tv_label_1);
            TextView tvLable2=helper.getTextView(R.id.tv_label_2);
            TextView tvLable3=helper.getTextView(R.id.tv_label_3);
            // Cards show one, two or three tags; when there are more than three, only the first
            // three appear. Unused slots are INVISIBLE rather than GONE, so they keep their space
            // in the row.
            if (user.getAppraisalTags()!=null && user.getAppraisalTags().size()>0){
                if (user.getAppraisalTags().size()==1){
                    tvLable1.setVisibility(View.VISIBLE);
                    tvLable2.setVisibility(View.INVISIBLE);
                    tvLable3.setVisibility(View.INVISIBLE);
                    tvLable1.setText(user.getAppraisalTags().get(0).getTagName());
                    // Colors arrive as hex strings without the leading '#', so "FF0000" becomes
                    // "#FF0000" before parsing. Color.parseColor throws IllegalArgumentException
                    // when the result is not a valid color. The font color is passed first, then
                    // the background color.
                    tvLable1.setBackgroundDrawable(CornersUtil.setHomeCorners(Color.parseColor("#"+user.getAppraisalTags().get(0).getFontColor()),Color.parseColor("#"+user.getAppraisalTags().get(0).getBackGroundColor())));
                }else if(user.getAppraisalTags().size()==2){
                    tvLable1.setVisibility(View.VISIBLE);
                    tvLable2.setVisibility(View.VISIBLE);
                    tvLable3.setVisibility(View.INVISIBLE);
                    tvLable1.setText(user.getAppraisalTags().get(0).getTagName());
                    tvLable1.setBackgroundDrawable(CornersUtil.setHomeCorners(Color.parseColor("#"+user.getAppraisalTags().get(0).getFontColor()),Color.parseColor("#"+user.getAppraisalTags().get(0).getBackGroundColor())));

                    tvLable2.setText(user.getAppraisalTags().get(1).getTagName());
                    tvLable2.setBackgroundDrawable(CornersUtil.setHomeCorners(Color.parseColor("#"+user.getAppraisalTags().get(1).getFontColor()),Color.parseColor("#"+user.getAppraisalTags().get(1).getBackGroundColor())));
                }else{
                    tvLable1.setVisibility(View.VISIBLE);
                    tvLable2.setVisibility(View.VISIBLE);
                    tvLable3.setVisibility(View.VISIBLE);
                    tvLable1.setText(user.getAppraisalTags().get(0).getTagName());
                    tvLable1.setBackgroundDrawable(CornersUtil.setHomeCorners(Color.parseColor("#"+user.getAppraisalTags().get(0).getFontColor()),Color.parseColor("#"+user.getAppraisalTags().get(0).getBackGroundColor())));

                    tvLable2.setText(user.getAppraisalTags().get(1).getTagName());
                    tvLable2.setBackgroundDrawable(CornersUtil.setHomeCorners(Color.parseColor("#"+user.getAppraisalTags().get(1).getFontColor()),Color.parseColor("#"+user.getAppraisalTags().get(1).getBackGroundColor())));

                    tvLable3.setText(user.getAppraisalTags().get(2).getTagName());
                    tvLable3.setBackgroundDrawable(CornersUtil.setHomeCorners(Color.parseColor("#"+user.getAppraisalTags().get(2).getFontColor()),Color.parseColor("#"+user.getAppraisalTags().get(2).getBackGroundColor())));
                }
            }else{
                tvLable1.setVisibility(View.INVISIBLE);
                tvLable2.setVisibility(View.INVISIBLE);
                tvLable3.setVisibility(View.INVISIBLE);
            }
            //点击聊天
            ImageView imgChat=helper.getImageView(R.id.img_home_chat);
            // The tag and the listener are both reset on every bind. The handler reads the user
            // back from the view tag, so it always acts on the user bound last.
            imgChat.setTag(user);
            imgChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserModel user = (UserModel) view.getTag();
                    if (user != null) {
                        // The user is saved or updated through UserDao before the chat screen
                        // starts with that user's id.
                        UserDao.getInstance(activity).saveOrUpdateUser(user);
                        ChatActivity.startChat(activity, user.getUserId());
                    }
                }
            });
            //点击语音聊天
            helper.getImageView(R.id.img_home_call).setTag(user);
            // As with chat, the call handler reads the user from the image's tag. It then starts
            // CallingForCustomerActivity with that user and the value 1.
            helper.getImageView(R.id.img_home_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserModel tuser=(UserModel) view.getTag();
                    if (tuser!=null){
                        AppGlobals.isBelowUserIdLimit(tuser.getGroupId());
                        CallingForCustomerActivity.start(activity,tuser, 1);
                    }
                }
            });

            TextView tvPrice=helper.getTextView(R.id.tv_home_price);
            // The switch defaults to 1 when unset, and 1 hides the price. Any other value shows
            // the fee followed by the per-minute gold-coin unit.
            freeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
            if (freeSwitch==1){
                tvPrice.setVisibility(View.GONE);
            }else{
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(user.getFee()+"金币/分钟");
            }

        }
    }


}
