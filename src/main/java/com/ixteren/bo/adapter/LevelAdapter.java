/*
 * A plain RecyclerView adapter listing level types. Each LevelTypeModel row shows a name, a level
 * icon chosen by its code type, a next-level line and an unlock-level line. Rows whose hold value
 * is 1 get the bright icon, black text and the unlock layout; the rest get a dark icon, grey text
 * and the unlock-level text. An optional LevelClickListener receives taps with the bound position.
 * setLevels replaces the contents and redraws the whole list.
 */
package com.ixteren.bo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.model.level.LevelTypeModel;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter {

    /**
     * The empty list is replaced by the one passed to the constructor. setLevels then clears and
     * refills that same caller-owned list object, not a private copy.
     */
    List<LevelTypeModel> levels = new ArrayList<>();

    private LevelClickListener clickListener;

    public interface LevelClickListener {
        void onItemClick(View view, int position);
    }

    Context context;
    /**
     * Indexed by codeType - 1, so code types 1 to 10 map to these ten icons; for example, code
     * type 3 uses tag_level_3 at index 2. A code type outside 1 to 10 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] levelIcons = new int[]{
            R.drawable.tag_level_1,
            R.drawable.tag_level_2,
            R.drawable.tag_level_3,
            R.drawable.tag_level_4,
            R.drawable.tag_level_5,
            R.drawable.tag_level_6,
            R.drawable.tag_level_7,
            R.drawable.tag_level_8,
            R.drawable.tag_level_9,
            R.drawable.tag_level_10
    };
    /**
     * The dark variants use the same codeType - 1 indexing and are shown when the hold value is
     * not 1.
     */
    private int[] darkLevelIcons = new int[]{
            R.drawable.tag_level_dark_1,
            R.drawable.tag_level_dark_2,
            R.drawable.tag_level_dark_3,
            R.drawable.tag_level_dark_4,
            R.drawable.tag_level_dark_5,
            R.drawable.tag_level_dark_6,
            R.drawable.tag_level_dark_7,
            R.drawable.tag_level_dark_8,
            R.drawable.tag_level_dark_9,
            R.drawable.tag_level_dark_10
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns LevelViewHolder instances.
        bindLevel((LevelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLevelViewHolder(parent, viewType);
    }

    public LevelAdapter(List<LevelTypeModel> levels, Context context) {
        this.levels = levels;
        this.context = context;
    }

    public void setClickListener(LevelClickListener listener) {
        clickListener = listener;
    }

    public LevelViewHolder createLevelViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the item itself while the
        // layout params still come from the parent.
        return new LevelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_level, parent, false));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    public void bindLevel(final LevelViewHolder holder, final int position) {
        LevelTypeModel lev = levels.get(position);
        // Both texts are filled on every bind. A nextLevel of 0 hides the next-level line; 5, for
        // example, shows "下次升级：LV.5". An unlock level of 8 shows "LV.8级解锁".
        holder.nextLevelText.setText("下次升级：LV." + lev.getNextLevel());
        holder.unlockLevelText.setText("LV." + lev.getUnLockLevel() + "级解锁");
        holder.nextLevelText.setVisibility(lev.getNextLevel() == 0 ? View.GONE : View.VISIBLE);
        holder.descText.setText(lev.getName());
        // Only a hold value of exactly 1 takes the bright branch. The two branches swap the
        // visibility of the unlock layout and the unlock text, so exactly one of them is shown.
        if (lev.getHold() == 1) {
            holder.levelIcon.setImageResource(levelIcons[lev.getCodeType() - 1]);
            holder.descText.setTextColor(context.getResources().getColor(R.color.black));
            holder.unlockLayout.setVisibility(View.VISIBLE);
            holder.unlockLevelText.setVisibility(View.GONE);

        } else {
            holder.descText.setTextColor(context.getResources().getColor(R.color.text_default_l));
            holder.levelIcon.setImageResource(darkLevelIcons[lev.getCodeType() - 1]);
            holder.unlockLayout.setVisibility(View.GONE);
            holder.unlockLevelText.setVisibility(View.VISIBLE);
        }

        // The listener is attached only if one is already set when the row binds. A listener set
        // later reaches rows only once they are bound again. The position reported is the one
        // captured at bind time.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Clears and refills the backing list in place, then redraws every row through
     * notifyDataSetChanged.
     */
    public void setLevels(List<LevelTypeModel> list) {
        levels.clear();
        levels.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, since it reads the list
     * directly.
     */
    public LevelTypeModel getLevel(int position) {
        return levels.get(position);
    }

    //==============ViewHolder=====================

    class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView descText;
        ImageView levelIcon;
        TextView nextLevelText;
        TextView checkMoreText;
        LinearLayout unlockLayout;
        TextView unlockLevelText;

        /**
         * Looks up all the row's views once per holder, so bindLevel works on cached references
         * instead of calling findViewById on each bind.
         */
        public LevelViewHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.tv_desc_level);
            levelIcon = (ImageView) itemView.findViewById(R.id.img_level_icon);
            nextLevelText = (TextView) itemView.findViewById(R.id.tv_next_level);
            checkMoreText = (TextView) itemView.findViewById(R.id.tv_check_more_level);
            unlockLayout = (LinearLayout) itemView.findViewById(R.id.ll_unlock);
            unlockLevelText = (TextView) itemView.findViewById(R.id.tv_unlock_level);

        }
    }


}
