/*
 * Shows a pull-to-refresh list of reward missions and records successful shares as completed
 * missions. Each onResume starts a refresh, whose callback clears the adapter and fires a
 * MissionListTask and a MissionRefreshTask. showNewMissions and appendMissions are public methods
 * that put rows into the adapter. A broadcast receiver registered in onCreate turns share outcomes
 * into toasts and, for the three success actions, submits the matching TaskEnum id through
 * MissionTask.
 */
package com.ixteren.bo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.MissionAdapter;
import com.ixteren.bo.task.MissionListTask;
import com.ixteren.bo.task.MissionRefreshTask;
import com.ixteren.bo.task.MissionTask;
import com.ixteren.bo.enums.TaskEnum;
import com.ixteren.bo.model.MissionModel;
import com.ixteren.bo.util.BGAUtil;

import java.util.List;

public class MissionActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.title_name)
    TextView title_name;

    private MissionAdapter missionAdapter;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;


    /**
     * Opens this screen from any Context; the intent carries no extras.
     */
    public static void start(Context c) {
        Intent intent = new Intent(c, MissionActivity.class);
        c.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_friend layout, which must contain the title, refresh and list ids
        // the binder requires.
        setContentView(R.layout.activity_friend);
        ButterKnife.bind(this);
        initViews();
        registerShareReceiver();
    }

    private void initViews() {
        title_name.setText("任务奖励");
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, MissionActivity.this);
        missionAdapter = new MissionAdapter(recyclerview, MissionActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MissionActivity.this,
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(missionAdapter);
        // Only pull-down refresh is used: the load-more view is hidden, and
        // onBGARefreshLayoutBeginLoadingMore declines by returning false.
        recyclerview_refresh.setIsShowLoadingMoreView(false);
    }

    /**
     * Every received action first dismisses the progress dialog. Successes show a toast and submit
     * the share mission, while cancel and fail only show a toast.
     */
    BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            dismissProgressDialog();
            switch (action) {
                case "com.ixteren.bo.SHARE_QZONE_SUCCESS":
                    showCustomToast("QQ空间分享成功");
                    submitTask(TaskEnum.QQ_SHARE.getUid());
                    break;
                case "com.ixteren.bo.SHARE_CANCEL":
                    showCustomToast("取消分享");
                    break;
                case "com.ixteren.bo.SHARE_FAIL":
                    showCustomToast("分享失败");
                    break;
                case "com.ixteren.bo.SHARE_WECHAT_SUCCESS":
                    showCustomToast("微信好友分享成功");
                    submitTask(TaskEnum.WX_SHARE.getUid());
                    break;
                case "com.ixteren.bo.SHARE_WECHATMOMENTS_SUCCESS":
                    showCustomToast("微信朋友圈分享成功");
                    submitTask(TaskEnum.WX_CIRCLE_SHARE.getUid());
                    break;
                default:
                    break;
            }
        }
    };

    private void registerShareReceiver() {
        IntentFilter sfilter = new IntentFilter();
        sfilter.addAction("com.ixteren.bo.SHARE_WECHATMOMENTS_SUCCESS");
        sfilter.addAction("com.ixteren.bo.SHARE_WECHAT_SUCCESS");
        sfilter.addAction("com.ixteren.bo.SHARE_QZONE_SUCCESS");
        sfilter.addAction("com.ixteren.bo.SHARE_FAIL");
        sfilter.addAction("com.ixteren.bo.SHARE_CANCEL");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareReceiver, sfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shareReceiver, sfilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        beginRefreshing();
    }

    public void showNewMissions(List<MissionModel> missions) {
        // Null or empty lists are ignored and the adapter is left as it is; addNewData is used
        // here for a fresh load.
        if (missions != null && missions.size() > 0) {
            missionAdapter.addNewData(missions);
        }

    }


    public void appendMissions(List<MissionModel> missions) {
        // Same rule as showNewMissions, but rows go through addMoreData.
        if (missions != null && missions.size() > 0) {
            missionAdapter.addMoreData(missions);
        }
    }

    public void beginRefreshing() {
        // Guarded because the field stays null until ButterKnife.bind has run.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    public void endRefreshing() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clears the rows before the two requests so their results are not added to the previous
        // list.
        missionAdapter.clear();
        new MissionListTask(this).requestMissions();
        new MissionRefreshTask(this).requestMissionList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * taskId is a TaskEnum uid chosen by the share receiver.
     */
    private void submitTask(int taskId){
        Log.d("TAG","taskId_back============"+taskId);
        new MissionTask(this).submitTask(taskId);
    }

}
