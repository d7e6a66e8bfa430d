/*
 * Shows an update prompt built from an UpdateModel. Choosing "update" creates the APK directory,
 * opens a horizontal progress dialog and starts a background thread that downloads the file over
 * HTTP. The thread posts the percentage to a Handler and then asks whether to install or delete
 * the file. For a forced update, the "later" button is hidden and the prompt is made
 * non-cancelable. pBar is shared by the UI callbacks and the download thread, so progress must
 * create it before the thread starts.
 */
package com.ixteren.bo.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.dialog.password.TxDialog;
import com.ixteren.bo.model.UpdateModel;
import com.ixteren.bo.util.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 首页版本更新dialog
 */
public class UpdateDialog {
    private UpdateModel update;
    private TxDialog txDialog;
    private BaseActivity activity;
    /**
     * Screen width captured at construction and used to size the prompt.
     */
    private int size;
    /**
     * A new ProgressDialog is created for each download in progress, and the key listener, handler
     * and download thread all use it.
     */
    private ProgressDialog pBar;

    /**
     * 返回键监听
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // A back press dismisses the progress bar even though it is non-cancelable; returning
            // false keeps default key handling, and the download thread carries on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                pBar.dismiss();
            }
            return false;
        }
    };

    /**
     * 显示更新进度
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries a percentage; at 100 or more the bar is closed.
            if (msg.what >= 100) {
                pBar.cancel();
            }
            pBar.setProgress(msg.what);
            super.handleMessage(msg);
        }
    };

    public UpdateDialog(BaseActivity activity, UpdateModel update) {
        this.activity = activity;
        this.update = update;
        size = ScreenUtil.getScreenWidth(activity);
    }

    /**
     * 更新窗口显示
     */
    public void showDialog() {
        LinearLayout updateView;
        // A fresh layout is inflated on each call, and initView wraps it in a new TxDialog.
        updateView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        initView(updateView);
    }

    /**
     * 更新窗口销毁
     */
    private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The null check and reset let repeated taps pass harmlessly.
            if (txDialog != null) {
                txDialog.cancel();
                txDialog = null;
            }
        }
    };

    /**
     * 更新元素初始化
     */
    private void initView(LinearLayout linearLayout) {
        // Closes any earlier prompt, so repeated showDialog calls leave only one on screen.
        if (txDialog != null) {
            txDialog.cancel();
            txDialog = null;
        }
        TextView title = (TextView) linearLayout.findViewById(R.id.tip);
        Button buttonYes = (Button) linearLayout.findViewById(R.id.ok);
        TextView msg = (TextView) linearLayout.findViewById(R.id.content);
        Button buttonNo = (Button) linearLayout.findViewById(R.id.cancle);

        title.setText(update.getTitle());
        msg.setText(update.getTip());

        buttonYes.setText("更新");
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click does not close the prompt; the progress dialog opens over it.
                downLoadApkFile(update.getUrl(), update.getTitle());
            }
        });

        if (update.isForce()) {
            // With "later" hidden, "update" is the only choice and gets its own background.
            buttonNo.setVisibility(View.GONE);
            buttonYes.setBackgroundResource(R.drawable.shape_update_dialog_btn);
        }

        buttonNo.setText("以后再说");
        buttonNo.setOnClickListener(buttonNoOnclick);

        /** 更新窗口的属性 */
        txDialog = new TxDialog(activity, R.style.DialogStyle);
        // Width is 92% of the screen width; for example, 1080 px gives 993 px.
        txDialog.setDialogSize((int) (size * 0.92), ScreenUtil.getScreenWidth(activity));
        txDialog.setMyContentView(linearLayout);

        // Only forced updates change cancelability; other prompts keep TxDialog's default.
        if (update.isForce()) {
            txDialog.setCancelable(!update.isForce());
        }
        txDialog.show();
    }

    /**
     * 创建下载目录并开始下载APK
     */
    private void downLoadApkFile(String url, String app_title) {
        File file = new File(AppGlobals.apkDir);
        // The directory must exist before the thread opens a FileOutputStream inside it.
        if (!file.exists()) {
            file.mkdirs();
        }
        progress("正在下载", "请稍等", url, app_title);
    }

    private void progress(String apptitle, String progresssmessage, String url, String app_title) {
        // A timestamp makes each download name distinct, so earlier files are not reused.
        final String fileName = "michun" + System.currentTimeMillis() + ".apk";

        pBar = new ProgressDialog(activity);
        UpdateThread ut = new UpdateThread(url, fileName);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setMessage(progresssmessage);
        pBar.setTitle(apptitle);
        pBar.setProgress(0);
        pBar.setMax(100);
        // Touches outside the bar do not close it; the back key is handled separately by
        // onKeyListener.
        pBar.setCancelable(false);
        pBar.setOnKeyListener(onKeyListener);
        // The bar is shown before the thread starts, so progress messages always find pBar set.
        pBar.show();
        ut.start();
    }

    /**
     * 下载完成后，提示安装
     */
    private void haveDownLoad(final String fileName) {
        // Runs on the download thread; only the install prompt is moved to the UI thread.
        pBar.cancel();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Dialog installDialog = new android.app.AlertDialog.Builder(activity)
                        .setTitle("下载完成")
                        .setMessage("是否安装新的应用")
                        .setPositiveButton("安装", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                installNewApk(fileName);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining removes the downloaded file.
                                File file = new File(AppGlobals.apkDir, fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }).create();
                // The prompt can only be closed with one of its two buttons.
                installDialog.setCancelable(false);
                installDialog.show();
            }
        });
    }

    /**
     * 安装下载的APK
     */
    private void installNewApk(String fileName) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // Opens the stored file by URI with the Android package-archive MIME type, which hands it
        // to the system installer.
        intent.setDataAndType(Uri.fromFile(new File(AppGlobals.apkDir, fileName)),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }


    /**
     * 下载APK的线程
     */
    private class UpdateThread extends Thread {
        private String url;
        private String fileName;

        UpdateThread(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // Running total of bytes read, used to work out the percentage.
            int l = 0;
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response;
            try {
                response = client.execute(get);
                // Status codes other than 200 and 404 end the thread with no message, and the
                // progress bar stays open.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream isStream = entity.getContent();
                    // Declared length from the response, used as the divisor for progress.
                    long fileSize = entity.getContentLength();
                    if (isStream == null) {
                        throw new RuntimeException("isStream is null");
                    }
                    File file = new File(AppGlobals.apkDir, fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    do {
                        int numread = isStream.read(buf);
                        l += numread;
                        // read returns -1 at end of stream, which ends the loop.
                        if (numread <= 0) {
                            break;
                        }
                        fos.write(buf, 0, numread);
                        // The long multiply keeps l * 100 from overflowing int; for example,
                        // 300,000 of 1,200,000 bytes sends 25.
                        handler.sendEmptyMessage((int) (l * 100L / fileSize));
                    } while (true);
                    isStream.close();
                    fos.close();
                    /** 下载完成，提示安装apk */
                    haveDownLoad(fileName);
                } else if (response.getStatusLine().getStatusCode() == 404) {
                    // A Toast needs a Looper on this background thread; from here on, Looper.loop
                    // keeps the thread running its message loop.
                    Looper.prepare();
                    Toast toast = Toast.makeText(activity, "未找到对应的Apk文件！", Toast.LENGTH_SHORT);
                    pBar.cancel();
                    toast.show();
                    Looper.loop();
                }
            } catch (Exception e) {
                // Network and file errors are only printed, and no message is shown to the user.
                e.printStackTrace();
            }
        }
    }
}
