package com.alipay.multimedia.widget.config;

/**
 * Stand-in for the mPaaS multimedia config manager (not served): no config service here, so the GIF config is
 * the default one.
 */
public class ConfigManager {
    private static final ConfigManager sInstance = new ConfigManager();

    private final GifConf mGifConf = new GifConf();

    public static ConfigManager get() {
        return sInstance;
    }

    public GifConf getGifConfig() {
        return mGifConf;
    }
}
