package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the html-textview library's image getter (not served): each {@code <img>} gets an
 * empty placeholder at once; the image is downloaded over HTTP(S) on a background thread, scaled
 * down to the view's width, put into the placeholder, and the text is laid out again. A failed
 * download leaves the placeholder empty.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private static final String TAG = "HtmlHttpImageGetter";
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final Placeholder placeholder = new Placeholder();
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(source);
                if (bitmap == null) {
                    return;
                }
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        placeholder.show(new BitmapDrawable(container.getResources(), bitmap));
                        container.setText(container.getText());
                    }
                });
            }
        });
        return placeholder;
    }

    private static Bitmap download(String source) {
        HttpURLConnection connection = null;
        try {
            // A relative src makes new URL throw, which is logged and leaves the placeholder
            // empty; the library can resolve such a src against a base URL given to its
            // constructor.
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "image not loaded: " + source, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Empty until {@link #show} puts the downloaded image in, sized to fit the view's width. */
    private final class Placeholder extends Drawable {
        private Drawable image;

        void show(Drawable drawable) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (available > 0 && width > available) {
                height = height * available / width;
                width = available;
            }
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            image = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
