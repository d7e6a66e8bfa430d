/*
 * Lists users from IntraCityModel rows. Each row shows a circular avatar, a sex-and-age badge,
 * nickname, grade, city and signature. Tapping the avatar opens PersonInfoActivity for that row's
 * user id. The model is stored on the avatar view, so the click handler acts on the user currently
 * bound.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.model.IntraCityModel;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class IntraCityAdapter extends BGARecyclerViewAdapter<IntraCityModel> {

    BaseActivity activity;

    public IntraCityAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_intra_city);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, IntraCityModel model) {
        bindItem(viewHolder, position, model);
    }

    protected void bindItem(BGAViewHolderHelper viewHolder, int position, IntraCityModel model) {
        ImageView image_user_head = viewHolder.getView(R.id.image_user_head);
        // The fallback image is chosen by the model's sex through MCUtil.
        GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), model.getFace(),
                image_user_head, MCUtil.getDefaultHead( model.getSex()));

        // The model is stored under the R.id.image_tag key. The listener reads the row's current
        // model back from the view, which stays correct after recycling, instead of capturing it.
        image_user_head.setTag(R.id.image_tag, model);
        image_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntraCityModel user = (IntraCityModel) v.getTag(R.id.image_tag);
                PersonInfoActivity.start(activity, user.getUserId());
            }
        });

        // MCUtil fills the badge layout from birth and sex together.
        MCUtil.setUserSexAndAge(viewHolder.<LinearLayout>getView(R.id.layout_sex), model.getBirth(), model.getSex());
        // The grade goes through the user_grade string resource; the other three fields are set
        // directly from the model.
        viewHolder.setText(R.id.text_user_nick, model.getNick())
                .setText(R.id.text_level, activity.getString(R.string.user_grade, model.getGrade()))
                .setText(R.id.text_user_city, model.getCity())
                .setText(R.id.text_user_sign, model.getSign());
    }

}
