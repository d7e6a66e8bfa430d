/*
 * Lazily created singleton whose clear resets the logged-in user's in-memory globals in
 * AppGlobals. After clear there is no current call, the last active time is zero and the last
 * level is -1.
 */
package com.ixteren.bo.manager.data;

import com.ixteren.bo.AppGlobals;

/**
 * 登录用户的内存数据（视频通话、金币余额、上次等级），退出登录时清空
 */
public class LocalDataManager {

    private static LocalDataManager manager;

    private LocalDataManager() {}

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized LocalDataManager getInstance() {
        if (manager == null) {
            manager = new LocalDataManager();
        }
        return manager;
    }

    public void clear() {
        AppGlobals.currentP2P = null;
        AppGlobals.lastActiveTime = 0;
        AppGlobals.setLastLevel(-1);
    }
}
