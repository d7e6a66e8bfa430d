/*
 * Builds a multipart form POST from text fields and files, sends it on the shared OkHttpUtils
 * client and reports through OnUploadListener. The listener gets onBeforeUpload just before the
 * call is queued, then exactly one of success or fail, then onAfterUpload. These callbacks run on
 * OkHttp's worker thread, not on the main thread.
 */
package com.ixteren.bo.net;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 多文件上传(multipart/form-data), 回调在请求线程
 */
public class OkhttpUploadMultipleFileUtil {

    private final OnUploadListener listener;

    public interface OnUploadListener {
        void onBeforeUpload();

        void onUploadSuccess(ViewResult result, Map<String, String> params);

        void onUploadFail(String msg, Map<String, String> params);

        void onAfterUpload();
    }

    public OkhttpUploadMultipleFileUtil(OnUploadListener listener) {
        this.listener = listener;
    }

    public void upload(String url, Map<String, File> files, final Map<String, String> params) throws NetworkErrorException {
        ConnectivityManager cm = (ConnectivityManager) MCApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no connected network this throws before any listener call, so callers must catch
        // NetworkErrorException, and onBeforeUpload is not sent.
        if (info == null || !info.isConnected()) {
            throw new NetworkErrorException("网络不可用");
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            // The MIME type is guessed from the file name's extension, e.g. photo.jpg gives
            // image/jpeg. Unrecognised names fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            builder.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        listener.onBeforeUpload();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors are reported with the exception message. The same params map is
                // passed back in each listener call.
                listener.onUploadFail("上传失败: " + e.getMessage(), params);
                listener.onAfterUpload();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ViewResult result = null;
                try {
                    // Only a 2xx response is parsed. A non-2xx code, an unreadable body or a JSON
                    // parse error all leave result null and produce a failure message carrying the
                    // HTTP code, e.g. 上传失败: 服务器返回异常(500).
                    if (response.isSuccessful()) {
                        result = JSON.parseObject(response.body().string(), ViewResult.class);
                    }
                } catch (RuntimeException | IOException e) {
                    result = null;
                } finally {
                    // The response is closed before the listeners run; response.code() is still
                    // readable afterwards.
                    response.close();
                }
                if (result != null) {
                    listener.onUploadSuccess(result, params);
                } else {
                    listener.onUploadFail("上传失败: 服务器返回异常(" + response.code() + ")", params);
                }
                listener.onAfterUpload();
            }
        });
    }
}
