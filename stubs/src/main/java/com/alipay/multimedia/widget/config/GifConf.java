package com.alipay.multimedia.widget.config;

/**
 * Stand-in for the mPaaS GIF view config (not served): bitmap reuse on (1), auto-stop when the first frame takes
 * over 300 ms or any frame 3000 ms or more, debug log off.
 */
public class GifConf {
    public int reuseBitmap = 1;
    public int decodeTimeThreshold = 300;
    public int decodeTimeFrameThreshold = 3000;

    public boolean isEnableDebugLog() {
        return false;
    }
}
