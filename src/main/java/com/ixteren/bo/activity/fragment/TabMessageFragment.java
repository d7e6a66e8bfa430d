package com.ixteren.bo.activity.fragment;

import android.content.BroadcastReceiver;
import android.os.Build;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;

import com.bumptech.glide.Glide;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.AppAdvertActivity;
import com.ixteren.bo.activity.CallRecordsActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.DynamicMessageActivity;
import com.ixteren.bo.activity.FriendActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.adapter.ConversationAdapter;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.enums.SystemUid;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.notify.MessageNotifier;
import com.ixteren.bo.task.UnreadChatTask;
import com.ixteren.bo.util.AdvertUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TabMessageFragment extends BaseLayoutFragment
        implements BGAOnRVItemClickListener, BGAOnRVItemLongClickListener {


    public MainActivity mainActivity;
    @Bind(R.id.back)
    TextView back;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;
    TextView callNumText;

    TextView adDescText;

    private ConversationAdapter adapter;

    private RelativeLayout callRecordsLayout;
    private View adHeaderView;
    private RelativeLayout adLayout;
    private View bannerView;

    private BroadcastReceiver messageReceiver;

    public TabMessageFragment() {
        super(R.layout.fragment_tab_message);
    }

    @Override
    protected void initViews() {
        mainActivity = (MainActivity) getActivity();
        back.setBackgroundResource(R.drawable.btn_friends);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendActivity.start(mainActivity, AppGlobals.getCurrentUser().getUserId(), 5);
            }
        });
        title_name.setText("消息");
        more.setBackgroundResource(R.drawable.btn_delete_message);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空聊天记录
                new AlertDialog(getContext()).builder().setMsgCenter().setMsg("确定删除所有消息?")
                        .setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TIMConversation conversation : adapter.getData()) {
                            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,
                                    conversation.getPeer());
                        }
                        adapter.clear();


                    }
                }).show();
            }
        });

        adapter = new ConversationAdapter(mainActivity, recyclerview);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnRVItemLongClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter.getHeaderAndFooterAdapter());
        bannerView = View.inflate(getContext(), R.layout.include_message_banner, null);
        adHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.message_adhead_view, null);
        adLayout = (RelativeLayout) adHeaderView.findViewById(R.id.rl_ad);
        adDescText = (TextView) adHeaderView.findViewById(R.id.tv_desc);
        callNumText = (TextView) bannerView.findViewById(R.id.tv_call_num);
        callRecordsLayout = (RelativeLayout) bannerView.findViewById(R.id.rl_call_records);
        callRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CallRecordsActivity.class);
                startActivity(intent);
            }
        });
        adapter.addHeaderView(bannerView);

        loadAdvert();

        adapter.addFooterView(View.inflate(getContext(), R.layout.include_space, null));
        // pause image loading while scrolling, resume when idle
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean resumeAllowed = true;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mainActivity).resumeRequests();
                        resumeAllowed = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (resumeAllowed) {
                            Glide.with(mainActivity).pauseRequests();
                            resumeAllowed = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (resumeAllowed) {
                            Glide.with(mainActivity).pauseRequests();
                            resumeAllowed = false;
                        }
                        break;
                }
            }
        })
        ;
    }

    @Override
    protected void initData() {
        mainActivity.refreshMessageFragment();

        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.ixteren.bo.RECEIVE_PRIVATE_MESSAGE") || action.equals("com.ixteren.bo.REFRESH_PRIVATE_MESSAGE")) {
                    mainActivity.refreshMessageFragment();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixteren.bo.RECEIVE_PRIVATE_MESSAGE");
        filter.addAction("com.ixteren.bo.REFRESH_PRIVATE_MESSAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(messageReceiver, filter);
        }


    }


    public void loadConversations() {

        Observable.just(TIMManager.getInstance().getConversationCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, List<TIMConversation>>() {
                    @Override
                    public List<TIMConversation> call(Long conversationCount) {
                        List<TIMConversation> list = new ArrayList<>();
                        for (long i = 0; i < conversationCount; i++) {
                            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
                            Log.d("ke", "get conversation. type: " + conversation.getType());
                            if (TIMConversationType.C2C.equals(conversation.getType())&&!conversation.getPeer().equals("admin")) {
                                list.add(conversation);
                            }
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<List<TIMConversation>>() {
                    @Override
                    public void call(List<TIMConversation> list) {
                        updateConversations(list);
                    }
                });
    }

    private void updateConversations(List<TIMConversation> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
        long unreadCount = 0;
        for (TIMConversation conversation : list) {
            unreadCount += conversation.getUnreadMessageNum();
        }
        mainActivity.setUnreadCount(unreadCount);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MessageNotifier.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            getContext().unregisterReceiver(messageReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setCallNumber(int count) {
        if (count == 0) {
            callNumText.setVisibility(View.INVISIBLE);
        } else {
            callNumText.setVisibility(View.VISIBLE);
            callNumText.setText("" + count);
        }
    }

    @Override
    public void onStart() {
        UnreadChatTask unreadTask = new UnreadChatTask(this);
        unreadTask.requestUnreadCount();
        super.onStart();
    }


    @Override
    protected void onVisible() {

    }

    /**
     * 加载广告
     */
    private void loadAdvert() {
        List<AdvertsModel> messageADs = AdvertUtil.getInstance().getMessageAD();

        if (messageADs == null || messageADs.size() == 0) return;


        adDescText.setText("【" + messageADs.get(0).getAppName() + "】" + messageADs.get(0).getDesc());

        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AppAdvertActivity.class);
                startActivity(intent);
            }
        });

        adapter.addHeaderView(adHeaderView);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (adapter.getItemCount() > 0) {
            TIMConversation conversation = adapter.getItem(position);
            long uid = Long.parseLong(conversation.getPeer());
            if(uid== SystemUid.DYNAMIC.getUserId()){
                conversation.setReadMessage();
                mainActivity.refreshMessageFragment();
                DynamicMessageActivity.launch(getContext());
            }else{
                ChatActivity.startChatForResult(getActivity(),uid,10086);
            }

        }
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, final int position) {
        Log.d("TAG", "总数=" + adapter.getItemCount() + "-----position=" + position);
        final TIMConversation conversation = adapter.getItem(position);
        //删除会话
        TextView nick = (TextView) itemView.findViewById(R.id.text_nick);
        new AlertDialog(getContext()).builder()
                .setMsg("确定删除与" + nick.getText().toString() + "的会话吗?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(conversation.getType(),
                                conversation.getPeer());
                        int currentPosition = adapter.getData().indexOf(conversation);
                        if (currentPosition >= 0) {
                            adapter.removeItem(currentPosition);
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
        return true;

    }

}
