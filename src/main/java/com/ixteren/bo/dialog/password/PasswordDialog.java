/*
 * Shows a password entry dialog built on TxDialog. The sure button trims the input and, when it is
 * not blank, dismisses the dialog and hands the text to the callback; the cancel button cancels
 * the dialog. Each showDialog call inflates a new layout and creates a new dialog.
 */
package com.ixteren.bo.dialog.password;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixteren.bo.R;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;

/**
 * 房间密码输入框，确定后把密码交给回调
 */
public class PasswordDialog {

    private Context context;
    private boolean cancelable;
    private ComputeCallBack callBack;
    private TxDialog dialog;

    public PasswordDialog(Context context, boolean cancelable, ComputeCallBack callBack) {
        this.context = context;
        this.cancelable = cancelable;
        this.callBack = callBack;
    }

    public void showDialog() {
        View layout = View.inflate(context, R.layout.dialog_password, null);
        final EditText et_password = (EditText) layout.findViewById(R.id.et_password);
        // dialog is assigned further down, before show, so it is set by the time any click can
        // arrive.
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        layout.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_password.getText().toString().trim();
                // Blank or whitespace-only input keeps the dialog open and does not call the
                // callback.
                if (StringUtil.isBlank(password)) {
                    return;
                }
                // The dialog is dismissed before the callback runs.
                dialog.dismiss();
                callBack.onComputeEnd(password);
            }
        });
        int size = ScreenUtil.getScreenWidth(context);
        dialog = new TxDialog(context, R.style.DialogStyle);
        // Width is 80% of the screen width, and the height cap equals the screen width; e.g. 1080
        // px gives 864 wide and at most 1080 high.
        dialog.setDialogSize((int) (size * 0.8), size);
        dialog.setMyContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public interface ComputeCallBack {
        void onComputeEnd(String password);
    }
}
