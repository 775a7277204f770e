/*
 * Measures the brightness of a Bitmap on a background HandlerThread. findLuminance posts a bitmap
 * to the thread's handler only when no measurement is in progress. The handler downscales the
 * bitmap to at most 512 px on the longer side, computes a perceived-brightness value, and sends
 * that integer to both the UI handler and the value handler. isRunning is cleared only after both
 * sends, so at most one bitmap is in flight at a time, and both handlers must be set before the
 * first result is posted.
 */
package com.quadator.android.profilePhoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

public class Luminance extends HandlerThread {
    /**
     * Volatile because onLooperPrepared assigns it on the worker thread, while findLuminance reads
     * it from the caller's thread.
     */
    public volatile Handler handler;
    public Handler lumValueHandler;
    public Handler uiMessageHandler;
    public volatile boolean isRunning = false;

    public Luminance(String name) {
        super(name);
        // handler stays null until the looper is prepared, so findLuminance calls made before then
        // are ignored.
        start();
    }

    public void setHandlerForUIText(Handler handler) {
        uiMessageHandler = handler;
    }

    @Override
    public void onLooperPrepared() {
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {


                long before = System.nanoTime();
                Bitmap bitmap = Luminance.scaleDown((Bitmap) msg.obj, 512, true);
                int lum = calculateLuminance(bitmap);
                long after = System.nanoTime();
                Log.i("Time Elapsed", Long.toString(after - before));
                Message msgForLabel = Message.obtain();
                msgForLabel.obj = lum;
                // A new Message is obtained for each target, because a Message cannot be sent to
                // two handlers.
                uiMessageHandler.sendMessage(msgForLabel);

                Message msgForTextManipulation = Message.obtain();
                msgForTextManipulation.obj = lum;
                lumValueHandler.sendMessage(msgForTextManipulation);
                isRunning = false;
            }
        };

    }

    /**
     * method to scale down the bitmap
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {

        // The ratio fits the larger side to maxImageSize. For example, 1280x960 with 512 gives
        // ratio 0.4 and a 512x384 result; images smaller than the limit are scaled up.
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /*
    method to calculate luminance of the bitmap
     */
    public final int calculateLuminance(Bitmap bitmap) {

        int red;
        int green;
        int blue;
        long redTotal = 0;
        long greenTotal = 0;
        long blueTotal = 0;
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int px = bitmap.getPixel(i, j);
                red = Color.red(px);
                green = Color.green(px);
                blue = Color.blue(px);
                redTotal += red;
                greenTotal += green;
                blueTotal += blue;
            }
        }
        long redMidValue = redTotal / (bitmap.getHeight() * bitmap.getWidth());
        long greenMidValue = greenTotal / (bitmap.getHeight() * bitmap.getWidth());
        long blueMidValue = blueTotal / (bitmap.getHeight() * bitmap.getWidth());
        // Each channel is averaged over every pixel, then a weighted root of the squared means is
        // taken. The weights sum to 1, so the result stays in 0..255; for example, all channels at
        // 128 give sqrt(128²*1.0) = 128.
        return (int) Math.sqrt(0.241 * redMidValue * redMidValue + 0.691 * greenMidValue * greenMidValue + 0.068 * blueMidValue * blueMidValue);
    }

    /*
       method to find luminance
        */
    public void findLuminance(Bitmap bitmap) {
        // A frame is dropped while the previous one is still being measured, or while the
        // worker's looper is not ready yet.
        if (!isRunning && handler != null) {
            // Set before sending so that frames arriving while this bitmap is queued or measured
            // are skipped.
            isRunning = true;
            Message msg = Message.obtain();
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }

    }

    public void setLumValueHandler(Handler lumValueHandler) {
        this.lumValueHandler = lumValueHandler;
    }
}
