/*
 * Holds the SDK settings, exposed through Lombok getters and set only by the nested Builder. The
 * Builder copies its fields into a PayConfig, either into a new one through build() or over an
 * existing one through applyConfig. The Builder's defaults are showLoading false,
 * needResultActivity true and the BDPayDefault style, and the string and class fields start as
 * null. The log switch is not stored per instance; it lives in the static Logger.enabled.
 */
package com.lorderen.app.payment.open;

import androidx.annotation.StyleRes;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.ui.Logger;

import lombok.Getter;

@Getter
public class PayConfig {
    /**
     * 支付服務器地址
     */
    private String paymentServerUrl;
    /**
     * 鑑權服務器地址
     */
    private String authServerUrl;
    /**
     * 租戶信息
     */
    private String platCode;
    /**
     * 鑑權路徑
     */
    private String authPath;
    /**
     * 微信開放平台申請的 appId
     */
    private String wxAppId;
    /**
     * 調用 startActivity 後是否顯示等待框
     */
    private boolean showLoading;
    /**
     * 是否需要在支付結束後打開 ResultActivity
     */
    private boolean needResultActivity;
    /**
     * SDK 的主題
     */
    @StyleRes
    private int style;
    /**
     * 承接支付結果的 Activity
     */
    private Class<?> resultActivity;

    /**
     * Reads the static Logger.enabled rather than a field, so every PayConfig reports the same
     * value, whichever builder last called enableLog.
     */
    public boolean isLogEnabled() {
        return Logger.enabled;
    }

    /**
     * Each setter stores one value and returns this, so calls can be chained before build() or
     * applyConfig.
     */
    public static class Builder {
        private String paymentServerUrl;
        private String authServerUrl;
        private String platCode;
        private String authPath;
        private String wxAppId;
        /**
         * These defaults apply only to configs produced by this Builder; a PayConfig created
         * directly with new keeps false, true is not set, and style is 0.
         */
        private boolean showLoading = false;
        private boolean needResultActivity = true;
        @StyleRes
        private int style = R.style.BDPayDefault;
        private Class<?> resultActivity;

        /**
         * Each call yields an independent PayConfig, so later setter calls on this Builder do not
         * change configs already built.
         */
        public PayConfig build() {
            PayConfig payConfig = new PayConfig();
            applyConfig(payConfig);
            return payConfig;
        }

        /**
         * Overwrites every field of the given config, including with null for strings never set.
         * This lets a caller update an instance it already holds, such as the one Payment.init
         * creates, without replacing the reference.
         */
        public void applyConfig(PayConfig config) {
            config.paymentServerUrl = this.paymentServerUrl;
            config.authServerUrl = this.authServerUrl;
            config.authPath = this.authPath;
            config.platCode = this.platCode;
            config.wxAppId = this.wxAppId;
            config.showLoading = this.showLoading;
            config.needResultActivity = this.needResultActivity;
            config.style = this.style;
            config.resultActivity = this.resultActivity;
        }

        /**
         * 開啟 SDK 的日誌
         */
        public Builder enableLog(boolean logEnabled) {
            // Takes effect at once and globally, not at build() or applyConfig, because it writes
            // the static flag directly.
            Logger.enabled = logEnabled;
            Logger.log("Payment enableLog");
            return this;
        }

        /**
         * @param paymentServerUrl 支付服務器地址
         */
        public Builder setPaymentServerUrl(String paymentServerUrl) {
            this.paymentServerUrl = paymentServerUrl;
            return this;
        }

        /**
         * @param authServerUrl 鑑權服務器地址
         */
        public Builder setAuthServerUrl(String authServerUrl) {
            this.authServerUrl = authServerUrl;
            return this;
        }

        /**
         * @param authPath 鑑權路徑
         */
        public Builder setAuthPath(String authPath) {
            this.authPath = authPath;
            return this;
        }

        /**
         * 租戶號
         */
        public Builder setPlatCode(String platCode) {
            this.platCode = platCode;
            return this;
        }

        /**
         * 是否展示加載中的 Loading
         */
        public Builder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        /**
         * 是否需要 ResultActivity 承接支付結果
         */
        public Builder setNeedResultActivity(boolean needResultActivity) {
            this.needResultActivity = needResultActivity;
            return this;
        }

        /**
         * 設置主題
         *
         * @param style 主題樣式，默認 BDPayDefault
         */
        public Builder setStyle(@StyleRes int style) {
            this.style = style;
            return this;
        }

        /**
         * 微信開放平台申請的 appId
         */
        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /**
         * 自定義一個 ResultActivity 來承接支付結果。
         */
        public Builder setResultActivity(Class<?> resultActivity) {
            this.resultActivity = resultActivity;
            return this;
        }
    }
}
