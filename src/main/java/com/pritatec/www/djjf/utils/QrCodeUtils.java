/*
 * Builds a QR code Bitmap with ZXing and can place a logo at its center. createQrCode encodes the
 * text into a BitMatrix of the requested size, using UTF-8, error correction level Q and a margin
 * of two modules. It paints each cell black or white into an ARGB pixel array, then passes the
 * bitmap to overlayLogo when a logo is given. Either step can return null instead of a bitmap.
 */
package com.pritatec.www.djjf.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {


    /**
     * 生成二维码
     *
     * @param qrContent  二维码的内容
     * @param width      二维码的宽度
     * @param height     二维码的高度
     * @param codeBitmap 二维码的logo
     * @param errorLevel 二维码的纠错级别（未使用，固定为Q）
     * @return 二维码图片，内容为空或生成失败时返回null
     */
    public static Bitmap createQrCode(String qrContent, int width, int height,
                                      Bitmap codeBitmap, String errorLevel) {
        Bitmap qrCodeBitmap = null;
        try {
            // Null or empty content returns null before any encoding happens.
            if (qrContent == null || "".equals(qrContent)) {// 内容为空时不生成二维码
                return null;
            } else {
                //配置参数
                Map<EncodeHintType, Object> hstmp = new HashMap<EncodeHintType, Object>();
                //设置字符集编码
                hstmp.put(EncodeHintType.CHARACTER_SET, "utf-8");
                //设置纠错等级
                hstmp.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
                //白边大小，取值范围0~10
                hstmp.put(EncodeHintType.MARGIN, 2);
                //生成的图片尺寸
                QRCodeWriter qrCodeWriter = new QRCodeWriter();
                // The matrix matches the requested width and height; an encoding failure reported
                // as WriterException is caught below and leaves the result null.
                BitMatrix bitMatrix2 = qrCodeWriter.encode(qrContent, BarcodeFormat.QR_CODE, width, height, hstmp);

                // The row-major index y*width+x matches the stride of width passed to setPixels.
                int[] pixValues = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (bitMatrix2.get(x, y)) {
                            // Set modules become opaque black and all other cells opaque white.
                            pixValues[y * width + x] = 0xff000000;
                        } else {
                            pixValues[y * width + x] = 0xffffffff;
                        }
                    }
                }
                //生成二维码图片的格式，使用ARGB_8888
                qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                qrCodeBitmap.setPixels(pixValues, 0, width, 0, 0, width, height);

                // overlayLogo can return null, so the result may be null even when encoding
                // worked.
                if (codeBitmap != null) {
                    // 生成带logo的二维码
                    qrCodeBitmap = overlayLogo(qrCodeBitmap, codeBitmap);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return qrCodeBitmap;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap qrbitmap, Bitmap logoBitmap) {
        // A null QR bitmap gives null, and a null logo returns the QR bitmap unchanged.
        if (qrbitmap == null)
            return null;
        if (logoBitmap == null) {
            return qrbitmap;
        }
        int qrWidth = qrbitmap.getWidth();
        int qrHeight = qrbitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        // A zero-size QR bitmap gives null, while a zero-size logo returns the QR bitmap
        // unchanged.
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrbitmap;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;
        Bitmap overlayedImage = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas overlayedImageCanvas = new Canvas(overlayedImage);
            //把生成的二维码画到画布上
            overlayedImageCanvas.drawBitmap(qrbitmap, 0, 0, null);
            //把缩小的logo画到画布上
            overlayedImageCanvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            overlayedImageCanvas.drawBitmap(logoBitmap, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            overlayedImageCanvas.save(Canvas.ALL_SAVE_FLAG);
            overlayedImageCanvas.restore();
        } catch (Exception e) {
            // Any drawing error gives null instead of a bitmap.
            overlayedImage = null;
            e.getStackTrace();
        }
        return overlayedImage;
    }
}
