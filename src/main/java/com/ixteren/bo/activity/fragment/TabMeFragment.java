/*
 * Builds the "me" tab: the user's avatar, nickname, level, gold balance, ad slots and entry points
 * to other screens, plus a dialog for setting a per-minute chat price. initViews applies the
 * stored feature switches and ads, and onStart fills in the current user before starting a
 * MeInfoTask load. applyModel takes a TabMeModel and stores the fee options, maxFee and guard flag
 * that OnClick and the price dialog read later. The price dialog builds one seek button per fee
 * option. It tracks the chosen one in selectedFeeIndex and moves blueLine under it once the button
 * group's width is known.
 */
package com.ixteren.bo.activity.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.AppListActivity;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.FriendActivity;
import com.ixteren.bo.activity.LoveRankActivity;
import com.ixteren.bo.activity.MissionActivity;
import com.ixteren.bo.activity.PersonEditActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.MyPropActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.activity.SettingActivity;
import com.ixteren.bo.activity.VipCenterActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.task.MeInfoTask;
import com.ixteren.bo.task.VoiceChatPriceTask;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.model.GuardModel;
import com.ixteren.bo.model.TabMeModel;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TabMeFragment extends BaseLayoutFragment {

    @Bind(R.id.image_user_head)
    ImageView image_user_head;
    @Bind(R.id.layout_go_recorde)
    RelativeLayout layout_go_recorde;
    @Bind(R.id.layout_go_post_pic)
    RelativeLayout layout_go_post_pic;
    /*vip icon*/
    @Bind(R.id.img_me_vip_icon)
    ImageView img_me_vip_icon;
    @Bind(R.id.tv_name1)
    TextView tv_name1;
    @Bind(R.id.tv_desc1)
    TextView tv_desc1;
    @Bind(R.id.tv_discount_desc)
    TextView discountTv;
    @Bind(R.id.tv_name2)
    TextView tv_name2;
    @Bind(R.id.tv_desc2)
    TextView tv_desc2;
    @Bind(R.id.tv_post_pic_des)
    TextView tv_post_pic_des;
    @Bind(R.id.text_location)
    TextView text_location;
    @Bind(R.id.text_nick)
    TextView text_nick;
    @Bind(R.id.tv_level)
    TextView levelTv;
    @Bind(R.id.tv_gold_count)
    TextView goldTv;
    @Bind(R.id.layout_ad)
    View layout_ad;
    @Bind(R.id.rl_ad1)
    View rl_ad1;
    @Bind(R.id.rl_ad2)
    View rl_ad2;
    @Bind(R.id.iv_icon1)
    ImageView iv_icon1;
    @Bind(R.id.iv_icon2)
    ImageView iv_icon2;
    @Bind(R.id.layout_recharge)
    RelativeLayout rl_layout_recharge;
    @Bind(R.id.layout_call_price)
    LinearLayout layout_call_price;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.layout_withdraw)
    RelativeLayout rl_layout_withdraw;
    @Bind(R.id.layout_charge)
    RelativeLayout layout_charge;
    @Bind(R.id.text_call_price)
    TextView tv_price_yellow;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_task_notice)
    TextView tv_task_notice;
    @Bind(R.id.tv_vip_notice)
    TextView tv_vip_notice;
    public BaseActivity activity;

    /**
     * Shown under the post-picture prompt; initViews makes the six characters after the full-width
     * exclamation mark a clickable link to the profile editor.
     */
    private String noAvatarTip = "系统检测到您目前没有头像，无法在推荐列表得到展现！立即上传头像";


    /**
     * Keyed by seek button index (0 to feeOptions.length - 1) so the old and new selection can be
     * restyled without searching the group; rebuilt each time the dialog opens.
     */
    private SparseArray<ImageView> checkImages;
    private SparseArray<TextView> checkTexts;

    AlertDialog priceDialog;
    private int seekWidth;
    private View blueLine;
    private LinearLayout seekGroup;

    /**
     * hasGuards only becomes true in applyModel when the model lists at least one defender;
     * OnClick uses it to choose the rank screen over the explanation page.
     */
    List<GuardViewHolder> guards = new ArrayList<>();
    boolean hasGuards = false;

    /**
     * Feature switches read from PropertiesUtil, each defaulting to 1 when unset; for cash and
     * charge any value other than 1 hides the matching entry.
     */
    private int cashSwitch = 1;
    private int chargeSwitch = 1;
    private int chatFreeSwitch = 1;

    public TabMeFragment() {
        super(R.layout.fragment_tab_me);
    }

    @Override
    protected void initViews() {

        // A value of 1 means chat is free, so the price and discount views are hidden; any other
        // value shows the price, using 200 when the user's fee is 0.
        chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);

        if (chatFreeSwitch == 1) {
            discountTv.setVisibility(View.GONE);
            layout_call_price.setVisibility(View.GONE);
        } else {
            if (AppGlobals.getCurrentUser().getFee() != 0) {
                tv_price.setText(MessageFormat.format("{0}金币/分钟", AppGlobals.getCurrentUser().getFee()));
                tv_price_yellow.setText(MessageFormat.format("{0}金币/分钟", AppGlobals.getCurrentUser().getFee()));

            } else {
                tv_price.setText(MessageFormat.format("{0}金币/分钟", 200));
                tv_price_yellow.setText(MessageFormat.format("{0}金币/分钟", 200));
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(noAvatarTip);
        // The span runs from just after the exclamation mark for six characters, so it depends on
        // the tip text keeping that mark and the length of what follows it.
        int indexOf = noAvatarTip.indexOf("！");
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the text
        // shows the link styling but does nothing.
        tv_post_pic_des.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new PersonEditLinkSpan();
        builder.setSpan(clickableSpan, indexOf + 1, indexOf + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_post_pic_des.setText(builder);

        loadAds();


        cashSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CASH_SWITCH, 1);
        chargeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHARGE_SWITCH, 1);

        if (cashSwitch != 1) {
            rl_layout_withdraw.setVisibility(View.GONE);
        }
        if (chargeSwitch != 1) {
            rl_layout_recharge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Cached so that click handlers and later callbacks can pass a BaseActivity to the start
        // helpers and call showToast.
        activity = (BaseActivity) getActivity();


    }


    @OnClick({R.id.iv_friend, R.id.layout_user_info, R.id.layout_withdraw, R.id.layout_recharge, R.id.layout_feedback,
            R.id.layout_setting, R.id.layout_ad, R.id.layout_prop,
            R.id.layout_love_rank, R.id.layout_task_center,
            R.id.layout_vip_center, R.id.layout_charge,R.id.layout_go_recorde,R.id.layout_go_post_pic})
    public void OnClick(View view) {
        Intent intent;
        // Each bound view id starts one destination; the recording and post-picture prompts both
        // open the same profile editor.
        switch (view.getId()) {
            case R.id.iv_friend:
                //朋友圈
                FriendActivity.start(getActivity(), AppGlobals.getCurrentUser().getUserId(), 5);

                break;
            case R.id.layout_user_info:
                PersonInfoActivity.start(getContext(), AppGlobals.getCurrentUser().getUserId());

                break;
            case R.id.layout_go_recorde:
                PersonEditActivity.start8(activity);

                break;
            case R.id.layout_go_post_pic:
                PersonEditActivity.start8(activity);
                break;
            case R.id.layout_withdraw:
                // The wallet page receives the user id and session token as query parameters, so
                // it depends on the current user being set.
                String url = "https://static.app.example/wallet/index.html" + "?userId=" + AppGlobals.getCurrentUser().getUserId() + "&token=" + AppGlobals.getCurrentUser().getToken();
                WebViewActivity.start(getContext(), url, "提现");
                break;
            case R.id.layout_recharge:
                intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_love_rank:
                // The rank screen only opens once applyModel has seen defenders; before that, or
                // when there are none, an explanation web page opens instead.
                if (hasGuards) {
                    LoveRankActivity.start(getContext(), AppGlobals.getCurrentUser().getUserId());
                } else {
                    WebViewActivity.start(getContext(), "http://static.app.example/h5/rankState.html", "恩爱榜说明");
                }
                break;
            case R.id.layout_prop:
                MyPropActivity.start(getContext());
                break;
            case R.id.layout_vip_center:
                intent = new Intent(getActivity(), VipCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_charge:
                //判断是否是真人 只有真人才有这个选项
                if (AppGlobals.getCurrentUser().isReal()) {
                    showSetPriceDialog();
                } else {
                    activity.showToast("真人认证后，才能设定更高的聊天单价");
                }
                break;

            case R.id.layout_task_center:
                MissionActivity.start((Context) activity);
                break;

            case R.id.layout_ad:
                //精品推荐
                intent = new Intent(getActivity(), AppListActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_feedback:
                //客服咨询
                ChatActivity.startChat(activity,100000L);
                break;
            case R.id.layout_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Safe to call before the user is loaded: nothing changes when AppGlobals has no current user.
     * Sex 1 is shown with the male icon and never gets the charge entry.
     */
    public void refreshUserInfo() {
        if (AppGlobals.getCurrentUser() != null) {

            // The price-setting entry shows only when the user's sex is not 1 and paid chat is on
            // (chatFreeSwitch not 1).
            if ((AppGlobals.getCurrentUser().getSex() == 1) || chatFreeSwitch == 1) {
                //如果是男士 或者 免费聊天开关开了
                layout_charge.setVisibility(View.GONE);
            } else {
                layout_charge.setVisibility(View.VISIBLE);
            }

            GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity),
                    AppGlobals.getCurrentUser().getFace(), image_user_head,
                    MCUtil.getDefaultHead(AppGlobals.getCurrentUser().getSex()), true);
            text_nick.setText(AppGlobals.getCurrentUser().getNick());
            iv_sex.setImageResource(AppGlobals.getCurrentUser().getSex() == 1 ? R.drawable.icon_male : R.drawable.icon_female);
            text_location.setText(AppGlobals.getCurrentUser().getCity());

            levelTv.setText("LV" + AppGlobals.getCurrentUser().getGrade());
        }
    }


    /**
     * Updates both price labels to the same "{fee} gold per minute" text, matching the format
     * initViews uses.
     */
    public void setPriceText(int fee) {
        tv_price.setText(MessageFormat.format("{0}金币/分钟", fee));
        tv_price_yellow.setText(MessageFormat.format("{0}金币/分钟", fee));

    }

    /**
     * Only a non-null model refreshes guards, fee options and maxFee; the remaining steps read the
     * model directly.
     */
    public void applyModel(TabMeModel model) {

        if (model != null) {
            if (null != model.getDefenders() && model.getDefenders().size() > 0) {
                hasGuards = true;
                // Fills only as many holders as both lists allow, so extra defenders or extra
                // holders are skipped without error.
                for (int i = 0; i < model.getDefenders().size() && i < guards.size(); i++) {
                    GuardViewHolder holder = guards.get(i);
                    holder.setGuard((GuardModel) model.getDefenders().get(i));

                }
            }

            if (null != model.getFees() && model.getFees().size() > 0) {
                // A fresh array replaces the options only when the model has fees, so an empty fee
                // list keeps the earlier options; each element is unboxed from Integer.
                feeOptions = new int[model.getFees().size()];
                for (int i = 0; i < feeOptions.length; i++) {
                    feeOptions[i] = (Integer) model.getFees().get(i);
                }
            }
            maxFee = model.getMaxFee();
        }
        AppGlobals.lastActiveTime = model.getLeftGold();
        goldTv.setText(model.getLeftGold() + "金币");

        // No face shows the post-picture prompt; a face with a blank sound record shows the
        // recording prompt; when both exist neither visibility is changed here.
        if (model.getHasFace() == 0) {
            layout_go_post_pic.setVisibility(View.VISIBLE);
            layout_go_recorde.setVisibility(View.GONE);
        }
        else if(StringUtil.isBlank(AppGlobals.getCurrentUser().getSoundRecord())){
            layout_go_post_pic.setVisibility(View.GONE);
            layout_go_recorde.setVisibility(View.VISIBLE);
        }


        // The string "0" means no task notice; any other text is shown as is.
        if (model.getTaskNotice().equals("0")) {
            tv_task_notice.setVisibility(View.GONE);
        } else {
            tv_task_notice.setVisibility(View.VISIBLE);
            tv_task_notice.setText(model.getTaskNotice());
        }

        if (model.getVipInfo().equals("")) {
            tv_vip_notice.setVisibility(View.GONE);
        } else {
            tv_vip_notice.setVisibility(View.VISIBLE);
            tv_vip_notice.setText(model.getVipInfo());
        }

        // A discount proportion of 0 leaves the label untouched; otherwise it is stored globally
        // and shown as a truncated percentage, for example 0.85 becomes 85 and the text reads a
        // discount of 85%.
        if (model.getUserInfo().getLevelPrivilegeModel().getDiscountProportion() != 0) {
            AppGlobals.setLevelPrivilege(model.getUserInfo().getLevelPrivilegeModel());
            // The switch is read again here so the discount label follows the current stored
            // setting rather than the value from initViews.
            chatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
            if (chatFreeSwitch == 1) {
                discountTv.setVisibility(View.GONE);
            } else {
                discountTv.setVisibility(View.VISIBLE);
            }
            int discount = (int) (AppGlobals.getLevelPrivilege().getDiscountProportion() * 100);
            discountTv.setText("金币消费尊享" + discount + "%折扣");
        }

        if (model.getUserInfo().getVipModel() != null) {
            // The VIP icon is shown and loaded with Glide only when vip equals 1; any other value,
            // or a missing VIP model, hides it.
            if (model.getUserInfo().getVipModel().getVip() == 1) {

                img_me_vip_icon.setVisibility(View.VISIBLE);
                Glide.with(activity).load(model.getUserInfo().getVipModel().getIcon()).into(img_me_vip_icon);

            } else {
                img_me_vip_icon.setVisibility(View.GONE);
            }
        }
        else{
            img_me_vip_icon.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs on every start, so the header is refreshed from the cached user first and then a
        // MeInfoTask load begins for this fragment.
        super.onStart();
        //刷新
        refreshUserInfo();
        new MeInfoTask(this).load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * feeOptions stays null until applyModel receives fees; pendingFee 0 means "use the user's
     * current fee" when the dialog selects its initial button.
     */
    int[] feeOptions;
    int pendingFee = 0;
    int maxFee;

    private void showSetPriceDialog() {
        if (feeOptions == null) {
            return;
        }
        // The dialog is shown before its window is adjusted and given content, because window
        // changes such as setContentView are applied here after show().
        priceDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.mycustom_dialog)).create();
        priceDialog.show();
        priceDialog.setCancelable(true);
        Window window = priceDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);// 设置生效
        window.setContentView(R.layout.dialog_set_price);
        blueLine = window.findViewById(R.id.blue_line);

        TextView tv_guize_web = (TextView) window.findViewById(R.id.tv_guize_web);
        tv_guize_web.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_guize_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://static.app.example/wallet_test/doc.html" + "?uid=" + AppGlobals.getCurrentUser().getUserId();
                WebViewActivity.start(getActivity(), url, "金币设定");
                priceDialog.cancel();

            }
        });

        seekGroup = (LinearLayout) window.findViewById(R.id.seek_group);


        // Buttons are created before the layout listener runs, so checkImages and checkTexts are
        // filled by the time selectFee reads them.
        buildSeekButtons(feeOptions.length);

        // The seek group has no width until laid out, so the initial selection waits for the first
        // global layout; the listener removes itself so it runs once per dialog.
        seekGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                      @Override
                                                                      @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                                                      public void onGlobalLayout() {
                                                                          seekWidth = seekGroup.getWidth();
                                                                          seekGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                          if (pendingFee == 0) {
                                                                              selectFee(AppGlobals.getCurrentUser().getFee());
                                                                          } else {
                                                                              selectFee(pendingFee);
                                                                          }

                                                                      }
                                                                  }
        );
        TextView tv_dialog_commit = (TextView) window.findViewById(R.id.tv_commit_price);
        tv_dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //调用接口提交数据
                new VoiceChatPriceTask(TabMeFragment.this).saveSetting("fee", "" + feeOptions[selectedFeeIndex]);
            }
        });
    }


    /**
     * Read only when the dialog lays out its buttons, so it affects the next time the dialog
     * opens, not one already open.
     */
    public void setPendingFee(int fee) {
        pendingFee = fee;
    }

    /**
     * Assumes showSetPriceDialog has run at least once, since priceDialog is only assigned there.
     */
    public void dismissPriceDialog() {
        priceDialog.cancel();
    }

    /*seek button*/

    private int selectedFeeIndex;

    /**
     * Resets the selection to index 0 and clears both maps and the group so that buttons from a
     * previous dialog never remain; the underline stays hidden until a selection is made.
     */
    private void buildSeekButtons(int size) {
        selectedFeeIndex = 0;

        if (null == checkImages) {
            checkImages = new SparseArray<>();
        }
        if (null == checkTexts) {
            checkTexts = new SparseArray<>();
        }

        checkImages.clear();
        checkTexts.clear();
        seekGroup.removeAllViews();

        for (int i = 0; i < size; i++) {
            View v = createSeekButton(i);
            seekGroup.addView(v, i);
        }

        blueLine.setVisibility(View.GONE);

    }

    /**
     * The button label is the fee followed by the gold character; the index captured here is used
     * both as the map key and to look up the fee when tapped.
     */
    private View createSeekButton(final int index) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.check_button_item, seekGroup, false);
        ImageView cImage = (ImageView) view.findViewById(R.id.image);
        TextView cText = (TextView) view.findViewById(R.id.text);
        cText.setText(feeOptions[index] + "金");
        checkImages.put(index, cImage);
        checkTexts.put(index, cText);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fee above maxFee is refused with a toast and the selection stays the same;
                // otherwise the old button is reset and the tapped one highlighted.
                if (feeOptions[index] > maxFee) {
                    Toast.makeText(getActivity(), "设定失败，请查看规则", Toast.LENGTH_SHORT).show();
                } else {
                    checkImages.get(selectedFeeIndex).setImageResource(R.drawable.rb__a_default);
                    checkTexts.get(selectedFeeIndex).setTextColor(getResources().getColor(R.color.text_default_l));
                    selectedFeeIndex = index;
                    checkImages.get(index).setImageResource(R.drawable.rb_a_check);
                    checkTexts.get(index).setTextColor(getResources().getColor(R.color.blue_call));
                    blueLine.setVisibility(View.GONE);
                    blueLine.setVisibility(View.VISIBLE);
                    // The width reaches the centre of the chosen button's slot: with 4 options, a
                    // group 400 wide and index 1, the result is 3 * 400 / 8 = 150. Integer
                    // division rounds down.
                    blueLine.getLayoutParams().width = (index * 2 + 1) * seekWidth / (feeOptions.length * 2);
                }
            }
        });
        return view;
    }

    /**
     * Picks the index whose fee equals the argument; if several match the last one wins, and if
     * none match the index from buildSeekButtons (0) is kept.
     */
    public void selectFee(int fee) {
        for (int i = 0; i < feeOptions.length; i++) {
            if (fee == feeOptions[i]) {
                selectedFeeIndex = i;
            }
        }

        checkImages.get(selectedFeeIndex).setImageResource(R.drawable.rb_a_check);
        checkTexts.get(selectedFeeIndex).setTextColor(getResources().getColor(R.color.blue_call));
        blueLine.setVisibility(View.GONE);
        blueLine.setVisibility(View.VISIBLE);
        // Uses the same centre-of-slot formula as a tap, with seekWidth already measured by the
        // layout listener.
        blueLine.getLayoutParams().width = (selectedFeeIndex * 2 + 1) * seekWidth / (feeOptions.length * 2);
    }

    /**
     * Click target inside the no-avatar tip; it draws in blue and underlined and opens the profile
     * editor.
     */
    private class PersonEditLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {

            PersonEditActivity.start8(activity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }
    }

    /**
     * The ad area shows if either the list or the banner ads are present, but the two rows are
     * only filled from list ads; with banner ads alone it returns after showing the empty area.
     */
    private void loadAds() {
        List<AdvertsModel> listAD = AdvertUtil.getInstance().getListAD();
        List<AdvertsModel> bannerAD = AdvertUtil.getInstance().getBannerAD();

        if ((listAD != null && listAD.size() != 0) || (bannerAD != null && bannerAD.size() > 0)) {
            /*展示AD*/
            layout_ad.setVisibility(View.VISIBLE);
            if (listAD == null || listAD.size() == 0) {
                return;
            }
            rl_ad1.setVisibility(View.VISIBLE);
            // Collects only the list ads actually put on screen (one or two) so that sendAdExport
            // reports just those.
            List<AdvertsModel> pArr = new ArrayList<>();
            pArr.add(listAD.get(0));
            GlideImageUtil.setPhotoFast(getActivity(), GlideRoundTransform.getInstance(getActivity()), listAD.get(0).getIconUrl(), iv_icon1, R.drawable.ic_gf_default_photo, true);
            tv_name1.setText(listAD.get(0).getAppName());
            // The download count is wrapped in a coloured font tag and rendered with
            // Html.fromHtml, followed by the text saying how many people are playing.
            tv_desc1.setText(Html.fromHtml("<font color='#01B8FC'>" + listAD.get(0).getDownloads() + "</font> 人在玩"));
            if (listAD.size() > 1) {
                rl_ad2.setVisibility(View.VISIBLE);
                pArr.add(listAD.get(1));
                GlideImageUtil.setPhotoFast(getActivity(), GlideRoundTransform.getInstance(getActivity()), listAD.get(1).getIconUrl(), iv_icon2, R.drawable.ic_gf_default_photo, true);
                tv_name2.setText(listAD.get(1).getAppName());
                tv_desc2.setText(Html.fromHtml("<font color='#01B8FC'>" + listAD.get(1).getDownloads() + "</font> 人在玩"));
            }
            AdvertUtil.getInstance().sendAdExport(getActivity(), pArr);

        }

    }


}
