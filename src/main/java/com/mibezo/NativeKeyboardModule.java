/*
 * Bridges HeightProvider to JavaScript. ready builds a fresh provider and its listener, and
 * cleanup tears it down. Both run their work on the main looper through handler and switch the
 * window's soft input mode. The listener converts each reported pixel height to dp and emits it as
 * KEYBOARD_HEIGHT. Every path that touches heightProviderInstance runs on that handler, so
 * creation, replacement and teardown follow call order.
 */
package com.mibezo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.PixelUtil;

/**
 * Native module which reports the keyboard height to the JavaScript layer using a {@link HeightProvider}
 */
public class NativeKeyboardModule extends ReactContextBaseJavaModule {

  /**
   * Only one provider is kept; ready replaces it and cleanup sets it back to null.
   */
  public HeightProvider heightProviderInstance = null;
  public final Handler handler = new Handler(Looper.getMainLooper());

  public NativeKeyboardModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "NativeKeyboard";
  }

  /**
   * Create keyboard height provider
   */
  @ReactMethod
  public void ready() {
    final Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }

    handler.post(
      () -> {
        // With ADJUST_NOTHING the activity no longer resizes for the keyboard, and only the
        // popup's frame reacts to it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // An earlier provider is detached and dismissed first, so its listener does not keep
        // emitting beside the new one.
        if (heightProviderInstance != null) {
          heightProviderInstance.removeGlobalLayoutListener();
          heightProviderInstance.setHeightListener(null);
          dismissPopup();
        }

        heightProviderInstance = new HeightProvider(activity);

        // The listener must be set before init, which calls onGlobalLayout right after showing the
        // popup.
        initializeHeightListener();

        // Start the popup
        heightProviderInstance.init();
      }
    );
  }

  /**
   * Dismiss the popup and restore the soft input mode
   */
  @ReactMethod
  public void cleanup() {
    final Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }

    handler.post(
      () -> {
        // Restores the resizing mode that ready turned off.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (heightProviderInstance != null) {
          dismissPopup();
          heightProviderInstance.removeGlobalLayoutListener();
          heightProviderInstance.setHeightListener(null);
          heightProviderInstance = null;
        }
      }
    );
  }

  private void sendEvent(ReactApplicationContext reactContext,
                         String eventName,
                         Object params) {
    // Emitting needs a live catalyst instance; without one the event is dropped.
    if (!reactContext.hasActiveCatalystInstance()) {
      return;
    }
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, params);
  }

  /**
   * Callers check heightProviderInstance for null first; any exception from dismissing is
   * swallowed.
   */
  public void dismissPopup() {
    try {
      if (heightProviderInstance.isShowing()) {
        heightProviderInstance.dismiss();
      }
    } catch (Exception e) {
    }
  }

  public void initializeHeightListener() {
    // Add keyboard height listener, dispatch it to JAVASCRIPT layer
    heightProviderInstance.setHeightListener(
      height -> {
        ReactApplicationContext context = getReactApplicationContext();
        if (context != null) {
          // Pixels become density-independent units, e.g. 600 px at density 2 is sent as 300.
          float dHeight = PixelUtil.toDIPFromPixel(height);
          sendEvent(
            context,
            "KEYBOARD_HEIGHT",
            dHeight
          );
        }
      }
    );
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    // dismiss the popup once the react-native instance is being destroyed
    handler.post(
      () -> {
        if (heightProviderInstance != null) {
          dismissPopup();
        }
      }
    );
  }
}
