/*
 * Base for the app's activities, holding the state and helpers they share. Each tracked instance
 * adds itself to the static activityStack on create and removes itself on destroy, which lets
 * findActivity, finishAll, finishOthers and logout reach every live tracked activity. Lifecycle
 * callbacks record screen metrics and report resume and pause to TCAgent and the push manager.
 * They also tell MCApplication which activity is current and show or remove the room floating
 * window as the app enters or leaves the foreground. The rest are helpers for toasts, confirm
 * dialogs, progress and loading dialogs, the soft keyboard, logout and picking pictures.
 */
package com.ixteren.bo.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.R;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.manager.data.LocalDataManager;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.dialog.AlertDialog;
import com.ixteren.bo.dialog.CustomProgressDlg;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.PictureSelectorUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.tencent.TIMCallBack;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseActivity extends CheckPermissionsActivity {
    /**
     * Read in both onCreate and onDestroy, so it must hold the same value at both, or an instance
     * is added without being removed, or the reverse.
     */
    protected boolean trackInStack = true;
    /**
     * Cleared in onStop only when the whole app process has left the foreground, and set again on
     * the next resume.
     */
    boolean isForeground = true;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认弹窗
     *
     * @param content
     */
    public void showConfirmDialog(String content, String left, View.OnClickListener leftListener, String
            right, View.OnClickListener rightListener) {
        // The left label and listener go to the positive button and the right ones to the negative
        // button.
        new AlertDialog(this).builder().setMsg(content)
                .setPositiveButton(left, leftListener)
                .setNegativeButton(right, rightListener).show();
    }

    public void showCustomToast(String text) {
        View toastRoot = LayoutInflater.from(this).inflate(R.layout.common_toast, null);
        ((TextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Returns the first tracked activity, in creation order, whose class is klass or a subclass of
     * it, or null when none is alive. The unchecked cast matches the isAssignableFrom test.
     */
    public static <T> T findActivity(Class<T> klass) {
        T result = null;
        for (BaseActivity activity : activityStack) {
            if (klass.isAssignableFrom(activity.getClass())) {
                result = (T) activity;
                break;
            }
        }
        return result;
    }

    /**
     * Live tracked activities in creation order, shared by all instances. The screen fields below
     * are overwritten by each onCreate, so they hold the metrics seen by the most recently created
     * activity.
     */
    public static final List<BaseActivity> activityStack = new ArrayList<>();
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;


    /**
     * Each entry is removed through the iterator right after finish, which changes the list
     * without a ConcurrentModificationException; the later remove in onDestroy then finds nothing.
     */
    public static void finishAll() {
        int size = activityStack.size();
        if (size > 0) {
            Iterator<BaseActivity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                iterator.next().finish();
                iterator.remove();
            }
        }
    }

    /**
     * Finishes and removes every tracked activity except the given one, which stays in the list;
     * passing null finishes them all.
     */
    public static void finishOthers(BaseActivity except) {
        int size = activityStack.size();
        if (size > 0) {
            Log.d("baseActivity", "before clear alive:" + activityStack.size());
            Iterator<BaseActivity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                BaseActivity activity = iterator.next();
                if (activity != except) {
                    activity.finish();
                    iterator.remove();
                }
            }
            Log.d("baseActivity", "after clear alive:" + activityStack.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics screenSize = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenSize);
        screenWidth = screenSize.widthPixels;
        screenHeight = screenSize.heightPixels;
        screenDensity = screenSize.density;
        if (trackInStack)
            activityStack.add(this);
        RoomActivity.addActivity(this);
    }


    @Override
    protected void onStart() {
        Log.d("baseActivity", this + " start");
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("baseActivity", this + " resume");
        TCAgent.onResume(this);
        MCApplication.getInstance().setCurrentActivity(this);
        if (!isForeground) isForeground = true;
        // While the user is still in a room, the floating room window is shown over every screen
        // except RoomActivity each time one resumes.
        if (AppGlobals.currentRoom != null && MCApplication.getInstance().isInRoom() && !(this instanceof RoomActivity)) {
            MCApplication.getInstance().showFloatingWindow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("baseActivity", this + " pause");
        TCAgent.onPause(this);
        XGPushManager.onActivityStoped(this);
        // Cleared on pause, so no activity is reported as current between one activity pausing and
        // the next resuming.
        MCApplication.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onStop() {
        Log.d("baseActivity", this + " stop");
        Glide.with(this).onStop();
        // onStop also runs when moving between the app's own screens. The process check keeps the
        // floating window up in that case and removes it only when the whole app goes to the
        // background.
        if (!isAppForeground()) {
            isForeground = false;
            if (AppGlobals.currentRoom != null && MCApplication.getInstance().isInRoom() && !(this instanceof RoomActivity)) {
                MCApplication.getInstance().removeFloatingWindow();
            }
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        Log.d("baseActivity", this + "destory remove this from broadcast");
        if (trackInStack)
            activityStack.remove(this);
        RoomActivity.removeActivity(this);
        // Clearing Glide's memory cache and bitmap pool on every destroy frees image memory, at
        // the cost of reloading images on the next screen.
        Glide.get((Context) this).clearMemory();
        Glide.get((Context) this).getBitmapPool().clearMemory();
        System.gc();
        super.onDestroy();

    }

    /**
     * Looks for this app's process, matched by process name, among the running processes marked
     * IMPORTANCE_FOREGROUND, and returns false when it is not listed there.
     */
    public boolean isAppForeground() {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        boolean isTop = false;
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(getApplicationInfo().processName)) {
                isTop = true;
                break;
            }
        }
        return isTop;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(this.getClass().getName(), "keydown:" + keyCode);
        boolean retval = false;
        // Menu opens the options menu and back finishes the activity, both reported as handled;
        // every other key returns false without reaching the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                openOptionsMenu();
                retval = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                retval = true;
                break;
            default:
                break;
        }
        return retval;
    }

    private CustomProgressDlg progressDialog = null;

    /**
     * The dialog is created once with the given context and reused until dismissed; an exception
     * thrown by show is caught and printed.
     */
    public void showProgressDialog(Context ctx) {
        if (progressDialog == null)
            progressDialog = new CustomProgressDlg(ctx, R.style.DialogStyle, true);
        if (progressDialog != null && !progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                // Dropping the reference after dismiss makes the next show build a fresh dialog,
                // possibly with a different context.
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private CustomProgressDlg loadingDialog = null;

    public void showLoadingDialog(Context ctx) {
        if (loadingDialog == null) {
            // Same pattern as the progress dialog. The two differ only in the last constructor
            // argument and keep separate instances, so one can be open while the other is.
            loadingDialog = new CustomProgressDlg(ctx, R.style.DialogStyle, false);
        }
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            try {
                // When nothing has focus, getCurrentFocus returns null and the resulting exception
                // is swallowed, so the call quietly does nothing.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    public void showSoftInput(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            try {
                inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the service, leaves any current room and removes its floating window, then starts the
     * IM logout asynchronously, releasing RoomManager only on success. Local data is cleared on a
     * background thread while navigation to the login screen goes ahead without waiting for
     * either.
     */
    public void logout() {
        MCApplication.getInstance().stopWhiteService();
        if (AppGlobals.currentRoom != null) {
            MCApplication.getInstance().removeFloatingWindow();
            MCApplication.getInstance().leaveRoom();
        }

        RoomManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                LogUtil.d("IMLogout succ !");
                RoomManager.getInstance().release();
            }
        });

        // 清空本地数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDataManager.getInstance().clear();
                UserDao dao = UserDao.getInstance(BaseActivity.this);
                dao.deleteUser();
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ISME, "");
                AppGlobals.setCurrentUser(null);
                AppGlobals.setLevelPrivilege(null);
            }
        }).start();
        // If a login screen is already alive, every other tracked activity is finished, which
        // reveals it; otherwise a new one is started with isCloseAll set.
        BaseActivity activity = findActivity(NewLoginActivity.class);
        if (activity == null) {
            startActivity(new Intent(this, NewLoginActivity.class).putExtra("isCloseAll", true));
        } else {
            finishOthers(activity);
        }
    }

    private Dialog pictureDialog;

    /**
     * 展示图片选择控件
     *
     * @param type       0=弹框;1=拍照;2=相册
     * @param aspectX    裁剪比例X
     * @param aspectY    裁剪比例y
     * @param callBack   回调
     */
    public void showPictureDialog(String title, final int type, final int aspectY, final int aspectX, final com.luck.picture.lib.model.b.a callBack) {
        if (pictureDialog != null) {
            pictureDialog.dismiss();
            pictureDialog = null;
        }
        // Types 1 and 2 open the camera or the album directly without a dialog; any other type
        // except 0 does nothing.
        switch (type) {
            case 0:
                new AlertDialog(this).builder()
                        .setTitle(title)
                        .setNegativeButton("拍照", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureSelectorUtil.showPictureSelector(BaseActivity.this, 1, aspectX, aspectY, callBack);
                            }
                        })
                        .setPositiveButton("相册", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureSelectorUtil.showPictureSelector(BaseActivity.this, 2, aspectX, aspectY, callBack);
                            }
                        }).show();
                break;
            case 1:
                PictureSelectorUtil.showPictureSelector(BaseActivity.this, 1, aspectX, aspectY, callBack);
                break;
            case 2:
                PictureSelectorUtil.showPictureSelector(BaseActivity.this, 2, aspectX, aspectY, callBack);
                break;
        }
    }
}
