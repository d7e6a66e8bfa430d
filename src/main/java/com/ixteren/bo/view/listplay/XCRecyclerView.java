/*
 * RecyclerView that wraps any adapter it is given in an inner adapter that shows header views
 * first, then the wrapped items, then footer views. Headers get view type 100000 plus their index
 * and footers 200000 plus theirs, and onCreateViewHolder maps those types back to the stored View.
 * All other types, creates and binds go to the wrapped adapter, with the header count subtracted
 * from the position. Change events from the wrapped adapter are forwarded shifted by the header
 * count, and adding a header or footer after an adapter is set refreshes the whole list.
 */
package com.ixteren.bo.view.listplay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部和尾部 View 的 RecyclerView：设置的适配器被包在一个先显示头部、后显示尾部的适配器里
 */
public class XCRecyclerView extends RecyclerView {
    /**
     * The wrapped adapter's own view types must stay below 100000, and there can be at most 100000
     * headers; otherwise types from the three ranges collide.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** addHeaderView 的另一个名字 */
    public void p(View view) {
        addHeaderView(view);
    }

    public void addFootView(View view) {
        footViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Header and footer views added earlier are kept, because the lists belong to this view. A
        // null adapter is not accepted, since the wrapper's constructor registers an observer on
        // it.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Example: with 2 headers, a change at wrapped positions 3 to 4 is reported at
                    // list positions 5 to 6.
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is not shifted and forwarded like the other events; the whole list is
                    // refreshed instead.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount() + footViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) {
                return TYPE_HEADER_BASE + position;
            }
            int items = adapter.getItemCount();
            if (position < headers + items) {
                return adapter.getItemViewType(position - headers);
            }
            // Example: with 2 headers and 5 items, position 8 is footer index 8 - 2 - 5 = 1, so
            // its type is 200001.
            return TYPE_FOOTER_BASE + position - headers - items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer range is tested first because every footer type is also at least the
            // header base.
            if (viewType >= TYPE_FOOTER_BASE) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the stored view.
                return new ViewHolder(footViews.get(viewType - TYPE_FOOTER_BASE)) {
                };
            }
            if (viewType >= TYPE_HEADER_BASE) {
                return new ViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE)) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int headers = headerViews.size();
            // Header and footer holders are never bound; their views show as they were added.
            if (position >= headers && position < headers + adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position - headers);
            }
        }
    }
}
