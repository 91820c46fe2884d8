/*
 * Provides two separate encryption paths, both with hex output. The static encryptDesede builds a
 * DESede key from a caller's string, encrypts UTF-8 text in ECB mode with PKCS5 padding, and
 * returns hex, or null on any failure. An instance instead builds DES ciphers once in its
 * constructor, from a seed made of a fixed prefix plus the current two-digit day of month. Its
 * encryptString runs text through that stored cipher and then through bytesToHex. shuffleCode is
 * an independent string rearrangement.
 */
package com.pritatec.www.djjf.utils;

import android.text.format.DateFormat;

import com.drabera.dj.libs.base.utils.Logger;

import java.security.Key;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密
 *
 */
public class DesUtils {

    /**
     * Seed for the instance key, set once in the constructor. An instance keeps the day it was
     * created on, even after midnight.
     */
    private String keySeed = null;
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public DesUtils() {
        Date date = new Date();
        keySeed = "KEY___" + DateFormat.format("dd", date);
        initDesCipher(keySeed);
    }

    /**
     * 取得Key
     *
     * @param value 用来產生SecretKey的字串
     * @return key值
     */
    private static SecretKey buildDesedeKey(String value) {
        SecretKey key = null;
        // A null or blank value is logged and gives a null key, which makes cipher.init in
        // encryptDesede throw, so encryptDesede returns null.
        if (value == null || value.trim().isEmpty()) {
            Logger.error("getSecretKey error: key is empty !");
        } else {
            String keyHex = value;
            // The key bytes are the string's bytes in the platform default charset, used
            // unchanged.
            key = new SecretKeySpec(keyHex.getBytes(), "DESede");
        }
        return key;
    }

    /**
     * DESede 加密
     *
     * @param message 要加密字串
     * @param key     密钥KEY
     * @return string 加密后字串
     */
    public static String encryptDesede(String message, String key) {
        String eString = null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, buildDesedeKey(key));
            byte[] data = message.getBytes("UTF-8");
            eString = bytesToHex(cipher.doFinal(data));
        } catch (Exception e) {
            Logger.error("encrypt error:" + e.getMessage());
            e.printStackTrace();
        }
        return eString;
    }

    /**
     * 將字串的位置搬動
     *
     * @param s 原字串
     * @return 重置字串
     */
    public static String shuffleCode(String s) {
        // Needs at least 24 characters, or substring throws. It keeps characters 18–23, 0–2 and
        // 6–11 in that order, each followed by "000", and drops 3–5 and 12–17. For
        // "ABCDEFGHIJKLMNOPQRSTUVWX" the result is "STUVWX000ABC000GHIJKL000".
        String newString = "";
        String a = s.substring(0, 3);
        String b = s.substring(6, 12);
        String c = s.substring(18, 24);
        newString = c + "000" + a + "000" + b + "000";
        return	newString;
    }

    /**
     * bytes to hexadecimal字串
     *
     * @param bs byte array
     * @return <code>String</code>
     */
    public static String bytesToHex(byte[] bs) {
        StringBuffer sb = new StringBuffer(2 * bs.length);
        for (int i = 0, l = bs.length; i < l; i++) {
            // Java bytes are signed, so adding 256 maps a value such as -1 to 255, which prints as
            // "ff".
            int num = bs[i];
            while (num < 0) {
                num += 256;
            }
            // Pads one-digit values so that each byte is always two characters: 10 becomes "0a".
            if (num < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(num, 16));
        }
        return sb.toString();
    }

    /**
     * 設定 Key
     * @param key 密钥key
     */
    public void initDesCipher(String key) {
        try {
            // Both ciphers share one key, so data from encryptCipher can be decrypted by
            // decryptCipher. On any failure the exception is printed and the fields stay null.
            Key secretKey = buildDesKey(key.getBytes());
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 對 Byte Array 作Des 加密
     *
     * @param bs 數據
     * @return 加解密後資料
     */
    public byte[] encryptBytes(byte[] bs) {
        byte[] result = null;
        try {
            // Requires initDesCipher to have succeeded, since encryptCipher is null otherwise.
            // Only block-size and padding errors are caught, and they give null.
            result = encryptCipher.doFinal(bs);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 對 String 作Des 加密
     *
     * @param s 數據
     * @return 加解密後資料
     */
    public String encryptString(String s) {
        // s.getBytes uses the platform default charset, unlike the explicit UTF-8 in
        // encryptDesede.
        return DesUtils.bytesToHex(encryptBytes(s.getBytes()));
    }

    /**
     * Build DES Key
     *
     * @param arrBTmp key
     * @return key
     */
    private Key buildDesKey(byte[] arrBTmp) {
        // DES keys are 8 bytes, so longer input is truncated and shorter input is zero-padded. The
        // constructor's seed is six prefix characters plus two digits, exactly 8.
        byte[] arrB = new byte[8];
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            arrB[i] = arrBTmp[i];
        }
        Key key = new SecretKeySpec(arrB, "DES");
        return key;
    }
}
