/*
 * Forces the current activity into portrait and later restores the orientation saved just before
 * that, and sets or clears FLAG_SECURE on its window, all for calls from the JavaScript side.
 * Every method first resolves the activity through getActivity and does nothing when it is
 * missing, finishing or destroyed. The orientation pair shares currentOrientation, so
 * changeOrientationToPortrait must run before resetOrientation for the restore to bring back a
 * real earlier value.
 */
package com.mibezo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class ActivityModule extends ReactContextBaseJavaModule {

  /**
   * Orientation saved by changeOrientationToPortrait; until that first runs, resetOrientation
   * applies this initial 0.
   */
  public int currentOrientation = 0;

  public ActivityModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  private Activity getActivity() {
    Activity activity = getReactApplicationContext().getCurrentActivity();
    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      return activity;
    }
    return null;
  }

  @ReactMethod
  public void changeOrientationToPortrait() {
    try {
      Activity activity = getActivity();
      if (activity != null) {
        // Saved before forcing portrait, so a second call while already portrait saves portrait
        // and a later reset keeps portrait.
        currentOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    } catch (Exception ignored) {
    }
  }

  @ReactMethod
  public void resetOrientation() {
    try {
      Activity activity = getActivity();
      if (activity != null) {
        activity.setRequestedOrientation(currentOrientation);
      }
    } catch (Exception ignored) {
    }
  }

  @ReactMethod
  public void sendEsAnalytics(ReadableMap payload) {
    // No-op on Android
  }

  @ReactMethod
  public void activateKeepScreenOn() {
    // No-op on Android
  }

  @ReactMethod
  public void deactivateKeepScreenOn() {
    // No-op on Android
  }

  @ReactMethod
  public void disableScreenRecording() {
    Activity activity = getActivity();
    if (activity != null) {
      // Window flags are changed on the activity's UI thread rather than on the thread that
      // invoked the bridge method.
      activity.runOnUiThread(
        () -> {
          activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
      );
    }
  }

  @ReactMethod
  public void enableScreenRecording() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(
        () -> {
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
      );
    }
  }

  @NonNull
  @Override
  public String getName() {
    // JavaScript looks the module up under this name.
    return "Activity";
  }
}
