/*
 * Home tab screen that holds three child fragments in one container and switches among them,
 * either from the three title tabs or from a drop-down popup opened on the title. selectTab
 * restyles the tabs and calls showTabFragment, which hides each child already created and then
 * shows or first adds the chosen one, all in a single transaction. A scrolling notice bar shows
 * MainActivity.statusText. Several PropertiesUtil switches decide whether the rank button, the
 * 'more' button, the notice bar and the popup's third entry are visible. initViews must run before
 * any tab is selected, since it sets activity and fragmentManager.
 */
package com.ixteren.bo.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.TextLinkUtil;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.NewRankActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.GuideView;
import com.ixteren.bo.view.MarqueeTextView;

import java.util.List;

/**
 * 首页
 */
public class TabHomeFragment extends BaseFragment {

    @Bind(R.id.ll_notice)
    LinearLayout noticeLl;
    @Bind(R.id.layout_title_middle)
    LinearLayout layout_title_middle;
    @Bind(R.id.img_notice)
    ImageView noticeImg;
    @Bind(R.id.tv_run)
    MarqueeTextView runTextView;
    @Bind(R.id.tv_tab_home_title)
    TextView titleTv;
    @Bind(R.id.main_title_arrow)
    ImageView main_title_arrow;
    @Bind(R.id.more)
    TextView more;

    @Bind(R.id.btn_rank)
    TextView btn_rank;

    /**
     * Order matches the index used by selectTab and updateTabColors: 0 recommend, 1 new, 2 focus.
     */
    @Bind({R.id.tv_recommend, R.id.tv_new, R.id.tv_focus})
    List<TextView> titles;
    /**
     * Child fragment manager set in initViews; using it makes the tab fragments children of this
     * fragment.
     */
    private FragmentManager fragmentManager;

    /**
     * Window and view are built on the first showTitlePopup and reused on later calls.
     */
    private PopupWindow popupWindow = null;
    private View popupView = null;
    TextView tuijianView;
    TextView newsView;
    TextView attendView;
    LinearLayout outsideLayout;

    /**
     * Each child stays null until its tab is first shown; showTabFragment and hideFragments use
     * null to tell whether it was added yet.
     */
    public TabMainFragment recommendFragment;
    public TabAttendFragment attendFragment;
    public TabMainFragment newFragment;

    /**
     * Kept in a field so the guide's own click callback can hide it.
     */
    private GuideView guideView;
    /**
     * Set in initViews and used as the context for colors, links and the rank Intent.
     */
    public BaseActivity activity;

    public TabHomeFragment() {
        super(R.layout.fragment_tab_home);
    }

    /**
     * With a logged-in user, sex 1 opens tab 0 and any other value opens tab 1; with no user, no
     * child fragment is added here.
     */
    @Override
    protected void initViews() {
        activity = (BaseActivity) getActivity();
        more.setBackgroundResource(R.drawable.btn_auth_selector);
        fragmentManager = getChildFragmentManager();
        if (AppGlobals.getCurrentUser() != null) {
            if (AppGlobals.getCurrentUser().getSex() == 1) {
                selectTab(0);
            } else {
                selectTab(1);
            }
        }
    }

    @Override
    protected void initData() {
        ((AnimationDrawable) noticeImg.getDrawable()).start();
        runTextView.setSingleLine(true);
        runTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll indefinitely.
        runTextView.setMarqueeRepeatLimit(-1);

        // statusText must not be null; an empty string means there is no notice, and the bar is
        // left as laid out.
        if (!MainActivity.statusText.equals("")) {
            showNotice(MainActivity.statusText);
        }
        // A missing CHAT_FREESWITCH defaults to 1, which hides the rank button; only another
        // stored value leaves it shown.
        if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1) == 1) {
            btn_rank.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all six ids, called by the generated binder through debouncing listeners and
     * dispatched by view id.
     */
    @OnClick({
            R.id.more,
            R.id.layout_title_middle,
            R.id.tv_recommend,
            R.id.tv_new,
            R.id.tv_focus,
            R.id.btn_rank

    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                WebViewActivity.start(getContext(), "http://static.service.example/home/makeMoney.html", "赚钱攻略");
                break;
            // Opens the popup with the current title so the matching entry is highlighted, flips
            // the arrow up and dims the window to half alpha; the popup's dismiss listener
            // reverses both.
            case R.id.layout_title_middle:
                showTitlePopup(titleTv.getText().toString());
                main_title_arrow.setBackgroundResource(R.drawable.main_title_top);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;//透明度
                getActivity().getWindow().setAttributes(lp);
                break;
            case R.id.tv_recommend:
                selectTab(0);
                break;
            case R.id.tv_new:
                selectTab(1);
                break;
            case R.id.tv_focus:
                selectTab(2);
                break;
            case R.id.btn_rank:
                startActivity(new Intent(activity, NewRankActivity.class));
                break;
        }
    }

    /**
     * index must be 0, 1 or 2: titles has three entries, so titles.get throws for any other value.
     */
    public void selectTab(int index) {

        updateTabColors(index);

        showTabFragment(index);
    }

    /**
     * Sets all three tabs to the unselected color at 14sp, then gives the chosen one the selected
     * color at 16sp; for example, index 2 leaves recommend and new at 14 and makes focus 16.
     */
    private void updateTabColors(int index) {
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(ContextCompat.getColor(activity, R.color.text_default_l));
            titles.get(i).setTextSize(14);
        }
        titles.get(index).setTextColor(ContextCompat.getColor(activity, R.color.text_default_d));
        titles.get(index).setTextSize(16);

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Checked on every resume. When REAL_FACESWITCH is not 1 the button is hidden; otherwise it
     * shows only for a user who is not real and has sex 2. For example, isReal false with sex 2
     * shows it, and sex 1 hides it.
     */
    @Override
    public void onResume() {
        if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.REAL_FACESWITCH, 1) != 1) {
            more.setVisibility(View.GONE);
        } else {
            more.setVisibility(AppGlobals.getCurrentUser().isReal()
                    || AppGlobals.getCurrentUser().getSex() != 2 ?
                    View.GONE : View.VISIBLE);
        }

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

    /**
     * Overlays a circular highlight on the 'more' button with the renzheng image placed to its
     * lower left; tapping the guide hides it.
     */
    public void showGuide() {

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.renzheng);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        guideView = GuideView.Builder.newInstance(getActivity()).setTargetView(more)
                .setCustomGuideView(imageView)
                .setDirection(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnClickCallback(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                    }
                })
                .build();
        guideView.show();
    }

    private void showTitlePopup(String title) {
        // popupView is inflated once; the lookups and listener wiring below repeat on every call
        // and resolve to the same views.
        if (popupView == null){
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.tuijian_popwindow_show, null);
        }
        tuijianView = (TextView) popupView.findViewById(R.id.home_tuijian);
        newsView = (TextView) popupView.findViewById(R.id.home_news);
        attendView = (TextView) popupView.findViewById(R.id.home_attend);
        outsideLayout = (LinearLayout) popupView.findViewById(R.id.ll_outside);

        // A missing WHITE_LISTSWITCH defaults to 1, which hides the third entry; only a stored 0
        // keeps it as inflated.
        if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.WHITE_LISTSWITCH, 1) != 0) {
            attendView.setVisibility(View.GONE);
        }
        // Highlights the entry whose text equals the current title and greys the other two; a
        // title matching none of the three leaves the colors as they were.
        switch (title) {
            case "推荐":
                tuijianView.setTextColor(Color.parseColor("#00BAFF"));
                newsView.setTextColor(Color.parseColor("#333333"));
                attendView.setTextColor(Color.parseColor("#333333"));
                break;
            case "最新":
                tuijianView.setTextColor(Color.parseColor("#333333"));
                newsView.setTextColor(Color.parseColor("#00BAFF"));
                attendView.setTextColor(Color.parseColor("#333333"));
                break;
            case "关注":
                tuijianView.setTextColor(Color.parseColor("#333333"));
                newsView.setTextColor(Color.parseColor("#333333"));
                attendView.setTextColor(Color.parseColor("#00BAFF"));
                break;
        }
        tuijianView.setOnClickListener(tabClickListener);
        newsView.setOnClickListener(tabClickListener);
        attendView.setOnClickListener(tabClickListener);
        outsideLayout.setOnClickListener(tabClickListener);

        // Built once as a focusable window; the background drawable together with outside touch
        // lets a tap outside the popup dismiss it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.popup_up_to_down);
        }

        // When the popup is already open it is not shown again, but the dismiss listener is still
        // replaced.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(layout_title_middle, 0, 0);
        }
        // On dismiss the arrow points down again and the window's alpha goes back to 1, undoing
        // what OnClick set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                main_title_arrow.setBackgroundResource(R.drawable.main_title_down);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Handles the popup entries: each one sets the title text, shows the matching child and closes
     * the popup, while ll_outside only closes it. Unlike selectTab, it does not restyle the title
     * tabs.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_outside:
                    popupWindow.dismiss();
                    break;
                case R.id.home_tuijian:
                    titleTv.setText("推荐");
                    showTabFragment(0);
                    popupWindow.dismiss();
                    break;
                case R.id.home_news:
                    titleTv.setText("最新");
                    showTabFragment(1);
                    popupWindow.dismiss();
                    break;
                case R.id.home_attend:
                    titleTv.setText("关注");
                    showTabFragment(2);
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds one transaction that hides each existing child and then shows the chosen one, or
     * creates it and adds it to ll_home_content on first use. For example, selectTab(0) then
     * selectTab(1) hides recommendFragment and adds newFragment with category 2; a later
     * selectTab(0) only shows recommendFragment again, keeping its state.
     */
    private void showTabFragment(int index) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);

        switch (index) {
            //推荐
            case 0:
                if (recommendFragment != null) {
                    transaction.show(recommendFragment);
                } else {
                    recommendFragment = new TabMainFragment();
                    // The same class serves two tabs: category 1 for recommend here, and 2 for new
                    // below.
                    recommendFragment.setCategory(1);
                    transaction.add(R.id.ll_home_content, recommendFragment);
                }
                break;
            case 1:
                if (newFragment != null) {
                    transaction.show(newFragment);
                } else {
                    newFragment = new TabMainFragment();
                    newFragment.setCategory(2);
                    transaction.add(R.id.ll_home_content, newFragment);
                }
                break;
            //关注
            case 2:
                if (attendFragment != null) {
                    transaction.show(attendFragment);
                } else {
                    attendFragment = new TabAttendFragment();
                    transaction.add(R.id.ll_home_content, attendFragment);
                }
                break;
        }

        // An index other than 0, 1 or 2 would commit a transaction that only hides.
        transaction.commit();
    }

    /**
     * Hides only children created so far, because null ones were never added to the transaction's
     * manager.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (recommendFragment != null)
            transaction.hide(recommendFragment);
        if (newFragment != null)
            transaction.hide(newFragment);
        if (attendFragment != null)
            transaction.hide(attendFragment);
    }

    public void showNotice(String text) {
        // The bar shows only when SAY_HISWITCH is 1, and a missing value counts as 1.
        noticeLl.setVisibility(PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.SAY_HISWITCH, 1) == 1 ? View.VISIBLE : View.GONE);
        runTextView.setMovementMethod(LinkMovementMethod.getInstance());
        runTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
        // The text passes through StringUtil.contentFilter and TextLinkUtil.toClickableText; the
        // LinkMovementMethod set above lets any clickable spans in the result respond to taps.
        runTextView.setText(TextLinkUtil.toClickableText(StringUtil.contentFilter(text), activity));
    }
  @Override
    public void onStart(){
        super.onStart();
        // Shows the notice again on every start, so a statusText set while the fragment was away
        // is picked up; initData does the same on first setup.
        if (!MainActivity.statusText.equals("")) {
            showNotice(MainActivity.statusText);
        }
    }

}
