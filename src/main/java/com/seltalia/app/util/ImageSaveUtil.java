/*
 * Saves bitmaps into the device gallery and maps image URIs back to file paths. Below Android 10
 * it checks write permission, writes a file in the public DCIM folder through saveBitmapToFile,
 * which uses prepareFile and ensureDirectory, and then broadcasts a media scan for it. From
 * Android 10 it inserts a pending MediaStore row, streams the compressed bitmap into it and clears
 * the pending flag, or deletes the row if an exception is thrown. Failures are logged through
 * MPLogUtils and reported to the caller as false or null rather than thrown.
 */
package com.seltalia.app.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaveUtil {
    /**
     * Returns true when the directory already exists or mkdirs creates it. Returns false for null,
     * for an existing path that is a plain file, or when creation fails.
     */
    private static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    /**
     * Leaves an empty file at the path. With overwrite false, an existing regular file is accepted
     * as it is. With overwrite true, it is deleted and recreated, so a failed delete returns
     * false. An IOException from createNewFile also becomes false.
     */
    private static boolean prepareFile(File file, boolean overwrite) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            if (!overwrite) {
                return file.isFile();
            }
            if (!file.delete()) {
                return false;
            }
        }
        // getParentFile is null for a bare relative name, and ensureDirectory turns that into a
        // failure.
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException exception) {
            return false;
        }
    }



    /**
     * A URI with no scheme or a file scheme yields its path component. A content URI yields the
     * DATA column of the first query row. Any other scheme, an empty cursor or a missing column
     * yields null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver()
                    .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, (String) null, (String[]) null, (String) null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the DATA column.
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
    /**
     * A recycled or zero-sized bitmap cannot be compressed, so callers treat it as having nothing
     * to save.
     */
    private static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }



    private static boolean hasStoragePermission(Context context) {
        // Runtime permission checks apply only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            // 6.0
            return true;
        }
    }

    /**
     * Overwrites the target file with the compressed bitmap and returns the result of compress.
     * The bitmap is recycled only when recycle is set and the stream opened, and the stream is
     * closed in finally whatever happens.
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, File file,
                                            Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (isBitmapEmpty(bitmap)) {
            MPLogUtils.errorWithTag("ImageUtils", "bitmap is empty.");
            return false;
        }
        if (bitmap.isRecycled()) {
            MPLogUtils.errorWithTag("ImageUtils", "bitmap is recycled.");
            return false;
        }
        if (!prepareFile(file, true)) {
            MPLogUtils.errorWithTag("ImageUtils", "create or delete file <$file> failed.");
            return false;
        }
        OutputStream os = null;
        boolean ret = false;

        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // quality runs from 0 to 100 and lossless PNG ignores it.
            ret = bitmap.compress(format, quality, os);
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException exception) {
            MPLogUtils.errorWithTag("ImageSaveUtil", "save err:" + exception.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException exception) {
                    MPLogUtils.errorWithTag("ImageSaveUtil", "save finally err:" + exception.getMessage());
                }
            }
        }

        return ret;
    }
    @Nullable
    public static Uri saveImageToGallery(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        // JPEG gets a "JPG" extension, every WebP variant gets "WEBP"; other formats use the enum
        // name, for example PNG.
        String extension = Bitmap.CompressFormat.JPEG == format ? "JPG"
                : format.name().startsWith("WEBP") ? "WEBP" : format.name();
        // The timestamp keeps names distinct between saves, so PNG at quality 100 gives
        // juss_share_image<millis>_100.PNG.
        final String fileName = "juss_share_image" + System.currentTimeMillis() + "_" + quality + "." + extension;

        // API 29 以下直接写入公共 DCIM 目录并通知媒体库扫描
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!hasStoragePermission(context)) {
                MPLogUtils.errorWithTag("ImageUtils", "save to album need storage permission");
                return null;
            }

            final File file = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
            if (!saveBitmapToFile(bitmap, file, format, quality, recycle)) {
                return null;
            }
            Uri filePath = null;
            if (file.exists()) {
                filePath = Uri.parse("file://" + file.getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(filePath);
                context.sendBroadcast(intent);
            }
            return filePath;
        }

        // Uses the external images collection when storage is mounted and the internal one
        // otherwise.
        final Uri collection = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // JPEG gives image/jpeg; otherwise the extension is lowercased, so PNG gives image/png and
        // any WebP gives image/webp.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + (Bitmap.CompressFormat.JPEG == format ? "jpeg" : extension.toLowerCase()));
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/");
        // IS_PENDING 1 hides the row from other apps while bytes are written; it is reset to 0
        // once compress has returned.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        final Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            return null;
        }
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(format, quality, os);
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            return uri;
        } catch (Exception exception) {
            MPLogUtils.errorWithTag("ImageSaveUtil", "saveAlbum err:" + exception.getMessage());
            // 失败了需要删除 uri
            context.getContentResolver().delete(uri, null, null);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException exception) {
                    MPLogUtils.errorWithTag("ImageSaveUtil", "saveAlbum finally err:" + exception.getMessage());
                }
            }
        }
        return null;
    }
}
