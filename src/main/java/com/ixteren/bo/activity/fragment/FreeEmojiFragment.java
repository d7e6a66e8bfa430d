/*
 * Shows a fixed set of free emoji in a paged grid with one dot per page, and passes the code of a
 * picked emoji to the host ChatActivity's insertSmile. initViews builds the models, the pager
 * adapter and the dots. A page listener keeps the checked dot in step with the visible page.
 */
package com.ixteren.bo.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.adapter.emoji.EmojiPagerAdapter;
import com.ixteren.bo.model.bigemoji.FaceImgModel;

import java.util.ArrayList;
import java.util.List;

public class FreeEmojiFragment extends Fragment {

    private View rootView;
    private ViewPager viewPager;
    private List<FaceImgModel> emojiList;

    private RadioGroup pointGroup;
    EmojiPagerAdapter emojiAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_free_emjoy, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_free);
        emojiList = new ArrayList<>();
        // i runs from 1 to 46, so there are 46 models with codes dd_1 through dd_46. The adapter
        // decides how many pages they fill.
        for (int i = 1; i < 47; i++) {
            FaceImgModel model = new FaceImgModel();
            model.setFaceImgCode("dd_" + i);
            emojiList.add(model);
        }

        // The cast means this fragment works only when ChatActivity hosts it.
        emojiAdapter = new EmojiPagerAdapter(emojiList, getContext(), new EmojiPagerAdapter.OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String emoji) {
                ((ChatActivity)getActivity()).insertSmile(emoji);
            }
        });
        viewPager.setAdapter(emojiAdapter);
        // Keeps up to 100 pages on each side of the current one alive, so pages are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(100);

        pointGroup = (RadioGroup) rootView.findViewById(R.id.rg_point_free_emjoy);
        for (int i = 0; i < emojiAdapter.getCount(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Each dot's id equals its page index, which lets check(0) and check(position) select
            // dots by page number. The sizes and margins are raw pixels.
            button.setId(i + 0);
            button.setBackgroundResource(R.drawable.point_redwhite_bg);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
            params.setMargins(20, 20, 20, 20);
            button.setLayoutParams(params);
            pointGroup.addView(button);
        }
        pointGroup.check(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pointGroup.check(position + 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
