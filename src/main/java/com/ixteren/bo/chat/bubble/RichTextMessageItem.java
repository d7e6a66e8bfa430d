/*
 * Shows a message whose body carries HTML text. createContentView adds a TextView with link
 * movement enabled. bindContent parses the body into ChatSuperTextDo, sets colour and padding by
 * sender, converts the HTML to styled text, and passes that through TextLinkUtil to make it
 * clickable.
 */
package com.ixteren.bo.chat.bubble;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatSuperTextDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;
import com.tencent.TIMMessage;

public class RichTextMessageItem extends BaseMessageItem implements View.OnLongClickListener{
    private TextView

            textView;

    public RichTextMessageItem(TIMMessage message,ChatDo chatDo, BaseActivity activity, UserModel userModel) {
        super(message,chatDo,activity,userModel);
    }

    @Override
    protected void createContentView() {
        View view = inflater.inflate(R.layout.message_rich, null);
        textView = (TextView) view.findViewById(R.id.message_etv_msgtext);
        // Without LinkMovementMethod, the clickable spans that bindContent sets would not react to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        contentLayout.addView(view);
    }

    @Override
    protected void bindContent() {
        ChatSuperTextDo chatSuperDo = JsonUtil.Json2T(chatDo.getBody().toString(), ChatSuperTextDo.class);
        // If the body does not parse, the text view is left untouched.
        if(chatSuperDo != null){
            if(!message.isSelf()){
                textView.setTextColor(activity.getResources().getColor(R.color.text_default_d));
            }else{
                textView.setTextColor(activity.getResources().getColor(R.color.white));
            }
            // 20 dp left and right and 10 dp top and bottom, converted to pixels for this screen.
            textView.setPadding(ScreenUtil.dip2px(activity, 20), ScreenUtil.dip2px(activity, 10), ScreenUtil.dip2px(
                    activity, 20), ScreenUtil.dip2px(activity, 10));
                // Blank text leaves the view's existing text in place. fromHtml runs first so
                // TextLinkUtil receives the rendered styled text rather than raw tags.
                if (!StringUtil.isBlank(chatSuperDo.getText())) {
                    Log.d("Html5","h5标签==="+chatSuperDo.getText());
                    textView.setText(Html.fromHtml(chatSuperDo.getText()));
                    CharSequence text = textView.getText();
                    textView.setText(TextLinkUtil.toClickableText(text,activity));
                }
            }

        }



    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
