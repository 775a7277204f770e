/*
 * Supplies the open house React instance with three native modules and one view manager;
 * MyApplication lists it only among that instance's packages.
 */
package com.mibezo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mibezo.screenshot_detector.ScreenshotDetectorModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The open house instance's own modules ("Activity", "NativeKeyboard", "ScreenshotDetector") and
 * the "UAGifView" view manager.
 */
public class ClxReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Makes fresh module instances on every call, each bound to the given context;
        // Arrays.asList gives a fixed-size list.
        return Arrays.asList(new ActivityModule(reactContext), new NativeKeyboardModule(reactContext),
                new ScreenshotDetectorModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new UAGifViewManager());
    }
}
