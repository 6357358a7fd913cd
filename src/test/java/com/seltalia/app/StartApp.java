/*
 * Starts the test server and opens the launcher activity, then waits until its window shows any
 * text. It prints each visible non-empty text and draws the whole window into target/start.png.
 * Native graphics mode and the fixed 360x760dp xhdpi qualifiers give the drawing real pixels at a
 * known screen size.
 */
package com.seltalia.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start command (README): the backend stand-in, then the app from its Application and
 * launcher screen; prints the texts on the first screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON) // made after the server starts: the tracking SDK takes its URL once
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        MainActivity activity = Backend.open(MainActivity.class, null);
        Backend.waitFor("the home page data", () -> !texts(activity.getWindow().getDecorView()).isEmpty());
        // A fixed pause after the first text appears, then an idle of the main looper, lets late
        // content reach the screen before it is read and drawn.
        Thread.sleep(1500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root)) {
            System.out.println("[screen] " + text);
        }
        // The bitmap takes the decor view's laid-out width and height, so the whole window fits at
        // one pixel per pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // For PNG the quality argument has no effect, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[screen] picture: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first and returns texts in child order. Any view that is not VISIBLE
     * drops its whole subtree, and empty TextViews add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
