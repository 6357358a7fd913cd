/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The given password bytes
 * serve directly as the key, a fixed IV is used, and the ciphertext travels as text through this
 * package's Base64 class.
 */
package com.seltalia.app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static final String charsetName="UTF-8";
    //初始化向量
    public static final String iv="1234567890123456";
    /*
     * 加密：AES/CBC/PKCS5Padding，结果为Base64字符串，失败返回null
     */
    public static String encrypt(String password,String content){
        try {
            // Decrypt uses the same fixed IV, which lets it reverse what encrypt produced; its 16
            // characters give the 16-byte block that AES-CBC requires.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            //1.根据字节数组生成AES密钥
            SecretKeySpec secretKey =new SecretKeySpec(password.getBytes(charsetName),"AES");
            //2.根据指定算法AES自成密码器
            Cipher cipher =Cipher.getInstance("AES/CBC/PKCS5Padding");
            //3.初始化密码器，第一个参数为加密(Encrypt_mode)或者解密(Decrypt_mode)操作，第二个参数为使用的KEY
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,ivSpec);
            // Any exception on the way ends in the empty catch and the method returns null.
            // Examples are a key that is not 16, 24 or 32 bytes long, or a null argument.
            byte [] byte_encode = content.getBytes(charsetName);
            //4.根据密码器的初始化方式--加密：将数据加密
            byte [] byte_AES =cipher.doFinal(byte_encode);
            //5.将加密后的数据转换为Base64字符串
            String AES_encode =new String(Base64.encodeBase64(byte_AES));
            //6.将字符串返回
            return AES_encode;
        } catch (Exception e) {
        }
        return null;
    }
    /*
     * 解密：Base64字符串解码后按AES/CBC/PKCS5Padding解密，失败返回null
     */
    public static String decrypt(String password,String content){
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            //1.将加密的字符串反纺成byte[]数组
            byte[] content_byte = Base64.decodeBase64(content);
            //2.根据原始密钥byte数组生产密钥
            SecretKeySpec keySpec=new SecretKeySpec(password.getBytes(),"AES");
            Cipher cipher =Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec,ivSpec);
            // A wrong key or altered ciphertext usually fails the padding check here, and the
            // method then returns null.
            byte [] original_byte =cipher.doFinal(content_byte);
            return (new String(original_byte,charsetName));
        } catch (Exception e) {
        }
        return null;
    }
}
