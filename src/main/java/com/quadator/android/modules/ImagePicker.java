/*
 * Lets JS open ProfilePhotoActivity and receive the captured image path through a callback.
 * captureCoursePhoto stores the callback and starts the activity for result with request code 66.
 * onActivityResult, registered as a listener in the constructor, matches that code and on
 * RESULT_OK invokes the stored callback with the "path" extra, then clears it. Only one pending
 * callback is held, so a second call replaces the first.
 */
package com.quadator.android.modules;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.quadator.android.screens.production.ProfilePhotoActivity;

public class ImagePicker extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final int REQUEST_CAPTURE_COURSE_PHOTO = 66;
    public final ReactApplicationContext reactContext;
    public Callback profilePhotoCaptureCallback;

    public ImagePicker(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "ImagePicker";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE_COURSE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                String imgMsg = data.getStringExtra("path");
                // A cancelled or failed result leaves the callback stored and never invoked.
                profilePhotoCaptureCallback.invoke(imgMsg);
                profilePhotoCaptureCallback = null;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @ReactMethod
    public void captureCoursePhoto( Callback callback) {
        Activity currentActivity = getCurrentActivity();
        profilePhotoCaptureCallback = callback;
        Intent profilePhotoActivityIntent = new Intent(currentActivity, ProfilePhotoActivity.class);
        currentActivity.startActivityForResult(profilePhotoActivityIntent, REQUEST_CAPTURE_COURSE_PHOTO);
    }
}
