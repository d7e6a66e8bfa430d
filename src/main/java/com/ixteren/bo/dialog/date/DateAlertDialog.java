/*
 * Builder-style wrapper around a date picker dialog. builder() must run first: it inflates the
 * layout, seeds the picker from the stored millisecond time and creates the Dialog.
 * setPositiveButton, setNegativeButton and show use the buttons and dialog it sets, so they must
 * come after it. Each date change reports the new time in milliseconds to the listener, keeping
 * the starting time of day. Each button runs its listener and then dismisses the dialog.
 */
package com.ixteren.bo.dialog.date;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.util.ScreenUtil;

import java.util.Calendar;

/**
 * 日期选择弹窗，日期变化时回调所选日期的毫秒值
 */
public class DateAlertDialog {

    private Context context;
    /**
     * Starting date in epoch milliseconds; only builder reads it.
     */
    private long dateTime;
    private Dialog dialog;
    private Button btn_neg;
    private Button btn_pos;
    private OnDateTimeChangedListener onDateTimeChangedListener;

    public DateAlertDialog(Context context, long dateTime) {
        this.context = context;
        this.dateTime = dateTime;
    }

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long newDateTime);
    }

    public DateAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_date_alert_dialog, null);
        LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);

        // One Calendar is shared with the change callback, so each picked date keeps the hour,
        // minute and second of the starting time. For example, starting at 15 March 09:30 and
        // picking 20 March reports 20 March 09:30.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        // Months are zero-based both in Calendar.MONTH and in the picker, so the value passes
        // through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // The listener is read at each change, so it may be set before or after
                        // builder; while none is set, changes report nothing.
                        if (onDateTimeChangedListener != null) {
                            onDateTimeChangedListener.onDateTimeChanged(calendar.getTimeInMillis());
                        }
                    }
                });

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        // Width is 85% of the screen, e.g. 1080 px gives 918 px; height follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (ScreenUtil.getScreenWidth(context) * 0.85), LayoutParams.WRAP_CONTENT));
        return this;
    }

    public DateAlertDialog setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.onDateTimeChangedListener = listener;
        return this;
    }

    /**
     * Must be called after builder, and the listener must not be null, since the click calls it
     * before dismissing.
     */
    public DateAlertDialog setPositiveButton(String text, final OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Works like the positive button: the listener runs first, then the dialog is dismissed.
     */
    public DateAlertDialog setNegativeButton(String text, final OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
