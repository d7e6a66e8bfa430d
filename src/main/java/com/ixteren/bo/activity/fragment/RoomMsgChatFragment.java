package com.ixteren.bo.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.im.chat.ChatConversation;
import com.ixteren.bo.im.chat.ChatListener;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.adapter.EmoticonAdapter;
import com.ixteren.bo.adapter.GroupChatAdapter;
import com.ixteren.bo.adapter.GroupMemberAdapter;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.model.chat.ChatTextDo;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatImageDo;
import com.ixteren.bo.model.room.group.GroupChatTextDo;
import com.ixteren.bo.model.room.group.GroupChatUser;
import com.ixteren.bo.task.ImageUploadTask;
import com.ixteren.bo.task.RoomMemberListTask;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.SmileUtils;
import com.ixteren.bo.view.inputmethod.InputPanelHelper;
import com.ixteren.bo.view.inputmethod.ResizeLayout;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.yalantis.ucrop.entity.LocalMedia;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 文本群聊
 */
public class RoomMsgChatFragment extends BaseLayoutFragment implements BGARefreshLayout.a, ChatListener {

    public RoomActivity roomActivity;
    GroupChatAdapter chatAdapter;
    LinearLayoutManager msgLayoutManager;
    private InputPanelHelper inputPanelHelper;
    private ChatConversation conversation;
    /**
     * True while the message list sits at the bottom. addMessage scrolls to a new message only
     * then. Dragging or settling clears it, and the idle state recomputes it.
     */
    boolean autoScroll = true;
    private GroupMemberAdapter memberAdapter;
    /**
     * The bound fields are package-private so the generated ViewBinder in this package can assign
     * them. After unbind they are null.
     */
    @Bind(R.id.resizeLayout)
    ResizeLayout resizeLayout;
    @Bind(R.id.tab_chat)
    TextView tab_chat;
    @Bind(R.id.tab_online)
    TextView tab_online;
    @Bind(R.id.ed_content)
    EditText mEditTextContent;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_msg)
    RecyclerView recyclerview_msg;
    @Bind(R.id.list_online)
    RecyclerView list_online;
    @Bind(R.id.layout_chat)
    View layout_chat;
    @Bind(R.id.layout_click)
    FrameLayout layout_click;
    @Bind(R.id.layout_more)
    LinearLayout layout_more;
    @Bind(R.id.gv_emoticon)
    GridView gv_emoticon;

    public RoomMsgChatFragment() {
        super(R.layout.fragment_room_msgchat);
    }
    /**
     * This id list must match the views the ViewBinder wires to onclick. The switch below handles
     * each of those ids.
     */
    @OnClick({R.id.layout_click,R.id.btn_send,R.id.iv_emoticons_checked,R.id.btn_more,R.id.tab_chat,R.id.tab_online,R.id.layout_snap,R.id.layout_photo,R.id.ed_content})
    void onclick(View v){
        switch (v.getId()){
            case R.id.layout_click:
                hideInputPanels();
                break;
            case R.id.btn_send://发送文本消息
                // Text is trimmed, so whitespace-only input sends nothing and the box keeps its
                // content.
                String text = mEditTextContent.getText().toString().trim();
                if (text.length() > 0) {
                    // With no network only a toast is shown and the typed text stays.
                    if(!com.common.android.lib.net.NetworkUtil.isNetworkAvailable(roomActivity)){
                        roomActivity.showCustomToast("网络异常,请检查你的网络");
                    }else{
                        sendText(text);
                    }
                }
                break;
            case R.id.ed_content:
                gv_emoticon.setVisibility(View.GONE);
                layout_more.setVisibility(View.GONE);
                inputPanelHelper.showSoftInput(gv_emoticon);
                break;
            case R.id.iv_emoticons_checked:
                if (gv_emoticon.getVisibility() == View.VISIBLE) {
                    gv_emoticon.setVisibility(View.GONE);
                    // layout_click is shown whenever a panel is open. Tapping it runs
                    // hideInputPanels.
                    layout_click.setVisibility(View.GONE);
                } else {
                    // ADJUST_NOTHING keeps the window from resizing when the keyboard hides, so
                    // the emoticon panel takes the keyboard's place.
                    roomActivity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    inputPanelHelper.hideSoftInput();
                    layout_more.setVisibility(View.GONE);
                    gv_emoticon.setVisibility(View.VISIBLE);
                    layout_click.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_more:
                if (layout_more.getVisibility() == View.VISIBLE) {
                    layout_more.setVisibility(View.GONE);
                    layout_click.setVisibility(View.GONE);
                } else {
                    roomActivity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    inputPanelHelper.hideSoftInput();
                    gv_emoticon.setVisibility(View.GONE);
                    layout_more.setVisibility(View.VISIBLE);
                    layout_click.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tab_chat:
                if (layout_chat.getVisibility() == View.GONE) {
                    tab_chat.setBackgroundResource(R.drawable.bg_room_chat_tab_left_p);
                    tab_online.setBackgroundResource(R.drawable.bg_room_chat_tab_right_n);
                    layout_chat.setVisibility(View.VISIBLE);
                    recyclerview_refresh.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_online:
                if(AppGlobals.currentRoom!=null){
                    // Members are requested on every tap of the online tab, even when it is
                    // already showing. The request is skipped only when there is no current room.
                    new RoomMemberListTask(this).loadMembers(AppGlobals.currentRoom.getGroup().getGroupId(), AppGlobals.currentRoom.getGroup().getUserId(), 0);
                }
                if (recyclerview_refresh.getVisibility() == View.GONE) {
                    tab_chat.setBackgroundResource(R.drawable.bg_room_chat_tab_left_n);
                    tab_online.setBackgroundResource(R.drawable.bg_room_chat_tab_right_p);
                    layout_chat.setVisibility(View.GONE);
                    recyclerview_refresh.setVisibility(View.VISIBLE);
                }
                hideInputPanels();
                break;
            case R.id.layout_snap: //拍照
                // Camera and album share pictureListener. Only the second argument differs between
                // the two calls.
                roomActivity.showPictureDialog(null, 1, 1, 0, pictureListener);
                break;
            case R.id.layout_photo: //相册
                roomActivity.showPictureDialog(null, 2, 1, 0, pictureListener);
                break;
        }
    }

    /**
     * 设置表情
     */
    private void setupEmoticons() {
        //设置表情Adapter
        final EmoticonAdapter adapter = new EmoticonAdapter(roomActivity, 1, createEmoticonNames(SmileUtils.getSmileCount()));
        gv_emoticon.setAdapter(adapter);
        gv_emoticon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = (String) adapter.getItem(position);
                try {
                    // 表情名即 SmileUtils 中的字段名
                    Field f = Class.forName("com.ixteren.bo" + ".util.SmileUtils").getField(key);
                    String code = (String) f.get(null);
                    mEditTextContent.append(SmileUtils.getSmiledText(roomActivity, code));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * create Emoticon name
     */
    public List<String> createEmoticonNames(int count) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            names.add("dd_" + i);
        }

        return names;
    }

    @Override
    protected void initViews() {
        roomActivity = (RoomActivity) getActivity();
        // The only place in this class that sets ADJUST_RESIZE. Opening a panel or hiding the
        // keyboard switches to ADJUST_NOTHING.
        getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, roomActivity);
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        //初始化Adapter
        memberAdapter = new GroupMemberAdapter(list_online, roomActivity);
        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(roomActivity, LinearLayoutManager.VERTICAL, false);
        list_online.setLayoutManager(memberLayoutManager);
        list_online.setAdapter(memberAdapter);
        memberAdapter.setOnRVItemClickListener(onlineItemListener);

        //初始化Adapter
        chatAdapter = new GroupChatAdapter(recyclerview_msg, roomActivity);
        msgLayoutManager = new LinearLayoutManager(roomActivity, LinearLayoutManager.VERTICAL, false);
        recyclerview_msg.setLayoutManager(msgLayoutManager);
        recyclerview_msg.setAdapter(chatAdapter);
        // Copies RoomActivity.chatGroups, so appending the tip does not change the shared list.
        List<GroupChatDo> list = new ArrayList<>(RoomActivity.chatGroups);
        if (MCUtil.shouldShowRoomTips()) {
            // The tip message is built locally and never sent through the conversation. It is also
            // added to the voice chat fragment.
            GroupChatDo chatDo = new GroupChatDo();
            GroupChatUser u = new GroupChatUser();
            u.setUserId(1L);
            chatDo.setUser(u);
            chatDo.setType(ChatType.TEXT.getType());
            ChatTextDo textDo = new ChatTextDo();
            textDo.setText(roomActivity.getString(R.string.room_activity_tips));
            chatDo.setBody(JsonUtil.Object2Json(textDo));
            list.add(chatDo);
            roomActivity.getVoiceChatFragment().addChatMessage(chatDo);
        }
        chatAdapter.setData(list);
        // Runs 200 ms after setData. It jumps to the last item only when there are more than 4,
        // e.g. 5 items scroll to position 4.
        recyclerview_msg.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = chatAdapter.getItemCount();
                if (count > 4) {
                    msgLayoutManager.scrollToPosition(count - 1);
                }
            }
        }, 200);

        //只在图片滑动时暂停加载图片，其他情况下都加载
        recyclerview_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Ensures pauseRequests runs once per gesture even though dragging is followed by
            // settling. Idle resets it.
            boolean shouldPauseGlide = true;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://静止，没有滚动
                        // An empty list also counts as at the bottom, because both sides are -1.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                            autoScroll = true;
                        } else {
                            autoScroll = false;
                        }
                        com.bumptech.glide.Glide.with(RoomMsgChatFragment.this.getContext()).resumeRequests();
                        shouldPauseGlide = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        autoScroll = false;
                        if (shouldPauseGlide) {
                            com.bumptech.glide.Glide.with(RoomMsgChatFragment.this.getContext()).pauseRequests();
                            shouldPauseGlide = false;
                        }
                        // Only a drag closes the input panels. Settling leaves them as they are.
                        hideInputPanels();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        autoScroll = false;
                        if (shouldPauseGlide) {
                            com.bumptech.glide.Glide.with(RoomMsgChatFragment.this.getContext()).pauseRequests();
                            shouldPauseGlide = false;
                        }
                        break;
                }
            }


        });

        inputPanelHelper = new InputPanelHelper(roomActivity, resizeLayout);
        inputPanelHelper.setListener(new InputPanelHelper.InputPanelListener() {

            @Override
            public void onSoftInputHeightChanged(int softKeyboardHeight) {

            }

            @Override
            public void onSoftInputShown() {
                gv_emoticon.setVisibility(View.GONE);
                layout_more.setVisibility(View.GONE);
                // When the keyboard appears it replaces the emoticon and more panels, and
                // layout_click becomes the tap-to-close area.
                layout_click.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftInputHidden() {
                roomActivity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                layout_click.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initData() {
        setupEmoticons();
        // Called before any loading begins.
        endRefresh();
        if(AppGlobals.currentRoom!=null){
            GroupModel g = AppGlobals.currentRoom.getGroup();
            if (g != null) {
                // The conversation exists only when the current room has a group. onDestroy checks
                // for null because of this.
                conversation = new ChatConversation(this, g.getGroupId() + "", TIMConversationType.Group);
                conversation.loadMessages();
            }
            if(AppGlobals.currentRoom.getUser()!=null){

            }
        }
    }


    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {

    }

    public void showChatTab() {
        if (layout_chat.getVisibility() == View.GONE) {
            tab_chat.setBackgroundResource(R.drawable.bg_room_chat_tab_left_p);
            tab_online.setBackgroundResource(R.drawable.bg_room_chat_tab_right_n);
            layout_chat.setVisibility(View.VISIBLE);
            recyclerview_refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released in onDestroy rather than onDestroyView, so it lives as long as the fragment.
        if(conversation!=null){
            conversation.release();
        }
    }

    public void endRefresh() {
        // Guarded because the field is null after unbind.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    /**
     * 隐藏 输入面板
     */
    public void hideInputPanels() {
        // isShown also requires visible parents, so hidden panels inside a hidden parent are left
        // as they are. The keyboard is always hidden.
        if (layout_click.isShown())
            layout_click.setVisibility(View.GONE);
        if (gv_emoticon.isShown())
            gv_emoticon.setVisibility(View.GONE);
        if (layout_more.isShown())
            layout_more.setVisibility(View.GONE);
        inputPanelHelper.hideSoftInput();
    }

    private GroupChatUser createCurrentUser() {
        // Takes a fresh snapshot of the current user for each message sent.
        GroupChatUser us = new GroupChatUser();
        us.setUserId(AppGlobals.getCurrentUser().getUserId());
        us.setNick(AppGlobals.getCurrentUser().getNick());
        us.setFace(AppGlobals.getCurrentUser().getFace());
        us.setSex(AppGlobals.getCurrentUser().getSex());
        us.setLevelPrivilegeModel(AppGlobals.getLevelPrivilege());
        return us;
    }

    private void sendText(String msg) {
        GroupChatDo message = new GroupChatDo();
        message.setUser(createCurrentUser());
        message.setType(ChatType.TEXT.getType());
        GroupChatTextDo body = new GroupChatTextDo();
        body.setText(msg);
        message.setBody(body);
        String json = JsonUtil.Object2Json(message);
        TIMMessage timMessage = RoomManager.getInstance().createMessage(json);
        // Input is cleared only when a message was created. Otherwise the text stays so it can be
        // sent again.
        if (timMessage != null) {
            conversation.sendMessage(timMessage);
            mEditTextContent.setText("");
        }
    }

    private void uploadImage(String url) {
        ImageUploadTask uploadTask = new ImageUploadTask(roomActivity);
        uploadTask.uploadImage(url);
    }

    public void sendImage(String url) {
        GroupChatDo message = new GroupChatDo();
        message.setUser(createCurrentUser());
        message.setType(ChatType.IMAGE.getType());
        GroupChatImageDo body = new GroupChatImageDo();
        body.setImgUrl(url);
        message.setBody(body);
        String json = JsonUtil.Object2Json(message);
        TIMMessage timMessage = RoomManager.getInstance().createMessage(json);
        if (timMessage != null) {
            // Unlike sendText, this does not touch the input box.
            conversation.sendMessage(timMessage);
        }
    }

    @Override
    public void onMessageAdded(GroupChatDo message) {
        // A null message only refreshes the adapter. Types outside the four listed are dropped.
        if (message == null) {
            chatAdapter.notifyDataSetChanged();
            return;
        }
        ChatType type = ChatType.getType(message.getType());
        if (type != null) {
            switch (type) {
                case TEXT:
                    addMessage(message);
                    break;
                case IMAGE:
                    addMessage(message);
                    break;
                case GIFT:
                    addMessage(message);
                    break;
                case SUPERTEXT:
                    addMessage(message);
                    break;
            }
        }
    }

    @Override
    public void onMessageSent(int messageCode, String message, TIMMessage msg) {

    }

    private void addMessage(GroupChatDo msg) {
        if (msg == null) {
            return;
        }
        chatAdapter.addLastItem(msg);
        if (autoScroll) {
            msgLayoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    public void setOnlineMembers(List<GroupMemberModel> members) {
        // A null or empty list leaves the adapter and the shown person count unchanged.
        if (members != null && members.size() > 0) {
            if(members.get(0)!=null&&AppGlobals.currentRoom!=null&&members.get(0).getUser()!=null&&AppGlobals.currentRoom.getGroup() != null){
                // Shows the host-leave marker when the first listed member is the group's owner.
                roomActivity.getVoiceChatFragment().setHostLeaveVisible((members.get(0).getUser().getUserId() == AppGlobals.currentRoom.getGroup().getUserId()));//列表首位是否为房主
            }
            memberAdapter.setData(members);
            roomActivity.updatePersonCount(members.size());

        }
    }

    public void stopLoading() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        // Reloads the member list from offset 0, using the same call as the online tab.
        if(AppGlobals.currentRoom!=null&&AppGlobals.currentRoom.getGroup() != null){
            new RoomMemberListTask(this).loadMembers(AppGlobals.currentRoom.getGroup().getGroupId(), AppGlobals.currentRoom.getGroup().getUserId(), 0);
        }
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        // Always returns false.
        return false;
    }

    BGAOnRVItemClickListener onlineItemListener = new BGAOnRVItemClickListener() {
        @Override
        public void onRVItemClick(ViewGroup parent, View view, int position) {
            // A position of -1 has no item and is ignored.
            if(position!=-1){
                GroupMemberModel item = memberAdapter.getItem(position);
                if (item != null && item.getUser() != null) {
                    PersonInfoActivity.start(roomActivity, item.getUser().getUserId());
                }
            }
        }
    };

    private com.luck.picture.lib.model.b.a pictureListener = new com.luck.picture.lib.model.b.a() {
        @Override
        public void a(List<LocalMedia> list) {
            if (list != null) {
                // Only the first selected item's compressed path is uploaded. The progress dialog
                // is shown before the upload starts.
                roomActivity.showProgressDialog(roomActivity);
                String path = list.get(0).getCompressPath();
                uploadImage(path);
            }
        }
    };
}
