// Stand-in for the BGA adapter library (not served here): a RecyclerView adapter over a list of models, one item layout, optional header and footer views.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<T> extends RecyclerView.Adapter<BGARecyclerViewAdapter.Holder> {
    protected final RecyclerView mRecyclerView;
    private final int mItemLayoutId;
    protected List<T> mData = new ArrayList<>();
    private BGAOnRVItemClickListener mOnRVItemClickListener;
    private BGAOnRVItemLongClickListener mOnRVItemLongClickListener;
    private e mOnItemChildClickListener;
    private HeaderAndFooterAdapter mHeaderAndFooterAdapter;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, T model);

    /** 新建 item 时调用，给子控件设置点击（setItemChildClickListener(id)） */
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRVItemClickListener != null) {
                    mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, positionOf(holder));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnRVItemLongClickListener != null
                        && mOnRVItemLongClickListener.onRVItemLongClick(mRecyclerView, v, positionOf(holder));
            }
        });
        holder.helper.childClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.a(mRecyclerView, v, positionOf(holder));
                }
            }
        };
        setItemChildListener(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        fillData(holder.helper, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private int positionOf(Holder holder) {
        return holder.getAdapterPosition() - (mHeaderAndFooterAdapter == null ? 0 : mHeaderAndFooterAdapter.headers.size());
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addNewData(List<T> data) {
        if (data != null) {
            mData.addAll(0, data);
            notifyItemRangeInserted(0, data.size());
        }
    }

    public void addMoreData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }
    }

    public void addLastItem(T model) {
        mData.add(model);
        notifyItemInserted(mData.size() - 1);
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void notifyItemChangedWrapper(int position) {
        notifyItemChanged(position);
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    public void setOnRVItemLongClickListener(BGAOnRVItemLongClickListener listener) {
        mOnRVItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(e listener) {
        mOnItemChildClickListener = listener;
    }

    /** 带头部、尾部视图的外层适配器：设给 RecyclerView 的是它 */
    public RecyclerView.Adapter getHeaderAndFooterAdapter() {
        if (mHeaderAndFooterAdapter == null) {
            mHeaderAndFooterAdapter = new HeaderAndFooterAdapter();
        }
        return mHeaderAndFooterAdapter;
    }

    public void addHeaderView(View view) {
        getHeaderAndFooterAdapter();
        mHeaderAndFooterAdapter.headers.add(view);
        mHeaderAndFooterAdapter.views.add(view);
        mHeaderAndFooterAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        getHeaderAndFooterAdapter();
        mHeaderAndFooterAdapter.footers.add(view);
        mHeaderAndFooterAdapter.views.add(view);
        mHeaderAndFooterAdapter.notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final BGAViewHolderHelper helper;

        Holder(View itemView) {
            super(itemView);
            helper = new BGAViewHolderHelper(itemView);
        }
    }

    // 头部/尾部视图的 viewType 为 -1 - 它在 views 中的下标，不随增删而变
    private class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<View> headers = new ArrayList<>();
        final List<View> footers = new ArrayList<>();
        final List<View> views = new ArrayList<>();

        HeaderAndFooterAdapter() {
            BGARecyclerViewAdapter.this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + mData.size() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return -1 - views.indexOf(headers.get(position));
            }
            position -= headers.size();
            if (position >= mData.size()) {
                return -1 - views.indexOf(footers.get(position - mData.size()));
            }
            return BGARecyclerViewAdapter.this.getItemViewType(position);
        }

        // 网格中头部、尾部视图占满一行
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return getItemViewType(position) < 0 ? manager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < 0) {
                return new RecyclerView.ViewHolder(views.get(-1 - viewType)) {
                };
            }
            return BGARecyclerViewAdapter.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof Holder) {
                BGARecyclerViewAdapter.this.onBindViewHolder((Holder) holder, position - headers.size());
            }
        }
    }
}
