/*
 * Sets up a screen with a text field and a pull-to-refresh list backed by a GroupMemberAdapter2,
 * then starts a refresh on the layout as soon as the list is wired. The back view, reached through
 * the binder's debounced listener, closes the screen.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.GroupMemberAdapter2;
import com.ixteren.bo.util.BGAUtil;

public class MusicSearchActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.editText)
    TextView editText;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;
    private GroupMemberAdapter2 musicAdapter;

    @OnClick(R.id.back)
    public void Click(View view) {
        switch (view.getId()) {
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
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);
        initList();
        // Runs after initList so the delegate, adapter and layout manager are in place before a
        // refresh begins.
        loadData();
    }

    private void initList() {
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, MusicSearchActivity.this);
        musicAdapter = new GroupMemberAdapter2(recyclerview, MusicSearchActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MusicSearchActivity.this,
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(musicAdapter);
    }

    private void loadData() {
        beginRefreshing();
    }

    public void beginRefreshing() {
        // Null-checked because the field is set only by ButterKnife.bind.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

}
