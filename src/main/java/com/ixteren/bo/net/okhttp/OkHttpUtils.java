/*
 * Wraps one shared OkHttpClient behind a lazily created singleton and a fluent builder. get() or
 * post() creates a RequestBuilder, url and params fill it, build() turns it into a RequestCall,
 * and execute queues the call. Both execute variants hand results to a Handler on the main looper,
 * so callbacks run on the UI thread, while the network work (and, for downloads, file saving) runs
 * on OkHttp's threads. cancelTag searches the client's dispatcher for calls with a matching tag.
 */
package com.ixteren.bo.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixteren.bo.net.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具: 基于 okhttp3, 回调经主线程 Handler 送回
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls create a single instance, and with it a single
     * client and Handler.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    /**
     * httpGet, getRequest and get_2 all return the same kind of GET builder as get().
     */
    public static RequestBuilder httpGet() {
        return get();
    }

    public static RequestBuilder getRequest() {
        return get();
    }

    public static RequestBuilder get_2() {
        return get();
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    /** 取消以 tag 标记的请求 */
    public void cancelTag(Object tag) {
        // Both queued and running calls are checked, since a matching call may be in either list.
        // tag must be non-null because equals is called on it.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public interface StringCallback {
        void onResponse(String body);

        void onError(Exception e);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private Map<String, String> params;

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Entries with a null value are dropped in both modes. A POST sends the rest as a form
         * body, which is empty when params is null. A GET appends them as query parameters, e.g.
         * url /a with {k=v} becomes /a?k=v.
         */
        public RequestCall build() {
            Request.Builder builder = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getValue() != null) {
                            form.add(e.getKey(), e.getValue());
                        }
                    }
                }
                builder.url(url).post(form.build());
            } else {
                // HttpUrl.get throws IllegalArgumentException for a URL that is not valid http or
                // https, so a bad GET url fails here, before any call is queued.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getValue() != null) {
                            httpUrl.addQueryParameter(e.getKey(), e.getValue());
                        }
                    }
                }
                builder.url(httpUrl.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            final OkHttpUtils utils = getInstance();
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A cancelled call, e.g. one cancelled through cancelTag, gets no callback at
                    // all.
                    if (call.isCanceled()) {
                        return;
                    }
                    utils.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body;
                    try {
                        // Non-2xx responses take the same error path as network failures, with a
                        // message such as HTTP 404. The finally block still closes the response.
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // The body must be read before the finally block closes the response, so
                        // it is read fully into a String here.
                        body = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    utils.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                }
            });
        }

        public void execute(final FileCallBack callback) {
            final OkHttpUtils utils = getInstance();
            // An okhttp 2 Request carrying only the URL is built for FileCallBack, whose onBefore
            // and onError take that type. onBefore runs on the calling thread before the call is
            // queued.
            final com.squareup.okhttp.Request before = new com.squareup.okhttp.Request.Builder()
                    .url(request.url().toString()).build();
            callback.onBefore(before);
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Unlike the String variant, this one still reports onError for cancelled
                    // calls.
                    utils.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(before, e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // saveFile runs on OkHttp's worker thread and is given the main Handler.
                        // An IOException from it, or from a non-2xx status, goes to onFailure and
                        // then to onError on the main thread.
                        final File file = callback.saveFile(response, utils.handler);
                        utils.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
