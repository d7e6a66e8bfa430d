/*
 * Runs the splash screen. onCreate loads the screen adverts and shows the first one, or the logo
 * when there is none. It then starts background requests and services and creates the app
 * directories, and onResume schedules navigateNext three seconds later. navigateNext opens the
 * main screen for a signed-in user or the login screen otherwise, then closes this one. A tap on
 * the advert either leaves at once or starts a download of the advert's link, and clickState is
 * shared with the delayed runnable so an early exit is not repeated.
 */
package com.ixteren.bo.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.dao.BaseDao;
import com.ixteren.bo.dao.LocationDao;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.download.DownloadService;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.task.AdvertConfigTask;
import com.ixteren.bo.task.ChannelSwitchTask;
import com.ixteren.bo.task.TagListTask;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.SystemUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.tencent.android.tpush.service.XGPushService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {

    @Bind(R.id.image_logo)
    ImageView image_logo;
    @Bind(R.id.image_advert_bg)
    ImageView image_advert_bg;
    @Bind(R.id.text_number)
    TextView text_number;
    @Bind(R.id.rl_bg_advert)
    RelativeLayout rl_bg_advert;
    @Bind(R.id.rl_imagelogo)
    RelativeLayout rl_imagelogo;

    /**
     * Stays null when loadPackageInfo cannot find this package.
     */
    public PackageInfo packageInfo;
    private LocationDao locationDao = null;
    List<AdvertsModel> adverts;
    /**
     * Only the value "click" is tested: onClick sets it when the advert background is tapped, and
     * the delayed runnable in onResume then skips its navigation.
     */
    private String clickState = "notonclick";

    // message 1 updates the advert countdown text
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    text_number.setText(msg.arg1 + "");
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick({R.id.rl_bg_advert, R.id.image_advert_bg })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bg_advert:
                clickState = "click";
                navigateNext();
                break;
            case R.id.image_advert_bg:
                // Uses the first advert, the same one displayed in onCreate; a blank link makes
                // the tap do nothing.
                if (StringUtil.isNotBlank(adverts.get(0).getLinkUrl())) {
                    DownloadService.startDownload(adverts.get(0), StartActivity.this);
                }
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must run before any @Bind field is used below, since the generated binder assigns those
        // views.
        ButterKnife.bind(this);
        loadPackageInfo();
        BaseDao base = new BaseDao(this);
        base.init();
        // The list is read before the stored ADVERT value is overwritten and the AdvertUtil
        // instance is dropped further down.
        adverts = AdvertUtil.getInstance().getScreenAD();

        if ( adverts!= null && adverts.size() > 0) {
            final String imgUrl = adverts.get(0).getImageUrl();
            // Only the first advert is displayed, so only that one is reported through
            // sendAdExport.
            List<AdvertsModel> vistedAdverts = new ArrayList<AdvertsModel>();
            vistedAdverts.add(adverts.get(0));
            AdvertUtil.getInstance().sendAdExport(StartActivity.this, vistedAdverts);
            GlideImageUtil.setPhotoFast(StartActivity.this, null, imgUrl, image_advert_bg, R.drawable.ic_gf_default_photo);
            rl_bg_advert.setVisibility(View.VISIBLE);
            image_advert_bg.setVisibility(View.VISIBLE);
            rl_imagelogo.setVisibility(View.GONE);
            // The countdown runs only for adverts that carry a link.
            if (!StringUtil.isBlank(adverts.get(0).getLinkUrl())) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Four iterations post 3, 2, 1 and 0 about one second apart, each message
                        // sent before its sleep.
                        for (int i = 0; i <= 3; i++) {
                            Message msg = handler.obtainMessage(1);
                            msg.arg1 = 3 - i;
                            handler.sendMessage(msg);
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                };
                thread.start();
            }
        }
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ADVERT,"");
        AdvertUtil.dstoryInstance();
        new AdvertConfigTask(this).requestAdvertConfig();
        new ChannelSwitchTask().requestChannelSwitch(SystemUtil.getAppMetaData(MCApplication.getInstance()));
        cancelNotifications();
        // Assigned here so onResume, which always follows onCreate, can call initData on it.
        locationDao = LocationDao.getInstance(this);
        UserDao.getInstance(this);
        Intent serivce = new Intent(StartActivity.this, XGPushService.class);
        startService(serivce);
        createAppDirectories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationDao.initData(StartActivity.this);
        TagListTask task = new TagListTask(this);
        task.load();

        // A null list means no screen advert. A non-null but empty list still takes the second
        // branch, which also respects a tap that already navigated.
        if (adverts == null) {
            image_logo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext();
                }
            }, 3000);
        } else {
            image_advert_bg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips navigation when the user already tapped the advert background, because
                    // that tap called navigateNext and finished the activity.
                    if (!clickState.equals("click")) {
                        navigateNext();
                    }
                }
            }, 3000);
        }

    }

    private void navigateNext() {
        if (AppGlobals.getCurrentUser() != null) {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(StartActivity.this, NewLoginActivity.class));
        }
        // Finishing removes the splash screen, so Back from the next screen does not return here.
        finish();
    }

    private void cancelNotifications() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    private void createAppDirectories() {
        File f = new File(AppGlobals.apkDir);
        // mkdirs returns false both when the directory already exists and when it cannot be
        // created, so only a newly created directory is logged.
        if (f.mkdirs()) {
            LogUtil.d("创建APK路径成功");
        }
        f = new File(AppGlobals.picDir);
        if (f.mkdirs()) {
            LogUtil.d("创建PIC路径成功");
        }
        f = new File(AppGlobals.videoDir);
        if (f.mkdirs()) {
            LogUtil.d("创建VIDEO路径成功");
        }
        f = new File(AppGlobals.voiceDir);
        if (f.mkdirs()) {
            LogUtil.d("创建VOICE路径成功");
        }
    }

    private void loadPackageInfo() {
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version code is kept in AppGlobals.startPage and persisted under SpKey.VERSION;
            // a missing package skips both.
            AppGlobals.startPage = packageInfo.versionCode;

            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.VERSION, AppGlobals.startPage);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



}
