/*
 * RxJava helpers that move results to the main thread, optionally showing the page's loading
 * dialog while a request runs, plus two status bar utilities: one darkens a colour by an alpha and
 * one switches between light and dark status bar icons.
 */
package com.lorderen.app.payment.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.lorderen.app.payment.activity.base.BDPayBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 請求切回主線程（可帶 Loading），以及狀態欄工具方法
 */
public class LoadingTransformer {

    /**
     * 請求期間顯示頁面的 LoadingDialog
     */
    public static <T> ObservableTransformer<T, T> withLoading(final BDPayBaseActivity activity) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // doOnSubscribe runs on the thread that subscribes, so subscribe from the main
                // thread; doFinally fires once on completion, error or disposal, so every
                // showLoading is matched by a hideLoading.
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                activity.showLoading();
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                activity.hideLoading();
                            }
                        });
            }
        };
    }

    /**
     * 不顯示 Loading
     */
    public static <T> ObservableTransformer<T, T> silent(BDPayBaseActivity activity) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Same main-thread switch as withLoading, without showing or hiding the dialog.
                return upstream.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 狀態欄顏色疊加透明度
     *
     * @param alpha 0 不變，255 為黑色
     */
    public static int calculateStatusColor(int color, int alpha) {
        // With alpha 0 the colour is returned unchanged, including its own alpha.
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded; for example red 200 with alpha 51
        // gives a = 0.8, and 200 * 0.8 + 0.5 = 160.5, which truncates to 160.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // The result is always fully opaque; the input colour's alpha is dropped.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * @param darkFont true 時狀態欄使用深色文字圖標
     */
    public static void setStatusBarFontStyle(Window window, boolean darkFont) {
        // The light status bar flag exists only from API 23 (M); on older versions the window is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Other system UI flags already set are kept; only LIGHT_STATUS_BAR is turned on or
            // off.
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
