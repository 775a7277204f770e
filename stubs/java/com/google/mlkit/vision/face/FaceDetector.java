// Stand-in for ML Kit face detection (a native model, not served): finds at most one face, the
// region of the frame whose brightness differs from the frame border's, and gives its outline
// as the face contour, with head angles 0.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
    /** How far a pixel's luma must be from the border's to belong to the face. */
    static final int THRESHOLD = 40;

    final FaceDetectorOptions options;
    boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        return Tasks.forResult(detect(image));
    }

    List<Face> detect(InputImage image) {
        int w = image.getWidth(), h = image.getHeight();
        long sum = 0;
        int count = 0;
        for (int x = 0; x < w; x++) {
            sum += image.luma(x, 0) + image.luma(x, h - 1);
            count += 2;
        }
        for (int y = 0; y < h; y++) {
            sum += image.luma(0, y) + image.luma(w - 1, y);
            count += 2;
        }
        int border = (int) (sum / count);
        List<PointF> left = new ArrayList<>();
        List<PointF> right = new ArrayList<>();
        for (int y = 0; y < h; y++) {
            int first = -1, last = -1;
            for (int x = 0; x < w; x++) {
                if (Math.abs(image.luma(x, y) - border) > THRESHOLD) {
                    if (first < 0) first = x;
                    last = x;
                }
            }
            if (first >= 0) {
                left.add(new PointF(first, y));
                right.add(new PointF(last, y));
            }
        }
        if (left.isEmpty()) return Collections.emptyList();
        List<PointF> outline = new ArrayList<>(left);
        Collections.reverse(right);
        outline.addAll(right);
        FaceContour contour = options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL
                ? new FaceContour(outline) : null;
        return Collections.singletonList(new Face(contour));
    }

    @Override
    public void close() {
        closed = true;
    }
}
