/*
 * Drives the app's post screens end to end under Robolectric, answering each API path from the
 * server inherited from AppRun, then asserting what the screens show and which requests reached
 * the server with which parameters. Each test sets the answers it needs, builds an activity
 * through setup, and waits with waitFor until background loading settles, idling the main looper
 * so list rows bind. post and ANN build post JSON around one user model, find and row locate views
 * by their exact text, and last and requested search the server's recorded requests. Activities
 * opened by a click are followed by taking the next started intent from the shadow and building
 * that activity from it.
 */
package com.ixteren.bo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixteren.bo.activity.DynamicActivity;
import com.ixteren.bo.activity.DynamicEditActivity;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.activity.DynamicMessageActivity;
import com.ixteren.bo.activity.DynamicPrivateActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.PhotoFlowActivity;
import com.ixteren.bo.activity.PostPicTextActivity;
import com.ixteren.bo.activity.PostVideoActivity;
import com.ixteren.bo.activity.PostVoiceActivity;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.view.cameralibrary.P2PCameraView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.server.StandInServer;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts ("dynamics"): the feed, a post's page, publishing, post messages and a user's posts. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest extends AppRun {

    /**
     * A JSON member, not a whole object: post splices it between other members, so it carries no
     * braces and no leading or trailing comma.
     */
    private static final String ANN = "\"userModel\":{\"userId\":8,\"nick\":\"Ann\",\"sex\":2}";

    /**
     * Builds one post object as JSON text; more is pasted right after the user model, so it must
     * be empty or start with a comma, e.g. post(7, 5, 0, ",\"text\":\"my post\"") gives dynamicId
     * 7, userId 5, type 0, Ann's user model and that text.
     */
    private static String post(long id, long userId, int type, String more) {
        return "{\"dynamicId\":" + id + ",\"userId\":" + userId + ",\"type\":" + type + "," + ANN + more + "}";
    }

    /** The main screen of user 5, as after a login. */
    private MainActivity main() {
        // The stored user and the autoLogin answer must both exist before the build, because setup
        // runs the activity's whole start-up at once.
        storeUser(5, "me");
        server.setData("/api/user/autoLogin", "{\"userId\":5,\"nick\":\"me\"}");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * True once any recorded request has exactly this path; parameters are not compared.
     */
    private boolean requested(String path) {
        return server.getRequests().stream().anyMatch(r -> r.path.equals(path));
    }

    /**
     * Covers the main screen's post feed: three tabs each backed by its own list path, one item
     * layout per post type, stored adverts sent along, the standalone feed screen and the
     * suggested-users grid.
     */
    @Test
    public void feedListsThePostsAnsweredForEachTab() throws Exception {
        // The video URL is built on AppGlobals.sessionToken so that the item's download shows up
        // among the server's recorded requests under /api/test/video.mp4, which the test waits for
        // below.
        String video = AppGlobals.sessionToken + "/api/test/video.mp4";
        server.setData("/api/dynamic/hotDynamicList", "{\"items\":[" + post(1, 8, 2, ",\"videoUrl\":\"" + video + "\"")
                + "," + post(2, 8, 0, ",\"text\":\"hot text\"") + "]}");
        server.setData("/api/dynamic/allDynamics", "{\"items\":[" + post(3, 8, 0, ",\"text\":\"newest\"") + "]}");
        server.setData("/api/dynamic/friendsDynamics", "{\"listType\":3,\"items\":[" + post(4, 8, 1, ",\"voiceTime\":7") + "]}");
        MainActivity main = main();
        // The feed list lives in a child fragment of the dynamic tab, looked up by the container
        // it was placed in.
        NewDynamicFragment feed = (NewDynamicFragment) main.dynamicFragment.getChildFragmentManager()
                .findFragmentById(R.id.ll_dynamic_content);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);

        // dynamicAdapter counts the two posts only; the RecyclerView has a header first, so post 1
        // sits at list position 1 and post 2 at position 2.
        waitFor(() -> feed.dynamicAdapter.getItemCount() == 2);
        // Idling lets the RecyclerView lay out and bind rows before holders are looked up; before
        // that findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        waitFor(() -> requested("/api/test/video.mp4")); // the video item downloads its video
        View videoItem = list.findViewHolderForAdapterPosition(1).itemView; // 0 is the list's header
        assertEquals(View.VISIBLE, videoItem.findViewById(R.id.rl_video).getVisibility());
        assertEquals(View.GONE, videoItem.findViewById(R.id.rl_pic_text).getVisibility());
        // The wait ends only once the video item hides its progress indicator, after its video
        // request was seen.
        waitFor(() -> videoItem.findViewById(R.id.video_progress).getVisibility() == View.GONE);
        // Position 2 may lie below the tall video item, so the list scrolls before its holder is
        // read.
        list.scrollToPosition(2);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        View textItem = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("hot text", ((TextView) textItem.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Ann", ((TextView) textItem.findViewById(R.id.tv_name)).getText().toString());

        // more posts, then a pull to refresh: the refresh shows the next feed adverts
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.FEED_AD, "[{\"id\":71},{\"id\":72}]");
        // FEED_AD is stored as a JSON list before the next two calls; the advertSet check below
        // expects its ids, 71 and 72, joined as "[71,72]".
        feed.b(null);
        // A count of 2 shows the first call made one more hot-list request; the initial load made
        // the other.
        waitFor(() -> server.getRequests().stream().filter(r -> r.path.equals("/api/dynamic/hotDynamicList")).count() == 2);
        feed.a(null);
        // The second call must produce a request whose advertSet parameter lists the stored advert
        // ids.
        waitFor(() -> server.getRequests().stream().anyMatch(r -> "[71,72]".equals(r.params.get("advertSet"))));
        // tv_new switches to the newest tab, whose list comes from allDynamics, so the feed then
        // holds only post 3.
        main.dynamicFragment.getView().findViewById(R.id.tv_new).performClick();
        waitFor(() -> feed.dynamicAdapter.getItemCount() == 1 && feed.dynamicAdapter.getItem(0).getDynamicId() == 3);
        // tv_focus switches to the following tab; with listType 3 the answer's items are posts, so
        // post 4, a type 1 post, replaces the list.
        main.dynamicFragment.getView().findViewById(R.id.tv_focus).performClick();
        waitFor(() -> feed.dynamicAdapter.getItemCount() == 1 && feed.dynamicAdapter.getItem(0).getDynamicId() == 4);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        View voiceItem = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, voiceItem.findViewById(R.id.rl_voice).getVisibility());
        // voiceTime 7 in the answer is shown as the number followed by a double prime.
        assertEquals("7″", ((TextView) voiceItem.findViewById(R.id.tv_duration)).getText().toString());
        // a picture-only post sent without its user: no text left from the last post, calling does nothing
        server.setData("/api/dynamic/allDynamics", "{\"items\":[{\"dynamicId\":5,\"userId\":9,\"type\":0}]}");
        main.dynamicFragment.getView().findViewById(R.id.tv_new).performClick();
        // Post 5 has no userModel and no text; waiting on its id makes sure the rows of post 4 are
        // gone before it is inspected.
        waitFor(() -> feed.dynamicAdapter.getItemCount() == 1 && feed.dynamicAdapter.getItem(0).getDynamicId() == 5);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        View bare = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("", text(bare, R.id.tv_content));
        // No assertion follows: the test passes as long as tapping call on a post with no user
        // model throws nothing.
        bare.findViewById(R.id.iv_call_user).performClick();

        // A standalone DynamicActivity loads the hot list again on its own; its ListView has no
        // header, so its count equals the two posts.
        DynamicActivity hot = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        ListView hotList = (ListView) hot.findViewById(R.id.listview);
        // Each poll idles the looper 20 ms so the ListView can bind rows before find searches
        // them.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, MILLISECONDS);
            return find(hotList, "hot text") != null;
        });
        assertEquals(2, hotList.getAdapter().getCount());
        // Four hot-list requests: the feed's first load, the one after its first call, the one
        // after its second call, then this screen's own load.
        assertEquals(4, server.getRequests().stream().filter(r -> r.path.equals("/api/dynamic/hotDynamicList")).count()); // the feed's 3

        // a new user follows nobody yet: the following tab suggests users instead
        server.setData("/api/dynamic/friendsDynamics", "{\"listType\":4,\"items\":[{\"userId\":9,\"nick\":\"Bob\"}]}");
        hot.findViewById(R.id.tv_focus).performClick();
        ShadowLooper.idleMainLooper();
        // The tab content container holds one page per tab; child 1 is taken as the following
        // page.
        View following = ((ViewGroup) hot.findViewById(R.id.ll_dynamic_content)).getChildAt(1);
        waitFor(() -> find(following, "Bob") != null);
        // With a user list the post ListView stays hidden and the users fill gv_attend instead.
        assertEquals(View.GONE, following.findViewById(R.id.listview).getVisibility());
        ((GridView) following.findViewById(R.id.gv_attend)).performItemClick(null, 0, 0);
        // Tapping suggested user 0, Bob with userId 9, starts PersonInfoActivity carrying 9 under
        // INTENT_KEY_USERID; 0 is only the default for a missing extra.
        assertEquals(9, shadowOf(hot).getNextStartedActivity().getLongExtra(PersonInfoActivity.INTENT_KEY_USERID, 0));
    }

    /**
     * Follows one post from the standalone feed into its page: comments listed under the post as
     * header, a blank comment refused, a comment sent, a like counted, the photo viewer opened and
     * the post deleted.
     */
    @Test
    public void postPageListsCommentsTakesOneLikesAndDeletes() throws Exception {
        storeUser(5, "me");
        // The post's userId 5 is the same as the stored user's.
        server.setData("/api/dynamic/hotDynamicList", "{\"items\":[{\"dynamicId\":7,\"userId\":5,\"type\":0,"
                + "\"text\":\"my post\",\"imageList\":[\"http://127.0.0.1:1/p.jpg\"],\"userModel\":{\"userId\":5,\"nick\":\"me\"}}]}");
        server.setData("/api/comment/select", "{\"items\":[{\"dynamicId\":7,\"fromUserId\":8,\"text\":\"first!\","
                + "\"fromUserModel\":{\"userId\":8,\"nick\":\"Ann\"}}]}");
        DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        ListView feedList = (ListView) feed.findViewById(R.id.listview);
        waitFor(() -> feedList.getAdapter().getCount() == 1);
        // Robolectric records started activities without launching them, so the page is built from
        // the intent the click left on the shadow.
        feedList.performItemClick(null, 0, 0);
        Intent open = shadowOf(feed).getNextStartedActivity();
        DynamicInfoActivity page = Robolectric.buildActivity(DynamicInfoActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the post as header, then its comment
        // Scrolling to the comment makes sure both holders are laid out before their texts are
        // read.
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals("my post", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
        assertEquals("first!", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_comment));
        // The comment query is tied to the opened post through its dynamicId, sent as the text
        // "7".
        assertEquals("7", server.getRequests().stream().filter(r -> r.path.equals("/api/comment/select"))
                .findFirst().get().params.get("dynamicId"));

        EditText input = (EditText) page.findViewById(R.id.ed_text);
        // Whitespace-only input counts as empty: after the click and an idle, no comment add
        // request exists.
        input.setText("   ");
        page.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(requested("/api/comment/add"));
        input.setText("nice one");
        page.findViewById(R.id.btn_send).performClick();
        // The test waits for the field to empty before it reads the add request.
        waitFor(() -> input.getText().length() == 0);
        // The comment goes as one JSON object in the param parameter, with post id 7 and sender 5,
        // the stored user.
        JSONObject comment = new JSONObject(last("/api/comment/add").params.get("param"));
        assertEquals("nice one", comment.getString("text"));
        assertEquals(7, comment.getLong("dynamicId"));
        assertEquals(5, comment.getLong("fromUserId"));

        // The header holder is read again after the comment; the like count starts from none, so
        // one tap must show "1".
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.ll_give_zan).performClick();
        waitFor(() -> "1".equals(text(header, R.id.tv_zan_num)));
        assertEquals("7", last("/api/dynamic/addLikes").params.get("dynamicId"));

        // Tapping the post's picture opens PhotoFlowActivity with one page per image, and this
        // post has one image.
        header.findViewById(R.id.img_dynamic_listpic).performClick();
        Intent photos = shadowOf(page).getNextStartedActivity();
        PhotoFlowActivity flow = Robolectric.buildActivity(PhotoFlowActivity.class, photos).setup().get();
        assertEquals(1, ((ViewPager) flow.findViewById(R.id.photo_detail_pic)).getAdapter().getCount());
        assertEquals(View.GONE, flow.findViewById(R.id.btn_delete).getVisibility()); // a post's photo: no deleting

        // Deleting sends updateState with state "4" and finishes the page; waiting on isFinishing
        // keeps the assertion after the request.
        header.findViewById(R.id.btn_delete).performClick();
        waitFor(page::isFinishing);
        assertEquals("4", last("/api/dynamic/updateState").params.get("state"));
    }

    /**
     * Publishes one post of each kind through the tab's more menu, picture and text, voice, and
     * video, then text only through DynamicEditActivity, checking the uploads and each add
     * request's param JSON.
     */
    @Test
    public void publishSendsTheTextPictureVoiceAndVideo() throws Exception {
        // A real 40 by 30 PNG in the cache dir is what the picker result points to, so the app has
        // a decodable file to upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The multipart answer's file URL is what the add request must put into imageList.
        server.setData("/api/media/multipart", "{\"file\":\"http://files/p1.jpg\"}");
        MainActivity main = main();
        View tab = main.dynamicFragment.getView();

        tab.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tuwen).performClick();
        // The album choice is found by its exact label inside the newest dialog's view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择").performClick();
        // The pick is started for a result; receiveResult hands the file URI back as if chosen,
        // after which the app starts PostPicTextActivity.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PostPicTextActivity post = Robolectric.buildActivity(PostPicTextActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.edit_text)).setText("hello world");
        post.findViewById(R.id.btn_tuwen_ok).performClick();
        waitFor(post::isFinishing);
        // The uploaded file name ends in .jpg although the picked file is a PNG.
        assertTrue(last("/api/media/multipart").files.get("file").endsWith(".jpg"));
        JSONObject published = new JSONObject(last("/api/dynamic/add").params.get("param"));
        assertEquals("hello world", published.getString("text"));
        assertEquals("http://files/p1.jpg", published.getJSONArray("imageList").getString(0));
        // the upload refused: the progress dialog goes away
        server.setBody("/api/media/multipart", "{\"ok\":false,\"code\":1,\"tips\":\"\"}");
        // A fresh PostPicTextActivity built from the same intent repeats the publish against the
        // refusing upload answer.
        PostPicTextActivity refused = Robolectric.buildActivity(PostPicTextActivity.class, post.getIntent()).setup().get();
        refused.findViewById(R.id.btn_tuwen_ok).performClick();
        // The progress dialog shows at once on the click and must close after the failure arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        tab.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yuyin).performClick();
        PostVoiceActivity voice = Robolectric.buildActivity(PostVoiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        voice.findViewById(R.id.btn_publish).performClick();
        assertEquals("请先录制语音", ShadowToast.getTextOfLatestToast());
        // the microphone (shadowed) writes nothing: the test puts the recording where the recorder points
        server.setData("/api/encrypt/media/upload", "\"http://media.example/v.m4a\"");
        // t0 is taken before the record click; the recorder names its file voice_<millis>.m4a at
        // some instant in between, so one three-byte file is written for every millisecond from t0
        // to now, and its target is among them.
        long t0 = System.currentTimeMillis();
        voice.findViewById(R.id.btn_record).performClick();
        for (long t = t0; t <= System.currentTimeMillis(); t++) {
            try (FileOutputStream out = new FileOutputStream(new File(AppGlobals.voiceDir, "voice_" + t + ".m4a"))) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_record_finish).performClick();
        // The shown length is 3 seconds, and the add request below carries voiceTime 3 to match.
        assertEquals("3″", text(voice.getWindow().getDecorView(), R.id.tv_voice_time));
        voice.findViewById(R.id.btn_publish).performClick();
        waitFor(voice::isFinishing);
        // The voice goes to the encrypted upload, whose request carries an hdata parameter, and
        // the plain string it answers becomes voiceUrl.
        assertTrue(last("/api/encrypt/media/upload").params.containsKey("hdata"));
        JSONObject spoken = new JSONObject(last("/api/dynamic/add").params.get("param"));
        // type 1 marks a voice post and type 2 a video post, the same numbers the feed answers use
        // above.
        assertEquals(1, spoken.getInt("type"));
        assertEquals("http://media.example/v.m4a", spoken.getString("voiceUrl"));
        assertEquals(3, spoken.getInt("voiceTime"));

        tab.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_shipin).performClick();
        PostVideoActivity video = Robolectric.buildActivity(PostVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4"); // where the camera view records
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{1, 2, 3});
        }
        // A duration of 1400 ms and a frame at 1 000 000 microseconds, one second in, are
        // registered for this path so reading the clip's metadata and a frame returns data.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1400");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000 * 1000, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        // One multipart answer gives both the video URL and viewUrl, the thumbnail's URL.
        server.setData("/api/media/multipart", "{\"file\":\"http://files/v.mp4\",\"viewUrl\":\"http://files/v.jpg\"}");
        // The camera view's private listener field is read by reflection so the test can call the
        // record callbacks directly.
        P2PCameraView.CameraViewListener camera = ReflectionHelpers.getField(video.findViewById(R.id.cameraview), "listener");
        camera.onRecordSuccess(clip.getPath()); // as P2PCameraView.finishRecord hands a recorded file over
        camera.onVideoRecorded(clip.getPath());
        waitFor(video::isFinishing);
        // The video is sent under file with the clip's own name, and the thumbnail under img with
        // a .jpg name.
        assertEquals("clip.mp4", last("/api/media/multipart").files.get("file"));
        assertTrue(last("/api/media/multipart").files.get("img").endsWith(".jpg"));
        JSONObject filmed = new JSONObject(last("/api/dynamic/add").params.get("param"));
        assertEquals(2, filmed.getInt("type"));
        assertEquals("http://files/v.mp4", filmed.getString("videoUrl"));
        assertEquals("http://files/v.jpg", filmed.getString("viewUrl"));

        // DynamicEditActivity is built with no intent extras; publishing with nothing entered only
        // shows a toast.
        DynamicEditActivity edit = Robolectric.buildActivity(DynamicEditActivity.class).setup().get();
        edit.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        // Request count before publishing: text-only publishing must add exactly one request, the
        // add itself, with no upload.
        int sent = server.getRequests().size();
        ((EditText) edit.findViewById(R.id.edit_text)).setText(" just words ");
        edit.findViewById(R.id.btn_publish).performClick();
        waitFor(edit::isFinishing);
        assertEquals(sent + 1, server.getRequests().size());
        // The text is trimmed: " just words " is sent as "just words".
        assertEquals("just words", new JSONObject(last("/api/dynamic/add").params.get("param")).getString("text"));
    }

    /**
     * Follows post notices from an IM message to the message tab, then into the post's page, and
     * from the sender's avatar to the sender's post list.
     */
    @Test
    public void postMessagesOpenThePostAndTheSendersPosts() throws Exception {
        TIMManager im = TIMManager.getInstance();
        while (im.getConversationCount() > 0) { // the IM stand-in outlives a test
            // Deletes index 0 until the count reaches zero, since each delete shifts the rest
            // down.
            TIMConversation c = im.getConversationByIndex(0);
            im.deleteConversationAndLocalMsgs(c.getType(), c.getPeer());
        }
        // Two messages about post 7, both from Ann: a comment (type 1) with its text and a like
        // (type 2) with its like text.
        server.setData("/api/dynamic/message/list", "{\"items\":[{\"type\":1,\"fromUserId\":8,\"dynamicId\":7,"
                + "\"commentModel\":{\"text\":\"great shot\"}," + ANN + ",\"dynamicModel\":{\"type\":0,\"text\":\"my post\"}},"
                + "{\"type\":2,\"fromUserId\":8,\"dynamicId\":7,\"likeMessage\":\"赞了你的动态\"," + ANN
                + ",\"dynamicModel\":{\"type\":0,\"text\":\"my post\"}}]}");
        // The detail answer is what the opened page receives as DYNAMIC_MODEL, so its text must
        // read my post.
        server.setData("/api/dynamic/detail", post(7, 5, 0, ",\"text\":\"my post\""));
        MainActivity main = main();
        // An IM message from peer 2 arrives after the main screen exists, and the wait below
        // expects the message tab to show a post-notice row.
        im.deliver("2", TIMConversationType.C2C, RoomManager.getInstance().createMessage(
                "{\"type\":-24,\"body\":{\"text\":\"Ann 评论了你\"},\"user\":{\"userId\":2}}"));
        main.findViewById(R.id.rb_main_message).performClick();
        RecyclerView box = (RecyclerView) main.messageFragment.getView().findViewById(R.id.recyclerview_list);
        // row returns null until the row is bound, so the wait polls it.
        waitFor(() -> row(box, "动态通知") != null);
        row(box, "动态通知").performClick();

        DynamicMessageActivity messages = Robolectric.buildActivity(DynamicMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recyclerview_list);
        waitFor(() -> row(list, "great shot") != null && row(list, "赞了你的动态") != null);
        // The message list is asked for the stored user, 5.
        assertEquals("5", last("/api/dynamic/message/list").params.get("toUserId"));
        row(list, "great shot").performClick();
        Intent page = waitForStarted(messages, DynamicInfoActivity.class);
        assertEquals("my post", ((DynamicModel) page.getSerializableExtra("DYNAMIC_MODEL")).getText());
        // a post the server answers without its user: calling from its page does nothing
        server.setData("/api/dynamic/detail", "{}");
        row(list, "赞了你的动态").performClick();
        DynamicInfoActivity bare = Robolectric.buildActivity(DynamicInfoActivity.class,
                waitForStarted(messages, DynamicInfoActivity.class)).setup().get();
        RecyclerView header = (RecyclerView) bare.findViewById(R.id.recyclerview_list);
        // The header holder exists only after layout, hence the idle before it is read.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        header.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_call_user).performClick();

        // Ann's index answer feeds her person page; the post list screen asks
        // getUserDynamicListByUserId separately.
        server.setData("/api/user/index", "{\"userInfo\":{\"userId\":8,\"nick\":\"Ann\"},\"dynamics\":[" + post(11, 8, 0, "") + "]}");
        server.setData("/api/dynamic/getUserDynamicListByUserId", "{\"items\":[" + post(11, 8, 0, ",\"text\":\"Ann's post\"") + "]}");
        // The avatar in the comment row opens the sender's person page.
        row(list, "great shot").findViewById(R.id.image_user_head).performClick();
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        // Waiting for her nick as the title makes sure the index answer was applied before the
        // posts entry is tapped.
        waitFor(() -> "Ann".equals(text(person.getWindow().getDecorView(), R.id.title_name)));
        person.findViewById(R.id.layout_dynamic).performClick();
        DynamicPrivateActivity posts = Robolectric.buildActivity(DynamicPrivateActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().get();
        RecyclerView postList = (RecyclerView) posts.findViewById(R.id.recycler_view);
        waitFor(() -> row(postList, "Ann's post") != null);
        // The user id goes as tuserId "8", Ann's id.
        assertEquals("8", last("/api/dynamic/getUserDynamicListByUserId").params.get("tuserId"));
        assertEquals(View.GONE, posts.findViewById(R.id.more).getVisibility()); // another user's posts: no publishing
    }

    /** The list row that shows text, once the list has laid out. */
    private static View row(RecyclerView list, String label) {
        // Idles first so pending binding runs; only attached children are scanned, so a row out of
        // view is not found. The whole row is returned, not the TextView, so callers can click it
        // or search inside it.
        ShadowLooper.idleMainLooper(20, MILLISECONDS);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), label) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals label; returns the
     * first match, or null.
     */
    private static View find(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws if id is absent under parent or is not a TextView, which fails the test at that
     * point.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Scans from the end so the newest request for path wins; with none, the AssertionError fails
     * the test naming the path.
     */
    private StandInServer.Recorded last(String path) {
        List<StandInServer.Recorded> sent = server.getRequests();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).path.equals(path)) {
                return sent.get(i);
            }
        }
        throw new AssertionError("not requested: " + path);
    }
}
