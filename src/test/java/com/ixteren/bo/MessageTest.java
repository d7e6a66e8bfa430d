/*
 * Exercises the app's messaging screens under Robolectric: the feedback chat, the message box
 * list, the friends list and call records. Each test starts from main or messageTab, which clear
 * leftover IM conversations, log a user in and start MainActivity. Tests script server answers
 * with setData or setBody, feed incoming messages through deliver and drive views by clicks. They
 * then check recorded requests, started intents and visible text, polling with waitFor because
 * replies and deliveries arrive asynchronously.
 */
package com.ixteren.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteren.bo.activity.CallRecordsActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.FriendActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.activity.fragment.LevelEmojiFragment;
import com.ixteren.bo.activity.fragment.TabMessageFragment;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the private chat, the message box, friends and call records. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppRun {

    /**
     * The chat posts each outgoing message to this path; the first test reads its recorded
     * parameters and later swaps its answer for a refusal.
     */
    private static final String CHARGE = "/api/chat/charge";

    /**
     * Clears the IM manager's conversations, which persist across tests, so earlier deliveries
     * cannot add rows or unread counts. It then stores the user, answers auto-login with the same
     * id and nick, logs into IM, and builds MainActivity through setup (create, start, resume).
     */
    private MainActivity main(long userId) {
        TIMManager im = TIMManager.getInstance();
        while (im.getConversationCount() > 0) { // the IM stand-in outlives a test
            // Index 0 is taken every time because each deletion shifts the remaining conversations
            // down.
            TIMConversation c = im.getConversationByIndex(0);
            im.deleteConversationAndLocalMsgs(c.getType(), c.getPeer());
        }
        storeUser(userId, "me");
        server.setData("/api/user/autoLogin", "{\"userId\":" + userId + ",\"nick\":\"me\"}");
        ImTest.imLogin(userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity on its message tab. */
    private TabMessageFragment messageTab(long userId) {
        MainActivity main = main(userId);
        // Switching tabs runs posted work, so the looper is idled before the messageFragment field
        // is read.
        main.findViewById(R.id.rb_main_message).performClick();
        ShadowLooper.idleMainLooper();
        return main.messageFragment;
    }

    /** The list row that shows text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are scanned, so rows scrolled out of view are not found; the
        // first child whose subtree shows the text wins, and null tells waitFor callers to keep
        // polling.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a TextView under root shows text. */
    private static boolean shows(View root, String text) {
        // Matching is on the whole text, so "hi" does not match a view showing "hi there"; the
        // search descends depth-first through ViewGroups.
        if (root instanceof TextView) {
            return text.equals(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static String message(long fromUserId, String nick, String text) {
        // Text and nick are spliced in without escaping, so they must not contain quotes or
        // backslashes.
        return "{\"type\":1,\"body\":{\"text\":\"" + text + "\"},\"user\":{\"userId\":" + fromUserId + ",\"nick\":\"" + nick + "\"}}";
    }

    private static String toast() {
        // Returns null before any toast, which keeps the equals checks in waitFor false rather
        // than throwing.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static void deliver(long peer, String json) {
        // Hands the IM manager a one-to-one message from peer, built from the JSON by RoomManager,
        // as if it had just arrived.
        TIMManager.getInstance().deliver(String.valueOf(peer), TIMConversationType.C2C, RoomManager.getInstance().createMessage(json));
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.ed_text)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void feedbackOpensTheServiceChatThatSendsReceivesAndShowsRefusals() throws Exception {
        // Answers are set before the chat opens so any request it makes receives them.
        server.setData("/api/chat/permiss", "{\"chat\":true}");
        server.setData(CHARGE, "{\"free\":1}");
        MainActivity main = main(1);
        main.findViewById(R.id.rb_main_wo).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes clicks again after a posted reset
        main.meFragment.getView().findViewById(R.id.layout_feedback).performClick();
        // Robolectric only records the intent, so the test builds the chat itself from it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, opened).setup();
        ChatActivity chat = controller.get();

        send(chat, "hello");
        waitFor(() -> shows(chat, "hello"));
        // fromUserId is the user logged in by main(1), toUserId is the peer the feedback chat
        // talks to, and chatDo carries the message content.
        StandInServer.Recorded charged = server.getRequests().stream().filter(r -> r.path.equals(CHARGE)).findFirst().get();
        assertEquals("1", charged.params.get("fromUserId"));
        assertEquals("100000", charged.params.get("toUserId"));
        assertTrue(charged.params.get("chatDo").contains("hello"));
        // findViewById returns the first match in the tree, which is the status view of the first
        // message row.
        TextView delivered = (TextView) chat.findViewById(R.id.btn_resend);
        waitFor(() -> "送达".equals(delivered.getText().toString()));
        // The tag holds the sent message; after the click its status must still be SendSucc.
        delivered.performClick(); // a sent message is not sent again
        assertEquals(TIMMessageStatus.SendSucc, ((TIMMessage) delivered.getTag()).status());

        deliver(100000, message(100000, "客服", "how can I help"));
        waitFor(() -> shows(chat, "how can I help"));
        // The title comes from the nick in the incoming message's user block.
        assertEquals("客服", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
        // the service's withdraw link opens the wallet page, its token sent encrypted
        deliver(100000, "{\"type\":-24,\"body\":{\"text\":\"[JUMP=10]提现[/JUMP]\"},\"user\":{\"userId\":100000}}");
        waitFor(() -> shows(chat, "提现"));
        // Once the markup is stripped the row text is just the two-character label, so the
        // clickable span covers offsets 0 to 2.
        TextView link = (TextView) row((RecyclerView) chat.findViewById(R.id.recyclerview_list), "提现").findViewById(R.id.message_etv_msgtext);
        ((Spanned) link.getText()).getSpans(0, 2, ClickableSpan.class)[0].onClick(link);
        assertTrue(waitForStarted(chat, WebViewActivity.class).getStringExtra("url").startsWith("https://"));

        // The raw answer reports failure; its tips text is what the toast must show.
        server.setBody(CHARGE, "{\"ok\":false,\"code\":1,\"tips\":\"余额不足\"}");
        send(chat, "again");
        waitFor(() -> "余额不足".equals(toast()));
        // A refused message is never added to the list.
        assertFalse(shows(chat, "again"));

        // the emoji panel asks for the level faces, and the chat is left before they arrive
        server.setData("/api/chat/faceImg", "{\"items\":[{\"faceImgId\":1}]}");
        chat.findViewById(R.id.rl_biaoqing).performClick();
        // Tasks run one at a time until LevelEmojiFragment is attached, so the face request is
        // started but its answer is not yet handled.
        while (chat.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LevelEmojiFragment)) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the panel's pages, not the answer
        }
        // The chat is destroyed with the request in flight. Waiting for the OkHttp dispatcher to
        // drain and then idling the looper lets the late answer be handled after destroy, and any
        // exception would fail the test.
        controller.pause().stop().destroy();
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messageBoxListsConversationsWithUnreadCountsAndTheSystemSession() throws Exception {
        // This count is shown in tv_call_num and is kept apart from the message badge.
        server.setData("/api/chat/logs/unread", "{\"unReadChatLogCount\":4}");
        TabMessageFragment box = messageTab(2);
        deliver(20005, message(20005, "Ann", "hi"));
        deliver(20005, message(20005, "Ann", "are you there"));
        deliver(1, "{\"type\":-24,\"body\":{\"text\":\"welcome\"},\"user\":{\"userId\":1}}");
        RecyclerView list = (RecyclerView) box.getView().findViewById(R.id.recyclerview_list);
        // Both rows are awaited because each delivery is processed asynchronously.
        waitFor(() -> row(list, "Ann") != null && row(list, "小蜜通知") != null);

        View ann = row(list, "Ann");
        // Two deliveries from one peer merge into one row showing the latest text and an unread
        // count of 2.
        assertEquals("are you there", text(ann, R.id.text_content));
        assertEquals("2", text(ann, R.id.text_unread_num));
        // The system session row shows a fixed placeholder rather than the delivered text.
        assertEquals("[系统消息]", text(row(list, "小蜜通知"), R.id.text_content));
        ImageView systemHead = (ImageView) row(list, "小蜜通知").findViewById(R.id.image_user_head);
        waitFor(() -> systemHead.getDrawable() != null); // the logo, decoded as a bitmap
        View tabs = (View) box.getActivity().findViewById(R.id.rb_main_message).getParent();
        // The tab badge is 3: two from the peer plus one system message; the call-log count of 4
        // is not added.
        assertEquals("3", text(tabs, R.id.text_unread_num));
        assertEquals("4", text(box.getView(), R.id.tv_call_num));

        ann.performClick();
        Intent chat = shadowOf(box.getActivity()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Clicking a row opens that peer's chat, with the peer id passed as the userId extra.
        assertEquals(20005, chat.getLongExtra("userId", 0));

        deliver(20006, "{\"type\":3,\"body\":{\"text\":\"看[URL=http://h5.example/a]活动[/URL]\"},\"user\":{\"userId\":20006,\"nick\":\"Bea\"}}");
        waitFor(() -> row(list, "Bea") != null);
        // URL markup is reduced to its label, so the preview joins the plain text with the link's
        // label.
        assertEquals("看活动", text(row(list, "Bea"), R.id.text_content)); // the link's label, not its URL
    }

    @Test
    public void friendsButtonListsFriends() throws Exception {
        server.setData("/api/user/friend/list", "{\"items\":[{\"ctime\":1,\"user\":{\"userId\":8,\"nick\":\"Bob\",\"city\":\"上海\",\"sex\":1}}]}");
        TabMessageFragment box = messageTab(3);
        // On the message tab the view with id back opens the friends list.
        box.getView().findViewById(R.id.back).performClick();
        Intent opened = shadowOf(box.getActivity()).getNextStartedActivity();
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, opened).setup().get();
        waitFor(() -> shows(friends, "Bob"));

        assertTrue(shows(friends, "上海"));
        StandInServer.Recorded asked = server.getRequests().stream()
                .filter(r -> r.path.equals("/api/user/friend/list")).findFirst().get();
        // The request carries the logged-in user's id as tuid and a page size of 20.
        assertEquals("3", asked.params.get("tuid"));
        assertEquals("20", asked.params.get("size"));
    }

    @Test
    public void callRecordsListCallsAndChatWithAnOfflineCaller() throws Exception {
        // createTime is the current time so the record is recent; offline is part of what selects
        // the label checked below.
        server.setData("/api/chat/logs", "{\"items\":[{\"type\":2,\"fromUserId\":9,\"createTime\":" + System.currentTimeMillis()
                + ",\"userModel\":{\"userId\":9,\"nick\":\"Cat\",\"online\":false}}]}");
        TabMessageFragment box = messageTab(4);
        box.getView().findViewById(R.id.rl_call_records).performClick();
        Intent opened = shadowOf(box.getActivity()).getNextStartedActivity();
        CallRecordsActivity records = Robolectric.buildActivity(CallRecordsActivity.class, opened).setup().get();
        waitFor(() -> shows(records, "Cat"));

        assertTrue(shows(records, "未接通"));
        assertEquals("4", server.getRequests().stream().filter(r -> r.path.equals("/api/chat/logs")).findFirst().get()
                .params.get("userId"));
        // For this offline caller the call-or-chat button opens a chat, titled with the nick from
        // userModel.
        records.findViewById(R.id.img_call_or_chat).performClick();
        Intent chat = shadowOf(records).getNextStartedActivity();
        ChatActivity peer = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("Cat", ((TextView) peer.findViewById(R.id.title_name)).getText().toString());
    }
}
