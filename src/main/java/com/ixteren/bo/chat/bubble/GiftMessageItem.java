/*
 * Renders a gift bubble. createContentView inflates one layout holding both a right-side and a
 * left-side gift block. bindContent parses the ChatDo body into ChatGiftDo and fills and shows
 * only one of them: the right block for own messages, the left for received ones.
 */
package com.ixteren.bo.chat.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatGiftDo;
import com.ixteren.bo.util.JsonUtil;
import com.tencent.TIMMessage;

public class GiftMessageItem extends BaseMessageItem{
	private RelativeLayout rightGiftItem,leftGiftItem;
	private ImageView rightGiftPic,leftGiftPic;
	TextView rightGiftDes;
	TextView leftGiftDes;
	private BaseActivity activity4;


	public GiftMessageItem(TIMMessage message, ChatDo chatDo, BaseActivity activity, UserModel userModel) {
		super(message,chatDo,activity,userModel);
		this.activity4 = activity;
	}

	@Override
	protected void createContentView() {
		View view = inflater.inflate(R.layout.message_gift_chat, null);

		rightGiftDes = (TextView) view.findViewById(R.id.tv_gift_des2);
		leftGiftDes = (TextView) view.findViewById(R.id.tv_gift_des1);

		rightGiftPic = (ImageView) view.findViewById(R.id.img_gift_pic2);
		leftGiftPic = (ImageView) view.findViewById(R.id.img_gift_pic1);

		rightGiftItem = (RelativeLayout) view.findViewById(R.id.right_gift_item);
		leftGiftItem = (RelativeLayout) view.findViewById(R.id.left_gift_item);

		contentLayout.addView(view);
	}

	@Override
	protected void bindContent() {
		// A body that does not parse leaves both blocks as inflated. Example: gift name "Rose"
		// with count 3 gives "送你Rose x3", in white on the right for own messages and black on the
		// left otherwise. Glide shows gift_default if the image fails to load.
		ChatGiftDo chatDO = JsonUtil.Json2T(chatDo.getBody().toString(), ChatGiftDo.class);
		if(chatDO != null){
			if (message.isSelf()) {
				rightGiftDes.setText("送你" + chatDO.getGiftName() + " x"+chatDO.getCount());
				rightGiftDes.setTextColor(activity4.getResources().getColor(R.color.white));
				Glide.with(activity4).load(chatDO.getImgUrl()).error(R.drawable.gift_default).into(rightGiftPic);
				rightGiftItem.setVisibility(View.VISIBLE);
			} else {
				leftGiftDes.setText("送你" + chatDO.getGiftName() + " x"+chatDO.getCount());
				leftGiftDes.setTextColor(activity4.getResources().getColor(R.color.black));
				Glide.with(activity4).load(chatDO.getImgUrl()).error(R.drawable.gift_default).into(leftGiftPic);

				leftGiftItem.setVisibility(View.VISIBLE);
			}
		}


	}
}
