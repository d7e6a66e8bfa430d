/*
 * Robolectric tests for voice rooms: creating, entering and closing, seats, room chat, gifts,
 * faces and props, room settings and admins, rank and music search. Most tests enter room 51,
 * owned by Ann (id 7), through enterRoom with the SEATS list. Entering as 7 gives the owner's
 * controls; entering as 20 gives a listener's. Interaction goes through tap, which clicks and then
 * idles the main looper. tapSheetItem picks from action sheets, and dialogWith waits for a dialog.
 * Requests are checked with find, which returns the latest request for a path, and assertParams.
 * Server-side events such as closing or a gift arrive as group IM messages through deliver.
 */
package com.ixteren.bo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixteren.bo.activity.HugUserActivity;
import com.ixteren.bo.activity.MusicSearchActivity;
import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.activity.RoomCreateActivity;
import com.ixteren.bo.activity.RoomInfoActivity;
import com.ixteren.bo.activity.RoomSetAdminActivity;
import com.ixteren.bo.activity.RoomSetAdminListActivity;
import com.ixteren.bo.activity.RoomSettingActivity;
import com.ixteren.bo.activity.SearchActivity;
import com.ixteren.bo.activity.fragment.RoomMsgChatFragment;
import com.ixteren.bo.activity.fragment.RoomRankFragment;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.adapter.GroupChatAdapter;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.model.level.LevelPrivilegeModel;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatImageDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import standin.server.StandInServer;
import standin.voice.VoiceRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice rooms: create, enter and leave, seats, chat, gifts and props, settings and admins, rank, music. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest extends AppRun {

    @After
    public void leaveTheRoom() {
        // Runs after every test, even a failing one, so AppGlobals.currentRoom and the audio state
        // do not leak into the next test.
        MCApplication.getInstance().leaveRoom();
    }

    @Test
    public void createdRoomPostsItsNameAndOpens() throws Exception {
        storeUser(7, "me");
        ImTest.imLogin(7);
        // Cleared so entering after creation starts from no room.
        AppGlobals.currentRoom = null;
        // The create screen builds its tag views from this list. Child 0 of tag_view is therefore
        // tag 3.
        AppGlobals.setTagList(JsonUtil.Json2List("[{\"tagId\":3,\"tagName\":\"Chat\"}]", TagModel.class));
        server.setData("/api/group/create", "{\"groupId\":51}");
        server.setData("/api/group/join", "{\"group\":{\"groupId\":51,\"name\":\"My room\",\"userId\":7},"
                + "\"user\":{\"userId\":7,\"nick\":\"me\"},\"groupSeats\":[]}");
        RoomCreateActivity create = Robolectric.buildActivity(RoomCreateActivity.class).setup().get();

        ((EditText) create.findViewById(R.id.ed_room_name)).setText("My room");
        tap(((ViewGroup) create.findViewById(R.id.tag_view)).getChildAt(0));
        tap(create.findViewById(R.id.btn_create));
        // Creating answers group 51, and the app then joins and starts RoomActivity. The create
        // screen finishes on the way.
        Intent next = waitForStarted(create, RoomActivity.class);
        assertTrue(create.isFinishing());
        assertParams(find("/api/group/create"), "name", "My room", "tagId", "3");
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next).setup().get();
        // The title comes from the join answer's group name.
        assertEquals("My room", text(room, R.id.title_name));
    }

    @Test
    public void ownerEntersTheRoomAndClosesIt() throws Exception {
        RoomActivity room = enterRoom(7, "");
        AudioManager audio = (AudioManager) room.getSystemService(Context.AUDIO_SERVICE);

        ViewPager pager = (ViewPager) room.findViewById(R.id.viewpager);
        // Page 1 is the middle of three pages. The rank page is item 0 and the chat page item 2,
        // as other tests show.
        assertEquals(1, pager.getCurrentItem());
        List<?> pages = room.getSupportFragmentManager().getFragments().stream().map(Object::getClass).collect(Collectors.toList());
        assertTrue(pages.contains(RoomRankFragment.class) && pages.contains(RoomVoiceChatFragment.class)
                && pages.contains(RoomMsgChatFragment.class));
        // text_nick shows the host from the join answer's user.
        assertEquals("Ann", text(room, R.id.text_nick));
        // The owner starts with the microphone unmuted and the speaker on. The sheet items switch
        // the output between earpiece and speaker.
        assertFalse(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        tap(room.findViewById(R.id.more));
        tapSheetItem("切换到听筒");
        assertFalse(audio.isSpeakerphoneOn());
        tap(room.findViewById(R.id.more));
        tapSheetItem("切换到扬声器");
        assertTrue(audio.isSpeakerphoneOn());

        // the owner's atmosphere menu: the first sound is used in the room (the player plays any sound)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(room.findViewById(R.id.btn_atmosphere));
        tap(((ViewGroup) room.findViewById(R.id.arc_menu_atmosphere)).getChildAt(0));
        waitFor(() -> find("/api/group/atmosphere/use") != null);
        // The first child of the atmosphere menu is sent as index 1, so the sent index is 1-based.
        assertEquals("1", find("/api/group/atmosphere/use").params.get("index"));

        tap(room.findViewById(R.id.btn_room_emoji));
        // layout_6 of the emoji dialog uses a multi prop. It is sent as id 2 together with the
        // room's groupId.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_6));
        waitFor(() -> find("/api/group/multi/prop/use") != null);
        assertEquals("2", find("/api/group/multi/prop/use").params.get("id"));
        assertEquals("51", find("/api/group/multi/prop/use").params.get("groupId"));

        // the server closes the room: its message through IM makes the app leave it
        deliver("{\"type\":" + ChatType.CLOSE.getType() + ",\"body\":{\"text\":\"closed\"}}");
        waitFor(room::isFinishing);
        assertNull(AppGlobals.currentRoom);
        // Leaving the room turns the speaker off again.
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void ownerLocksMutesAndFillsSeats() throws Exception {
        RoomActivity room = enterRoom(7, SEATS);
        // SEATS puts Bo on seat 1 and locks seat 2. Seat 3 is free, so it shows the sit image.
        View seat1 = room.findViewById(R.id.seat_1), seat3 = room.findViewById(R.id.seat_3);
        assertEquals("Bo", ((TextView) seat1.findViewById(R.id.text_guest_nick)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.seat_2).findViewById(R.id.image_lock).getVisibility());
        assertEquals(View.VISIBLE, seat3.findViewById(R.id.image_sit).getVisibility());

        // Bo speaks through the voice engine's other side: seat 1's wave moves, then stops
        ShadowChoreographer.setPaused(true); // one frame per step of the clock: the wave's rings repeat endlessly
        // User 9 starts speaking in room 51 through the voice engine. Seat 1 holds user 9, so its
        // wave appears.
        VoiceRoom.speak(51, 9, true);
        waitFor(() -> seat1.findViewById(R.id.layout_wave).getVisibility() == View.VISIBLE);
        Thread.sleep(2100); // the second and third rings start a second apart, then the silence stops all three
        VoiceRoom.speak(51, 9, false);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // the rings' frame, which holds the messages behind it
            return seat1.findViewById(R.id.layout_wave).getVisibility() != View.VISIBLE;
        });
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // delivers the frame held while paused

        // The owner's tap on a free seat opens an action sheet. Locking sends state 1 and muting
        // sends sound 1, both for index 3.
        tap(seat3);
        tapSheetItem("封闭座位");
        waitFor(() -> find("/api/group/seat/state/update") != null);
        assertParams(find("/api/group/seat/state/update"), "index", "3", "state", "1");
        tap(seat3);
        tapSheetItem("禁止发音");
        waitFor(() -> find("/api/group/seat/sound/update") != null);
        assertParams(find("/api/group/seat/sound/update"), "index", "3", "sound", "1");

        // hold a member onto seat 3
        server.setData("/api/group/member/list", "[{\"user\":{\"userId\":12,\"nick\":\"Cy\"}}]");
        tap(seat3);
        tapSheetItem("抱用户上麦");
        Intent hug = shadowOf(room).getNextStartedActivity();
        // The seat index travels to HugUserActivity as an int extra.
        assertEquals(3, hug.getIntExtra("index", 0));
        HugUserActivity hugUser = Robolectric.buildActivity(HugUserActivity.class, hug).setup().get();
        RecyclerView members = (RecyclerView) hugUser.findViewById(R.id.recyclerview_list);
        waitFor(() -> members.getChildCount() == 1);
        assertEquals("1", find("/api/group/member/list").params.get("filter"));
        tap(members.getChildAt(0));
        // Picking a member holds them on seat 3 and closes the hug screen.
        waitFor(hugUser::isFinishing);
        assertParams(find("/api/group/seat/hold"), "tuid", "12", "index", "3", "groupId", "51");

        // a seated user's card: follow, mute the seat, put out of the room
        server.setData("/api/user/info", "{\"userId\":9,\"nick\":\"Bo\"}");
        tap(seat1);
        Dialog card = dialogWith(R.id.btn_out_room);
        assertEquals("Bo", ((TextView) card.findViewById(R.id.nick)).getText().toString());
        // layout_host is visible because the viewer owns the room.
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_host).getVisibility());
        tap(card.findViewById(R.id.btn_atten));
        // After a successful follow, the button text changes to the unfollow label.
        waitFor(() -> "取消关注".equals(((TextView) card.findViewById(R.id.btn_atten)).getText().toString()));
        assertParams(find("/api/user/follow/operate"), "tuid", "9", "follow", "1");
        tap(card.findViewById(R.id.btn_silence));
        // find returns the latest request, so this waits for a sound update for seat 1 rather than
        // the earlier one for seat 3.
        waitFor(() -> "1".equals(find("/api/group/seat/sound/update").params.get("index")));
        tap(seat1);
        // The first card is still the latest dialog until a new one appears. Both conditions are
        // needed before its button is tapped.
        waitFor(() -> ShadowDialog.getLatestDialog() != card && ShadowDialog.getLatestDialog().findViewById(R.id.btn_out_room) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_out_room));
        waitFor(() -> find("/api/group/member/kick") != null);
        // Kicking sends the target user and the room.
        assertParams(find("/api/group/member/kick"), "tuid", "9", "groupId", "51");
    }

    @Test
    public void listenerTakesMovesAndLeavesASeat() throws Exception {
        RoomActivity room = enterRoom(20, SEATS);
        AudioManager audio = (AudioManager) room.getSystemService(Context.AUDIO_SERVICE);
        View mic = room.findViewById(R.id.btn_mic);
        // A listener starts muted, with the mic button hidden until they take a seat.
        assertTrue(audio.isMicrophoneMute());
        assertEquals(View.INVISIBLE, mic.getVisibility());

        // A listener's tap on a free seat takes it directly, with no sheet. Once seated, the mic
        // button shows and toggles the mute.
        tap(room.findViewById(R.id.seat_3));
        waitFor(() -> find("/api/group/seat/on") != null);
        waitFor(() -> "me".equals(nick(room, R.id.seat_3)));
        assertEquals(View.VISIBLE, mic.getVisibility());
        boolean muted = audio.isMicrophoneMute();
        tap(mic);
        assertEquals(!muted, audio.isMicrophoneMute());

        tap(room.findViewById(R.id.seat_5));
        waitFor(() -> "me".equals(nick(room, R.id.seat_5)));
        // Moving sends another seat/on request with the new index, and the old seat shows no nick.
        assertEquals("5", find("/api/group/seat/on").params.get("index"));
        assertEquals(View.INVISIBLE, room.findViewById(R.id.seat_3).findViewById(R.id.text_guest_nick).getVisibility());

        // off the seat from my own card
        server.setData("/api/user/info", "{\"userId\":20,\"nick\":\"me\"}");
        tap(room.findViewById(R.id.seat_5));
        tap(dialogWith(R.id.btn_silence_guest).findViewById(R.id.btn_silence_guest));
        waitFor(() -> mic.getVisibility() == View.INVISIBLE);
        assertEquals("51", find("/api/group/seat/under").params.get("groupId"));
        assertTrue(audio.isMicrophoneMute());
    }

    @Test
    public void roomChatSendsTextEmojiAndImages() throws Exception {
        RoomActivity room = enterRoom(20, SEATS);
        tap(room.findViewById(R.id.btn_room_chat));
        // The chat button switches the pager to the chat page, item 2.
        assertEquals(2, ((ViewPager) room.findViewById(R.id.viewpager)).getCurrentItem());
        EditText input = (EditText) room.findViewById(R.id.ed_content);
        RecyclerView list = (RecyclerView) room.findViewById(R.id.recyclerview_msg);
        // This holds the adapter's live data list, so its size shows each added message.
        List<GroupChatDo> shown = ((GroupChatAdapter) list.getAdapter()).getData();
        int before = shown.size();

        // Text made only of spaces is not sent, and nothing is added to the list.
        input.setText("   ");
        tap(room.findViewById(R.id.btn_send));
        assertEquals(before, shown.size());

        // text with an emoticon from the panel
        input.setText("hi ");
        tap(room.findViewById(R.id.iv_emoticons_checked));
        GridView emoticons = (GridView) room.findViewById(R.id.gv_emoticon);
        assertEquals(View.VISIBLE, emoticons.getVisibility());
        // Position 0 of the emoticon grid appends an emoticon to the input. The length check
        // confirms more than the typed "hi " is there.
        emoticons.performItemClick(null, 0, 0);
        String typed = input.getText().toString();
        assertTrue(typed.length() > 3);
        tap(room.findViewById(R.id.btn_send));
        waitFor(() -> shown.size() == before + 1);
        // A sent message clears the input. The list shows it trimmed, found by substring.
        assertEquals("", input.getText().toString());
        assertTrue(shows(list, typed.trim()));

        // a picture from the album is uploaded, then sent to the room
        File picture = new File(room.getCacheDir(), "a.jpg");
        // An empty file is enough, because the upload answer is fixed.
        new FileOutputStream(picture).close();
        // The upload answers a JSON string holding the image URL. That URL is sent in the image
        // message's body.
        server.setData("/api/encrypt/media/upload", "\"http://img/a.jpg\"");
        tap(room.findViewById(R.id.btn_more));
        tap(room.findViewById(R.id.layout_photo));
        // The photo item starts a GET_CONTENT intent for a result. Feeding back the file's Uri
        // goes on to the upload and the send.
        Intent album = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(room).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> shown.size() == before + 2);
        GroupChatDo image = shown.get(before + 1);
        assertEquals(ChatType.IMAGE.getType(), image.getType());
        // The image message's body is read back as GroupChatImageDo to check the uploaded URL.
        assertEquals("http://img/a.jpg", JsonUtil.Json2T(image.getBody().toString(), GroupChatImageDo.class).getImgUrl());
    }

    @Test
    public void giftsFacesAndPropsAreSentInTheRoom() throws Exception {
        RoomActivity room = enterRoom(20, SEATS);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the seats' places for the gift animations
        // With a balance of 100, Car (500) is refused with a toast and Rose (10) is sent, which
        // leaves 90.
        AppGlobals.lastActiveTime = 100; // the balance as BalanceTask leaves it
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, ""); // no list cached: the popup asks for it
        server.setData("/api/gift/list", "[{\"id\":1,\"name\":\"Rose\",\"gold\":10},{\"id\":2,\"name\":\"Car\",\"gold\":500}]");
        tap(room.findViewById(R.id.btn_gift));
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewPager pager = (ViewPager) gifts.findViewById(R.id.gift_pager);
        // One page of the gift pager holds both gifts as two grid children.
        waitFor(() -> pager.getChildCount() == 1 && ((GridView) pager.getChildAt(0)).getChildCount() == 2);
        GridView grid = (GridView) pager.getChildAt(0);
        // With no seat picked, the gift goes to the host, Ann (id 7).
        assertEquals("Ann", ((TextView) gifts.findViewById(R.id.tv_to_give_name)).getText().toString());

        tap(grid.getChildAt(1));
        tap(gifts.findViewById(R.id.btn_give));
        assertEquals("余额不足请充值", toast());
        tap(grid.getChildAt(0));
        tap(gifts.findViewById(R.id.btn_give));
        waitFor(() -> AppGlobals.lastActiveTime == 90);
        assertParams(find("/api/gift/send"), "tuid", "7", "groupId", "51", "gid", "1", "number", "1");

        // the server's gift message: its picture flies from seat 3 to the host, then goes
        ViewGroup anim = (ViewGroup) room.findViewById(R.id.frame_anim);
        List<View> flown = new ArrayList<>();
        // Records each view added to frame_anim. A flying image that is added and removed before
        // the check still counts.
        anim.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The gift flies from seat index 3 to index 0, the host.
        deliver("{\"type\":" + ChatType.GIFT.getType() + ",\"body\":{\"from\":{\"index\":3},\"to\":{\"index\":0},"
                + "\"gift\":{\"name\":\"Rose\",\"imgUrl\":\"http://img/rose.png\",\"count\":1}}}");
        // Exactly one image was added, and the frame is empty again once it has flown.
        waitFor(() -> flown.size() == 1 && anim.getChildCount() == 0);
        assertNotNull(flown.get(0).findViewById(R.id.one_image_gift));

        // a big face, then a prop, from the face dialog
        server.setData("/api/face/config", "{\"faceModels\":[{\"faceId\":1,\"items\":[{\"itemId\":31,\"name\":\"smile\"}]}]}");
        tap(room.findViewById(R.id.btn_room_emoji));
        RecyclerView faces = (RecyclerView) dialogWith(R.id.rv_emoji).findViewById(R.id.rv_emoji);
        waitFor(() -> faces.getChildCount() == 1);
        tap(faces.getChildAt(0));
        waitFor(() -> find("/api/group/face/use") != null);
        assertParams(find("/api/group/face/use"), "itemId", "31", "groupId", "51");

        tap(room.findViewById(R.id.btn_room_emoji));
        // The face dialog opened again. Its second tab holds the props grid of six.
        Dialog faceDialog = dialogWith(R.id.rv_tab);
        RecyclerView tabs = (RecyclerView) faceDialog.findViewById(R.id.rv_tab);
        waitFor(() -> tabs.getChildCount() == 2);
        tap(tabs.getChildAt(1));
        RecyclerView props = (RecyclerView) faceDialog.findViewById(R.id.recyclerView_grid);
        waitFor(() -> props.getChildCount() == 6);
        // The prop at grid position 1 is sent as id 2 with the room's groupId.
        tap(props.getChildAt(1));
        waitFor(() -> find("/api/group/prop/use") != null);
        assertParams(find("/api/group/prop/use"), "id", "2", "groupId", "51");
    }

    @Test
    public void ownerEditsLocksReportsAndSetsAdmins() throws Exception {
        RoomActivity room = enterRoom(7, SEATS);
        tap(room.findViewById(R.id.more));
        tapSheetItem("房间信息");
        // The sheet item starts RoomInfoActivity. It is built from the captured intent.
        RoomInfoActivity info = Robolectric.buildActivity(RoomInfoActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        assertEquals("Room", text(info, R.id.title_name));
        assertEquals("Ann", text(info, R.id.room_host_name));
        tap(info.findViewById(R.id.more));
        // The info screen starts the settings screen for a result, and the result updates its
        // title.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        RoomSettingActivity setting = Robolectric.buildActivity(RoomSettingActivity.class, edit).setup().get();
        assertEquals("Room", text(setting, R.id.ed_room_name));
        ((EditText) setting.findViewById(R.id.ed_room_name)).setText("New name");
        tap(setting.findViewById(R.id.save));
        waitFor(setting::isFinishing);
        // Saving a rename sends lock -1 along with the name.
        assertParams(find("/api/group/update"), "groupId", "51", "name", "New name", "lock", "-1");
        // Passes the settings screen's result code back to the info screen, which then shows the
        // new name.
        shadowOf(info).receiveResult(edit, shadowOf(setting).getResultCode(), null);
        assertEquals("New name", text(info, R.id.title_name));

        tap(room.findViewById(R.id.more));
        tapSheetItem("房间加锁");
        Dialog password = dialogWith(R.id.et_password);
        ((EditText) password.findViewById(R.id.et_password)).setText("1234");
        tap(password.findViewById(R.id.btn_sure));
        waitFor(() -> "房间加密成功".equals(toast()));
        // Locking sends lock 1 and the password typed in the dialog.
        assertParams(find("/api/group/update"), "lock", "1", "passwd", "1234");

        tap(room.findViewById(R.id.more));
        tapSheetItem("举报房间");
        Dialog report = dialogWith(R.id.content);
        // Sending with an empty reason only shows a toast. The report is sent once a reason is
        // typed.
        tap(report.findViewById(R.id.btn_sure));
        assertEquals("请输入举报原因", toast());
        ((EditText) report.findViewById(R.id.content)).setText("noise");
        tap(report.findViewById(R.id.btn_sure));
        waitFor(() -> "举报成功".equals(toast()));
        assertParams(find("/api/group/report"), "groupId", "51", "reason", "noise");

        // admins: the owner's box opens them; Bo is removed, Cy is set
        server.setData("/api/group/member/list", "[{\"permiss\":1,\"user\":{\"userId\":7,\"nick\":\"Ann\"}},"
                + "{\"permiss\":2,\"user\":{\"userId\":9,\"nick\":\"Bo\"}},{\"permiss\":3,\"user\":{\"userId\":12,\"nick\":\"Cy\"}}]");
        tap(room.findViewById(R.id.btn_room_emoji));
        // layout_3 in the owner's emoji dialog opens the admin screen. Its controller is kept so
        // the screen can be paused and resumed later.
        tap(dialogWith(R.id.layout_3).findViewById(R.id.layout_3));
        ActivityController<RoomSetAdminActivity> adminScreen = Robolectric.buildActivity(RoomSetAdminActivity.class,
                shadowOf(room).getNextStartedActivity()).setup();
        RoomSetAdminActivity admins = adminScreen.get();
        View adminRow = admins.findViewById(R.id.layout_admin);
        waitFor(() -> adminRow.getVisibility() == View.VISIBLE);
        assertEquals("Bo", ((TextView) adminRow.findViewById(R.id.tv_nick)).getText().toString());
        // The add-admin button stays hidden while Bo is admin and shows once he is removed.
        assertEquals(View.GONE, admins.findViewById(R.id.btn_setting_admin).getVisibility());
        tap(adminRow.findViewById(R.id.btn_delete));
        tap(dialogWith(R.id.btn_pos).findViewById(R.id.btn_pos));
        waitFor(() -> admins.findViewById(R.id.btn_setting_admin).getVisibility() == View.VISIBLE);
        // Removing an admin sends state 2; setting one sends state 1.
        assertParams(find("/api/group/admin/update"), "tuid", "9", "state", "2");

        tap(admins.findViewById(R.id.btn_setting_admin));
        RoomSetAdminListActivity pick = Robolectric.buildActivity(RoomSetAdminListActivity.class, shadowOf(admins).getNextStartedActivity()).setup().get();
        RecyclerView candidates = (RecyclerView) pick.findViewById(R.id.recyclerview_list);
        waitFor(() -> candidates.getChildCount() == 1);
        // Submitting with nothing picked shows a toast and sends nothing.
        tap(pick.findViewById(R.id.more));
        assertEquals("至少选择一个", toast());
        tap(candidates.getChildAt(0));
        tap(pick.findViewById(R.id.more));
        waitFor(pick::isFinishing);
        assertParams(find("/api/group/admin/update"), "tuid", "12", "state", "1", "groupId", "51");

        // picking one member, then another: only the last stays checked
        server.setData("/api/group/member/list", "[{\"permiss\":1,\"user\":{\"userId\":7,\"nick\":\"Ann\"}},"
                + "{\"permiss\":3,\"user\":{\"userId\":12,\"nick\":\"Cy\"}},{\"permiss\":3,\"user\":{\"userId\":13,\"nick\":\"Di\"}}]");
        // Built without an intent, from the new member list with two candidates.
        RoomSetAdminListActivity again = Robolectric.buildActivity(RoomSetAdminListActivity.class).setup().get();
        RecyclerView two = (RecyclerView) again.findViewById(R.id.recyclerview_list);
        waitFor(() -> two.getChildCount() == 2);
        tap(two.getChildAt(0));
        tap(two.getChildAt(1));
        // The list allows one choice: checking the second row unchecks the first.
        assertFalse(((Checkable) two.getChildAt(0).findViewById(R.id.check_recharge)).isChecked());
        assertTrue(((Checkable) two.getChildAt(1).findViewById(R.id.check_recharge)).isChecked());

        // the room closes while the admin screen is open: coming back to it does not crash
        deliver("{\"type\":" + ChatType.CLOSE.getType() + ",\"body\":{\"text\":\"closed\"}}");
        waitFor(() -> AppGlobals.currentRoom == null);
        // Pausing and resuming the admin screen after the room has closed must not throw.
        adminScreen.pause().resume();
    }

    @Test
    public void rankPageShowsTodaysTopAndAllTime() throws Exception {
        // Four entries for today and one all-time entry. Only the first three of today show until
        // the list is expanded.
        server.setData("/api/rank/contributions/queryDay", "[{\"userId\":1,\"nick\":\"Al\",\"value\":40},"
                + "{\"userId\":2,\"nick\":\"Bea\",\"value\":30},{\"userId\":3,\"nick\":\"Cal\",\"value\":20},"
                + "{\"userId\":4,\"nick\":\"Dee\",\"value\":10}]");
        server.setData("/api/rank/contributions/queryAll", "[{\"userId\":5,\"nick\":\"Eve\",\"value\":900}]");
        RoomActivity room = enterRoom(20, SEATS);
        ((ViewPager) room.findViewById(R.id.viewpager)).setCurrentItem(0);
        RecyclerView list = (RecyclerView) room.findViewById(R.id.list_rank);
        // The adapter holds two items: today's head at 0 and the all-time list at 1.
        waitFor(() -> shows(list, "Cal") && list.getAdapter().getItemCount() == 2);
        assertFalse(shows(list, "Dee")); // today's top three, the rest behind the button
        list.scrollToPosition(1); // below today's head: the all-time list
        waitFor(() -> shows(list, "Eve"));
        // The all-time row shows its value with the label. shows matches substrings, so the label
        // and value match inside longer text.
        assertTrue(shows(list, "贡献值：900"));
        // The all-time list asks for page 1 of group 51.
        assertParams(find("/api/rank/contributions/queryAll"), "groupId", "51", "page", "1");
        assertEquals("51", find("/api/rank/contributions/queryDay").params.get("groupId"));
        // The empty-rank view stays hidden because both lists have entries.
        assertEquals(View.GONE, room.findViewById(R.id.tv_none_rank).getVisibility());

        list.scrollToPosition(0);
        // Scrolling back rebinds today's head, so its expand button exists again.
        waitFor(() -> room.findViewById(R.id.btn_expand_list) != null);
        tap(room.findViewById(R.id.btn_expand_list));
        waitFor(() -> shows(list, "Dee"));
        // The expand button hides once all of today's entries are shown.
        assertEquals(View.GONE, room.findViewById(R.id.btn_expand_list).getVisibility());
    }

    @Test
    public void musicSearchOpensByItsIntent() {
        // Opened from a bare intent, with no room entered.
        storeUser(20, "me");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class);
        MusicSearchActivity music = Robolectric.buildActivity(MusicSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The screen shows the refresh state, but its list is empty and it sends no request.
        assertTrue(((BGARefreshLayout) music.findViewById(R.id.recyclerview_refresh)).isRefreshing());
        assertEquals(0, ((RecyclerView) music.findViewById(R.id.recyclerview_list)).getAdapter().getItemCount());
        assertTrue(server.getRequests().isEmpty());
        tap(music.findViewById(R.id.back));
        assertTrue(music.isFinishing());
    }

    /** Seat 1 holds Bo, seat 2 is locked, the others are free. */
    private static final String SEATS = "{\"groupId\":51,\"index\":1,\"user\":{\"userId\":9,\"nick\":\"Bo\"}},"
            + "{\"groupId\":51,\"index\":2,\"state\":1},{\"groupId\":51,\"index\":3},{\"groupId\":51,\"index\":4},"
            + "{\"groupId\":51,\"index\":5},{\"groupId\":51,\"index\":6},{\"groupId\":51,\"index\":7},{\"groupId\":51,\"index\":8}";

    /** Opens room 51 (owner Ann, id 7) as a search result does: MCApplication.enterRoom, then the RoomActivity it starts. */
    private RoomActivity enterRoom(long me, String seats) throws Exception {
        // The join answer names group 51, owned by 7, with an empty seat list. GroupSeatListTask
        // then loads SEATS from the seat list path.
        storeUser(me, "me");
        // as the login leaves it: the level's privileges (the seat's sound wave, the room's font colour)
        AppGlobals.setLevelPrivilege(JsonUtil.Json2T("{\"soundWaveCode\":\"1\",\"roomFontColorCode\":\"0\"}", LevelPrivilegeModel.class));
        ImTest.imLogin(me);
        // Cleared so entering starts from no room.
        AppGlobals.currentRoom = null;
        server.setData("/api/group/join", "{\"group\":{\"groupId\":51,\"name\":\"Room\",\"userId\":7,\"persons\":3},"
                + "\"user\":{\"userId\":7,\"nick\":\"Ann\"},\"groupSeats\":[]}");
        server.setData("/api/group/seat/list", "[" + seats + "]");
        SearchActivity from = Robolectric.buildActivity(SearchActivity.class).setup().get();
        MCApplication.getInstance().enterRoom(from, 51, "");
        Intent next = waitForStarted(from, RoomActivity.class);
        // Keeps the seat list set by the join. Reference inequality then shows that the loaded
        // list has replaced it.
        List<?> joined = AppGlobals.currentRoom.getGroupSeats();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next).setup().get();
        waitFor(() -> AppGlobals.currentRoom.getGroupSeats() != joined); // GroupSeatListTask's seats are shown
        return room;
    }

    private static void deliver(String json) {
        // Delivers a group message to room 51 as if the IM service had received it.
        TIMManager.getInstance().deliver("51", TIMConversationType.Group, RoomManager.getInstance().createMessage(json));
    }

    private StandInServer.Recorded find(String path) {
        // reduce keeps the last match, so repeated requests give the newest one. It returns null
        // when the path was never requested.
        return server.getRequests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).orElse(null);
    }

    /** A tap, then the main looper idles (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tapSheetItem(String item) {
        // The latest dialog must be an action sheet whose lLayout_content children are all
        // TextViews. An unmatched item fails the test with an AssertionError.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                tap(items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Waits for a shown dialog holding that view. */
    private static Dialog dialogWith(int id) throws Exception {
        // The dialog must be showing and must hold the view. This skips a dismissed or different
        // dialog that is still the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        // Has no null check, so a toast must already have been shown before this is called.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Casts without a check, so id must name a TextView in the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nick(RoomActivity room, int seat) {
        // Reads text_guest_nick inside the seat view with the given id.
        return ((TextView) room.findViewById(seat).findViewById(R.id.text_guest_nick)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Matches substrings, unlike MessageTest's exact match, and searches depth-first.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void assertParams(StandInServer.Recorded request, String... keyValues) {
        // Takes key and value pairs. The key is the assertion message, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals(keyValues[i], keyValues[i + 1], request.params.get(keyValues[i]));
        }
    }
}
