package com.brinevik.mbank.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.brinevik.activity.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** What the bank's side reads back, with the private key of the certificate in res/raw/xabank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransDataCipherTest {

    @Test
    public void encryptTransDataHandsThePageAnEnvelopeTheBankOpens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        String data = "{\"acctNo\":\"6222020012345678\",\"amount\":\"1000.00\",\"pwd\":\"交易密码\"}";

        // gParam is itself a quoted JSON string holding _callback and data, and data is quoted
        // once more inside it. The key "rk-88" comes back as the callback's second argument.
        new JsBridge(activity, webView, null).encryptTransData("{\"key\":\"rk-88\",\"gParam\":"
                + org.json.JSONObject.quote("{\"_callback\":\"onTrans\",\"data\":" + org.json.JSONObject.quote(data) + "}") + "}");

        // DOTALL lets .* span line breaks inside the envelope, and matches() requires the whole
        // URL to be that one call.
        Matcher call = Pattern.compile("javascript:onTrans\\('(.*)','rk-88'\\)", Pattern.DOTALL)
                .matcher(shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl(), call.matches());
        String[] parts = call.group(1).split("\u001d");
        assertEquals(3, parts.length);
        // The RSA part decrypts to the AES key as UTF-8 text, and that text's UTF-8 bytes are the
        // key itself.
        String secretKey = new String(rsaDecrypt(parts[2]), "UTF-8");
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the bytes of AesUtil.defaultIv, so decryption only succeeds if the app used
        // that same IV.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(AesUtil.defaultIv.getBytes("UTF-8")));
        assertEquals(data, new String(aes.doFinal(hex(parts[1])), "UTF-8"));
        // Part 0 must be Md5Util.md5 of the key text followed by the plain data.
        assertEquals(Md5Util.md5(secretKey + data), parts[0]);
    }

    /** Text longer than one RSA block goes out in 100-byte pieces, one cipher block each. */
    @Test
    public void rsaEncryptorSplitsLongTextIntoBlocks() throws Exception {
        // Each round adds "key-", a two-digit number and "-x", 9 characters, so 30 rounds give 270
        // bytes.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("key-").append(i < 10 ? "0" : "").append(i).append("-x");
        }

        String cipher = RsaEncryptor.getInstance(RuntimeEnvironment.getApplication()).encrypt(text.toString());

        // 270 bytes split as 100, 100 and 70 make 3 RSA blocks of 128 bytes, and each byte is 2
        // hex characters: 3 * 128 * 2 = 768.
        assertEquals(3 * 128 * 2, cipher.length());
        assertEquals(text.toString(), new String(rsaDecrypt(cipher), "UTF-8"));
    }

    private static byte[] rsaDecrypt(String hexText) throws Exception {
        // Copies the resource one byte at a time until read returns -1, giving the complete DER.
        InputStream in = TransDataCipherTest.class.getResourceAsStream("/xabank-private.pk8");
        ByteArrayOutputStream der = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            der.write(b);
        }
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der.toByteArray()));
        // PKCS1 padding on 128-byte blocks matches a 1024-bit key, so the input must be a whole
        // number of blocks.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] blocks = hex(hexText);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 128-byte block is one doFinal call, and the plain pieces are joined in order.
        for (int i = 0; i < blocks.length; i += 128) {
            byte[] piece = rsa.doFinal(blocks, i, 128);
            plain.write(piece, 0, piece.length);
        }
        return plain.toByteArray();
    }

    private static byte[] hex(String text) {
        // Two hex characters make one byte; with an odd length the last character is ignored.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255, and the cast keeps the low 8 bits, so "ff" becomes -1.
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
