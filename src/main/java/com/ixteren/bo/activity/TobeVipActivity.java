/*
 * Screen for buying a VIP plan. On create it binds views, builds the price list with a header for
 * the user's face, nick and VIP status, and then requests the user profile, whose response carries
 * both the price items and the user model. Tapping a row marks it selected. A dialog switches
 * between two pay ways, kept in payWay. The recharge button saves that way to preferences and
 * creates an order for the selected item. A receiver, active between onResume and onPause, reloads
 * everything when the recharge-success action arrives.
 */
package com.ixteren.bo.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.VipPriceAdapter;
import com.ixteren.bo.enums.PayWay;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.vip.VipListModel;
import com.ixteren.bo.model.vip.VipPriceModel;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task.PayOrderTask;
import com.ixteren.bo.task.UserProfileTask;
import com.ixteren.bo.util.DateUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.view.listplay.XCRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TobeVipActivity extends BaseActivity {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.text_payway)
    TextView text_payway;
    @Bind(R.id.recy_vip_price)
    XCRecyclerView mRecyclerView;

    /**
     * Starts as ALI_PAY. It is read when the dialog opens to pre-check a box, and again when the
     * order is created.
     */
    PayWay payWay = PayWay.ALI_PAY;

    private ImageView headImage;
    private TextView nickText;
    private TextView lastMonthText;
    private TextView endDateText;
    private ImageView vipIcon;
    View headView;
    /**
     * A new dialog is built on each showPayWayDialog call, and payWayClickListener dismisses
     * whichever one was built last.
     */
    private Dialog payWayDialog;
    /**
     * These stay null until showPayWayDialog inflates the dialog, so setCheckedPayWay must not run
     * before that.
     */
    private CheckBox alipayCheck, wechatCheck;

    public VipPriceAdapter priceAdapter;
    /**
     * Starts empty so the adapter can be built in initViews before any data arrives. The fetch
     * callback replaces it with the list from the response.
     */
    private List<VipPriceModel> priceList = new ArrayList<>();
    private VipListModel vipListModel;
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tobe_vip);
        ButterKnife.bind(this);
        initViews();
        // initViews must run first, because the fetch callback uses priceAdapter and the header
        // views it creates.
        fetchVipList();
    }

    private void fetchVipList() {
        showProgressDialog(this);
        UserProfileTask userProfileTask = new UserProfileTask(
                new UserProfileTask.UserProfileCallback() {
                    @Override
                    public void onSuccess(ViewResult result, String info) {
                        // A non-blank info message is shown even when the request succeeds.
                        if (!StringUtil.isBlank(info)) {
                            showCustomToast(info);
                        }
                        // With null data the list and header keep their previous contents, and
                        // onFinish still dismisses the progress dialog.
                        if (result.getData() != null) {
                            vipListModel = JsonUtil.Json2T(result.getData().toString(), VipListModel.class);
                            // This reassigns the field to the response's list. The adapter only
                            // receives it through setPrices in refreshPriceList.
                            priceList = vipListModel.getChargeItemModelList();
                            userModel = vipListModel.getUserModel();
                            refreshPriceList();
                        }
                    }

                    @Override
                    public void onFailure(ViewResult result, String info) {
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
        userProfileTask.requestUserProfile(AppGlobals.getCurrentUser().getUserId());

    }

    private void refreshPriceList() {
        priceAdapter.setPrices(priceList);
        // Each reload selects the first row again, including the reload that follows a successful
        // recharge.
        priceAdapter.setSelectedPosition(0);
        // showUserInfo dereferences userModel and its vip model, so the response must carry both.
        showUserInfo();
    }

    private void initViews() {
        title_name.setText("成为会员");
        priceAdapter = new VipPriceAdapter(priceList, getApplicationContext());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The RecyclerView is passed only for layout params; attachToRoot is false because
        // addHeaderView attaches the view.
        headView = LayoutInflater.from(this).inflate(R.layout.head_tobe_vip, mRecyclerView, false);
        bindHeadViews();
        mRecyclerView.setAdapter(priceAdapter);
        mRecyclerView.addHeaderView(headView);
        priceAdapter.setOnPriceClickListener(new VipPriceAdapter.OnPriceClickListener() {
            @Override
            public void onPriceClick(View view, int position) {
                // The full redraw is what clears the highlight on the previously selected row.
                priceAdapter.setSelectedPosition(position);
                priceAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindHeadViews() {
        headImage = (ImageView) headView.findViewById(R.id.img_head_tobevip);
        nickText = (TextView) headView.findViewById(R.id.tv_nick_tobevip);
        lastMonthText = (TextView) headView.findViewById(R.id.vip_last_mouth);
        endDateText = (TextView) headView.findViewById(R.id.vip_end_date);
        vipIcon = (ImageView) headView.findViewById(R.id.my_vip_icon);

    }

    private void showUserInfo() {
        GlideImageUtil.setPhotoFast(TobeVipActivity.this, GlideCircleTransform
                .getInstance(TobeVipActivity.this), userModel.getFace(), headImage, R.drawable.default_male);

        nickText.setText(userModel.getNick());
        // Only a vip value of 1 loads the icon and shows months and expiry. Any other value shows
        // the not-opened text and hides the end date.
        if (userModel.getVipModel().getVip() == 1) {
            Glide.with(TobeVipActivity.this)
                    .load(userModel.getVipModel().getIcon())
                    .into(vipIcon);
            // The month count gets a unit suffix appended, so 3 becomes "3个月".
            lastMonthText.setText(userModel.getVipModel().getMonths() + "个月");
            endDateText.setVisibility(View.VISIBLE);
            endDateText.setText("到期日期:" + DateUtil.formatyyyyMMdd(userModel.getVipModel().getExpireDate()));
        } else {
            lastMonthText.setText("未开通");
            endDateText.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.layout_payway, R.id.btn_recharge})
    public void onclick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_payway:
                showPayWayDialog();
                break;
            case R.id.btn_recharge:
                LogUtil.d("===================去支付");
                // When nothing is selected, for example with an empty list, the result is null and
                // the button does nothing.
                VipPriceModel selected = priceAdapter.getSelectedPrice();
                if (selected != null) {
                    // The chosen way's tag is saved under PAY_WAY before the order is created.
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PAY_WAY, payWay.getTag());
                    PayOrderTask task = new PayOrderTask(this);
                    task.createOrder(payWay, selected.getId(), 12);
                }
                break;
            default:
                break;
        }
    }

    View.OnClickListener payWayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Either row updates payWay and the label text. The checkboxes are then synced, and
            // the dialog closes even when the click came from some other view.
            switch (v.getId()) {
                case R.id.layout_alipay:
                    payWay = PayWay.ALI_PAY;
                    text_payway.setText("支付宝");
                    break;
                case R.id.layout_wechat:
                    payWay = PayWay.WX_PAY;
                    text_payway.setText("微信");
                    break;
            }
            selectPayWay(payWay);
            payWayDialog.dismiss();
        }
    };

    private void showPayWayDialog() {

        // The parent is null because the Dialog supplies the window that hosts this view.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_way, null);
        RelativeLayout alipayLayout = (RelativeLayout) dialogView.findViewById(R.id.layout_alipay);
        alipayLayout.setOnClickListener(payWayClickListener);
        RelativeLayout wechatLink = (RelativeLayout) dialogView.findViewById(R.id.layout_wechat);
        wechatLink.setOnClickListener(payWayClickListener);
        alipayCheck = (CheckBox) dialogView.findViewById(R.id.check_alipay);
        wechatCheck = (CheckBox) dialogView.findViewById(R.id.check_wechat);

        // This makes the checkboxes match the current payWay each time the dialog opens.
        selectPayWay(payWay);

        payWayDialog = new Dialog(this, R.style.DialogStyle);
        payWayDialog.setContentView(dialogView);
        // The window attributes are adjusted after show(). The width becomes 90% of screenWidth,
        // so a width of 1080 gives 972, and the height wraps the content.
        payWayDialog.show();
        WindowManager.LayoutParams params = payWayDialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        payWayDialog.getWindow().setAttributes(params);

    }

    private void selectPayWay(PayWay payWay) {
        // Any way other than the two known ones falls back to index 0, the same as ALI_PAY.
        switch (payWay) {
            case ALI_PAY:
                setCheckedPayWay(0);
                break;
            case WX_PAY:
                setCheckedPayWay(1);
                break;
            default:
                setCheckedPayWay(0);
                break;
        }
    }

    // receiver for the recharge success broadcast
    private BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断接收到的intent对象的活动
            if (intent.getAction().equals("com.ixteren.bo.RECHARGE_SUCCESS")) {
                showToast("您成功升级为vip会员");
                onRechargeSuccess();
            }
        }
    };

    /**
     * Index 0 checks only the first box and 1 only the second; any other value leaves both
     * unchecked.
     */
    public void setCheckedPayWay(int payType) {
        alipayCheck.setChecked(payType == 0);
        wechatCheck.setChecked(payType == 1);
    }

    // registers the recharge success receiver
    public void registerRechargeReceiver() {
        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixteren.bo.RECHARGE_SUCCESS");
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(rechargeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(rechargeReceiver, intentFilter);
        }
    }

    private void onRechargeSuccess() {
        // This runs the whole fetch again, with the progress dialog, and resets the selection to
        // the first row.
        fetchVipList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // screen is in the foreground. A success broadcast sent while the screen is paused is not
        // received.
        registerRechargeReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This matches the registration made in onResume, so each register is paired with exactly
        // one unregister.
        unregisterReceiver(rechargeReceiver);
    }
}
