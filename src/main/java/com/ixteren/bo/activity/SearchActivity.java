/*
 * Searches rooms by the typed text and opens the one tapped. Tapping more trims the input and, if
 * it is not blank, starts a RoomSearchTask. showResults puts found rooms into the
 * RoomSearchAdapter behind the list, and tapping a row enters that room's group through
 * MCApplication. onDestroy cancels requests registered under this activity.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.RoomSearchAdapter;
import com.ixteren.bo.task.RoomSearchTask;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.ed_content)
    EditText ed_content;
    @Bind(R.id.list)
    ListView listView;

    private RoomSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initList();
        initEmptyState();
    }

    private void initList() {
        searchAdapter = new RoomSearchAdapter(this);
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(this);
    }

    private void initEmptyState() {

    }

    public void showResults(List<RoomModel> roomModels) {
        searchAdapter.setItems(roomModels);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.back, R.id.more})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // The input is trimmed first, so whitespace-only text counts as blank and shows
                // the "请输入房间号" toast instead of searching.
                if (StringUtil.isBlank(ed_content.getText().toString().trim())) {
                    showCustomToast("请输入房间号");
                } else {
                    // The text is read and trimmed again here, giving the same value the check
                    // used.
                    new RoomSearchTask(SearchActivity.this).searchRoom(ed_content.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row that has no room or no group does nothing.
        RoomModel roomModel = searchAdapter.getItem(position);
        if (roomModel != null && roomModel.getGroup() != null) {
            // Enters the room's group with an empty string as the third argument.
            MCApplication.getInstance().enterRoom(this, roomModel.getGroup().getGroupId(), "");
        }
    }
}
