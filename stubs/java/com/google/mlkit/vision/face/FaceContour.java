// Stand-in for ML Kit face detection (a native model, not served): finds at most one face, the
// region of the frame whose brightness differs from the frame border's, and gives its outline
// as the face contour, with head angles 0.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

public class FaceContour {
    public static final int FACE = 1;

    final List<PointF> points;

    FaceContour(List<PointF> points) {
        this.points = points;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
