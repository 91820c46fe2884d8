/*
 * Tests the cipher helpers behind the secure keyboard and the page bridge, with AES keys built by
 * AesUtilExt.toAesKey from 16-byte strings. They cover a one-key append and undo, a keyed buffer
 * built one character at a time and then read back or shortened by one key, the bridge's
 * encryptKeyData answering its WebView with a javascript: call, and Base642 checked against
 * java.util.Base64. Robolectric runs with a plain Application, so JsBridge and WebView can be
 * built without the app's own startup.
 */
package com.brinevik.mbank.util.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.brinevik.activity.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Key;
import java.util.Base64;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureCipherTest {

    @Test
    public void encryptAppendThenDecryptBufferGivesTheTextBack() {
        // The cipher must not be the plain concatenation, yet decryptBuffer gives back exactly the
        // text before the appended "#".
        StringBuffer cipher = SecureCipher.encryptAppend(new StringBuffer("6222 0200 1234"), "#");

        assertNotEquals("6222 0200 1234#", cipher.toString());
        assertEquals("6222 0200 1234", SecureCipher.decryptBuffer(cipher).toString());
    }

    /** The secure keyboard's buffer: each key wraps the cipher so far; delete unwraps one key. */
    @Test
    public void keyboardCipherUndoesTheLastKeyAndReadsBackWhatWasTyped() {
        Key pageKey = AesUtilExt.toAesKey("r4nd0m-page-key!".getBytes());
        StringBuffer buffer = new StringBuffer("");
        for (char key : "86310942".toCharArray()) {
            // Each step passes a new StringBuffer made from the previous result, so eight keys
            // leave eight layers in buffer.
            buffer = SecureCipher.encryptAppendWithKey(new StringBuffer(buffer), String.valueOf(key), pageKey);
        }

        // decryptRecursive peels every layer and returns the typed digits in their typed order.
        assertEquals("86310942", SecureCipher.decryptRecursive(buffer.toString(), pageKey).toString());
        // One decryptBufferWithKey removes only the outermost layer, the last key "2", so seven
        // digits remain.
        StringBuffer deleted = SecureCipher.decryptBufferWithKey(buffer, pageKey);
        assertEquals("8631094", SecureCipher.decryptRecursive(deleted.toString(), pageKey).toString());
    }

    @Test
    public void encryptKeyDataAnswersThePageWithTheTextEncryptedUnderItsKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);

        new JsBridge(activity, webView, null).encryptKeyData(
                "{\"callback\":\"onKeyData\",\"text\":\"6222020012345678\",\"key\":\"k3y-0f-16-bytes!\"}");
        // The answer reaches the WebView only once the main looper runs, so it is idled before
        // getLastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onKeyData('") && answer.endsWith("')"));
        // Drops the prefix and the two closing characters "')", leaving only the Base642 text.
        byte[] cipher = Base642.decode(answer.substring("javascript:onKeyData('".length(), answer.length() - 2));
        Key pageKey = AesUtilExt.toAesKey("k3y-0f-16-bytes!".getBytes());
        assertEquals("6222020012345678", new String(AesUtil.decrypt(cipher, pageKey)));
    }

    /** Base642 breaks its lines with a space every 60 characters and pads as Base64 does. */
    @Test
    public void base642IsBase64WithBreaksAndDecodesBack() {
        // A fixed seed gives the same bytes on every run, so a failure repeats.
        Random random = new Random(15);
        // Lengths 0 to 100 hit each padding case (length mod 3 is 0, 1 or 2) and outputs past 60
        // characters: 45 bytes encode to exactly 60 characters, 100 bytes to 136.
        for (int length = 0; length <= 100; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);

            String text = Base642.encode(data);

            assertEquals(Base64.getEncoder().encodeToString(data), text.replace(" ", ""));
            assertArrayEquals(data, Base642.decode(text));
        }
    }
}
