/*
 * Sends a form-encoded POST and delivers the outcome on the main thread. okhttp runs the request
 * on its own threads; the body is read there, and the callback is then posted to a main-looper
 * Handler. A successful status goes to onSuccess with the body; a non-2xx status or a network
 * error goes to onFailure.
 */
package com.lorderen.app.payment.ccbpay;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 表单 POST，结果在主线程回调
 */
public class CcbHttpClient {

    private static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * One shared client for every call, with 15-second connect and read timeouts. A timeout
     * arrives through onFailure as an IOException.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public interface Callback {
        void onSuccess(String body);

        void onFailure(String message);
    }

    public static void post(String url, String params, final Callback callback) {
        // Created per call on the main looper, so the callback can touch UI whichever thread calls
        // post.
        final Handler handler = new Handler(Looper.getMainLooper());
        // params is sent as it is, so it must already be form-encoded, for example a=1&b=2.
        Request request = new Request.Builder().url(url).post(RequestBody.create(FORM_TYPE, params)).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The message of an IOException can be null, so onFailure may receive
                        // null.
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                // string() reads the whole stream on the background thread. A missing body is
                // treated as the empty string.
                final String body = response.body() == null ? "" : response.body().string();
                // Closing releases the connection once the body has been read.
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            // A non-2xx status reaches the caller only as text, for example HTTP
                            // 404, and the body is dropped.
                            callback.onFailure("HTTP " + code);
                        }
                    }
                });
            }
        });
    }
}
