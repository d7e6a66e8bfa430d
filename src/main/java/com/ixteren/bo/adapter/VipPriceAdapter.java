/*
 * Shows VIP price options in a RecyclerView, one item_vip_price row per VipPriceModel, with at
 * most one row highlighted as selected. The host sets the selection with setSelectedPosition,
 * reads it with getSelectedPrice and receives row taps through OnPriceClickListener.
 * onCreateViewHolder and onBindViewHolder pass their work to createPriceHolder and bindPrice.
 */
package com.ixteren.bo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixteren.bo.R;
import com.ixteren.bo.model.vip.VipPriceModel;

import java.util.ArrayList;
import java.util.List;

public class VipPriceAdapter extends RecyclerView.Adapter {

    List<VipPriceModel> prices = new ArrayList<>();
    private VipPriceAdapter.OnPriceClickListener listener;
    Context context;
    /**
     * -1 means nothing is selected; any other value must be a valid index into prices.
     */
    private int selectedPosition = -1;

    public VipPriceAdapter(List<VipPriceModel> prices, Context context) {
        this.prices = prices;
        this.context = context;
    }

    public interface OnPriceClickListener {
        void onPriceClick(View view, int position);
    }

    public void setOnPriceClickListener(VipPriceAdapter.OnPriceClickListener listener) {
        this.listener = listener;
    }


    /**
     * Only stores the index. Rows are not redrawn until the host calls a notify method, at which
     * point bindPrice picks the selected background.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public VipPriceModel getSelectedPrice() {
        // Returns null when nothing is selected, otherwise the model at the stored index.
        return selectedPosition != -1 ? prices.get(selectedPosition) : null;
    }

    public PriceViewHolder createPriceHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_price, parent, false);
        PriceViewHolder holder = new PriceViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    /**
     * Looks up the row's child views once per holder, so bindPrice does not search the view tree
     * on every bind.
     */
    class PriceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        TextView oldPrice;
        TextView nowPrice;
        RelativeLayout itemLayout;

        public PriceViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.vip_icon);
            title = (TextView) view.findViewById(R.id.vip_price_title);
            desc = (TextView) view.findViewById(R.id.vip_price_mouth);
            oldPrice = (TextView) view.findViewById(R.id.tv_old_price);
            nowPrice = (TextView) view.findViewById(R.id.tv_now_price);
            itemLayout=(RelativeLayout)view.findViewById(R.id.rl_vip_item);

        }

    }

    public void bindPrice(final VipPriceAdapter.PriceViewHolder holder,final int position) {
        VipPriceModel model = prices.get(position);

        Glide.with(context)
                .load(model.getIcon())
                .into(holder.icon);

        holder.title.setText(model.getTitle());
        holder.desc.setText(model.getDesc());
        holder.oldPrice.setText(model.getInitPrice() + "元");
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.nowPrice.setText(model.getPrice() + "元");
        // The old price is hidden when the initial price equals the presented value; for example,
        // both at 30 shows only the current price.
        if (model.getInitPrice() == model.getPresented()) {
            holder.oldPrice.setVisibility(View.GONE);
        } else {
            holder.oldPrice.setVisibility(View.VISIBLE);
        }

        // Only the row whose position equals selectedPosition gets the selected background; every
        // other row is reset to the plain one.
        if (selectedPosition == position) {
            holder.itemLayout.setBackgroundResource(R.drawable.vip_item_selected_bg);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.vip_item_bg);
        }


        // The click handler is attached only if a listener was set when this row was bound, so
        // rows bound earlier get one only when rebound. The position reported is the one captured
        // at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPriceClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createPriceHolder, which
        // onCreateViewHolder always calls.
        bindPrice((VipPriceAdapter.PriceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPriceHolder(viewGroup, i);
    }

    /**
     * Clears and refills the list object stored by the constructor, which is the caller's list,
     * then redraws every row. The selected index is left unchanged.
     */
    public void setPrices(List<VipPriceModel> prices) {
        this.prices.clear();
        this.prices.addAll(prices);
        this.notifyDataSetChanged();
    }
}
