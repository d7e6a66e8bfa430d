/*
 * Lists the packages installed on the device through PackageManager and caches them, so advert
 * code can tell whether an advertised app is already present. getInstance builds the singleton
 * from MCApplication. getAllApps fills a static list on its first call and returns that same list
 * afterwards. checkApp compares an advert's package name against that list, and filterApp tests
 * ApplicationInfo flags for updated system apps or non-system apps.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ixteren.bo.MCApplication;
import com.ixteren.bo.model.AdvertsModel;

import java.util.ArrayList;
import java.util.List;

public class AppInfoUtil {
    private static AppInfoUtil INSTANCE = null;
    private PackageManager packageManager;

    /**
     * Static cache filled once per process, so packages installed or removed afterwards are not
     * reflected.
     */
    private static List<AppInfo> list;

    /**
     * 応用情報クラス
     */
    class AppInfo {
        public long getCodesize() {
            return codesize;
        }

        public void setCodesize(long codesize) {
            this.codesize = codesize;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public boolean isSystemApp() {
            return isSystemApp;
        }

        public void setSystemApp(boolean systemApp) {
            isSystemApp = systemApp;
        }

        private long codesize; // 应用程序的大小
        private Drawable icon; // 应用程序的图标
        private String appName; // 应用程序的名字
        private String packageName; // 应用程序的包名
        private boolean isSystemApp; // 以标记是系统应用还是第三方应用
    }

    /**
     * Only the PackageManager is kept, so the Context is not held after construction.
     */
    public AppInfoUtil(Context context) {
        packageManager = context.getPackageManager();
    }

    public static AppInfoUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppInfoUtil(MCApplication.getInstance());
        }
        return INSTANCE;
    }

    /**
     * 获取手机里所有应用
     */
    public List<AppInfo> getAllApps() {
        // The first call does the full scan, loading a label and an icon for every package, which
        // makes it the costly call; later calls return the cached list.
        if (list == null) {
            list = new ArrayList<AppInfo>();
            // 获得所有包
            List<PackageInfo> packageInfo = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            /* 全部应用 */
            for (PackageInfo packageInfo1 : packageInfo) {
                AppInfo appInfo = new AppInfo();
                String packageName = packageInfo1.packageName;
                ApplicationInfo applicationInfo = packageInfo1.applicationInfo;
                Drawable img = applicationInfo.loadIcon(packageManager);
                String caption = applicationInfo.loadLabel(packageManager).toString();
                appInfo.setPackageName(packageName);
                appInfo.setAppName(caption);
                appInfo.setIcon(img);
                // Every entry is flagged as a system app, and no ApplicationInfo flags are checked
                // during this scan.
                appInfo.setSystemApp(true);
                list.add(appInfo);
            }
        }
        return list;
    }

    /**
     * 过滤不符合的应用
     */
    public boolean filterApp(ApplicationInfo info) {
        // 更新过的系统应用或非系统应用返回true
        return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * 检查应用是否存在
     */
    public Boolean checkApp(AdvertsModel advertsModel) {
        // Returns false when the advert's package is installed, and true when it is not or when
        // packName is blank; a blank packName always gives true.
        if (StringUtil.isNotBlank(advertsModel.getPackName())) {
            List<AppInfo> appInfos = getAllApps();
            for (AppInfo appInfo : appInfos) {
                if (advertsModel.getPackName().equals(appInfo.packageName)) {
                    return false;
                }
            }
        }
        return true;
    }
}
