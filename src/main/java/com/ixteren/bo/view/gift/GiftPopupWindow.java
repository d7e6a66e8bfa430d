/*
 * Runs the gift-sending panel of a voice room. It loads the gift list from a cached JSON
 * preference or through GiftListTask, lays the gifts out as pages of 5-by-2 grids, and tracks the
 * chosen gift, the count and the recipient. On the give button it checks the cost against the
 * shown balance, then starts GiftSendTask and dismisses. Two drop-down lists, one for recipients
 * and one for counts, act as sub-panels; while either is open, any tap or touch only closes them.
 * The constructor must bind the views before init runs, and onGiftsLoaded fills the pager whenever
 * a list arrives later.
 */
package com.ixteren.bo.view.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.room.GroupSeatModel;
import com.ixteren.bo.task.GiftListTask;
import com.ixteren.bo.task.GiftSendTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 礼物弹出窗口
 * </p>
 */
@SuppressWarnings("SpellCheckingInspection")
public class GiftPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Count to send, 1 until a row in the count list is chosen.
     */
    private int giftCount = 1;
    /*** 记录被选中的礼物的索引值 */
    private int selectedIndex = -1;
    /**
     * Cell layout currently highlighted, reset to transparent when another gift is chosen.
     */
    private View selectedView = null;
    /**
     * Set when the popup is built, so AppGlobals.currentRoom must be non-null at construction; the
     * host is the default recipient.
     */
    private UserModel targetUser = AppGlobals.currentRoom.getUser();
    /*** popwindow的内容view */
    private View contentView;
    /*** 礼物列表,送个给谁列表,数量列表 */
    ViewPager giftPager;
    /**
     * The visibility of these two lists is the only record of whether a sub-panel is open.
     */
    ListView giveList;
    ListView numberList;
    /*** 礼物的加载的进度条以及加载失败的文本提示 */
    ProgressBar loadingProgress;
    TextView loadFailText;
    /*** 显示金币余额 */
    private TextView goldText;
    /*** 被赠送人昵称 */
    TextView toGiveName;
    /*** 被赠送人礼物的个数 */
    TextView countText;
    /*** 当前显示popwindows的fragment */
    private RoomVoiceChatFragment fragment;
    /**
     * 锚点view
     */
    private View anchorView;
    /*** 礼物列表的行和列 */
    private final int columns = 5;
    /**
     * GiftGridAdapter builds its full-list indices from these getters, while fillPager pages with
     * its own local 5 and 2; the two pairs must stay equal for tagged indices to match gifts.
     */
    private final int rows = 2;

    /*** 礼物集合 */
    private List<GiftModel> gifts;

    /**
     * Rebuilt each time the recipient panel opens; the recipient click handler reads seats from
     * it.
     */
    private GiftSeatAdapter seatAdapter = null;

    /**
     * 构造函数
     *
     * @param fragment fragmnt
     */
    @SuppressLint("InflateParams")
    public GiftPopupWindow(final RoomVoiceChatFragment fragment) {
        super();
        this.fragment = fragment;
        contentView = ((LayoutInflater) fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_room_gift, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focus plus outside touch lets a tap outside the panel dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        this.update();

        // A transparent background is set so outside touches and the back key can dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.mypopwindow_anim_style);

        // On dismiss, the activity window's alpha goes back to fully opaque.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                fragment.getActivity().getWindow().setAttributes(lp);
            }
        });

        // Views must be bound before init, because init reads and hides them.
        bindViews(contentView);
        init();
    }

    private void bindViews(View contentView) {
        loadingProgress = (ProgressBar) contentView.findViewById(R.id.gift_loading_progress);
        loadFailText = (TextView) contentView.findViewById(R.id.tv_loading_fail);
        giftPager = (ViewPager) contentView.findViewById(R.id.gift_pager);
        giveList = (ListView) contentView.findViewById(R.id.list_give);
        numberList = (ListView) contentView.findViewById(R.id.list_number);
        goldText = (TextView) contentView.findViewById(R.id.tv_gold);
        toGiveName = (TextView) contentView.findViewById(R.id.tv_to_give_name);
        countText = (TextView) contentView.findViewById(R.id.tv_count);

        // All of these controls route to this class's onClick, which tells them apart by id.
        loadFailText.setOnClickListener(this);
        contentView.findViewById(R.id.btn_give).setOnClickListener(this);
        contentView.findViewById(R.id.layout_give).setOnClickListener(this);
        contentView.findViewById(R.id.layout_give_number).setOnClickListener(this);
        contentView.findViewById(R.id.layout_top_null).setOnClickListener(this);
        contentView.findViewById(R.id.layout_recharge).setOnClickListener(this);
        contentView.findViewById(R.id.btn_recharge).setOnClickListener(this);
        contentView.findViewById(R.id.layout_send).setOnClickListener(this);
    }

    /**
    * <p>对外设置切换赠送对象的方法,用于实现点击头像实现切换赠送对象的目的</p>
    * @param targetUser 切换到的目标用户
    */
    public void setTargetUser(UserModel targetUser) {
        // A null user is ignored, so the current recipient stays.
        if (targetUser != null) {
            this.targetUser = targetUser;
            refreshTarget(this.targetUser);
        }

    }

    private void init() {
        refreshTarget(targetUser);

        //获取余额
        goldText.setText(AppGlobals.lastActiveTime + "");
        // Both sub-panels start hidden; openSubPanel shows them.
        giveList.setVisibility(View.GONE);
        numberList.setVisibility(View.GONE);

        //处理礼物选中时弹出框消失的显示
        giftPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the pager, so swiping still works while this
                // closes the panels.
                if (giveList.getVisibility() == View.VISIBLE || numberList.getVisibility() == View.VISIBLE) {
                    giveList.setVisibility(View.GONE);
                    numberList.setVisibility(View.GONE);
                }
                return false;
            }
        });

        //礼物数据请求
        if (!StringUtil.isNotBlank(PropertiesUtil.getInstance()
                .getString(PropertiesUtil.SpKey.GIFT_LIST, null))) {
            // With no cached gift list, a network request is issued and the progress bar stays up;
            // the pager stays empty until onGiftsLoaded supplies a list.
            new GiftListTask(this).requestGifts();
        } else {
            // A cached list is parsed and shown at once, with no request.
            gifts = JsonUtil.Json2List(PropertiesUtil.getInstance()
                    .getString(PropertiesUtil.SpKey.GIFT_LIST, ""), GiftModel.class);
            loadingProgress.setVisibility(View.GONE);
            fillPager();
        }

        //选中礼物之后将赠送人再次更新
        giveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the host row in GiftSeatAdapter; any other row is a seat, looked up
                // through the adapter's offset-by-one getItem.
                if (position == 0) {
                    refreshTarget(AppGlobals.currentRoom.getUser());
                } else {
                    refreshTarget(((GroupSeatModel) seatAdapter.getItem(position)).getUser());
                }
            }
        });

        //礼物数目初始化
        numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the row to its preset count, e.g. row 2 gives 38, then closes the list.
                giftCount = GiftNumberAdapter.getGiftNumber(i);
                countText.setText(giftCount + "");
                numberList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * <p>将页数集合填充到ViewPager中</p>
     */
    private void fillPager() {
        // Builds every page up front and gives them all to the pager at once.
        List<View> pageViews = new ArrayList<View>();
        final int columns = 5;//每行多少列
        final int rows = 2;//展示几行
        // Page count is a rounded-up division, e.g. 23 gifts at 10 per page give 3 pages.
        for (int i = 0; i < getPageCount(columns, rows); i++) {
            pageViews.add(createGridPage(columns, rows, i));
        }
        GiftPagerAdapter pagerAdatper = new GiftPagerAdapter(pageViews);
        giftPager.setAdapter(pagerAdatper);
    }

    /**
    * <p>创建指定页码的礼物网格</p>
    * @param columns 每行显示多少列数据
    * @param rows 每列显示多少行数据
    * @param currentSortPage 页码
    * @return 该页的礼物网格
    */
    private View createGridPage(int columns, int rows, int currentSortPage) {
        final int columnCount = columns;
        final int rowCount = rows;
        GridView gridView = (GridView) ((LayoutInflater) fragment
                .getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.room_gift_gridview, null).findViewById(R.id.room_gift_gv);
        List<GiftModel> giftList = new ArrayList<>();
        // The slice runs from page*10 to the smaller of (page+1)*10 and the list size; e.g. page 2
        // of 23 gifts takes items 20 to 22. It is copied into a separate list.
        giftList.addAll(gifts.subList(currentSortPage * (columnCount * rowCount), columnCount * rowCount
                * (currentSortPage + 1) > gifts.size() ? gifts.size()
                : columnCount * rowCount * (currentSortPage + 1)));
        GiftGridAdapter gridAdapter = new GiftGridAdapter(giftList, this, currentSortPage,
                new GiftGridAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(int position, View view) {
                // Choosing a gift also closes any open sub-panel.
                if (giveList.getVisibility() == View.VISIBLE || numberList.getVisibility() == View.VISIBLE) {
                    giveList.setVisibility(View.GONE);
                    numberList.setVisibility(View.GONE);
                }
                // Choosing the same gift again changes nothing; otherwise the old cell's
                // background is cleared and the new one is recorded.
                if (selectedIndex != position) {
                    if (selectedView != null) {
                        selectedView.setBackgroundColor(
                                    fragment.getActivity().getResources().getColor(R.color.transparent));
                    }
                    selectedIndex = position;
                    selectedView = view;
                }
            }
        });
        gridView.setAdapter(gridAdapter);
        gridView.setNumColumns(columnCount);
        return gridView;
    }

    // 根据指定的列数和行数返回页数
    private int getPageCount(int columns, int rows) {
        // Ceiling division: 20 gifts give 2 pages, 21 give 3, and an empty list gives 0. gifts
        // must be non-null.
        if (gifts.size() % (columns * rows) == 0) {
            return gifts.size() / (columns * rows);
        }
        return (gifts.size() / (columns * rows)) + 1;
    }




    @Override
    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        // Only passes the call through to PopupWindow.
        super.showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * <p>显示礼物界面</p>
     */
    public void show(View view) {
        if (!isShowing()) {
            // Shows the panel 311.5dp higher than the usual spot below the anchor; calling show
            // while the panel is visible dismisses it instead.
            showAsDropDown(view, 0, -ScreenUtil.dip2px(fragment.getActivity(), 311.5f));
            anchorView = view;
        } else {
            dismiss();
        }


    }

    /**
     * <p>打开子面板</p>
     */
    private void openSubPanel(int index) {
        // Acts as a toggle: if either list is open, both close and neither opens.
        if (numberList.getVisibility() == View.VISIBLE || giveList.getVisibility() == View.VISIBLE) {
            numberList.setVisibility(View.GONE);
            giveList.setVisibility(View.GONE);
            return;
        }

        switch (index) {
            case 0://送个人谁
                // The recipient list needs the room, its host and its seat list; if any is
                // missing, a toast is shown instead.
                if (AppGlobals.currentRoom == null || AppGlobals.currentRoom.getUser() == null
                        || AppGlobals.currentRoom.getGroupSeats() == null) {
                    getActivity().showToast("获取信息异常");
                } else {
                    seatAdapter = new GiftSeatAdapter(this);
                    giveList.setAdapter(seatAdapter);
                    giveList.setVisibility(View.VISIBLE);
                }
                break;
            case 1://送几个
                numberList.setAdapter(new GiftNumberAdapter(this));
                numberList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     *<p>赠送人更改</p>
     */
    public void refreshTarget(UserModel targetUser) {
        // Picking a recipient always closes the recipient list. A null user sets the field to null
        // but leaves the shown nickname unchanged.
        giveList.setVisibility(View.GONE);
        this.targetUser = targetUser;
        if (this.targetUser != null) {
            toGiveName.setText("" + this.targetUser.getNick());
        }
    }

    @Override
    public void onClick(View v) {
        // While a sub-panel is open, any click only closes it and is otherwise ignored.
        if (giveList.getVisibility() == View.VISIBLE || numberList.getVisibility() == View.VISIBLE) {
            giveList.setVisibility(View.GONE);
            numberList.setVisibility(View.GONE);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_recharge:
                RechargeActivity.start11(getActivity(), 8);
                // The panel closes once the recharge screen is started.
                this.dismiss();
                break;
            case R.id.tv_loading_fail://礼物加载失败重新加载
                // Retry: hides the failure text, shows the progress bar and requests the list
                // again.
                loadFailText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                new GiftListTask(this).requestGifts();
                break;
            case R.id.layout_give://赠送礼物的对象
                openSubPanel(0);
                break;
            case R.id.layout_give_number:
                openSubPanel(1);//赠送的数目
                break;
            case R.id.btn_give://赠送动作
                // -1 means no gift has been chosen yet.
                if (selectedIndex == -1) {
                    ((BaseActivity) fragment.getActivity()).showCustomToast("请选择礼物");
                    return;
                }
                // Cost is count times the gift's gold, e.g. 10 × 38 = 380, checked against
                // AppGlobals.lastActiveTime, the same value init shows as the balance.
                long total = giftCount * (gifts.get(selectedIndex).getGold());
                if (total > AppGlobals.lastActiveTime) {
                    ((BaseActivity) fragment.getActivity()).showCustomToast("余额不足请充值");
                } else {
                    Log.d("GIFT", targetUser.getUserId() + "-----" +
                            AppGlobals.currentRoom.getGroup().getGroupId() + "-----"
                            + gifts.get(selectedIndex)  + "-----" + giftCount);
                    new GiftSendTask(fragment).sendGift(targetUser.
                                    getUserId(), AppGlobals.currentRoom.getGroup()
                                    .getGroupId(), gifts.get(selectedIndex),
                            giftCount);
                    // The panel closes after the send task starts; the chosen gift and count are
                    // kept for the next opening.
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * <p>礼物加载事件</p>
     */
    public void onGiftsLoaded(boolean success, List<GiftModel> result) {
        // Failure or a null list shows the tappable retry text and hides the progress bar.
        if (success && result != null) {
            this.gifts = result;
            loadingProgress.setVisibility(View.GONE);
            fillPager();
        } else {
            loadFailText.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭
     */
    public void close() {
        dismiss();
    }

    /**
     * <p>返回当前fragment所在的Activity</p>
     */
    public BaseActivity getActivity() {
        // The fragment's activity must be a BaseActivity, or this cast throws.
        return (BaseActivity) fragment.getActivity();
    }

    /**
     * Read by GiftGridAdapter to turn cell positions into full-list indices.
     */
    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }
}
