/*
 * Shows a VIP center page for the current user. Each onStart requests the user's detail, parses it
 * into VipCenterModel, and refreshViews fills in the banner, avatar, nickname, membership months,
 * expiry date and the gold-claim button. The button's look comes from the vip flag and the
 * iconState code. Tapping it when gold is claimable sends a UserStatusTask, and on success it is
 * marked received locally without reloading. vipInfo and userModel are shared by refreshViews,
 * onclick and receiveGold and are set only by a successful load.
 */
package com.ixteren.bo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.task.UserDetailTask;
import com.ixteren.bo.task.UserStatusTask;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.vip.VipCenterModel;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

public class VipCenterActivity extends BaseActivity {

    /**
     * Replaced on every successful load in loadVipInfo; null until the first one.
     */
    private VipCenterModel vipInfo = null;
    private UserModel userModel = null;

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.img_vip_center_banner)
    ImageView bannerImg;
    @Bind(R.id.img_head_vipcenter)
    ImageView headImg;
    @Bind(R.id.img_vipcenter_myicon)
    ImageView myVipIcon;
    @Bind(R.id.tv_nick_vipcenter)
    TextView nickTv;
    @Bind(R.id.vip_last_mouth)
    TextView vipMouthTv;
    @Bind(R.id.vip_end_date)
    TextView endDateTv;
    @Bind(R.id.tv_get_vip_gold)
    TextView getVipGoldTv;
    @Bind(R.id.img_desc_vip_center)
    ImageView descImg;
    @Bind(R.id.tv_vip_recharge)
    TextView toRechargeVipTv;

    /**
     * iconState codes: refreshViews treats any value other than 1 or 2 as claimable, but onclick
     * allows a claim only for exactly 3.
     */
    private final int stateUnavailable = 1;
    private final int stateReceived = 2;
    private final int stateClaimable = 3;

    /**
     * Screen width in pixels, used as the display width of the banner and description images.
     */
    private int screenWidth2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        ButterKnife.bind(this);
        // Measured once here, so the image sizes use the width at creation.
        screenWidth2 = ScreenUtil.getScreenWidth(this);
        initTitle();
    }

    @Override
    protected void onStart() {
        // The load runs in onStart rather than onCreate, so coming back from TobeVipActivity
        // fetches fresh membership data.
        loadVipInfo();
        super.onStart();
    }

    private void loadVipInfo() {
        showProgressDialog(this);
        new UserDetailTask(new UserDetailTask.UserDetailCallback() {
            @Override
            public void onSuccess(ViewResult result, String message) {
                // The server message is shown even on success, whenever it is not blank.
                if (!StringUtil.isBlank(message)) {
                    showCustomToast(message);
                }
                // When there is no data, the views keep their previous content; onFinish still
                // closes the progress dialog.
                if (result.getData() != null) {
                    vipInfo = JsonUtil.Json2T(result.getData().toString(), VipCenterModel.class);
                    userModel = vipInfo.getUserModel();
                    refreshViews();
                }
            }

            @Override
            public void onFailure(ViewResult result, String errorMsg) {

            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        }).requestUserDetail(AppGlobals.getCurrentUser().getUserId());
    }

    private void initTitle() {
        title_name.setText("会员中心");
    }

    private void refreshViews() {
        Glide.with(this).load(vipInfo.getVipBannerUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ViewGroup.LayoutParams lp = bannerImg.getLayoutParams();
                lp.width = screenWidth2;
                // Height keeps the bitmap's aspect ratio at screen width, e.g. width 1080 and a
                // 750x300 bitmap give 1080*300/750 = 432. Multiplying before dividing keeps
                // integer precision.
                lp.height = screenWidth2 * resource.getHeight() / resource.getWidth();
                bannerImg.setLayoutParams(lp);
                bannerImg.setImageBitmap(resource);
            }
        });
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), userModel.getFace(), headImg, R.drawable.default_male);
        nickTv.setText(userModel.getNick());
        // Only vip == 1 counts as a member; any other value takes the non-member branch.
        if (userModel.getVipModel().getVip() == 1) {
            Glide.with(this).load(userModel.getVipModel().getIcon()).into(myVipIcon);
            vipMouthTv.setText(userModel.getVipModel().getMonths() + "个月");
            endDateTv.setVisibility(View.VISIBLE);
            endDateTv.setText("到期日期:" + DateUtil.formatyyyyMMdd(userModel.getVipModel().getExpireDate()));
            toRechargeVipTv.setText("去续费");
            if(userModel.getVipModel().getIconState() == stateUnavailable) { //不可领取
                getVipGoldTv.setTextColor(getResources().getColor(R.color.text_defaul_75));
                getVipGoldTv.setBackgroundResource(R.drawable.corners_geted_vip);
                getVipGoldTv.setText("不可领取");
                getVipGoldTv.setVisibility(View.VISIBLE);
            } else if(userModel.getVipModel().getIconState() == stateReceived){ //已领取
                getVipGoldTv.setTextColor(getResources().getColor(R.color.text_defaul_75));
                getVipGoldTv.setBackgroundResource(R.drawable.corners_geted_vip);
                getVipGoldTv.setText("已领取");
                getVipGoldTv.setVisibility(View.VISIBLE);
            } else {
                getVipGoldTv.setTextColor(getResources().getColor(R.color.blue_call));
                getVipGoldTv.setBackgroundResource(R.drawable.corners_tobe_vip);
                getVipGoldTv.setText("领金币");
                getVipGoldTv.setVisibility(View.VISIBLE);
            }
        } else {//不是会员
            vipMouthTv.setText("未开通");
            endDateTv.setVisibility(View.GONE);
            toRechargeVipTv.setText("成为会员");
            getVipGoldTv.setTextColor(getResources().getColor(R.color.text_defaul_75));
            getVipGoldTv.setBackgroundResource(R.drawable.corners_geted_vip);
            getVipGoldTv.setText("领金币");
            getVipGoldTv.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(vipInfo.getVipDescUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ViewGroup.LayoutParams lp = descImg.getLayoutParams();
                lp.width = screenWidth2;
                lp.height = screenWidth2 * resource.getHeight() / resource.getWidth();
                descImg.setLayoutParams(lp);
                descImg.setImageBitmap(resource);
            }
        });
    }

    @OnClick({R.id.back,R.id.tv_get_vip_gold,R.id.tv_vip_recharge})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_vip_gold:
                // A claim goes ahead only when iconState is exactly 3 and vip is not 0; otherwise
                // the tap does nothing and no dialog is shown.
                if(userModel.getVipModel().getIconState() != stateClaimable
                    || userModel.getVipModel().getVip() == 0) {//不可领取
                    return;
                }
                //领取金币
                showProgressDialog(this);
                // The progress dialog opened above is closed by receiveGold's onFinish, whether
                // the request succeeds or fails.
                receiveGold();
                break;
            case R.id.tv_vip_recharge:
                Intent toRecharge = new Intent(this, TobeVipActivity.class);
                startActivity(toRecharge);
                break;
        }
    }

    /**
     * 领取
     */
    private void receiveGold() {
        new UserStatusTask(new UserStatusTask.UserStatusCallback() {
            @Override
            public void onSuccess(ViewResult result, String message) {
                // Updating the cached state makes a second tap fail the check in onclick until the
                // next onStart reload replaces userModel.
                userModel.getVipModel().setIconState(stateReceived);
                showToast("领取成功");
                getVipGoldTv.setTextColor(getResources().getColor(R.color.text_defaul_75));
                getVipGoldTv.setBackgroundResource(R.drawable.corners_geted_vip);
                getVipGoldTv.setText("已领取");
                getVipGoldTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ViewResult result, String errorMsg) {
                // On failure, only the server's tips are shown, and only when they are not blank;
                // the button keeps its claimable look.
                if (!StringUtil.isBlank(result.getTips())) {
                    showCustomToast(result.getTips());
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        }).requestUserStatus(AppGlobals.getCurrentUser().getUserId());
    }
}
