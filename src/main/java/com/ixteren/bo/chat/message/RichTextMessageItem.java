/*
 * Shows a rich-text group chat message whose text may hold tappable links. The body is parsed as
 * JSON, filtered by StringUtil.contentFilter and turned into clickable text by TextLinkUtil.
 */
package com.ixteren.bo.chat.message;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatSuperTextDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;

public class RichTextMessageItem extends GroupMessageItem implements View.OnLongClickListener
{
	private TextView textView;
	public RichTextMessageItem(GroupChatDo chatDo, BaseActivity activity) {
		super(chatDo, activity);
	}

	@Override
	protected void createContentView()
	{
		View contentView = inflater.inflate(R.layout.message_rich, null);
		textView = (TextView) contentView.findViewById(R.id.message_etv_msgtext);
		// LinkMovementMethod lets clickable spans in the text receive taps; without it links would
		// be drawn but not react.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		contentLayout.addView(contentView);
	}

	@Override
	protected void bindMessageContent()
	{
		GroupChatSuperTextDo superTextDo = JsonUtil.Json2T(chatDo.getBody().toString(),GroupChatSuperTextDo.class);
		if(superTextDo!=null){
			// Other users' messages get white text and the user's own get text_default_d. Padding
			// is 20dp horizontally and 10dp vertically, converted to pixels.
			if (!chatDo.isSelf())
			{
				textView.setTextColor(activity.getResources().getColor(R.color.white));
			} else
			{
				textView.setTextColor(activity.getResources().getColor(R.color.text_default_d));
			}
			textView.setPadding(ScreenUtil.dip2px(activity , 20), ScreenUtil.dip2px(activity , 10), 
					ScreenUtil.dip2px(activity , 20), ScreenUtil.dip2px(activity , 10));
			// A blank text leaves whatever the view held before.
			if (!StringUtil.isBlank(superTextDo.getText()))
			{
				String superTextString = StringUtil.contentFilter(superTextDo.getText());
				textView.setText(TextLinkUtil.toClickableText(superTextString, activity));
			}
		}
	}

	@Override
	public boolean onLongClick(View arg0) {
		return true;
	}

	
}
