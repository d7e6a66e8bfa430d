/*
 * Pages level-gated faces into grids of 6 columns by 2 rows, each backed by a
 * LevelEmojiGridAdapter over that page's slice. Tapping a locked face shows a toast with its
 * unlock level. Tapping an unlocked face passes its code to the listener given at construction.
 */
package com.ixteren.bo.adapter.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ixteren.bo.R;
import com.ixteren.bo.model.bigemoji.FaceImgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：表情页面适配器
 */
public class LockedEmojiPagerAdapter extends PagerAdapter {

    private Context context;
    private List<FaceImgModel> faces;

    public LockedEmojiPagerAdapter(List<FaceImgModel> faces, Context context, OnLockedEmojiSelectedListener listener) {
        this.faces = faces;
        this.context = context;
        this.listener = listener;
    }

    private int columns = 6;
    /**
     * A page holds 12 faces.
     */
    private int rows = 2;


    public OnLockedEmojiSelectedListener listener;

    @Override
    public int getCount() {
        // This is ceiling division by 12: 13 faces give 1 with remainder 1, so 2 pages. 12 faces
        // give 1 page, and none give 0.
        return (faces.size()%(columns*rows)==0)?(faces.size()/(columns*rows)):(faces.size()/(columns*rows)+1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vp_emjoy,null);
        GridView gvEmjoy= (GridView) view.findViewById(R.id.gv_viewpager);
        gvEmjoy.setNumColumns(columns);

        List<FaceImgModel> lists = new ArrayList<>();

        // The slice is clamped to the end of the list. With 13 faces, page 1 covers indices 12 to
        // 13, which is a single face.
        lists.addAll(faces.subList(position*(columns*rows), ((position+1)*(columns*rows))>faces.size()?faces.size():((position+1)*(columns*rows))));

        final LevelEmojiGridAdapter adapter = new LevelEmojiGridAdapter(lists,context);

        gvEmjoy.setAdapter(adapter);
        gvEmjoy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts within this page, so the model comes from the page's
                // adapter. A lock state of 0 only shows a short toast naming the required level
                // and does not call the listener.
                if (adapter.getFaceAt(position).getLockState() == 0){
                    Toast.makeText(context, "该表情需要您到达"+adapter.getFaceAt(position).getUnlockLevel()+"级才能解锁哦", Toast.LENGTH_SHORT).show();
                }else {
                    String gift_id = adapter.getFaceAt(position).getFaceImgCode();
                    listener.onEmojiSelected(gift_id);
                }
            }
        });
        ((ViewPager)container).addView(view);
        return view;
    }


    public interface OnLockedEmojiSelectedListener{
        public void onEmojiSelected(String emojiId);
    }
}
