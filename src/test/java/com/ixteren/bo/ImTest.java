/*
 * Exercises the IM layer as the app wires it, for a user stored through storeUser. Each test first
 * runs imLogin, which sets up RoomManager, logs in and then runs what the login posted to the main
 * looper. The first test sends a text GroupChatDo into group 77 through a listening
 * ChatConversation and reads it back from RoomActivity.chatGroups. The second delivers a CALL
 * message from "admin" and checks the GET_CALL broadcast, AppGlobals.currentP2P and the
 * receiveCall request the server recorded.
 */
package com.ixteren.bo;

import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.im.chat.ChatConversation;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatTextDo;
import com.ixteren.bo.util.JsonUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM layer as the app joins it: room messages reach the room's listener, "admin" pushes reach MCApplication. */
@RunWith(RobolectricTestRunner.class)
public class ImTest extends AppRun {

    /** As AutoLoginTask does after a login: room audio set up and IM logged in (LOGIN_SUCCES makes the app listen to "admin"). */
    static void imLogin(long userId) {
        RoomManager.getInstance().init();
        RoomManager.getInstance().login(userId + "", "sig");
        // Idling runs the work the login posted to the main looper, so it is done before the
        // caller sends or delivers anything.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void roomMessageSentReachesTheRoomListener() throws Exception {
        storeUser(1, "me");
        imLogin(1);
        // chatGroups is static, so it is cleared first; otherwise entries from another test would
        // end the wait below at once, and index 0 would not be this message.
        RoomActivity.chatGroups.clear();
        // MCApplication listens to the room it entered, as on ENTER_ROOM_SUCCES
        ChatConversation room = new ChatConversation(MCApplication.getInstance(), "77", TIMConversationType.Group);
        room.startListening();
        GroupChatDo chat = new GroupChatDo();
        chat.setType(ChatType.TEXT.getType());
        GroupChatTextDo body = new GroupChatTextDo();
        body.setText("hello room");
        chat.setBody(body);

        // The whole GroupChatDo travels as its JSON text in one message, and the assertions parse
        // the body back with JsonUtil.Json2T.
        room.sendMessage(RoomManager.getInstance().createMessage(JsonUtil.Object2Json(chat)));
        waitFor(() -> !RoomActivity.chatGroups.isEmpty());
        // Listening is stopped before the assertions, so the conversation does not outlive this
        // test.
        room.stopListening();

        GroupChatDo got = RoomActivity.chatGroups.get(0);
        assertEquals(ChatType.TEXT.getType(), got.getType());
        // The message read back is expected to be marked as sent by the logged-in user 1.
        assertTrue(got.isSelf());
        assertEquals("hello room", JsonUtil.Json2T(got.getBody().toString(), GroupChatTextDo.class).getText());
    }

    @Test
    public void adminCallMakesTheAppReceiveTheCall() throws Exception {
        storeUser(2, "me");
        // currentP2P is static and is nulled here, so the value asserted below can only come from
        // this delivery.
        AppGlobals.currentP2P = null;
        imLogin(2);

        // The payload carries chatLogId 321 and groupId 9. The assertions expect 321 both in
        // currentP2P and in the receiveCall request, together with userId 2 from storeUser.
        TIMManager.getInstance().deliver("admin", TIMConversationType.C2C, RoomManager.getInstance().createMessage(
                "{\"type\":" + ChatType.CALL.getType() + ",\"body\":{\"chatLogId\":321,\"groupId\":9}}"));
        waitFor(() -> shadowOf(MCApplication.getInstance()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixteren.bo.GET_CALL".equals(i.getAction())));

        assertEquals(321, AppGlobals.currentP2P.getChatLogId());
        assertTrue(server.getRequests().stream().anyMatch(r -> r.path.equals("/api/chat/receiveCall")
                && "321".equals(r.params.get("chatLogId")) && "2".equals(r.params.get("userId"))));
    }
}
