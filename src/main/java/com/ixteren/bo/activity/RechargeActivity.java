/*
 * Shows the recharge screen: the current balance, an optional discount note, a grid of recharge
 * items, and a choice between ALI_PAY and WX_PAY. BalanceTask and RechargeListTask are started
 * with this activity, and the first item is selected as soon as a non-empty item list arrives.
 * Pressing recharge saves the chosen pay way to preferences and creates an order for the selected
 * item's price, passing the pageType extra along. A RECHARGE_SUCCESS broadcast reloads the
 * balance.
 */
package com.ixteren.bo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.RechargeAdapter;
import com.ixteren.bo.enums.PayWay;
import com.ixteren.bo.model.RechargeModel;
import com.ixteren.bo.task.BalanceTask;
import com.ixteren.bo.task.PayOrderTask;
import com.ixteren.bo.task.RechargeListTask;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceText;
    private TextView discountText;
    private CheckBox alipayCheck, wechatCheck;

    private RechargeAdapter rechargeAdapter;
    /**
     * The same map is given to RechargeAdapter. selectRecharge writes true for one position and
     * false for every other position, then asks the adapter to redraw.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * -1 means nothing is chosen; the recharge button then shows a toast instead of ordering.
     */
    private int selectedPosition = -1;
    private PayWay payWay;
    /**
     * Taken from the intent, 0 if absent, and passed unchanged to PayOrderTask.createOrder.
     */
    private int pageType;

    public static void start(Context context, int pageType) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    public static void start11(Context context, int pageType) {
        start(context, pageType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        pageType = getIntent().getIntExtra("pageType", 0);
        // The last saved pay way, ALI_PAY by default. It must be set before initViews, which ticks
        // its box.
        payWay = PayWay.getPayWay(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PAY_WAY, PayWay.ALI_PAY.getTag()));
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(rechargeReceiver, new IntentFilter("com.ixteren.bo.RECHARGE_SUCCESS"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(rechargeReceiver, new IntentFilter("com.ixteren.bo.RECHARGE_SUCCESS"));
        }
        new BalanceTask(this).load();
        new RechargeListTask(this).loadRecharge();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText("充值");
        balanceText = (TextView) findViewById(R.id.text_balance);
        discountText = (TextView) findViewById(R.id.text_discount);
        alipayCheck = (CheckBox) findViewById(R.id.check_alipay);
        wechatCheck = (CheckBox) findViewById(R.id.check_wechat);
        // Shows the cached AppGlobals.lastActiveTime until updateInfo writes it again.
        balanceText.setText(getString(R.string.coin, AppGlobals.lastActiveTime));
        selectPayWay(payWay);

        GridView gridView = (GridView) findViewById(R.id.grid_recharge);
        rechargeAdapter = new RechargeAdapter(this, checkedMap);
        gridView.setAdapter(rechargeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectRecharge(position);
            }
        });

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.layout_alipay).setOnClickListener(this);
        findViewById(R.id.layout_wechat).setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_alipay:
                selectPayWay(PayWay.ALI_PAY);
                break;
            case R.id.layout_wechat:
                selectPayWay(PayWay.WX_PAY);
                break;
            case R.id.btn_recharge:
                if (selectedPosition < 0) {
                    showCustomToast("请选择充值金额");
                    break;
                }
                // The pay way is saved only when an order is placed, and ChatActivity's recharge
                // dialog reads the same key; switching boxes alone saves nothing.
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PAY_WAY, payWay.getTag());
                new PayOrderTask(this).createOrder(payWay, rechargeAdapter.getItem(selectedPosition).getPrice(), pageType);
                break;
            default:
                break;
        }
    }

    private void selectPayWay(PayWay way) {
        payWay = way;
        // The two boxes behave as a radio pair; any other PayWay leaves both of them unchecked.
        alipayCheck.setChecked(way == PayWay.ALI_PAY);
        wechatCheck.setChecked(way == PayWay.WX_PAY);
    }

    private void selectRecharge(int position) {
        selectedPosition = position;
        // Every position below the adapter's count is rewritten, so an earlier choice cannot stay
        // checked.
        for (int i = 0; i < rechargeAdapter.getCount(); i++) {
            checkedMap.put(i, i == position);
        }
        rechargeAdapter.notifyDataSetChanged();
    }

    /**
     * 充值项列表 (RechargeListTask)
     */
    public void setRecharges(List<RechargeModel> rechargeList) {
        rechargeAdapter.setItems(rechargeList);
        // Each new non-empty list selects item 0, replacing any earlier choice; an empty list
        // selects nothing.
        if (rechargeAdapter.getCount() > 0) {
            selectRecharge(0);
        }
    }

    /**
     * 余额与折扣信息 (BalanceTask)
     */
    public void updateInfo(String discountMessage) {
        balanceText.setText(getString(R.string.coin, AppGlobals.lastActiveTime));
        // A blank message hides the discount line.
        discountText.setVisibility(StringUtil.isBlank(discountMessage) ? View.GONE : View.VISIBLE);
        discountText.setText(discountMessage);
    }

    private BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each successful-recharge broadcast asks for the balance again.
            new BalanceTask(RechargeActivity.this).load();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(rechargeReceiver);
        super.onDestroy();
    }
}
