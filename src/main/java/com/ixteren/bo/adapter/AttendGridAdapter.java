/*
 * Feeds a grid with at most six users from a list the caller supplies. Each cell shows a nickname,
 * a circle-cropped avatar loaded by Glide and a badge for verified users. getView inflates a cell
 * once and caches its child views in a holder stored as the view's tag. bindView then refills
 * those views for whichever position the recycled cell is showing now.
 */
package com.ixteren.bo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixteren.bo.R;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.util.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AttendGridAdapter extends BaseAdapter {

    private List<UserModel> users = new ArrayList<>();
    /**
     * Upper bound on grid cells. getCount never reports more than this, however long the list is.
     */
    private int maxCount = 6;
    private Activity activity;

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    /**
     * Keeps the given list object itself. Later changes to it appear after notifyDataSetChanged,
     * and getUsers returns this same object.
     */
    public AttendGridAdapter(List<UserModel> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }


    public List<UserModel> getUsers() {
        return users;
    }

    @Override
    public int getCount() {
        // With ten users this returns 6; with four users it returns 4, so positions past the cap
        // are never bound.
        return users.size() > maxCount ? maxCount : users.size();
    }

    public UserModel getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no cell to recycle. The cell is inflated with
        // attachToRoot false so the grid attaches it, and the three child views are looked up only
        // this once.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gv_attend, parent, false);
            AttendViewHolder viewHolder = new AttendViewHolder();
            viewHolder.headView = (ImageView) convertView.findViewById(R.id.roundimg_headview_attend);
            viewHolder.nickView = (TextView) convertView.findViewById(R.id.tv_nick_attend);
            viewHolder.authView = (ImageView) convertView.findViewById(R.id.img_isauther);
            convertView.setTag(viewHolder);
        }
        bindView((AttendViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindView(AttendViewHolder holder, int position) {
        UserModel model = users.get(position);
        holder.nickView.setText(model.getNick());
        // Loads the face URL as a bitmap, crops it to a circle and shows ic_gf_default_photo if
        // loading fails. DiskCacheStrategy.SOURCE caches the original downloaded data.
        Glide.with(activity)
                .load(model.getFace())
                .asBitmap()
                .error(R.drawable.ic_gf_default_photo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(GlideCircleTransform.getInstance(activity))
                .into(holder.headView);

        // Both branches set the badge visibility because a recycled cell may still carry the badge
        // state of the user it showed before.
        if (model.isReal()) {//是否是认证用户
            holder.authView.setVisibility(View.VISIBLE);
        } else {
            holder.authView.setVisibility(View.GONE);
        }
    }


    private class AttendViewHolder {
        ImageView headView;
        TextView nickView;
        ImageView authView;
    }
}
