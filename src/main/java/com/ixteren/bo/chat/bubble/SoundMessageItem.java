/*
 * Shows a voice message as a speaker icon plus its length in seconds, on the left for received
 * messages and on the right for own ones, and plays it on tap. bindContent parses the JSON body
 * and stores the model as a tag on the clickable layout. onClick reads that tag back, plays the
 * URL on the player and drives the icon animation from the player's callbacks. The player is
 * passed in by the caller rather than created here.
 */
package com.ixteren.bo.chat.bubble;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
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
import com.ixteren.bo.util.music.MusicPlayer;
import com.ixteren.bo.util.music.Musicerplayer;
import com.tencent.TIMMessage;

/**
 * 语音消息：body 的 text 为语音地址，duration 为时长(毫秒)；所有语音共用一个播放器
 */
public class SoundMessageItem extends BaseMessageItem implements View.OnClickListener {

	private LinearLayout voiceContent;
	private TextView durationLeftText;
	private TextView durationRightText;
	private ImageView voicePhoto;
	private Musicerplayer player;

	public SoundMessageItem(TIMMessage message, ChatDo chatDo, BaseActivity activity, UserModel userModel,
			Musicerplayer player) {
		super(message, chatDo, activity, userModel);
		this.player = player;
	}

	@Override
	protected void createContentView() {
		View view = inflater.inflate(R.layout.message_voice, null);
		voiceContent = (LinearLayout) view.findViewById(R.id.chat_voice_content_layout);
		durationLeftText = (TextView) view.findViewById(R.id.duration);
		durationRightText = (TextView) view.findViewById(R.id.mduration);
		voicePhoto = (ImageView) view.findViewById(R.id.voice_photo);
		contentLayout.addView(view);
	}

	@Override
	protected void bindContent() {
		ChatTextTypeDO soundDo = JsonUtil.Json2T(chatDo.getBody().toString(), ChatTextTypeDO.class);
		if (soundDo != null) {
			long durationMillis = soundDo.getDuration();
			if (!message.isSelf()) {
				voicePhoto.setBackgroundResource(R.drawable.left_voice);
				durationLeftText.setVisibility(View.VISIBLE);
				// Milliseconds are cut to whole seconds by integer division, for example 12800
				// becomes 12'.
				durationLeftText.setText(durationMillis / 1000 + "'");
				durationRightText.setVisibility(View.GONE);
			} else {
				voicePhoto.setBackgroundResource(R.drawable.right_voice);
				durationLeftText.setVisibility(View.GONE);
				durationRightText.setVisibility(View.VISIBLE);
				durationRightText.setText(durationMillis / 1000 + "'");
			}
			// The tag carries the parsed model to onClick, so the click needs no second parse.
			voiceContent.setTag(R.id.image_tag, soundDo);
			voiceContent.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		ChatTextTypeDO soundDo = (ChatTextTypeDO) v.getTag(R.id.image_tag);
		// The background set in bindContent is cast here, so the left and right voice drawables
		// must be animation drawables.
		final AnimationDrawable animationDrawable = (AnimationDrawable) voicePhoto.getBackground();
		player.playUrl(soundDo.getText());
		player.setOnMusicListener(new MusicPlayer.OnMusicListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback and the icon animation start only once the player reports it is
				// prepared.
				mp.start();
				animationDrawable.start();
			}

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Stopping alone would leave the icon on its current frame; selecting frame 0
				// restores the still icon.
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}

			@Override
			public void stoped() {
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}
		});
	}
}
