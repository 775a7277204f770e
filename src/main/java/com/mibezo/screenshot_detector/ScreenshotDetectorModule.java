/*
 * Watches the Screenshots folder under public Pictures storage and emits a SCREENSHOT device event
 * to JavaScript when a file is created there. JavaScript calls ready to start watching and cleanup
 * to stop. Both post their work to the main looper, where the fileObserver field is checked and
 * replaced.
 */
package com.mibezo.screenshot_detector;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;

public class ScreenshotDetectorModule extends ReactContextBaseJavaModule {
  public FileObserver fileObserver = null;
  public final Handler handler = new Handler(Looper.getMainLooper());

  public ScreenshotDetectorModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Builds and starts an observer only when none exists, so repeated ready calls do not add
   * watchers. Only CREATE events for files directly inside Screenshots are watched.
   */
  public void setupFileObserver() {
    if (fileObserver == null) {
      File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
      File f = new File(directory, "Screenshots");
      fileObserver = new FileObserver(f.getPath(), FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String file) {
          if (event == FileObserver.CREATE) {
            ScreenshotDetectorModule.this.sendEvent();
          }
        }
      };
      fileObserver.startWatching();
    }
  }

  @ReactMethod
  public void ready() {
    // Setup runs on the same main thread that cleanup uses, so the two never interleave on
    // fileObserver.
    handler.post(() -> {
      ContextWrapper context = this.getReactApplicationContext();
      if (context != null) {
        // Without permission to read external storage nothing is watched, and no error is reported
        // to JavaScript.
        if(context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
          try {
            this.setupFileObserver();
          } catch (Exception e) {
            // A failure while creating or starting the observer leaves the field null, so a later
            // ready call can try again.
            fileObserver = null;
          }
        }
      }
    });
  }

  @ReactMethod
  public void cleanup() {
    handler.post(() -> {
      if (fileObserver != null) {
        fileObserver.stopWatching();
        this.fileObserver = null;
      }
    });
  }
  private void sendEvent() {
    ReactContext context = this.getReactApplicationContext();
    // Events are dropped when no React instance is active, for example after teardown while the
    // observer can still fire.
    if (context != null && context.hasActiveCatalystInstance()) {
      context
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit("SCREENSHOT", true);
    }
  }



  @Override
  public String getName() {
    return "ScreenshotDetector";
  }

}
