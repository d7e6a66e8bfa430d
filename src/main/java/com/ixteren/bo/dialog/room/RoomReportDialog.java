/*
 * Shows a report form with a title, a text box and confirm and cancel buttons, and hands the typed
 * reason to a listener. showDialog replaces any earlier dialog, inflates the layout, sizes it to
 * 80 percent of the screen width and wires the buttons. Confirm checks the text first: blank input
 * goes to the listener's error callback and the form stays open, otherwise the text goes to report
 * and the form closes.
 */
package com.ixteren.bo.dialog.room;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.dialog.password.TxDialog;
import com.ixteren.bo.util.ScreenUtil;
import com.ixteren.bo.util.StringUtil;

public class RoomReportDialog {

    private Context context;
    private String title;

    private TxDialog dialog;
    private TextView text_title;
    private EditText content;
    private Button btn_cancel, btn_sure;

    /**
     * May be null; each callback site checks it, so the form still opens and closes without a
     * listener.
     */
    private OnReportListener onReportListener = null;
    private int size;

    public RoomReportDialog(Context context, String title, OnReportListener onReportListener) {
        this.context = context;
        this.title = title;
        this.onReportListener = onReportListener;
        size = ScreenUtil.getScreenWidth(context);
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.dialog_room_report, null);
        // 查找控件
        initView(layout);
        initData();
        dialog = new TxDialog(context, R.style.DialogStyle);
        // The width is 0.8 of the screen width, e.g. 1080 pixels gives an 864 pixel dialog.
        dialog.setDialogSize((int) (size * 0.8), ScreenUtil.getScreenWidth(context));
        dialog.setMyContentView(layout);
        // 设置点击事件
        btn_sure.setOnClickListener(buttonOKOnclick);
        btn_cancel.setOnClickListener(buttonNoOnclick);
        dialog.show();
    }

    /**
     * 初始化控件
     */
    private void initView(LinearLayout layout) {
        btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        btn_sure = (Button) layout.findViewById(R.id.btn_sure);
        content = (EditText) layout.findViewById(R.id.content);
        text_title = (TextView) layout.findViewById(R.id.text_title);

        // The title from the constructor is applied once here and not updated later.
        text_title.setText(title);

    }

    /**
     * 设置控件数据
     */
    private void initData() {

    }

    private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private View.OnClickListener buttonOKOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String content_report = content.getText().toString();
            // Blank input, as judged by StringUtil.isBlank, keeps the form open so the reason can
            // be entered.
            if (StringUtil.isBlank(content_report)) {
                if (onReportListener != null)
                    onReportListener.error("请输入举报原因");
            } else {
                if (onReportListener != null)
                    onReportListener.report(content_report);
                dismiss();
            }
        }
    };

    /**
     * Cancels and clears the dialog, so a second call, or one before showDialog, does nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public OnReportListener getOnReportListener() {
        return onReportListener;
    }

    public void setOnReportListener(OnReportListener onReportListener) {
        this.onReportListener = onReportListener;
    }


    /**
     * report receives the non-blank reason; error receives a message to show when the reason is
     * blank.
     */
    public interface OnReportListener {
        public void report(String content_report);

        public void error(String message);
    }

}
