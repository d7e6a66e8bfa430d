// Stand-in for Tencent's IM SDK (not served here): joining and quitting groups succeed; getGroupList lists the joined ones.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Set<String> joined = new LinkedHashSet<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Joining and quitting always succeed and only change a local set, whereas the IM SDK asks its
     * server.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        joined.add(groupId);
        succeed(cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        joined.remove(groupId);
        succeed(cb);
    }

    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        final List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (String groupId : joined) {
            // 真 SDK 不列出 AVChatRoom，如服务器建的 "@TGS#" 广播大群
            if (!groupId.startsWith("@TGS#")) {
                list.add(new TIMGroupBaseInfo(groupId));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(list);
            }
        });
    }

    private void succeed(final TIMCallBack cb) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }
}
