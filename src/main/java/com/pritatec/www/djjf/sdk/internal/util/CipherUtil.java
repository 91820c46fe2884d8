package com.pritatec.www.djjf.sdk.internal.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher for passport messages and the stored SSO session. The key text (the SDK token)
 * is hashed with MD5 into a 128-bit AES key, and the cipher text travels as one-line Base64, so it
 * can sit inside a quoted JSON value.
 */
public class CipherUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

    /**
     * A null key throws, which the callers report as a format error.
     */
    private static SecretKeySpec buildKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }
}
