/*
 * Enables a capture button from live camera frames. Each frame is turned into a Bitmap for an
 * asynchronous brightness measurement and is also passed to ML Kit face detection. The button is
 * enabled only when exactly one face is found, its head angles are small, its estimated circle
 * sits close to a reference circle, and the latest luminance lies in 80..180. Callers set the
 * content size and reference circle before startProcessing registers the frame processor.
 * Luminance results reach currentLuminanceValue through handlerForLumValue, and the detector
 * callback reads that value; cleanUp tears everything down and sets processingStopped so late
 * detector results are ignored.
 */
package com.quadator.android.profilePhoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FaceProcessor {
    /**
     * The circle derived from the latest detected face contour, in content-view pixels;
     * centerChecker compares it with the reference circle.
     */
    public int compareCircleX;
    public int compareCircleY;
    public int compareCircleRadius;
    public FaceDetectorOptions options;
    public Luminance luminance;
    /**
     * Stays -1 until the first luminance result arrives, which keeps the button disabled because
     * the brightness check needs 80..180.
     */
    public int currentLuminanceValue = -1;
    public FaceDetector detector;
    public OwnCameraView camera_view;
    public Button button;
    public int contentWidth, contentHeight;
    /**
     * referenceRadiusX and referenceRadiusY hold the reference circle's centre, as set by
     * setReferenceCircle, and referenceRadius holds its radius.
     */
    public int referenceRadius, referenceRadiusX, referenceRadiusY;
    public FrameProcessor frameProcessor = null;
    public boolean processingStopped = false;


    public FaceProcessor(OwnCameraView camera_view, Handler handler, Context context, Button checkFaceButton) {
        options =
                new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                        .build();
        // Fast mode with all contours is used, so FaceContour.FACE is available on each detected
        // face.
        detector = FaceDetection.getClient(options);
        this.camera_view = camera_view;
        this.button = checkFaceButton;

        // The Luminance constructor starts its worker thread immediately, and both of its result
        // handlers are set before any frame is processed.
        luminance = new Luminance("LuminanceCalculator");
        luminance.setHandlerForUIText(handler);
        luminance.setLumValueHandler(handlerForLumValue);
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerForLumValue = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentLuminanceValue = (Integer) msg.obj;
        }
    };

    public void setContentHeight(int height) {
        contentHeight = height;
    }

    public void setContentWidth(int width) {
        contentWidth = width;
    }

    /**
     * Mirrors x for the front camera so it matches the preview. For example, with width 480, x=100
     * becomes 380; the back camera returns x unchanged.
     */
    public float coordinateFlipping(float x, int width) {
        if (camera_view.getFacing() == Facing.BACK)
            return x;
        else {
            return ((float) width - x);
        }
    }

    public void setReferenceCircle(int x, int y, int r) {
        referenceRadiusX = x;
        referenceRadiusY = y;
        referenceRadius = r;
    }

    /**
     * Returns true when the face circle is not acceptable. With referenceRadius 200 the limits are
     * 37*200/100=74 and 17*200/100=34, so the face radius must be 126..166 to pass. The centre
     * must also lie within 4% of the content size, e.g. 43 px for a width of 1080, using integer
     * division.
     */
    public boolean centerChecker() {

        if (referenceRadius - compareCircleRadius > 37 * referenceRadius / 100)
            return true;
        if (referenceRadius - compareCircleRadius < 17 * referenceRadius / 100)
            return true;
        if (Math.abs(compareCircleX - referenceRadiusX) > 4 * contentWidth / 100)
            return true;
        if (Math.abs(compareCircleY - referenceRadiusY) > 4 * contentHeight / 100)
            return true;
        Log.i("centerchecker", "it says false");
        return false;
    }

    /*
        method to convert cameraview frame to bitmap
          */
    public Bitmap convertFrameToBitmap(Frame frame) {
        // Returns null for a missing frame or size.
        if (frame == null || frame.getSize() == null) {
            return null;
        } else {
            Bitmap bitmap;

            // BitmapFactory cannot decode raw NV21, so the frame is first compressed to a JPEG at
            // quality 90; data in any other format is handed to BitmapFactory as-is.
            if (frame.getFormat() == ImageFormat.NV21) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                YuvImage yuv = new YuvImage((byte[]) frame.getData(), frame.getFormat(), frame.getSize().getWidth(), frame.getSize().getHeight(), null);
                yuv.compressToJpeg(new Rect(0, 0, frame.getSize().getWidth(), frame.getSize().getHeight()), 90, out);
                byte[] imageBytes = out.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            } else {
                byte[] data = (byte[]) frame.getData();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }


            return bitmap;
        }

    }

    public void startProcessing() {

        frameProcessor = (Frame frame) -> {
            Bitmap bitmap = convertFrameToBitmap(frame);
            // Luminance drops this bitmap if a measurement is already running, so brightness is
            // sampled from only some frames.
            luminance.findLuminance(bitmap);
            int rotation = frame.getRotationToUser();
            int width = frame.getSize().getWidth();
            int height = frame.getSize().getHeight();
            // Detection reads the raw frame bytes as NV21 with the frame's rotation, independent
            // of the Bitmap built above.
            InputImage image = InputImage.fromByteArray((byte[]) frame.getData(), width, height, rotation, ImageFormat.NV21);


            detector.process(image).addOnSuccessListener(faces -> {
                        // Detection finishes asynchronously, so results can arrive after cleanUp;
                        // this flag discards them.
                        if (processingStopped) {
                            return;
                        }

                        // Zero faces or several faces disable the button.
                        if (faces.size() != 1) {
                            button.setEnabled(false);
                            button.setAlpha(0.2f);
                            return;
                        }

                        for (int i = 0; i < faces.size(); i++) {

                            FaceContour faceContour = faces.get(i).getContour(FaceContour.FACE);

                            // Both angles are in degrees and are checked against ±20 below.
                            float eulerY = faces.get(i).getHeadEulerAngleY(); // Head is rotated to the right rotY degrees
                            float eulerZ = faces.get(i).getHeadEulerAngleZ(); // Head is rotated to the right rotZ degrees


                            if (faceContour != null) {

                                PointF rightmostPoint = null;
                                PointF leftmostPoint = null;
                                PointF upMostPoint = null, downMostPoint = null;
                                List<PointF> facePath = faceContour.getPoints();


                                for (int j = 0; j < facePath.size(); j++) {

                                    if (rightmostPoint == null || facePath.get(j).x > rightmostPoint.x) {
                                        rightmostPoint = facePath.get(j);
                                    }
                                    if (leftmostPoint == null || (facePath.get(j).x < leftmostPoint.x)) {
                                        leftmostPoint = facePath.get(j);
                                    }
                                    if (upMostPoint == null || (facePath.get(j).y < upMostPoint.y)) {
                                        upMostPoint = facePath.get(j);
                                    }
                                    if (downMostPoint == null || (facePath.get(j).y > downMostPoint.y)) {
                                        downMostPoint = facePath.get(j);
                                    }
                                }

                                if (rightmostPoint != null && leftmostPoint != null && upMostPoint != null && downMostPoint != null) {

                                    // Contour points are in the rotated, upright image, so x is
                                    // scaled by content width over frame height and y by content
                                    // height over frame width. For example, with a 640x480 frame
                                    // and content 1080 wide, left and right x values summing to
                                    // 480 give cX = 1080*480/(2*480) = 540. This centre is the
                                    // midpoint of the leftmost and rightmost points.
                                    int cX = (int) ((contentWidth * (coordinateFlipping(rightmostPoint.x, height) + coordinateFlipping(leftmostPoint.x, height))) / (2 * height));
                                    int cY = (int) ((contentHeight * (rightmostPoint.y + leftmostPoint.y)) / (2 * width));

                                    // This alternative centre is the midpoint of the topmost and
                                    // bottommost points.
                                    int cX_alt = (int) ((contentWidth * (coordinateFlipping(upMostPoint.x, height) + coordinateFlipping(downMostPoint.x, height))) / (2 * height));
                                    int cY_alt = (int) ((contentHeight * (upMostPoint.y + downMostPoint.y)) / (2 * width));

                                    float x1 = (contentWidth * coordinateFlipping(rightmostPoint.x, height)) / height;
                                    float y1 = (contentHeight * (rightmostPoint.y)) / width;


                                    // dis is the distance from the horizontal-extent centre to the
                                    // rightmost point, and dis_alt is the distance from the
                                    // vertical-extent centre to the topmost point.
                                    int dis = (int) Math.sqrt(((cX - ((int) x1)) * (cX - ((int) x1)) + (cY - ((int) y1)) * (cY - ((int) y1))));


                                    float x2 = (contentWidth * coordinateFlipping(upMostPoint.x, height)) / height;
                                    float y2 = (contentHeight * (upMostPoint.y)) / width;

                                    int dis_alt = (int) Math.sqrt(((cX_alt - ((int) x2)) * (cX_alt - ((int) x2)) + (cY_alt - ((int) y2)) * (cY_alt - ((int) y2))));

                                    // The larger radius wins, so the circle follows the face's
                                    // longer dimension.
                                    if (dis > dis_alt) {
                                        compareCircleX = cX;
                                        compareCircleY = cY;
                                        compareCircleRadius = dis;
                                    } else {
                                        compareCircleX = cX_alt;
                                        compareCircleY = cY_alt;
                                        compareCircleRadius = dis_alt;
                                    }
                                }

                            }


                            // If the contour was null, the circle from an earlier face is still
                            // used here. The other conditions are: yaw and roll each under 20
                            // degrees, and luminance within 80..180 inclusive.
                            if (Math.abs(eulerY) < 20 && Math.abs(eulerZ) < 20 && !centerChecker() && faces.size() == 1 && currentLuminanceValue >= 80 && currentLuminanceValue <= 180) {


                                button.setEnabled(true);
                                button.setAlpha(1.0f);

                            } else {
                                button.setEnabled(false);
                                button.setAlpha(0.2f);
                            }


                        }

                    })
                    .addOnFailureListener(exception -> {
                        // Task failed with an exception ...
                    });
        };

        // The ML Kit success listener is attached without an executor, so it runs on the main
        // thread, where the button is changed.
        camera_view.addFrameProcessor(frameProcessor);
    }

    /**
     * Each step sits in one try block, so a failure is only printed. Because processingStopped is
     * set last, it stays false if an earlier step throws.
     */
    public void cleanUp() {
        try {
            luminance.quit();
            if (frameProcessor != null)
                camera_view.removeFrameProcessor(frameProcessor);
            detector.close();
            processingStopped = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
