/*
 * Shows a paged, pull-to-refresh list of recommended rooms with a scrolling notice banner above
 * it. initViews wires the views, adapter and refresh delegate, then starts a first load. Refreshes
 * and load-more requests both go through RecommendRoomTask, which is handed this fragment, and
 * results come back through showRoomList and stopRefreshing. Paging is keyed on lastScore: a
 * refresh resets it to Integer.MAX_VALUE, and load-more takes it from the score of the last listed
 * room. Tapping a room that has a group enters that room.
 */
package com.ixteren.bo.activity.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.adapter.RoomAdapter;
import com.ixteren.bo.task.RecommendRoomTask;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.MarqueeTextView;
import com.tencent.open.utils.Global;

import java.util.List;

public class RecommendFragment extends BaseLayoutFragment implements BGAOnRVItemClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    public BaseActivity activity;
    @Bind(R.id.text_list_none)
    TextView text_list_none ;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview;


    RoomAdapter roomAdapter = null;
    @Bind(R.id.ll_notice)
    LinearLayout noticeLl;
    @Bind(R.id.img_notice)
    ImageView noticeImg;

    /**
     * 跑马灯文字
     */
    @Bind(R.id.tv_run)
    MarqueeTextView runTextView;

    private SharedPreferences preferences;
    public RecommendFragment(){
        super(R.layout.fragment_tab_main_recommend);
    }

    private final int pageSize = 20;
    /**
     * Paging cursor passed to RecommendRoomTask; Integer.MAX_VALUE is the value used when
     * requesting a fresh first page.
     */
    private int lastScore  = Integer.MAX_VALUE;


    @Override
    protected void initViews(){
        Log.d("TAG","=============================RecommendFragment initView");
        activity = (BaseActivity)getActivity();

        preferences = Global.getSharedPreferences("config",0);
        ((AnimationDrawable) noticeImg.getDrawable()).start();

        runTextView.setSingleLine(true);
        runTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat indefinitely, and it only scrolls together with the
        // single-line and MARQUEE ellipsize settings above.
        runTextView.setMarqueeRepeatLimit(-1);

        /** 显示公告 */
        if (!MainActivity.statusText.equals(""))
            showNotice(MainActivity.statusText);

        // 无数据任务显示
        Drawable imgNone = getResources().getDrawable(R.drawable.icon_none_room);
        // 必须设置图片大小，否则不显示
        imgNone.setBounds(0, 0, imgNone.getMinimumWidth(), imgNone.getMinimumHeight());
        // The icon goes in the top slot, so it appears above the empty-list message.
        text_list_none.setCompoundDrawables(null, imgNone, null, null);
        text_list_none.setText("暂时没有人开启房间，你去试试吧~");
        text_list_none.setTextColor(Color.parseColor("#208CE4"));


        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh, activity);

        roomAdapter = new RoomAdapter(recyclerview,activity);
        roomAdapter.setOnRVItemClickListener(this);
        roomAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.include_space, null));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(roomAdapter.getHeaderAndFooterAdapter());
        // The first page is requested as a refresh, so its result replaces the list rather than
        // appending to it.
        refreshRoomList();
    }

    public void refreshRoomList(){
        onBGARefreshLayoutBeginRefreshing(recyclerview_refresh);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting the cursor makes a pull-down refresh always request the first page, whatever
        // has been loaded before.
        lastScore  = Integer.MAX_VALUE;
        new RecommendRoomTask(this).loadRecommend(lastScore,pageSize,false);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With an empty adapter the cursor keeps its previous value. Otherwise it becomes the last
        // room's score; for example, if the last shown room scores 850, the task is called with
        // 850 and pageSize 20.
        if (roomAdapter.getItemCount() > 0) {
            RoomModel roomModel = roomAdapter.getItem(roomAdapter.getItemCount() - 1);
            lastScore  = roomModel.getScore();
        }

        new RecommendRoomTask(this).loadRecommend(lastScore,pageSize,true);
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        RoomModel roomModel = roomAdapter.getItem(position);
        // Rooms without a group are ignored on tap.
        if (roomModel.getGroup() != null){
            MCApplication.getInstance().enterRoom(activity, roomModel.getGroup().getGroupId(),"");
        }

    }

    public void stopRefreshing(){
        recyclerview_refresh.b();
        recyclerview_refresh.d();
    }

    /**
     * Called with a task's result. On refresh, a non-empty list replaces the adapter contents,
     * while an empty or null list clears the list and shows the empty message. On load-more, a
     * non-empty list is appended and an empty one changes nothing. For example, 20 rooms followed
     * by 0 rooms from load-more leaves the 20 in place.
     */
    public void showRoomList(List<RoomModel> roomModels,boolean isLoadingMore){
        if (roomModels != null && roomModels.size() > 0) {
            text_list_none.setVisibility(View.GONE);
            if (isLoadingMore) {
                roomAdapter.addMoreData(roomModels);
            } else {
                roomAdapter.clear();
                roomAdapter.setData(roomModels);
            }
        }else if (!isLoadingMore){
            roomAdapter.clear();
            text_list_none.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(){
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private int sayHisSwitch = 1;
    /**
     * 显示公告
     * @param content
     */
    public void showNotice(String content){
        // The switch is reread from PropertiesUtil on every call and defaults to 1 when unset.
        // Only 1 shows the banner; any other value hides it, though the text below is still set.
        sayHisSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SAY_HISWITCH, 1);

        if (sayHisSwitch != 1){
            noticeLl.setVisibility(View.GONE);
        }else{
            noticeLl.setVisibility(View.VISIBLE);
        }

        runTextView.setMovementMethod(LinkMovementMethod.getInstance());
        runTextView.setTextColor(activity.getResources().getColor(R.color.white));
        // The content is filtered by StringUtil.contentFilter before TextLinkUtil turns it into
        // clickable text. The LinkMovementMethod set above is what lets those links receive taps.
        runTextView.setText(TextLinkUtil.toClickableText(StringUtil.contentFilter(content),activity));
    }

    @Override
    public void onStart() {
        // Repeats the notice check from initViews each time the fragment starts, so a status text
        // set on MainActivity since then is shown.
        super.onStart();

        /** 显示公告 */
        if (!MainActivity.statusText.equals(""))
            showNotice(MainActivity.statusText);

    }
}
