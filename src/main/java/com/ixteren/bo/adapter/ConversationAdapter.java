package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.enums.SystemUid;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatGiftDo;
import com.ixteren.bo.model.chat.ChatSuperTextDo;
import com.ixteren.bo.model.chat.ChatTextDo;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表
 */
public class ConversationAdapter extends BGARecyclerViewAdapter<TIMConversation> {
	private BaseActivity activity;

	@Override
	protected void fillData(BGAViewHolderHelper viewHolderHelper, int position,
			TIMConversation model) {
		bindConversation(viewHolderHelper, position, (TIMConversation) model);
	}

	public ConversationAdapter(BaseActivity activity,RecyclerView recyclerView) {
		super(recyclerView, R.layout.item_message_item);
		this.activity = activity;
	}

	protected void bindConversation(BGAViewHolderHelper holder, int position,TIMConversation data) {
		long unreadMessageNum = data.getUnreadMessageNum();
		TextView text_unread_num = holder.getTextView(R.id.text_unread_num);
		if (unreadMessageNum > 0) {
			text_unread_num.setVisibility(View.VISIBLE);
			if (unreadMessageNum > 99) {
				text_unread_num.setText(R.string.message_max_num);
			} else {
				text_unread_num.setText(String.valueOf(unreadMessageNum));
			}
		} else {
			text_unread_num.setVisibility(View.GONE);
		}

		List<TIMMessage> lastMsgs = data.getLastMsgs(1);
		List<ChatDo> chatDos = new ArrayList<ChatDo>();
		for (TIMMessage item : lastMsgs) {
			for (int k = 0; k < item.getElementCount(); k++) {
				TIMElem ele = item.getElement(k);
				if (ele.getType() == TIMElemType.Custom) {
					String data2 = MCUtil
							.getMessageContent((TIMCustomElem) ele);
					Log.d("TAG", "data===========" + data2);

					if (!StringUtil.isBlank(data2)) {
						ChatDo chat = JsonUtil.Json2T(data2,
								ChatDo.class);
						if (chat != null) {
							if (chat.getUser() != null) {
								if (chat.getUser().getUserId() != AppGlobals
										.getCurrentUser().getUserId()) {
									UserDao.getInstance(activity)
											.saveOrUpdateUser(
													chat.getUser());
								}
							}

							if (chat.getToUser() != null) {
								if (chat.getToUser().getUserId() != AppGlobals
										.getCurrentUser().getUserId()) {
									UserDao.getInstance(activity)
											.saveOrUpdateUser(
													chat.getToUser());
								}
							}
							chat.setTimestamp(item.timestamp() * 1000l);
							chatDos.add(chat);
						}
					}
				}
			}
		}

		TextView text_content = holder.getTextView(R.id.text_content);
		ImageView image_user_head = holder.getImageView(R.id.image_user_head);
		Log.d("TAG", "消息个数============" + chatDos.size());
		for (ChatDo chat : chatDos) {
			ChatType ct = ChatType.getType(chat.getType());
			if (ct != null) {
			switch (ct) {
			case TEXT:
				Log.d("TAG", "TEXT=1 chat.getBody=============" + chat.getBody().toString());
				// 普通文字
				ChatTextDo textDo = JsonUtil.Json2T(chat.getBody().toString(),
						ChatTextDo.class);
				if (textDo != null) {
					// 加上表情
					text_content.setText(SmileUtils.getSmiledText(activity,
							textDo.getText()));
				}

				break;
			case IMAGE:
				text_content.setText("[图片]");
				break;
			case SOUND:
				text_content.setText("[语音]");
				break;
			case CHAT_GIFT:
				ChatGiftDo giftDo = JsonUtil.Json2T(chat.getBody().toString(),
						ChatGiftDo.class);
				if (giftDo != null) {
					text_content.setText("送你"+giftDo.getGiftName()+" x"+giftDo.getCount()+" [礼物]");
				}
				break;

			case SUPERTEXT:
				ChatSuperTextDo chatSuperTextDo = JsonUtil.Json2T(chat.getBody().toString(),
						ChatSuperTextDo.class);
				if (chatSuperTextDo != null) {
					text_content.setText(TextLinkUtil.toSpannableText(StringUtil.contentFilter(chatSuperTextDo.getText())));
				}
				text_content.setText(Html.fromHtml(text_content.getText().toString()));
				break;
			case NOTIFY://系统消息
				text_content.setText("[系统消息]");
				break;
				
			case NOTIFY_MORE://系统消息
				text_content.setText("[系统消息]");
				break;
            case SAY_HI://打招呼
				if (MainActivity.sessionFlag == 0) {
					MainActivity.sessionFlag = 1;
				}
				text_content.setText("[打招呼]");
				break;
			default:
				text_content.setText("[未知消息,请更新到最新版本]");
				break;
			}
		}else {
			text_content.setText("请更新最新版本到");
			continue;
		}
			
			UserModel toUser = chat.getUser();

			if(toUser==null)
				continue;
			// 系统通知消息
			if (AppGlobals.isBelowUserIdLimit(toUser.getUserId())) {
				// 特殊用户
				SystemUid su = SystemUid.getSystem(toUser.getUserId());
				if (su != null) {
					switch (su) {
					case SYSTEM:
						GlideImageUtil.setPhotoResourceId(activity,
			                    GlideCircleTransform.getInstance(activity),R.drawable.logo,
			                    image_user_head);
						holder.setText(R.id.text_nick, "小蜜通知");
						holder.setTextColorRes(R.id.text_nick, R.color.colorAccent);
						holder.setVisibility(R.id.text_system, View.VISIBLE);
						break;
					case DYNAMIC:
						GlideImageUtil.setPhotoResourceId(activity,
			                    GlideCircleTransform.getInstance(activity), R.drawable.icon_dynamic_message,
			                    image_user_head);
						holder.setText(R.id.text_nick, "动态通知");
						holder.setTextColorRes(R.id.text_nick, R.color.colorAccent);
						holder.setVisibility(R.id.text_system, View.GONE);
						break;
					case P2P:
						GlideImageUtil.setPhotoResourceId(activity,
			                    GlideCircleTransform.getInstance(activity), R.drawable.icon_unconnect_call,
			                    image_user_head);
						holder.setText(R.id.text_nick, "未接来电");
						holder.setTextColorRes(R.id.text_nick, R.color.colorAccent);
						holder.setVisibility(R.id.text_system, View.VISIBLE);
						break;

					default:
						break;
					}
				}
			}else if(toUser.getUserId() == 100000l){//客服
				GlideImageUtil.setPhotoResourceId(activity,R.drawable.icon_customer_service,
                        image_user_head);
                holder.setText(R.id.text_nick, toUser.getNick());
                holder.setTextColorRes(R.id.text_nick, R.color.colorAccent);
                holder.setVisibility(R.id.text_system, View.VISIBLE);
			} else {
				// 普通用户
				if (chat.getToUser() != null) {
					if (chat.getUser().getUserId() == AppGlobals
							.getCurrentUser().getUserId()) {
						toUser = chat.getToUser();
					} else {
						toUser = chat.getUser();
					}
				}
				if(toUser==null)
                    break;
				GlideImageUtil.setPhotoFast(activity,
    					GlideCircleTransform.getInstance(activity),
    					toUser.getFace(),
    					image_user_head, MCUtil.getDefaultHead(toUser.getSex()),true);
                holder.setText(R.id.text_nick, toUser.getNick());
                holder.setTextColorRes(R.id.text_nick, R.color.text_default_d);
                holder.setVisibility(R.id.text_system, View.GONE);
				holder.setText(R.id.text_time,
						DateUtil.getFormatTime(chat.getTimestamp()));
			}
			
		}

	}

}
