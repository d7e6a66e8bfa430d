/*
 * Robolectric tests that drive the one-to-one call screens through real activities, using the
 * server, storeUser and waitFor of AppRun. They cover placing a call from a profile, an incoming
 * call that is refused and then accepted, the in-call heartbeat, report, gift, video, gift
 * animation and hang-up, and an anchor setting her per-minute price. Results are checked through
 * the parameters of the last request sent to each path and through view states, with the main
 * looper idled so that queued work and timers run.
 */
package com.ixteren.bo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.p2p.CallingForAnchorActivity;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.activity.p2p.P2PActivity;
import com.ixteren.bo.activity.p2p.P2PVideoRecordActivity;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.PropertiesUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one calls: calling an anchor, receiving a call, the call itself, and the anchor's call price. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppRun {

    /**
     * Call payload template. The three %d slots are chat log id, caller id and callee id, in that
     * order; for example, String.format(P2P, 321, 7, 2) describes log 321 from user 7 to user 2.
     */
    private static final String P2P = "{\"chatLogId\":%d,\"groupId\":9,\"text\":\"30金币/分钟\","
            + "\"fromUser\":{\"userId\":%d,\"nick\":\"caller\",\"levelPrivilegeModel\":{\"callBackgroundCode\":\"0\"}},"
            + "\"toUser\":{\"userId\":%d,\"nick\":\"anchor\",\"levelPrivilegeModel\":{\"callBackgroundCode\":\"0\"}}}";

    /** PropertiesUtil keeps its preferences from one test to the next: put back what a test set. */
    @After
    public void resetProperties() {
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, null);
    }

    private Map<String, String> request(String path) {
        // reduce((a, b) -> b) keeps the last matching request, and get() throws
        // NoSuchElementException when none was made, which fails the test.
        return server.getRequests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get().params;
    }

    private boolean requested(String path) {
        // Used with waitFor to wait until any request to path has been made.
        return server.getRequests().stream().anyMatch(r -> r.path.equals(path));
    }

    private static void admin(ChatType type, String body) {
        // Delivers a C2C message from the "admin" peer, whose JSON holds the chat type number and
        // the given body, so the app reacts as it would to an incoming IM message.
        TIMManager.getInstance().deliver("admin", TIMConversationType.C2C, RoomManager.getInstance().createMessage(
                "{\"type\":" + type.getType() + ",\"body\":" + body + "}"));
    }

    /** Taps a view; idling lets ButterKnife's debounce take the next tap. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** As the profile's call button starts it: user 1 calls anchor 8. */
    private CallingForCustomerActivity callAnchor() throws Exception {
        storeUser(1, "me").setToken("tk"); // as a login leaves it
        server.setData("/api/user/index", "{\"userInfo\":{\"userId\":8,\"nick\":\"anchor\"}}");
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent().putExtra(PersonInfoActivity.INTENT_KEY_USERID, 8L)).setup().get();
        waitFor(() -> "anchor".equals(((TextView) person.findViewById(R.id.title_name)).getText().toString()));
        tap(person.findViewById(R.id.layout_call));
        Intent call = shadowOf(person).getNextStartedActivity();
        assertEquals(CallingForCustomerActivity.class.getName(), call.getComponent().getClassName());
        return Robolectric.buildActivity(CallingForCustomerActivity.class, call).setup().get();
    }

    @Test
    public void unansweredCallTimesOutAndOffersAnotherAnchor() throws Exception {
        server.setData("/api/chat/callMaster", "{\"chatLogId\":55}");
        server.setData("/api/chat/queryRecommendMaster", "[{\"userId\":9,\"nick\":\"next\",\"sex\":2}]");
        CallingForCustomerActivity calling = callAnchor();
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(calling, "player")).isPlaying()); // kiss_the_rain.mp3
        // Idles thirty seconds per loop until the recommend row appears, so the test does not
        // depend on the exact ring timeout.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(30, SECONDS); // no one answers
            return calling.findViewById(R.id.rl_tuijian_zhubo).getVisibility() == View.VISIBLE;
        });

        // callMaster carries caller 1, callee 8 and page type 7. After the timeout, notConnect
        // sends log 55 from callMaster's answer, and the recommendation query passes 8 as
        // lastUserId.
        assertEquals("1", request("/api/chat/callMaster").get("fromUserId"));
        assertEquals("8", request("/api/chat/callMaster").get("toUserId"));
        assertEquals("7", request("/api/chat/callMaster").get("pageType"));
        assertEquals("55", request("/api/chat/notConnect").get("chatLogId"));
        assertEquals("8", request("/api/chat/queryRecommendMaster").get("lastUserId"));
        assertEquals(View.VISIBLE, calling.findViewById(R.id.layout_fail_btn).getVisibility());
        assertEquals(View.GONE, calling.findViewById(R.id.layout_calling_btn).getVisibility());

        // Tapping the offered anchor starts a call to user 9 and closes the current calling
        // screen.
        tap(calling.findViewById(R.id.rl_tuijian_zhubo));
        Intent next = shadowOf(calling).getNextStartedActivity();
        assertEquals(9, ((UserModel) next.getSerializableExtra("user")).getUserId());
        assertTrue(calling.isFinishing());

        // again, and no anchor to offer (an ok answer without data): none is shown
        server.setBody("/api/chat/queryRecommendMaster", "{\"ok\":true,\"code\":0,\"tips\":\"暂无推荐\",\"data\":null}");
        CallingForCustomerActivity again = callAnchor();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(30, SECONDS);
            // The tips text of the ok answer without data shows as a toast with a custom view, so
            // it is read through that view's toast_text.
            Toast tips = ShadowToast.getLatestToast();
            return tips != null && "暂无推荐".equals(((TextView) tips.getView().findViewById(R.id.toast_text)).getText().toString());
        });
        assertEquals(View.GONE, again.findViewById(R.id.rl_tuijian_zhubo).getVisibility());
    }

    private ActivityController<CallingForAnchorActivity> incomingCall(MainActivity main, long chatLogId) throws Exception {
        // Pushes a CALL from user 7 to user 2 with the given log id, then waits until MainActivity
        // starts CallingForAnchorActivity. The one-element array lets the lambda hand the intent
        // out, because local variables a lambda captures must be effectively final.
        admin(ChatType.CALL, String.format(P2P, chatLogId, 7, 2));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(CallingForAnchorActivity.class.getName()));
        return Robolectric.buildActivity(CallingForAnchorActivity.class, started[0]).setup();
    }

    @Test
    public void incomingCallIsRefusedOrAccepted() throws Exception {
        storeUser(2, "me");
        server.setData("/api/user/autoLogin", "{\"userId\":2,\"nick\":\"me\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the LOGIN_SUCCES broadcast makes sure the automatic login of user 2 has
        // finished before any call arrives.
        waitFor(() -> shadowOf(MCApplication.getInstance()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixteren.bo.LOGIN_SUCCES".equals(i.getAction())));

        ActivityController<CallingForAnchorActivity> first = incomingCall(main, 321);
        CallingForAnchorActivity refused = first.get();
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(refused, "ringPlayer")).isPlaying()); // bell_ring.mp3
        // The incoming call's caller, 7, is held in AppGlobals.currentP2P until the call is
        // refused, after which it is checked to be null.
        assertEquals(7, AppGlobals.currentP2P.getFromUser().getUserId());
        tap(refused.findViewById(R.id.btn_refuse));
        // Refusing asks for confirmation, and btn_neg in that dialog confirms it; hangUp then
        // carries log 321 and the callee id 2.
        tap(latestDialog().findViewById(R.id.btn_neg));
        waitFor(refused::isFinishing);
        assertEquals("321", request("/api/chat/hangUp").get("chatLogId"));
        assertEquals("2", request("/api/chat/hangUp").get("userId"));
        assertNull(AppGlobals.currentP2P);
        // Ends the refused screen's lifecycle before the next call arrives.
        first.pause().stop().destroy();

        ActivityController<CallingForAnchorActivity> second = incomingCall(main, 322);
        CallingForAnchorActivity accepted = second.get();
        // Accepting sends accept with log 322, closes the ringing screen and starts P2PActivity.
        tap(accepted.findViewById(R.id.btn_accept));
        waitFor(accepted::isFinishing);
        assertEquals("322", request("/api/chat/accept").get("chatLogId"));
        assertEquals(P2PActivity.class.getName(), shadowOf(accepted).getNextStartedActivity().getComponent().getClassName());
        second.pause().stop().destroy();
    }

    @Test
    public void inCallHeartBeatReportGiftAndVideo() throws Exception {
        CallingForCustomerActivity calling = callAnchor();
        // User 1 is logged in to IM before the anchor's CONNECT for log 66 (from 1 to 8) arrives;
        // that message closes the calling screen and starts P2PActivity.
        ImTest.imLogin(1);
        admin(ChatType.CONNECT, String.format(P2P, 66, 1, 8)); // the anchor answered
        waitFor(calling::isFinishing);
        Intent open = shadowOf(calling).getNextStartedActivity();
        assertEquals(P2PActivity.class.getName(), open.getComponent().getClassName());

        // The heartbeat answer and the gift list are in place before P2PActivity is built.
        // lastActiveTime reaching 500, the leftGold in the answer, shows that the heartbeat result
        // reached the app.
        server.setData("/api/chat/heart", "{\"price\":30,\"leftGold\":500,\"enough\":true}");
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, "[{\"id\":3,\"name\":\"rose\",\"gold\":10}]");
        ActivityController<P2PActivity> controller = Robolectric.buildActivity(P2PActivity.class, open).setup();
        P2PActivity p2p = controller.get();
        waitFor(() -> AppGlobals.lastActiveTime == 500);
        assertEquals("66", request("/api/chat/heart").get("chatLogId"));

        // more: the popup shows the price from the heart beat, and reports the anchor
        tap(p2p.findViewById(R.id.btn_more));
        // The popup's content view is found as the application's latest popup window, and its
        // price text equals the text field of the call payload.
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("30金币/分钟", ((TextView) more.findViewById(R.id.text_price)).getText().toString());
        tap(more.findViewById(R.id.btn_report));
        ((EditText) latestDialog().findViewById(R.id.content)).setText("rude");
        tap(latestDialog().findViewById(R.id.btn_sure));
        waitFor(() -> requested("/api/user/report"));
        assertEquals("8", request("/api/user/report").get("tuid"));
        assertEquals("rude", request("/api/user/report").get("reason"));

        // gift: the popup lists the gifts and sends the tapped one to the anchor
        tap(p2p.findViewById(R.id.btn_send_gift));
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) gifts.getContentView().findViewById(R.id.room_gift_gv);
        // The grid item is built with getView and its mainLayout is tapped directly. The send goes
        // to anchor 8 with gift id 3 from the stored list, and scene 2.
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.mainLayout));
        waitFor(() -> requested("/api/gift/send2User"));
        assertEquals("8", request("/api/gift/send2User").get("tuid"));
        assertEquals("3", request("/api/gift/send2User").get("gid"));
        assertEquals("2", request("/api/gift/send2User").get("scene"));

        // video: the recorder opens by its intent, and its recording is sent in the call
        tap(p2p.findViewById(R.id.btn_send_video));
        ShadowActivity.IntentForResult record = shadowOf(p2p).getNextStartedActivityForResult();
        assertEquals(P2PVideoRecordActivity.class.getName(), record.intent.getComponent().getClassName());
        P2PVideoRecordActivity recorder = Robolectric.buildActivity(P2PVideoRecordActivity.class, record.intent).setup().get();
        // The recorder is only opened here to check tv_tips. Its result is fed back by hand with
        // temporary video and image files and 3 seconds, which makes P2PActivity send the video
        // and list it as one row.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.tv_tips).getVisibility());
        server.setData("/api/chat/sendSecurityVideo", "0");
        File video = File.createTempFile("call", ".mp4");
        File img = File.createTempFile("call", ".jpg");
        shadowOf(p2p).receiveResult(record.intent, Activity.RESULT_OK,
                new Intent().putExtra("video", video.getPath()).putExtra("img", img.getPath()).putExtra("seconds", 3));
        waitFor(() -> requested("/api/chat/sendSecurityVideo"));
        assertEquals(1, ((RecyclerView) p2p.findViewById(R.id.recyclerview_list)).getAdapter().getItemCount());
        assertEquals("66", request("/api/chat/sendSecurityVideo").get("chatLogId"));
        assertEquals("8", request("/api/chat/sendSecurityVideo").get("toUserId"));

        // two angels from the anchor in a row: the first stays while the second waits until it is over, then plays
        String angel = "{\"drawType\":8,\"from\":{\"userId\":8,\"nick\":\"anchor\"},\"to\":{\"userId\":1,\"nick\":\"me\"},"
                + "\"gift\":{\"name\":\"angel\",\"count\":1}}";
        admin(ChatType.GIFT, angel);
        admin(ChatType.GIFT, angel);
        // One video row plus two gift rows makes three. frame_anim holds one child right after the
        // two gifts and still one after seven idle seconds, so the two animations never show
        // together.
        waitFor(() -> ((RecyclerView) p2p.findViewById(R.id.recyclerview_list)).getAdapter().getItemCount() == 3);
        assertEquals(1, ((ViewGroup) p2p.findViewById(R.id.frame_anim)).getChildCount());
        ShadowLooper.idleMainLooper(7, SECONDS);
        assertEquals(1, ((ViewGroup) p2p.findViewById(R.id.frame_anim)).getChildCount());

        // hang up: 结束通话, 狠心挂断; the call's voice room is left and the screen closes
        tap(p2p.findViewById(R.id.btn_more));
        // The end-conversation button in the popup, then btn_neg in the dialog, confirm the
        // hang-up, which posts hangUp for log 66.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_end_conversation));
        tap(latestDialog().findViewById(R.id.btn_neg));
        waitFor(p2p::isFinishing);
        assertEquals("66", request("/api/chat/hangUp").get("chatLogId"));
        controller.pause().stop().destroy(); // stops the heart beat
    }

    @Test
    public void anchorSetsHerCallPrice() throws Exception {
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 0); // as ChannelSwitchTask leaves it
        storeUser(3, "me");
        // autoLogin makes user 3 a real user with sex 2 and fee 50. myTag sets gold 100, maxFee
        // 100 and the offered fees 50, 100 and 200.
        server.setData("/api/user/autoLogin", "{\"userId\":3,\"nick\":\"me\",\"sex\":2,\"real\":true,\"fee\":50}");
        server.setData("/api/user/myTag", "{\"leftGold\":100,\"taskNotice\":\"0\",\"vipInfo\":\"\",\"hasFace\":1,"
                + "\"maxFee\":100,\"fees\":[50,100,200],\"defenders\":[],"
                + "\"userInfo\":{\"userId\":3,\"levelPrivilegeModel\":{\"discountProportion\":0}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_main_wo));
        // Waits for both the real flag and the 100金币 gold text, so the me tab has loaded myTag
        // before the price dialog opens.
        waitFor(() -> AppGlobals.getCurrentUser().isReal()
                && "100金币".equals(((TextView) main.findViewById(R.id.tv_gold_count)).getText().toString()));

        tap(main.findViewById(R.id.layout_charge));
        Dialog price = latestDialog();
        ViewGroup seek = (ViewGroup) price.findViewById(R.id.seek_group);
        seek.getChildAt(2).performClick(); // 200 is above her max fee
        // Child 2 is fee 200, above maxFee 100, so it is refused with a toast. Child 1 is fee 100,
        // equal to the max, so it is accepted.
        assertEquals("设定失败，请查看规则", ShadowToast.getTextOfLatestToast());
        seek.getChildAt(1).performClick();
        tap(price.findViewById(R.id.tv_commit_price));
        waitFor(() -> !price.isShowing());

        // The update request carries 100, and the price line then shows it per minute.
        assertEquals("100", request("/api/user/update").get("fee"));
        assertEquals("100金币/分钟", ((TextView) main.findViewById(R.id.tv_price)).getText().toString());
    }
}
