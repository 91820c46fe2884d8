/*
 * Builds QR bitmaps with QrCodeUtils.createQrCode and decodes them again with ZXing's
 * QRCodeReader. It uses a UTF-8 hint, so non-ASCII text must survive the round trip. One code is
 * built without a logo and one with a logo drawn in its middle. The logo case checks both that the
 * logo is really painted at the centre and that the code still decodes despite it.
 */
package com.pritatec.www.djjf.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Hashtable;

/** QR codes made for sharing read back as AuthNameActivity reads a picked image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeUtilsTest {

    @Test
    public void codeReadsBackToItsText() throws Exception {
        // The Chinese name makes the round trip depend on UTF-8 encoding on both sides.
        String text = "https://m.finance.example/invite?code=AB12CD&name=王小明";

        assertEquals(text, read(QrCodeUtils.createQrCode(text, 300, 300, null, null)));
    }

    @Test
    public void codeWithALogoInTheMiddleStillReadsBack() throws Exception {
        // A fifth of the code's width, the size the logo is drawn at.
        Bitmap logo = Bitmap.createBitmap(37, 37, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        String text = "https://m.finance.example/download";

        // 185 / 5 = 37, the logo's side, so the logo is passed at the size it is drawn.
        Bitmap qrCode = QrCodeUtils.createQrCode(text, 185, 185, logo, "");

        // The centre pixel, 185 / 2 = 92, must be the logo's colour, which proves the logo was
        // painted over the code.
        assertEquals(Color.RED, qrCode.getPixel(92, 92));
        assertEquals(text, read(qrCode));
    }

    private static String read(Bitmap qrCode) throws Exception {
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        // Without this hint, non-ASCII text in the code may be decoded under another charset.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // BitmapLuminanceSource supplies the bitmap to ZXing as luminance, which HybridBinarizer
        // turns into black and white.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(qrCode)));
        return new QRCodeReader().decode(bitmap, hints).getText();
    }
}
