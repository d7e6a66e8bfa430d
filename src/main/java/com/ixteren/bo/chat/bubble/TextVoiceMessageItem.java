/*
 * Renders a greeting message whose body holds either text or a voice clip. The body is parsed into
 * ChatTextTypeDO twice: once in createContentView to choose and add the text or voice layout, and
 * again in bindContent to fill the views that were added. Tapping a voice bubble plays the URL
 * held in the body's text field through this item's own MusicPlayer. The wave animation runs until
 * playback completes or stops.
 */
package com.ixteren.bo.chat.bubble;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatTextTypeDO;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.music.MusicPlayer;
import com.tencent.TIMMessage;

public class TextVoiceMessageItem extends BaseMessageItem implements View.OnClickListener, View.OnLongClickListener{

	private TextView textView;
	private TextView durationLeftText;
	TextView durationRightText;
	private long durationMillis;
	private LinearLayout voiceContent;
	private MusicPlayer player= null;
	private ImageView voicePhoto;
	AnimationDrawable voiceAnimation;
	/**
	 * Copy of the constructor's chatDo; createContentView runs from create after construction, so
	 * it is already set there.
	 */
	private ChatDo chatDo3;


	public TextVoiceMessageItem(TIMMessage message,ChatDo chatDo, BaseActivity activity, UserModel userModel) {

		super(message,chatDo,activity,userModel);
		this.chatDo3 = chatDo;
		// Each item gets its own player, separate from the player the factory passes to
		// SoundMessageItem.
		player =  new MusicPlayer(activity, null);
	}

	@Override
	protected void createContentView() {
		// Runs during setupBubble; a body that does not parse, or an inner type other than 1 or 4,
		// adds no content view.
		ChatTextTypeDO chatTextDo = JsonUtil.Json2T(chatDo3.getBody().toString(),ChatTextTypeDO.class);
		if(chatTextDo == null){
			return;
		}
		Log.d("TAG", "type--------------"+chatTextDo.getType());
		// 类型1为文本, 类型4为语音
		if(chatTextDo.getType() == 1){
			Log.d("TAG", "初始化文本view");
			View view = inflater.inflate(R.layout.message_text, null);
			textView = (TextView) view.findViewById(R.id.message_etv_msgtext);
			contentLayout.addView(view);
		}
		if(chatTextDo.getType() == 4){
			Log.d("TAG", "进入语音");
			View view = inflater.inflate(R.layout.message_voice, null);
			voiceContent = (LinearLayout) view.findViewById(R.id.chat_voice_content_layout);
			durationLeftText = (TextView) view.findViewById(R.id.duration);
			durationRightText = (TextView) view.findViewById(R.id.mduration);
			voicePhoto = (ImageView) view.findViewById(R.id.voice_photo);
			contentLayout.addView(view);
		}

	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
	@Override
	protected void bindContent() {
		Log.d("TAG", "初始化文本view");
		ChatTextTypeDO chatTextDo = JsonUtil.Json2T(chatDo3.getBody().toString(),ChatTextTypeDO.class);
		if(chatTextDo != null){
			// Must agree with createContentView: only the views for the branch inflated there
			// exist, so type 1 touches only textView and type 4 only the voice views.
			switch (chatTextDo.getType()){
				case 1:
					Log.d("TAG", "设置文本");
					if(!message.isSelf()){
						textView.setTextColor(activity.getResources().getColor(R.color.text_default_d));
					}else{
						textView.setTextColor(activity.getResources().getColor(R.color.white));
					}
					textView.setPadding(ScreenUtil.dip2px(activity, 20), ScreenUtil.dip2px(activity, 10), ScreenUtil.dip2px(
							activity, 20), ScreenUtil.dip2px(activity, 10));
					textView.setText(SmileUtils.getSmiledText(activity, chatTextDo.getText()));
					break;
				case 4:
					Log.d("TAG", "设置语音");
					// The duration is in milliseconds and shown in whole seconds by integer
					// division, so 5300 becomes "5'". Received messages show it on the left and
					// own messages on the right.
					durationMillis = chatTextDo.getDuration();
					if (!message.isSelf()) {
						voicePhoto.setBackgroundResource(R.drawable.left_voice);
						durationLeftText.setVisibility(View.VISIBLE);
						durationLeftText.setText(durationMillis / 1000 + "'");
						durationRightText.setVisibility(View.GONE);
					} else {
						voicePhoto.setBackgroundResource(R.drawable.right_voice);
						durationLeftText.setVisibility(View.GONE);
						durationRightText.setVisibility(View.VISIBLE);
						durationRightText.setText(durationMillis / 1000 + "'");
					}
					// The background set just above is read back as the AnimationDrawable that
					// playback starts and stops.
					voiceAnimation = (AnimationDrawable) voicePhoto.getBackground();
					voiceContent.setTag(R.id.image_tag, chatTextDo);
					voiceContent.setOnClickListener(this);

					break;
				default:
					break;
			}

		}
	}
	@Override
	public void onClick(View v) {
		Log.d("TAG", "点击了语音=================");
		// The tag set in bindContent; its text field carries the clip's URL.
		ChatTextTypeDO chatDobfEvent = (ChatTextTypeDO) v.getTag(R.id.image_tag);
		Log.d("TAG","typeDo.getText()"+chatDobfEvent.getText());
		voiceAnimation = (AnimationDrawable) voicePhoto.getBackground();
		playVoice(voiceAnimation,chatDobfEvent.getText());
	}
	/**
	 * Stops any clip still playing on this player, starts loading url, then installs a listener.
	 * onPrepared starts playback and the animation, and completion or stop halts the animation and
	 * resets it to frame 0 so the icon returns to its idle look.
	 */
	private void playVoice(final AnimationDrawable animationDrawable,String url) {
		if (player != null) {
			if(player.isPlaying())
			player.stop();
			player.playUrl(url);
			Log.d("TAG", "mp.play");
			player.setOnMusicListener(new MusicPlayer.OnMusicListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					Log.d("TAG", "mp.onPrepared");
					player.start();
					animationDrawable.start();

				}

				@Override
				public void onBufferingUpdate(MediaPlayer player, int percent) {
				}

				@Override
				public void onCompletion(MediaPlayer player) {
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);
				}

				@Override
				public void stoped() {
					Log.d("TAG", "mp.onstop");
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);
				}
			});
		}
	}
}
