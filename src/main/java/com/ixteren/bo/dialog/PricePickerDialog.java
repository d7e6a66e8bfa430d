/*
 * Shows a modal dialog with a number picker whose entries are the given price strings, and reports
 * the chosen entry as an int to an optional listener each time the picker value changes. Calls
 * must follow a set order. The constructor stores the context and prices and reads the default
 * display. builder() must run before any setter, because it inflates the layout and creates the
 * Dialog that the setters use. show() then sets which views and buttons appear, based on flags the
 * setters recorded.
 */
package com.ixteren.bo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixteren.bo.R;

public class PricePickerDialog {

    private Button btn_neg;
    private Button btn_pos;
    private MyCommonPicker mHeightSpinner;
    private TextView txt_msg;
    private LinearLayout lLayout_bg;
    private Context context;
    private Dialog dialog;
    private Display display;

    /**
     * These flags are set by the setters and read only by setLayout, so their effect shows up at
     * show() time, not when the setters are called.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * Picker index i displays prices[i], and each entry must parse as an int (for example "120"
     * gives 120), or Integer.parseInt throws when that entry is selected.
     */
    String[] prices = null;

    public PricePickerDialog(Context context, String[] prices) {

        this.context = context;
        this.prices = prices;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Used in builder to size the dialog background to 85% of the screen width with wrapped
        // height; for example, a 1080 px wide display gives 918 px.
        display = windowManager.getDefaultDisplay();

    }

    private OnPriceChangedListener onPriceChangedListener;

    public interface OnPriceChangedListener {

        /**
         * Receives Integer.parseInt of the picker's current entry.
         */
        void onPriceChanged(int price);

    }

    public void setOnPriceChangedListener(OnPriceChangedListener onPriceChangedListener) {
        this.onPriceChangedListener = onPriceChangedListener;
    }


    public PricePickerDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_price_picker, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        // Both buttons start hidden, and setLayout reveals them later according to which setters
        // were called.
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);


        mHeightSpinner = (MyCommonPicker) view.findViewById(R.id.np_price);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typing.
        mHeightSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The index range runs from 0 to prices.length - 1, one step per displayed string, which
        // matches the array passed to setDisplayedValues.
        mHeightSpinner.setMaxValue(prices.length - 1);
        mHeightSpinner.setMinValue(0);
        mHeightSpinner.setDisplayedValues(prices);
        mHeightSpinner.setOnValueChangedListener(mOnHeightChangedListener);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);


        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

        return this;
    }

    public PricePickerDialog setMsg(String msg) {
        showMsg = true;
        // An empty message is replaced by placeholder text.
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public PricePickerDialog setMsgCenter() {
        txt_msg.setGravity(Gravity.CENTER);
        return this;
    }

    public PricePickerDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    /**
     * The listener runs before the dialog is dismissed and must be non-null, since the click
     * handler calls it without a check.
     */
    public PricePickerDialog setPositiveButton(String text,
                                               final OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确认");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }


    public PricePickerDialog setNegativeButton(String text,
                                               final OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Covers four button cases. With no button set, a default confirm button appears that only
     * dismisses the dialog. With both set, negative sits left and positive right. With only one
     * set, that button appears alone with the single-button background.
     */
    private void setLayout() {
        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确认");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.btn_dialog_one_selector);
            btn_pos.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.btn_dialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.btn_dialog_left_selector);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.btn_dialog_one_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.btn_dialog_one_selector);
        }
    }


    private NumberPicker.OnValueChangeListener mOnHeightChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Reads the picker's current value, which is the same index as newVal, and maps it
            // back to its price string.
            onDateTimeChanged(prices[mHeightSpinner.getValue()]);
        }

    };

    /**
     * Does nothing when no listener is registered, so a non-numeric entry is only parsed when
     * someone is listening.
     */
    private void onDateTimeChanged(String dateString) {
        if (onPriceChangedListener != null) {
            onPriceChangedListener.onPriceChanged(Integer.parseInt(dateString));
        }
    }


    /**
     * Requires builder() to have run first; setLayout is reapplied on every show, so buttons added
     * between shows appear the next time.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
