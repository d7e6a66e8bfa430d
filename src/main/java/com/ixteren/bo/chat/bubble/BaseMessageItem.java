/*
 * Builds one chat-list row from an IM message. The static factory parses the message's custom
 * element body into a ChatDo, picks a subclass by its ChatType and calls setupBubble. setupBubble
 * chooses a bubble background and a send, receive or tips row layout, then calls bindViews, which
 * wires the avatar, resend button and content container before the subclass adds its own content
 * view. Content is filled in later: onReadTimeChanged sets the delivery label, calls bindContent
 * through refreshContent and loads the avatar. Callers take the inflated row from getView.
 */
package com.ixteren.bo.chat.bubble;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.dialog.CircularProgressDrawable;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.enums.SystemUid;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.music.Musicerplayer;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

public abstract class BaseMessageItem {

	protected View itemView;
	private ImageView headImage;
	/**
	 * Subclasses add their content view into this container in createContentView, after bindViews
	 * has already given it the chosen bubble background.
	 */
	public LinearLayout contentLayout;
	private ProgressBar sendProgress;
	private TextView resendButton;
	protected TIMMessage message;
	protected ChatDo chatDo;
	protected BaseActivity activity;
	protected LayoutInflater inflater;
	protected UserModel userModel;
	private CircularProgressDrawable progressDrawable;


	/**
	 * Only stores dependencies; no views exist yet. Because create calls setupBubble after
	 * construction, a subclass constructor has finished before createContentView runs, so the
	 * subclass's own fields are already set there.
	 */
	public BaseMessageItem(TIMMessage message,ChatDo chatDo, BaseActivity activity, UserModel userModel) {
		super();
		this.message = message;
		this.chatDo = chatDo;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.userModel = userModel;
		progressDrawable = new CircularProgressDrawable(activity.getResources().getColor(R.color.text_dark),
				10.0F);
	}

	/**
	 * Walks every element of the message and keeps the item built for the last one, so a later
	 * element replaces an earlier item. A custom element whose body does not parse to a ChatDo
	 * ends the walk at once with a plain text item over an empty ChatDo. One with an unknown type
	 * also becomes a text item, but the walk goes on. A non-custom element yields a text item with
	 * an empty ChatDo. A null message, or one with no elements, returns null.
	 */
	public static BaseMessageItem create(TIMMessage message,  BaseActivity activity,
			UserModel userModel,Musicerplayer musicerplayer) {
		BaseMessageItem item = null;
		if(message != null){
			    for (int i = 0; i < message.getElementCount(); i++) {
				TIMElem elem = message.getElement(i);
				String data = null;
				// 获取当前元素的类型
				TIMElemType elemType = elem.getType();
				if (elemType == TIMElemType.Custom) {
					TIMCustomElem elem4 = (TIMCustomElem) elem;
					data = MCUtil.getMessageContent(elem4);
					Log.d("TAG", "data=================" + data);
					ChatDo cd = JsonUtil.Json2T(data, ChatDo.class);
					if(cd == null){
						item = new TextMessageItem(message, new ChatDo(),activity,userModel);
						item.setupBubble(!message.isSelf(), null);
						return item;
					}
					ChatType type = ChatType.getType(cd.getType());
					if(type == null){
						item = new TextMessageItem(message, cd,activity,userModel);
						item.setupBubble(!message.isSelf(), type);
						Log.d("TAG", "没有打招呼type");
						continue;
					}
					Log.d("TAG", "是否打招呼type==========================="+type);
					// Both notify types share one class, and setupBubble gives them a transparent
					// background on the tips layout. The shared music player reaches only
					// SoundMessageItem, while SAY_HI gets TextVoiceMessageItem, which creates its
					// own player.
					switch (type){
						case TEXT:
							item = new TextMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
						case IMAGE:
							item= new ImageMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
						case SUPERTEXT:
							item = new RichTextMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
						case SOUND:
							item = new SoundMessageItem(message, cd,activity,userModel,musicerplayer);
							item.setupBubble(!message.isSelf(), type);
							break;
						case CHAT_GIFT:
							item = new GiftMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
						case NOTIFY:
							item = new NotifyMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
						case NOTIFY_MORE:
							item = new NotifyMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
						case SAY_HI:
							Log.d("TAG", "打招呼"+cd.getBody().toString());
							item = new TextVoiceMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
						default:
							item = new TextMessageItem(message, cd,activity,userModel);
							item.setupBubble(!message.isSelf(), type);
							break;
					}
				} else{
					item = new TextMessageItem(message, new ChatDo(),activity,userModel);
					item.setupBubble(!message.isSelf(), null);
				}
			}
		}
		return item;
	}

	/**
	 * Drawable or color id picked by setupBubble and applied to contentLayout in bindViews, so it
	 * must be set before bindViews runs.
	 */
	int bubbleBackground;
	/**
	 * Indexed by the numeric bubble code 0 to 6; slot 0 is the default bubble, also used when the
	 * code is missing or 7 and above.
	 */
	private int[] sendBubbles = {R.drawable.chat_bubble_0_s_n_n,
			R.drawable.bubble_mine_1,
			R.drawable.bubble_mine_2,
			R.drawable.bubble_mine_3,
			R.drawable.bubble_mine_4,
			R.drawable.bubble_mine_5,
			R.drawable.bubble_mine_6};
	/**
	 * Same indexing as sendBubbles, used for messages from the other side.
	 */
	private int[] receiveBubbles = {R.drawable.chat_text_other,
			R.drawable.bubble_other_1,
			R.drawable.bubble_other_2,
			R.drawable.bubble_other_3,
			R.drawable.bubble_other_4,
			R.drawable.bubble_other_5,
			R.drawable.bubble_other_6};
	/**
	 * Notify types are checked first and ignore the sender side. Gift messages use a fixed gift
	 * bubble and ignore the bubble code. Otherwise received messages take the code from the
	 * sender's UserModel privilege, and own messages read it from AppGlobals. Example: code "3" on
	 * an own message selects bubble_mine_3; code "9" or a null code falls back to entry 0.
	 */
	private void setupBubble(boolean received,ChatType type) {
		if (ChatType.NOTIFY == type || ChatType.NOTIFY_MORE == type) {
			bubbleBackground = R.color.transparent;
			itemView = inflater.inflate(R.layout.item_chat_tips, null);
		} else  if (received) {
			if (ChatType.CHAT_GIFT == type) {
				bubbleBackground = R.drawable.chat_bubble_1_r_n_n;
			} else if (userModel != null && userModel.getLevelPrivilegeModel()!= null) {
				String bubbleCode = userModel.getLevelPrivilegeModel().getBubbleCode();
				// A null code counts as 0; any other value is parsed as a decimal integer and used
				// as the array index.
				int intValue = bubbleCode == null ? 0 : Integer.valueOf(bubbleCode);
				if (intValue < 7) {
					bubbleBackground = receiveBubbles[intValue];
				} else {
					bubbleBackground = receiveBubbles[0];
				}
			} else {
				bubbleBackground = receiveBubbles[0];
			}
			itemView = inflater.inflate(R.layout.item_chat_receive, null);
		} else {
			if (ChatType.CHAT_GIFT == type) {
				bubbleBackground = R.drawable.chat_bubble_1_s_n_n;
			} else {
				String bubbleCode = AppGlobals.getLevelPrivilege().getBubbleCode();
				int intValue = bubbleCode == null ? 0 : Integer.valueOf(bubbleCode);
				if (intValue < 7) {
					bubbleBackground = sendBubbles[intValue];
				} else {
					bubbleBackground = sendBubbles[0];
				}
			}
			itemView = inflater.inflate(R.layout.item_chat_send, null);
		}
		if(itemView != null){
			bindViews(itemView);
		}
	}

	/**
	 * Looks up the shared row views, hooks up resend, paints the bubble and only then calls
	 * createContentView, so the subclass adds its view into a container that already has its
	 * background.
	 */
	protected void bindViews(View view) {
		headImage = (ImageView) view.findViewById(R.id.image_user_head);
		contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
		sendProgress = (ProgressBar) view.findViewById(R.id.image_progress);

		resendButton = (TextView) view.findViewById(R.id.btn_resend);
		//挂上一条消息 方便重新发送
		resendButton.setTag(message);
		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取到之前的消息 重新发送
				TIMMessage message = (TIMMessage) v.getTag();
				// showReadState also uses this button for the "已读" and "送达" labels, so taps do
				// nothing unless the message is in the SendFail state.
				if (message.status() != TIMMessageStatus.SendFail) {
					return;
				}
				RoomManager.getInstance().sendMessage(message.getConversation(),message);

			}
		});

			contentLayout.setBackgroundResource(bubbleBackground);
			createContentView();
	}

	protected abstract void createContentView();
	protected abstract void bindContent();

	/**
	 * 消息已读时刷新界面
	 * @param otherReadTime
	 */
	public void onReadTimeChanged(long otherReadTime) {
		// Sets the delivery label first, then binds the subclass content, then loads the avatar;
		// in the code shown, this is the path through which bindContent runs.
		showReadState(otherReadTime);
		refreshContent();
		bindHead(userModel);
	}

	/**
	 * 刷新内容,默认调用bindContent,子类可根据需求覆写
	 */
	protected void refreshContent() {
		bindContent();
	}


	/**
	 * A null user leaves the avatar untouched.
	 */
	protected void bindHead(UserModel user){
		if (user == null)
			return;
		// For the other side, ids below the limit are mapped through SystemUid: SYSTEM shows the
		// logo and P2P shows the call icon, and an id that maps to neither leaves the avatar as
		// inflated. Id 100000 gets the customer-service icon with no click handler. Every other
		// user gets the face loaded with a sex-based default and a tap that opens the profile.
		if(!message.isSelf()){//非自己的消息
			if (AppGlobals.isBelowUserIdLimit(user.getUserId())) {
				SystemUid system = SystemUid.getSystem(user.getUserId());
				if (system != null) {
					switch (system) {
						case SYSTEM:
							GlideImageUtil.setPhotoResourceId(activity,GlideCircleTransform.getInstance(activity),R.drawable.logo,headImage);
							break;
						case P2P:
							GlideImageUtil.setPhotoResourceId(activity,GlideCircleTransform.getInstance(activity),R.drawable.icon_unconnect_call,headImage);
							break;
					}
				}
			} else if (user.getUserId() == 100000L) {
				headImage.setImageResource(R.drawable.icon_customer_service);
			} else {
				GlideImageUtil.setPhotoFast(activity,GlideCircleTransform.getInstance(activity), user.getFace(),headImage, MCUtil.getDefaultHead(user.getSex()));
				// The user is kept on the view tag, so the listener opens the profile of whichever
				// user was bound last.
				headImage.setTag(R.id.image_tag, user);
				headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UserModel userModel = (UserModel) v.getTag(R.id.image_tag);
						if(userModel != null){
							PersonInfoActivity.start(activity,userModel.getUserId());
						}

					}
				});

			}
		}else{//自己的消息
			// Own messages apply the same 100000 check to the current user; in that case no click
			// listener is set.
			if (AppGlobals.getCurrentUser().getUserId()==100000L) {
				headImage.setImageResource(R.drawable.icon_customer_service);
			} else {
				GlideImageUtil.setPhotoFast(activity,GlideCircleTransform.getInstance(activity), AppGlobals.getCurrentUser().getFace(),headImage,MCUtil.getDefaultHead( AppGlobals.getCurrentUser().getSex())); //如果　自己头像为空走　默认判断
				headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PersonInfoActivity.start(activity,AppGlobals.getCurrentUser().getUserId());
					}
				});
			}
		}
	}
	/**
	 * 消息发送状态
	 *
	 * @param otherReadTime    对方已读时间
	 */
	protected void showReadState(long otherReadTime) {
		// Only own messages show a state. timestamp is multiplied by 1000 to compare in the same
		// unit as otherReadTime: timestamp 1000 becomes 1000000, and an otherReadTime of 1000001
		// shows "已读" whatever the send status. Otherwise SendSucc shows "送达", SendFail shows
		// "发送失败", and Sending hides the button and shows the progress bar. Other statuses leave
		// the views as they are.
		if (message.isSelf()) {
			Log.d("TAG", "otherReadTime===="+otherReadTime+"      msg.timestamp="+(message.timestamp() * 1000));
			if(otherReadTime > (message.timestamp() * 1000) ){
				resendButton.setText("已读");
				resendButton.setVisibility(View.VISIBLE);
			}else{
				switch (message.status()) {
					case SendSucc:
						sendProgress.setVisibility(View.GONE);
						resendButton.setText("送达");
						resendButton.setVisibility(View.VISIBLE);
						break;
					case SendFail:
						sendProgress.setVisibility(View.GONE);
						resendButton.setText("发送失败");
						resendButton.setVisibility(View.VISIBLE);
						break;
					case Sending:
						resendButton.setVisibility(View.GONE);
						if (sendProgress.getVisibility() != View.VISIBLE) {
							sendProgress.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Returns the row inflated by setupBubble; it stays null for an item that was not built
	 * through create.
	 */
	public View getView() {
		return itemView;
	}




}
