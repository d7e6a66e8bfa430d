/*
 * Drives the VIP purchase screen against a local HTTP server and checks both outcomes of an Alipay
 * payment. openAndBuy seeds a non-VIP user and one chargeable item, opens the activity, waits for
 * the first list to render and taps recharge. The unpaid test checks the order parameters and
 * failure toast; the paid test makes PayTask answer paid and serves a VIP list for the refresh.
 */
package com.ixteren.bo;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixteren.bo.activity.TobeVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP on TobeVipActivity: PayOrderTask orders the chosen item and pays it through Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppRun {

    private static final String VIP_LIST = "/api/vip/item/list";

    /**
     * Only vip varies, so a test can serve a non-VIP list first and then a VIP one with months 1
     * for the refresh.
     */
    private static String vipList(int vip) {
        return "{\"userModel\":{\"userId\":4,\"nick\":\"Ann\",\"vipModel\":{\"vip\":" + vip + ",\"months\":1}},"
                + "\"chargeItemModelList\":[{\"id\":3,\"title\":\"VIP\",\"price\":30}]}";
    }

    private TobeVipActivity openAndBuy() throws Exception {
        storeUser(4, "me");
        server.setData(VIP_LIST, vipList(0));
        server.setData("/api/user/charge/item/buy", "{\"alipay\":{\"requestUrl\":\"out_trade_no=\\\"42\\\"\"}}");
        // resumed a second time, as back from another screen
        TobeVipActivity activity = Robolectric.buildActivity(TobeVipActivity.class).setup().pause().resume().get();
        // Waiting for the not-activated label means the first list load has finished before the
        // click, so item 3 is available to buy.
        waitFor(() -> "未开通".equals(text(activity, R.id.vip_last_mouth)));
        activity.findViewById(R.id.btn_recharge).performClick();
        return activity;
    }

    private static String text(TobeVipActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns null for an absent view, so waitFor conditions stay false instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    private boolean rechargeBroadcast() {
        return shadowOf(MCApplication.getInstance()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixteren.bo.RECHARGE_SUCCESS".equals(i.getAction()));
    }

    @Test
    public void unpaidOrderShowsFailure() throws Exception {
        openAndBuy();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        StandInServer.Recorded order = server.getRequests().stream()
                .filter(r -> r.path.equals("/api/user/charge/item/buy")).findFirst().get();
        // itemId 3 is the single item in the served chargeItemModelList.
        assertEquals("3", order.params.get("itemId"));
        assertEquals("1", order.params.get("payway"));
        assertEquals("12", order.params.get("pageType"));
        assertFalse(rechargeBroadcast());
    }

    @Test
    public void paidOrderMakesTheUserVip() throws Exception {
        PayTask.setAnswerPaid(true);
        try {
            TobeVipActivity activity = openAndBuy();
            server.setData(VIP_LIST, vipList(1));
            waitFor(() -> "1个月".equals(text(activity, R.id.vip_last_mouth)));
            // The count of 2 is the opening load plus one refresh after payment, so the extra
            // resume adds no fetch.
            assertEquals(2, server.getRequests().stream().filter(r -> r.path.equals(VIP_LIST)).count()); // refreshed once

            assertTrue(rechargeBroadcast());
            assertEquals("您成功升级为vip会员", ShadowToast.getTextOfLatestToast());
        } finally {
            // The PayTask answer is static, so it is reset even on failure to keep later tests
            // unpaid.
            PayTask.setAnswerPaid(false);
        }
    }
}
