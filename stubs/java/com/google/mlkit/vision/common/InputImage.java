// Stand-in for ML Kit face detection (a native model, not served): finds at most one face, the
// region of the frame whose brightness differs from the frame border's, and gives its outline
// as the face contour, with head angles 0.
package com.google.mlkit.vision.common;

public class InputImage {
    final byte[] data;
    final int width;
    final int height;

    InputImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromByteArray(byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        return new InputImage(byteArray, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The luma of a pixel (NV21 begins with the full-size luma plane). */
    public int luma(int x, int y) {
        return data[y * width + x] & 0xFF;
    }
}
