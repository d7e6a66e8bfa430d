/*
 * Dialog whose only content is a default spinning ProgressBar; the caller decides whether back
 * cancels it, while a touch outside never does.
 */
package com.ixteren.bo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中转圈对话框
 */
public class CustomProgressDlg extends Dialog {

    public CustomProgressDlg(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
