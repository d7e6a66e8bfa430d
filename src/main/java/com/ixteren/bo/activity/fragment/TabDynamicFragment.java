/*
 * Hosts a feed screen whose title bar switches between three feed types and offers a posting menu.
 * initViews places one NewDynamicFragment child into ll_dynamic_content, starting on type 1. After
 * that, both the three tab text views and the title drop-down popup call resetForType on that same
 * child instead of replacing it, mapping hot to 1, newest to 3 and followed to 2. The edit button
 * opens a dialog that leads to picture, video or voice posting, and the picture path runs through
 * an action sheet, a picker and a callback that starts one posting activity per chosen item. Bound
 * fields are set by the view binder, so they are usable only between binding and unbinding.
 */
package com.ixteren.bo.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PostPicTextActivity;
import com.ixteren.bo.activity.PostVideoActivity;
import com.ixteren.bo.activity.PostVoiceActivity;
import com.ixteren.bo.dialog.ActionSheetDialog;
import com.ixteren.bo.util.PictureSelectorUtil;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class TabDynamicFragment extends BaseLayoutFragment {
    @Bind(R.id.more) TextView more;
    @Bind(R.id.tv_tab_dynamic_title) TextView titleTv;
    @Bind(R.id.layout_title_middle) LinearLayout layout_title_middle;
    @Bind(R.id.main_title_arrow) ImageView main_title_arrow;
    /**
     * The id order here matches the binder's list: index 0 is hot, 1 is new and 2 is focus, which
     * highlightTab and selectTab rely on.
     */
    @Bind({ R.id.tv_hot, R.id.tv_new, R.id.tv_focus }) List<TextView> titles;

    /**
     * Assigned in initViews from getActivity(). It supplies the Context for tab colors and the
     * guide dialog and shows the room toast, so those paths need initViews to have run.
     */
    public BaseActivity baseActivity;
    /**
     * The single child feed reused for every type switch. It is null until initViews runs, so a
     * tab or popup click before that would fail.
     */
    NewDynamicFragment dynamicFragment;

    /**
     * Feed type for the hot list passed to resetForType; the newest and followed types are written
     * as the literals 3 and 2 elsewhere.
     */
    private final int tabHotIndex = 1;
    private final int tabNewIndex = 2;

    public TabDynamicFragment() {
        super(R.layout.fragment_tab_dynamic);
    }

    @Override
    protected void initViews() {
        more.setBackgroundResource(R.drawable.icon_edit_n);
        more.setVisibility(View.VISIBLE);
        baseActivity = (BaseActivity) getActivity();

        // The child fragment manager keeps the feed nested inside this fragment, and replace swaps
        // out anything already in the container instead of stacking a second child.
        android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        dynamicFragment = new NewDynamicFragment();
        // The type is set before the transaction commits, so the child already holds it when it is
        // attached.
        dynamicFragment.setDynamicType(tabHotIndex);
        transaction.replace(R.id.ll_dynamic_content, dynamicFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * Takes a tab position, not a feed type: 0 becomes type 1, 1 becomes type 3 and 2 becomes type
     * 2. For example, tapping tv_new passes 1, which highlights titles.get(1) and calls
     * resetForType(3). Any value outside 0 to 2 makes highlightTab throw before the switch runs,
     * so no reset happens.
     */
    public void selectTab(int mTabIndex){
        highlightTab(mTabIndex);
        switch (mTabIndex){
            case 0: //热门
                dynamicFragment.resetForType(tabHotIndex);
                break;
            case 1: //最新
                dynamicFragment.resetForType(3);
                break;
            case 2:
                dynamicFragment.resetForType(2);
                break;
        }
    }

    /**
     * Every title is first reset to the light color at 14 sp, then only the chosen one gets the
     * darker color at 16 sp. Resetting all of them first guarantees that exactly one stays
     * highlighted.
     */
    private void highlightTab(int mTabIndex){
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(android.support.v4.content.ContextCompat.getColor(baseActivity, R.color.text_default_l));
            titles.get(i).setTextSize(14);
        }
        titles.get(mTabIndex).setTextColor(android.support.v4.content.ContextCompat.getColor(baseActivity, R.color.text_default_d));
        titles.get(mTabIndex).setTextSize(16);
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

    /**
     * All five bound ids reach this method through the binder's debounced listeners, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.more,R.id.layout_title_middle,R.id.tv_hot,R.id.tv_new,R.id.tv_focus})
    void onclick(View view) {
        switch (view.getId()){
            case R.id.more:
                showReleaseDialog();
                break;
            case R.id.layout_title_middle:
                // The popup reads the current title text to decide which item to color. The arrow
                // flip and window dimming below are undone by the popup's dismiss listener.
                showTitlePopup(titleTv.getText().toString());
                main_title_arrow.setBackgroundResource(R.drawable.main_title_top);
                WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
                // Halves the activity window's opacity while the popup is open; onDismiss sets it
                // back to 1.
                lp1.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp1);
                break;
            case R.id.tv_hot://热门
                selectTab(0);
                break;
            case R.id.tv_new://最新
                selectTab(1);
                break;
            case R.id.tv_focus://关注
                selectTab(2);
                break;
        }
    }

    /**
     * Builds a full-width, centered dialog from dialog_release_select with three buttons. Each
     * button cancels the dialog before acting, so the dialog never stays behind the next screen.
     */
    private void showReleaseDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.mycustom_dialog))
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // The content is set after show because the dialog installs its own content when first
        // shown, which would replace a layout set earlier.
        window.setContentView(R.layout.dialog_release_select);

        Button tuwen = (Button) window.findViewById(R.id.btn_tuwen);
        tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                showPhotoSheet();
            }
        });

        Button shipin = (Button) window.findViewById(R.id.btn_shipin);
        shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent=new Intent(getActivity(), PostVideoActivity.class);
                startActivity(intent);
            }
        });

        Button yuyin = (Button) window.findViewById(R.id.btn_yuyin);
        yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Voice posting is refused while AppGlobals.currentRoom is non-null: a toast is
                // shown instead and no activity starts.
                if(AppGlobals.currentRoom!=null) {
                    baseActivity.showToast("您还在房间内无法发动态哦~");
                }else{
                    Intent intent=new Intent(getActivity(), PostVoiceActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //选项图片
    private com.luck.picture.lib.model.b.a pictureCallback = new com.luck.picture.lib.model.b.a() {
        // A null or empty result does nothing. Otherwise one PostPicTextActivity starts per item,
        // each carrying that item's compressed path under the key path, so picking two images
        // opens two posting screens.
        @Override
        public void a(List<LocalMedia> resultList) {

            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    Intent intent = new Intent(getActivity(), PostPicTextActivity.class);
                    intent.putExtra("path", resultList.get(i).getCompressPath());
                    TabDynamicFragment.this.startActivity(intent);
                }
            }
        }
    };

    /**
     * Both sheet items hand the same pictureCallback to the picker. They differ only in the second
     * argument, which is 1 for the camera item and 2 for the album item.
     */
    private void showPhotoSheet() {
        new ActionSheetDialog(getContext())
                .builder()
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //拍照
                                PictureSelectorUtil.showPictureSelector(getContext(), 1, 0, 1, pictureCallback);
                            }
                        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //从手机相册选择
                        PictureSelectorUtil.showPictureSelector(getContext(), 2, 0, 1, pictureCallback);
                    }
                }).show();
    }

    /**
     * Uses the same full-width dialog setup, but anchored top-right, and tapping the image cancels
     * it. It uses baseActivity as its Context, so it needs initViews to have run first.
     */
    public void showGuideDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(baseActivity, R.style.mycustom_dialog))
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_dynamic_gudie);

        ImageView guide = (ImageView) window.findViewById(R.id.img_guide);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    //pop
    private PopupWindow popupWindow = null;
    /**
     * The popup view, its three item views and the window are built lazily on the first
     * showTitlePopup call and reused afterwards.
     */
    private View popupView = null;
    private TextView hotTv;
    private TextView newTv;
    private TextView attendTv;
    private void showTitlePopup(String title){
        // The content view is inflated and its listeners attached only once; later calls only
        // recolor the items and show the popup.
        if(popupView == null){
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_popwindow_show,null);
            hotTv = (TextView) popupView.findViewById(R.id.dynamic_hot);
            newTv = (TextView) popupView.findViewById(R.id.dynamic_news);
            attendTv = (TextView) popupView.findViewById(R.id.dynamic_attend);
            LinearLayout popupClickOutside = (LinearLayout)popupView.findViewById(R.id.ll_outside);
            hotTv.setOnClickListener(popupClickListener);
            newTv.setOnClickListener(popupClickListener);
            attendTv.setOnClickListener(popupClickListener);
            popupClickOutside.setOnClickListener(popupClickListener);
        }
        if(popupWindow == null){
            // The final true makes the popup focusable, so it receives touches and key events
            // while it is open.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Reverses what onclick did when opening the popup: the arrow points down
                    // again and the window returns to full opacity. This runs for every kind of
                    // dismissal.
                    main_title_arrow.setBackgroundResource(R.drawable.main_title_down);
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
            // A background drawable is needed for setOutsideTouchable to dismiss the popup on
            // outside taps; older platform versions ignore outside touches without one.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.popup_up_to_down);

        }
        // The item matching the current title gets the highlight color and the other two get the
        // plain color. A title matching none of the three cases leaves the colors as they were.
        switch (title){
            case "热门":
                hotTv.setTextColor(Color.parseColor("#00BAFF"));
                newTv.setTextColor(Color.parseColor("#333333"));
                attendTv.setTextColor(Color.parseColor("#333333"));
                break;
            case "最新":
                hotTv.setTextColor(Color.parseColor("#333333"));
                newTv.setTextColor(Color.parseColor("#00BAFF"));
                attendTv.setTextColor(Color.parseColor("#333333"));
                break;
            case "关注":
                hotTv.setTextColor(Color.parseColor("#333333"));
                newTv.setTextColor(Color.parseColor("#333333"));
                attendTv.setTextColor(Color.parseColor("#00BAFF"));
                break;
        }
        // The popup is shown only if it is not already open, anchored just below the title area
        // with no offset.
        if(!popupWindow.isShowing()){
            popupWindow.showAsDropDown(layout_title_middle, 0, 0);
        }
    }

    /**
     * A click on ll_outside only dismisses the popup. Each item click sets the title text, resets
     * the child feed to the matching type (1, 3 or 2) and then dismisses, which also restores the
     * arrow and window opacity. The tab highlight set by highlightTab is left unchanged here.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_outside:
                    popupWindow.dismiss();
                    break;
                case R.id.dynamic_hot:
                    titleTv.setText("热门");
                    dynamicFragment.resetForType(tabHotIndex);
                    popupWindow.dismiss();
                    break;
                case R.id.dynamic_news:
                    titleTv.setText("最新");
                    dynamicFragment.resetForType(3);
                    popupWindow.dismiss();
                    break;
                case R.id.dynamic_attend:
                    titleTv.setText("关注");
                    dynamicFragment.resetForType(2);
                    popupWindow.dismiss();
                    break;
            }
        }
    };
}
