// Stand-in for the BGA adapter library (not served here): BGAViewHolderHelper under its one-letter names, with its chained setters.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

public class m extends BGAViewHolderHelper {
    View.OnClickListener childClickListener;

    public m(View convertView) {
        super(convertView);
    }

    public <T extends View> T c(int viewId) {
        return getView(viewId);
    }

    public ImageView d(int viewId) {
        return getImageView(viewId);
    }

    public TextView e(int viewId) {
        return getTextView(viewId);
    }

    public m a(int viewId, CharSequence text) {
        setText(viewId, text);
        return this;
    }

    public m a(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public m a(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** 文字颜色（颜色资源） */
    public m b(int viewId, int colorResId) {
        return c(viewId, ContextCompat.getColor(mConvertView.getContext(), colorResId));
    }

    /** 文字颜色 */
    public m c(int viewId, int color) {
        e(viewId).setTextColor(color);
        return this;
    }

    public m d(int viewId, int backgroundResId) {
        getView(viewId).setBackgroundResource(backgroundResId);
        return this;
    }

    public m e(int viewId, int imageResId) {
        d(viewId).setImageResource(imageResId);
        return this;
    }

    /** 点击该子控件时通知适配器的 item-child 监听 */
    public m b(int viewId) {
        getView(viewId).setOnClickListener(childClickListener);
        return this;
    }
}
