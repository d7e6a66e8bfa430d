/*
 * Renders notification rows about posts in a RecyclerView. A reply shows its comment text; any
 * other type shows the like message. Next to it sits a preview of the post that depends on the
 * post's type: last image and text, an audio icon and duration, or a video thumbnail with a play
 * badge. If the post is missing, a deleted notice appears instead. The sender's avatar opens their
 * profile, and the time is set last.
 */
package com.ixteren.bo.dynamic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.dynamic.DynamicCommentModel;
import com.ixteren.bo.model.dynamic.DynamicMessageModel;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;

public class DynamicMessageAdapter extends BGARecyclerViewAdapter<DynamicMessageModel> {
    private BaseActivity activity;

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DynamicMessageModel model) {
        bindMessage(helper, position, (DynamicMessageModel) model);
    }

    public DynamicMessageAdapter(RecyclerView recyclerView, BaseActivity activity) {

        super(recyclerView, R.layout.item_dynamic_message);
        this.activity = activity;
    }

    protected void bindMessage(BGAViewHolderHelper helper, int position, DynamicMessageModel model) {

        // Only type 1 is a reply. Every other type uses the message's like text.
        if (model.getType() == 1) {//回复
            DynamicCommentModel commentModel = model.getCommentModel();
            if (commentModel != null) {
                helper.setText(R.id.tv_content, SmileUtils.getSmiledText(activity, commentModel.getText()));
            } else {
                // '未知评论' is the fallback when a reply arrives without its comment.
                helper.setText(R.id.tv_content, "未知评论");
            }
        } else {//点赞
            helper.setText(R.id.tv_content, model.getLikeMessage());
        }
        ImageView imageView = helper.getImageView(R.id.iv_dynamic_photo);//动态的附属图片
        TextView textView = helper.getTextView(R.id.tv_dynamic_content);//标题
        ImageView playView = helper.getImageView(R.id.img_shipin_message);

        DynamicModel dynamicModel = model.getDynamicModel();

        if (dynamicModel != null) {
            // Type 0 is a picture post, 1 voice and 2 video.
            if (dynamicModel.getType() == 0) {//图文动态
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.GONE);
                if (dynamicModel.getImageList() != null && dynamicModel.getImageList().size() > 0) {//动态图片

                    // The thumbnail is the last image in the list, drawn with a rounded-corner
                    // transform.
                    GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), (String) dynamicModel.getImageList().get(dynamicModel.getImageList().size() - 1), imageView, R.drawable.ic_gf_default_photo);
                } else {
                    imageView.setImageResource(R.drawable.ic_gf_default_photo);
                }
                textView.setText(dynamicModel.getText() + "");
            } else if (dynamicModel.getType() == 1) {//语音动态
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.btn_audio_default);
                // Voice posts show their duration followed by ″, so 15 gives '15″'.
                textView.setText(dynamicModel.getVoiceTime() + "″");
            } else if (dynamicModel.getType() == 2) {//视频动态
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                playView.setVisibility(View.VISIBLE);
                if (dynamicModel.getViewUrl() != null) {
                    // Video posts load the view URL center-cropped straight through Glide, falling
                    // back to default_dynamic when the URL is null.
                    Glide.with(activity).load(dynamicModel.getViewUrl()).centerCrop().into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.default_dynamic);
                }
            }
        } else {
            // A missing post overwrites the content line set above with '动态已删除' and hides all
            // three preview views.
            helper.setText(R.id.tv_content, "动态已删除");
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
        }

        UserModel userModel = model.getUserModel();
        ImageView imageView1 = helper.getImageView(R.id.image_user_head);
        if (userModel != null) {
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), userModel.getFace(), imageView1, MCUtil.getDefaultHead(userModel.getSex()));
            // The tag holds the sender id as a Long, and the click handler unboxes it back.
            imageView1.setTag(R.id.image_tag, model.getFromUserId());
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long userId = (Long) v.getTag(R.id.image_tag);
                    PersonInfoActivity.start(activity, userId);
                }
            });
            helper.setText(R.id.tv_nick, userModel.getNick());

        } else {
            // With no user, the avatar, tag, listener and nickname are cleared so a reused row
            // shows nothing from its previous message.
            imageView1.setImageDrawable(null);
            imageView1.setTag(R.id.image_tag, null);
            imageView1.setOnClickListener(null);
            helper.setText(R.id.tv_nick, "");
        }
        helper.setText(R.id.tv_time, DateUtil.getFormatTime(model.getCreateTime()));
    }


}
