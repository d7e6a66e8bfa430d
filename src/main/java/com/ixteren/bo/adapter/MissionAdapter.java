/*
 * Shows the mission list: each MissionModel row gets a name, tip, reward text, progress count,
 * icon, and one of three state controls. Taps either claim a reward through TaskRewardTask or, for
 * unfinished missions, route through handleTask to a share action or a profile, edit or recharge
 * screen. getIconRes and handleTask both resolve the task id with TaskEnum.getTask and switch on
 * the result.
 */
package com.ixteren.bo.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonEditActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.enums.TaskEnum;
import com.ixteren.bo.model.MissionModel;
import com.ixteren.bo.task.TaskRewardTask;
import com.ixteren.bo.util.ShareUtil;

public class MissionAdapter extends BGARecyclerViewAdapter {
	/**
	 * Host activity; used as context for reward submission, sharing, progress dialogs and starting
	 * screens.
	 */
	private BaseActivity activity;

	public MissionAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_mission);
		this.activity = activity;
	}

	@Override
	protected void fillData(BGAViewHolderHelper viewHolderHelper, int position,
			Object model) {
		bindMission(viewHolderHelper, position, (MissionModel) model);
	}

	/**
	 * A null model returns before any view is touched.
	 */
	protected void bindMission(BGAViewHolderHelper holder, int position,
			final MissionModel model) {
		if (model == null)
			return;

		holder.setText(R.id.tv_mission_type, model.getTaskName());
		holder.setText(R.id.tv_tips, model.getTaskTip());
		holder.setText(R.id.tv_reward, model.getGoldDesc());
		// Progress shows done over total, e.g. 3 of 5 gives "3/5".
		holder.setText(R.id.tv_completion, String.format("%d/%d", model.getCountDegree(), model.getCount()));

		// 任务 类型
		holder.setImageResource(R.id.iv_mission_type, getIconRes(model.getTaskId()));
		// The two buttons and the completed image are toggled together from the state, so exactly
		// one is visible for states 0, 1 and 2.
		TextView btn_mission_get_reward = holder.getTextView(R.id.btn_mission_get_reward);
		TextView btn_mission_to_get = holder.getTextView(R.id.btn_mission_to_get);
		updateButtons(btn_mission_get_reward, btn_mission_to_get,
				holder.getImageView(R.id.iv_mission_completed), model.getState());
		// The model is stored on the button so the listener reads the row's current item, not one
		// captured from an earlier bind of a recycled view.
		btn_mission_get_reward.setTag(model);
		btn_mission_get_reward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 领取奖励
				MissionModel taskModel = (MissionModel) v.getTag();
				if (taskModel != null) {
					// A new TaskRewardTask is created on every tap and submitted with the task id.
					TaskRewardTask task = new TaskRewardTask(activity);
					task.submitTask(taskModel.getTaskId());
					Log.d("TAG", "================每日签到111===" + taskModel.getTaskId());
				}
			}
		});

		// The id is boxed to an Integer here; the listener's cast below depends on that type.
		btn_mission_to_get.setTag(model.getTaskId());
		btn_mission_to_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 去完成
				int taskId = (Integer) v.getTag();
				Log.d("TAG", "taskId=====================" + taskId);
				handleTask(taskId);
			}
		});
	}

	// state: 0 去完成, 1 领取奖励, 2 已完成
	private void updateButtons(TextView btnReward, TextView btnToFinish,
			ImageView imageDone, int state) {
		// A state outside 0 to 2 hides all three controls.
		btnToFinish.setVisibility((state == 0) ? View.VISIBLE
				: View.GONE);

		btnReward.setVisibility((state == 1) ? View.VISIBLE
				: View.GONE);

		imageDone.setVisibility((state == 2) ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Maps a task id to its icon; male and female variants share the same drawable. Returns 0 when
	 * the id matches no TaskEnum or a constant not listed here.
	 */
	private int getIconRes(int taskId) {
		int res = 0;
		TaskEnum task = TaskEnum.getTask(taskId);
		if (task != null) {
			switch (task) {
			case QQ_SHARE:
				res = R.drawable.icon_mission_share_qzone;
				break;
			case QQ_SHARE_Female:
				res = R.drawable.icon_mission_share_qzone;
				break;
			case WX_CIRCLE_SHARE:
				res = R.drawable.icon_mission_share_moments;
				break;
			case WX_CIRCLE_SHARE_Female:
				res = R.drawable.icon_mission_share_moments;
				break;
			case WX_SHARE:
				res = R.drawable.icon_mission_share_wechat;
				break;
			case WX_SHARE_Female:
				res = R.drawable.icon_mission_share_wechat;
				break;
			case TOP_UP:
				res = R.drawable.icon_mission_recharge;
				break;
			case EDIT_SIGN:
				res = R.drawable.icon_mission_edit_profile;
				break;
			case EDIT_SIGN_Female:
				res = R.drawable.icon_mission_edit_profile;
				break;
			case UPLOAD_FACE:
				res = R.drawable.icon_mission_update_avatar;
				break;
			case UPLOAD_FACE_Female:
				res = R.drawable.icon_mission_update_avatar;
				break;
			case UPLOAD_PHOTO:
				res = R.drawable.icon_mission_update_photos;
				break;
			case UPLOAD_PHOTO_Female:
				res = R.drawable.icon_mission_update_photos;
				break;
			case DAILY_SIGN:
				res = R.drawable.icon_mission_daily_sign_in;
				break;
			case EDIT_VOICE_SIGN_Female:
				res = R.drawable.voice_task_icon;
				break;
			default:
				break;
			}

		}
		return res;

	}

	/**
	 * Starts the action for an unfinished mission: share tasks show a progress dialog before
	 * calling ShareUtil, edit, avatar and voice tasks open PersonEditActivity.start8, recharge
	 * opens RechargeActivity, and photo tasks open the current user's profile. An id with no
	 * TaskEnum does nothing.
	 */
	private void handleTask(int taskId) {
		Log.d("TAG", "taskId================" + taskId);
		TaskEnum task = TaskEnum.getTask(taskId);
		if (task != null) {
			switch (task) {
			case QQ_SHARE:
				activity.showProgressDialog(activity);
				ShareUtil.getINSTANCE().shareQZone(activity);

				break;


			
			case QQ_SHARE_Female:
				activity.showProgressDialog(activity);
				ShareUtil.getINSTANCE().shareQZone(activity);

				break;
			case WX_CIRCLE_SHARE:
				activity.showProgressDialog(activity);
				ShareUtil.getINSTANCE().shareWechatMoments(activity);
				
				break;
			case WX_CIRCLE_SHARE_Female:
				activity.showProgressDialog(activity);
				ShareUtil.getINSTANCE().shareWechatMoments(activity);
				
				break;
			case WX_SHARE:
				activity.showProgressDialog(activity);
				ShareUtil.getINSTANCE().shareWechat(activity);
				break;
			case WX_SHARE_Female:
				activity.showProgressDialog(activity);
				ShareUtil.getINSTANCE().shareWechat(activity);
				break;
			case TOP_UP:
				activity.startActivity(new Intent(activity, RechargeActivity.class));
				break;
			case EDIT_SIGN:
				PersonEditActivity.start8(activity);
				break;
			case EDIT_SIGN_Female:
				PersonEditActivity.start8(activity);
				break;
			case UPLOAD_FACE:
				PersonEditActivity.start8(activity);
				break;
			case UPLOAD_FACE_Female:
				PersonEditActivity.start8(activity);
				break;
			case UPLOAD_PHOTO:
				// With no logged-in user the tap has no effect.
				if (AppGlobals.getCurrentUser() != null) {
					PersonInfoActivity.start(activity, AppGlobals.getCurrentUser().getUserId());
				}
				break;
			case UPLOAD_PHOTO_Female:
				if (AppGlobals.getCurrentUser() != null) {
					PersonInfoActivity.start(activity, AppGlobals.getCurrentUser().getUserId());
				}
				break;
			case DAILY_SIGN:
				// Daily sign-in only logs here; its reward path is the claim button.
				Log.d("TAG", "================每日签到");
				break;
			case EDIT_VOICE_SIGN_Female:
				PersonEditActivity.start8(activity);
			default:
				break;
			}
		}
	}
}
