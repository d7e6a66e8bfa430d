/*
 * Shows and hides the soft keyboard for an activity, and turns height changes of a ResizeLayout
 * into keyboard events for a single listener. The constructor installs the resize callback, so the
 * layout passed in must be the view that shrinks. A shrink is reported as shown, together with the
 * height lost, and any other change is reported as hidden.
 */
package com.ixteren.bo.view.inputmethod;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示/隐藏，并由根布局高度的变化得知软键盘弹出、收起及其高度
 */
public class InputPanelHelper {
    private final Activity activity;
    private final InputMethodManager imm;
    private InputPanelListener listener;

    /** 软键盘事件；两种高度回调名都会被调用 */
    public abstract static class InputPanelListener {
        public abstract void onSoftInputShown();

        public abstract void onSoftInputHidden();

        public void onHeightChanged(int height) {}

        public void onSoftInputHeightChanged(int softKeyboardHeight) {}
    }

    public InputPanelHelper(Activity activity, ResizeLayout resizeLayout) {
        this.activity = activity;
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void onResize(int height, int oldHeight) {
                // Changes that occur before a listener is set are dropped, not queued.
                if (listener == null) {
                    return;
                }
                // A drop from 1800 to 1100 px reports a keyboard height of 700 to both height
                // callbacks before onSoftInputShown. An equal or larger height counts as hidden.
                if (height < oldHeight) {
                    listener.onHeightChanged(oldHeight - height);
                    listener.onSoftInputHeightChanged(oldHeight - height);
                    listener.onSoftInputShown();
                } else {
                    listener.onSoftInputHidden();
                }
            }
        });
    }

    public void setInputPanelListener(InputPanelListener listener) {
        this.listener = listener;
    }

    public void setListener(InputPanelListener listener) {
        setInputPanelListener(listener);
    }

    /** 窗口改为随软键盘缩放，再弹出软键盘 */
    public void showSoftInput(View view) {
        // ADJUST_RESIZE makes the window shrink for the keyboard, which is what lets ResizeLayout
        // see the height change.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput() {
        // The decor view's token stands for the whole window, so no particular focused view is
        // needed.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
