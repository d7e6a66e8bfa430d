/*
 * Screen for creating a room. The user types a room name, with a live length counter against 15,
 * or fills it with a random slogan. They pick one tag from a flow layout backed by
 * AppGlobals.tagList, then tap create, which checks both inputs and passes the name and tag id to
 * CreateRoomTask. Tag clicks update tagId and selectedTagView, which createRoom and later clicks
 * read. A receiver registered in onCreate closes the screen when the enter-room-success broadcast
 * arrives, and onDestroy unregisters it and cancels HTTP work tagged with this activity.
 */
package com.ixteren.bo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.task.CreateRoomTask;
import com.ixteren.bo.util.NumericUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建房间界面
 */
public class RoomCreateActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields in onCreate, so they are null before bind runs.
     */
    @Bind(R.id.ed_room_name)
    EditText ed_room_name;
    @Bind(R.id.num_room_name)
    TextView num_room_name;
    @Bind(R.id.tag_view)
    TagFlowLayout tag_view;

    //房间标签
    int tagId = 0;

    //房间名
    String[] slogans = {
            "休闲时光，逗你一乐",
            "曝光一些极品，务必把持住三观",
            "晒出你的照片，你的故事",
            "任谁也难逃摊上情敌这样的事",
            "人生多烦恼 ，卖萌就会好",
            "结婚是件幸福的事，也是件麻烦的事",
            "把内心最柔情的话写成记忆",
            "文艺青年聚集地",
            "大家都来吐槽最新的热点",
            "愿情话终有主，你我不孤独",
            "今天没吃药，出来说点疯言疯语",
            "天天给你正能量",
            "私密悄悄话",
            "有一种男朋友叫别人的男朋友",
            "爱你就好像呼吸理所当然",
            "城市已悄悄入睡，谁来听我说",
            "假如生活欺骗了你",
            "如果时光倒流，你愿回到什么时候",
            "未说出口的情话我在这里倾听",
            "离开的人越来越多，留下的越重要"
    };
    /**
     * Holds the indices 0 to slogans.length-1, filled by initSlogans. Shuffling them gives a
     * random slogan without touching the array.
     */
    List<Integer> sloganIndices = new ArrayList();

    private int selectedIndex = -1;
    /**
     * Remembers the highlighted tag so the next click can restore its unchecked look. It is null
     * until the first click.
     */
    private TextView selectedTagView = null;

    @OnClick({R.id.back, R.id.btn_random_name, R.id.btn_create})
    public void Click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_random_name:
                // Shuffling the whole list and reading element 0 picks a random slogan, and the
                // same one can come up on consecutive presses. initSlogans must already have run,
                // or get(0) fails on an empty list.
                Collections.shuffle(sloganIndices);
                // setText also fires nameWatcher, so the counter refreshes for the slogan.
                ed_room_name.setText(slogans[sloganIndices.get(0)]);
                break;
            case R.id.btn_create:
                createRoom();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容视图布局
        setContentView(R.layout.activity_room_create);
        // Must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        // -- 初始化控件
        initViews();
        initSlogans();
        //注册receiver
        IntentFilter enterRoomSuccessFilter = new IntentFilter();
        enterRoomSuccessFilter.addAction("com.ixteren.bo.ENTER_ROOM_SUCCES");
        // From API 33, receivers registered at runtime must declare whether they are exported.
        // NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(enterRoomReceiver, enterRoomSuccessFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(enterRoomReceiver, enterRoomSuccessFilter);
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_name)).setText("新建房间");

        ed_room_name.addTextChangedListener(nameWatcher);

        // The adapter and the click handler both index AppGlobals.tagList by position, so the list
        // must not change while the screen is shown.
        tag_view.setAdapter(new TagAdapter<TagModel>(AppGlobals.tagList) {
            @Override
            public View getView(final FlowLayout parent, int position, TagModel tagModel) {
                TextView tv = (TextView) LayoutInflater.from(RoomCreateActivity.this).inflate(R.layout.include_tag,
                        tag_view, false);
                tv.setText(tagModel.getTagName());
                tv.setBackgroundResource(R.drawable.room_tag_uncheck_bg_c);
                tv.setTextColor(getResources().getColor(R.color.room_tag_text_c));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(ScreenUtil.dip2px(RoomCreateActivity.this, 14f),
                        ScreenUtil.dip2px(RoomCreateActivity.this, 5f),
                        ScreenUtil.dip2px(RoomCreateActivity.this, 14f),
                        ScreenUtil.dip2px(RoomCreateActivity.this, 5f));
                return tv;
            }
        });
        tag_view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedIndex = position;
                // Resets the previous tag before highlighting the new one, so only one tag looks
                // selected. Tapping the same tag resets it and then highlights it again, so it
                // stays selected.
                if (selectedTagView != null) {
                    selectedTagView.setTextColor(getResources().getColor(R.color.room_tag_text_c));
                    selectedTagView.setBackgroundResource(R.drawable.room_tag_uncheck_bg_c);
                }
                selectedTagView = (TextView) view;
                selectedTagView.setTextColor(getResources().getColor(R.color.room_tag_check_text_c));
                selectedTagView.setBackgroundResource(R.drawable.room_tag_checked_bg_c);

                // tagId stays 0 until a tag is clicked. createRoom relies on that to detect a
                // missing tag.
                tagId = AppGlobals.tagList.get(position).getTagId();
                return true;
            }
        });
    }

    private void initSlogans() {
        for (int i = 0; i < slogans.length; i++) {
            sloganIndices.add(i);
        }
    }

    private void createRoom() {
        String name = ed_room_name.getText().toString();
        // The name is checked first, so only one toast appears even when both inputs are missing.
        if (StringUtil.isBlank(name)) {
            showCustomToast("请输入房间名字");
        } else if (NumericUtil.isNullOr0(tagId)) {
            showCustomToast("请选择房间标签");
        } else {
            // Nothing here closes the screen. It closes only when the success broadcast reaches
            // enterRoomReceiver.
            CreateRoomTask createRoomTask = new CreateRoomTask(this);
            createRoomTask.createRoom(name, tagId);
        }
    }

    /**
     * 修改已输入的数字
     */
    private void updateNameCount(TextView txtNum, int total, int max) {
        // For example, 12 characters show "12/15". With 17, the text is cleared and "17" and "/15"
        // go to StringUtil.setSpanText with the red color.
        if (total <= max) {
            txtNum.setText(total + "/" + max);
        } else {
            txtNum.setText("");
            StringUtil.setSpanText(txtNum, "", (total + ""), ("/" + max), getResources().getColor(R.color.red));
        }
    }


    /**
     * 房间名改变监听
     */
    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Confirms that the changed text belongs to the name field before updating its
            // counter.
            if (s == ed_room_name.getEditableText()) {
                // 15 is only the displayed limit. This code does not stop longer input, which the
                // counter marks in red.
                updateNameCount(num_room_name, s.length(), 15);
            }
        }
    };
    /**
     * 进入房间成功广播
     */
    BroadcastReceiver enterRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixteren.bo.ENTER_ROOM_SUCCES")) {
                //进入房间
                RoomCreateActivity.this.finish();
            }
        }
    };

    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        // onCreate registers the receiver once, so a single unregister balances it. A second
        // unregister would throw IllegalArgumentException.
        unregisterReceiver(enterRoomReceiver);
    }
}
