package com.lorderen.app.tracking.sdk.other;

/**
 * 当动态调用 SDK 打开关闭部分功能时，提供当前配置。
 */
public class TrackerCore {

    private TrackerCore() {
    }

    /**
     * @return init 之后的 SdkConfig，init 之前为 null
     */
    public static SdkConfig getConfigOptions() {
        // Null before init, so every caller must handle null.
        return SADataAPI.getInstance().getOptions();
    }
}
