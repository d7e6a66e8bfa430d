/*
 * Shows a text chat message, rendering the text from its JSON body with emoticon images. Own
 * messages are drawn in white and others in the text_default_d color. It follows the
 * BaseMessageItem steps: createContentView inflates the text layout, and bindContent parses and
 * styles it.
 */
package com.ixteren.bo.chat.bubble;

import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatTextDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.SmileUtils;
import com.tencent.TIMMessage;

public class TextMessageItem extends BaseMessageItem implements View.OnLongClickListener {

	private TextView textView;

	public TextMessageItem(TIMMessage message, ChatDo chatDo, BaseActivity activity, UserModel userModel) {
		super(message, chatDo, activity, userModel);
	}

	@Override
	protected void createContentView() {
		View view = inflater.inflate(R.layout.message_text, null);
		textView = (TextView) view.findViewById(R.id.message_etv_msgtext);
		contentLayout.addView(view);
	}

	@Override
	protected void bindContent() {
		// String.valueOf turns a null body into the text "null" instead of throwing, unlike the
		// toString calls in the sibling items.
		ChatTextDo textDo = JsonUtil.Json2T(String.valueOf(chatDo.getBody()), ChatTextDo.class);
		if (textDo != null) {
			if (!message.isSelf()) {
				textView.setTextColor(activity.getResources().getColor(R.color.text_default_d));
			} else {
				textView.setTextColor(activity.getResources().getColor(R.color.white));
			}
			// Padding is 20dp left and right and 10dp top and bottom, converted to pixels for the
			// screen density.
			textView.setPadding(ScreenUtil.dip2px(activity, 20), ScreenUtil.dip2px(activity, 10), ScreenUtil.dip2px(
					activity, 20), ScreenUtil.dip2px(activity, 10));
			textView.setText(SmileUtils.getSmiledText(activity, textDo.getText()));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no further handling runs for it.
		return true;
	}
}
