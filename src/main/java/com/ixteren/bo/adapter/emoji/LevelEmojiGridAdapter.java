/*
 * Supplies the cells of a level-gated emoji grid page. Each cell shows the face's image, its name
 * and its unlock level, plus a cover overlay while the face is locked. A holder kept in the view
 * tag carries the four views for reuse, and getFaceAt lets click handlers find a cell's model.
 */
package com.ixteren.bo.adapter.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.model.bigemoji.FaceImgModel;

import java.util.ArrayList;
import java.util.List;

public class LevelEmojiGridAdapter extends BaseAdapter {

    private Context context;
    private List<FaceImgModel> faces = new ArrayList<>();

    public LevelEmojiGridAdapter(List<FaceImgModel> faces, Context context) {
        this.faces = faces;
        this.context = context;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return getFaceAt(position);
    }

    public FaceImgModel getFaceAt(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only when no recycled view is passed.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gv_level_emjoy, parent, false);
            LevelViewHolder viewHolder = new LevelViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_gv);
            viewHolder.icon =(ImageView) convertView.findViewById(R.id.img_emjoy);
            viewHolder.cover =(ImageView) convertView.findViewById(R.id.img_emjoy_cover);
            viewHolder.level =(TextView) convertView.findViewById(R.id.tv_unlock_level);
            convertView.setTag(viewHolder);
        }

        bindFace((LevelViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindFace(LevelViewHolder viewHolder, int position) {
        FaceImgModel emjoy = faces.get(position);
        viewHolder.name.setText(emjoy.getFaceImgName());
        // getIdentifier returns 0 when the face code names no drawable.
        int id = context.getResources().getIdentifier(emjoy.getFaceImgCode(), "drawable", context.getPackageName());
        viewHolder.icon.setImageResource(id);

        // The level text is always set, so unlock level 5 becomes "5级", but it is visible only
        // while the face is locked.
        viewHolder.level.setText((emjoy.getUnlockLevel())+"级");
        // Lock state 0 means locked: the cover and level are shown with one name colour. Any other
        // value hides both and uses another colour. Both branches set all three, so a recycled
        // cell does not keep another face's look.
        if (emjoy.getLockState() == 0){
            viewHolder.cover.setVisibility(View.VISIBLE);
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.white_two));
        }else {
            viewHolder.cover.setVisibility(View.GONE);
            viewHolder.level.setVisibility(View.GONE);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.text_defaul_75));
        }
    }

    private class LevelViewHolder {
        ImageView icon;
        TextView name;
        ImageView cover;
        TextView level;
    }
}
