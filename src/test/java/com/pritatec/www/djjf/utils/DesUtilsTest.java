/*
 * Checks that values the app DES-encrypts can be reversed with plain javax.crypto. encryptString
 * is checked against a DES key built from today's day of the month. RequestParams.encryptParams is
 * checked against a triple-DES key derived from the device number the request itself carries. Both
 * ciphertexts arrive as hex text, which the hex helper turns back into bytes before decrypting.
 */
package com.pritatec.www.djjf.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pritatec.www.djjf.bean.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** What the server reads back from the values the app DES-encrypts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesUtilsTest {

    @Test
    public void encryptStringUsesTodaysKey() throws Exception {
        // Eight characters, the DES key length. For example, on the 5th of the month the key is
        // "KEY___05".
        String key = String.format("KEY___%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        String cipher = new DesUtils().encryptString("pay-pwd 135790");

        // The app must emit lowercase hex. The hex helper parses either case, so the case is
        // asserted on its own here.
        assertEquals(cipher.toLowerCase(), cipher);
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // ECB with PKCS5 padding: no IV, so the key alone must reproduce the plaintext.
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        assertEquals("pay-pwd 135790", new String(des.doFinal(hex(cipher)), "UTF-8"));
    }

    /** The 3DES key is the shuffled 24-character device number the request also sends. */
    @Test
    public void encryptParamsBodyOpensWithTheShuffledDeviceNumber() throws Exception {
        RequestParams params = new RequestParams();
        params.paramsMap.put("amount", "1000.00");

        params.encryptParams();

        // The key is rebuilt from the deviceno field actually placed in the request, the same
        // value the server would read.
        String deviceno = params.fields().get("deviceno").get(0);
        String key = DesUtils.shuffleCode(deviceno);
        // Layout is chars 18-23, "000", chars 0-2, "000", chars 6-11, "000". That is 6+3+3+3+6+3 =
        // 24 characters, the triple-DES key length.
        assertEquals(deviceno.substring(18, 24) + "000" + deviceno.substring(0, 3) + "000" + deviceno.substring(6, 12) + "000", key);
        Cipher desede = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        desede.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
        // The body decrypts to the params map written as JSON, here the single amount entry.
        assertEquals("{\"amount\":\"1000.00\"}",
                new String(desede.doFinal(hex(params.fields().get("body").get(0))), "UTF-8"));
    }

    /**
     * Reads two hex digits per byte. For example, "0aff" gives {0x0a, (byte) 0xff = -1}; an odd
     * trailing digit is dropped.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
