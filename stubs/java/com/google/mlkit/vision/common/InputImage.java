// Stand-in for ML Kit face detection (a native model, not served): finds at most one face, the
// region of the frame whose brightness differs from the frame border's, and gives its outline
// as the face contour, with head angles 0.
package com.google.mlkit.vision.common;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;

    final byte[] data;
    final int width;
    final int height;
    final int rotationDegrees;
    final int format;

    InputImage(byte[] data, int width, int height, int rotationDegrees, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    public static InputImage fromByteArray(byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        return new InputImage(byteArray, width, height, rotationDegrees, format);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** The luma of a pixel (NV21 begins with the full-size luma plane). */
    public int luma(int x, int y) {
        return data[y * width + x] & 0xFF;
    }
}
