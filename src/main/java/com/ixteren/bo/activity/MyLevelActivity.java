/*
 * Shows the signed-in user's level screen: a header with a horizontal chain of level points, a
 * progress line and VIP text, a list of level types, and a footer link. onCreate binds the views,
 * builds the list with its header and footer, then requests user info. Each successful response is
 * parsed and shared through userLevel, simpleLevels and levelTypes. The first response builds the
 * level point views and waits for layout before drawing progress, while pull-to-refresh responses
 * only redraw progress on those existing points.
 */
package com.ixteren.bo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.LevelAdapter;
import com.ixteren.bo.model.level.LevelTypeModel;
import com.ixteren.bo.model.level.SimpleLevelModel;
import com.ixteren.bo.model.level.UserLevelModel;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task.UserInfoTask2;
import com.ixteren.bo.util.BGAUtil;
import com.ixteren.bo.util.DensityUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.listplay.XCRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;

    @Bind(R.id.recyclerview_level)
    XCRecyclerView mRecyclerView;

    private HorizontalScrollView levelScrollView;
    private LinearLayout levelContainer;
    private TextView expText;
    private ImageView levelImage;
    private View redLine;
    private View whiteLine;

    private RelativeLayout vipLayout,notVipLayout;//会员,非会员
    private TextView vipDescText1,vipDescText2;//vip描述文案
    private TextView vipAccelerateText;//vip加速描述
    private TextView toBeVipText;//成为vip
    private TextView upLevelText;//如何提升等级


    /**
     * Badge images indexed by level minus one, so index 0 is level 1 and index 49, the highest, is
     * level 50.
     */
    private int[] levelDrawables = new int[] {R.drawable.level_1, R.drawable.level_2, R.drawable.level_3, R.drawable.level_4, R.drawable.level_5,
            R.drawable.level_6, R.drawable.level_7,R.drawable.level_8,R.drawable.level_9,R.drawable.level_10,
            R.drawable.level_11, R.drawable.level_12, R.drawable.level_13,R.drawable.level_14,R.drawable.level_15,
            R.drawable.level_16, R.drawable.level_17, R.drawable.level_18,R.drawable.level_19,R.drawable.level_20,
            R.drawable.level_21, R.drawable.level_22, R.drawable.level_23,R.drawable.level_24,R.drawable.level_25,
            R.drawable.level_26, R.drawable.level_27, R.drawable.level_28,R.drawable.level_29,R.drawable.level_30,
            R.drawable.level_31, R.drawable.level_32, R.drawable.level_33,R.drawable.level_34,R.drawable.level_35,
            R.drawable.level_36, R.drawable.level_37, R.drawable.level_38,R.drawable.level_39,R.drawable.level_40,
            R.drawable.level_41, R.drawable.level_42, R.drawable.level_43,R.drawable.level_44,R.drawable.level_45,
            R.drawable.level_46, R.drawable.level_47, R.drawable.level_48,R.drawable.level_49,R.drawable.level_50};

    /**
     * Keyed by position in simpleLevels; filled by createLevelItemView and read by updateProgress
     * to colour each point.
     */
    private SparseArray<ImageView> levelPointImages;
    private SparseArray<TextView> levelPointTexts;
    public  LevelAdapter levelAdapter;
    private int containerWidth;
    /**
     * Fraction of the way from the current level to the next, taken from a 0 to 100 percentage, so
     * 40 becomes 0.4.
     */
    private double completeRatio;
    private List<LevelTypeModel> levelTypes = new ArrayList<LevelTypeModel>();
    View headView, footView;
    private UserLevelModel userLevel;
    private List<SimpleLevelModel> simpleLevels;
    /**
     * Chooses between building the point views once and only updating them, so repeated refreshes
     * do not add a second chain of points to levelContainer.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        // Must run after setContentView and before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
        loadLevelData();
    }

    private void loadLevelData() {
        // The dialog is dismissed in onComplete, which runs after either onSuccess or onFailure.
        showProgressDialog(this);
        /**
         * 获取个人信息(社)
         * */
        new UserInfoTask2(new UserInfoTask2.UserInfoCallback() {

            @Override
            public void onSuccess(ViewResult result, String message) {
                if (!StringUtil.isBlank(message))
                    showCustomToast(message);
                if (result.getData() != null) {
                    // The payload is parsed as JSON into a UserLevelModel, and its two lists
                    // replace the ones used by the header and the adapter.
                    userLevel = JsonUtil.Json2T(result.getData().toString(),
                            UserLevelModel.class);
                    simpleLevels = userLevel.getSimpleLevelModelList();
                    levelTypes = userLevel.getLevelTypeModels();
                    endRefreshing();
                    // The adapter was created with the initial empty list, so new level types only
                    // reach the list through setLevels.
                    levelAdapter.setLevels(levelTypes);
                    //开通会员相关
                    showVipInfo();
                    if (firstLoad) {
                        firstLoad = false;
                        // showLevelPoints inflates the point views; on later loads
                        // refreshLevelView reuses them, so their count stays what the first
                        // response gave.
                        showLevelPoints();//绘制等级层次图以及进度线
                    } else {
                        refreshLevelView();
                    }
                }
            }

            @Override
            public void onFailure(ViewResult result, String message) {
                if (!StringUtil.isBlank(message))
                    showCustomToast(message);
                // On failure the previous data stays on screen; only the refresh layout is reset.
                endRefreshing();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        }).requestUserInfo(AppGlobals.getCurrentUser().getUserId());
    }

    private void initView() {
        title_name.setText("我的等级");

        // With this delegate, pulling down calls onBGARefreshLayoutBeginRefreshing, which repeats
        // loadLevelData.
        recyclerview_refresh.setDelegate(this);
        BGAUtil.setPullHolder(recyclerview_refresh,this);

        levelAdapter = new LevelAdapter(levelTypes, getApplicationContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Inflated with the list as parent only for layout parameters; the view is attached later
        // through addHeaderView.
        headView = LayoutInflater.from(this).inflate(R.layout.head_level, mRecyclerView, false);
        initHeadView();
        footView = LayoutInflater.from(this).inflate(R.layout.foot_level, mRecyclerView, false);
        initFootView();

        mRecyclerView.setAdapter(levelAdapter);
        // 添加头部和尾部view
        mRecyclerView.addHeaderView(headView);
        mRecyclerView.addFootView(footView);
        // Each tap opens LevelTypeActivity with the adapter's level at that position passed as a
        // Serializable extra.
        levelAdapter.setClickListener(new LevelAdapter.LevelClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("TAG", "position=============" + position);
                Intent intent = new Intent(MyLevelActivity.this,LevelTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("levelTypeModel",levelAdapter.getLevel(position));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        
        
        
    }
    
    /**
     * 点击事件
     * 
     * @param parentView
     */
    @OnClick(R.id.back)
    public void Click(View parentView) {
        // Only the back view is routed here; any other id does nothing.
        switch (parentView.getId()) {
        case R.id.back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        loadLevelData();
    }

    /**
     * Called after both success and failure, so the pull-to-refresh state is reset whichever way
     * the request ends.
     */
    public void endRefreshing() {
        recyclerview_refresh.b();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false declines loading more; all levels come in one request.
        return false;
    }
    
    /**
     * Needs headView to be inflated first; caches the header's views so later responses can update
     * them without further lookups.
     */
    private void initHeadView() {
        levelScrollView = (HorizontalScrollView) headView.findViewById(R.id.scrollview_level);
        levelContainer = (LinearLayout) headView.findViewById(R.id.ll_content_img);
        expText = (TextView) headView.findViewById(R.id.tv_exp);

        redLine = headView.findViewById(R.id.red_line);
        whiteLine = headView.findViewById(R.id.white_line);
        levelImage = (ImageView) headView.findViewById(R.id.img_level_head);

        //会员相关文字
        vipLayout = (RelativeLayout) headView.findViewById(R.id.rl_is_vip);//是vip
        notVipLayout = (RelativeLayout) headView.findViewById(R.id.rl_not_vip);//非vip
        vipDescText1 = (TextView) headView.findViewById(R.id.tv_vip_first_desc_1);
        vipAccelerateText = (TextView) headView.findViewById(R.id.tv_vip_second_desc);
        vipDescText2 = (TextView) headView.findViewById(R.id.tv_vip_first_desc_2);
        toBeVipText = (TextView) headView.findViewById(R.id.tv_tobe_vip);
        toBeVipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去充值变成会员
                startActivity(new Intent(MyLevelActivity.this,TobeVipActivity.class));
            }
        });
    }

    /**
     * 显示vip信息
     */
    private void showVipInfo() {
        // A VIP value of 0 shows the non-VIP block with its text; any other value shows the VIP
        // block with both descriptions.
        if (userLevel.getVip() == 0) {//非vip
            notVipLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
            vipDescText2.setText(userLevel.getVipDesc());
        } else {//是vip
            notVipLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            vipDescText1.setText(userLevel.getVipDesc());
            vipAccelerateText.setText(userLevel.getVipAccelerateDesc());
        }
    }

    /**
     * Needs footView to be inflated first; the link passes the current user's sex as a query
     * parameter to the help page.
     */
    private void initFootView() {
        upLevelText = (TextView) footView.findViewById(R.id.tv_up_mylevel);
        upLevelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(MyLevelActivity.this,"http://static.app.example/h5_mc/doc.html?sex="+AppGlobals.getCurrentUser().getSex(),"如何提升等级");
            }
        });
    }

    private void showLevelPoints() {
        expText.setText(userLevel.getPresentExp() + "");
        expText.setVisibility(View.VISIBLE);
        // Levels above 50 fall back to the last badge; for example level 7 shows
        // levelDrawables[6], level 60 shows levelDrawables[49].
        if (userLevel.getLevel() <= 50)
            levelImage.setImageResource(levelDrawables[userLevel.getLevel() - 1]);
        else
            levelImage.setImageResource(levelDrawables[49]);
        if (levelPointImages == null) {
            levelPointImages = new SparseArray<ImageView>();
        }
        if (levelPointTexts == null) {
            levelPointTexts = new SparseArray<TextView>();
        }

        // Points are added in order at index i, and only the final entry uses the last-point
        // layout.
        for (int i = 0; i < simpleLevels.size(); i++) {
            if (i != (simpleLevels.size() - 1)) {
                levelContainer.addView(createLevelItemView(i, false), i);
            } else {
                levelContainer.addView(createLevelItemView(i, true), i);
            }
        }

        // Progress is drawn after the first layout pass, because updateProgress reads expText's
        // width, which is 0 before layout.
        levelContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(16)
            public void onGlobalLayout() {
                containerWidth = levelContainer.getWidth();
                // Removed at once so the progress is drawn a single time, even though global
                // layout fires again; this removal method needs API 16.
                levelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateProgress(userLevel.getLevel());
            }
        });
    }
    
    /**
     * 刷新
     * */
    private void refreshLevelView() {
        // Repeats the badge logic of showLevelPoints, then redraws progress straight away, since
        // the views already have their sizes.
        expText.setText(userLevel.getPresentExp() + "");
        if (userLevel.getLevel() <= 50)
            levelImage.setImageResource(levelDrawables[userLevel.getLevel() - 1]);
        else
            levelImage.setImageResource(levelDrawables[49]);
        updateProgress(userLevel.getLevel());
    }
    
    /**
     * Inflates one point with its LV label, not attached to levelContainer; the caller adds it.
     * The image and label are registered under the same position so updateProgress can find them.
     */
    private View createLevelItemView(int position, boolean isLastItem) {
        View levelItemView = null;
        if (!isLastItem) {
            levelItemView = LayoutInflater.from(this).inflate(R.layout.item_lv_tagpoint, levelContainer, false);
            ImageView imageView = (ImageView) levelItemView.findViewById(R.id.image);
            TextView textView = (TextView) levelItemView.findViewById(R.id.tv_level_seekbar);
            textView.setText("LV" + simpleLevels.get(position).getLevelId());
            levelPointImages.put(position, imageView);
            levelPointTexts.put(position, textView);
        } else {
            levelItemView = LayoutInflater.from(this).inflate(R.layout.item_lv_lastpoint, levelContainer, false);
            ImageView imageView = (ImageView) levelItemView.findViewById(R.id.image);
            TextView textView = (TextView) levelItemView.findViewById(R.id.tv_level_seekbar);
            textView.setText("LV" + simpleLevels.get(position).getLevelId());
            levelPointImages.put(position, imageView);
            levelPointTexts.put(position, textView);
        }

        return levelItemView;
    }

    /**
     * Colours points, sizes the grey and red lines, scrolls to the current position and centres
     * the experience text over the end of the red line.
     */
    private void updateProgress(int level) {
        completeRatio = (double) userLevel.getCompleteProportion() / 100;
        // Points with an index below the level are red; for level 3, indices 0, 1 and 2 are red
        // and the rest white.
        for (int i = 0; i < levelPointImages.size(); i++) {
            if (i < level) {
                levelPointImages.get(i).setImageResource(R.drawable.level_red_point);
            } else {
                levelPointImages.get(i).setImageResource(R.drawable.level_white_point);
            }
        }
        RelativeLayout.LayoutParams whiteParams = (RelativeLayout.LayoutParams) whiteLine.getLayoutParams();
        // 每个等级之间的间隔固定为100dp
        whiteParams.width = DensityUtils.dp2px(getApplicationContext(), 100) * (simpleLevels.size() - 1);
        whiteParams.setMargins(DensityUtils.dp2px(getApplicationContext(), 50), 0, 0, 0);
        whiteLine.setLayoutParams(whiteParams);

        RelativeLayout.LayoutParams redParams = (RelativeLayout.LayoutParams) redLine.getLayoutParams();
        // Full gaps for completed levels plus the completed fraction of the next gap; for level 3
        // at 40 percent with 300 px per gap, (int)(0.4 × 300) + 2 × 300 = 720 px.
        redParams.width = (((int) ((double) completeRatio * DensityUtils.dp2px(getApplicationContext(), 100))
                + (userLevel.getLevel() - 1) * DensityUtils.dp2px(getApplicationContext(), 100)));
        redParams.setMargins(DensityUtils.dp2px(getApplicationContext(), 50), 0, 0, 0);
        redLine.setLayoutParams(redParams);

        // Scrolls so the end of the red line is near the left edge of the visible area.
        levelScrollView.scrollTo(redParams.width, 0);

        RelativeLayout.LayoutParams expParams = (RelativeLayout.LayoutParams) expText.getLayoutParams();
        // Left margin is the red line's end (its width plus its 50 dp offset) minus half the text
        // width, centring the text on that point.
        expParams.setMargins(redParams.width + DensityUtils.dp2px(getApplicationContext(), 50) - expText.getWidth() / 2,
                0, 0, DensityUtils.dp2px(getApplicationContext(), 10));
        expText.setLayoutParams(expParams);
    }
}
