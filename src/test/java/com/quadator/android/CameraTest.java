/*
 * Robolectric tests, with native graphics and the ShadowYuvImageJpeg shadow, of the face and
 * lighting checks in ProfilePhotoActivity and of picture capture in CameraActivityLib. Camera
 * frames come from the image set with CameraView.setDeviceImage, and tearDown clears it so that a
 * frame does not carry into the next test. frameWithFace draws a face-coloured oval at the
 * screen's reference circle, scaled from content coordinates to the frame. Results produced
 * asynchronously are awaited with AppStartTest.waitFor.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.imagepicker.CameraActivityLib;
import com.otaliastudios.cameraview.CameraView;
import com.quadator.R;
import com.quadator.android.core.MyApplication;
import com.quadator.android.profilePhoto.FaceProcessor;
import com.quadator.android.profilePhoto.Luminance;
import com.quadator.android.screens.production.ProfilePhotoActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The profile photo screen and the image picker camera, with frames from a set image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class, qualifiers = "w360dp-h640dp-mdpi", shadows = ShadowYuvImageJpeg.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    @After
    public void tearDown() {
        // setDeviceImage holds a static image, so it is cleared after each test.
        CameraView.setDeviceImage(null);
    }

    /**
     * A size-by-size ARGB bitmap filled with one colour.
     */
    static Bitmap solid(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void luminanceAndCircleChecksMeasureWhatTheyShould() {
        Luminance luminance = new Luminance("test");
        // Black gives 0, and pure red gives (int) sqrt(0.241 * 255 * 255) = (int) sqrt(15671.0) =
        // 125.
        assertEquals(129, luminance.calculateLuminance(solid(Color.rgb(200, 100, 50), 8)));
        assertEquals(0, luminance.calculateLuminance(solid(Color.BLACK, 8)));
        assertEquals((int) Math.sqrt(0.241 * 255 * 255), luminance.calculateLuminance(solid(Color.RED, 8)));
        luminance.quit();

        // With content of 1000 by 2000 and a reference circle at (500, 700) of radius 100, a
        // compare circle at the same centre gives false for radii 63 and 83, and true one step
        // outside them, at 62 and 84.
        FaceProcessor processor = new FaceProcessor(null, null, MyApplication.instance(), null);
        processor.setContentWidth(1000);
        processor.setContentHeight(2000);
        processor.setReferenceCircle(500, 700, 100);
        processor.compareCircleX = 500;
        processor.compareCircleY = 700;
        for (int radius : new int[]{63, 83}) {
            processor.compareCircleRadius = radius;
            assertFalse(processor.centerChecker());
        }
        for (int radius : new int[]{62, 84}) {
            processor.compareCircleRadius = radius;
            assertTrue(processor.centerChecker());
        }
        // With radius 70, a 41-pixel shift in x alone gives true, and a shift of 40 in x with 81
        // in y also gives true.
        processor.compareCircleRadius = 70;
        processor.compareCircleX = 541;
        assertTrue(processor.centerChecker());
        processor.compareCircleX = 540;
        processor.compareCircleY = 781;
        assertTrue(processor.centerChecker());
        processor.cleanUp();
    }

    @Test
    public void profilePhotoAsksForTheCameraAndStartsCheckingFacesOnceGranted() {
        // Without the permission, creating the screen requests CAMERA and leaves faceProcessor
        // null, and handling a granted result creates it.
        ProfilePhotoActivity activity = Robolectric.buildActivity(ProfilePhotoActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, activity.faceProcessor);
        shadowOf(MyApplication.instance()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(activity.PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.faceProcessor != null);
    }

    ProfilePhotoActivity open() {
        // Granting before creation means no request is made, and idling for three seconds lets the
        // work posted during start-up run.
        shadowOf(MyApplication.instance()).grantPermissions(Manifest.permission.CAMERA);
        ProfilePhotoActivity activity = Robolectric.buildActivity(ProfilePhotoActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    /** A grey frame with one face-coloured oval where the screen's reference circle is. */
    static Bitmap frameWithFace(FaceProcessor processor, int size) {
        Bitmap frame = solid(Color.rgb(120, 120, 120), size);
        // referenceRadiusX and referenceRadiusY are used as the circle centre in content pixels
        // and scaled to the frame. With content of 1000 by 2000 and a size of 400, x scales by 0.4
        // and y by 0.2, so the half-axes a and b differ even though r, 0.73 of the reference
        // radius, is a single value.
        float cx = processor.referenceRadiusX * size / (float) processor.contentWidth;
        float cy = processor.referenceRadiusY * size / (float) processor.contentHeight;
        float r = processor.referenceRadius * 0.73f;
        float a = r * size / processor.contentWidth;
        float b = r * size / processor.contentHeight;
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 180, 160));
        new Canvas(frame).drawOval(new RectF(cx - a, cy - b, cx + a, cy + b), paint);
        return frame;
    }

    @Test
    public void aCentredWellLitFaceEnablesSendWhichSavesThePhoto() {
        ProfilePhotoActivity activity = open();
        Button send = activity.findViewById(R.id.button_send);
        // Send stays disabled until a frame passes the checks.
        assertFalse(send.isEnabled());
        // The face guide shows the reference circle that the faces are measured against.
        android.view.View guide = activity.findViewById(R.id.simpleImageView);
        Bitmap shown = Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888);
        guide.draw(new Canvas(shown));
        FaceProcessor p = activity.faceProcessor;
        // The guide drawn into a bitmap has a visible pixel at 0.9 of the reference radius right
        // of centre, and none at 1.1 to the right or 1.1 below, so it traces the reference circle.
        assertTrue(Color.alpha(shown.getPixel(p.referenceRadiusX + p.referenceRadius * 9 / 10, p.referenceRadiusY)) > 0);
        assertEquals(0, Color.alpha(shown.getPixel(p.referenceRadiusX + p.referenceRadius * 11 / 10, p.referenceRadiusY)));
        assertEquals(0, Color.alpha(shown.getPixel(p.referenceRadiusX, p.referenceRadiusY + p.referenceRadius * 11 / 10)));

        // A centred face frame is what enables send.
        CameraView.setDeviceImage(frameWithFace(activity.faceProcessor, 400));
        AppStartTest.waitFor(send::isEnabled);

        // Send finishes the activity with RESULT_OK and a path extra holding a URI string, and the
        // file at that URI must exist and decode to an image.
        send.performClick();
        AppStartTest.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File saved = new File(Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("path")).getPath());
        assertTrue(saved.exists());
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
    }

    @Test
    public void darkOrBrightLightingShowsTheSnackbarAndKeepsSendDisabled() {
        ProfilePhotoActivity activity = open();
        Button send = activity.findViewById(R.id.button_send);
        // A uniform (30,30,30) frame brings up the too-dark snackbar and keeps send disabled,
        // while (245,245,245) brings up the too-bright one.
        CameraView.setDeviceImage(solid(Color.rgb(30, 30, 30), 400));
        AppStartTest.waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals("Lighting is too dark. Make sure that lighting is good.",
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(send.isEnabled());

        CameraView.setDeviceImage(solid(Color.rgb(245, 245, 245), 400));
        AppStartTest.waitFor(() -> ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString().contains("too bright"));
        assertFalse(send.isEnabled());
        // The same dark reading as before warns again.
        CameraView.setDeviceImage(solid(Color.rgb(30, 30, 30), 400));
        AppStartTest.waitFor(() -> ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString().contains("too dark"));
    }

    @Test
    public void pickerCameraNeedsThePermissionAndWritesThePictureWhereItIsAskedToOrReturnsNothing() {
        // The picker writes its picture to the path given in file_location.
        File target = new File(MyApplication.instance().getCacheDir(), "picked.jpg");
        Intent intent = new Intent(MyApplication.instance(), CameraActivityLib.class).putExtra("file_location", target.getPath());
        // Without the permission the picker asks for CAMERA, and a tap on the capture view neither
        // finishes the activity nor writes the file.
        CameraActivityLib denied = Robolectric.buildActivity(CameraActivityLib.class, intent).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        denied.findViewById(R.id.takePictureView).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(denied.isFinishing());
        assertFalse(target.exists());

        shadowOf(MyApplication.instance()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, a tap finishes with RESULT_OK and leaves a non-empty
        // file at the target.
        CameraActivityLib withFile = Robolectric.buildActivity(CameraActivityLib.class, intent).setup().get();
        withFile.findViewById(R.id.takePictureView).performClick();
        AppStartTest.waitFor(withFile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withFile).getResultCode());
        assertTrue(target.length() > 0);

        // Without file_location, the capture finishes with RESULT_CANCELED.
        CameraActivityLib without = Robolectric.buildActivity(CameraActivityLib.class).setup().get();
        without.findViewById(R.id.takePictureView).performClick();
        AppStartTest.waitFor(without::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(without).getResultCode());
    }
}
