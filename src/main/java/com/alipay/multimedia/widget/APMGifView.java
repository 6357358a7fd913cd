package com.alipay.multimedia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alipay.alipaylogger.Log;
import com.alipay.mobile.common.utils.load.LibraryLoadUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.multimedia.io.FileUtils;
import com.alipay.multimedia.io.IOUtils;
import com.alipay.multimedia.io.PathUtils;
import com.alipay.multimedia.widget.config.ConfigManager;
import com.alipay.multimedia.widget.config.GifConf;
import com.alipay.streammedia.mmengine.MMNativeException;
import com.alipay.streammedia.mmengine.picture.gif.GifDecoder;
import com.alipay.streammedia.mmengine.picture.gif.GifParseResult;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public class APMGifView extends ImageView {

	/**
	 * Besides these codes, init returns -7 for an empty resolved path, startAnimation returns -7
	 * when it has no path or bufferSize to re-init from, and pauseAnimation returns -4 when
	 * nothing is playing or it is already paused.
	 */
	public static final int RET_SUCCESS = 0;

	public static final int RET_INIT_DECODER_ERROR = -1;
	public static final int RET_DECODER_NULL = -2;
	public static final int RET_GIF_ZERO_SIDE = -3;

	/**
	 * The one-argument constructor leaves UNINIT, and the other constructors set INIT; after that,
	 * attach and detach switch between ATTACHED and DETACHED.
	 */
	public static final int VIEW_STATE_UNINIT = 0;
	public static final int VIEW_STATE_INIT = 1;
	public static final int VIEW_STATE_ATTACHED = 2;
	public static final int VIEW_STATE_DETACHED = 3;

	private static final String TAG = "APMGifView";

	/**
	 * extractPath copies the asset named after this prefix into the cache directory and decodes it
	 * from there.
	 */
	public static final String ASSET_SCHEMA = "file:///[asset]/";

	/**
	 * Milliseconds, reloaded from GifConf on each init; if the first run renders frame index 0
	 * slower than this, RefreshTask stops playback.
	 */
	private int decodeTimeThreshold = 300;

	/**
	 * On the first run after init, a single render that takes at least this many milliseconds also
	 * triggers the auto stop, whatever the frame index.
	 */
	private int decodeTimeFrameThreshold = 3000;

	/**
	 * Written by init and stopAnimationInner, and read by RefreshTask on the executor thread.
	 */
	private volatile GifDecoder decoder = null;

	/**
	 * animating means a RefreshTask chain was started and the decoder not yet released; paused
	 * means pauseAnimation cancelled that chain but kept the decoder so startAnimation can resume.
	 */
	private boolean animating = false;
	private boolean paused = false;

	/**
	 * Frames are rendered into this one bitmap, which can also carry over into the next init when
	 * GifConf allows reuse.
	 */
	private Bitmap bitmap = null;
	private RefreshTask refreshTask = null;
	private String path = null;
	/**
	 * Stays -1 until init; startAnimation and onAttachedToWindow need it positive to recreate a
	 * released decoder.
	 */
	private int bufferSize = -1;
	/**
	 * After normalizeOptions it is either positive or -1; a positive value makes the attach and
	 * detach callbacks return early.
	 */
	private int loopCount = -1;
	private Drawable bitmapDrawable;
	private Drawable defaultDrawable = new ColorDrawable(Color.TRANSPARENT);

	/**
	 * Set by setMaxLimit, where 0 disables a limit; when maxSide is positive, maxArea is not
	 * checked at all.
	 */
	private int maxSide;
	private int maxArea;

	static {
		// A load failure is only logged, so the class still loads and later decoder calls are left
		// to fail inside init's catch block.
		try {
			GifDecoder.loadLibrariesOnce(new IjkLibLoader() {
				@Override
				public void loadLibrary(String libName) {
					LibraryLoadUtils.loadLibrary(libName, false);
				}
			});
		} catch (Throwable e) {
			Log.e(TAG, "load library error", e);
		}
	}
	
	private GifViewLogging logging;

    /**
     * Each init sets this flag, and RefreshTask clears it with compareAndSet on its first run, so
     * the slow-decode check runs once per init.
     */
    private AtomicBoolean autoStopFlag = new AtomicBoolean(true);
	
    /**
     * While true, startAnimation and pauseAnimation return success and do nothing; only init
     * clears it.
     */
    private boolean forceStopPlayAnimation = false;
    
    private int viewState = VIEW_STATE_UNINIT;
    
    public APMGifView(Context context) {
        super(context);
    }

    public APMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewState = VIEW_STATE_INIT;
    }

    public APMGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewState = VIEW_STATE_INIT;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public APMGifView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewState = VIEW_STATE_INIT;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!TextUtils.isEmpty(path)) {
            Log.d(TAG, "onAttachedToWindow path:" + path + ";viewState=" + viewState + ";mBufferSize=" + bufferSize + ";drawable=" + this);
        }
        if (loopCount > 0) { // 只有重复播放时才会自动"暂停"
            return;
        }
        // Only a view whose decoder was released by a detach is restarted; startAnimation then
        // recreates the decoder from the stored path and bufferSize.
        if (VIEW_STATE_DETACHED == viewState) {
            if (!TextUtils.isEmpty(path) && bufferSize > 0) {
                startAnimation();
            }
        }
        viewState = VIEW_STATE_ATTACHED;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!TextUtils.isEmpty(path)) {
            Log.d(TAG, "onDetachedFromWindow path:" + path + ";viewState=" + viewState + ";loopCount=" + loopCount + ";drawable=" + this);
        }
        if (loopCount > 0) {
            return;
        }
        // stopAnimationInner(false) acts only while animating is true, whether playing or paused,
        // so a view that was initialized but never started keeps its decoder.
        if (VIEW_STATE_ATTACHED == viewState) {
            if (decoder != null) {
                stopAnimationInner(false);
            }
        }
        viewState = VIEW_STATE_DETACHED;
    }

    /**
     * normalizeOptions rewrites any loopCount of 0 or below to -1 before init passes both values
     * to GifDecoder.generateGifDecoder.
     */
    public static final class Options {
        /* default value */
        public int loopCount = -1;
        public int bufferSize = 4096;

        @Override
        public String toString() {
            return "Options{" +
                    "loopCount=" + loopCount +
                    ", bufferSize=" + bufferSize +
                    '}';
        }
    }

    /**
     * Returns the bitmap the decoder draws into, sized to the decoder's width and height, and
     * records the cost and whether a bitmap was reused.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Bitmap obtainBitmap() {

        long start = System.currentTimeMillis();

        final int w = decoder.getWidth();
        final int h = decoder.getHeight();
        boolean reuse = false;

        GifConf gifConf = ConfigManager.get().getGifConfig();

        boolean reuseBitmapConf = (gifConf.reuseBitmap == 1);

        // With reuse enabled on API 19+, a mutable bitmap is reconfigured in place if it holds at
        // least w*h*4 bytes; a 200x100 GIF needs 80,000, so an old 300x300 bitmap of 360,000 fits.
        // Otherwise only an exact size match is reused.
        if (reuseBitmapConf && bitmap != null
            && bitmap.isMutable() && Build.VERSION.SDK_INT >= 19
                && (w * h * 4 <= bitmap.getAllocationByteCount())) {
            bitmap.reconfigure(w, h, Bitmap.Config.ARGB_8888);
            reuse = true;
        } else if (reuseBitmapConf && bitmap != null
            && bitmap.isMutable() && bitmap.getWidth() == w && bitmap.getHeight() == h) {

            reuse = true;

        } else {
            bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // A reused bitmap still holds the previous GIF's last frame, so it is cleared before the
        // first render.
        bitmap.eraseColor(Color.TRANSPARENT);

        long cost = (System.currentTimeMillis() - start);
        logging.recordInitBitmap(cost, reuse);
        if (gifConf.isEnableDebugLog()) {
            Log.d(TAG, "obtainBitmap reuseBitmapConf: " + reuseBitmapConf + ", reuse: " + reuse + ", bitmapInfo: [w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight() + ", config: " + bitmap.getConfig() + "]" + ", cost: " + cost);
        }
        return bitmap;
    }

    /**
     * Asset URLs map to a file in the cache directory, copied on first use; all other paths go
     * through PathUtils.trimFilePath.
     */
    private String extractPath(String path) {

        String absolutePath;

        if (!TextUtils.isEmpty(path) && path.startsWith(ASSET_SCHEMA)) {

            String assetFilePath = path.substring(ASSET_SCHEMA.length());

            // The cache file is named only after the asset's last path segment, and an existing
            // file is used without copying again.
            String cacheName = new File(assetFilePath).getName();

            File cacheFile = new File(getContext().getCacheDir(), cacheName);

            if (!cacheFile.exists() || !cacheFile.isFile()) {

                AssetManager assets = getContext().getAssets();
                InputStream in = null;

                try {
                    in = assets.open(assetFilePath);
                    FileUtils.safeCopyToFile(in, cacheFile);
                } catch (Throwable e) {
                    Log.e(TAG, "fromAssets error", e);
                } finally {
                    IOUtils.closeQuietly(in);
                }
            }

            absolutePath = cacheFile.getAbsolutePath();
        }
        else {
            absolutePath = PathUtils.trimFilePath(path);
        }

        Log.d(TAG, "extractPath " + path + " -> " + absolutePath);

        return absolutePath;
    }

    private void normalizeOptions(Options options) {
        if (options != null) {
            if (options.loopCount <= 0) {
                options.loopCount = -1;
            }
        }
    }

    /**
     * These static accessors let RefreshTask and other holders of a view read and drive its
     * private state.
     */
    @SuppressWarnings("WeakerAccess")
	public static GifDecoder getDecoder(APMGifView apmGifView) {
		return apmGifView.decoder;
	}

    public static void scheduleRunnableFor(APMGifView apmGifView, Runnable runnable, long delay) {
        apmGifView.scheduleRunnable(runnable, delay);
    }

    /**
     * The service is looked up once and cached; each runnable, including every RefreshTask step,
     * runs on its scheduled executor after the delay in milliseconds.
     */
    private void scheduleRunnable(Runnable runnable, long delay) {

        if (taskScheduleService == null) {
            taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        }

        taskScheduleService.acquireScheduledExecutor().schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * full=true tears down even when nothing is playing; stopAnimation and init use this.
     * Cancelling sets a flag that RefreshTask reads under this same monitor, so an already queued
     * run returns without touching the released decoder.
     */
    private void stopAnimationInner(boolean full) {
        Log.d(TAG, "stopAnimationInner path=" + path);
        synchronized (this) {
            if (animating || full) {
                if (refreshTask != null) {
                    refreshTask.cancelled = true;
                    refreshTask = null;
                }
                if (decoder != null) {
                    decoder.release();
                }
                decoder = null;
                animating = false;
                paused = false;

                if (logging != null) {
                    logging.submitRemote();
                }
            }
        }
    }

    /**
     * With maxSide 500, a 600x100 GIF is rejected; with maxSide 0 and maxArea 250000, a 600x400
     * GIF (240,000 pixels) passes.
     */
    private boolean exceedsMaxLimit(int width, int height) {
        if (maxSide > 0) {
            return width > maxSide || height > maxSide;
        }
        if (maxArea > 0) {
            return width * height > maxArea;
        }
        return false;
    }

    public static boolean setForceStop(APMGifView apmGifView, boolean forceStop) {
        apmGifView.forceStopPlayAnimation = forceStop;
        return apmGifView.forceStopPlayAnimation;
    }

    @SuppressWarnings("WeakerAccess")
    public static Bitmap getBitmap(APMGifView apmGifView) {
        return apmGifView.bitmap;
    }

    @SuppressWarnings("WeakerAccess")
    public static void stopAnimationInnerFor(APMGifView apmGifView, boolean full) {
        apmGifView.stopAnimationInner(full);
    }

    @SuppressWarnings("WeakerAccess")
    public static GifViewLogging getLogging(APMGifView apmGifView) {
        return apmGifView.logging;
    }

    @SuppressWarnings("WeakerAccess")
    public static AtomicBoolean getAutoStopFlag(APMGifView apmGifView) {
        return apmGifView.autoStopFlag;
    }

    @SuppressWarnings("WeakerAccess")
    public static int getDecodeTimeThreshold(APMGifView apmGifView) {
        return apmGifView.decodeTimeThreshold;
    }

    @SuppressWarnings("WeakerAccess")
    public static int getDecodeTimeFrameThreshold(APMGifView apmGifView) {
        return apmGifView.decodeTimeFrameThreshold;
    }

    @SuppressWarnings("WeakerAccess")
    public static String getPath(APMGifView apmGifView) {
        return apmGifView.path;
    }

    public static void resetDrawableFor(APMGifView apmGifView) {
        apmGifView.resetToDefaultDrawable();
    }

    public static Drawable getBitmapDrawable(APMGifView apmGifView) {
        return apmGifView.bitmapDrawable;
    }

    public static Drawable getDefaultDrawable(APMGifView apmGifView) {
        return apmGifView.defaultDrawable;
    }

    /**
     * Uses 4096, the same buffer size as the Options default.
     */
    public int init(String f) {
        return init(f, 4096);
    }

    public int init(String f, int bufferSize) {
        APMGifView.Options options = new APMGifView.Options();
        options.bufferSize = bufferSize;
        return init(f, options);
    }

	public int init(String f, APMGifView.Options options) {

        // This has to run before options.loopCount is read further down.
        normalizeOptions(options);

        GifConf gifConf = ConfigManager.get().getGifConfig();

        if (gifConf.isEnableDebugLog()) {
            Log.d(TAG, "init path: " + f + ", options: " + options);
        }

        // The path is stored before any check, so startAnimation can retry init with it even after
        // this call fails.
        path = extractPath(f);

        bufferSize = options.bufferSize;

        loopCount = options.loopCount;

        decodeTimeThreshold = gifConf.decodeTimeThreshold;
        decodeTimeFrameThreshold = gifConf.decodeTimeFrameThreshold;

		try {

            // Any running playback is stopped and any existing decoder released before a new
            // decoder is created, so the old RefreshTask cannot touch the new decoder.
            stopAnimationInner(decoder != null);

            final long start = System.currentTimeMillis();

            // Each init starts a new GifViewLogging, and later RefreshTask runs record into
            // whichever instance is current.
            logging = new GifViewLogging();

            logging.recordAllInit(true);

            // This re-arms the one-time slow-decode check for the new decoder.
            autoStopFlag.set(true);

            // for repeated start
            forceStopPlayAnimation = false;

            logging.recordPath(getContext(), path);

			logging.recordInit(true);

            // By this point any previous decoder was released, but the view keeps showing whatever
            // drawable it had.
            if (TextUtils.isEmpty(path)) {
                return -7;
            }

			decoder = GifDecoder.generateGifDecoder(path, options.bufferSize, options.loopCount);

			logging.recordInit(false);

            int w = decoder.getWidth();
            int h = decoder.getHeight();

            logging.recordResolution(w, h);

            // GIFs with a zero side and GIFs over the limit both return RET_GIF_ZERO_SIDE and
            // switch to the default drawable.
            if (w == 0 || h == 0 || exceedsMaxLimit(w, h)) {
                Log.e(TAG, "init error~~~~ path: " + f + ", gif is too big, w:" + w + ", h: " + h);
                if (decoder != null) {
                    decoder.release();
                }
                decoder = null;
                resetToDefaultDrawable();
                logging.recordInitState(RET_GIF_ZERO_SIDE);
                return RET_GIF_ZERO_SIDE;
            }

			if (decoder != null) {
				// The drawable wraps the shared bitmap, so later frames rendered into it only need
				// an invalidate.
				bitmap = obtainBitmap();
                bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                setImageDrawable(bitmapDrawable);
			}

            logging.recordInitState(RET_SUCCESS);

            if (gifConf.isEnableDebugLog()) {
                Log.d(TAG, "init path: " + f + ", opts: " + options + ", init success, cost: " + (System.currentTimeMillis() - start));
            }

            return RET_SUCCESS;

		} catch (Throwable e) {

            // The failure is first recorded as RET_INIT_DECODER_ERROR, then recorded again with
            // the native code for MMNativeException or -6 for OutOfMemoryError.
            Log.e(TAG, "init error, path: " + f + ", opts: " + options, e);

            logging.recordInitState(RET_INIT_DECODER_ERROR, e.getMessage());
            if (e instanceof MMNativeException) {
                logging.recordInitState(((MMNativeException) e).getCode(), e.getMessage());
            }
            if (e instanceof OutOfMemoryError) {
                logging.recordInitState(-6, e.getMessage());
            }

            if (decoder != null) {
                decoder.release();
            }
            decoder = null;
            resetToDefaultDrawable();

            return RET_INIT_DECODER_ERROR;

		} finally {
           // This closes the timing opened by recordAllInit(true) on every return path, including
           // the -7 and size-limit returns.
           if (logging != null) {
               logging.recordAllInit(false);
            }
        }
	}

	@SuppressWarnings("unused")
	public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    /**
     * The limits take effect on the next init; a value of 0 or below disables that limit.
     */
    public void setMaxLimit(int maxSide, int maxArea) {
        this.maxSide = maxSide;
        this.maxArea = maxArea;
    }

    public int startAnimation() {
        return startAnimation(true);
    }
	
	public int startAnimation(boolean autoInit) {

        Log.d(TAG, "startAnimation path=" + path + ";" + "autoInit=" + autoInit + ";" + "animating=" + animating + ";" + "paused=" + paused);

		synchronized (this) {

			if ((animating && !paused) || forceStopPlayAnimation) // 相同状态
				return RET_SUCCESS;

            // With autoInit, a released decoder is recreated with default Options, so loopCount
            // becomes -1. An init that returns -7 or RET_GIF_ZERO_SIDE leaves decoder null and
            // ends in RET_DECODER_NULL below.
            if (autoInit && decoder == null) {
                if (!TextUtils.isEmpty(path) && bufferSize > 0) {
                    if (init(path, bufferSize) == RET_INIT_DECODER_ERROR) {
                        return RET_INIT_DECODER_ERROR;
                    }
                } else {
                    Log.e(TAG, "startAnimation error, you should init first! mPath: "
                            + path + ", mBufferSize: " + bufferSize);
                    return -7;
                }
            }

			if (decoder == null) {
				return RET_DECODER_NULL;
			}

			// A resume after pause also creates a new task, because pause cancelled and dropped
			// the old one. The delay of 0 renders the first frame immediately.
			refreshTask = new RefreshTask();
			scheduleRunnable(refreshTask, 0);

			animating = true;
			paused = false;

			return RET_SUCCESS;
		}
	}

	/**
	 * The full stop releases the decoder even if playback never started, so the next
	 * startAnimation(true) runs init again.
	 */
	public void stopAnimation() {
        Log.d(TAG, "stopAnimationInner path=" + path);
		stopAnimationInner(true);
	}

	/**
	 * Only the task chain is cancelled; the decoder and bitmap stay, so the last frame remains
	 * visible and a later start continues from it.
	 */
	public int pauseAnimation() {
        synchronized (this) {
            Log.d(TAG, "pauseAnimation animating=" + animating + ";" + "paused=" + paused + ";" + "forceStopPlayAnimation=" + forceStopPlayAnimation);
            if (forceStopPlayAnimation) {
                return RET_SUCCESS;
            }
            if (!animating || paused) { // 相同状态
                return -4;
            }
            if (logging != null) {
                logging.recordPause();
            }
            if (refreshTask != null) {
                refreshTask.cancelled = true;
                refreshTask = null;
            }
            paused = true;
        }
        return RET_SUCCESS;
	}

    private TaskScheduleService taskScheduleService = null;

    /**
     * setImageDrawable runs on the main thread, so callers on RefreshTask or worker threads post
     * the change instead.
     */
    private void resetToDefaultDrawable() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setImageDrawable(defaultDrawable);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setImageDrawable(defaultDrawable);
                }
            });
        }
    }
	
	/**
	 * Each run renders one frame under the view's monitor, then either reschedules itself or ends
	 * the chain; it never interleaves with stopAnimationInner or pauseAnimation.
	 */
	public class RefreshTask implements Runnable {

		/**
		 * Stop and pause set this under the view's monitor; a run that was already queued sees it
		 * and returns.
		 */
		public boolean cancelled = false;

		@Override
		public void run() {
			synchronized (APMGifView.this) {
				if (cancelled) {
					return;
				}
				if (getDecoder(APMGifView.this) != null) {
					long decodeTime = System.currentTimeMillis();

					GifParseResult result = getDecoder(APMGifView.this)
							.renderNextFrame(getBitmap(APMGifView.this));

                    // This elapsed render time feeds both the logging and the auto-stop check
                    // below.
                    int decodeTimeInt = (int) (System.currentTimeMillis() - decodeTime);

                    if (result != null) {
                        getLogging(APMGifView.this).recordDecodeState(result.getCode());
                        getLogging(APMGifView.this).recordDecode(decodeTimeInt, result.getDelay(), result.getFrameIndex());
                    } else {
                        getLogging(APMGifView.this).recordDecodeState(-5);
                    }

                    // stop
                    if (getAutoStopFlag(APMGifView.this).compareAndSet(true, false)
                            && ((decodeTimeInt > getDecodeTimeThreshold(APMGifView.this)
                            && result != null && result.getFrameIndex() == 0) || decodeTimeInt >= getDecodeTimeFrameThreshold(APMGifView.this))) {
                        // This is reached only on the first run after init. With a 300 ms
                        // threshold, a 350 ms render of frame 0 stops playback; a 200 ms first
                        // render disarms the check, so later slow frames never stop it.
                        Log.d(TAG, "RefreshTask decodeTime: " + decodeTimeInt + ", timeThreshold: " + getDecodeTimeThreshold(APMGifView.this) + ", path: " + getPath(APMGifView.this) + ", auto stop");

                        getLogging(APMGifView.this).recordAutoStopAnimation();

                        // The force flag blocks startAnimation until the next init; the decoder is
                        // released, but the last rendered frame stays on screen.
                        setForceStop(APMGifView.this, true);

                        stopAnimationInnerFor(APMGifView.this, false);
                        return;
                    }

                    // Code 100 ends the chain without rescheduling; the decoder is kept and
                    // animating stays true.
                    if (result != null && result.getCode() == 100) {
                         Log.d(TAG, "RefreshTask path: " + getPath(APMGifView.this) + ", loop end");
                        return;
                    }

                    if (result != null && (result.getCode() == RET_SUCCESS
                            || MMNativeException.NativeExceptionCode.ONLY_ONE_FRAME_IN_GIF.getIndex() == result.getCode())) {
                        // A single-frame result ends the chain without invalidating or
                        // rescheduling.
                        if (result.getCode() == MMNativeException.NativeExceptionCode.ONLY_ONE_FRAME_IN_GIF.getIndex()) {
                            Log.e(TAG, "RefreshTask path:" + getPath(APMGifView.this) + ", fail to render, res: " + result + ", code: " + result.getCode());
                            return;
                        }

                        // If an earlier failure switched the view to the default drawable, the
                        // bitmap drawable is restored instead of just invalidating.
                        if (getDrawable() == getBitmapDrawable(APMGifView.this)) {
                            postInvalidate();
                        } else { // 在主线程恢复使用bitmapDrawable
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setImageDrawable(getBitmapDrawable(APMGifView.this));
                                }
                            });
                        }

                        // A delay of 0 is treated as 100 ms, so a GIF whose frames all have 0
                        // delay advances ten frames per second.
                        scheduleRunnableFor(APMGifView.this, this, result.getDelay() == 0 ? 100L : result.getDelay());

                    } else {
                        Log.e(TAG, "RefreshTask path:" + getPath(APMGifView.this) + ", fail to render, res: " + result + ", code: " + (result != null ? result.getCode() : -5));
                        // Any other code, or a null result, shows the default drawable and ends
                        // the chain, but the decoder is kept and animating stays true.
                        resetDrawableFor(APMGifView.this);
                    }
				}
			}
		}
	}

}
