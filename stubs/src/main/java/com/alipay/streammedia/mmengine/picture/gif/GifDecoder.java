package com.alipay.streammedia.mmengine.picture.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alipay.streammedia.mmengine.MMNativeException;
import com.alipay.streammedia.mmengine.MMNativeException.NativeExceptionCode;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.IjkLibLoader;

/**
 * Stand-in for the mPaaS native GIF decoder (not served), over the served pure-Java decoder of glide's gifdecoder:
 * renderNextFrame draws the next frame into the caller's bitmap and gives its delay; a one-frame GIF answers
 * ONLY_ONE_FRAME_IN_GIF after drawing it; with loopCount > 0, the call after the last frame of the last loop
 * answers 100 and draws nothing.
 */
public class GifDecoder {
    private static final int LOOP_END = 100;

    private final StandardGifDecoder mDecoder;
    private final int mLoopCount;
    private int mLoopsDone;

    private GifDecoder(StandardGifDecoder decoder, int loopCount) {
        mDecoder = decoder;
        mLoopCount = loopCount;
    }

    /** The decoder is pure Java: there is no native library to load. */
    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    /** Reads and parses the GIF file at path; bufferSize (frames decoded ahead) has no use here. */
    public static GifDecoder generateGifDecoder(String path, int bufferSize, int loopCount) throws MMNativeException {
        byte[] data;
        try {
            data = readFile(path);
        } catch (IOException | RuntimeException e) {
            throw new MMNativeException(NativeExceptionCode.FILE_ERROR, "can't read " + path, e);
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        int status = decoder.read(data);
        if (status != StandardGifDecoder.STATUS_OK || decoder.getFrameCount() <= 0) {
            throw new MMNativeException(NativeExceptionCode.DECODE_ERROR, "not a GIF (status " + status + "): " + path, null);
        }
        return new GifDecoder(decoder, loopCount);
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public int getWidth() {
        return mDecoder.getWidth();
    }

    public int getHeight() {
        return mDecoder.getHeight();
    }

    public synchronized GifParseResult renderNextFrame(Bitmap target) {
        int frameCount = mDecoder.getFrameCount();
        if (mLoopCount > 0 && mLoopsDone >= mLoopCount) {
            return new GifParseResult(LOOP_END, 0, mDecoder.getCurrentFrameIndex());
        }
        mDecoder.advance();
        Bitmap frame = mDecoder.getNextFrame();
        if (frame == null) {
            return new GifParseResult(NativeExceptionCode.DECODE_ERROR.getIndex(), 0, mDecoder.getCurrentFrameIndex());
        }
        target.eraseColor(0);
        new Canvas(target).drawBitmap(frame, 0, 0, null);
        int index = mDecoder.getCurrentFrameIndex();
        if (frameCount == 1) {
            return new GifParseResult(NativeExceptionCode.ONLY_ONE_FRAME_IN_GIF.getIndex(), 0, index);
        }
        if (index == frameCount - 1) {
            mLoopsDone++;
        }
        return new GifParseResult(0, mDecoder.getDelay(index), index);
    }

    public synchronized void release() {
        mDecoder.clear();
    }

    /** Fresh bitmaps and arrays for the decoder; nothing is pooled. */
    private static class SimpleBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
