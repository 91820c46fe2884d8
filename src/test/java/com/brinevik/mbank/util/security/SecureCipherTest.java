package com.brinevik.mbank.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureCipherTest {

    @Test
    public void encryptAppendThenDecryptBufferGivesTheTextBack() {
        StringBuffer cipher = SecureCipher.encryptAppend(new StringBuffer("6222 0200 1234"), "#");

        assertNotEquals("6222 0200 1234#", cipher.toString());
        assertEquals("6222 0200 1234", SecureCipher.decryptBuffer(cipher).toString());
    }
}
