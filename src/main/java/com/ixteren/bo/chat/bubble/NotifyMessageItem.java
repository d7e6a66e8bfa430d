/*
 * Renders a system notice in a chat bubble as centered text whose HTML body may contain clickable
 * links. It follows the BaseMessageItem steps: createContentView inflates the text layout once,
 * and bindContent fills it from the message's JSON body.
 */
package com.ixteren.bo.chat.bubble;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatTextDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;
import com.tencent.TIMMessage;

/**
 * 系统提示消息，居中显示
 */
public class NotifyMessageItem extends BaseMessageItem {

	private TextView textView;

	public NotifyMessageItem(TIMMessage message, ChatDo chatDo, BaseActivity activity, UserModel userModel) {
		super(message, chatDo, activity, userModel);
	}

	@Override
	protected void createContentView() {
		View view = inflater.inflate(R.layout.message_text, null);
		textView = (TextView) view.findViewById(R.id.message_etv_msgtext);
		textView.setGravity(Gravity.CENTER);
		// Without this movement method, the clickable spans made in bindContent would not receive
		// taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		contentLayout.addView(view);
	}

	@Override
	protected void bindContent() {
		ChatTextDo textDo = JsonUtil.Json2T(chatDo.getBody().toString(), ChatTextDo.class);
		// A null parse result or blank text leaves the text view as it was.
		if (textDo != null && StringUtil.isNotBlank(textDo.getText())) {
			textView.setTextColor(activity.getResources().getColor(R.color.text_default_l));
			textView.setText(TextLinkUtil.toClickableText(Html.fromHtml(textDo.getText()), activity));
		}
	}
}
