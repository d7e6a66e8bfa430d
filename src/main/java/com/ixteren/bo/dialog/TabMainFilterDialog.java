/*
 * Builds a filter dialog in which the user picks an age range on a two-thumb slider and chooses
 * between "all" and "local" scope. builder must run first, because it creates the Dialog that
 * setCancelable and show use. The fields mMin, mMax, mIsFromUser and mIsLocal are shared by the
 * slider and button callbacks. They are read only when the confirm button is pressed, which passes
 * them to the optional listener and then closes the dialog.
 */
package com.ixteren.bo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.ixteren.bo.R;
import com.ixteren.bo.util.StringUtil;

/**
 * 首页筛选dialog
 */
public class TabMainFilterDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayout_bg;
    private RangeSeekBar seekbar;
    private TextView tv_age_range, btn_all, btn_local;

    private OnRangeChangeListener onRangeChangeListener;
    /**
     * Seeded from builder and replaced only by user drags, so confirming an untouched slider
     * reports the initial range.
     */
    private float mMin = 0;
    private float mMax = 0;
    /**
     * Set to true on the first user drag and never reset, so the listener can tell a chosen range
     * from the default one.
     */
    private boolean mIsFromUser = false;
    /**
     * False means "all"; only the local button sets it to true.
     */
    private boolean mIsLocal = false;

    public TabMainFilterDialog(Context context) {
        this.context = context;
        WindowManager wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept only to size the dialog panel in builder.
        display = wManager.getDefaultDisplay();
    }

    public TabMainFilterDialog builder(float min, float max) {
        mMin = min;
        mMax = max;

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_tab_main_filter, null);
        //布局对象
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        //年龄范围
        tv_age_range = (TextView) view.findViewById(R.id.tv_age_range);

        // Casting truncates the values, so min 18.7 and max 30 give the label 年龄(18-30), with the
        // middle span in the theme colour.
        StringUtil.setSpanText(tv_age_range, "年龄(", ((int) min) + "-" + ((int) max), ")", ContextCompat.getColor(context, R.color.theme_n));

        //全部
        btn_all = (TextView) view.findViewById(R.id.btn_all);
        //本地
        btn_local = (TextView) view.findViewById(R.id.btn_local);
        // This button and the local button act as a radio pair: each one highlights itself and
        // greys out the other.
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_all.setBackgroundResource(R.drawable.btn_default_rectangle_selector);
                btn_local.setBackgroundResource(R.drawable.btn_default_gray_rectangle_n);
                mIsLocal = false;
            }
        });

        btn_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_local.setBackgroundResource(R.drawable.btn_default_rectangle_selector);
                btn_all.setBackgroundResource(R.drawable.btn_default_gray_rectangle_n);
                mIsLocal = true;
            }
        });


        //年龄范围slider
        seekbar = (RangeSeekBar) view.findViewById(R.id.seekbar);
        //设置一下seekbar数值
        seekbar.setValue(min, max);
        //滑动范围改变时执行
        seekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Programmatic changes such as the earlier setValue(min, max) arrive with
                // isFromUser false and are ignored, so they never overwrite state.
                if (isFromUser) {
                    mMin = min;
                    mMax = max;
                    mIsFromUser = true;
                    tv_age_range.setText("");
                    StringUtil.setSpanText(tv_age_range, "年龄(", ((int) min) + " - " + ((int) max), ")", ContextCompat.getColor(context, R.color.theme_n));
                }
            }
        });

        view.findViewById(R.id.btn_neg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without notifying the listener, but any values changed during
                // this session stay in the fields.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_pos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and it is read at click time, so it may be set before
                // or after builder.
                if (onRangeChangeListener != null) {
                    onRangeChangeListener.onRangeChanged(mMin, mMax, mIsFromUser, mIsLocal);
                }
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);

        // Set after setContentView, so the panel takes 85% of the display width; for example, 1080
        // px gives 918 px.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * 设置dialog是否可以取消
     */
    public TabMainFilterDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public TabMainFilterDialog setOnRangeChangeListener(OnRangeChangeListener onRangeChangeListener) {
        this.onRangeChangeListener = onRangeChangeListener;

        return this;
    }

    public interface OnRangeChangeListener {
        /**
         * min and max are the slider values; isFromUser is true if the user ever dragged; isLocal
         * reflects the last scope button tapped.
         */
        public void onRangeChanged(float min, float max, boolean isFromUser, boolean isLocal);
    }


}
