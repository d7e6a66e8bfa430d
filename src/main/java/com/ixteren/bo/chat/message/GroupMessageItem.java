/*
 * Base for one row of a group chat list. The static create picks a subclass from the message's
 * type code. It then inflates a receive or send row, depending on whether the message is the
 * user's own, finds the shared views and lets the subclass add its content view. A later bind call
 * updates the send indicators, fills the subclass content and shows the sender's avatar and nick.
 * createContentView runs once during inflation, after contentLayout is found; bindMessageContent
 * runs on every bind.
 */
package com.ixteren.bo.chat.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatUser;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public abstract class GroupMessageItem {

	protected GroupChatDo chatDo;
	protected GroupChatUser chatUser;
	protected LayoutInflater inflater;
	private ImageView headImage;
	private TextView nickText;
	public LinearLayout contentLayout;
	private ProgressBar sendProgress;
	private TextView resendButton;
	protected BaseActivity activity;

	protected View itemView;
	/**
	 * Background for contentLayout; inflateItem sets it before bindViews reads it.
	 */
	int backgroundRes;
	public GroupMessageItem(GroupChatDo chatDo, BaseActivity activity) {
		this.chatDo = chatDo;
		// chatUser stays null when the message has no user, which makes bindUser do nothing.
		if (chatDo != null && chatDo.getUser() != null) {
			this.chatUser = chatDo.getUser();
		}
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public static GroupMessageItem create(GroupChatDo chatDo, BaseActivity activity) {
		GroupMessageItem item = null;
		// A null message gets a TextMessageItem that is never inflated, so getItemView returns
		// null for it.
		if (chatDo == null) {
			item = new TextMessageItem(null, activity);
		} else {
			ChatType type = ChatType.getType(chatDo.getType());
			// A type code ChatType does not know also gets a TextMessageItem built without the
			// message, so its missing-message branch is taken; unlike the null case it is still
			// inflated below.
			if (type == null) {
				item = new TextMessageItem(null, activity);
			} else {
				switch (type) {
				case TEXT:
					item = new TextMessageItem(chatDo, activity);
					break;
				case IMAGE:
					item = new ImageMessageItem(chatDo, activity);
					break;
				case GIFT:
					item = new GiftMessageItem(chatDo, activity);
					break;
				case SUPERTEXT:
					item = new RichTextMessageItem(chatDo, activity);
					break;
				default:
					item = new TextMessageItem(chatDo, activity);
					break;
				}
			}
			// Runs after the subclass constructor has finished, so subclass fields such as the
			// activity copies are already set when createContentView runs.
			item.inflateItem(!chatDo.isSelf(),type);
		}
		return item;
	}

	private void inflateItem(boolean isReceiver, ChatType type) {
		if (isReceiver) {
			backgroundRes = R.drawable.btn_room_msg_send;
			itemView = inflater.inflate(R.layout.item_group_receive, null);
		} else {
			backgroundRes = R.drawable.btn_room_msg_send;
			itemView = inflater.inflate(R.layout.item_group_send, null);
		}
		if (itemView != null) {
			bindViews(itemView,type);
		}

	}

	protected void bindViews(View itemView, ChatType type) {
		headImage = (ImageView) itemView.findViewById(R.id.image_user_head);
		nickText = (TextView) itemView.findViewById(R.id.text_nick);
		contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_content);

		sendProgress = (ProgressBar) itemView.findViewById(R.id.image_progress);
		resendButton = (TextView) itemView.findViewById(R.id.btn_resend);
		// Gift rows hide the nick, since the gift line itself names the giver.
		if (type!=null&&type==ChatType.GIFT){
			nickText.setVisibility(View.GONE);
		}
		contentLayout.setBackgroundResource(backgroundRes);
		createContentView();
	}

	/**
	 * Needs a prior inflateItem, since all three steps write to views found in bindViews.
	 */
	public void bind() {
		updateSendStatus();
		bindContent();
		bindUser(chatUser);
	}

	protected void bindContent() {
		bindMessageContent();

	}

	protected void bindUser(final GroupChatUser user) {
		if (user!=null){
			if (!chatDo.isSelf()){
				// Users whose id passes AppGlobals.isBelowUserIdLimit get the fixed system head,
				// and a tap on it returns without opening anything. Other users get their face
				// drawn in a circle, with a default head chosen by sex.
				if (AppGlobals.isBelowUserIdLimit(user.getUserId())){
					GlideImageUtil.setPhotoResourceId(activity, R.drawable.room_system_head, headImage);
				}else {
					GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(), headImage, MCUtil.getDefaultHead(user.getSex()));
				}
				nickText.setText(user.getNick());
				// The user is stored as a tag so the listener reads it back from the tapped view
				// instead of from this item.
				headImage.setTag(R.id.image_tag,user);
				headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						GroupChatUser user = (GroupChatUser)view.getTag(R.id.image_tag);
						if (user==null||AppGlobals.isBelowUserIdLimit(user.getUserId())){
							return;
						}
						PersonInfoActivity.start(activity, user.getUserId());
					}
				});
			}else {
				nickText.setText(user.getNick());
				// For the user's own messages the avatar and the tap target come from the current
				// global user, while the nick comes from the message's user.
				GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), AppGlobals.getCurrentUser().getFace(), headImage, MCUtil.getDefaultHead(AppGlobals.getCurrentUser().getSex()));
				headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						PersonInfoActivity.start(activity, AppGlobals.getCurrentUser().getUserId());
					}
				});
			}
		}

	}

	protected void updateSendStatus() {
		// Send indicators are touched only for the user's own messages.
		if (!chatDo.isSelf()) {
			return;
		}
		switch (chatDo.getStatus()) {
		case SendSucc:
			sendProgress.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
			break;
		case SendFail:
			sendProgress.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
			break;
		case Sending:
			resendButton.setVisibility(View.GONE);
			if (sendProgress.getVisibility() != View.VISIBLE) {
				sendProgress.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	public View getItemView() {
		return itemView;
	}

	protected abstract void createContentView();

	protected abstract void bindMessageContent();

}
