/*
 * Runs a camera screen that captures one photo and returns it to the caller as a saved image file.
 * After camera permission is granted, startFaceProcessor wires up the camera listener, the send
 * and switch buttons, and a FaceProcessor. That processor is handed the camera view, the
 * main-thread handler and the send button. Integer luminance values posted to that handler flow
 * through luminanceSubject into a throttled observer, which shows or clears a lighting warning
 * bar. Pressing send shows a progress dialog and takes a picture, which is cropped, PNG-encoded,
 * Base64-encoded, resized and saved off the main thread, then returned as a "path" extra before
 * the activity finishes.
 */
package com.quadator.android.screens.production;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidadvance.topsnackbar.TSnackbar;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.quadator.R;
import com.quadator.android.core.ApplicationHelper;
import com.quadator.android.profilePhoto.FaceProcessor;
import com.quadator.android.profilePhoto.OwnCameraView;
import com.quadator.android.util.functions.AndroidUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class ProfilePhotoActivity extends AppCompatActivity {
    /**
     * The warning bar currently in use, or null before the first out-of-range reading; a new one
     * is built rather than reused when the warning kind changes.
     */
    public TSnackbar snackbarForLighting;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the reply to the camera
     * permission request.
     */
    public int PERMISSION_REQUEST_CODE = 3;
    /**
     * Created in startFaceProcessor, so it stays null until permission is granted; the send
     * handler checks for that before cleaning up.
     */
    public FaceProcessor faceProcessor;
    /**
     * Runs on the main looper and casts each message's obj to an Integer luminance before pushing
     * it into luminanceSubject.
     */
    public Handler mainHandler;

    /**
     * Bridge from handler messages to the Rx chain built in subscribeToLuminanceSubject.
     */
    public PublishSubject<Integer> luminanceSubject = PublishSubject.create();
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ProgressDialog progressDialog;
    public OwnCameraView camera_view;

    public enum MessageType {
        LOW,
        HIGH
    }

    /**
     * Kind of warning last shown, or null when lighting was last in range; each new reading is
     * compared with it to decide whether a new bar is needed.
     */
    public MessageType messageType = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo);
        camera_view = findViewById(R.id.camera_view);
        // Binding the view to this activity's lifecycle lets the camera library open and close the
        // camera along with the activity.
        camera_view.setLifecycleOwner(this);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it while the picture is processed; only the
        // save callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Capturing image. Please wait..");

        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                int luminance = (int) inputMessage.obj;
                luminanceSubject.onNext(luminance);
            }
        };
        // If permission is already held, the face processor starts here; otherwise it starts from
        // onRequestPermissionsResult once the user grants it.
        checkAndRequestCameraPermission();
        subscribeToLuminanceSubject();
    }

    public final void subscribeToLuminanceSubject() {
        // Keeps at most one reading per 2.5 s window and drops only repeats in a row. For example,
        // with 50, 50, 120, 50, the second 50 is dropped and the last is delivered.
        Observable<Integer> luminanceObservable = luminanceSubject
                .sample(2500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        // sample emits on the computation scheduler, so the observeOn above moves delivery to the
        // main thread, where the snackbar may be touched.
        DisposableObserver<Integer> luminanceObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer luminance) {
                String message;
                MessageType messageTypeTemp;
                // Negative readings are ignored, leaving any current bar and messageType as they
                // are.
                if (luminance < 0) {
                    return;
                }

                // 80 to 180 inclusive counts as good light; clearing messageType makes the next
                // out-of-range reading show a bar even if it is the same kind as the last one.
                if (luminance >= 80 && luminance <= 180) {
                    if (snackbarForLighting != null && snackbarForLighting.isShown()) {
                        snackbarForLighting.dismiss();
                    }
                    messageType = null;
                } else {
                    if (luminance < 80) {
                        message = "Lighting is too dark. Make sure that lighting is good.";
                        messageTypeTemp = MessageType.LOW;
                    } else {
                        message = "Lighting is too bright. Make sure that lighting is good.";
                        messageTypeTemp = MessageType.HIGH;
                    }
                    // A new bar is made only when none exists, the old one is no longer shown, or
                    // the kind flipped; for example LOW then LOW keeps the first bar, while LOW
                    // then HIGH replaces it.
                    if (snackbarForLighting == null || !snackbarForLighting.isShown() || messageTypeTemp != messageType) {
                        messageType = messageTypeTemp;
                        snackbarForLighting = setupErrorSnackBar(message);
                        snackbarForLighting.show();
                    }
                }
            }

            // Nothing here ever completes or errors the subject, so both of these callbacks stay
            // empty.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        luminanceObservable.subscribeWith(luminanceObserver);
        // Adding the observer to the container lets onDestroy dispose it.
        compositeDisposable.add(luminanceObserver);
    }

    /**
     * Builds, but does not show, a red bar on the content view with white text and a 60 dp minimum
     * height.
     */
    public final TSnackbar setupErrorSnackBar(String message) {

        // LENGTH_INDEFINITE keeps the bar up until dismissed, which happens when a reading falls
        // back into range.
        TSnackbar snackbar = TSnackbar
                .make(findViewById(android.R.id.content), message, TSnackbar.LENGTH_INDEFINITE);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(Color.parseColor("#D8493B"));
        snackBarView.setMinimumHeight(AndroidUtils.dpToPixels(60));
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        return snackbar;
    }

    public final void checkAndRequestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            String permission[] = {Manifest.permission.CAMERA};

            // Permission is not granted
            ActivityCompat.requestPermissions(
                    this, permission,
                    PERMISSION_REQUEST_CODE);
        } else {
            startFaceProcessor();
        }
    }

    @Override
    public void onDestroy() {
        camera_view.destroy();
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only a reply with this request code whose first permission is CAMERA is handled; on
        // denial the face processor never starts and the send button gets no click handler.
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.length > 0 && grantResults.length > 0
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            if (grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                startFaceProcessor();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Keeps the full width and a band 0.76 of the width tall, placed a little above the vertical
     * centre because the offset divides by 1.8 rather than 2. For a 1080 x 1920 bitmap, heightCrop
     * = round(820.8) = 821 and topY = (int)(960 - 456.1) = 503, so rows 503 to 1323 are kept.
     */
    public Bitmap centerCrop(Bitmap bitmap) {
        int widthCrop = bitmap.getWidth();
        int heightCrop = Math.round(widthCrop * 0.76f);
        int topY = (int) (bitmap.getHeight() / 2 - heightCrop / 1.8f);
        bitmap = Bitmap.createBitmap(bitmap, 0, topY, widthCrop, heightCrop);

        return bitmap;

    }

    /**
     * Encodes as PNG, which is lossless, so the quality value has no effect. It then recycles the
     * input bitmap, so callers must not use that bitmap afterwards.
     */
    public byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        bitmap.recycle();
        return byteArray;
    }

    /**
     * Called only once permission is known to be granted. The sizes the face processor needs are
     * read three seconds later, after layout.
     */
    public final void startFaceProcessor() {
        camera_view.setLifecycleOwner(this);
        camera_view.setFacing(Facing.BACK);

        camera_view.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull final PictureResult result) {
                super.onPictureTaken(result);

                result.toBitmap(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable final Bitmap bitmap) {
                        // Clearing listeners and destroying the camera right away means no further
                        // picture reaches this callback.
                        camera_view.clearCameraListeners();
                        camera_view.destroy();
                        // Runs the crop, encode, resize and save on a new thread. A null bitmap
                        // makes centerCrop throw, and a null return after a failed save is
                        // rejected by RxJava 2's fromCallable, so both end in onError rather than
                        // onSuccess.
                        Single<String> singleSingle = Single.fromCallable(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                Bitmap croppedBitmap = centerCrop(bitmap);
                                String base64 = Base64.encodeToString(getBytes(croppedBitmap), Base64.DEFAULT);
                                String resizeBase = ApplicationHelper.resizeBase64Image(base64, 0);
                                try {
                                    File file = ApplicationHelper.saveImage(ProfilePhotoActivity.this, resizeBase);
                                    // The caller receives a file URI string beginning with
                                    // "file:", not a plain file path.
                                    return file.toURI().toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
                        DisposableSingleObserver result = new DisposableSingleObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // Both callbacks dismiss the progress dialog shown by the send
                                // button. A save finishes with its path; an error finishes with
                                // no result, since the camera is already released.
                                progressDialog.dismiss();
                                if (s != null) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("path", s);
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressDialog.dismiss();
                                Log.e("Exeption", String.valueOf(e.getMessage()));
                                // Finishing without setResult gives the caller RESULT_CANCELED.
                                finish();
                            }
                        };
                        singleSingle.subscribeWith(result);
                    }

                });
            }

        });
        ImageView simpleImageView = findViewById(R.id.simpleImageView);
        Button sendButton = findViewById(R.id.button_send);
        // The button starts disabled and faded; nothing in this class enables it, and it is passed
        // to FaceProcessor below.
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.2f);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog goes up before the capture so it covers the whole save, and the face
                // processor is cleaned up as the picture is requested.
                progressDialog.show();
                camera_view.takePicture();
                if (faceProcessor != null) {
                    faceProcessor.cleanUp();
                }
            }
        });

        Button switchCameraButton = findViewById(R.id.button_camera_switch);
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_view.toggleFacing();
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full display width, used both as the content width and for the circle's horizontal
        // centre.
        int screen_width = metrics.widthPixels;

        faceProcessor = new FaceProcessor(camera_view,
                mainHandler, getBaseContext(), sendButton);
        faceProcessor.startProcessing();

        // Waits three seconds so the image view and the content view have been laid out with real
        // sizes. The circle assumes the image view is centred vertically in the content: with
        // content 2000, an image of 1200 x 1080 and screen 1080, the start is 400, the centre is
        // (540, 400 + 408 = 808) and the radius is 216.
        simpleImageView.postDelayed(new Runnable() {
            public void run() {
                int height = simpleImageView.getHeight();
                int width = simpleImageView.getWidth();
                int content_height = findViewById(android.R.id.content).getHeight();
                faceProcessor.setContentHeight(content_height);
                faceProcessor.setContentWidth(screen_width);

                int imageViewStartHeight = (content_height - height) / 2;

                int referenceCircleX = screen_width / 2;
                int referenceCircleY = imageViewStartHeight + height * 34 / 100;

                int referenceCircleRadius = width * 20 / 100;
                faceProcessor.setReferenceCircle(referenceCircleX, referenceCircleY, referenceCircleRadius);
            }
        }, 3000);
    }
}
