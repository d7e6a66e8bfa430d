/*
 * Builds one row view for a chat message that is either a short video or a gift. create inflates a
 * sent or received row, chosen by whether the message is the user's own, and plugs a video or gift
 * content layout into it. refreshContent then fills the row: it loads the sender's head and nick,
 * and parses the message's JSON body into a video or gift model. The message, its list position
 * and the activity are fixed at construction, so each instance serves one message. For an own
 * video whose send failed, the resend button calls back into the activity with the row's position.
 */
package com.ixteren.bo.adapter.message.group;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.p2p.P2PActivity;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.chat.ChatGift;
import com.ixteren.bo.model.chat.ChatVideo;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatGiftDo;
import com.ixteren.bo.model.room.group.GroupChatUser;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 一对一视频聊天页的消息：礼物和小视频
 */
public class GroupChatMessageView {

    /**
     * List position of the message. It is only passed back to the activity when a failed video is
     * resent.
     */
    private int position;
    private GroupChatDo chatDo;
    private BaseActivity activity;
    /**
     * Fixed at construction from the message type. Every type other than VIDEO is handled as a
     * gift, both in the inflated layout and in how the body is parsed.
     */
    private boolean isVideo;

    private View itemView;
    private ImageView headImage;
    private TextView nickText;
    private ProgressBar sendProgress;
    private TextView resendButton;
    private TextView contentText;
    private ImageView contentImage;

    private GroupChatMessageView(int position, GroupChatDo chatDo, BaseActivity activity) {
        this.position = position;
        this.chatDo = chatDo;
        this.activity = activity;
        this.isVideo = ChatType.getType(chatDo.getType()) == ChatType.VIDEO;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Own messages use the send layout and all others the receive layout. It is inflated with
        // no parent, so the caller must add getView() to its container.
        itemView = inflater.inflate(chatDo.isSelf() ? R.layout.item_group_send : R.layout.item_group_receive, null);
        headImage = (ImageView) itemView.findViewById(R.id.image_user_head);
        nickText = (TextView) itemView.findViewById(R.id.text_nick);
        sendProgress = (ProgressBar) itemView.findViewById(R.id.image_progress);
        resendButton = (TextView) itemView.findViewById(R.id.btn_resend);
        LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_content);
        View contentView;
        if (isVideo) {
            contentView = inflater.inflate(R.layout.message_p2p_video, null);
            contentText = (TextView) contentView.findViewById(R.id.tv_video_duration);
            contentImage = (ImageView) contentView.findViewById(R.id.iv_video_cover);
        } else {
            // Only the gift content gets this bubble background; the video content keeps the
            // layout's own.
            contentLayout.setBackgroundResource(R.drawable.btn_room_msg_send);
            contentView = inflater.inflate(R.layout.message_gift, null);
            contentText = (TextView) contentView.findViewById(R.id.text_gift);
            contentImage = (ImageView) contentView.findViewById(R.id.image_gift);
        }
        contentLayout.addView(contentView);
    }

    public static GroupChatMessageView create(int position, GroupChatDo chatDo, BaseActivity activity) {
        return new GroupChatMessageView(position, chatDo, activity);
    }

    /**
     * Must be called after create to put data into the views. It parses the body again each time
     * it runs.
     */
    public void refreshContent() {
        bindUser(chatDo.getUser());
        if (isVideo) {
            bindVideo(JsonUtil.Json2T(chatDo.getBody().toString(), ChatVideo.class));
        } else {
            bindGift(JsonUtil.Json2T(chatDo.getBody().toString(), GroupChatGiftDo.class));
        }
    }

    private void bindUser(GroupChatUser user) {
        if (user == null) {
            return;
        }
        nickText.setText(user.getNick());
        // Users whose id is under the app-wide limit get the fixed system head instead of their
        // own face.
        if (AppGlobals.isBelowUserIdLimit(user.getUserId())) {
            GlideImageUtil.setPhotoResourceId(activity, R.drawable.room_system_head, headImage);
        } else {
            // Loads the face through a circle transform, with a default head chosen by the user's
            // sex.
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(), headImage,
                    MCUtil.getDefaultHead(user.getSex()));
        }
    }

    private void bindGift(GroupChatGiftDo chatGiftDo) {
        // Gift rows never show send state or the nickname, so these are hidden before the content
        // check. The text is cleared, so a body with missing parts leaves an empty line.
        sendProgress.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        nickText.setVisibility(View.GONE);
        contentText.setText("");
        // The body and all of sender, receiver and gift must be present; otherwise nothing more is
        // bound.
        if (chatGiftDo != null && chatGiftDo.getFrom() != null && chatGiftDo.getTo() != null && chatGiftDo.getGift() != null) {
            ChatGift chatGift = chatGiftDo.getGift();
            int nickColor = ContextCompat.getColor(activity, R.color.gift_nick_color);
            StringUtil.setSpanText(contentText, "", MCUtil.limitedUserNickLength(chatGiftDo.getFrom().getNick(), 4),
                    " 送给 ", nickColor);
            StringUtil.setSpanText(contentText, "", MCUtil.limitedUserNickLength(chatGiftDo.getTo().getNick(), 4),
                    " " + chatGift.getCount(), nickColor);
            // With no image URL, the gift name follows the count after 个. With one, an X is
            // appended and the picture is loaded beside it. So a count of 3 ends as "3个" plus the
            // name, or as "3X" plus the image.
            if (StringUtil.isBlank(chatGift.getImgUrl())) {
                contentText.append("个" + chatGift.getName());
                contentImage.setVisibility(View.GONE);
            } else {
                contentText.append("X");
                contentImage.setVisibility(View.VISIBLE);
                GlideImageUtil.setPhotoFast(activity, null, chatGift.getImgUrl(), contentImage, R.drawable.ic_gf_default_photo);
            }
        }
    }

    private void bindVideo(final ChatVideo video) {
        // Duration is shown as the bare number followed by a double-prime mark, for example 15″;
        // its unit is whatever the body carries.
        contentText.setText(video.getDuration() + "″");
        GlideImageUtil.setPhotoFast(activity, null, video.getViewUrl(), contentImage, R.drawable.ic_gf_default_photo);
        // Send state applies only to own messages that have a status; received and status-less
        // messages hide both controls.
        if (!chatDo.isSelf() || chatDo.getStatus() == null) {
            sendProgress.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
            return;
        }
        switch (chatDo.getStatus()) {
            case SendSucc:
                sendProgress.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
                break;
            case SendFail:
                sendProgress.setVisibility(View.GONE);
                resendButton.setText("重发");
                resendButton.setVisibility(View.VISIBLE);
                // The listener captures this row's position and the parsed video, so the activity
                // gets exactly these values back. The cast requires the hosting activity to be a
                // P2PActivity.
                resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((P2PActivity) activity).showResendDialog(position, video.getUrl(), video.getViewUrl(),
                                video.getDuration(), video.getTime());
                    }
                });
                break;
            case Sending:
                resendButton.setVisibility(View.GONE);
                sendProgress.setVisibility(View.VISIBLE);
                break;
            // Any other status leaves the progress and resend views as they already are.
            default:
                break;
        }
    }

    /**
     * Returns the row built in the constructor; every call gives the same view.
     */
    public View getView() {
        return itemView;
    }
}
