/**
 * Stand-in for the mPaaS full-screen scan screen (not served). There is no camera here: the screen reads the code from
 * a picture the user picks (the system picker, as a scanner's album button does), decoded by ZXing core. A picture
 * with no code reports a scan error; leaving the picker without a picture reports that no camera is available.
 */
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

public class MPScanActivity extends Activity {

    public static final int ERROR_NO_CAMERA = 1;
    public static final int ERROR_NO_CODE = 2;

    private static final int PICK_PICTURE = 1;

    private MPScanCallbackAdapter callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = MPScan.pendingCallback;
        MPScan.pendingCallback = null;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback == null) {
            finish();
        } else if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            callback.onScanError(this, new MPScanError(ERROR_NO_CAMERA, "camera not available"));
        } else {
            String text = decode(data);
            if (text == null) {
                callback.onScanError(this, new MPScanError(ERROR_NO_CODE, "no code in the picture"));
            } else {
                callback.onScanFinish(this, new MPScanResult(text), null);
            }
        }
        if (!isFinishing()) {
            finish();
        }
    }

    /** The text of the code in the picked picture, or null when it holds none or can't be read. */
    private String decode(Intent data) {
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
