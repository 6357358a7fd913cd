package com.alipay.streammedia.mmengine.picture.gif;

/**
 * Stand-in for the mPaaS GIF frame result (not served): 0 = frame drawn, 100 = all loops played, or an
 * MMNativeException code; the frame's delay in ms and its index.
 */
public class GifParseResult {
    private final int code;
    private final long delay;
    private final int frameIndex;

    public GifParseResult(int code, long delay, int frameIndex) {
        this.code = code;
        this.delay = delay;
        this.frameIndex = frameIndex;
    }

    public int getCode() {
        return code;
    }

    public long getDelay() {
        return delay;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    @Override
    public String toString() {
        return "GifParseResult{code=" + code + ", delay=" + delay + ", frameIndex=" + frameIndex + "}";
    }
}
