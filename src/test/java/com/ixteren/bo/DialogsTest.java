/*
 * Runs two Robolectric tests on AppRun's server and helpers. The first drives a room join that the
 * server refuses, through the password dialog, to a second join. The second builds a chat bubble
 * for each message type from JSON, the way the chat adapter does. The first test reads back the
 * recorded join requests through joins(), which keeps them in the order they were sent.
 */
package com.ixteren.bo;

import android.app.Dialog;
import android.widget.EditText;

import com.ixteren.bo.activity.SettingActivity;
import com.ixteren.bo.chat.bubble.BaseMessageItem;
import com.ixteren.bo.chat.bubble.GiftMessageItem;
import com.ixteren.bo.chat.bubble.ImageMessageItem;
import com.ixteren.bo.chat.bubble.NotifyMessageItem;
import com.ixteren.bo.chat.bubble.RichTextMessageItem;
import com.ixteren.bo.chat.bubble.SoundMessageItem;
import com.ixteren.bo.chat.bubble.TextMessageItem;
import com.ixteren.bo.chat.bubble.TextVoiceMessageItem;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.util.music.Musicerplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The room password dialog and the chat bubbles. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppRun {

    @Test
    public void lockedRoomAsksThePasswordAndJoinsWithIt() throws Exception {
        storeUser(5, "me");
        // Starts with no current room, so nothing left by an earlier test is in place when room 66
        // is entered.
        AppGlobals.currentRoom = null;
        // Every join is answered with a refusal of code 1, and the test expects that answer to
        // bring up the password dialog.
        server.setBody("/api/group/join", "{\"ok\":false,\"code\":1,\"tips\":\"请输入房间密码\",\"data\":null}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The first join goes out with an empty password, which is asserted below for
        // joins().get(0).
        MCApplication.getInstance().enterRoom(activity, 66, "");
        // Waits for a dialog that is both showing and holding the password field, so an earlier
        // dialog is not taken by mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(" 1234 ");
        dialog.findViewById(R.id.btn_sure).performClick();
        // Waits until the retry with the typed password has been recorded after the first join.
        waitFor(() -> joins().size() == 2);

        assertEquals("", joins().get(0).params.get("passwd"));
        assertEquals("1234", joins().get(1).params.get("passwd"));
        assertEquals("66", joins().get(1).params.get("groupId"));
    }

    /**
     * Keeps only the recorded requests to the join path, in recording order.
     */
    private List<StandInServer.Recorded> joins() {
        return server.getRequests().stream().filter(r -> r.path.equals("/api/group/join")).collect(Collectors.toList());
    }

    @Test
    public void eachMessageTypeGetsItsBubble() {
        storeUser(6, "me");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Musicerplayer player = new Musicerplayer(activity, null);
        // Each row holds a message type, the JSON body for it and the bubble class that
        // BaseMessageItem.create must pick. FACE has no bubble of its own here and must fall back
        // to the text bubble.
        Object[][] cases = {
                {ChatType.TEXT, "{\"text\":\"hi\"}", TextMessageItem.class},
                {ChatType.IMAGE, "{\"imgUrl\":\"a.png\"}", ImageMessageItem.class},
                {ChatType.SUPERTEXT, "{\"text\":\"<b>hi</b>\"}", RichTextMessageItem.class},
                {ChatType.SOUND, "{\"text\":\"a.mp3\",\"duration\":3000}", SoundMessageItem.class},
                {ChatType.CHAT_GIFT, "{\"giftName\":\"rose\",\"count\":1}", GiftMessageItem.class},
                {ChatType.NOTIFY, "{\"text\":\"tip\"}", NotifyMessageItem.class},
                {ChatType.SAY_HI, "{\"type\":1,\"text\":\"hello\"}", TextVoiceMessageItem.class},
                {ChatType.FACE, "{\"text\":\"x\"}", TextMessageItem.class},
        };
        for (Object[] c : cases) {
            // Wraps the body with the type's number in the shape RoomManager.createMessage parses.
            // For example, TEXT gives {"type":<its number>,"body":{"text":"hi"}}.
            String json = "{\"type\":" + ((ChatType) c[0]).getType() + ",\"body\":" + c[1] + "}";
            // as ChatMessageAdapter binds a message
            BaseMessageItem item = BaseMessageItem.create(RoomManager.getInstance().createMessage(json), activity, null, player);
            // Every bubble gets onReadTimeChanged(0), so the read-time path runs for each type and
            // any exception fails the test.
            item.onReadTimeChanged(0);
            // The type's name is the assertion message, so a failure tells which row picked the
            // wrong bubble.
            assertEquals(c[0].toString(), c[2], item.getClass());
            assertNotNull(item.getView());
        }
    }
}
