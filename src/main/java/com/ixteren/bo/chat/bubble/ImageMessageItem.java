/*
 * Shows an image message sized relative to the screen. bindContent parses the body into
 * ChatImageDo, saves the URL and loads it once as a bitmap into imageTarget, only to read its
 * size. That callback shrinks the view's layout params, then loads the same URL again into the
 * view, with rounded corners at that size. A tap passes the image URL, as a one-entry list, to the
 * picture library call.
 */
package com.ixteren.bo.chat.bubble;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatImageDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;
import com.tencent.TIMMessage;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;

public class ImageMessageItem extends BaseMessageItem implements  View.OnClickListener,View.OnLongClickListener {
    private RelativeLayout imageLayout;
    private ImageView imageView;
    private BaseActivity activity5;
    /**
     * Set in bindContent before the size load starts, and read inside imageTarget's callback for
     * the second load.
     */
    private String imageUrl;


    public ImageMessageItem(TIMMessage message,ChatDo chatDo, BaseActivity activity, UserModel userModel) {
        super(message,chatDo,activity,userModel);
        this.activity5 = activity;

    }

    @Override
    protected void createContentView() {
        View view = inflater.inflate(R.layout.message_image, null);
        imageView = (ImageView) view.findViewById(R.id.message_image);
        imageLayout = (RelativeLayout) view.findViewById(R.id.layout_image);
        contentLayout.addView(view);
    }

    SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The limit is 40% of the screen on either side. Example: on a 1080x1920 screen, a
            // 2000x1000 bitmap exceeds 432 in width, so the params become 800x400.
            // scaleLayoutParams then shrinks them again because 800 > 432, giving 320x160. Images
            // within both limits keep the params from the layout.
            if (width > BaseActivity.screenWidth * 0.4f || height > BaseActivity.screenHeight * 0.4f) {
                layoutParams.height = (int) (height * 0.4f);
                layoutParams.width = (int) (width * 0.4f);
                scaleLayoutParams(layoutParams, layoutParams.width, layoutParams.height);
            }
            imageView.setLayoutParams(layoutParams);
            // The size override uses the params just set, so the decoded image matches the view;
            // ic_gf_default_photo is shown if loading fails.
            Glide.with(activity5).load(imageUrl).crossFade().transform(new GlideRoundTransform(activity5)) // 圆角图片
                    .override(layoutParams.width, layoutParams.height) // 指定图片大小
                    .error(R.drawable.ic_gf_default_photo).into(imageView);
        }

    };
    @Override
    protected void bindContent() {
        ChatImageDo chatDo4 = JsonUtil.Json2T(chatDo.getBody().toString(), ChatImageDo.class);
        if (chatDo4 != null) {
            imageUrl = chatDo4.getImgUrl();
            Glide.with(activity5).load(imageUrl).asBitmap().into(imageTarget);
            // The parsed object rides on the view tag so onClick reads the URL from the tapped
            // view.
            imageLayout.setTag(R.id.image_tag, chatDo4);
            imageLayout.setOnClickListener(this);
            imageLayout.setOnLongClickListener(this);
        }

    }

    /**
     * Applies one more 0.4 shrink only if the given size still exceeds 40% of the screen on either
     * side; otherwise the params are left unchanged.
     */
    private void scaleLayoutParams(RelativeLayout.LayoutParams layoutParams, int originWidth, int originHeight) {
        if (originWidth > BaseActivity.screenWidth * 0.4f || originHeight > BaseActivity.screenHeight * 0.4f) {
            layoutParams.height = (int) (originHeight * 0.4f);
            layoutParams.width = (int) (originWidth * 0.4f);
        }
    }

    @Override
    public void onClick(View v) {
        ChatImageDo chatImageDo = (ChatImageDo) v.getTag(R.id.image_tag);
        // Builds a single-entry list from the tapped image's URL and passes it with 0 as the other
        // argument.
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(chatImageDo.getImgUrl());
        selectList.add(media);
        com.luck.picture.lib.model.b.a().a(activity5, 0, selectList);

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no further long-click handling runs.
        return true;
    }
}
