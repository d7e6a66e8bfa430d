/*
 * A single Robolectric test of how a room message of ChatType.SEAT updates the entered room's
 * model. The test logs in user 3 and answers the join for room 88 with three empty seats, indexes
 * 1 to 3. It enters the room through MCApplication.enterRoom and waits for RoomActivity to be
 * started. It then delivers a group message whose chatUsers puts user 9 on index 3. The app reads
 * that body into AppGlobals.currentRoom, and the test checks the seated user's id and nick.
 */
package com.ixteren.bo;

import android.content.Intent;

import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.activity.SettingActivity;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.model.UserModel;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A room message's type picks how MCApplication reads its body into the room's models. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest extends AppRun {

    @Test
    public void seatUpdateInTheEnteredRoomSeatsTheUser() throws Exception {
        storeUser(3, "me");
        ImTest.imLogin(3);
        // Cleared so a room left over from an earlier test cannot be taken for this one.
        AppGlobals.currentRoom = null;
        server.setData("/api/group/join", "{\"group\":{\"groupId\":88,\"name\":\"Room\"},\"user\":{\"userId\":5},"
                + "\"groupSeats\":[{\"index\":1},{\"index\":2},{\"index\":3}]}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        MCApplication.getInstance().enterRoom(activity, 88, "");
        // By the time RoomActivity is started, AppGlobals.currentRoom has been set, so the seat
        // message has a room to update.
        waitForStarted(activity, RoomActivity.class);

        TIMManager.getInstance().deliver("88", TIMConversationType.Group, RoomManager.getInstance().createMessage(
                "{\"type\":" + ChatType.SEAT.getType() + ",\"body\":{\"chatUsers\":[{\"index\":3,\"userId\":9,"
                        + "\"user\":{\"userId\":9,\"nick\":\"Bo\"}}]}}"));
        // Seats are listed in index order 1, 2, 3, so index 3 sits at list position 2.
        waitFor(() -> AppGlobals.currentRoom.getGroupSeats().get(2).getUser() != null);

        UserModel seated = AppGlobals.currentRoom.getGroupSeats().get(2).getUser();
        assertEquals(9, seated.getUserId());
        assertEquals("Bo", seated.getNick());
        // Leaves the room so global room state does not carry into other tests.
        MCApplication.getInstance().leaveRoom();
    }
}
