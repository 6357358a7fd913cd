/*
 * Converts between files, byte arrays, Base64 text and Android bitmaps, using this package's
 * Base64 class for the text form. I/O errors are logged rather than thrown.
 */
package com.seltalia.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64BitmapUtil {
    /**
     * Reads the whole file in 1024-byte chunks into an in-memory stream. Any IOException,
     * including a missing file, is logged and null is returned.
     */
    public static byte[] readFileBytes(File transFile) {
        FileInputStream bis= null;
        byte[] bytes=new byte[1024];
        byte[] fileBytes=null;
        try {
            bis = new FileInputStream(transFile);
            //获取字节数组输出流 ,暂时将读取的字节数组存放到流中
            //字节数组输出流在内部创建一个字节数组缓冲区
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            int len=0;
            while((len=bis.read(bytes))!=-1){ //read方法会读取指定长度的字节,把本次读到的字节个数返回
                bos.write(bytes,0, len);
            }
            bis.close();
            bos.close();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
            // everything written.
            fileBytes= bos.toByteArray();
        } catch (IOException e) {
            MPLogUtils.debug(e.getMessage());
        }
        return fileBytes;
    }
    public static Bitmap decodeBase64ToBitmap(String base64Str){
        // The string must be well-formed Base64, because decodeBase64 returns null for anything
        // else and decode.length would then throw.
        byte[] decode = Base64.decodeBase64(base64Str);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }
    public static Bitmap decodeBitmap(byte[] value){
        // BitmapFactory returns null when the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
        return bitmap;
    }
    public static byte[] decodeBase64ToBytes(String base64Str){
        return Base64.decodeBase64(base64Str);
    }
    /*
   Bitmap转换成Base64字符串
    */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        // Stays null for a null bitmap, which is then the result.
        String base64Str = null;
        ByteArrayOutputStream baos=null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 80 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
                baos.flush();
                baos.close();
                base64Str =  Base64.encodeBase64(baos.toByteArray());
            }
        } catch (IOException e) {
            MPLogUtils.debug(e.getMessage());
        }finally {
            if(null!=baos){
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException ex) {
                    MPLogUtils.debug(ex.getMessage());
                }

            }
        }
        return base64Str;
    }
}
