/*
 * Binds room member entries into item_room_online rows: avatar, sex icon, nick and grade from the
 * member's user, a btn_T button, and role and state badges chosen from the member's permission.
 * Whether btn_T shows depends on shared state: AppGlobals.currentRoom, the current user and
 * RoomVoiceChatFragment.isAdmin. Pressing it runs MuteUserTask for the room's group and the tagged
 * user, and on success removes that member from the adapter's data.
 */
package com.ixteren.bo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.enums.GroupMemberType;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task.MuteUserTask;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;

/**
 * 群成员列表
 */
public class GroupMemberAdapter extends BGARecyclerViewAdapter<GroupMemberModel> {

	
	private BaseActivity activity;

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position,
			GroupMemberModel model) {
		bindGroupMemberItem(helper, position, model);
	}

	public GroupMemberAdapter(RecyclerView recyclerView,BaseActivity activity) {
		super(recyclerView, R.layout.item_room_online);
		this.activity=activity;
	}

	protected void bindGroupMemberItem(BGAViewHolderHelper holder, final int position,
			final GroupMemberModel groupMemberModel) {
		UserModel user = groupMemberModel.getUser();
		// A member without a user skips all binding, badges included.
		if (user != null) {
			GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), user.getFace(),
					holder.getImageView(R.id.head), MCUtil.getDefaultHead(user.getSex()));
			// Sex 1 gets the boy icon; any other value gets the girl icon.
			holder.getImageView(R.id.sex).setImageResource(user.getSex() == 1 ? R.drawable.icon_per_sex_boy : R.drawable.icon_per_sex_girl);
			holder.getTextView(R.id.nick).setText(user.getNick());
			holder.getTextView(R.id.level).setText(activity.getString(R.string.user_grade, user.getGrade()));

			// 房主 或者管理员 才显示 T人按钮
			final TextView tButView = holder.getTextView(R.id.btn_T);
			// btn_T shows only when a room and group exist, the listed user is not the group
			// owner, and either the current user owns the group or is an admin viewing someone
			// other than themselves. For example, an admin sees it on another member's row, but
			// the owner's row never shows it.
			if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null
					&& (AppGlobals.currentRoom.getGroup().getUserId() != user.getUserId()) &&
					(((AppGlobals.currentRoom.getGroup().getUserId() == AppGlobals.getCurrentUser().getUserId()) ||
					(RoomVoiceChatFragment.isAdmin&&user.getUserId() != AppGlobals.getCurrentUser().getUserId()))
					)) {
				tButView.setVisibility(View.VISIBLE);
				// The user is stored as the tag so the click handler reads it from the view at
				// click time.
				tButView.setTag(user);
				tButView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UserModel muteUserModel = (UserModel) v.getTag();						
						if (muteUserModel != null && AppGlobals.currentRoom != null
								&& AppGlobals.currentRoom.getGroup() != null) {
							MuteUserTask muteUserTask = new MuteUserTask(activity);
							muteUserTask.setTaskListener(new BaseTask.TaskListener() {
								
								@Override
								public void doSuccess(Object result, String _id) {
									removeItemAfterTask((ViewResult) result, _id);									
								}

								public void removeItemAfterTask(ViewResult viewResult,String _id) {					
									// Looks up the member's current index instead of the bound
									// position, since earlier removals can shift rows; if the
									// member is already gone the index is -1 and nothing is
									// removed.
									int currentPosition = getData().indexOf(groupMemberModel);
									if (currentPosition >= 0) {
										removeItem(currentPosition);
									}
								}
								
								@Override
								public void doFial(ViewResult result, String _id) {
								}
								
								@Override
								public void doAfter() {
									
								}
							});
							muteUserTask.muteUser(AppGlobals.currentRoom.getGroup().getGroupId(), muteUserModel.getUserId());
						}

					}
				});
			} else {
				tButView.setVisibility(View.GONE);
				// The listener is cleared so a recycled row cannot start a task for an earlier
				// member.
				tButView.setOnClickListener(null);
			}
                       
            // An unknown permission yields null, and the role and state views are then left as
            // they were.
            GroupMemberType groupType = GroupMemberType.getGroupMemberByType(groupMemberModel.getPermiss());
            
            if(groupType !=null) { 
            	TextView roleView=holder.getTextView(R.id.identify);
            	TextView stateView=holder.getTextView(R.id.state);
            	switch (groupType) {
				case CREATOR:
					// Creators get the red role badge and no state label. Admins get the green
					// badge and members get no badge; both show the state label only when state is
					// 1.
					stateView.setVisibility(View.GONE);
					roleView.setVisibility(View.VISIBLE);
					roleView.setBackgroundResource(R.drawable.shape_room_mai_bg_red);									
					roleView.setText(groupType.getRole());
					break;
				case ADMIN:
					stateView.setVisibility(groupMemberModel.getState() == 1?View.VISIBLE:View.GONE);
					roleView.setBackgroundResource(R.drawable.shape_room_mai_bg_green);									
					roleView.setText(groupType.getRole());
					roleView.setVisibility(View.VISIBLE);				
					break;
				case MEMBER:
					roleView.setVisibility(View.GONE);	
					stateView.setVisibility(groupMemberModel.getState() == 1?View.VISIBLE:View.GONE);								
					break;	
				default:
					roleView.setVisibility(View.GONE);	
					stateView.setVisibility(View.GONE);
					break;
				}
	
            }
			
		}
	}

}
