/*
 * Backs a RecyclerView of posts, all inflated from item_new_dynamic. Each row's binding goes to
 * ALLViewHolder along with the fragment, activity, action listener and advert list. The adapter
 * keeps its own DynamicModel list, which addItems, replaceItems, clearItems and removeItem change,
 * each followed by notifyDataSetChanged. For the video-list visibility interface, it returns the
 * item count and the holder at a position when that holder is of the
 * com.waynell.videolist.visibility.b.a type.
 */
package com.ixteren.bo.dynamic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.view.listplay.ALLViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewDynamicAdapter extends RecyclerView.Adapter implements com.waynell.videolist.visibility.scroll.b {

    private RecyclerView recyclerView;
    private List<DynamicModel> items = new ArrayList<>();
    private ItemActionListener listener;
    private List<AdvertsModel> adverts;
    private NewDynamicFragment fragment;
    private BaseActivity activity;

    /**
     * Every row is refreshed because each holder receives the advert list when it binds.
     */
    public void setAdverts(List<AdvertsModel> adverts) {
        this.adverts = adverts;
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onItemAction(ImageView headView, ImageView photoView, int position);
    }

    public NewDynamicAdapter(RecyclerView recyclerView, NewDynamicFragment fragment) {
        super();
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    @Override
    public ALLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every post type gets the same layout and holder class.
        ALLViewHolder viewHolder = new ALLViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_dynamic, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ALLViewHolder newViewHolder = (ALLViewHolder) holder;
        newViewHolder.bindData(position, items.get(position), fragment, activity, listener, adverts);
    }


    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the post's own type value.
        return items.get(position).getType();
    }

    @Override
    public com.waynell.videolist.visibility.b.a a(int position) {
        // findViewHolderForAdapterPosition gives null for positions not currently laid out, such
        // as rows scrolled away, and null is then returned.
        RecyclerView.ViewHolder view = recyclerView.findViewHolderForAdapterPosition(position);
        if (view instanceof com.waynell.videolist.visibility.b.a)
            return (com.waynell.videolist.visibility.b.a) view;
        return null;
    }

    @Override
    public int a() {
        return getItemCount();
    }


    public void addItems(List<DynamicModel> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceItems(List<DynamicModel> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }


    public DynamicModel getItem(int position) {
        return this.items.get(position);
    }


    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list before any refresh
     * happens.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

}
