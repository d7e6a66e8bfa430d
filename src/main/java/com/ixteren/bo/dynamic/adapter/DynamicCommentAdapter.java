/*
 * Renders comment rows in a RecyclerView. Each DynamicCommentModel shows its sender's round avatar
 * and nickname, the text with emoticons, a floor label and a formatted time. A reply to an earlier
 * floor gets a colored '回复#n：' prefix, and tapping the avatar opens the sender's profile.
 */
package com.ixteren.bo.dynamic.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.dynamic.DynamicCommentModel;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class DynamicCommentAdapter extends BGARecyclerViewAdapter {
    private BaseActivity activity;


    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Object model) {

        // The base adapter is used without a type argument, so the item arrives as Object. Every
        // item must be a DynamicCommentModel, or this cast throws ClassCastException.
        bindItem(viewHolderHelper, position, (DynamicCommentModel) model);

    }

    public DynamicCommentAdapter(RecyclerView recyclerView, BaseActivity activity1) {
        super(recyclerView, R.layout.item_dynamic_comment);
        this.activity = activity1;
    }

    protected void bindItem(BGAViewHolderHelper helper, final int position, DynamicCommentModel model) {
        UserModel model1 = model.getFromUserModel();
        if (model1 != null) {
            ImageView imageView = helper.getImageView(R.id.image_user_head);
            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), model1.getFace(), imageView, MCUtil.getDefaultHead(model1.getSex()));
            // The click handler reads the comment back from this tag and opens the profile for its
            // from-user id.
            imageView.setTag(R.id.image_tag, model);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicCommentModel model = (DynamicCommentModel) v.getTag(R.id.image_tag);
                    PersonInfoActivity.start(activity, model.getFromUserId());
                }
            });
            helper.setText(R.id.tv_nick, model1.getNick());
        }

        TextView commentView = helper.getTextView(R.id.tv_comment);
        // A positive target floor marks a reply. For example, floor 3 yields '回复#3：' in the
        // text_default_l color, followed by the emoticon-rendered text.
        if (model.getToFloor() > 0) {
            // The text is cleared first because append adds to whatever the reused view already
            // shows.
            commentView.setText("");
            String s = String.format("回复#%d：", model.getToFloor());
            SpannableString string = new SpannableString(s);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_default_l)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentView.append(string);
            commentView.append(SmileUtils.getSmiledText(activity, model.getText()));

        } else {
            commentView.setText(SmileUtils.getSmiledText(activity, model.getText()));
        }

        // The floor label is the 1-based position, so the first row reads '1#'. It follows list
        // order, not a value stored in the model.
        helper.setText(R.id.tv_floor, String.format("%d#", position + 1))
                .setText(R.id.tv_time, DateUtil.getFormatTime(model.getCreateTime()));
    }

}
