// Stand-in for the BGA adapter library (not served here): a ListView / GridView adapter over a list of models, one item layout.
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T> extends BaseAdapter {
    protected final Context mContext;
    private final int mItemLayoutId;
    protected List<T> mData = new ArrayList<>();

    public a(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    /** 填充一项 */
    protected abstract void a(BGAViewHolderHelper helper, int position, T model);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            convertView.setTag(new BGAViewHolderHelper(convertView));
        }
        a((BGAViewHolderHelper) convertView.getTag(), position, getItem(position));
        return convertView;
    }

    public void setItems(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** 加在末尾 */
    public void a(T model) {
        mData.add(model);
        notifyDataSetChanged();
    }

    /** 清空 */
    public void b() {
        mData.clear();
        notifyDataSetChanged();
    }
}
