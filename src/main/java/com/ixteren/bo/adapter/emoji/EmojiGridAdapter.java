/*
 * Supplies the cells of one emoji grid page from a list of face models, resolving each face code
 * to a drawable by name. Cells are reused through a holder kept in the view tag, and getFaceAt
 * lets click handlers map a grid position back to its model.
 */
package com.ixteren.bo.adapter.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixteren.bo.R;
import com.ixteren.bo.model.bigemoji.FaceImgModel;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    /**
     * Used to look up drawables by name in this app's package.
     */
    private Context context;
    private List<FaceImgModel> faces = new ArrayList<>();

    public EmojiGridAdapter(List<FaceImgModel> faces, Context context) {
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
        // A cell and its holder are created only when no recycled view is passed; a reused view
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gv_free_emjoy, parent, false);
            FaceViewHolder viewHolder = new FaceViewHolder();
            viewHolder.icon =(ImageView) convertView.findViewById(R.id.img_emjoy);
            convertView.setTag(viewHolder);
        }

        bindFace((FaceViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindFace(FaceViewHolder viewHolder, int position) {
        FaceImgModel emjoy = faces.get(position);

        // The face code must equal a drawable's file name; getIdentifier returns 0 when there is
        // no such drawable.
        int id = context.getResources().getIdentifier(emjoy.getFaceImgCode(), "drawable", context.getPackageName());
        viewHolder.icon.setImageResource(id);
    }

    private class FaceViewHolder {
        ImageView icon;
    }
}
