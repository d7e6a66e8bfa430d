/*
 * Shows and edits four offline-notice switches: a master switch plus dynamic, message and room
 * switches, the last three inside layout_sub. initViews ties each switch to a touch flag and a
 * position from 0 to 3, then requests the stored setting. showNotice applies a loaded model, and
 * toggleSwitch flips one switch by position. A user toggle reads all four switches into a model
 * and sends it with the position of the switch that changed.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.R;
import com.ixteren.bo.task.NoticeSettingTask;
import com.ixteren.bo.task.NoticeSwitchTask;
import com.ixteren.bo.model.OfflineNoticeModel;
import com.ixteren.bo.view.UISwitchButton;

public class SettingBroadcastActivity extends BaseActivity {

	/** 离线通知总开关  */
	@Bind(R.id.switch_broadcast_all) UISwitchButton switch_broadcast_all;
	/**
	 * Each touched flag is set on ACTION_DOWN and cleared after the next checked change, so only a
	 * user toggle of that switch submits. setChecked calls from showNotice and toggleSwitch are
	 * skipped while the flag is clear.
	 */
	boolean allTouched = false;

	@Bind(R.id.switch_broadcast_dynamic) UISwitchButton switch_broadcast_dynamic;
	boolean dynamicTouched = false;

	@Bind(R.id.switch_broadcast_message) UISwitchButton switch_broadcast_message;
	boolean messageTouched = false;

	@Bind(R.id.switch_broadcast_room) UISwitchButton switch_broadcast_room;
	boolean roomTouched = false;

	@Bind(R.id.layout_sub) LinearLayout layout_sub;
	@Bind(R.id.title_name) TextView title_name;

	public static void start(Context context) {
		Intent intent = new Intent(context, SettingBroadcastActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_broadcast);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		title_name.setText("离线通知");

		switch_broadcast_all.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					allTouched = true;
				}
				// Returning false lets the switch handle the touch and toggle itself.
				return false;
			}
		});
		switch_broadcast_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (allTouched) {
					// Position 0 marks the master switch. The switches below use 1 for dynamic, 2
					// for message and 3 for room, the same numbers toggleSwitch accepts.
					submitNotice(0);
					allTouched =false;
				}
			}
		});

		switch_broadcast_dynamic.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dynamicTouched = true;
				}
				return false;
			}
		});
		switch_broadcast_dynamic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (dynamicTouched) {
					submitNotice(1);
					dynamicTouched =false;
				}
			}
		});

		switch_broadcast_message.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					messageTouched = true;
				}
				return false;
			}
		});
		switch_broadcast_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (messageTouched) {
					submitNotice(2);
					messageTouched =false;
				}
			}
		});

		switch_broadcast_room.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					roomTouched = true;
				}
				return false;
			}
		});
		switch_broadcast_room.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (roomTouched) {
					submitNotice(3);
					roomTouched =false;
				}
			}
		});
		// Requested after all listeners are attached, while every touch flag is still false.
		new NoticeSettingTask(SettingBroadcastActivity.this).requestNotice();
	}

	public void showNotice(OfflineNoticeModel model) {
		// A null model leaves all switches unchanged.
		if (model != null) {
			switch_broadcast_all.setChecked(model.getAllSwitch() == 1 ? true : false);
			// The sub-switch layout is shown only when the master value is exactly 1. The master
			// switch's own listener does not change this visibility.
			setSubLayoutVisible(model.getAllSwitch() == 1 ? true : false);
			switch_broadcast_dynamic.setChecked(model.getDynamicSwitch() == 1 ? true : false);
			switch_broadcast_message.setChecked(model.getMessageSwitch() == 1 ? true : false);
			switch_broadcast_room.setChecked(model.getRoomSwitch() == 1 ? true : false);
		}
	}

	/**
	 * Flips the switch at position 0 to 3, and any other value changes nothing. Its setChecked
	 * submits again only if that switch's touch flag is set.
	 */
	public void toggleSwitch(int position) {
		if (position == 0) {
			switch_broadcast_all.setChecked(switch_broadcast_all.isChecked() ? false : true);
		}
		if (position == 1) {
			switch_broadcast_dynamic.setChecked(switch_broadcast_dynamic.isChecked() ? false : true);
		}
		if (position == 2) {
			switch_broadcast_message.setChecked(switch_broadcast_message.isChecked() ? false : true);
		}
		if (position == 3) {
			switch_broadcast_room.setChecked(switch_broadcast_room.isChecked() ? false : true);
		}
	}

	private void setSubLayoutVisible(boolean visible) {
		layout_sub.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Builds the request from the switches' current states, read after the change has happened.
	 * For example, with master on, dynamic off and message on, a user turning room off gives all
	 * 1, message 1, dynamic 0 and room 0, sent with position 3.
	 */
	private void submitNotice(int position) {

		OfflineNoticeModel model = new OfflineNoticeModel();
		// Checked maps to 1 and unchecked to 0, the same encoding showNotice reads.
		model.setAllSwitch(switch_broadcast_all.isChecked() ? 1  : 0);
		model.setMessageSwitch(switch_broadcast_message.isChecked() ? 1  : 0);
		model.setDynamicSwitch(switch_broadcast_dynamic.isChecked() ? 1  : 0);
		model.setRoomSwitch(switch_broadcast_room.isChecked() ? 1  : 0);

		new NoticeSwitchTask(this).saveSwitches(model, position);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.d("TAG", "----------------SettingBroadcastActivity  onDestroy");
	}

	/**
	 * back is the only bound click, so the id switch needs no default case.
	 */
	@OnClick({R.id.back})
	void onclick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}
