/*
 * Exercises the me tab and the screens reachable from it under Robolectric, with stored user 7 and
 * answers set per API path on the server inherited from AppRun. Most tests start from meTab, which
 * logs in, grants permissions and switches MainActivity to the tab; openFromMe and fromMe click a
 * view there, and next builds the activity the click started after checking its class. Assertions
 * read views and the server's recorded requests through request, last and count, with waitFor
 * polling while loading runs in the background. resetStatics puts static state back after each
 * test.
 */
package com.ixteren.bo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixteren.bo.activity.BlackListActivity;
import com.ixteren.bo.activity.FansActivity;
import com.ixteren.bo.activity.GiftActivity;
import com.ixteren.bo.activity.IntegralRecordActivity;
import com.ixteren.bo.activity.LevelTypeActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.MissionActivity;
import com.ixteren.bo.activity.MyLevelActivity;
import com.ixteren.bo.activity.MyPropActivity;
import com.ixteren.bo.activity.NewLoginActivity;
import com.ixteren.bo.activity.PersonEditActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.activity.SettingActivity;
import com.ixteren.bo.activity.SettingBroadcastActivity;
import com.ixteren.bo.activity.VipCenterActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.adapter.PhotoAdapter;
import com.ixteren.bo.activity.fragment.TabMeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab of MainActivity (TabMeFragment) and the screens that it opens, as a stored user. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppRun {

    /**
     * Format string for the myTag answer: %d fills hasFace, e.g. String.format(MY_TAG, 1) gives
     * hasFace 1; leftGold 250 is what the tab shows as 250金币.
     */
    private static final String MY_TAG = "{\"leftGold\":250,\"taskNotice\":\"3个任务待领取\",\"vipInfo\":\"\",\"hasFace\":%d,"
            + "\"userInfo\":{\"userId\":7,\"levelPrivilegeModel\":{\"discountProportion\":0}}}";

    /**
     * Set by meTab; fromMe reads its me fragment and next takes intents from it, so meTab must run
     * before either.
     */
    private MainActivity main;

    @After
    public void resetStatics() {
        ShadowLooper.idleMainLooper(); // runs ButterKnife's re-enabling of clicks, which a test's last click posted
        // These statics outlive a test: editMode belongs to BlackListActivity, which the blacklist
        // test opens, and the Wechat sign-in is set in the missions test; both go back to false
        // and null.
        BlackListActivity.editMode = false;
        ShareSDK.setSignIn(Wechat.NAME, null, null, null);
    }

    private TabMeFragment meTab() {
        storeUser(7, "me");
        server.setData("/api/user/autoLogin", "{\"userId\":7,\"nick\":\"me\"}");
        // The permissions are granted before MainActivity is built, since setup runs its start-up
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_main_wo is the tab's radio button; click also idles the looper so the tab is in place
        // before meFragment is returned.
        click(main.findViewById(R.id.rb_main_wo));
        return main.meFragment;
    }

    /** Opens the me tab, taps its view and builds the screen that it starts. */
    private <T extends Activity> T openFromMe(int viewId, Class<T> type) {
        meTab();
        return fromMe(viewId, type);
    }

    /**
     * Works on the MainActivity that meTab built, so one test can open several screens from the
     * same tab.
     */
    private <T extends Activity> T fromMe(int viewId, Class<T> type) {
        click(main.meFragment.getView().findViewById(viewId));
        return next(main, type);
    }

    /**
     * Takes the next intent Robolectric recorded for from, fails unless it targets type, and
     * builds that activity through setup; each call consumes one intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** My own page, opened from the me tab, with the user answered. */
    private PersonInfoActivity myPage(String photos) throws Exception {
        // grade 3 is shown as LV3, which the wait uses as the sign that the answer was applied.
        server.setData("/api/user/index", "{\"userInfo\":{\"userId\":7,\"nick\":\"me\",\"grade\":3},\"photos\":" + photos + "}");
        PersonInfoActivity page = openFromMe(R.id.layout_user_info, PersonInfoActivity.class);
        waitFor(() -> "LV3".equals(text(page, R.id.tv_my_level)));
        return page;
    }

    /**
     * Both text helpers throw if id is absent or not a TextView, failing the test there.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The item view at position of a list, laid out. */
    private static View item(RecyclerView list, int position) throws Exception {
        waitFor(() -> {
            // Each poll measures and lays out the list at an exact 720 by 1280 so it has a size to
            // place rows in; it stops once a holder exists for position.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits for at least one request to path, then returns the newest.
     */
    private StandInServer.Recorded request(String path) throws Exception {
        waitFor(() -> last(path) != null);
        return last(path);
    }

    /**
     * Scans forward and keeps the last match, so the newest request wins; returns null when none,
     * which request's wait relies on.
     */
    private StandInServer.Recorded last(String path) {
        StandInServer.Recorded found = null;
        for (StandInServer.Recorded r : server.getRequests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    private int count(String path) {
        return (int) server.getRequests().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Waits until there is a latest dialog and it is showing, then returns it.
     */
    private static Dialog dialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A click; then the main looper idles, as between a user's taps (ButterKnife enables clicks again on it). */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger tap on a switch: its touch listener sees the press, then it toggles. */
    private static void tap(CompoundButton button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.performClick();
    }

    /**
     * hasFace 1; the tab's gold, task notice and nick come from myTag and the stored user, and
     * leftGold 250 also ends up in AppGlobals.lastActiveTime.
     */
    @Test
    public void myPageShowsWhatTheServerAnswered() throws Exception {
        server.setData("/api/user/myTag", String.format(MY_TAG, 1));
        TabMeFragment me = meTab();
        waitFor(() -> "250金币".equals(text(me.getView(), R.id.tv_gold_count)));
        assertEquals("3个任务待领取", text(me.getView(), R.id.tv_task_notice));
        assertEquals("me", text(me.getView(), R.id.text_nick));
        assertEquals(250, AppGlobals.lastActiveTime);
    }

    /**
     * Opens another user's page, user 9, directly by intent, then follows, blocks, reports and
     * sends a gift from it.
     */
    @Test
    public void usersPageShowsThemFollowsBlocksReportsAndSendsAGift() throws Exception {
        storeUser(7, "me");
        // lastActiveTime 100 is the gold the gift screen starts from: sending the 30-gold rose
        // leaves 100 - 30 = 70 in tv_account.
        AppGlobals.lastActiveTime = 100;
        server.setData("/api/user/index", "{\"userInfo\":{\"userId\":9,\"nick\":\"Kate\",\"grade\":12}}");
        server.setData("/api/gift/list", "[{\"id\":4,\"name\":\"rose\",\"gold\":30}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra(PersonInfoActivity.INTENT_KEY_USERID, 9L); // as PersonInfoActivity.start builds it
        PersonInfoActivity page = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        waitFor(() -> "Kate".equals(text(page, R.id.title_name)));
        assertEquals("LV12", text(page, R.id.tv_my_level));
        assertEquals("9", request("/api/user/index").params.get("tuid"));
        page.sendBroadcast(new Intent("com.ixteren.bo.REFRESH_USERINFO")); // as MCApplication on the admin's UPDATEINFO
        // The refresh broadcast makes the page ask for the index again, for the same tuid.
        waitFor(() -> count("/api/user/index") == 2);
        assertEquals("9", last("/api/user/index").params.get("tuid"));

        click(page.findViewById(R.id.layout_following));
        // The follow label changes once the follow request has been answered; follow is sent as
        // "1".
        waitFor(() -> "已关注".equals(text(page, R.id.tv_following)));
        assertEquals("9", last("/api/user/follow/operate").params.get("tuid"));
        assertEquals("1", last("/api/user/follow/operate").params.get("follow"));

        moreSheetItem(page, 0); // 加入黑名单
        dialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("1", request("/api/user/black/operate").params.get("black"));
        assertEquals("9", last("/api/user/black/operate").params.get("tuid"));

        moreSheetItem(page, 1); // 举报
        ((EditText) dialog().findViewById(R.id.content)).setText("spam");
        dialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("spam", request("/api/user/report").params.get("reason"));
        assertEquals("9", last("/api/user/report").params.get("tuid"));

        click(page.findViewById(R.id.layout_send_gift));
        GiftActivity gifts = next(page, GiftActivity.class);
        click(item((RecyclerView) gifts.findViewById(R.id.recyclerview_list), 0)); // rose, 30 gold
        waitFor(() -> "70".equals(text(gifts, R.id.tv_account)));
        assertEquals("9", last("/api/gift/send2User").params.get("tuid"));
        assertEquals("4", last("/api/gift/send2User").params.get("gid"));
    }

    /**
     * Opens the more sheet and clicks an entry by its position in lLayout_content, so index
     * follows the sheet's order.
     */
    private static void moreSheetItem(PersonInfoActivity page, int index) throws Exception {
        click(page.findViewById(R.id.tv_more));
        ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(index).performClick();
    }

    /**
     * Own photos: positions 0 and 1 hold photos 31 and 32 and the add item comes last, so
     * long-pressing position 1 deletes 32 and leaves [31, add], whose position 1 is then the add
     * item.
     */
    @Test
    public void myPhotoLongPressedIsDeletedAndAPickedOneAdded() throws Exception {
        PersonInfoActivity page = myPage("[{\"id\":31,\"imgUrl\":\"a.png\"},{\"id\":32,\"imgUrl\":\"b.png\"}]");
        RecyclerView photos = (RecyclerView) page.findViewById(R.id.photo_recyclerView);
        assertEquals(3, photos.getAdapter().getItemCount()); // and the "add photo" item
        item(photos, 1).performLongClick();
        dialog().findViewById(R.id.tv_delelte_pic).performClick();
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals("32", last("/api/user/photo/delete").params.get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // A real PNG file the picker result can point to.
        File picture = new File(page.getCacheDir(), "mine.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the upload refused: the waiting dialog goes away
        server.setBody("/api/encrypt/media/upload", "{\"ok\":false,\"code\":1,\"tips\":\"上传失败\"}");
        // Position 1 is now the add item; btn_pos in its dialog picks from the album.
        click(item(photos, 1));
        dialog().findViewById(R.id.btn_pos).performClick();
        // The file is handed back for the pending pick, so the refused upload runs and its waiting
        // dialog must close.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The next upload answers a URL and the refreshed index lists photos 32 and 33, so after
        // adding the list is [32, 33, add] and position 1 holds the new URL.
        server.setData("/api/encrypt/media/upload", "\"http://files/p9.jpg\"");
        server.setData("/api/user/index", "{\"userInfo\":{\"userId\":7,\"grade\":3},\"photos\":"
                + "[{\"id\":32,\"imgUrl\":\"b.png\"},{\"id\":33,\"imgUrl\":\"http://files/p9.jpg\"}]}");
        click(item(photos, 1)); // the "add photo" item
        dialog().findViewById(R.id.btn_pos).performClick(); // 相册
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(request("/api/encrypt/media/upload").params.containsKey("hdata"));
        assertEquals("http://files/p9.jpg", request("/api/user/photo/add").params.get("photo"));
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        assertEquals("http://files/p9.jpg", ((PhotoAdapter) photos.getAdapter()).getItem(1).getImgUrl());
        // The waiting dialog is closed after a successful upload too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileEditRefusesAnEmptyNickAndUploadsTheRecordedVoice() throws Exception {
        // hasFace 0 in myTag; the test waits for layout_go_post_pic to show, then clicks it to
        // reach PersonEditActivity.
        server.setData("/api/user/myTag", String.format(MY_TAG, 0));
        TabMeFragment me = meTab();
        View goPostPic = me.getView().findViewById(R.id.layout_go_post_pic);
        waitFor(() -> goPostPic.getVisibility() == View.VISIBLE);
        click(goPostPic);
        PersonEditActivity edit = next(main, PersonEditActivity.class);

        click(edit.findViewById(R.id.tv_nick));
        ((EditText) dialog().findViewById(R.id.edit_user_set_nickname)).setText("  ");
        // Two spaces count as empty: a toast and no update request, which the count of 1 after Bob
        // confirms.
        dialog().findViewById(R.id.tv_user_ok_nickname).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        click(edit.findViewById(R.id.tv_nick));
        ((EditText) dialog().findViewById(R.id.edit_user_set_nickname)).setText("Bob");
        dialog().findViewById(R.id.tv_user_ok_nickname).performClick();
        assertEquals("Bob", request("/api/user/update").params.get("nick"));
        assertEquals(1, count("/api/user/update"));

        // the microphone (shadowed) writes nothing: the test puts the recording where the recorder points
        server.setData("/api/encrypt/media/upload", "\"http://media.example/v.m4a\"");
        // As in DynamicTest, one file per millisecond between t0 and now covers whatever time the
        // recorder used in voice_<millis>.m4a.
        long t0 = System.currentTimeMillis();
        click(edit.findViewById(R.id.btn_start_record));
        for (long t = t0; t <= System.currentTimeMillis(); t++) {
            try (FileOutputStream out = new FileOutputStream(new File(AppGlobals.voiceDir, "voice_" + t + ".m4a"))) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        // Finishing the recording uploads it and updates the profile with the upload's URL and the
        // length in milliseconds, 3000 for 3 seconds.
        dialog().findViewById(R.id.btn_record_finish).performClick();
        waitFor(() -> count("/api/user/update") == 2);
        assertTrue(request("/api/encrypt/media/upload").params.containsKey("hdata"));
        assertEquals("http://media.example/v.m4a", last("/api/user/update").params.get("soundRecord"));
        assertEquals("3000", last("/api/user/update").params.get("soundRecordTime"));
    }

    @Test
    public void fansListAndBlackList() throws Exception {
        // totalNums 2 becomes the title 粉丝(2); items keep the answer's order, so Fan B is item 1.
        server.setData("/api/user/fans/list", "{\"totalNums\":2,\"items\":[{\"ctime\":5,\"user\":{\"userId\":20,\"nick\":\"Fan A\"}},"
                + "{\"ctime\":4,\"user\":{\"userId\":21,\"nick\":\"Fan B\"}}]}");
        server.setData("/api/user/black/list", "{\"items\":[{\"ctime\":5,\"user\":{\"userId\":30,\"nick\":\"Troll\"}}]}");
        PersonInfoActivity page = myPage("[]");
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.photo_recyclerView)).getAdapter().getItemCount()); // only "add photo"
        click(page.findViewById(R.id.layout_follow));
        FansActivity fans = next(page, FansActivity.class);
        View fanB = item((RecyclerView) fans.findViewById(R.id.recyclerview_list), 1);
        assertEquals("Fan B", text(fanB, R.id.text_nick));
        assertEquals("粉丝(2)", text(fans, R.id.title_name));
        // The fans list is asked for the own id, 7, as tuid.
        assertEquals("7", last("/api/user/fans/list").params.get("tuid"));
        click(fanB);
        // Clicking Fan B opens the person page for user 21.
        assertEquals(21, shadowOf(fans).getNextStartedActivity().getLongExtra(PersonInfoActivity.INTENT_KEY_USERID, 0));

        // Settings opens from the same main activity that meTab built earlier in this test.
        SettingActivity settings = fromMe(R.id.layout_setting, SettingActivity.class);
        click(settings.findViewById(R.id.layout_black));
        BlackListActivity black = next(settings, BlackListActivity.class);
        RecyclerView list = (RecyclerView) black.findViewById(R.id.recyclerview_list);
        assertEquals("Troll", text(item(list, 0), R.id.text_nick));
        click(black.findViewById(R.id.more)); // 解除
        // The blacklist answer is emptied before the swipe delete, so whatever the list loads
        // afterwards is empty and the wait expects no items.
        server.setData("/api/user/black/list", "{\"items\":[]}");
        click(item(list, 0).findViewById(R.id.tv_item_bgaswipe_delete));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("30", last("/api/user/black/operate").params.get("tuid"));
        assertEquals("0", last("/api/user/black/operate").params.get("black"));
    }

    @Test
    public void settingsSwitchSayHiAndNoticesClearTheCacheAndLogOut() throws Exception {
        // sayHiSwitch 1 shows the switch on; a tap turns it off and the save sends 0.
        server.setData("/api/setting/query", "{\"sayHiSwitch\":1}");
        server.setData("/api/user/offLineNotice/query", "{\"allSwitch\":1,\"dynamicSwitch\":0,\"messageSwitch\":1,\"roomSwitch\":1}");
        SettingActivity settings = openFromMe(R.id.layout_setting, SettingActivity.class);
        CompoundButton sayHi = (CompoundButton) settings.findViewById(R.id.switch_broadcast_sayhi);
        waitFor(sayHi::isChecked);
        assertEquals("1.0", text(settings, R.id.tv_version));
        tap(sayHi);
        assertEquals("0", request("/api/setting/save").params.get("sayHiSwitch"));

        click(settings.findViewById(R.id.layout_broadcast));
        SettingBroadcastActivity notices = next(settings, SettingBroadcastActivity.class);
        CompoundButton message = (CompoundButton) notices.findViewById(R.id.switch_broadcast_message);
        waitFor(message::isChecked);
        assertFalse(((CompoundButton) notices.findViewById(R.id.switch_broadcast_dynamic)).isChecked());
        // Turning messages off saves all four notice switches together: the changed one as 0 and
        // the others as loaded, all 1 and dynamic 0.
        tap(message);
        StandInServer.Recorded saved = request("/api/user/offLineNotice/save");
        assertEquals("0", saved.params.get("messageSwitch"));
        assertEquals("1", saved.params.get("allSwitch"));
        assertEquals("0", saved.params.get("dynamicSwitch"));

        // A 4096-byte file in the cache gives the clear action something to delete; afterwards the
        // size label reads 0K and the file is gone.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "c.bin"))) {
            out.write(new byte[4096]);
        }
        click(settings.findViewById(R.id.layout_clear_cache));
        assertEquals("0K", text(settings, R.id.text_memory));
        assertFalse(new File(settings.getCacheDir(), "c.bin").exists());

        // Logout sends user id 7, starts NewLoginActivity and clears the current user, which the
        // last wait checks.
        click(settings.findViewById(R.id.btn_logout));
        assertEquals("7", request("/api/user/logout").params.get("userId"));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> AppGlobals.getCurrentUser() == null);
    }

    @Test
    public void myLevelOpensAPrivilegeAndVipCenterReceivesTheGold() throws Exception {
        // presentExp 120 shows as 120.0; the third levelId, 3, is child 2 of ll_content_img and
        // reads LV3; the one privilege is item 1 after the head view and opens LevelTypeActivity
        // titled with its pageHeadName.
        server.setData("/api/user/level", "{\"level\":2,\"presentExp\":120,\"completeProportion\":50,\"vip\":0,\"vipDesc\":\"开通会员加速升级\","
                + "\"simpleLevelModelList\":[{\"levelId\":1},{\"levelId\":2},{\"levelId\":3}],"
                + "\"levelTypeModels\":[{\"name\":\"专属气泡\",\"codeType\":1,\"hold\":1,\"pageHeadName\":\"气泡特权\"}]}");
        // months 3 shows as 3个月; the gold label changes after the claim request for user 7.
        server.setData("/api/user/vipCenter", "{\"userModel\":{\"userId\":7,\"nick\":\"me\","
                + "\"vipModel\":{\"vip\":1,\"months\":3,\"iconState\":3}}}");
        PersonInfoActivity page = myPage("[]");
        click(page.findViewById(R.id.layout_level));
        MyLevelActivity level = next(page, MyLevelActivity.class);
        waitFor(() -> "120.0".equals(text(level, R.id.tv_exp)));
        assertEquals("开通会员加速升级", text(level, R.id.tv_vip_first_desc_2));
        assertEquals("LV3", text(((ViewGroup) level.findViewById(R.id.ll_content_img)).getChildAt(2), R.id.tv_level_seekbar));
        View privilege = item((RecyclerView) level.findViewById(R.id.recyclerview_level), 1); // after the head view
        assertEquals("专属气泡", text(privilege, R.id.tv_desc_level));
        click(privilege);
        assertEquals("气泡特权", text(next(level, LevelTypeActivity.class), R.id.title_name));

        VipCenterActivity vip = fromMe(R.id.layout_vip_center, VipCenterActivity.class);
        waitFor(() -> "3个月".equals(text(vip, R.id.vip_last_mouth)));
        assertEquals("领金币", text(vip, R.id.tv_get_vip_gold));
        click(vip.findViewById(R.id.tv_get_vip_gold));
        waitFor(() -> "已领取".equals(text(vip, R.id.tv_get_vip_gold)));
        assertEquals("7", last("/api/vipReceiveGold").params.get("userId"));
    }

    @Test
    public void missionsClaimARewardAndReportAShareAndIntegralRecordsFilter() throws Exception {
        // A daily task with state 1 and a one-time share task with state 0: the first is claimed,
        // the second is started.
        server.setData("/api/task/daily/list", "[{\"taskId\":101,\"taskName\":\"每日签到\",\"state\":1,\"count\":1,\"countDegree\":1}]");
        server.setData("/api/task/one/list", "[{\"taskId\":206,\"taskName\":\"微信好友分享\",\"state\":0,\"count\":1}]");
        server.setData("/api/user/pointRecord", "{\"items\":[{\"name\":\"礼物\",\"point\":\"5\",\"createTime\":0}]}");
        MissionActivity missions = openFromMe(R.id.layout_task_center, MissionActivity.class);
        RecyclerView list = (RecyclerView) missions.findViewById(R.id.recyclerview_list);
        assertEquals("每日签到", text(item(list, 0), R.id.tv_mission_type));
        assertEquals("微信好友分享", text(item(list, 1), R.id.tv_mission_type));
        // Claiming sends taskId 101, and the daily list is asked again, two requests in all.
        click(item(list, 0).findViewById(R.id.btn_mission_get_reward));
        assertEquals("101", request("/api/task/task/receive").params.get("taskId"));
        waitFor(() -> count("/api/task/daily/list") == 2); // refreshed
        // The Wechat sign-in is set before the share button; after the click the app reports task
        // 206 on the callback path.
        ShareSDK.setSignIn(Wechat.NAME, "wx1", "me", "");
        click(item(list, 1).findViewById(R.id.btn_mission_to_get));
        assertEquals("206", request("/api/task/task/callback").params.get("taskId"));

        WebViewActivity wallet = fromMe(R.id.layout_withdraw, WebViewActivity.class);
        assertTrue(wallet.getIntent().getStringExtra("url").startsWith("https://")); // the token goes encrypted
        click(wallet.findViewById(R.id.more)); // 积分记录
        IntegralRecordActivity records = next(wallet, IntegralRecordActivity.class);
        // Point "5" from the answer shows as +5积分; the first query uses type 0.
        assertEquals("+5积分", text(item((RecyclerView) records.findViewById(R.id.recyclerview_list), 0), R.id.tv_change_point));
        assertEquals("0", last("/api/user/pointRecord").params.get("type"));
        // Picking the gift filter asks again with type 3 and relabels the selector 收入-礼物.
        click(records.findViewById(R.id.tv_check_selector_type));
        click(records.findViewById(R.id.tv_gift));
        waitFor(() -> count("/api/user/pointRecord") == 2);
        assertEquals("3", last("/api/user/pointRecord").params.get("type"));
        assertEquals("收入-礼物", text(records, R.id.tv_check_selector_type));
    }

    @Test
    public void myPropsListTheProps() throws Exception {
        // This test sets no answer, yet the list holds six items under the title 我的道具.
        MyPropActivity props = openFromMe(R.id.layout_prop, MyPropActivity.class);
        RecyclerView list = (RecyclerView) props.findViewById(R.id.recyclerview_list);
        item(list, 0);
        assertEquals("我的道具", text(props, R.id.title_name));
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void rechargeOrdersThePickedItemAndUnpaidKeepsTheBalance() throws Exception {
        // Balance 120 from balance/get is shown and also kept in AppGlobals.lastActiveTime; after
        // the failed payment both still read 120.
        server.setData("/api/user/balance/get", "{\"gold\":120}");
        server.setData("/api/charge/item/list", "[{\"title\":\"60金币\",\"price\":6},{\"title\":\"300金币\",\"price\":30}]");
        // The buy answer holds only an alipay requestUrl; the test expects the app to end with the
        // 支付失败 toast and no balance change.
        server.setData("/api/user/charge/item/buy", "{\"alipay\":{\"requestUrl\":\"out_trade_no=\\\"43\\\"\"}}");
        RechargeActivity recharge = openFromMe(R.id.layout_recharge, RechargeActivity.class);
        GridView grid = (GridView) recharge.findViewById(R.id.grid_recharge);
        waitFor(() -> grid.getAdapter().getCount() == 2 && "120".equals(text(recharge, R.id.text_balance)));

        // Position 1 is the 300-gold item priced 30; the order carries itemId 30, the same number
        // as that price, and payway 1.
        grid.performItemClick(null, 1, 1);
        click(recharge.findViewById(R.id.btn_recharge));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Recorded order = last("/api/user/charge/item/buy");
        assertEquals("30", order.params.get("itemId"));
        assertEquals("1", order.params.get("payway"));
        assertEquals("120", text(recharge, R.id.text_balance));
        assertEquals(120, AppGlobals.lastActiveTime);
    }
}
