/*
 * Glide stream loader for URLs that opens an HttpURLConnection, copies the model's headers onto it
 * and wraps the response stream. Every read that returns bytes adds their count to a running
 * total, which goes to VideoProgressTarget.dispatchProgress together with the URL string and the
 * server's Content-Length. Each fetcher owns one connection and one stream: loadData creates both,
 * and cleanup then closes the stream and disconnects.
 */
package com.ixteren.bo.view.listplay;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 按 URL 下载的 Glide ModelLoader，边读边把下载进度报给该地址的 VideoProgressTarget
 */
public class ProgressModelLoader implements StreamModelLoader<GlideUrl> {

    public static ProgressModelLoader create() {
        return new ProgressModelLoader();
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final GlideUrl model, int width, int height) {
        return new DataFetcher<InputStream>() {
            private HttpURLConnection connection;
            private InputStream stream;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                connection = (HttpURLConnection) model.toURL().openConnection();
                for (Map.Entry<String, String> header : model.getHeaders().entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
                final String url = model.toStringUrl();
                // Reading the length makes the connection send its request, so the headers must
                // already be added above. When the server sends no Content-Length it is -1, and
                // that -1 is passed unchanged with every progress report.
                final long contentLength = connection.getContentLength();
                stream = new FilterInputStream(connection.getInputStream()) {
                    private long bytesRead;

                    @Override
                    public int read() throws IOException {
                        int b = super.read();
                        if (b != -1) {
                            report(1);
                        }
                        return b;
                    }

                    @Override
                    public int read(byte[] buffer, int offset, int count) throws IOException {
                        int n = super.read(buffer, offset, count);
                        // Only positive counts are reported: -1 marks the end of the stream, and 0
                        // can come back when count is 0.
                        if (n > 0) {
                            report(n);
                        }
                        return n;
                    }

                    private void report(int n) {
                        // The total grows across both read methods. For a 4096-byte body read as
                        // 1000 and then 3096 bytes, the reports carry 1000 and then 4096.
                        bytesRead += n;
                        VideoProgressTarget.dispatchProgress(url, bytesRead, contentLength);
                    }
                };
                return stream;
            }

            @Override
            public void cleanup() {
                // A failed close is swallowed so the connection below is still disconnected. The
                // null checks cover loadData failing before it assigns the connection or the
                // stream.
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            @Override
            public String getId() {
                return model.getCacheKey();
            }

            @Override
            public void cancel() {
            }
        };
    }
}
