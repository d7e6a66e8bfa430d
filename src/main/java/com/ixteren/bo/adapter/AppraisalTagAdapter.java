/*
 * Supplies a list widget with tag items held in an internal list of FeatureTagDO objects. The list
 * starts empty and grows only through addTags. Each item shows the tag name on one of five
 * drawable backgrounds, chosen by position.
 */
package com.ixteren.bo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.model.FeatureTagDO;
import com.ixteren.bo.view.scoreview.ScoreViewListener;

import java.util.ArrayList;
import java.util.List;

public class AppraisalTagAdapter<T> extends BaseAdapter implements ScoreViewListener {
    private final Context context;
    private final List<FeatureTagDO> tags;
    /**
     * Five background drawables, added in the constructor in a fixed order. getView indexes into
     * them by position modulo 5.
     */
    private ArrayList<Integer> colorBgs=new ArrayList<>();

    public AppraisalTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
        colorBgs.add(R.drawable.color_bg1);
        colorBgs.add(R.drawable.color_bg2);
        colorBgs.add(R.drawable.color_bg3);
        colorBgs.add(R.drawable.color_bg4);
        colorBgs.add(R.drawable.color_bg5);
    }


    @Override
    public Object getItem(int i) {
        return getTag(i);
    }


    @Override
    public int getCount() {
        return tags.size();
    }

    public FeatureTagDO getTag(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new tag_item view with no parent on every call, so convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        // Backgrounds repeat every five items. Position 7 gives 7 % 5 = 2, which selects
        // color_bg3.
        textView.setBackgroundResource(colorBgs.get(position%5));
        textView.setText(tags.get(position).getTagName());
        return view;
    }


    /**
     * Appends to the existing tags rather than replacing them, then notifies the widget so it asks
     * for getCount and getView again.
     */
    public void addTags(List<FeatureTagDO> tags) {
        this.tags.addAll(tags);
        this.notifyDataSetChanged();
    }

}
