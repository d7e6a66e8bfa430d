/*
 * Loads advert groups from a JSON string stored in PropertiesUtil under SpKey.ADVERT and hands out
 * the adverts of one slot at a time. The JSON is parsed when the singleton is built. Each slot
 * getter scans the parsed groups for its AdvertEnums type code and passes that group's list
 * through filterAdverts, which drops adverts whose package AppInfoUtil reports as installed. A
 * separate local feed queue stored under SpKey.FEED_AD gives up at most two entries per call and
 * is written back. Exposure of shown adverts is reported through AdvertExposeTask.
 */
package com.ixteren.bo.util;

import android.app.Activity;

import com.ixteren.bo.task.AdvertExposeTask;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.model.DataModel;
import com.ixteren.bo.model.TypeAdvertsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告承载工具类
 */
public class AdvertUtil {
    private static AdvertUtil INSTANCE = null;
    /**
     * Shared by every instance and stays null while no advert JSON is stored, in which case every
     * slot getter returns null.
     */
    private static List<TypeAdvertsModel> typeAdverts = null;
    private static DataModel dataModel = null;
    private static PropertiesUtil prop = null;

    private AdvertUtil() {
        prop = PropertiesUtil.getInstance();
        // The stored JSON is read only here, so later changes to it are picked up only when a new
        // instance is constructed after dstoryInstance.
        getAdStr();
    }

    public static AdvertUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdvertUtil();
        }
        return INSTANCE;
    }

    public static void dstoryInstance() {
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

    private static void getAdStr() {
        String json = prop.getString(PropertiesUtil.SpKey.ADVERT, "");
        if (StringUtil.isNotBlank(json)) {
            dataModel = JsonUtil.Json2T(json, DataModel.class);
            // typeAdverts is taken from the parsed DataModel, so a blank string leaves both fields
            // as they were.
            typeAdverts = dataModel.getTypeAdverts();
        }
    }

    /**
     * 获取开屏广告数据
     */
    public List<AdvertsModel> getScreenAD() {
        // Only the first group whose type equals SCREEN (0) is used, and null means there is no
        // stored data or no such group. The other slot getters follow the same pattern with their
        // own code.
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.SCREEN.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * 获取banner广告数据
     */
    public List<AdvertsModel> getBannerAD() {
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.BANNER.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * 获取安装广告数据
     */
    public List<AdvertsModel> getInstallAD() {
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.INSTALL.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * 获取消息广告数据
     */
    public List<AdvertsModel> getMessageAD() {
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.MESSAGE.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * 获取列表广告数据
     */
    public List<AdvertsModel> getListAD() {
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.LIST.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * 获取信息流广告数据
     */
    public List<AdvertsModel> getFeedAD() {
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.FEED.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * 获取本地信息流广告数据
     */
    public List<AdvertsModel> getLocalFeedAD() {
        // Reads the queue fresh from preferences on each call, not from the parsed advert data.
        List<AdvertsModel> localadverts = JsonUtil.Json2List(prop.getString(PropertiesUtil.SpKey.FEED_AD, ""), AdvertsModel.class);

        List<AdvertsModel> returnList = new ArrayList<>();
        if (localadverts != null && localadverts.size() > 0) {
            // Takes at most two entries from the head. With stored adverts A, B, C it returns A
            // and B and saves [C]; with one advert it returns it and saves an empty list. Removing
            // index 1 before index 0 keeps both indexes valid.
            if (localadverts.size() > 1) {
                returnList.add(localadverts.get(0));
                returnList.add(localadverts.get(1));
                localadverts.remove(1);
                localadverts.remove(0);
            } else {
                returnList.add(localadverts.get(0));
                localadverts.remove(0);
            }

            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.FEED_AD, JsonUtil.Object2Json(localadverts));
        } else {
            // An empty or null parse result is returned as is, and the stored queue is not
            // rewritten.
            returnList = localadverts;
        }

        return returnList;
    }


    /**
     * 获取退出广告数据
     */
    public List<AdvertsModel> getLogoutAD() {
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.LOGOUT.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * 获取弹框广告数据
     */
    public List<AdvertsModel> getPopupAD() {
        if (typeAdverts != null) {
            for (TypeAdvertsModel typeAdverts : typeAdverts) {
                if (typeAdverts.getType() == AdvertEnums.POPUP.getType()) {
                    return filterAdverts(typeAdverts.getAdverts());
                }
            }
        }
        return null;
    }

    /**
     * Changes and returns the same list it is given, so the group's list held in typeAdverts
     * shrinks too. For each installed app, only the first advert with a matching package name is
     * removed before the scan moves on to the next app.
     */
    private List<AdvertsModel> filterAdverts(List<AdvertsModel> adapterAdverts) {
        if (adapterAdverts == null) {
            return null;
        } else {
            List<AppInfoUtil.AppInfo> appInfos = AppInfoUtil.getInstance().getAllApps();
            for (AppInfoUtil.AppInfo appInfo : appInfos) {
                for (int i = 0; i < adapterAdverts.size(); i++) {
                    if (appInfo.getPackageName().equals(adapterAdverts.get(i).getPackName())) {
                        adapterAdverts.remove(i);
                        break;
                    }
                }
            }
            return adapterAdverts;
        }
    }

    /**
     * 上报广告曝光
     */
    public void sendAdExport(Activity activity, List<AdvertsModel> list) {
        List<Integer> advertid = new ArrayList<>();
        String jsonArray = "";
        // list must be non-null. Each advert's id is collected in order, and the whole set is sent
        // as one JSON string in a single exposure record.
        for (int i = 0; i < list.size(); i++) {
            advertid.add(list.get(i).getId());
        }
        jsonArray = JsonUtil.Object2Json(advertid);
        AdvertExposeTask task = new AdvertExposeTask(activity);
        task.recordExposure(jsonArray);
    }
}
