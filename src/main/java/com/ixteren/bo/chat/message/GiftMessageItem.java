/*
 * Renders a group chat gift message. createContentView adds the gift layout to the bubble; the
 * base class calls it while inflating. bindMessageContent parses the message body as JSON into a
 * gift record. It then fills one line naming sender, receiver and count, followed either by the
 * gift name or by the gift image.
 */
package com.ixteren.bo.chat.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.chat.ChatGift;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatGiftDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class GiftMessageItem extends  GroupMessageItem implements View.OnClickListener, View.OnLongClickListener
{
	
	
	 TextView giftText;
     ImageView giftImage;
     /**
      * Same activity the base class stores, used here for the nick color and image loading.
      */
     BaseActivity activity2;
	
	
	public GiftMessageItem(GroupChatDo chatDo, BaseActivity activity) {
		super(chatDo, activity);
		this.activity2 = activity;
	}

	@Override
	protected void createContentView()
	{

		View contentView = inflater.inflate(R.layout.message_gift, null);
		giftText = (TextView) contentView.findViewById(R.id.text_gift);
		giftImage = (ImageView) contentView.findViewById(R.id.image_gift);
		contentLayout.addView(contentView);
		
	}

	@Override
	protected void bindMessageContent()
	{
	    if (chatDo!=null){
	    	// The body is turned into a string and parsed; a null result skips all binding and
	    	// leaves the views as they were.
	    	GroupChatGiftDo chatGiftDo = JsonUtil.Json2T(chatDo.getBody().toString(),GroupChatGiftDo.class);
	    	if (chatGiftDo!=null){
				// Cleared before any span is set, so a record missing its sender, receiver or gift
				// leaves the line empty.
				giftText.setText("");
	    		if (chatGiftDo.getFrom()!=null&&chatGiftDo.getTo()!=null&&chatGiftDo.getGift()!=null){
					ChatGift chatGift = chatGiftDo.getGift();
					StringUtil.setSpanText(giftText,"",MCUtil.limitedUserNickLength(chatGiftDo.getFrom().getNick(),4),
							" 送给 ",android.support.v4.content.ContextCompat.getColor(activity2, R.color.gift_nick_color));

					StringUtil.setSpanText(giftText,"",MCUtil.limitedUserNickLength(chatGiftDo.getTo().getNick(),4),
							" "+chatGift.getCount(),android.support.v4.content.ContextCompat.getColor(activity2, R.color.gift_nick_color));

					// With no image URL the image is hidden and, for a count of 3, the line ends
					// in " 3个" plus the gift name. With a URL the line ends in " 3X" and the image
					// shows the gift, falling back to the default photo drawable.
					if (StringUtil.isBlank(chatGift.getImgUrl())){
						giftText.append("个" + chatGift.getName());
						giftImage.setVisibility(View.GONE);
					}else {
						giftText.append("X");
						giftImage.setVisibility(View.VISIBLE);
						GlideImageUtil.setPhotoFast(activity2, null, chatGift.getImgUrl(), giftImage, R.drawable.ic_gf_default_photo);
					}
				}
	    	}
	    	
	    	

		}	
	}

	@Override
	public void onClick(View arg0)
	{
		
	}

	@Override
	public boolean onLongClick(View arg0) {
		return true;
	}

	
}
