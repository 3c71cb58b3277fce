/*
 * Compresses bitmap into an in-memory byte array in the given format at quality 100, which
 * lossless PNG ignores.
 */
package com.selvatro.base.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Bitmap 按 format 压缩成字节
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, 100, baos);
        return baos.toByteArray();
    }
}
