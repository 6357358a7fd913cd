/*
 * Runs each Weibo API call off the caller's thread on a shared pool of daemon threads. request
 * only queues a task; that task calls requestSync, which turns WeiboParameters.encode into either
 * a query string or a form body, opens one HttpURLConnection and reads the reply through read. The
 * listener is called on that pool thread, not the caller's thread, so listener code that touches
 * views has to post to the main thread itself.
 */
package com.alipay.android.shareassist.misc;

import com.alipay.android.shareassist.api.WeiboApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs a Weibo API request on a background thread: GET sends the parameters in the query, POST
 * as a form body. A 200 reply's body goes to onComplete; any other status or an I/O error goes to
 * onException.
 */
public class AsyncWeiboRunner {
    private static final int TIMEOUT_MS = 15000;
    /**
     * A cached pool starts threads as calls arrive and reuses idle ones; marking them daemon keeps
     * an unfinished request from holding the process open.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AsyncWeiboRunner");
            t.setDaemon(true);
            return t;
        }
    });

    public static void request(final String url, final WeiboParameters params, final String httpMethod,
                               final WeiboApi.RequestListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String response;
                // Catching Exception rather than IOException also sends a malformed URL or the
                // IllegalStateException from encode to onException; the return keeps onComplete
                // from running as well, so a non-null listener gets exactly one callback.
                try {
                    response = requestSync(url, params, httpMethod);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onException(e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onComplete(response);
                }
            }
        });
    }

    private static String requestSync(String url, WeiboParameters params, String httpMethod) throws IOException {
        // Null params give an empty query: no "?" is added for GET and POST sends an empty body.
        String query = params == null ? "" : params.encode();
        boolean post = "POST".equalsIgnoreCase(httpMethod);
        // Example: the at_users URL with query "q=a&count=5&type=0" becomes
        // "...at_users.json?q=a&count=5&type=0"; a URL that already holds "?" is joined with "&"
        // instead.
        if (!post && !query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any method other than "POST", in any letter case, is sent as GET.
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                byte[] body = query.getBytes("UTF-8");
                // setDoOutput must be set before getOutputStream, or the body cannot be written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            // For 4xx and 5xx replies getInputStream throws, so the body is read from the error
            // stream, which may be null, and that case is handled on the next line.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in);
            // Only 200 counts as success, so 201 or a 3xx reply also fails; the message carries
            // the status and the body, for example "HTTP 403: " plus the server's text.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + ": " + text);
            }
            return text;
        } finally {
            // In finally, so the connection is released after success, a bad status and an I/O
            // error alike.
            connection.disconnect();
        }
    }

    /**
     * Reads the whole stream in 4 KB chunks and decodes it as UTF-8 only at the end, so a
     * multi-byte character split between two chunks still decodes; the stream is closed even if a
     * read fails.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
