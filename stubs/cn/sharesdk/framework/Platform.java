// Stand-in for ShareSDK's Platform (not served here): showUser and share answer on the main looper, with the account set through ShareSDK.setSignIn, else onError.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
        db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(db.getUserId());
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing in this stub; in ShareSDK, passing true switches off authorization through the
     * installed client.
     */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final String[] signIn = ShareSDK.getSignIn(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signIn == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(name + " authorize failed"));
                    return;
                }
                db.save(signIn);
                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", signIn[1]);
                res.put("QQ".equals(name) ? "figureurl_qq_2" : "headimgurl", signIn[2]);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    /** 平台设了账号（ShareSDK.setSignIn）即视为客户端在，分享成功；否则 onError */
    public void share(ShareParams params) {
        // Nothing is sent and the params are ignored: the result depends only on whether an
        // account was set, unlike ShareSDK, which hands the content to the platform.
        final boolean hasClient = ShareSDK.getSignIn(name) != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasClient) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_SHARE, new Throwable(name + " client not found"));
                }
            }
        });
    }

    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }
    }
}
