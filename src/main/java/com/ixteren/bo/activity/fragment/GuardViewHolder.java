/*
 * Holds the views of one guard entry inside a RelativeLayout. The constructor looks up the avatar,
 * rank badge and contribution text once, and each setGuard call stores the model and redraws them.
 * A null guard leaves the views as they were.
 */
package com.ixteren.bo.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.GuardModel;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class GuardViewHolder {
    private RelativeLayout container;
    private ImageView headIcon, frontIcon;
    private TextView contributeText;
    private BaseActivity activity;
    GuardModel guard;

    public void setGuard(GuardModel guard) {
        this.guard = guard;
        refresh();
    }

    public GuardViewHolder(BaseActivity activity, RelativeLayout view) {
        this.activity = activity;
        container = view;
        bindViews();
    }

    private void bindViews() {
        headIcon = (ImageView) container.findViewById(R.id.iv_head);
        frontIcon = (ImageView) container.findViewById(R.id.iv_front);
        contributeText = (TextView) container.findViewById(R.id.tv_contribute);
    }

    private void refresh() {
        if (guard != null) {
            // Without a user model the avatar is not touched, so an earlier image can remain in a
            // reused view.
            if (null != guard.getUserModel()) {
                GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), guard.getUserModel().getFace(), headIcon, R.drawable.ic_gf_default_photo);
            }

            // Ranks 1 to 3 show their own badge. Any other rank, including 0 or a negative value,
            // hides the badge.
            switch (guard.getRank()) {
                case 1:
                    frontIcon.setVisibility(View.VISIBLE);
                    frontIcon.setImageResource(R.drawable.icon_love_no_1);
                    break;
                case 2:
                    frontIcon.setVisibility(View.VISIBLE);
                    frontIcon.setImageResource(R.drawable.icon_love_no_2);
                    break;
                case 3:
                    frontIcon.setVisibility(View.VISIBLE);
                    frontIcon.setImageResource(R.drawable.icon_love_no_3);
                    break;
                default:
                    frontIcon.setVisibility(View.GONE);
                    break;
            }
            // Gold above 10000 is shown in whole units of 万 (ten thousand), truncated: 25000 gives
            // 2万 and 19999 gives 1万. Exactly 10000 prints as 10000.
            contributeText.setText(guard.getGold() > 10000L ? (int) (guard.getGold() / 10000L) + "万" : guard.getGold() + "");
        }
    }
}
