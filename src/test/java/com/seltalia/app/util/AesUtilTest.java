/*
 * Checks that AesUtil round-trips text with the login key, and that a key of the wrong length
 * yields null from both encrypt and decrypt.
 */
package com.seltalia.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The login presenters send the mobile and password encrypted with AesUtil; the server decrypts them. */
public class AesUtilTest {
    /**
     * 16 characters long, a valid AES-128 key length.
     */
    private static final String LOGIN_KEY = "YOUR_AES_KEY_16B";

    @Test
    public void encryptThenDecryptWithTheLoginKeyGivesTheText() {
        String encrypted = AesUtil.encrypt(LOGIN_KEY, "13800138000");
        assertNotEquals("13800138000", encrypted);
        assertEquals("13800138000", AesUtil.decrypt(LOGIN_KEY, encrypted));
    }

    @Test
    public void keyOfABadLengthGivesNull() {
        assertNull(AesUtil.encrypt("<AES_KEY>", "13800138000"));
        // The input here is valid ciphertext, so the null comes from the key alone.
        assertNull(AesUtil.decrypt("<AES_KEY>", AesUtil.encrypt(LOGIN_KEY, "13800138000")));
    }
}
