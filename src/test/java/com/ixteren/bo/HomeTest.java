/*
 * Drives the home area under Robolectric from a MainActivity opened as stored user 1. It covers
 * tab switching and the floating room window, the home and room feeds, followed rooms and users,
 * room search, random matching, ranks, nearby users, and the advert app lists and web pages.
 * openMain answers the auto login and grants the permissions the screens check. next builds the
 * activity a screen just started, shown waits for a text and climbs to its list row, and tap
 * clicks then idles the looper. After each test, the current room and the free-switch setting are
 * reset so later tests start from the same state.
 */
package com.ixteren.bo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteren.bo.activity.AppAdvertActivity;
import com.ixteren.bo.activity.AppListActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.IntraCityActivity;
import com.ixteren.bo.activity.LoveRankActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.MatchingActivity;
import com.ixteren.bo.activity.NewRankActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.SearchActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.dialog.TabMainFilterDialog;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home area, from MainActivity as a stored user: tabs, feeds, followed rooms, search, matching, ranks, nearby, web pages and apps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppRun {

    /**
     * One room entry, with host user 50 and group 301 named Night talk; ROOMS wraps it as a
     * one-item list for the list paths.
     */
    private static final String ROOM = "{\"score\":9,\"user\":{\"userId\":50,\"nick\":\"Host\"},"
            + "\"group\":{\"groupId\":301,\"name\":\"Night talk\",\"persons\":3,\"tagModels\":[]}}";
    private static final String ROOMS = "[" + ROOM + "]";

    /**
     * Kept so a test can pause and resume the very same MainActivity.
     */
    private ActivityController<MainActivity> mainController;

    @After
    public void leaveRoom() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncing enable clicks again
        AppGlobals.currentRoom = null;
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1); // as the ranks test sets it
    }

    private MainActivity openMain() {
        return openMain("{\"userId\":1,\"nick\":\"me\"}");
    }

    /** MainActivity for the stored user 1 "me" of me's sex, whom the auto login answers as me (JSON). */
    private MainActivity openMain(String me) {
        // The stored user's sex is copied from the auto-login JSON, so the stored user and the
        // login answer agree.
        storeUser(1, "me").setSex(JsonUtil.Json2T(me, UserModel.class).getSex());
        server.setData("/api/user/autoLogin", me);
        // Grants location, camera and audio permissions up front, so the screens' permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        return mainController.get();
    }

    /** The screen that activity started last, built from the intent that it started. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Checks that the intent targets type before building it. Otherwise type would be built
        // silently from an intent meant for another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible text views under root whose text is text. */
    private static View find(View root, String text) {
        // Hidden subtrees are skipped, unlike the search in DynamicTest, so text inside a gone
        // view does not count as shown.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until text shows under root, then returns the item (list row) holding it. */
    private static View shown(View root, String text) throws Exception {
        // Polls until a visible view shows text. The view is then looked up again, because waitFor
        // only reports the condition.
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs parents up to the direct child of a RecyclerView or AbsListView, which is the row
        // to tap. With no list above, it stops at the top-most View parent.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof android.widget.AbsListView)
                && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A tap, then the main looper idled (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until path has been requested at least once, then returns its latest request.
     */
    private StandInServer.Recorded request(String path) throws Exception {
        waitFor(() -> last(path) != null);
        return last(path);
    }

    /**
     * Scans every request and keeps the last match, so the result is the newest request to path,
     * or null if there is none.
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

    @Test
    public void tabsShowTheirFragmentsAndTheRoomWindowShowsOutsideTheRoom() throws Exception {
        MainActivity main = openMain();
        int[] tabs = {R.id.rb_main_tuijian, R.id.rb_main_dynamic, R.id.rb_main_room, R.id.rb_main_message, R.id.rb_main_wo};
        Fragment[] pages = {main.homeFragment, main.dynamicFragment, main.squareFragment, main.messageFragment, main.meFragment};
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // Runs from the last tab to the first, ending on tab 0. Each tap must select its pager
        // page, make its fragment visible and attached, and colour its label tab_p.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(main.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].getUserVisibleHint() && pages[i].getView().getParent() != null);
            assertEquals(ContextCompat.getColor(main, R.color.tab_p), ((TextView) main.findViewById(tabs[i])).getCurrentTextColor());
        }
        // Delivering a result code of 10086 to MainActivity must put the pager on the last tab,
        // index 4.
        ChatActivity.startChatForResult(main, 21, 10086); // the chat's "跳主页（我的）" link closes it with 10086
        shadowOf(main).receiveResult(new Intent(main, ChatActivity.class), 10086, null);
        assertEquals(tabs.length - 1, pager.getCurrentItem());

        // With a current room set and the app marked as in a room, a pause and resume of
        // MainActivity must add the floating window that names the room.
        AppGlobals.currentRoom = JsonUtil.Json2T(ROOM, RoomModel.class);
        MCApplication.getInstance().setInRoom(true); // as RoomActivity leaves it
        mainController.pause().resume();
        // Windows added outside activities are read from the shadowed window manager; the one
        // holding text_room_name is the room window.
        ShadowWindowManagerImpl windows = Shadow.extract(MCApplication.getInstance().getSystemService(Context.WINDOW_SERVICE));
        View floating = null;
        for (View v : windows.getViews()) {
            if (v.findViewById(R.id.text_room_name) != null) {
                floating = v;
            }
        }
        assertNotNull(floating);
        assertEquals("Night talk", ((TextView) floating.findViewById(R.id.text_room_name)).getText().toString());
    }

    @Test
    public void homeFeedListsTheAnsweredUsersAndRoomsAndATapOpensThem() throws Exception {
        // Twenty identical recommended users make the list long enough to scroll to its end and
        // request page 2.
        server.setData("/api/chat/recommend", "[" + String.join(",", Collections.nCopies(20, "{\"userId\":21,\"nick\":\"Lily\",\"vipModel\":{}}")) + "]");
        server.setData("/api/boot/bannerList", "[{\"image\":\"http://static.example/b.png\",\"type\":2}]");
        server.setData("/api/group/home/list", ROOMS);
        MainActivity main = openMain();

        View lily = shown(main.homeFragment.newFragment.getView(), "Lily");
        // The home feed's request carries listType 2.
        assertEquals("2", request("/api/chat/recommend").params.get("listType"));
        tap(lily);
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(21L, person.getLongExtra(PersonInfoActivity.INTENT_KEY_USERID, 0));
        ((RecyclerView) main.homeFragment.newFragment.getView().findViewById(R.id.recyclerview_list)).scrollBy(0, 100000);
        waitFor(() -> "2".equals(last("/api/chat/recommend").params.get("page"))); // the next page, past the footer
        tap(main.homeFragment.getView().findViewById(R.id.tv_recommend)); // the recommend feed loads banners too
        // Banners are requested with type 1.
        assertEquals("1", request("/api/boot/bannerList").params.get("type"));

        tap(main.findViewById(R.id.rb_main_room));
        // Tapping a room row in the room tab's recommend list sends a join for group 301.
        tap(shown(main.squareFragment.recommendFragment.getView(), "Night talk"));
        assertEquals("301", request("/api/group/join").params.get("groupId"));

        // A one-element array, so the lambda can store the chosen range.
        String[] chosen = {null};
        new TabMainFilterDialog(main).builder(18, 30)
                .setOnRangeChangeListener((min, max, fromUser, local) -> chosen[0] = min + "-" + max + " local " + local)
                .show();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Turns local on, then confirms. The listener gets the untouched range 18 to 30 as floats,
        // with local set to true.
        tap(dialog.findViewById(R.id.btn_local));
        tap(dialog.findViewById(R.id.btn_pos));
        assertEquals("18.0-30.0 local true", chosen[0]);
    }

    @Test
    public void aMansFeedOpensTheChatOfAUserWhoChats() throws Exception {
        server.setData("/api/chat/recommend", "[{\"userId\":21,\"nick\":\"Lily\",\"sex\":2,\"mode\":0,\"vipModel\":{}}]");
        MainActivity main = openMain("{\"userId\":1,\"nick\":\"me\",\"sex\":1}"); // a man sees the chat/call icons
        tap(main.homeFragment.getView().findViewById(R.id.tv_new)); // a man starts on the recommend feed
        tap(shown(main.homeFragment.newFragment.getView(), "Lily").findViewById(R.id.img_home_call)); // mode 0: not a paid call
        // The chat is opened for user 21, read from the started intent's userId extra.
        assertEquals(21L, waitForStarted(main, ChatActivity.class).getLongExtra("userId", 0));
    }

    @Test
    public void followedRoomsAndFollowedUsersAreListed() throws Exception {
        server.setData("/api/group/follow/list", ROOMS);
        // This first answer, with listType 2, lists Ann and Bea; the answer set before the one-key
        // follow replaces it.
        server.setData("/api/recommend/followList", "{\"listType\":2,\"userPageModel\":{\"items\":"
                + "[{\"userId\":31,\"nick\":\"Ann\"},{\"userId\":32,\"nick\":\"Bea\"}]}}");
        MainActivity main = openMain();

        tap(main.findViewById(R.id.rb_main_room));
        tap(main.squareFragment.getView().findViewById(R.id.tv_focus));
        // The row's label puts a fixed prefix before the room name, so the whole label is matched.
        tap(shown(main.squareFragment.attenFragment.getView(), "房间：Night talk"));
        assertEquals("301", request("/api/group/join").params.get("groupId"));

        tap(main.findViewById(R.id.rb_main_tuijian));
        tap(main.homeFragment.getView().findViewById(R.id.tv_focus));
        View attend = main.homeFragment.attendFragment.getView();
        shown(attend, "Bea");
        // Set before the one-key follow, so the reload after following answers Ann with listType 1
        // and a voice record.
        server.setData("/api/recommend/followList", "{\"listType\":1,\"userPageModel\":{\"items\":"
                + "[{\"userId\":31,\"nick\":\"Ann followed\",\"vipModel\":{},\"soundRecord\":\"http://localhost:18080/ann.mp3\"}]}}");
        tap(attend.findViewById(R.id.tv_onekey_attend));
        // Both listed users are followed in one request, with their ids joined by a comma in list
        // order.
        assertEquals("31,32", request("/api/user/follow/batchFollow").params.get("tuids"));
        View ann = shown(attend, "Ann followed");
        tap(ann.findViewById(R.id.rl_voice_play)); // her voice plays and its icon's frames run
        waitFor(() -> ((AnimationDrawable) ((ImageView) ann.findViewById(R.id.img_sound)).getDrawable()).isRunning());
        tap(ann.findViewById(R.id.rl_voice_play)); // a second tap stops it
        // Idles one second, so the stop reaches the animation before it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(((AnimationDrawable) ((ImageView) ann.findViewById(R.id.img_sound)).getDrawable()).isRunning());
    }

    @Test
    public void searchPostsTheWordAndListsTheAnsweredRooms() throws Exception {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.rb_main_room));
        tap(main.squareFragment.getView().findViewById(R.id.btn_search));
        SearchActivity search = next(main, SearchActivity.class);
        // Drops the requests made while opening the screens, so the empty-input check can assert
        // that nothing was sent.
        server.clearRequests();

        tap(search.findViewById(R.id.more));
        // The toast uses a custom view, so its text is read from toast_text.
        assertEquals("请输入房间号", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
        assertTrue(server.getRequests().isEmpty());

        server.setData("/api/group/search", ROOMS);
        ((EditText) search.findViewById(R.id.ed_content)).setText("301");
        tap(search.findViewById(R.id.more));
        // The typed room number is sent as groupId.
        assertEquals("301", request("/api/group/search").params.get("groupId"));
        shown(search.findViewById(R.id.list), "Night talk");
    }

    @Test
    public void matchingShowsTheAnsweredUserAndCallsThem() throws Exception {
        openMain();
        // Set after openMain. The looper is then idled 2.5 s so the timed steps of the matching
        // screen run.
        server.setData("/api/chat/randomMatch", "{\"userId\":61,\"nick\":\"Mia\",\"fee\":5}");
        ActivityController<MatchingActivity> controller = Robolectric.buildActivity(MatchingActivity.class).setup();
        MatchingActivity matching = controller.get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // The match request carries the logged-in user's id, 1.
        assertEquals("1", request("/api/chat/randomMatch").params.get("userId"));
        waitFor(() -> "Mia".equals(((TextView) matching.findViewById(R.id.tv_matching_name)).getText().toString()));

        tap(matching.findViewById(R.id.tv_call_match_people));
        Intent call = shadowOf(matching).getNextStartedActivity();
        assertEquals(CallingForCustomerActivity.class.getName(), call.getComponent().getClassName());
        // The call starts CallingForCustomerActivity, and the matching screen finishes itself.
        assertTrue(matching.isFinishing());
        controller.pause().stop().destroy(); // as Android ends the finished screen (its countdown stops)
    }

    @Test
    public void ranksListTheAnsweredUsers() throws Exception {
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 0); // as ChannelSwitchTask leaves it: anchors set prices
        server.setData("/api/rank/charm/query", "[{\"userId\":71,\"nick\":\"Charm\",\"value\":900}]");
        server.setData("/api/rank/wealth/query", "[{\"userId\":72,\"nick\":\"Rich\",\"value\":800}]");
        // A single guard, user 81, shared by the myTag answer and the defenders answer.
        String guards = "\"defenders\":[{\"rank\":1,\"fuid\":81,\"gold\":10,\"userModel\":{\"userId\":81,\"nick\":\"Guard\"}}]";
        // fees is an empty list, which the charge tap below relies on.
        server.setData("/api/user/myTag", "{\"taskNotice\":\"0\",\"vipInfo\":\"vip soon\",\"fees\":[]," + guards
                + ",\"userInfo\":{\"userId\":1,\"nick\":\"me\",\"levelPrivilegeModel\":{\"discountProportion\":0}}}");
        server.setData("/api/user/defenders", "{" + guards + "}");
        // A user of sex 2 marked real. The test waits below until the current user is real before
        // tapping charge.
        MainActivity main = openMain("{\"userId\":1,\"nick\":\"me\",\"sex\":2,\"real\":true}");

        // as the home tab's rank button and rank banner open it
        NewRankActivity rank = Robolectric.buildActivity(NewRankActivity.class, new Intent(main, NewRankActivity.class)).setup().get();
        View content = rank.findViewById(R.id.fl_content_rank);
        shown(content, "Charm");
        // The charm list comes first and is requested with type 1. tab_2 then switches to wealth,
        // whose row label includes the value 800.
        assertEquals("1", request("/api/rank/charm/query").params.get("type"));
        tap(rank.findViewById(R.id.tab_2));
        tap(shown(content, "财富值：800"));
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());

        tap(main.findViewById(R.id.rb_main_wo));
        shown(main.meFragment.getView(), "vip soon"); // MeInfoTask's answer, with the guards, has arrived
        waitFor(() -> AppGlobals.getCurrentUser().isReal());
        tap(main.meFragment.getView().findViewById(R.id.layout_charge)); // no fee options ("fees":[]): no price dialog
        tap(main.meFragment.getView().findViewById(R.id.layout_love_rank));
        LoveRankActivity love = next(main, LoveRankActivity.class);
        shown(love.findViewById(R.id.recyclerview_list), "Guard");
        // The guard list is requested with the stored user's id as tuid.
        assertEquals("1", request("/api/user/defenders").params.get("tuid"));
    }

    @Test
    public void nearbyListsTheAnsweredUsers() throws Exception {
        openMain();
        server.setData("/api/near/user/list", "[{\"userId\":91,\"nick\":\"Neighbour\",\"city\":\"Hangzhou\"}]");
        IntraCityActivity nearby = Robolectric.buildActivity(IntraCityActivity.class).setup().get();
        shown(nearby.findViewById(R.id.recyclerview_list), "Neighbour");
        // The first nearby request asks for page 1.
        assertEquals("1", request("/api/near/user/list").params.get("page"));
    }

    @Test
    public void webPagesAndRecommendedAppsOpen() throws Exception {
        // Two advert groups stored as settings JSON: type 4 fills the app list reached from the me
        // tab, and type 3 fills the advert row of the message tab.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ADVERT, "{\"typeAdverts\":["
                + "{\"type\":4,\"adverts\":[{\"id\":5,\"appName\":\"Game\",\"desc\":\"fun\",\"tag\":2,\"linkUrl\":\"http://static.example/game\"}]},"
                + "{\"type\":3,\"adverts\":[{\"id\":6,\"appName\":\"Chat\",\"desc\":\"talk\",\"tag\":2,\"linkUrl\":\"http://static.example/chat\"}]}]}");
        // Drops the cached AdvertUtil instance so it reads the stored setting again. The finally
        // block clears the setting and drops the instance again, so later tests start without
        // adverts.
        AdvertUtil.dstoryInstance();
        try {
            MainActivity main = openMain();
            tap(main.findViewById(R.id.rb_main_wo));
            tap(main.meFragment.getView().findViewById(R.id.layout_ad));
            AppListActivity apps = next(main, AppListActivity.class);
            View row = shown(apps.findViewById(R.id.lv_list), "Game");
            // Showing the Game row records its exposure, with the advert id set [5].
            assertEquals("[5]", request("/api/advert/expose/record").params.get("advertSet"));
            // The row's option starts WebViewActivity, which loads the advert's linkUrl.
            tap(row.findViewById(R.id.tv_option));
            WebViewActivity web = next(apps, WebViewActivity.class);
            assertEquals("http://static.example/game", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            apps.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)); // only BACK leaves
            assertFalse(apps.isFinishing());

            tap(main.findViewById(R.id.rb_main_message));
            // The message tab shows the type 3 advert as its name in 【】 brackets followed by its
            // description.
            shown(main.messageFragment.getView(), "【Chat】talk");
            tap(main.messageFragment.getView().findViewById(R.id.rl_ad));
            AppAdvertActivity adverts = next(main, AppAdvertActivity.class);
            shown(adverts.findViewById(R.id.lv_advert), "【Chat】");
        } finally {
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ADVERT, "");
            AdvertUtil.dstoryInstance();
        }
    }
}
