/*
 * Gathers figures for one GIF playback: start/stop timings, string values keyed by name, and
 * frame, decode and pause counters. submitRemote adds the derived counters to the map and writes
 * the whole map as one trace log line.
 */
package com.alipay.multimedia.widget;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects one GIF view playback's figures (init costs, path, size, init result, frames decoded
 * and their decode times, pauses, auto stop) and writes them as one trace log line on
 * submitRemote.
 */
public class GifViewLogging {
    private static final String TAG = "GifViewLogging";

    /**
     * A LinkedHashMap keeps keys in insertion order, so the log line lists figures in the order
     * they were first recorded. Recording a key again overwrites its value in place.
     */
    private final Map<String, String> mValues = new LinkedHashMap<String, String>();
    private long mAllInitStart;
    /**
     * Each of the two start times is set by a call with true and read by the matching call with
     * false. The true call must come first, because the cost is the current time minus this field.
     */
    private long mInitStart;
    private int mFrames;
    private long mDecodeTotal;
    private int mDecodeMax;
    private int mPauses;

    public void recordAllInit(boolean start) {
        if (start) {
            mAllInitStart = System.currentTimeMillis();
        } else {
            mValues.put("allInitCost", String.valueOf(System.currentTimeMillis() - mAllInitStart));
        }
    }

    public void recordInit(boolean start) {
        if (start) {
            mInitStart = System.currentTimeMillis();
        } else {
            mValues.put("initCost", String.valueOf(System.currentTimeMillis() - mInitStart));
        }
    }

    public void recordPath(Context context, String path) {
        mValues.put("path", path);
    }

    public void recordResolution(int width, int height) {
        mValues.put("resolution", width + "x" + height);
    }

    public void recordInitState(int state) {
        mValues.put("initState", String.valueOf(state));
    }

    /**
     * Puts initMsg even when msg is null, and the map then prints it as null.
     */
    public void recordInitState(int state, String msg) {
        recordInitState(state);
        mValues.put("initMsg", msg);
    }

    public void recordInitBitmap(long cost, boolean reuse) {
        mValues.put("initBitmapCost", String.valueOf(cost));
        mValues.put("reuseBitmap", String.valueOf(reuse));
    }

    public void recordPause() {
        mPauses++;
    }

    public void recordDecodeState(int state) {
        mValues.put("decodeState", String.valueOf(state));
    }

    /**
     * Each decoded frame raises the frame count, the total decode time and the running maximum.
     */
    public void recordDecode(int decodeMs, long delay, int frameIndex) {
        mFrames++;
        mDecodeTotal += decodeMs;
        mDecodeMax = Math.max(mDecodeMax, decodeMs);
    }

    public void recordAutoStopAnimation() {
        mValues.put("autoStop", "true");
    }

    public void submitRemote() {
        mValues.put("frames", String.valueOf(mFrames));
        // Integer division: 3 frames with a total of 50 ms give 16. Zero frames give 0 instead of
        // dividing by zero.
        mValues.put("decodeAvg", String.valueOf(mFrames == 0 ? 0 : mDecodeTotal / mFrames));
        mValues.put("decodeMax", String.valueOf(mDecodeMax));
        mValues.put("pauses", String.valueOf(mPauses));
        // The counters are not reset, so calling this again logs cumulative figures. The map
        // prints as {key=value, ...}.
        LoggerFactory.getTraceLogger().info(TAG, mValues.toString());
    }
}
