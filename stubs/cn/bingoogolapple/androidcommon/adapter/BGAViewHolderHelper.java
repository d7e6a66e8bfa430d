// Stand-in for the BGA adapter library (not served here): the views of one item, looked up by id once, with its chained setters.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

public class BGAViewHolderHelper {
    protected final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();
    View.OnClickListener childClickListener;

    protected BGAViewHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BGAViewHolderHelper setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** 文字颜色（颜色资源） */
    public BGAViewHolderHelper setTextColorRes(int viewId, int colorResId) {
        return setTextColor(viewId, ContextCompat.getColor(mConvertView.getContext(), colorResId));
    }

    /** 文字颜色 */
    public BGAViewHolderHelper setTextColor(int viewId, int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    public BGAViewHolderHelper setBackgroundRes(int viewId, int backgroundResId) {
        getView(viewId).setBackgroundResource(backgroundResId);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int imageResId) {
        getImageView(viewId).setImageResource(imageResId);
        return this;
    }

    /** 点击该子控件时通知适配器的 item-child 监听 */
    public BGAViewHolderHelper setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(childClickListener);
        return this;
    }
}
