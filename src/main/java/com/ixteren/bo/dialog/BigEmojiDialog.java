/*
 * Builds and shows a bottom dialog with a tab strip and a four-column grid of big emoji, plus a
 * prop panel that replaces the grid on the last tab. Tabs are filled first from the cached JSON in
 * preferences, if there is any, and then by BigEmojiListTask, which receives this dialog.
 * initLogic always appends one empty FaceModel as the prop tab, and selectTab treats the last
 * position as that tab. Tapping an emoji dismisses the dialog and reports the item through
 * ComputeCallBack.
 */
package com.ixteren.bo.dialog;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.adapter.BigEmojiAdapter;
import com.ixteren.bo.adapter.BigEmojiTabAdapter;
import com.ixteren.bo.dialog.room.RoomPropView;
import com.ixteren.bo.model.bigemoji.FaceItemModel;
import com.ixteren.bo.model.bigemoji.FaceModel;
import com.ixteren.bo.model.bigemoji.FaceWrap;
import com.ixteren.bo.task.BigEmojiListTask;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间大表情弹窗：按分类显示大表情，最后一个分类为道具
 */
public class BigEmojiDialog {

    private BaseActivity activity;
    private ComputeCallBack callBack;
    private Dialog dialog;
    private RecyclerView rv_emoji;
    private FrameLayout fl_prop;
    private BigEmojiAdapter emojiAdapter;
    private BigEmojiTabAdapter tabAdapter;

    public BigEmojiDialog(BaseActivity activity, ComputeCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public interface ComputeCallBack {
        void onComputeEnd(FaceItemModel faceModel);
    }

    /**
     * Lets code that is handed this dialog, such as RoomPropView, reach the host activity.
     */
    public BaseActivity getActivity() {
        return activity;
    }

    public void showDialog() {
        View view = View.inflate(activity, R.layout.dialog_big_emoji, null);
        rv_emoji = (RecyclerView) view.findViewById(R.id.rv_emoji);
        fl_prop = (FrameLayout) view.findViewById(R.id.fl_prop);
        RecyclerView rv_tab = (RecyclerView) view.findViewById(R.id.rv_tab);
        ProgressBar pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);

        rv_emoji.setLayoutManager(new GridLayoutManager(activity, 4));
        emojiAdapter = new BigEmojiAdapter(rv_emoji, activity);
        rv_emoji.setAdapter(emojiAdapter);
        emojiAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The sheet is closed first, before the callback acts on the chosen item.
                dismiss();
                callBack.onComputeEnd((FaceItemModel) emojiAdapter.getItem(position));
            }
        });

        rv_tab.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new BigEmojiTabAdapter(rv_tab, activity);
        rv_tab.setAdapter(tabAdapter);
        tabAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                selectTab(position);
            }
        });

        // The prop panel is built once here; switching tabs only changes its visibility.
        fl_prop.addView(new RoomPropView(this));

        dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // A cached tab list shows content at once. The task started next may replace it with fresh
        // data.
        String cache = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.BIG_EMOJI_TAB_LIST, "");
        if (StringUtil.isNotBlank(cache)) {
            initLogic(JsonUtil.Json2T(cache, FaceWrap.class));
        }
        new BigEmojiListTask(activity, this, pb_loading).requestBigEmojiList();
    }

    /**
     * 大表情分类加载完成
     */
    public void initLogic(FaceWrap faceWrap) {
        List<FaceModel> tabs = new ArrayList<>();
        if (faceWrap != null && faceWrap.getFaceModels() != null) {
            tabs.addAll(faceWrap.getFaceModels());
        }
        // The appended empty model is the prop tab. It is always last, even when faceWrap is null,
        // so the strip always has at least one tab.
        tabs.add(new FaceModel()); // 道具
        tabAdapter.setData(tabs);
        selectTab(0);
    }

    /**
     * 分类加载失败，没有缓存时只显示道具
     */
    public void getListFail() {
        // Acts only when nothing was loaded from the cache; initLogic(null) then leaves just the
        // prop tab. Tabs already shown from the cache stay as they are.
        if (tabAdapter.getItemCount() == 0) {
            initLogic(null);
        }
    }

    private void selectTab(int position) {
        tabAdapter.setSelectedPosition(position);
        // With three emoji tabs plus the prop tab there are four items, so position 3 gives 3 + 1
        // == 4 and shows the prop panel. Positions 0–2 fill the grid from that tab's items.
        boolean isProp = position + 1 == tabAdapter.getItemCount();
        fl_prop.setVisibility(isProp ? View.VISIBLE : View.GONE);
        rv_emoji.setVisibility(isProp ? View.GONE : View.VISIBLE);
        if (!isProp) {
            emojiAdapter.setData(tabAdapter.getItem(position).getItems());
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
