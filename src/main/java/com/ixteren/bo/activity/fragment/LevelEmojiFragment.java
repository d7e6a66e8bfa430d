/*
 * Fetches the current user's face-image package list through FacePackTask and shows its items as
 * pages in a ViewPager, with one indicator dot per page. onCreateView inflates the layout, finds
 * the pager, then starts the request. The success callback parses the JSON payload and hands the
 * items to showEmojis, which installs the adapter, builds the dots and keeps the checked dot in
 * step with the selected page. Picking an emoji forwards its string to the hosting ChatActivity.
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

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.adapter.emoji.LockedEmojiPagerAdapter;
import com.ixteren.bo.model.bigemoji.FaceImgModel;
import com.ixteren.bo.model.bigemoji.FaceImgPackageModel;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.task.FacePackTask;
import com.ixteren.bo.util.JsonUtil;

import java.util.List;

public class LevelEmojiFragment extends Fragment {
    /**
     * Sent as the second argument of requestFacePacks on every load.
     */
    private final int pageType = 1;
    private View rootView;
    private ViewPager viewPager;

    private RadioGroup pointGroup;
    LockedEmojiPagerAdapter emojiAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_level_emjoy, container, false);
        // Must run before the request starts, because showEmojis, reached from the callback, uses
        // viewPager.
        initViews();
        loadEmojiPackages();
        return rootView;
    }

    private void loadEmojiPackages() {
        FacePackTask facePackTask = new FacePackTask(new FacePackTask.FacePackCallback() {
            @Override
            public void onSuccess(ViewResult result, String msg) {
                // The reply can arrive after the fragment has left its activity; getContext is
                // then null, and showEmojis could not build the adapter or dots.
                if (getContext() == null) return;
                FaceImgPackageModel model = JsonUtil.Json2T(result.getData().toString(), FaceImgPackageModel.class);
                List<FaceImgModel> list = model.getItems();
                showEmojis(list);
            }

            @Override
            public void onFailure(ViewResult result, String msg) {
            }

            @Override
            public void onComplete() {
            }
        });

        facePackTask.requestFacePacks(AppGlobals.getCurrentUser().getUserId(), pageType);

    }

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_level);
    }

    private void showEmojis(List<FaceImgModel> list) {
        // Selected emoji strings go to ChatActivity.insertSmile, so the host activity must be a
        // ChatActivity or the cast throws.
        emojiAdapter = new LockedEmojiPagerAdapter(list, getContext(), new LockedEmojiPagerAdapter.OnLockedEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(String emoji) {
                ((ChatActivity)getActivity()).insertSmile(emoji);
            }
        });
        viewPager.setAdapter(emojiAdapter);
        // Keeps up to 100 pages on each side of the current one alive, so swiping back and forth
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(100);

        pointGroup = (RadioGroup) rootView.findViewById(R.id.rg_point_level_emjoy);
        for (int i = 0; i < emojiAdapter.getCount(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Each dot's id equals its page index, so check(0) marks the first page's dot and
            // check(position) below marks the dot for whichever page is selected.
            button.setId(i + 0);
            button.setBackgroundResource(R.drawable.point_redwhite_bg);
            // Size and margins are raw pixels, not dp.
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
