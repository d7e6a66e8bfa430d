/*
 * Renders received group chat messages in item_group_receive rows, with the head image hidden on
 * every row. For each bind, ChatType picks a builder from the message type. The builder inflates a
 * fresh text, gift, image or super-text view, parses the message body JSON into the matching body
 * model and fills the view in, and that view replaces the row's content. The sender nick is
 * coloured one way for the current user and another for everyone else, and it is hidden for gifts.
 * The adapter also handles clicks on image messages, reading the image model back from the tag set
 * during binding.
 */
package com.ixteren.bo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.luck.picture.lib.model.b;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.chat.ChatGift;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatGiftDo;
import com.ixteren.bo.model.room.group.GroupChatImageDo;
import com.ixteren.bo.model.room.group.GroupChatTextDo;
import com.ixteren.bo.model.room.group.GroupChatUser;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;

public class GroupChatReceiveAdapter extends BGARecyclerViewAdapter<GroupChatDo> implements View.OnClickListener{

	BaseActivity activity;
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, GroupChatDo model) {
		bindGroupChatItem(helper, position, model);
	}
	
	public GroupChatReceiveAdapter(RecyclerView recyclerView, BaseActivity _activity) {
		super(recyclerView, R.layout.item_group_receive);
		activity = _activity;
	}
	
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	protected void bindGroupChatItem(BGAViewHolderHelper holder, int position,
			GroupChatDo message) {
				
		holder.getImageView(R.id.image_user_head).setVisibility(View.GONE);
		
		LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.layout_content);
		// The content area is cleared here and again inside fillContent; with a null message it
		// stays empty and only the nick label is made visible.
		contentLayout.removeAllViews();
		fillContent(contentLayout,holder.getTextView(R.id.text_nick), message);
	}
	
	private void fillContent(LinearLayout contentLayout,TextView nickView,GroupChatDo message ) {
		// The nick label is reset to visible first because a recycled row may have hidden it for a
		// gift; setSenderName or the GIFT case may hide it again.
		nickView.setVisibility(View.VISIBLE);
		if (message != null) {
			setSenderName(nickView,message.getUser());
			ChatType chatType = ChatType.getType(message.getType());
			contentLayout.removeAllViews();
			// An unrecognised type still gets a row: buildTextView(null) returns the inflated text
			// layout without filling it.
			if (chatType == null) {
				contentLayout.addView(buildTextView(null));
			} else
			switch (chatType) {
			// 文本消息
				case TEXT:
					contentLayout.addView(buildTextView(message));
					break;
			case GIFT:
				// Gift text already carries both nicks, so the separate nick label is hidden.
				nickView.setVisibility(View.GONE);
				contentLayout.addView(buildGiftView(message));
				break;
			
			case IMAGE:
				contentLayout.addView(buildImageView(message));
				break;
			case SUPERTEXT:
				//超级消息
				contentLayout.addView(buildSuperTextView(message));
				break;
			// Other known types add nothing, leaving the content area empty.
			default:
				break;
			}		
			
		}
	}
	
	private void setSenderName(TextView nickView,GroupChatUser user) {
		if (user == null) {
			nickView.setVisibility(View.GONE); 
		}else {
			nickView.setVisibility(View.VISIBLE);
			// Compares user ids: the current user's own messages use theme_n and all others use
			// text_default_l.
			nickView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity,
				user.getUserId() == AppGlobals.getCurrentUser().getUserId() ? R.color.theme_n : R.color.text_default_l));
			nickView.setText(user.getNick());	
		}
	}
	
	private View buildTextView(GroupChatDo message) {
		View tempView = LayoutInflater.from(activity).inflate(R.layout.item_message_text, null);
		if (message != null) {
			TextView contentView = (TextView) tempView.findViewById(R.id.text_content);
			GroupChatTextDo textBody = JsonUtil.Json2T(message.getBody().toString(),
					GroupChatTextDo.class);
			// If the body does not parse into a text model, the inflated view is returned
			// unfilled.
			if (textBody != null) {
				contentView.setText(SmileUtils.getSmiledText(activity, textBody.getText()));
				if(message.getUser() != null && message.getUser().getLevelPrivilegeModel()!=null){
					// A font colour code of "0" means white; any other code is prefixed with '#'
					// and parsed as a colour, so "ff0000" becomes "#ff0000".
					if(message.getUser().getLevelPrivilegeModel().getRoomFontColorCode().equals("0")){
						contentView.setTextColor(activity.getResources().getColor(R.color.white));
					}else {
						contentView.setTextColor(Color.parseColor("#" + message.getUser().getLevelPrivilegeModel().getRoomFontColorCode()));
					}
				}else {
					// Senders without a user or without a level privilege model also get white
					// text.
					contentView.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}
		}
		return tempView;
	}

	private View buildSuperTextView(GroupChatDo message) {
		View tempView = LayoutInflater.from(activity).inflate(R.layout.item_message_text, null);
		if (message != null) {
			TextView contentView = (TextView) tempView.findViewById(R.id.text_content);
			GroupChatTextDo textBody = JsonUtil.Json2T(message.getBody().toString(),
					GroupChatTextDo.class);
			if (textBody != null) {
				// Unlike plain text, super text passes through StringUtil.contentFilter and
				// TextLinkUtil.toClickableText, with no smiley conversion and no sender colour.
				contentView.setText(
						TextLinkUtil.toClickableText(StringUtil.contentFilter(textBody.getText()), activity));
			}
		}
		return tempView;
	}

	private View buildImageView(GroupChatDo message) {
		View tempView = LayoutInflater.from(activity).inflate(R.layout.item_message_image, null);
		if (message != null) {
			ImageView contentView = (ImageView) tempView.findViewById(R.id.message_image);
			GroupChatImageDo imageBody = JsonUtil.Json2T(message.getBody().toString(), GroupChatImageDo.class);
			if (imageBody != null) {
				String url = imageBody.getImgUrl();
				// Loads the image URL with GlideRoundTransform and a cross-fade, falling back to
				// ic_gf_default_photo on error.
				com.bumptech.glide.Glide.with(activity).load(url).crossFade()
						.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideRoundTransform(activity)})
						.override(Integer.MIN_VALUE, Integer.MIN_VALUE).error(R.drawable.ic_gf_default_photo)
						.into(contentView);
				// The parsed model is stored under image_tag so onClick can recover the URL; the
				// listener is this adapter, shared by every image view.
				contentView.setTag(R.id.image_tag, imageBody);
				contentView.setOnClickListener(this);
			}
		}
		return tempView;
	}

	private View buildGiftView(GroupChatDo message) {
		View tempView = LayoutInflater.from(activity).inflate(R.layout.item_message_gift, null);
		if(message != null) {
			TextView contentView = (TextView) tempView.findViewById(R.id.text_gift);
			ImageView imageView = (ImageView) tempView.findViewById(R.id.image_gift);
			GroupChatGiftDo giftBody = JsonUtil.Json2T(message.getBody().toString(), GroupChatGiftDo.class);
			if(giftBody != null) {
				contentView.setText("");
				// Sender, receiver and gift must all be present; otherwise the text stays empty
				// and the image view keeps its layout state.
				if(giftBody.getFrom() != null && giftBody.getTo() != null && giftBody.getGift() != null) {
					ChatGift chatGift = giftBody.getGift();
					// Each of the two setSpanText calls gets a nick shortened with limit 4, a
					// trailing fragment and gift_nick_color. The first trailing fragment is " 送给
					// ", and the second is a space plus the gift count.
					StringUtil.setSpanText(contentView, "", MCUtil.limitedUserNickLength(giftBody.getFrom().getNick(), 4), 
								" 送给 ", android.support.v4.content.ContextCompat.getColor(activity, R.color.gift_nick_color));
					StringUtil.setSpanText(contentView, "", MCUtil.limitedUserNickLength(giftBody.getTo().getNick(), 4), 
							" "+chatGift.getCount(), android.support.v4.content.ContextCompat.getColor(activity, R.color.gift_nick_color));
					// Without a gift image URL, 个 and the gift name follow the count and the image
					// is hidden. With a URL, an X follows the count and the image is shown, loaded
					// through GlideImageUtil.
					if(StringUtil.isBlank(chatGift.getImgUrl())) {
						contentView.append("个" + chatGift.getName());
						imageView.setVisibility(View.GONE);
					} else {
						contentView.append("X");
						imageView.setVisibility(View.VISIBLE);
						GlideImageUtil.setPhotoFast(activity, null, chatGift.getImgUrl(), imageView, R.drawable.ic_gf_default_photo);
					}
				}
			}
		}
		return tempView;
	}

	@Override
	public void onClick(View v) {
		// Only message_image is handled. The tag read back is the GroupChatImageDo set in
		// buildImageView, wrapped in a one-item LocalMedia list whose path is the image URL.
		switch (v.getId()) {
		case R.id.message_image:
			GroupChatImageDo imageBody = (GroupChatImageDo) v.getTag(R.id.image_tag);
			ArrayList<LocalMedia> localMedia = new ArrayList<LocalMedia>();
			LocalMedia media = new LocalMedia();
			media.setPath(imageBody.getImgUrl());
			localMedia.add(media);
			b.a().a(activity, 0, localMedia);
			break;
		default:
			break;
		}
		
	}
}
