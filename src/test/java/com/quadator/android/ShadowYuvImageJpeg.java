/*
 * Replaces YuvImage.compressToJpeg under Robolectric with a Java conversion: it reads NV21 bytes,
 * turns each pixel inside the given rectangle into opaque ARGB, then hands the pixels to
 * Bitmap.compress as JPEG. The conversion uses the integer BT.601 formulas, with luma offset by 16
 * and chroma centered on 128, and clamp() bounds each channel to 0–255.
 */
package com.quadator.android;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host part Robolectric's native graphics lack: YuvImage.compressToJpeg for NV21 data, which
 * Android does natively (Robolectric returns false). Converts to RGB and encodes with Bitmap.
 */
@Implements(YuvImage.class)
public class ShadowYuvImageJpeg {
    /**
     * The real YuvImage whose data and size the shadow reads.
     */
    @RealObject
    YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // NV21 holds width*height luma bytes, then interleaved V,U pairs shared by each 2x2 block
        // of pixels.
        byte[] nv21 = real.getYuvData();
        int width = real.getWidth(), height = real.getHeight();
        // Output is sized to the rectangle only; pixels outside it are skipped.
        int[] argb = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int luma = (nv21[y * width + x] & 0xFF) - 16;
                // Chroma row y/2 and column pair x/2. Example: width 4, height 2, pixel (3,1)
                // gives 8 + 0 + 2 = 10, so V is byte 10 and U is byte 11.
                int uv = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (nv21[uv] & 0xFF) - 128, u = (nv21[uv + 1] & 0xFF) - 128;
                // Coefficients are scaled by 256; adding 128 before the shift rounds. Luma byte
                // 235 with neutral chroma gives (298*219+128)>>8 = 255.
                int r = clamp((298 * luma + 409 * v + 128) >> 8);
                int g = clamp((298 * luma - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * luma + 516 * u + 128) >> 8);
                argb[(y - rect.top) * rect.width() + (x - rect.left)] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Keeps results in a byte's range, since strong chroma can push a channel below 0 or above
     * 255.
     */
    static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
