/*
 * Shows the settings screen with its title, app version, cache size and say-hi switch, and routes
 * its clickable rows to update check, broadcast settings, blacklist, cache clearing and logout. A
 * touch flag separates user toggles of the switch from setChecked calls made by setSayHiState.
 * Only a user toggle sends a request, through toggleSayHi, and the value it sends depends on the
 * state last stored by setSayHiState.
 */
package com.ixteren.bo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.task.PostActionTask;
import com.ixteren.bo.task.SayHiSettingTask;
import com.ixteren.bo.task.SayHiSwitchTask;
import com.ixteren.bo.task.UpdateCheckTask;
import com.ixteren.bo.util.BreatUtil;
import com.ixteren.bo.util.DataCleanUtil;
import com.ixteren.bo.view.UISwitchButton;

public class SettingActivity extends BaseActivity {

	/** 打招呼开关  */
	@Bind(R.id.switch_broadcast_sayhi) UISwitchButton switch_broadcast_sayhi;
	/**
	 * Set on ACTION_DOWN on the switch and cleared once the next checked change has been handled.
	 */
	boolean touchedSwitch = false;
	/** 系统回复打招呼布局 */
	@Bind(R.id.layout_system_accost) RelativeLayout layout_system_accost;
	@Bind(R.id.title_name) TextView title_name;
	@Bind(R.id.text_memory) TextView text_memory;
	@Bind(R.id.text_new_version) TextView text_new_version;
	@Bind(R.id.tv_version) TextView tv_version;

	/**
	 * Stays null if the package lookup in initViews fails.
	 */
	public PackageInfo packageInfo;
	private final int onValue = 1;
	private final int offValue = 0;
	/** 1 = 开启打招呼, 0 = 关闭打招呼 */
	private int sayHiState;

	/**
	 * Starts FriendActivity from the given context, with no extras.
	 */
	public static void startFriendActivity(Context context) {
		Intent intent = new Intent(context, FriendActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		title_name.setText("设置");

		try {
			packageInfo = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			tv_version.setText(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		updateCacheSize();

		// Returning false leaves the touch unconsumed, so the switch still toggles itself after
		// the flag is set.
		switch_broadcast_sayhi.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchedSwitch = true;
				}
				return false;
			}
		});
		switch_broadcast_sayhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Without this flag, the setChecked call in setSayHiState would also send a switch
				// request.
				if (touchedSwitch) {
					toggleSayHi();
					touchedSwitch =false;
				}
			}
		});

		// 性别为 1 时不显示系统打招呼设置
		if (AppGlobals.getCurrentUser().getSex() != 1) {
			// Only this branch requests the current say-hi setting; the other branch hides the row
			// and makes no request.
			new SayHiSettingTask(this).requestSayHiSetting();
		} else {
			layout_system_accost.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the opposite of the stored state. For example, sayHiState 1 sends offValue 0, and any
	 * other stored value, including the default 0, sends onValue 1.
	 */
	private void toggleSayHi() {
	    if (sayHiState == 1) {
	        new SayHiSwitchTask(this).setSayHi(offValue);
	    } else {
	        new SayHiSwitchTask(this).setSayHi(onValue);
	    }
	}

	/**
	 * Any exception while measuring the cache is printed, and the label keeps its previous text.
	 */
	private void updateCacheSize() {
		try {
			//获取最新的缓存大小
			text_memory.setText(DataCleanUtil.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.d("TAG", "----------------Setting onDestroy");
	}

	@OnClick({R.id.back, R.id.btn_logout, R.id.layout_clear_cache, R.id.layout_check_update,
			R.id.layout_black, R.id.layout_broadcast})
	void onclick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.layout_check_update:
				new UpdateCheckTask(this).requestUpdateCheck();
				break;
			case R.id.layout_broadcast:
				SettingBroadcastActivity.start(this);
				break;
			case R.id.layout_clear_cache:
				// Clears the internal and external cache plus four app directories, then measures
				// again so the label shows what is left.
				DataCleanUtil.cleanInternalCache(this);
				DataCleanUtil.cleanExternalCache(this);
				DataCleanUtil.cleanCustomCache(AppGlobals.picDir);
				DataCleanUtil.cleanCustomCache(AppGlobals.apkDir);
				DataCleanUtil.cleanCustomCache(AppGlobals.voiceDir);
				DataCleanUtil.cleanCustomCache(AppGlobals.videoDir);
				updateCacheSize();
				break;
			case R.id.layout_black:
				BlackListActivity.start(this);
				break;
			case R.id.btn_logout:
				// Unsubscribes and fires PostActionTask before calling the inherited logout().
				BreatUtil.getInstance().unSubscrib();
				new PostActionTask().requestPost();
				logout();
				break;
		}
	}

	/**
	 * Stores the state and syncs the switch: only 1 (onValue) checks it. The checked change this
	 * causes is skipped unless touchedSwitch is set.
	 */
	public void setSayHiState(int state) {
	    sayHiState = state;
	    switch_broadcast_sayhi.setChecked(state == onValue);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("TAG", "----------------Setting onStart");
    }
}
