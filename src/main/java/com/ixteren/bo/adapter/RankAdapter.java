/*
 * Fills a ranking list where each row shows a RankUserModel's circular avatar, nickname, sex/age
 * badge, grade, contribution value and place. fillData casts the item and calls bindItem, which
 * ends with setRankStyle, so the list order itself decides the rank number and the medal styling.
 * Tapping an avatar opens that user's profile page.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.model.rank.RankUserModel;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class RankAdapter extends BGARecyclerViewAdapter {

    /**
     * Host activity, used as the Glide context, for string and color resources and as the starting
     * point of the profile page.
     */
    private BaseActivity activity;

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Object item) {
        bindItem(helper, position, (RankUserModel) item);
    }

    public RankAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_room_rank);
        this.activity = activity;
    }

    protected void bindItem(BGAViewHolderHelper helper, int position, final RankUserModel item) {

        if (item != null) {

            ImageView iv_head = helper.getImageView(R.id.iv_head);
            GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), item.getFace(), iv_head, MCUtil.getDefaultHead(item.getSex()));
            // The model is stored on the view so the click handler reads whichever user is bound
            // now, even after the row is recycled.
            iv_head.setTag(R.id.image_tag, item);
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RankUserModel user = (RankUserModel) view.getTag(R.id.image_tag);
                    // Opens the profile for the tagged user's id, starting from the adapter's
                    // activity.
                    PersonInfoActivity.start(activity, user.getUserId());

                }
            });
            helper.setText(R.id.tv_nick, item.getNick());
            MCUtil.setUserSexAndAge(((LinearLayout)helper.getView(R.id.layout_sex)), item.getBirth(), item.getSex());
            helper.setText(R.id.text_level,activity.getString(R.string.user_grade,item.getGrade()));
            // %d needs getValue() to return an integral type; otherwise String.format throws while
            // binding.
            helper.setText(R.id.tv_contribute,String.format("贡献值：%d",item.getValue()));
            setRankStyle(position,helper.getTextView(R.id.tv_rank_num),helper.getImageView(R.id.iv_crown),helper.getImageView(R.id.iv_front));
        }

    }

    /**
     * The rank is position plus one, so position 0 shows 1. Positions 0, 1 and 2 get gold, silver
     * and coppery text with the matching crown and front icons; every other row resets the color
     * and hides both icons, which also clears styling left on a recycled view.
     */
    private void setRankStyle(int position,TextView rankNum,ImageView crown,ImageView front){
        rankNum.setText(String.valueOf(position+1));
        switch (position){
            case 0:
                rankNum.setTextColor(activity.getResources().getColor(R.color.gold));
                crown.setImageResource(R.drawable.icon_crown_1);
                crown.setVisibility(View.VISIBLE);
                front.setImageResource(R.drawable.icon_front_1);
                front.setVisibility(View.VISIBLE);
                break;
            case 1:
                rankNum.setTextColor(activity.getResources().getColor(R.color.silver));
                crown.setImageResource(R.drawable.icon_crown_2);
                crown.setVisibility(View.VISIBLE);
                front.setImageResource(R.drawable.icon_front_2);
                front.setVisibility(View.VISIBLE);
                break;
            case 2:
                rankNum.setTextColor(activity.getResources().getColor(R.color.coppery));
                crown.setImageResource(R.drawable.icon_crown_3);
                crown.setVisibility(View.VISIBLE);
                front.setImageResource(R.drawable.icon_front_3);
                front.setVisibility(View.VISIBLE);
                break;
            default:
                rankNum.setTextColor(activity.getResources().getColor(R.color.text_default_l));
                crown.setVisibility(View.GONE);
                front.setVisibility(View.GONE);
                break;

        }
    }
}
