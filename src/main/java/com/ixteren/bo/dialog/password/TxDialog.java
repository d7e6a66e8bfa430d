/*
 * Dialog with a fixed width whose height wraps its content up to a cap. setDialogSize must be
 * called before setMyContentView, which measures the view at that width.
 */
package com.ixteren.bo.dialog.password;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按指定宽度显示自定义布局的对话框，高度随内容，不超过给定的最大高度
 */
public class TxDialog extends Dialog {

    private int width;
    private int maxHeight;

    public TxDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDialogSize(int width, int maxHeight) {
        this.width = width;
        this.maxHeight = maxHeight;
    }

    public void setMyContentView(View view) {
        setContentView(view);
        // Measures at the exact width with unlimited height to find the content's natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Content taller than the cap gets the cap, otherwise the window wraps it; e.g. cap 1080
        // and measured 1300 gives 1080.
        getWindow().setLayout(width, view.getMeasuredHeight() > maxHeight
                ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
