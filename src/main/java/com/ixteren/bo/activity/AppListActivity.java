/*
 * Shows a screen of recommended apps. Banner ads fill an image carousel at the top and list ads
 * fill a list below, both read from AdvertUtil when the activity is created. Every ad that is
 * shown is reported once as an exposure through sendAdExport. Leaving the screen, by the back key
 * or by the title-bar back arrow, goes through showPopupAd. That either shows one stored popup ad
 * in an exit dialog or finishes the activity when none are stored.
 */
package com.ixteren.bo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.ixteren.bo.R;
import com.ixteren.bo.adapter.RecommendAppAdapter;
import com.ixteren.bo.dialog.AdvertExitDialog;
import com.ixteren.bo.download.DownloadService;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.SkipUtil;
import com.ixteren.bo.view.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩App列表
 */

public class AppListActivity extends BaseActivity {
    private SimpleImageBanner banner;//广告Banner
    private ListView listView;
    private TextView titleView;
    private ImageView backButton;
    private List<AdvertsModel> bannerAds;// banner广告
    private List<AdvertsModel> listAds;// list广告
    private RecommendAppAdapter listAdapter;
    private List<AdvertsModel> popupAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_app);
        initViews();
        loadAds();
    }

    private void initViews() {
        banner = (SimpleImageBanner) findViewById(R.id.banner);
        listView = (ListView) findViewById(R.id.lv_list);
        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (ImageView) findViewById(R.id.back);

        titleView.setText("精彩应用");
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Treats the POPUP_AD preference as a queue: each call shows and reports only the head ad,
     * then writes the rest back. With three stored ads, three exit attempts show three dialogs and
     * the fourth finishes the activity. An empty or unparsable value finishes at once.
     */
    private void showPopupAd() {
        String jsonData = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.POPUP_AD, "");
        popupAds = JsonUtil.Json2List(jsonData, AdvertsModel.class);
        if (popupAds == null || popupAds.size() == 0) {
            finish();
        } else {
            List<AdvertsModel> temp = new ArrayList<>();
            temp.add(popupAds.get(0));
            AdvertUtil.getInstance().sendAdExport(this, temp);//上报:弹窗
            //弹窗
            AdvertExitDialog advertExitDialog = new AdvertExitDialog(this, popupAds.get(0), 0);
            advertExitDialog.showDialog();

            // Removing the head before saving stops the same ad from being shown again on the next
            // exit attempt.
            popupAds.remove(0);

            String data = JsonUtil.Object2Json(popupAds);
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.POPUP_AD, data);
        }
    }

    private void loadAds() {
        bannerAds = AdvertUtil.getInstance().getBannerAD();
        listAds = AdvertUtil.getInstance().getListAD();

        final List<AdvertsModel> all = new ArrayList<>();

        // Banner ads are added to all first, so a banner position still points at the same ad in
        // all after list ads are appended behind them.
        if (bannerAds != null && bannerAds.size() != 0) {
            all.addAll(bannerAds);
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                imgs.add(all.get(i).getImageUrl());
            }
            banner.a(imgs).b();
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // Tag 2 opens the ad's link in a web view; any other tag starts a download of
                    // the advertised app.
                    if (all.get(position).getTag() == 2) {
                        SkipUtil.goWebView(AppListActivity.this, all.get(position).getLinkUrl());
                    } else {
                        DownloadService.startDownload(all.get(position), AppListActivity.this);
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }

        if (listAds != null && listAds.size() != 0) {
            all.addAll(listAds);
            listAdapter = new RecommendAppAdapter(this, listAds);
            listView.setAdapter(listAdapter);
        }

        // One exposure report covers banner and list ads together, and it is skipped when both are
        // empty.
        if (all.size() != 0) {
            AdvertUtil.getInstance().sendAdExport(this, all);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupAd();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so BaseActivity's finish-on-back never runs. Only a first press
        // triggers a popup, not the repeats of a held key, so a long press cannot drain several
        // queued ads.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                showPopupAd();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
