/*
 * Edits the current room's name, topic, description and a single tag, then hands them to
 * UpdateRoomTask. onCreate binds the views, attaches one shared TextWatcher to the three inputs
 * for length counters, and loadGroupInfo fills the inputs and tag list from
 * AppGlobals.currentRoom. The tag choice is kept in selectedTagId and selectedTagView, which are
 * written both while tags are drawn and when a tag is tapped. Save builds a new GroupModel for the
 * task. finishEdit copies name, topic and description back onto the global group, sets RESULT_OK
 * and closes the screen.
 */
package com.ixteren.bo.activity;

import android.content.Intent;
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

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.task.UpdateRoomTask;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间资料编辑页面
 */
public class RoomSettingActivity extends BaseActivity {

    @Bind(R.id.ed_room_name)
    EditText ed_room_name;
    @Bind(R.id.num_room_name)
    TextView num_room_name;
    @Bind(R.id.ed_room_talk)
    EditText ed_room_talk;
    @Bind(R.id.num_room_talk)
    TextView num_room_talk;
    @Bind(R.id.ed_room_explain)
    EditText ed_room_explain;
    @Bind(R.id.num_room_explain)
    TextView num_room_explain;
    @Bind(R.id.tag_view)
    TagFlowLayout tag_view;

    /**
     * Holds the values from the last save; finishEdit reads it and does nothing while it is null.
     */
    private GroupModel editedGroup;

    /**
     * Started for a result with request code 100, so the caller can react to the RESULT_OK set in
     * finishEdit.
     */
    public static void start(BaseActivity activity) {
        activity.startActivityForResult(new Intent(activity, RoomSettingActivity.class), 100);
    }

    @OnClick({R.id.save, R.id.back})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.save:
                //保存
                String roomName = ed_room_name.getText().toString();
                // A blank name skips the whole save and shows no message.
                if (!StringUtil.isBlank(roomName)) {
                    editedGroup = new GroupModel();
                    if (AppGlobals.currentRoom != null)
                        editedGroup.setGroupId(AppGlobals.currentRoom.getGroup().getGroupId());
                    editedGroup.setName(roomName);
                    editedGroup.setTopic(ed_room_talk.getText().toString());
                    editedGroup.setDescribe(ed_room_explain.getText().toString());
                    // -1 means no tag is picked, and then no tag list is set on the edited group;
                    // otherwise exactly one tag id is sent.
                    if (selectedTagId != -1) {
                        //设置标签
                        List<TagModel> tagModels = new ArrayList<>();
                        TagModel tagModel = new TagModel();
                        tagModel.setTagId(selectedTagId);
                        tagModels.add(tagModel);
                        editedGroup.setTagModels(tagModels);
                    }
                    new UpdateRoomTask(RoomSettingActivity.this).updateRoom(editedGroup);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting);
        ButterKnife.bind(this);
        // The watchers are added before loadGroupInfo calls setText, so the prefilled text already
        // updates the counters.
        initEditors();

        loadGroupInfo();
    }

    private void initEditors() {
        ((TextView) findViewById(R.id.title_name)).setText("编辑房间");
        ed_room_name.addTextChangedListener(textWatcher);
        ed_room_talk.addTextChangedListener(textWatcher);
        ed_room_explain.addTextChangedListener(textWatcher);
    }


    /**
     * Id of the highlighted tag, or -1 when none. It is set while drawing a tag the room already
     * has, or when a tag is tapped.
     */
    private int selectedTagId = -1;

    //记录前面选中的TextView
    private TextView selectedTagView = null;

    //加载标签，并在用户已经设置过标签的情况下设置选中状态
    private void loadGroupInfo() {
        // With no room or group loaded, the inputs stay empty and no tag adapter is set.
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
            ed_room_name.setText(AppGlobals.currentRoom.getGroup().getName());
            ed_room_talk.setText(AppGlobals.currentRoom.getGroup().getTopic());
            ed_room_explain.setText(AppGlobals.currentRoom.getGroup().getDescribe());

            // Tags come from AppGlobals.tagList, and onTagClick indexes the same list by position.
            tag_view.setAdapter(new TagAdapter<TagModel>(AppGlobals.tagList) {
                @Override
                public View getView(FlowLayout parent, final int position, TagModel tag) {
                    final TextView tv = (TextView) LayoutInflater.from(RoomSettingActivity.this).inflate(R.layout.include_tag,
                            tag_view, false);
                    tv.setText(tag.getTagName());
                    tv.setBackgroundResource(R.drawable.room_tag_uncheck_bg);
                    tv.setTextColor(getResources().getColor(R.color.room_tag_text));

                    //设置已经选中的标签
                    if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null && AppGlobals.currentRoom.getGroup().getTagModels() != null) {
                        List<TagModel> tagModels = AppGlobals.currentRoom.getGroup().getTagModels();
                        int tagSize = tagModels.size();
                        for (int i = 0; i < tagSize; i++) {
                            if (tagModels.get(i).getTagId() == tag.getTagId()) {
                                selectedTagId = tag.getTagId();
                                selectedTagView = tv;
                                tv.setBackgroundResource(R.drawable.room_tag_checked_bg);
                                tv.setTextColor(getResources().getColor(R.color.room_tag_check_text));
                            }
                        }
                    }
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(ScreenUtil.dip2px(RoomSettingActivity.this, 14), ScreenUtil.dip2px(RoomSettingActivity.this, 5),
                            ScreenUtil.dip2px(RoomSettingActivity.this, 14), ScreenUtil.dip2px(RoomSettingActivity.this, 5));
                    return tv;
                }
            });

            tag_view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The previous tag's look is reset first, so only one tag appears checked at a
                    // time.
                    if (selectedTagView != null) {
                        selectedTagView.setTextColor(getResources().getColor(R.color.room_tag_text));
                        selectedTagView.setBackgroundResource(R.drawable.room_tag_uncheck_bg);
                    }
                    selectedTagView = (TextView) view;
                    selectedTagView.setTextColor(getResources().getColor(R.color.room_tag_check_text));
                    selectedTagView.setBackgroundResource(R.drawable.room_tag_checked_bg);
                    // The id is read by position from AppGlobals.tagList, the same list the
                    // adapter draws.
                    selectedTagId = AppGlobals.tagList.get(position).getTagId();
                    return true;
                }
            });
        }
    }

    /**
     * One watcher serves all three inputs; afterTextChanged tells them apart by comparing the
     * Editable with each input's editable by identity.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Limits: description 20 characters, topic 15, name 15.
            if (s == ed_room_explain.getEditableText()) {
                updateCounter(num_room_explain, s.length(), 20);
            } else if (s == ed_room_talk.getEditableText()) {
                updateCounter(num_room_talk, s.length(), 15);
            } else if (s == ed_room_name.getEditableText()) {
                updateCounter(num_room_name, s.length(), 15);
            }
        }
    };

    /**
     * Within the limit it writes "current/max", so 12 characters with max 15 shows "12/15". Past
     * the limit it clears the label and passes the count and "/max" to StringUtil.setSpanText with
     * red; 18 characters gives "18" and "/15". The limit is only displayed: the text is not cut,
     * and save does not check it.
     */
    private void updateCounter(TextView counter, int current, int max) {
        if (current <= max) {
            counter.setText(current + "/" + max);
        } else {
            counter.setText("");
            StringUtil.setSpanText(counter, "", "" + current, "/" + max, getResources().getColor(R.color.red));
        }
    }

    public void finishEdit() {
        // Needs both a loaded global group and an earlier save; otherwise the screen stays open.
        if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null && editedGroup != null) {
            GroupModel oldGroupModel = AppGlobals.currentRoom.getGroup();
            // Only name, topic and description are copied back; the tag is not.
            oldGroupModel.setName(editedGroup.getName());
            oldGroupModel.setTopic(editedGroup.getTopic());
            oldGroupModel.setDescribe(editedGroup.getDescribe());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp requests registered under this activity as tag when the screen is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
