/*
 * Read-only room details screen. refreshRoomInfo copies the group and owner from
 * AppGlobals.currentRoom into the bound views. It runs once in onCreate, and again when a result
 * with request code 100 and RESULT_OK comes back. The more button opens RoomSettingActivity.
 */
package com.ixteren.bo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 房间信息界面
 */
public class RoomInfoActivity extends BaseActivity {

    @Bind(R.id.title_name)
    TextView title_name;
    //topic
    @Bind(R.id.room_topic)
    TextView room_topic;
    //room_id
    @Bind(R.id.room_id)
    TextView room_id;
    @Bind(R.id.room_owner_face)
    ImageView room_owner_face;
    //host name
    @Bind(R.id.room_host_name)
    TextView room_host_name;
    //房间简介
    @Bind(R.id.room_explain)
    TextView room_explain;
    //更多
    @Bind(R.id.more)
    TextView more;

    @OnClick({R.id.back, R.id.more})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                RoomSettingActivity.start(this);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容视图布局
        setContentView(R.layout.activity_room_info);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since refreshRoomInfo writes into the bound views.
        refreshRoomInfo();
    }

    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Back finishes the screen. The method never calls super and returns false for every key, back
     * included.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            finish();
        }
        return false;
    }

    /**
     * 刷新房间信息界面
     */
    private void refreshRoomInfo() {
        // If the room, its group or its owner is missing, no view is touched and the layout's
        // defaults stay on screen.
        if (AppGlobals.currentRoom == null || AppGlobals.currentRoom.getGroup() ==
                null || AppGlobals.currentRoom.getUser() == null) {
            return;
        }
        // With no current user, more keeps its layout visibility. Otherwise it is shown only when
        // the current user's id equals the group's owner id.
        if (AppGlobals.getCurrentUser() != null) {
            more.setVisibility(AppGlobals.getCurrentUser().getUserId() == AppGlobals.currentRoom.getGroup()
                    .getUserId() ? View.VISIBLE : View.GONE);
        }

        UserModel user = AppGlobals.currentRoom.getUser();
        GroupModel room = AppGlobals.currentRoom.getGroup();

        title_name.setText(room.getName());
        room_host_name.setText(user.getNick());
        // room_toolbar_info takes the group id and the person count as its two format arguments.
        room_id.setText(getString(R.string.room_toolbar_info, room.getGroupId(), room.getPersons()));

        // Loads the owner's face as a circle, with a default head chosen by the owner's sex as the
        // fallback.
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), room_owner_face,
                MCUtil.getDefaultHead(user.getSex()));
        room_topic.setText(room.getTopic());
        room_explain.setText(room.getDescribe());
    }

    /**
     * 设置返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK re-reads currentRoom; every other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    refreshRoomInfo();
                    break;
            }
        }
    }
}
