/*
 * Runs the voice-chat page of a room: the owner header, eight numbered seats, the chat message
 * list, and overlays for gifts, faces, props and entry tips. Seat number 0 is the room owner shown
 * in the header, and seat numbers 1 to 8 map to seatHolders entries 0 to 7. Room events arrive as
 * ChatListener callbacks in onChatMessage and as local broadcasts in receiver, and both update
 * seat models, the mic button and the static flags shared with other classes. Setup needs
 * initViews to run before initData, because initData uses the adapter and handler built there.
 * onDestroy must undo the receiver registration, the conversation and the countdown timer.
 */
package com.ixteren.bo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.im.room.ImRoomHelper;
import com.ixteren.bo.im.chat.ChatConversation;
import com.ixteren.bo.im.chat.ChatListener;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.HugUserActivity;
import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.adapter.CardsView;
import com.ixteren.bo.adapter.GroupChatReceiveAdapter;
import com.ixteren.bo.adapter.SeatViewHolder;
import com.ixteren.bo.task.UserInfoLoadTask;
import com.ixteren.bo.task.GroupSeatListTask;
import com.ixteren.bo.task.RoomVoiceChatTask;
import com.ixteren.bo.task.SeatMoveTask;
import com.ixteren.bo.task.SeatSoundTask;
import com.ixteren.bo.task.SeatStateTask;
import com.ixteren.bo.task.SendGiftTask;
import com.ixteren.bo.dialog.ActionSheetDialog;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.dialog.BigEmojiDialog;
import com.ixteren.bo.dialog.room.RoomOwnBoxDialog;
import com.ixteren.bo.dialog.room.RoomPersonInfoDialog;
import com.ixteren.bo.enums.ChatManageType;
import com.ixteren.bo.enums.ChatType;
import com.ixteren.bo.enums.PropEnum;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.bigemoji.FaceItemModel;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.model.room.GroupSeatModel;
import com.ixteren.bo.model.room.group.GroupChatAtmosphereDo;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatFaceDo;
import com.ixteren.bo.model.room.group.GroupChatGiftDo;
import com.ixteren.bo.model.room.group.GroupChatManageDo;
import com.ixteren.bo.model.room.group.GroupChatMultiPropDo;
import com.ixteren.bo.model.room.group.GroupChatPassDo;
import com.ixteren.bo.model.room.group.GroupChatPropDo;
import com.ixteren.bo.model.room.group.GroupChatSeatDo;
import com.ixteren.bo.model.room.group.GroupChatStateDo;
import com.ixteren.bo.model.room.group.GroupChatUpdateDo;
import com.ixteren.bo.model.room.group.GroupChatUser;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.MCUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.anim.AnimationUtil;
import com.ixteren.bo.util.anim.GameRoomAnimUtil;
import com.ixteren.bo.util.anim.GiftAnimUtil;
import com.ixteren.bo.util.anim.TipsAnimUtil;
import com.ixteren.bo.util.glide.GlideCircleTransform;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.view.SpaceItemDecoration;
import com.ixteren.bo.view.gift.GiftPopupWindow;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Func1;

/**
 * Fragment is the ChatListener for the group conversation, so group messages reach onChatMessage
 * while chatConversation is running.
 */
public class RoomVoiceChatFragment extends BaseLayoutFragment implements ChatListener {
	@Bind(R.id.frame_anim) public FrameLayout frame_anim;;
	@Bind(R.id.layout_poker) FrameLayout layout_poker;
	@Bind(R.id.flow_tag) TagFlowLayout flow_tag;
	@Bind(R.id.layout_wave) RelativeLayout layout_wave;
 	/**
 	 * Seat layouts in display order; initViews wraps them so that seat_N becomes seatHolders entry
 	 * N-1.
 	 */
 	@Bind(R.id.seat_1) LinearLayout seat_1;
	@Bind(R.id.seat_2) LinearLayout seat_2;
	@Bind(R.id.seat_3) LinearLayout seat_3;
	@Bind(R.id.seat_4) LinearLayout seat_4;
	@Bind(R.id.seat_5) LinearLayout seat_5;
	@Bind(R.id.seat_6) LinearLayout seat_6;
	@Bind(R.id.seat_7) LinearLayout seat_7;
	@Bind(R.id.seat_8) LinearLayout seat_8;
	@Bind(R.id.image_user_head) ImageView image_user_head;
	@Bind(R.id.image_emoji) ImageView image_emoji;
	@Bind(R.id.image_prop) ImageView image_prop;
	@Bind(R.id.text_nick) TextView text_nick;
    @Bind(R.id.text_level) TextView text_level;
	@Bind(R.id.text_topic) TextView text_topic;
	@Bind(R.id.text_host_leave) TextView text_host_leave;
 	@Bind(R.id.btn_mic) TextView btn_mic;
    @Bind(R.id.recyclerview_message) RecyclerView recyclerview_message;

    @Bind(R.id.btn_gift)
    TextView btn_gift;
    @Bind(R.id.btn_room_emoji)
    TextView btn_room_emoji;
 
    /**
     * Wave drawables picked by the owner's sound-wave code; entry 0 is the default and is also the
     * fallback for codes of 7 or more.
     */
    private int[] waveBackgrounds = {R.drawable.shape_wave, R.drawable.wave_bg1, R.drawable.wave_bg2, R.drawable.wave_bg3, R.drawable.wave_bg4,
			R.drawable.wave_bg5, R.drawable.wave_bg6};

    CardsView pokerAnim;
    UiHandler uiHandler;
    /**
     * Timer and task behind the 300-second countdown; stopCountdown cancels both.
     */
    Timer countdownTimer;
    TimerTask countdownTask;
    LinearLayoutManager messageLayoutManager;

	GroupModel currentGroup;
	UserModel currentUser;
	public RoomActivity roomActivity;
	RoomPersonInfoDialog personInfoDialog;
	/**
	 * Static, so the admin flag outlives this fragment; MANAGE messages set and clear it, and
	 * showSeatMenu reads it to offer the host seat menu.
	 */
	public static boolean isAdmin = false;
	public static boolean adminHeld = false;//房管保持的麦
    /**
     * Eight holders in seat order; code converts a 1-based seat number to an index by subtracting
     * 1.
     */
    List<SeatViewHolder> seatHolders = new ArrayList<>();
    GroupChatReceiveAdapter messageAdapter = null;
    /**
     * True while the list is scrolled to its end; addChatMessage follows new messages only in that
     * state.
     */
    boolean autoScroll = true;

	public RoomVoiceChatFragment() {
		super(com.ixteren.bo.R.layout.fragment_room_voicechat);
	}

	ChatConversation chatConversation = null;
	AnimationUtil waveAnim = null;

	@Override
	protected void initViews() {
        // Preference value with default 1; any other value hides the gift button for the life of
        // this view.
        giftSwitch=PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SEND_GIFTSWITCH,1);
        if(giftSwitch!=1)
            btn_gift.setVisibility(View.GONE);

        // Weak-reference handler that hides faces after a delay and receives countdown ticks.
        uiHandler = new UiHandler(this);
		roomActivity = (RoomActivity) getActivity();
		// The wave animation belongs to the owner header, so its drawable comes from the owner's
		// level privilege; with no privilege model the type stays 0, and a code of 3 selects
		// wave_bg3.
		if(AppGlobals.currentRoom!=null){
			int type=0;
			if(AppGlobals.currentRoom.getUser()!=null&&AppGlobals.currentRoom.getUser().getLevelPrivilegeModel()!=null){
				String userType = AppGlobals.currentRoom.getUser().getLevelPrivilegeModel().getSoundWaveCode();
				type=Integer.valueOf(userType);
			}
			if(type<7)
				waveAnim = new AnimationUtil(layout_wave, 1.5f, waveBackgrounds[type], 1000);
			else
				waveAnim = new AnimationUtil(layout_wave, 1.5f, waveBackgrounds[0], 1000);
		}

		// The third argument is the holder's 0-based position; holders call back into this
		// fragment, for example through onSeatClick.
		seatHolders.add(new SeatViewHolder(this, seat_1, 0));
		seatHolders.add(new SeatViewHolder(this, seat_2, 1));
		seatHolders.add(new SeatViewHolder(this, seat_3, 2));
		seatHolders.add(new SeatViewHolder(this, seat_4, 3));
		seatHolders.add(new SeatViewHolder(this, seat_5, 4));
		seatHolders.add(new SeatViewHolder(this, seat_6, 5));
		seatHolders.add(new SeatViewHolder(this, seat_7, 6));
		seatHolders.add(new SeatViewHolder(this, seat_8, 7));

		pokerAnim = new CardsView(layout_poker);

		messageAdapter = new GroupChatReceiveAdapter(recyclerview_message, roomActivity);
		messageLayoutManager = new LinearLayoutManager(roomActivity, LinearLayoutManager.VERTICAL, false);
		SpaceItemDecoration decoration = new SpaceItemDecoration(ScreenUtil.dip2px(roomActivity, 5));
		recyclerview_message.addItemDecoration(decoration);
		recyclerview_message.setLayoutManager(messageLayoutManager);
		recyclerview_message.setAdapter(messageAdapter);
		// After 200 ms, jumps to the newest message when more than 4 are loaded, so a restored
		// history opens at its end.
		recyclerview_message.postDelayed(new Runnable() {
			@Override
			public void run() {
				int count = messageAdapter.getItemCount();
				if (count > 4) {
					messageLayoutManager.scrollToPosition(count - 1);
				}
			}
		}, 200); 
		// Pauses Glide image loading while the list is dragged or flinging and resumes it when
		// idle; the idle check also recomputes autoScroll.
		recyclerview_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Ensures pauseRequests runs once per gesture even though the state can go from
			// dragging to settling.
			boolean canPause = true;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					// With 10 items, autoScroll becomes true only if item 9 is fully visible when
					// scrolling stops.
					if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
						autoScroll = true;
					} else
						autoScroll = false;
					Glide.with(RoomVoiceChatFragment.this.getContext()).resumeRequests();
					canPause = true;
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
					autoScroll = false;
					if (canPause) {
						Glide.with(RoomVoiceChatFragment.this.getContext()).pauseRequests();
						canPause = false;
					}
					break;
				case RecyclerView.SCROLL_STATE_SETTLING:
					autoScroll = false;
					if (canPause) {
						Glide.with(RoomVoiceChatFragment.this.getContext()).pauseRequests();
						canPause = false;
					}

					break;
				}
			}

		});

		// Actions for voice activity, kicks and seat-hold refreshes; onDestroy unregisters the
		// same receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixteren.bo.SOMEONE_VOICE");
		filter.addAction("com.ixteren.bo.SOMEONE_SILENCE");
		filter.addAction("com.ixteren.bo.RECEIVE_GROUP_MESSAGE");
		filter.addAction("com.ixteren.bo.RECEIVE_GROUP_MESSAGE_KICK");
		filter.addAction("com.ixteren.bo.REFRESH_SEAT_HOLD");
		// From API 33 the not-exported flag keeps broadcasts from other apps out of this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(receiver, filter);
		}
		// Gift animation points are static and computed once; the 3000 ms delay lets layout finish
		// so window positions of the seat views are real.
		if(GiftAnimUtil.points[0]==null){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					computeSeatPoints();
				}
			}, 3000);
		}
	}

	@Override
	protected void initData() {
        gameRoomAnim = new GameRoomAnimUtil();
        // Copies the shared history list, so later adds and removals in the adapter do not change
        // RoomActivity.chatGroups.
        List<GroupChatDo> list = new ArrayList<>(RoomActivity.chatGroups);
		messageAdapter.setData(list);
 
		ensureUiHandler();
		if (AppGlobals.currentRoom != null) {
			// The logged-in room owner gets a box-button background; OnClick uses the same check
			// to open the owner box dialog instead of the emoji dialog.
			if(AppGlobals.getCurrentUser().getUserId()==AppGlobals.currentRoom.getUser().getUserId()){
				btn_room_emoji.setBackgroundResource(R.drawable.btn_room_box_selector);
			}
			currentGroup = AppGlobals.currentRoom.getGroup();
			if (currentGroup != null) {
				// Opens the group conversation keyed by the group id as text; onDestroy stops it.
				chatConversation = new ChatConversation(RoomVoiceChatFragment.this, currentGroup.getGroupId() + "", TIMConversationType.Group);
				chatConversation.start();
				showGroupInfo(currentGroup);
			}
			currentUser = AppGlobals.currentRoom.getUser();
			if (currentUser != null) {
				showUserInfo(currentUser);
				// isSelf compares with the room owner, so this branch runs for visitors: the mic
				// is shown only when the visitor already occupies a seat whose sound flag is not
				// 1, and the static micEnabled value is reapplied.
				if (!isSelf(AppGlobals.getCurrentUser().getUserId())) {
					List<GroupSeatModel> seats =  AppGlobals.currentRoom.getGroupSeats();
					for(GroupSeatModel model : seats){
						if(model!=null&&model.getUser()!=null&&model.getUser().getUserId()==AppGlobals.getCurrentUser().getUserId()&&model.getSound()!=1){
							setMicVisible(true);
							setMicEnabled(micEnabled);
							break;
						}
					}
				}
				else{
					// The owner always gets a visible, enabled mic.
					setMicVisible(true);
					setMicEnabled(true);
				}
			}

			// Asks the server for the current seat list of this group.
			GroupSeatListTask getTask = new GroupSeatListTask(RoomVoiceChatFragment.this);
			getTask.loadSeats(AppGlobals.currentRoom.getGroup().getGroupId()); 
		}

		// Reapplies the static tips setting, so toggles made earlier survive a new fragment.
		ImRoomHelper.getInstance().setMessageTipsEnabled(messageTipsEnabled);
	} 
  
	private void showUserInfo(UserModel user) {
        // Circular avatar with a sex-based default head for missing faces.
        GlideImageUtil.setPhotoFast(roomActivity, GlideCircleTransform.getInstance(roomActivity), user.getFace(), image_user_head, MCUtil.getDefaultHead(user.getSex()));
 		text_nick.setText(user.getNick());
		text_level.setText(roomActivity.getString(R.string.user_grade, user.getGrade()));

		roomActivity.refreshRoomHeader();
	}

	private void showGroupInfo(final GroupModel group) {
		AppGlobals.currentRoom.setGroup(group);
		text_topic.setText(group.getTopic());
 
		// Each tag image is first loaded as a bitmap only to read its size, then sized to a fixed
		// height before the visible load.
		flow_tag.setAdapter(new com.zhy.view.flowlayout.TagAdapter<TagModel>(group.getTagModels()) {

			@Override
			public View getView(FlowLayout parent, int position, final TagModel t) {
				final ImageView tagImage = (ImageView) LayoutInflater.from(roomActivity).inflate(R.layout.include_tag_image, flow_tag,
						false);
				SimpleTarget<android.graphics.Bitmap> simpleTarget = new SimpleTarget<android.graphics.Bitmap>() {
					@Override
					public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super android.graphics.Bitmap> glideAnimation) {
						int width = resource.getWidth();
						int height = resource.getHeight();
						// Keeps aspect ratio at 14 dp height: a 200x100 bitmap at a 42 px height
						// gets width 200*42/100 = 84.
						int refHeight = ScreenUtil.dip2px(tagImage.getContext(), 14);
						int refWidth = (int) (width * refHeight / height);
						ViewGroup.LayoutParams params = tagImage.getLayoutParams();
						params.height = refHeight;
						params.width = refWidth;
						tagImage.setLayoutParams(params);
						// Second load into the view after its layout params are set, so the image
						// draws at the computed size.
						GlideImageUtil.setPhotoFast(roomActivity,null, t.getImageUrl(), tagImage, R.drawable.ic_gf_default_photo);

					}
				};
				Glide.with(roomActivity).load(t.getImageUrl()).asBitmap().into(simpleTarget); 
				return tagImage;
			}
		});
		roomActivity.refreshRoomHeader(); 
		
	} 

	/**
	 * Seat list entry i goes to holder i; the list is also stored on the current room for later
	 * reads such as initData.
	 */
	public void setSeats(List<GroupSeatModel> seats) {
		if (seats != null) {
			for (int i = 0; i < seats.size(); i++) {
				seatHolders.get(i).setSeat(seats.get(i));
			}
			AppGlobals.currentRoom.setGroupSeats(seats);
		}
	}
    private GiftPopupWindow flowerDialog =null;
	/**
	 * A null user leaves the gift target unset, which is how the gift button opens the popup.
	 */
	public void showGiftDialog(UserModel user) {
        flowerDialog = new GiftPopupWindow(this);
		flowerDialog.setTargetUser(user);
        flowerDialog.show(frame_anim);
	}
	
	@OnClick({ R.id.btn_room_chat, R.id.image_user_head, R.id.btn_mic, R.id.btn_gift,R.id.btn_room_emoji })
	void OnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_room_chat: 
			roomActivity.switchToLastPage();
			break;
		case R.id.image_user_head:
			// Builds a temporary seat 0 holding the owner, so the header goes through the same
			// menu logic as a real seat.
			GroupSeatModel seat = new GroupSeatModel();
			seat.setIndex(0);
			seat.setUser(currentUser);
			showSeatMenu(seat);
			break;
		case R.id.btn_mic:
			// Toggles the static mic flag; setMicEnabled pushes it to the audio helper and redraws
			// the icon.
			setMicEnabled(!micEnabled);
			break;
		case R.id.btn_gift:
			showGiftDialog((UserModel)null);
            break;
        case R.id.btn_room_emoji:
			// The owner gets the box dialog; any other user gets the big-emoji picker.
			if(AppGlobals.getCurrentUser()!=null&&AppGlobals.currentRoom!=null&&AppGlobals.currentRoom.getUser()!=null){
				if(AppGlobals.getCurrentUser().getUserId()==AppGlobals.currentRoom.getUser().getUserId()){
					new RoomOwnBoxDialog(this).showDialog();
				}else{
					showEmojiDialog();
				}
			}
            break;
		default:
			break;
		}
	}
    public void showEmojiDialog(){
        BigEmojiDialog bigEmojiDialog = new BigEmojiDialog(roomActivity, new BigEmojiDialog.ComputeCallBack() {
            @Override
            public void onComputeEnd(FaceItemModel faceModel) {
                LogUtil.d("点击了名称为" + faceModel.getName() + "的表情，ID为：" + faceModel.getItemId());
                // The chosen face is sent as a gift request with its item id for the current
                // group.
                new SendGiftTask(RoomVoiceChatFragment.this).sendGift(AppGlobals.currentRoom.getGroup().getGroupId(),faceModel.getItemId());
            }
        });
        bigEmojiDialog.showDialog();
    }
  
 	/**
 	 * Keeps at most 50 messages: adding the 51st removes the oldest, then the list follows the end
 	 * only when autoScroll is set.
 	 */
 	void addChatMessage(GroupChatDo gcd) {
		messageAdapter.addLastItem(gcd);
		if (messageAdapter.getItemCount() > 50) {
			messageAdapter.removeItem(0);
		}

		if (autoScroll) {
			messageLayoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
		}
	}

	private void showFaceMessage(GroupChatDo chat) {
		if (chat != null) {
			// Face index 0 targets the owner header and 1 to 8 target seats; -1 and larger values
			// are ignored.
			GroupChatFaceDo face = JsonUtil.Json2T(chat.getBody().toString(), GroupChatFaceDo.class);
			if (face != null) {
				int index = face.getIndex();
				if (index != -1 && index <= 8) {
					if (index == 0) {
						image_emoji.setVisibility(View.VISIBLE);
						Glide.with(roomActivity).load(face.getFaceUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(ScreenUtil.dip2px(roomActivity, 79), ScreenUtil.dip2px(roomActivity, 79)).into(image_emoji);
					} else {
						// The face is stored on the seat model and the holder redraws its emoji
						// from it.
						seatHolders.get(index - 1).getSeatModel().setFace(face);
						seatHolders.get(index - 1).updateEmoji();
					}
					// Message what equals the face index, so a new face on the same spot restarts
					// the 2000 ms hide timer instead of stacking.
					uiHandler.removeMessages(index);
					uiHandler.sendEmptyMessageDelayed(index, 2000);
				}
			}
		}
	}

	/**
	 * Called by UiHandler with the index used in showFaceMessage; clears the header emoji or the
	 * seat's face.
	 */
	public void hideFace(int index) {
		if (index != -1 && index <= 8) {
			if (index == 0) {
				image_emoji.setVisibility(View.GONE);
			} else {
				seatHolders.get(index - 1).getSeatModel().setFace(null);
				seatHolders.get(index - 1).updateEmoji();
			}
		}
	}
	/**
	 * Static, so the mic choice carries over to new fragments and is reapplied in several places.
	 */
	public static boolean micEnabled = false;

	public void setMicEnabled(boolean enabled) {
		
		micEnabled = enabled;
		
		// Forwards the mic state to the room audio helper before the UI is updated.
		ImRoomHelper.getInstance().setMicEnabled(enabled);

		btn_mic.setBackgroundResource(enabled ? R.drawable.btn_mic_on_selector : R.drawable.btn_mic_off_selector);
		
		// Turning the mic off also clears the current user's speaking display through setSpeaking.
		if (!enabled) {
			setSpeaking(AppGlobals.getCurrentUser().getUserId(), false);
		}
		
		// Refreshes the mic icon on every seat that shows the current user.
		for (int i = 0, len = seatHolders.size(); i < len; i++) {
			SeatViewHolder holder = seatHolders.get(i);
			GroupSeatModel groupSeat = holder.getSeatModel();
			if (groupSeat != null && groupSeat.getUser() != null) {
				if (groupSeat.getUser().getUserId() == AppGlobals.getCurrentUser().getUserId()) {
					holder.updateMicState();
				}
			}
		}
	}

	public void setMicVisible(boolean bVisible) {
		btn_mic.setVisibility(bVisible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Static tips setting shared with the room helper; initData reapplies it.
	 */
	public static boolean messageTipsEnabled = true;

	public void toggleMessageTips() {
		messageTipsEnabled = !messageTipsEnabled;
		ImRoomHelper.getInstance().setMessageTipsEnabled(messageTipsEnabled);
	}

	public boolean isMessageTipsEnabled() {
		return messageTipsEnabled;
	}

	/**
	 * Compares against currentUser, which is the room owner, so this is true only for the owner's
	 * id.
	 */
	private boolean isSelf(long userId) {
		return currentUser != null && userId == currentUser.getUserId(); 
	}

	/**
	 * Entry point for seat taps from the holders; position is the 0-based holder index.
	 */
	public void onSeatClick(int position) {
		if (seatHolders != null &&  seatHolders.get(position) != null) {
			showSeatMenu(seatHolders.get(position).getSeatModel());
		}
	}

	/**
	 * For the owner, occupied seats open the profile and empty ones open the manage sheet. For
	 * others, a closed seat (state 1) opens the host menu for admins or shows a toast; an open
	 * seat opens the profile if taken, the host menu for admins, or a seat request.
	 */
	private void showSeatMenu(final GroupSeatModel seat) {
		UserModel user = seat.getUser();
		if (isSelf(AppGlobals.getCurrentUser().getUserId())) {
			if (user != null) {
				showSeatUserInfo(seat);
			} else {
				// Owner sheet: hug a user onto this seat, toggle the closed state between 0 and 1,
				// and toggle the sound flag between 0 and 1.
				new ActionSheetDialog(roomActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
						.addSheetItem("抱用户上麦", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								RoomVoiceChatFragment.this.startActivity(new Intent(roomActivity, HugUserActivity.class).putExtra("index", seat.getIndex()));
							}
						})
						.addSheetItem(seat.getState() == 1 ? "解封座位" : "封闭座位", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Guards against the room or group being cleared before the tap.
								if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
									new SeatStateTask(RoomVoiceChatFragment.this).setSeatState(AppGlobals.currentRoom.getGroup().getGroupId(),
											seat.getIndex(), seat.getState() == 1 ?  0 : 1);
								}
							}
						})
						.addSheetItem(seat.getSound() == 1 ? "允许发音" : "禁止发音", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (AppGlobals.currentRoom != null && AppGlobals.currentRoom.getGroup() != null) {
									new SeatSoundTask(RoomVoiceChatFragment.this).setSeatSound(AppGlobals.currentRoom.getGroup().getGroupId(),
											seat.getIndex(), seat.getSound() == 1 ? 0 : 1);
								}
							}
						}).show();
			}

		}
		else {
			if (1 == seat.getState()) {
				if(isAdmin){ 
					showHostSeatMenu(seat);
				}
				else
					roomActivity.showCustomToast("座位已封闭");
			} else {
				if(user!=null) { 
					showSeatUserInfo(seat);
				}
				else if(isAdmin){ 
					showHostSeatMenu(seat);
				}
				else
					userSeatOn(seat);
			}
		}
	}
	/**
	 * Admin variant of the seat sheet that also lets the admin take the seat; unlike the owner
	 * sheet it reads the group without a null check.
	 */
	private void showHostSeatMenu(final GroupSeatModel seat) {
		new ActionSheetDialog(roomActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
		.addSheetItem("自己上麦", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				userSeatOn(seat);
			}
		})
		.addSheetItem("抱用户上麦", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				RoomVoiceChatFragment.this.startActivity(new Intent(roomActivity, HugUserActivity.class).putExtra("index", seat.getIndex()));
			}
		})
		.addSheetItem(seat.getState() == 1 ? "解封座位" : "封闭座位", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				new SeatStateTask(RoomVoiceChatFragment.this).setSeatState(AppGlobals.currentRoom.getGroup().getGroupId(),
						seat.getIndex(), seat.getState() == 1 ?  0 : 1);
			}
		}) 
		.addSheetItem(seat.getSound() == 1 ? "允许发音" : "禁止发音", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				new SeatSoundTask(RoomVoiceChatFragment.this).setSeatSound(AppGlobals.currentRoom.getGroup().getGroupId(),
						seat.getIndex(), seat.getSound() == 1 ? 0 : 1);
			}
		}).show();
		
	}

	/**
	 * Blocks repeated seat requests until resetSeatOnFlag clears it.
	 */
	boolean userSeatOnBusy = false;
	
	private void userSeatOn(final GroupSeatModel seat) {
		// If the current user already sits at holder i, old seat number i+1 is sent so the server
		// moves them; otherwise -1 means a fresh sit-down.
		if (!userSeatOnBusy) {
			userSeatOnBusy = true;
			LogUtil.d("userSeatOn");
			if (seatHolders != null) {
				for (int i = 0, len = seatHolders.size(); i < len; i++) {
					GroupSeatModel groupSeat = seatHolders.get(i).getSeatModel();
					if (groupSeat != null && groupSeat.getUser() != null) {
						if (groupSeat.getUser().getUserId() == AppGlobals.getCurrentUser().getUserId()) {
							// The flag stays set after the request; resetSeatOnFlag is the only
							// place that clears it.
							new SeatMoveTask(RoomVoiceChatFragment.this).moveSeat(currentGroup.getGroupId(), seat.getIndex(), seat.getSound(), i + 1);
							return;
						}
					}
				}
				
				new SeatMoveTask(RoomVoiceChatFragment.this).moveSeat(currentGroup.getGroupId(), seat.getIndex(), seat.getSound(), -1);
			}
		}
	}

	/**
	 * Seat numbers are 1-based; a non-(-1) oldSeatPosition first removes the current user from
	 * whatever seat shows them.
	 */
	public void onSeatUserChanged(int seatPosition, int sound, int oldSeatPosition) {
		if (oldSeatPosition != -1) {
			for (int i = 0; i < seatHolders.size(); i++) {
				UserModel user = seatHolders.get(i).getSeatModel().getUser();
				if (user != null && user.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
					seatHolders.get(i).getSeatModel().setUser(null);
					seatHolders.get(i).forceRefresh();
				}
			}
		}
		// Attaches the current level privilege before the user is placed, so the seat draws with
		// it.
		AppGlobals.getCurrentUser().setLevelPrivilegeModel(AppGlobals.getLevelPrivilege());
		seatHolders.get(seatPosition - 1).getSeatModel().setUser(AppGlobals.getCurrentUser());
		seatHolders.get(seatPosition - 1).forceRefresh();
		// Restores the wave animation if the user was already marked as speaking before the move.
		Boolean speaking = userSpeakingMap.get(AppGlobals.getCurrentUser().getUserId());
		if (speaking != null && speaking) {
			setSpeaking(AppGlobals.getCurrentUser().getUserId(), true);
		}
		// The mic button is shown only when the seat's sound flag is 0, then the stored mic choice
		// is reapplied.
		if(seatPosition >= 1 && seatPosition <= 8)  {
			setMicVisible(sound ==  0);
			setMicEnabled(micEnabled);
		}
	}

	/**
	 * Clears the userSeatOn guard so another seat request can be sent.
	 */
	public void resetSeatOnFlag() {
		userSeatOnBusy = false;
	}

	/**
	 * Hides and mutes the mic, for example when the user no longer holds a seat.
	 */
	public void hideSeatControls() {
		setMicVisible(false);
		setMicEnabled(false);
	}

	long lastSpeakId = 0;
	/**
	 * Static speaking state per user id, filled only for seated users; seat updates read it to
	 * restart wave animations.
	 */
	public static Map<Long, Boolean> userSpeakingMap = new HashMap<>();
	
	/**
	 * Owner ids drive the header wave; other ids are looked up among the seats. Because observeOn
	 * comes before map, both the lookup and the subscriber run on the main thread.
	 */
	private void setSpeaking(final long userId, final boolean speaking) {
		if (isSelf(userId)) {
			playWaveAnim(speaking);
		} else {
			// looks up the seat of the speaking user and then updates its wave animation
			rx.Observable.just(Long.valueOf(userId)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).map(new Func1<Long, Integer>() {
				@Override
				public Integer call(Long userId) {
					for (int i = 0, len = seatHolders.size(); i < len; i++) {
						GroupSeatModel seat = seatHolders.get(i).getSeatModel();
						if (seat != null && seat.getUser() != null) {
							long seatUserId = seat.getUser().getUserId();
							if (seatUserId == userId) {
								// Records speaking state only when the user is found on a seat;
								// unseated users return -1 and change nothing.
								userSpeakingMap.put(seatUserId, speaking);
								return i;
							}
						}
					}
					return -1;
				}
			}).subscribe(new rx.functions.Action1<Integer>() {
				@Override
				public void call(Integer seatIndex) {
					// -1 means no seat holds the user, so no seat animation runs.
					if (seatIndex != null && -1 != seatIndex) {
						setSeatSpeakingId(seatIndex, userId);
					}
				}
			}, new rx.functions.Action1<Throwable>() {
				@Override
				public void call(Throwable e) {
					Toast.makeText(roomActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	/**
	 * waveAnim exists only when initViews found a current room.
	 */
	private void playWaveAnim(boolean play) {
		if (play)
			waveAnim.showWaveAnimation();
		else
			waveAnim.cancalWaveAnimation();
	}

	/**
	 * Index is 0-based; the holder compares the stored speaking id with its user to run its wave.
	 */
	public void setSeatSpeakingId(final int index, final long userId) {
		seatHolders.get(index).getSeatModel().setSpeakingID(userId);
		seatHolders.get(index).updateWaveAnimation();
	}

	/**
	 * The handlers use independent ifs, so each action runs only its own branch.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The identify extra carries the user id and defaults to 0 when missing.
			if (action.equals("com.ixteren.bo.SOMEONE_VOICE")) {
				final long id = intent.getLongExtra("identify", 0);
				setSpeaking(id, true);
			} 
			if (action.equals("com.ixteren.bo.SOMEONE_SILENCE")) {
				final long id = intent.getLongExtra("identify", 0);
				setSpeaking(id, false);
			} 
			if (action.equals("com.ixteren.bo.RECEIVE_GROUP_MESSAGE")) {
			} 
            // Leaves the room only if the kick names the group currently open.
            if (action.equals("com.ixteren.bo.RECEIVE_GROUP_MESSAGE_KICK")) {
                long groupId = intent.getLongExtra("groupId", 0);
                    if (AppGlobals.currentRoom != null && groupId == AppGlobals.currentRoom.getGroup().getGroupId()) {//退出房间
                        MCApplication.getInstance().leaveRoom();
                    }
            }
			// Applies the enableMic extra, false by default, to the mic and redraws all eight
			// seats.
			if(action.equals("com.ixteren.bo.REFRESH_SEAT_HOLD")){
				boolean isShow = intent.getBooleanExtra("enableMic", false);
				setMicVisible(isShow);
				setMicEnabled(isShow);
				for (SeatViewHolder holder : seatHolders) {
					holder.forceRefresh();
				}
			}
		}
	};
	
	/**
	 * Created once and reused; each call to showSeatUserInfo replaces its listener.
	 */
	UserInfoLoadTask getUserInfoTask;

	public RoomPersonInfoDialog getPersonInfoDialog() {
		return this.personInfoDialog;
	}
	
	/**
	 * Fetches the full profile of the seated user and, on success, replaces the seat's user with
	 * it before opening the dialog.
	 */
	public void showSeatUserInfo(final GroupSeatModel seat){
		if (seat != null && seat.getUser() != null) {
			UserModel user = seat.getUser();
			if (getUserInfoTask == null) {
				getUserInfoTask = new UserInfoLoadTask(roomActivity);
			}
			getUserInfoTask.setTaskListener(new BaseTask.TaskListener() {

				@Override
				public void doSuccess(Object obj, String tag) {
					if (!StringUtil.isBlank(tag))
						roomActivity.showCustomToast(tag);
					ViewResult result = (ViewResult) obj;
					// A parse result of null means no dialog and no change to the seat.
					UserModel userDo = JsonUtil.Json2T(result.getData().toString(), UserModel.class);
					if (userDo != null) {
						seat.setUser(userDo);
						showPersonInfo(seat);
					}
				}

				@Override
				public void doFial(ViewResult result, String tag) {
					roomActivity.showCustomToast(tag);
				}

				@Override
				public void doAfter() {
					roomActivity.dismissProgressDialog();
				}
			});
			getUserInfoTask.requestUserInfo(user.getUserId());
		}
	}

	/**
	 * A second request while the dialog is open is dropped, so at most one profile dialog shows.
	 */
	private void showPersonInfo(final GroupSeatModel seat) { 
		if (personInfoDialog == null || !personInfoDialog.isShowing()) {
			personInfoDialog = new RoomPersonInfoDialog(this, seat);
			personInfoDialog.showDialog();
		}
	}

	/**
	 * Recreates the handler if needed and starts the countdown only when the static timerStopped
	 * flag is false.
	 */
	public void ensureUiHandler() {
		if (uiHandler == null) {
			uiHandler = new UiHandler(this);
		}
		if(!timerStopped)
			startCountdown();
	}

	/**
	 * Counts down from 300 once per second on the timer thread and posts message 1001 to the
	 * handler each tick.
	 */
	private void startCountdown() {
		countdownSeconds = 300;
		countdownTimer = new Timer();
 		countdownTask = new TimerTask() {
			@Override
			public void run() {
				// After the first tick the value is 299; the tick taking it to 0 cancels the task,
				// so 300 ticks run in total.
				countdownSeconds--;
				uiHandler.sendEmptyMessage(1001);
				if (countdownSeconds == 0) {
					cancel();
				}
			}
		};
		// Delay 0 makes the first tick run at once.
		countdownTimer.schedule(countdownTask, 0, 1000);
	} 
	
	/**
	 * Cancels task and timer; either may be null if the countdown never started.
	 */
	private void stopCountdown() {
		if (countdownTask != null) {
			countdownTask.cancel();
 		}
		if(countdownTimer != null){
			countdownTimer.cancel();
		}
	}

	/**
	 * Written on the timer thread and read by the handler on the main thread.
	 */
	public int countdownSeconds = 0;
	/**
	 * Static and initially true; the handler sets it back to true once the countdown reaches 0.
	 */
	public static boolean timerStopped = true;

	public int getCountdownSeconds() {
		return countdownSeconds;
	}

	/**
	 * Holds the fragment weakly, so pending delayed messages do not keep it reachable.
	 */
	static class UiHandler extends Handler {
		WeakReference<RoomVoiceChatFragment> fragmentRef;
		UiHandler(RoomVoiceChatFragment fragment) {
			fragmentRef = new WeakReference<RoomVoiceChatFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RoomVoiceChatFragment fragment = fragmentRef.get();
			// what values 0 to 8 are face positions from showFaceMessage; 1001 is the countdown
			// tick and cannot clash with them.
			switch (msg.what) {
			case 0:
				fragment.hideFace(msg.what);
				break;
			case 1:
				fragment.hideFace(msg.what);
				break;
			case 2:
				fragment.hideFace(msg.what);
				break;
			case 3:
				fragment.hideFace(msg.what);
				break;
			case 4:
				fragment.hideFace(msg.what);
				break;
			case 5:
				fragment.hideFace(msg.what);
				break;
			case 6:
				fragment.hideFace(msg.what);
				break;
			case 7:
				fragment.hideFace(msg.what);
				break;
			case 8:
				fragment.hideFace(msg.what);
				break;
			// At zero the timer is marked stopped; each tick pushes the remaining seconds to an
			// open profile dialog.
			case 1001:
				if (fragment.getCountdownSeconds() <= 0) {
					RoomVoiceChatFragment.timerStopped = true;
				}
				if (fragment.getPersonInfoDialog() != null && fragment.getPersonInfoDialog().isShowing()) {
					fragment.getPersonInfoDialog().setFlowerTime(fragment.getCountdownSeconds());
				}
				break;
			}
		}
	}

	@Override
	protected void onVisible() {
		
	}

	@Override
	protected void onInvisible() {
		
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	
	@Override
	public void onStop() {
		super.onStop();
        // Closes the gift popup when the page stops so it is not left attached.
        if (flowerDialog != null && flowerDialog.isShowing()) {
            flowerDialog.close();
        }
        
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Undoes the registration from initViews, stops the conversation and cancels the countdown
		// timer.
		getContext().unregisterReceiver(receiver);

		if (chatConversation != null)
			chatConversation.stop();
		stopCountdown();
	}

	/**
	 * Posts to the UI thread, so callers may be on any thread.
	 */
	public void showTips(final String normalNameText, final String actionText, final boolean isCome){
		roomActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				TipsAnimUtil.showOneAnimTips(roomActivity, frame_anim, normalNameText, actionText, isCome);
			} 
		});
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		 
	}

    private GameRoomAnimUtil gameRoomAnim=null;
    /**
     * 1 enables gifts; initViews reads the stored value into this field.
     */
    private int giftSwitch=1;//礼物开关，1为打开
	/**
	 * Dispatches one group message by ChatType; a null message only redraws the list, and an
	 * unknown type is only logged.
	 */
	@Override
	public void onChatMessage(GroupChatDo chat) {
		if (chat == null) { 
			messageAdapter.notifyDataSetChanged();
		} else {
			ChatType ct = ChatType.getType(chat.getType());
			if (ct != null) {
				switch (ct) {
				case TEXT:
					addChatMessage(chat);
					break;
				case IMAGE:
					addChatMessage(chat);
					break;
				case SUPERTEXT:
					addChatMessage(chat);
					break;
				// Gift messages go into the list and animate from the sender's point to the
				// receiver's point, using the same 0 to 9 numbering that computeSeatPoints fills.
				case GIFT:
                    addChatMessage(chat);
                    GroupChatGiftDo gift = JsonUtil.Json2T(chat.getBody().toString(), GroupChatGiftDo.class);
                    Log.d("TAG", "chat.getBody.().toString======" + chat.getBody().toString());
					GiftAnimUtil.showOneAnimTips(roomActivity, frame_anim, GiftAnimUtil.getPoint(gift.getFrom().getIndex()), GiftAnimUtil.getPoint(gift.getTo().getIndex()), gift.getGift().getImgUrl(), gift.getGift().getVipEffect());
 
					break;
				case PROP:  
					GroupChatPropDo prop = JsonUtil.Json2T(chat.getBody().toString(), GroupChatPropDo.class);
					showProp(prop);
					break;
				case FACE:
					showFaceMessage(chat); 
					break;
				// SEAT carries seat assignments: a user id of 0 empties the seat, numbers 1 to 8
				// update holders, and 0 replaces the room owner in the header.
				case SEAT: {
					GroupChatSeatDo seat = JsonUtil.Json2T(chat.getBody().toString(), GroupChatSeatDo.class);
					if (seat.getType() == 1) {
						for (GroupChatUser u : seat.getChatUsers()) {
							if(u!=null&&(u.getUserId() == AppGlobals.getCurrentUser().getUserId())){
								break;
							} 
						} 
					}
					List<GroupChatUser> users = seat.getChatUsers();
					if (users != null && users.size() > 0) {
						for (GroupChatUser u : users) {
							if (u != null) {
								int index = u.getIndex();
								if (index >= 1 && index <= 8) {
									seatHolders.get(index - 1).getSeatModel().setUser(u.getUserId() == 0 ? null : u.getUser());
									seatHolders.get(index - 1).forceRefresh();
									// Restarts a wave for a user who was marked speaking before
									// the seat change.
									Boolean speaking = userSpeakingMap.get(u.getUserId());
									if (speaking != null && speaking) {
										setSpeaking(u.getUserId(), true);
									} 
								}
								else if(index == 0) {
									UserModel user = u.getUser();
									if(user != null) {
										AppGlobals.currentRoom.setUser(user);
										showUserInfo(user);
									}
								}
							}
						}
					}
					break;
				}
				// Only messages whose user id is the current user are handled; ADMIN_HOLD then
				// shows the atmosphere button.
				case MANAGE: {
					GroupChatManageDo manage = JsonUtil.Json2T(chat.getBody().toString(), GroupChatManageDo.class);
					if(manage != null && manage.getUserId() == AppGlobals.getCurrentUser().getUserId()){
						ChatManageType cmt = ChatManageType.getType(manage.getType());
						if (cmt != null) {
							switch (cmt) {
							case ADMIN_HOLD:
								isAdmin = manage.getUserId() == AppGlobals.getCurrentUser().getUserId();
									if(!isAdmin)
										roomActivity.resetAtmosphere();
									else
										roomActivity.showAtmosphereButton(); 
								break;
							// The prompt is shown only when no activity is on top or the top one
							// is a room page.
							case SEAT_HOLD:
								BaseActivity topActivity = MCApplication.getInstance().getCurrentActivity();
								if (topActivity == null || topActivity instanceof RoomActivity) {
									new AlertDialog(topActivity != null ? topActivity : roomActivity).builder().setCancelable(false).setMsg("您被房主抱上麦").setPositiveButton("开始聊天", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Accepting finds the user's seat and enables the mic
											// only when its sound flag is 0.
											for(int i = 0; i < seatHolders.size(); i++) {
												GroupSeatModel seat = seatHolders.get(i).getSeatModel();
												if (seat != null && seat.getUser() != null && seat.getUser().getUserId() == AppGlobals.getCurrentUser().getUserId()) {
													setMicVisible(seat.getSound() == 0);
													setMicEnabled(seat.getSound() == 0 ? true : false);
													seatHolders.get(i).forceRefresh();
													break;
												}
											}
										}
									}).setNegativeButton("下麦", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Declining sends a request to leave the seat in the
											// current group.
											new RoomVoiceChatTask(RoomVoiceChatFragment.this).requestSeatLeave(AppGlobals.currentRoom.getGroup().getGroupId());
										}
									}).show();
								}
								break;
							// Kicked from a seat: the mic is hidden and disabled.
							case SEAT_KICK:
								roomActivity.showCustomToast("你已被踢下麦!!!");   
								setMicVisible(false);
								setMicEnabled(false);
								break;
							case ADMIN_KICK:
								if (manage.getUserId() == AppGlobals.getCurrentUser().getUserId()) {
									isAdmin = false;
									roomActivity.resetAtmosphere();
								}
								break;
							default:
								break;
							}
						}
					}
					break;
				}
				// State updates for seats 1 to 8; if the current user sits there, state 0 enables
				// the mic per the sound flag and any other state disables it.
				case STATE: {
					GroupChatStateDo state = JsonUtil.Json2T(chat.getBody().toString(), GroupChatStateDo.class);
					if (state != null && state.getIndex() >= 1 && state.getIndex() <= 8) {
						int seatIndex = state.getIndex() - 1;
						GroupSeatModel seat = seatHolders.get(seatIndex).getSeatModel();
						if (seat != null) {
							UserModel user = seat.getUser();
							if (user != null && user.getUserId() == AppGlobals.getCurrentUser().getUserId()) { 
								if(state.getState() == 0) {
									setMicVisible(state.getSound() == 0);
									setMicEnabled(state.getSound() == 0 ? true : false);
								}
								else {
									setMicVisible(false);
									setMicEnabled(false);
								}
							}
							// The seat model is updated for every seat, occupied by the current
							// user or not, then redrawn.
							seatHolders.get(seatIndex).getSeatModel().setSound(state.getSound());
							seatHolders.get(seatIndex).getSeatModel().setState(state.getState());
							seatHolders.get(seatIndex).forceRefresh();
						}
					} 
					break;
				}
				// Replaces the shown group info and stores the new group on the current room.
				case UPDATE:
					GroupChatUpdateDo update = JsonUtil.Json2T(chat.getBody().toString(), GroupChatUpdateDo.class);
					if(update != null && update.getUpdate() != null){
						showGroupInfo(update.getUpdate());
					}
					break;
				// Entry or exit of a user: owner moves toggle the host-away label, and other
				// users' moves show a tip and change the head count.
				case PASS:
					GroupChatPassDo pass = JsonUtil.Json2T(chat.getBody().toString(), GroupChatPassDo.class);
					if (pass != null && pass.getUser() != null) {
						GroupChatUser user = pass.getUser();
						if(AppGlobals.currentRoom!=null&&AppGlobals.currentRoom.getUser()!=null&&user.getUserId()==AppGlobals.currentRoom.getUser().getUserId()){
							setHostLeaveVisible(pass.isJoin());
						}
						if(user.getUserId()!=AppGlobals.getCurrentUser().getUserId()){
							showTips(pass.getUser().getNick(), pass.isJoin() ? "进来了":"出去了", pass.isJoin());
                            roomActivity.changePersonCount(pass.isJoin());
                        }

					}
					break;
				case MULTIPROP:
					GroupChatMultiPropDo gcmp = JsonUtil.Json2T(chat.getBody().toString(), GroupChatMultiPropDo.class);
					if (gcmp != null) {
						List<GroupChatPropDo> props = gcmp.getChatProps();
						// Multi-props need at least 9 entries: entry 0 goes to the owner, entry i
						// goes to seat i only when that seat has a user.
						if (props != null && props.size() >= 9)
							for (int i = 0; i < props.size(); i++) {
								if (i == 0)
									showProp(props.get(i));
								else if (seatHolders.get(i - 1).hasUser())
									showProp(props.get(i));
							}
					}
					break;
				case ATMOSPHERE:
					GroupChatAtmosphereDo atmosphereDo = JsonUtil.Json2T(chat.getBody().toString(), GroupChatAtmosphereDo.class);
					if(atmosphereDo != null ) {
						// Atmosphere effects sent by the current user are not played again.
						if (atmosphereDo.getUserId() != AppGlobals.getCurrentUser().getUserId()) {
							roomActivity.playAtmosphere(atmosphereDo.getIndex());
						}
					}
					break;
				default:
					LogUtil.e("未知房间消息!!!");
					break;
				}
			}
		}
	}

	/**
	 * Inverted on purpose: true (owner present) hides the away label.
	 */
	public void setHostLeaveVisible(boolean show) { 
		text_host_leave.setVisibility(show ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * Index 0 plays the prop over the header area and 1 to 8 play on that seat; negative indexes
	 * are ignored.
	 */
	private void showProp(GroupChatPropDo prop){
		if(prop!=null&&(prop.getIndex()>=0)){
			if(prop.getIndex()>0){//扔在麦上
				seatHolders.get(prop.getIndex()-1).playProp(prop);
			}
			else{//播放普通动画
				gameRoomAnim.gameDiceAnim(image_prop, prop, new GameRoomAnimUtil.OnFrameAnimationListener() {
					@Override
					public void onStart(GroupChatPropDo prop) {
						image_prop.setVisibility(View.VISIBLE);
						// A new prop hides any cards still on screen from an earlier poker prop.
						if(pokerAnim.isVisible()){
							pokerAnim.hideCards();
						}
					}
					@Override
					public void onEnd(GroupChatPropDo prop) {
						PropEnum type =PropEnum.getPropById(prop.getPropId());
						if(type==null){
							pokerAnim.hideCards();
						}else{
							switch (type) {
								case POKER:
									List<Integer> list =prop.getPokers();
									if(list!=null){
										pokerAnim.showCards(list);
									}else{
										// When the poker list is null, the method returns here and
										// image_prop is not cleared.
										return;
									}
									break;
								default:
									pokerAnim.hideCards();
								break;
							}
						}

                        image_prop.setImageResource(0);
                        image_prop.setVisibility(View.GONE);
                    }

					@Override
					public void onFinishResultShow(GroupChatPropDo prop) {
						// Every branch hides the cards once the result display is over.
						PropEnum type =PropEnum.getPropById(prop.getPropId());
						if(type==null){
							pokerAnim.hideCards();
						}else{
							switch (type) {
								case POKER:
									pokerAnim.hideCards();
									break;
								default:
									pokerAnim.hideCards();
								break;
							}
						}
					}
				});

			}
		}
	}

	/**
	 * Fills static gift points: 1 to 8 are seat positions, 0 is the owner head, and 9 is above the
	 * top edge at the horizontal center.
	 */
	public void computeSeatPoints() {
		Rect frame = new Rect();
		roomActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Window coordinates include the status bar; subtracting its height gives positions inside
		// the content area.
		int statusBarHeight = frame.top;
		// Sets the animation width once to a quarter of the screen: 1080 px wide gives 270.
		if (GiftAnimUtil.animWidth == 0) {
			GiftAnimUtil.animWidth = BaseActivity.screenWidth / 4;
		}

		for (int i = 0; i < 8; i++) {
			LinearLayout ll = seatHolders.get(i).getRootView();
			int[] location = new int[2];
			ll.getLocationInWindow(location);
			int x = location[0];
			int y = location[1];

			GiftAnimUtil.points[i + 1] = new Point();
			GiftAnimUtil.points[i + 1].x = x;
			GiftAnimUtil.points[i + 1].y = y - statusBarHeight;
		}

		int[] hostLocation = new int[2];
		image_user_head.getLocationInWindow(hostLocation);

		// The head point is shifted 11 px up and left.
		GiftAnimUtil.points[0] = new Point();
		GiftAnimUtil.points[0].x = hostLocation[0] - 11;
		GiftAnimUtil.points[0].y = hostLocation[1] - statusBarHeight - 11;

		// With width 1080 and animWidth 270, x = 540 - 135 = 405 and y = -270, so that point lies
		// just above the visible area.
		GiftAnimUtil.points[9] = new Point();
		GiftAnimUtil.points[9].x = BaseActivity.screenWidth / 2 - GiftAnimUtil.animWidth / 2;
		GiftAnimUtil.points[9].y = -GiftAnimUtil.animWidth;

	}

	/**
	 * Send errors from the conversation are ignored here.
	 */
	@Override
	public void onSendError(int code, String desc, TIMMessage message) {
	}

}
