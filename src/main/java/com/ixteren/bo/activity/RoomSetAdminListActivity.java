/*
 * Shows the current room's members so that one can be picked and made an admin. onCreate binds the
 * views, sets the title and a visible "完成" button, then sets this activity as the refresh layout's
 * delegate and calls loadData. The delegate callback a starts a RoomMemberListTask for the room in
 * AppGlobals.currentRoom, and showAdminList puts a member list into the adapter. Tapping a row
 * stores the member in selectedMember and marks only that position in checkedStates, which is
 * shared with AdminAdapter. Tapping 完成 sends a SetAdminTask for that member.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.AdminAdapter;
import com.ixteren.bo.task.RoomMemberListTask;
import com.ixteren.bo.task.SetAdminTask;
import com.ixteren.bo.enums.GroupMemberType;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.util.BGAUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置管理员列表页面
 */
public class RoomSetAdminListActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    private AdminAdapter adapter;
    /**
     * Keyed by list position; this same map object is handed to AdminAdapter in initRecyclerView,
     * and onRVItemClick updates it before notifying the adapter.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomSetAdminListActivity.class));
    }

    @OnClick({R.id.back, R.id.more})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // With no room or group loaded, the 完成 tap does nothing and shows no toast.
                if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
                    // 完成
                    if (selectedMember == null) {
                        showCustomToast("至少选择一个");
                        return;
                    }
                    // Sends the loaded group's id and the picked member's user id.
                    new SetAdminTask(RoomSetAdminListActivity.this).setAdmin(AppGlobals.currentRoom.getGroup().getGroupId(), selectedMember.getUser().getUserId(), 1);
                }
                break;
        }
    }

    /**
     * Last tapped member, set by onRVItemClick; while it is null the 完成 action stops at the toast.
     */
    GroupMemberModel selectedMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_admin_list);
        // Must run after setContentView so the views exist, and before initViews, which
        // dereferences the bound fields.
        ButterKnife.bind(this);

        initViews();
        initRecyclerView();
    }

    private void initViews() {
        title_name.setText(getString(R.string.setting_admin));
        more.setText("完成");
        more.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        recyclerview_refresh.setIsShowLoadingMoreView(false);

        // The adapter receives the shared checkedStates map so it can read each row's checked
        // flag.
        adapter = new AdminAdapter(recyclerview, this, checkedStates);
        adapter.setOnRVItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);

        recyclerview_refresh.setIsShowLoadingMoreView(false);
        // The first load goes through the refresh layout rather than starting the task directly.
        loadData();
    }

    public void loadData() {
        // Guarded because recyclerview_refresh is null before binding and is set to null by
        // unbind.
        if (recyclerview_refresh != null)
            recyclerview_refresh.a();
    }

    /**
     * Changes the given list in place: drops its first element, then drops the first member whose
     * permission equals the admin type, then marks every remaining position unchecked. Example:
     * [A, B(admin), C] becomes [B(admin), C] and then [C], and checkedStates gets 0→false. A null
     * list leaves the adapter unchanged.
     */
    public void showAdminList(List<GroupMemberModel> groupMemberModels) {
        if (groupMemberModels != null) {
            // 去掉列表第一项
            if (groupMemberModels.size() > 0)
                groupMemberModels.remove(0);

            //去除已有的管理员
            for (int i = 0; i < groupMemberModels.size(); i++) {
                GroupMemberModel memberModel = groupMemberModels.get(i);
                if (memberModel != null && memberModel.getPermiss() == GroupMemberType.ADMIN.getType()) {
                    groupMemberModels.remove(i);
                    // Stops at the first match, so this loop removes at most one entry.
                    break;
                }
            }

            // Writes false for keys 0 to size-1, matching the positions the adapter will show.
            for (int i = 0; i < groupMemberModels.size(); i++) {
                //默认不选中
                checkedStates.put(i, false);
            }
            adapter.setData(groupMemberModels);
        }
    }

    /**
     * Also called from a when no room group is loaded.
     */
    public void stopRefreshing() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        selectedMember = (GroupMemberModel) adapter.getItem(position);
        // Every entry is cleared first so that at most one position stays true. Example: tapping
        // row 2 after row 0 leaves {0:false, 1:false, 2:true}.
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            entry.setValue(false);
        }
        checkedStates.put(position, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
            new RoomMemberListTask(this).loadMembers(AppGlobals.currentRoom.getGroup().getGroupId(), AppGlobals.currentRoom.getGroup().getUserId(), 0);
        } else {
            stopRefreshing();
        }
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        return false;
    }
}
