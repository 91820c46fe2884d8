/*
 * Converts an Android Bitmap into the one-byte-per-pixel grayscale array that ZXing's
 * LuminanceSource reads. The constructor does all the work once: it reads every ARGB pixel and
 * stores a single luminance byte for it in row-major order. getRow and getMatrix then only hand
 * out a slice of that array, or the whole of it.
 */
package com.pritatec.www.djjf.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 由于ZXing库并没有为解析bitmap提供函数，所以提供一个外加的函数用来解析。
 */
public final class BitmapLuminanceSource extends LuminanceSource {
    /**
     * Holds width*height bytes in row-major order, so pixel (x, y) is at index y*width+x; it is
     * filled once in the constructor.
     */
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        // 获取像素
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The stride equals width, so the pixels come back packed with no gap between rows, which
        // the y*width offsets below rely on.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 考虑到速度优化,这里使用一维数组luminances
        luminances = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // For a gray pixel the channel value is used as is; alpha is ignored in both
                // branches.
                if (r == g && g == b) {
                    // 这样运气真好，数组表示R=G=B，它们的亮度是同样的，
                    // 不用认为它们对人眼的不同进行加权
                    luminances[offset + x] = (byte) r;
                } else {
                    // 近似亮度 (R + 2G + B) / 4
                    luminances[offset + x] = (byte) ((b + (r + g + g)) >> 2);
                }
            }
        }
    }

    // 以下是核心方法实现
    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's buffer is reused when it is long enough, otherwise a new one is made, so
        // callers must use the returned array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, so writing into it changes what later getRow calls
        // return.
        return luminances;
    }

}
