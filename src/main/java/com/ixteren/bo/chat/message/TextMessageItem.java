/*
 * Shows a plain text group chat message with emoticons. bindMessageContent parses the body and
 * picks a font color from the sender's level privilege. It then sets the text after passing it
 * through SmileUtils.getSmiledText.
 */
package com.ixteren.bo.chat.message;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatTextDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.SmileUtils;

public class TextMessageItem extends GroupMessageItem implements View.OnLongClickListener {

    private TextView textView;
	/**
	 * Copy of the message passed in; when it is null the item shows a prompt to update the app
	 * instead of content.
	 */
	private GroupChatDo chatDo2;

    public TextMessageItem(GroupChatDo chatDo, BaseActivity activity) {
        super(chatDo, activity);
		this.chatDo2 = chatDo;
    }

    @Override
    protected void createContentView() {
        View contentView = inflater.inflate(R.layout.message_text, null);
        textView = (TextView) contentView.findViewById(R.id.message_etv_msgtext);
        contentLayout.addView(contentView);
    }

    @Override
    protected void bindMessageContent() {
    	if(chatDo2==null)
    	{
    		textView.setText("请更新到最新版本以便查看信息");
    		return;
    	}
    	
    	
    	GroupChatTextDo textDo = JsonUtil.Json2T(chatDo2.getBody().toString(),GroupChatTextDo.class);
		
    	if (textDo==null)
		{
			return ;
		}

			// A privilege color code of "0" means no custom color and gives white. Any other code
			// is prefixed with # and parsed, so "FF0000" becomes red; the code must be a form
			// Color.parseColor accepts, or it throws.
			if (chatDo2.getUser().getLevelPrivilegeModel() != null && !(chatDo2.getUser().getLevelPrivilegeModel().getRoomFontColorCode().equals("0"))){
				textView.setTextColor(Color.parseColor("#"+chatDo2.getUser().getLevelPrivilegeModel().getRoomFontColorCode()));
			}else {
				textView.setTextColor(activity.getResources().getColor(R.color.white));
		}
		textView.setPadding(ScreenUtil.dip2px(activity , 10), ScreenUtil.dip2px(activity , 10),
                ScreenUtil.dip2px(activity , 10), ScreenUtil.dip2px(activity , 10));			
			textView.setText(SmileUtils.getSmiledText(activity, textDo.getText()));

    }

	@Override
	public boolean onLongClick(View arg0) {
		return true;
	}


}
