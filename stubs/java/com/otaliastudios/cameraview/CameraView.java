// Stand-in for CameraView (com.otaliastudios.cameraview): no camera device exists here, so
// pictures and preview frames are made from the image set with CameraView.setDeviceImage (a
// plain grey frame when none is set).
// The camera opens when its lifecycle owner resumes and closes when it pauses; while open, frame
// processors get a frame every 100 ms. Without the CAMERA permission it stays closed and asks its
// activity for the permission (request code 16); takePicture gives nothing while it is closed.
package com.otaliastudios.cameraview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {
    static final long FRAME_INTERVAL_MS = 100;
    static Bitmap deviceImage;

    final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    final List<FrameProcessor> frameProcessors = new CopyOnWriteArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    Facing facing = Facing.BACK;
    boolean opened;
    LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) open();
        else if (event == Lifecycle.Event.ON_PAUSE) close();
        else if (event == Lifecycle.Event.ON_DESTROY) destroy();
    };

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** What the camera sees from now on; null for a plain grey frame. */
    public static void setDeviceImage(Bitmap image) {
        deviceImage = image;
    }

    static Bitmap currentImage() {
        if (deviceImage != null) return deviceImage;
        Bitmap grey = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        return grey;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().removeObserver(observer);
        lifecycleOwner = owner;
        if (owner != null) owner.getLifecycle().addObserver(observer);
    }

    void open() {
        if (opened) return;
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).requestPermissions(new String[]{Manifest.permission.CAMERA}, 16);
            }
            return;
        }
        opened = true;
        handler.postDelayed(frameLoop, FRAME_INTERVAL_MS);
    }

    void close() {
        if (!opened) return;
        opened = false;
        handler.removeCallbacks(frameLoop);
    }

    public void destroy() {
        close();
        clearCameraListeners();
        frameProcessors.clear();
        setLifecycleOwner(null);
    }

    final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            if (!opened) return;
            if (!frameProcessors.isEmpty()) {
                Bitmap image = currentImage();
                Frame frame = new Frame(toNv21(image), new Size(image.getWidth(), image.getHeight()), 0, ImageFormat.NV21);
                for (FrameProcessor processor : frameProcessors) processor.process(frame);
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    /** The image as NV21: a full-size luma plane, then interleaved V and U at half size. */
    static byte[] toNv21(Bitmap image) {
        int w = image.getWidth() & ~1, h = image.getHeight() & ~1;
        int[] argb = new int[w * h];
        image.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        int uv = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                nv21[y * w + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    nv21[uv++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void clearCameraListeners() {
        listeners.clear();
    }

    public void addFrameProcessor(FrameProcessor processor) {
        if (processor != null) frameProcessors.add(processor);
    }

    public void removeFrameProcessor(FrameProcessor processor) {
        frameProcessors.remove(processor);
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    /** The current image as a JPEG picture, handed to the listeners on the main thread. */
    public void takePicture() {
        if (!opened) return;
        Bitmap image = currentImage();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        PictureResult result = new PictureResult(jpeg.toByteArray());
        handler.post(() -> {
            for (CameraListener listener : listeners) listener.onPictureTaken(result);
        });
    }
}
