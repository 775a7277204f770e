// Stand-in for ML Kit face detection (a native model, not served): finds at most one face, the
// region of the frame whose brightness differs from the frame border's, and gives its outline
// as the face contour, with head angles 0.
package com.google.mlkit.vision.face;

public class Face {
    final FaceContour faceContour;

    Face(FaceContour faceContour) {
        this.faceContour = faceContour;
    }

    /** The outline for FACE when contours were asked for, else null. */
    public FaceContour getContour(int contourType) {
        return contourType == FaceContour.FACE ? faceContour : null;
    }

    /** Landmarks are not detected. */
    public FaceLandmark getLandmark(int landmarkType) {
        return null;
    }

    public float getHeadEulerAngleY() {
        return 0f;
    }

    public float getHeadEulerAngleZ() {
        return 0f;
    }
}
