/*
 * Glide bitmap transformation that center-crops the source to the aspect ratio of the requested
 * output size, keeping the source's scale. It draws the crop with rounded corners, scaling the
 * configured radius to the crop's size. Each corner flag set to true through setCorners draws that
 * corner square again. The radius and the four flags make up the disk cache key, so differently
 * configured instances do not share cached results.
 */
package com.seltalia.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 设置变换的图片的圆角半径
 */
public class CornerTransform implements Transformation<Bitmap> {

    // 图片池
    private BitmapPool bitmapPool;
    //半径
    private float radius;
    //为true时该角保持直角（不做圆角） 左上
    private boolean topLeftRounded;
    //右上
    private boolean topRightRounded;
    //左下
    private boolean bottomLeftRounded;
    //右下
    private boolean bottomRightRounded;

    /**
     * Output bitmaps come from, and go back to, the bitmap pool of the Glide instance for this
     * context.
     */
    public CornerTransform(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius and all four flags feed the key; otherwise images with different corners
        // would be served from the same cache entry.
        messageDigest.update((getClass().getName() + radius + topLeftRounded + topRightRounded
                + bottomLeftRounded + bottomRightRounded).getBytes(CHARSET));
    }

    @Override
    public Resource<Bitmap> transform(@NonNull Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();//获取输入的Bitmap

        int finalWidth, finalHeight;
        // 按图片的宽高比判断是横图还是竖图，若图片的宽比高大，为横向图，否则为竖向图
        if (outWidth > outHeight) {// 说明是横图
            //用高度和宽度的比例关系求出缩放比例，再根据这个例子缩放输入的图片的宽和高
            float scale = outHeight / (float) outWidth;
            // Landscape example: an output of 200x100 and a source of 400x300 give scale 0.5 and a
            // 400x200 crop. A 400x100 source would need 200 rows, so the branch below switches to
            // a 200x100 crop.
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * scale);
            if (finalHeight > source.getHeight()) {
                //上面是根据宽图设置高，此时当设置的高度比原来图片的高度大时，
                //根据高图设置宽，此时宽度要设置的比原来的宽度小
                //根据高度和宽度的比例关系求出缩放比例，再根据这个例子缩放输入的图片的宽和高
                scale = outWidth / (float) outHeight;
                //重新设置宽度
                finalWidth = (int) (source.getHeight() * scale);
                //高度继承原图
                finalHeight = source.getHeight();
            }
        } else if (outWidth < outHeight) {// 说明是竖图
            // 和上方同理
            float scale = outWidth / (float) outHeight;
            // Portrait mirrors the landscape case: an output of 100x200 and a source of 300x400
            // give a 200x400 crop.
            finalWidth = (int) (source.getHeight() * scale);
            finalHeight = source.getHeight();
            if (finalWidth > source.getWidth()) {
                scale = outHeight / (float) outWidth;
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * scale);
            }
        } else {// 说明是正方形
            // A square request takes the shorter source side.
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }

        // 按本次输出尺寸换算的半径
        float radius = this.radius * ((float) finalHeight / outHeight);
        // The radius computed above grows with the crop: a radius of 10, a 200-row crop and a
        // 100-pixel output height give 20. The target bitmap matches the crop size and is first
        // taken from the pool.
        Bitmap outBitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);

        if (outBitmap == null) {// 如果没有合适的复用图片，则重新生成
            outBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }

        // 设置渲染的图片
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //利用平移的方法实现，裁剪图片在中间位置
        int width = (source.getWidth() - finalWidth) / 2;
        int height = (source.getHeight() - finalHeight) / 2;

        if (width != 0 || height != 0) {//处理图片会有偏移的问题
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The rounded rectangle fills the whole bitmap from the shader, leaving only the areas
        // outside the corner curves undrawn.
        canvas.drawRoundRect(
                new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                radius,
                radius,
                paint);

        // Runs after the rounded rectangle: a radius-sized square drawn with the same shader fills
        // the cut-off area with image pixels, so that corner ends up square.
        if (topLeftRounded) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (topRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (bottomLeftRounded) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (bottomRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }
        // BitmapResource.obtain()为glide框架的方法
        return BitmapResource.obtain(outBitmap, bitmapPool);
    }

    /**
     * True keeps a corner square; the flags are read both when transforming and when building the
     * cache key.
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeftRounded = topLeft;
        this.topRightRounded = topRight;
        this.bottomLeftRounded = bottomLeft;
        this.bottomRightRounded = bottomRight;
    }
}
