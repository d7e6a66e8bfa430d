/*
 * Admin settings screen for the current room. Each resume hides the host row, the admin row and
 * the add-admin button, then asks RoomMemberListTask for the room's members. applyMembers binds
 * the creator and an admin into two MemberViewHolder rows. It shows the add button only when the
 * admin row did not become visible. Removing an admin goes through a confirm dialog and
 * SetAdminTask, and refreshAdminState then hides the admin row and restores the button. All room
 * data comes from AppGlobals.currentRoom.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.enums.GroupMemberType;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.task.RoomMemberListTask;
import com.ixteren.bo.task.SetAdminTask;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.util.List;

/**
 * 设置管理员
 */
public class RoomSetAdminActivity extends BaseActivity {

    /**
     * Uses a plain intent with no extras; the screen reads its room from AppGlobals.currentRoom.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RoomSetAdminActivity.class));
    }

    @Bind(R.id.layout_host)
    RelativeLayout layout_host;
    @Bind(R.id.layout_admin)
    RelativeLayout layout_admin;

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.btn_setting_admin)
    TextView btn_setting_admin;

    /**
     * Created once in initViews over the host and admin rows, then rebound whenever member data
     * arrives.
     */
    MemberViewHolder hostHolder;
    MemberViewHolder adminHolder;

    @OnClick({R.id.btn_setting_admin, R.id.back})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_setting_admin:
                RoomSetAdminListActivity.start((Context) this);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容视图布局
        setContentView(R.layout.activity_setting_admin);
        ButterKnife.bind(this);
        // -- 初始化控件
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        title_name.setText(getString(R.string.setting_admin));

        hostHolder = new MemberViewHolder(this, layout_host);
        adminHolder = new MemberViewHolder(this, layout_admin);
    }

    /**
     * Runs each time the screen comes back to the front, so the rows are reset and reloaded rather
     * than kept. If there is no current room or group, nothing loads and the rows and button stay
     * hidden.
     */
    protected void onResume() {
        super.onResume();
        hostHolder.hide();
        adminHolder.hide();
        btn_setting_admin.setVisibility(View.GONE);
        //加载成员，包括管理员信息
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
            // The arguments are the group id, the owner's user id and 0.
            new RoomMemberListTask(this).loadMembers(AppGlobals.currentRoom.getGroup().getGroupId(),
                    AppGlobals.currentRoom.getGroup().getUserId(), 0);
        }
    }

    /**
     * 获取成员，过滤
     */
    public void applyMembers(List<GroupMemberModel> members) {
        // A null list changes nothing, so the hidden state from onResume stays. Members are
        // scanned in order and each CREATOR or ADMIN match rebinds its row, so with two admins the
        // later one is shown. Other permissions are skipped.
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                GroupMemberModel groupMember = members.get(i);
                GroupMemberType type = GroupMemberType.getGroupMemberByType(groupMember.getPermiss());
                if (type != null) {
                    switch (type) {
                        case CREATOR://房主
                            hostHolder.bind(groupMember);
                            break;
                        case ADMIN://管理员
                            adminHolder.bind(groupMember);
                            break;
                    }
                }
            }
            //如果管理员不存在的话，显示添加按钮
            btn_setting_admin.setVisibility(adminHolder.isRowShown() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 刷新管理员状态
     */
    public void refreshAdminState() {
        // Hides the admin row and shows the add button, the same state applyMembers leaves when no
        // admin is found.
        adminHolder.hide();
        btn_setting_admin.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps one member row. Its avatar, nick, both role tags and delete button are found once in
     * initViews and rebound on each bind. The activity reference is used for image loading and for
     * the removal dialog.
     */
    class MemberViewHolder {
        private ImageView avatarView;
        private TextView nickView;
        private TextView hostTag;
        private TextView adminTag;
        private TextView deleteButton;
        private RelativeLayout rootLayout;
        private RoomSetAdminActivity activity;

        public MemberViewHolder(RoomSetAdminActivity activity, RelativeLayout layout) {
            super();
            this.activity = activity;
            this.rootLayout = layout;
            initViews();
        }

        private void initViews() {
            avatarView = (ImageView) rootLayout.findViewById(R.id.iv_head);
            nickView = (TextView) rootLayout.findViewById(R.id.tv_nick);
            hostTag = (TextView) rootLayout.findViewById(R.id.tv_identify_host);
            adminTag = (TextView) rootLayout.findViewById(R.id.tv_identify_admin);
            deleteButton = (TextView) rootLayout.findViewById(R.id.btn_delete);
        }

        /**
         * 显示成员的头像、昵称和身份
         */
        public void bind(GroupMemberModel groupMember) {
            // A null member, or one without a user, hides the whole row.
            if (groupMember != null && groupMember.getUser() != null) {
                final UserModel user = groupMember.getUser();
                //设置头像和昵称
                GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(),
                        avatarView, R.drawable.ic_gf_default_photo);
                nickView.setText(user.getNick());
                GroupMemberType type = GroupMemberType.getGroupMemberByType(groupMember.getPermiss());
                if (type != null) {
                    switch (type) {
                        case CREATOR://房主
                            hostTag.setVisibility(View.VISIBLE);
                            adminTag.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            // The creator row gets no delete action. Clearing the listener removes
                            // one left from an earlier ADMIN bind of this holder.
                            deleteButton.setOnClickListener(null);
                            break;
                        case ADMIN://管理员
                            hostTag.setVisibility(View.GONE);
                            adminTag.setVisibility(View.VISIBLE);
                            deleteButton.setVisibility(View.VISIBLE);
                            deleteButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Removal only follows confirmation. The cancel listener is
                                    // empty.
                                    activity.showConfirmDialog("确认移除该管理?", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //确认移除
                                            if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup()
                                                    != null) {
                                                // currentRoom is checked when confirm is tapped, not
                                                // when the row was bound. The arguments are the
                                                // group id, the member's user id and 2.
                                                new SetAdminTask(activity).setAdmin(AppGlobals.currentRoom
                                                        .getGroup().getGroupId(), user.getUserId(), 2);
                                            }
                                        }
                                    }, "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }
                            });
                            break;
                        // Both tags are hidden, but deleteButton keeps whatever visibility and
                        // listener it had before.
                        default://普通成员
                            hostTag.setVisibility(View.GONE);
                            adminTag.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    hostTag.setVisibility(View.GONE);
                    adminTag.setVisibility(View.GONE);
                }
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        }

        public void hide() {
            rootLayout.setVisibility(View.GONE);
        }

        public boolean isRowShown() {
            // isShown is true only when the row and all of its ancestors are visible and the row
            // is attached to a window. The row being VISIBLE on its own is not enough.
            return rootLayout.isShown();
        }
    }
}
