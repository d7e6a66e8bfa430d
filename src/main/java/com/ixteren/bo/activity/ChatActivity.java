/*
 * Runs a one-to-one chat screen with the single peer whose id arrives in the "userId" extra.
 * Messages are read from the IM conversation twenty at a time, newest page first, and live
 * messages from the message listener are added at the end. Peer profile data found in custom
 * message elements replaces the stored profile. Outgoing text, image and voice messages are built
 * as ChatDo JSON and go first to SendMessageTask; RoomManager sends them only from its onSent
 * callback, while notice messages stay local. The public methods after sendChat take results from
 * outside callers, such as the tasks built here that are handed this activity, and onDestroy
 * removes the listener and receiver that onCreate registered.
 */
package com.ixteren.bo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.fragment.FreeEmojiFragment;
import com.ixteren.bo.activity.fragment.LevelEmojiFragment;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.adapter.ChatMessageAdapter;
import com.ixteren.bo.adapter.RechargeAdapter2;
import com.ixteren.bo.adapter.emoji.FragmentListAdapter;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.dialog.voicerecorder.VoiceRecorderDialog;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.enums.PayWay;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.model.ChatPermissionModel;
import com.ixteren.bo.model.RechargeModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.model.chat.ChatImageDo;
import com.ixteren.bo.model.chat.ChatTextDo;
import com.ixteren.bo.model.chat.ChatTextTypeDO;
import com.ixteren.bo.model.p2p.HeartBeatModel;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task.ChatPermissionTask;
import com.ixteren.bo.task.ImageUploadTask;
import com.ixteren.bo.task.PayOrderTask;
import com.ixteren.bo.task.ReadTimeTask;
import com.ixteren.bo.task.RechargeListTask;
import com.ixteren.bo.task.SendMessageTask;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.view.chatgift.ChatGiftPopup;
import com.ixteren.bo.view.inputmethod.InputPanelHelper;
import com.ixteren.bo.view.inputmethod.ResizeLayout;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 私聊
 */
public class ChatActivity extends BaseActivity implements TIMMessageListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.resizeLayout)
    ResizeLayout resizeLayout;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_more)
    TextView moreTv;
    @Bind(R.id.back)
    TextView back;
    @Bind(R.id.ed_text)
    EditText ed_text;
    @Bind(R.id.ll_emoticon)
    LinearLayout ll_emoticon;
    @Bind(R.id.vp_emjoy_package)
    ViewPager vp_emjoyPackage;
    @Bind(R.id.rl_free_emjoy)
    RelativeLayout rl_free_emjoy;
    @Bind(R.id.rl_level_emjoy)
    RelativeLayout rl_level_emjoy;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;
    @Bind(R.id.layout_click)
    FrameLayout layout_click;
    @Bind(R.id.layout_bar_bottom)
    LinearLayout layout_bar_bottom;
    @Bind(R.id.img_input_mode)
    ImageView inputModeImg;
    @Bind(R.id.rl_record)
    RelativeLayout recordRl;
    @Bind(R.id.rl_edit_text)
    RelativeLayout textRl;
    @Bind(R.id.btn_record)
    Button recordButton;
    @Bind(R.id.rl_liwu)
    RelativeLayout rl_liwu;
    @Bind(R.id.frame_anim)
    ImageView frame_anim;

    /**
     * Number of messages asked for in each getMessage call, both for the first load and for each
     * pull-to-refresh page of older messages.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Peer id read from the intent; it is 0 when the extra is missing, and the conversation peer
     * is then "0".
     */
    private long userId;
    /**
     * Peer profile. It starts from UserDao, or as a bare model holding only the id, and findPeer
     * replaces it whenever a message carries a matching profile. It is also the toUser of every
     * outgoing ChatDo and is what the gift popup is given.
     */
    private UserModel user;
    private TIMConversation conversation;
    private ChatMessageAdapter adapter;
    private InputPanelHelper inputPanelHelper;
    private VoiceRecorderDialog voiceRecorder;
    private ChatGiftPopup giftPopup;
    /**
     * Null until setRechargeList is called; showRechargeDialog opens RechargeActivity instead
     * while it is null or empty.
     */
    private List<RechargeModel> rechargeList;

    /**
     * Both starters put the peer id as a long under "userId", the key and type that onCreate reads
     * with getLongExtra.
     */
    public static void startChat(Context context, long userId) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", userId));
    }

    public static void startChatForResult(Activity activity, long userId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChatActivity.class).putExtra("userId", userId), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        userId = getIntent().getLongExtra("userId", 0);
        user = UserDao.getInstance(this).getUser(userId); // 打开私聊前保存的对方资料
        // With no stored profile the title is set from a model whose nick was never set, until
        // findPeer finds a profile in the loaded messages.
        if (user == null) {
            user = new UserModel();
            user.setUserId(userId);
        }
        title_name.setText(user.getNick());
        // initViews must run before loadMessages, because the message callbacks use adapter and
        // recyclerview_refresh.
        initViews();
        // C2C conversation keyed by the peer id as a string; onNewMessages compares each incoming
        // conversation's peer against this one's.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(userId));
        TIMManager.getInstance().addMessageListener(this);
        // On API 33 and up the receiver is registered with RECEIVER_NOT_EXPORTED, so only this
        // app's own broadcasts reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, new IntentFilter("com.ixteren.bo.REFRESH_PRIVATE_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, new IntentFilter("com.ixteren.bo.REFRESH_PRIVATE_MESSAGE"));
        }
        // A null last message asks for the newest page. The permission and recharge requests that
        // follow are not awaited here.
        loadMessages(null);
        new ChatPermissionTask(this).requestChatPermission(userId);
        new RechargeListTask(this).loadRecharge();
    }

    private void initViews() {
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        // Only pull-down is used, and it loads older messages; the load-more view at the bottom is
        // turned off.
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        adapter = new ChatMessageAdapter(recyclerview_list, this);
        adapter.setUser(user);
        // Vertical and not reversed: index 0 is the oldest message shown, so new messages go at
        // the end and the list scrolls to the last index.
        recyclerview_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_list.setAdapter(adapter);

        // Page 0 is the free emoji set and page 1 the level set; the rl_free_emjoy and
        // rl_level_emjoy clicks select these indices, so the order must stay in step.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FreeEmojiFragment());
        fragments.add(new LevelEmojiFragment());
        vp_emjoyPackage.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));

        inputPanelHelper = new InputPanelHelper(this, resizeLayout);
        // layout_click covers the screen while an input panel is open, and a tap on it closes
        // every panel. When the keyboard hides, layout_click stays only if the emoji panel is
        // still showing.
        inputPanelHelper.setListener(new InputPanelHelper.InputPanelListener() {
            @Override
            public void onSoftInputShown() {
                ll_emoticon.setVisibility(View.GONE);
                layout_click.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftInputHidden() {
                if (ll_emoticon.getVisibility() != View.VISIBLE) {
                    layout_click.setVisibility(View.GONE);
                }
            }
        });

        voiceRecorder = new VoiceRecorderDialog(this);
        // A MediaPlayer is prepared only to read the recording's length in milliseconds. The
        // upload gets 1 as its first argument (pictures pass 0) together with that length, and the
        // player is released in both the success case and the IOException case.
        voiceRecorder.setRecordeListener(new VoiceRecorderDialog.RecordeListener() {
            @Override
            public void completed(String path) {
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(path);
                    player.prepare();
                    new ImageUploadTask(ChatActivity.this).uploadImageForChat(1, path, player.getDuration());
                } catch (IOException e) {
                    showCustomToast("录音失败");
                } finally {
                    player.release();
                }
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceRecorder.showVoiceDialog(true);
            }
        });
    }

    @OnClick({R.id.tv_more, R.id.back, R.id.rl_free_emjoy, R.id.rl_level_emjoy, R.id.layout_click, R.id.rl_liwu,
            R.id.btn_send, R.id.rl_biaoqing, R.id.rl_edit_mode, R.id.rl_call_to, R.id.tv_chat_toup_mylevel,
            R.id.rl_takephoto, R.id.rl_xiangce})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_more:
                PersonInfoActivity.start(this, userId);
                break;
            case R.id.btn_send:
                // Trimmed text; blank or whitespace-only input sends nothing and leaves the box
                // unchanged.
                String text = ed_text.getText().toString().trim();
                if (text.length() > 0) {
                    ChatTextDo body = new ChatTextDo();
                    body.setText(text);
                    sendChat(createChat(ChatType.TEXT, body));
                    // The box is cleared as soon as the charge request is made, not when onSent
                    // later sends the message.
                    ed_text.setText("");
                }
                break;
            case R.id.rl_biaoqing:
                // A second tap closes every panel. Otherwise the keyboard is hidden first, so the
                // keyboard and the emoji panel are never open together.
                if (ll_emoticon.getVisibility() == View.VISIBLE) {
                    hideInputPanels();
                } else {
                    inputPanelHelper.hideSoftInput();
                    ll_emoticon.setVisibility(View.VISIBLE);
                    layout_click.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_free_emjoy:
                vp_emjoyPackage.setCurrentItem(0);
                break;
            case R.id.rl_level_emjoy:
                vp_emjoyPackage.setCurrentItem(1);
                break;
            case R.id.layout_click:
                hideInputPanels();
                break;
            case R.id.rl_edit_mode: // 文字 / 语音切换
                // recordMode is true when the record row is currently hidden, so each tap flips
                // between the two rows, and the mode image's selected state follows it.
                boolean recordMode = recordRl.getVisibility() != View.VISIBLE;
                recordRl.setVisibility(recordMode ? View.VISIBLE : View.GONE);
                textRl.setVisibility(recordMode ? View.GONE : View.VISIBLE);
                inputModeImg.setSelected(recordMode);
                hideInputPanels();
                break;
            case R.id.rl_liwu:
                // The popup is made once and then reused. The peer is passed to it again on each
                // tap because findPeer may have replaced user since the last one.
                if (giftPopup == null) {
                    giftPopup = new ChatGiftPopup(this);
                }
                giftPopup.updateUser(user);
                giftPopup.toggle(layout_bar_bottom);
                break;
            case R.id.rl_call_to:
                CallingForCustomerActivity.start(this, user, 3);
                break;
            case R.id.tv_chat_toup_mylevel:
                startActivity(new Intent(this, MyLevelActivity.class));
                break;
            case R.id.rl_takephoto:
                // The second argument is 1 for rl_takephoto and 2 for rl_xiangce; the other
                // arguments are the same, and both results go to pictureListener.
                showPictureDialog(null, 1, 1, 0, pictureListener);
                break;
            case R.id.rl_xiangce:
                showPictureDialog(null, 2, 1, 0, pictureListener);
                break;
        }
    }

    @OnTouch(R.id.ed_text)
    public boolean onTouch(View v, MotionEvent event) {
        ll_emoticon.setVisibility(View.GONE);
        inputPanelHelper.showSoftInput(ed_text);
        return false;
    }

    private void hideInputPanels() {
        // layout_click must close along with the panels, or it would keep catching taps over the
        // message list.
        ll_emoticon.setVisibility(View.GONE);
        layout_click.setVisibility(View.GONE);
        inputPanelHelper.hideSoftInput();
    }

    /** 表情（FreeEmojiFragment / LevelEmojiFragment）插入输入框 */
    public void insertSmile(String emoji) {
        // The emoji name is wrapped in brackets, so "smile" becomes "[smile]". SmileUtils turns
        // that into styled text, which is inserted at the selection start without replacing any
        // selected text.
        ed_text.getText().insert(ed_text.getSelectionStart(), SmileUtils.getSmiledText(this, "[" + emoji + "]"));
    }

    /** 会话里 lastMsg 之前的消息（null 为最新），旧的在前放到列表头部 */
    private void loadMessages(final TIMMessage lastMsg) {
        // Asks for up to PAGE_SIZE messages before lastMsg. The page is reversed before it goes to
        // the adapter, so that the oldest message comes first, which matches the list's order.
        conversation.getMessage(PAGE_SIZE, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                recyclerview_refresh.b();
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                recyclerview_refresh.b();
                // findPeer runs before the reverse, so it scans the page in the order the SDK
                // returned it.
                findPeer(msgs);
                Collections.reverse(msgs);
                adapter.addNewData(msgs);
                // Only the first load jumps to the bottom; a page of older messages does not
                // scroll the list.
                if (lastMsg == null) {
                    recyclerview_list.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMessages(adapter.getItemCount() > 0 ? adapter.getItem(0) : null);
    }

    /** 消息里带的对方资料（最新的一条） */
    private void findPeer(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                if (msg.getElement(i).getType() == TIMElemType.Custom) {
                    ChatDo chat = JsonUtil.Json2T(MCUtil.getMessageContent((TIMCustomElem) msg.getElement(i)), ChatDo.class);
                    UserModel peer = chat == null ? null : msg.isSelf() ? chat.getToUser() : chat.getUser();
                    if (peer != null && peer.getUserId() == userId) {
                        user = peer;
                        title_name.setText(user.getNick());
                        adapter.setUser(user);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Only C2C messages whose peer equals this conversation's peer are shown. Each one is
        // marked read at once, because the screen is open.
        for (TIMMessage msg : msgs) {
            TIMConversation c = msg.getConversation();
            if (c.getType() == TIMConversationType.C2C && c.getPeer().equals(conversation.getPeer())) {
                findPeer(Collections.singletonList(msg));
                addMessage(msg);
                conversation.setReadMessage();
            }
        }
        return false;
    }

    private void addMessage(TIMMessage msg) {
        // Used for sent messages, received messages and local notice messages alike; each one is
        // appended and the list scrolls to it.
        adapter.addLastItem(msg);
        recyclerview_list.scrollToPosition(adapter.getItemCount() - 1);
    }

    private UserModel createCurrentUser() {
        // Builds a new model that holds only id, nick, face, sex and the level privilege of the
        // logged-in user, for use as the sender profile.
        UserModel me = new UserModel();
        me.setUserId(AppGlobals.getCurrentUser().getUserId());
        me.setNick(AppGlobals.getCurrentUser().getNick());
        me.setFace(AppGlobals.getCurrentUser().getFace());
        me.setSex(AppGlobals.getCurrentUser().getSex());
        me.setLevelPrivilegeModel(AppGlobals.getLevelPrivilege());
        return me;
    }

    private ChatDo createChat(ChatType type, Object body) {
        // Every ChatDo carries both profiles, so the receiving side's findPeer can read the sender
        // from user. The timestamp is the local clock in milliseconds.
        ChatDo chatDo = new ChatDo();
        chatDo.setType(type.getType());
        chatDo.setBody(body);
        chatDo.setUser(createCurrentUser());
        chatDo.setToUser(user);
        chatDo.setTimestamp(System.currentTimeMillis());
        return chatDo;
    }

    /** 先由服务器计费（SendMessageTask），成功后经 IM 发出 */
    private void sendChat(final ChatDo chatDo) {
        // The IM message is built only inside onSent, from the same chatDo that was passed to
        // requestSendMessage. Nothing is added to the list unless the task calls onSent.
        new SendMessageTask(this, new SendMessageTask.SendMessageCallback() {
            @Override
            public void onSent() {
                TIMMessage message = RoomManager.getInstance().createMessage(JsonUtil.Object2Json(chatDo));
                RoomManager.getInstance().sendMessage(conversation, message);
                addMessage(message);
            }
        }).requestSendMessage(chatDo, userId);
    }

    /** 图片上传完成（ImageUploadTask） */
    public void sendImageMessage(String url) {
        // The uploaded image's URL becomes the body of an IMAGE chat.
        ChatImageDo body = new ChatImageDo();
        body.setImgUrl(url);
        sendChat(createChat(ChatType.IMAGE, body));
    }

    /** 语音上传完成（ImageUploadTask），duration 为毫秒 */
    public void sendVoiceMessage(String url, long duration) {
        // The voice URL goes in the text field with body type 4, and the duration from the
        // recorder is stored beside it; the result is sent as a SOUND chat.
        ChatTextTypeDO body = new ChatTextTypeDO();
        body.setType(4);
        body.setText(url);
        body.setDuration(duration);
        sendChat(createChat(ChatType.SOUND, body));
    }

    /** 本条消息收费时的本地提示（SendMessageTask） */
    public void sendNotifyMessage(String point, int gold) {
        // Built and added locally only, and never passed to sendChat, so the peer never gets it.
        // For example, gold 10 and point "5" give the text 本条消息消耗10金币，对方获得5积分.
        ChatTextDo body = new ChatTextDo();
        body.setText("本条消息消耗" + gold + "金币，对方获得" + point + "积分");
        addMessage(RoomManager.getInstance().createMessage(JsonUtil.Object2Json(createChat(ChatType.NOTIFY, body))));
    }

    /** 能否发消息（ChatPermissionTask） */
    public void updateInputPermission(ChatPermissionModel model) {
        // When chat is not allowed, the box is disabled and the reason shows as its hint; when
        // chat is allowed, the hint is cleared to null.
        ed_text.setEnabled(model.isChat());
        ed_text.setHint(model.isChat() ? null : model.getReason());
    }

    /** 对方已读到 time（MCApplication 收到 IM_READ） */
    public void refreshPeerMessages(long time) {
        // Stores the new time in the adapter and redraws every row, since the time can change how
        // any earlier row is drawn.
        adapter.setHistoryTime(time);
        adapter.notifyDataSetChanged();
    }

    /** 送礼后余额（GiftSendTask） */
    public void onHeartBeat(HeartBeatModel heartBeatModel) {
        // The left gold is stored in AppGlobals.lastActiveTime, the value RechargeActivity shows
        // as the balance. The gift popup is refreshed only if it has been created.
        AppGlobals.lastActiveTime = heartBeatModel.getLeftGold();
        if (giftPopup != null) {
            giftPopup.refreshGold();
        }
    }

    /** 充值项（RechargeListTask），余额不足时的充值框用 */
    public void setRechargeList(List<RechargeModel> rechargeList) {
        this.rechargeList = rechargeList;
    }

    /** 余额不足（SendMessageTask / GiftSendTask）：选充值项直接下单，充值项未取到时去充值页 */
    public void showRechargeDialog() {
        // With no recharge items, this opens RechargeActivity with page type 0 instead of the
        // dialog.
        if (rechargeList == null || rechargeList.isEmpty()) {
            RechargeActivity.start(this, 0);
            return;
        }
        final RechargeAdapter2 rechargeAdapter = new RechargeAdapter2(rechargeList);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(rechargeAdapter);
        // The items are shown in a three-column grid inside an AlertDialog; a tap closes the
        // dialog and orders the tapped item's price with page type 0.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("金币不足，请充值").setView(gridView).create();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Reads the same PAY_WAY preference that RechargeActivity writes when it places an
                // order, and uses ALI_PAY when nothing has been saved.
                PayWay payWay = PayWay.getPayWay(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PAY_WAY, PayWay.ALI_PAY.getTag()));
                new PayOrderTask(ChatActivity.this).createOrder(payWay, rechargeAdapter.getRecharge(position).getPrice(), 0);
            }
        });
        dialog.show();
    }

    /**
     * Uploads the compressed path of the first item in the returned list, passing 0 as the first
     * argument and 0 as the duration; a null list does nothing.
     */
    private com.luck.picture.lib.model.b.a pictureListener = new com.luck.picture.lib.model.b.a() {
        @Override
        public void a(List<LocalMedia> list) {
            if (list != null) {
                new ImageUploadTask(ChatActivity.this).uploadImageForChat(0, list.get(0).getCompressPath(), 0);
            }
        }
    };

    /**
     * Any broadcast of the refresh action redraws all rows without reloading messages.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        conversation.setReadMessage();
        new ReadTimeTask(new ReadTimeTask.ReadCallback() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onSuccess(ViewResult result, String msg) {
            }

            @Override
            public void onFail(ViewResult result, String msg) {
            }
        }).requestReadTime(userId, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate; without this the listener would keep
        // receiving messages for a finished screen.
        TIMManager.getInstance().removeMessageListener(this);
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
