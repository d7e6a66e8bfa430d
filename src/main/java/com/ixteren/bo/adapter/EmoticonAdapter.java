/*
 * Shows each list item, a drawable name, as an image in a grid cell. The names come in through the
 * constructor, and each cell looks up its drawable resource by that name when it is bound.
 */
package com.ixteren.bo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixteren.bo.R;

import java.util.List;

/**
 * 小表情网格，条目为表情图片名（dd_1 ...）
 */
public class EmoticonAdapter extends ArrayAdapter<String> {

    public EmoticonAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_free_emjoy, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_emjoy);
        // Resolves the item name to a drawable id in this app's package on every bind.
        // getIdentifier returns 0 for a name with no matching drawable.
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}
