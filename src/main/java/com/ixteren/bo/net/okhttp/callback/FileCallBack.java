/*
 * Writes an HTTP response body to a file under a directory and name fixed at construction,
 * reporting fractional progress through a Handler while it copies. The abstract onError,
 * onResponse and inProgress hooks are left to subclasses; saveFile itself only calls inProgress,
 * and only through handler.post.
 */
package com.ixteren.bo.net.okhttp.callback;

import android.os.Handler;

import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 文件下载回调: 响应写入 destFileDir/destFileName, 进度与结果在主线程回调
 */
public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(Request request) {
    }

    public abstract void inProgress(float progress);

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(Object response);

    /** 在请求线程写文件, 进度经 handler 送回主线程 */
    public File saveFile(Response response, Handler handler) throws IOException {
        File dir = new File(destFileDir);
        // The whole directory chain is created if missing; failure surfaces as IOException before
        // any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + destFileDir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        byte[] buf = new byte[8192];
        long sum = 0;
        InputStream is = response.body().byteStream();
        // Opening without append truncates any existing file of the same name.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // contentLength is -1 when the size is unknown, so no progress is posted then;
                // otherwise, for example, 4096 of 8192 bytes posts 0.5.
                if (total > 0) {
                    final float progress = sum * 1.0f / total;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
