/*
 * Lists the current room's members so one can be picked and passed to HugUserTask, with a text box
 * that filters the list by nickname. onCreate binds views, makes the status bar transparent, draws
 * a blurred header from the current room's user, then wires the list and starts a refresh that
 * asks RoomMemberListTask for page 1. setMembers keeps the full list in members and shows it. Each
 * text change shows either a filtered copy or the full list. A tap uses the adapter's current row
 * together with the "index" extra.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaeger.library.StatusBarUtil;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.HugUserAdapter;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.task.HugUserTask;
import com.ixteren.bo.task.RoomMemberListTask;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HugUserActivity extends BaseActivity implements BGAOnRVItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.image_bg)
    ImageView image_bg;
    @Bind(R.id.editText)
    TextView editText;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;

    @OnClick(R.id.back)
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hug_user);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        initHeader();
        initList();
    }

    private void initHeader() {

        // The toolbar is transparent and the title white, so the blurred image behind them is what
        // shows.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        title_name.setText("抱用户上麦");
        title_name.setTextColor(getResources().getColor(R.color.white));

        // Both checks come before getFace and getSex are called. Without a room or user, image_bg
        // is left as the layout set it.
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getUser() != null) {
            GlideImageUtil.setBlurImage(this, null, AppGlobals.currentRoom.getUser().getFace(),
                    image_bg, MCUtil.getDefaultHead(AppGlobals.currentRoom.getUser().getSex()));
        }

    }

    private HugUserAdapter adapter;
    /**
     * Full list from the last load. filterMembers reads it and builds a new list, so the search
     * never changes it.
     */
    private List<GroupMemberModel> members;

    private void initList() {

        // Starts as an empty list until setMembers replaces it.
        members = new ArrayList<>();

        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, this);
        recyclerview_refresh.setIsShowLoadingMoreView(false);

        adapter = new HugUserAdapter(recyclerview, this);

        adapter.setOnRVItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);


        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);

        recyclerview_refresh.setIsShowLoadingMoreView(false);
        beginRefresh();

        // The watcher is added only after the adapter exists, because afterTextChanged writes into
        // it.
        editText.addTextChangedListener(searchWatcher);
    }

    public void beginRefresh() {
        if (recyclerview_refresh != null) {
            recyclerview_refresh.a();
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty text goes through filterMembers, even spaces alone. With spaces only,
            // the trimmed keyword is blank and filterMembers returns the full list.
            if (editable.length() > 0) {
                adapter.setData(filterMembers());
            } else if (editable.length() <= 0 || StringUtil.isBlank(editable.toString())) {
                // This is reached only when the text is empty, and it restores the full list.
                adapter.setData(members);
            }
        }
    };

    private List<GroupMemberModel> filterMembers() {
        List<GroupMemberModel> filterMembers;

        // Falls back to members itself, which may be empty, when nothing is loaded or the trimmed
        // keyword is blank.
        if (this.members != null && this.members.size() > 0 && !StringUtil.isBlank(editText.getText().toString().trim())) {
            filterMembers = new ArrayList<>();
            for (GroupMemberModel member : this.members) {
                // The trimmed nickname is matched against the trimmed keyword.
                String nick = member.getUser().getNick().trim();

                // 符合搜索关键字的成员加入到新列表中
                if (matchesKeyword(nick)) {
                    filterMembers.add(member);
                }
            }

            return filterMembers;

        } else {
            return this.members;
        }
    }

    // 关键字的每个后缀都包含在 s 中才算匹配
    private boolean matchesKeyword(String s) {
        // For the keyword "ab", this checks "ab" and then "b". The nickname "cab" contains both
        // and matches; "ba" fails on "ab" and returns false at once.
        for (int i = 0; i < editText.getText().toString().trim().length(); i++) {
            boolean result = s.contains(getKeyword().substring(i));
            if (!result) return false;
        }
        return true;
    }

    public String getKeyword() {
        return editText.getText().toString().trim();
    }

    public void setMembers(List<GroupMemberModel> members) {
        // Replaces the source list and shows it unfiltered, even if the search box still holds
        // text.
        this.members = members;

        adapter.setData(members);
    }

    public void endRefresh() {
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }


    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {

        // getItem reads the adapter's current data, which may be the filtered list, so position
        // refers to the visible row.
        GroupMemberModel model = adapter.getItem(position);

        if (model != null && model.getUser() != null) {

            // The "index" extra defaults to 0 when absent. AppGlobals.currentRoom and its group
            // are used here without a null check.
            new HugUserTask(this).hugUser(AppGlobals.currentRoom.getGroup().getGroupId(),
                    getIntent().getIntExtra("index", 0), model.getUser().getUserId());

        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

        // Requests page 1 of the current room's members, passing the group id and the group's user
        // id.
        new RoomMemberListTask(this).loadMembers(AppGlobals.currentRoom.getGroup().getGroupId(),
                AppGlobals.currentRoom.getGroup().getUserId(), 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Loading more is not handled here; the method only returns false.
        return false;
    }

}
