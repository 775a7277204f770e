// Stand-in for CameraView (com.otaliastudios.cameraview): no camera device exists here, so
// pictures and preview frames are made from the image set with CameraView.setDeviceImage (a
// plain grey frame when none is set).
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A taken picture: JPEG data; its bitmap or file is made on a worker thread and handed back on the main thread. */
public class PictureResult {
    final byte[] data;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    PictureResult(byte[] data) {
        this.data = data;
    }

    public void toBitmap(BitmapCallback callback) {
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            mainHandler.post(() -> callback.onBitmapReady(bitmap));
        }).start();
    }

    /** Writes the JPEG to the file; the callback gets null when the write fails. */
    public void toFile(File file, FileCallback callback) {
        new Thread(() -> {
            File written = file;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                written = null;
            }
            File result = written;
            mainHandler.post(() -> callback.onFileReady(result));
        }).start();
    }
}
