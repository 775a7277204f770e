/*
 * Registers the app's three native modules, Auth, Activity and ImagePicker, with React Native, and
 * supplies no view managers. The activity given to the constructor is stored and passed to
 * ActivityModule, which uses it for navigation, dialogs and sharing. Each call to
 * createNativeModules builds a fresh set of modules for the given context.
 */
package com.quadator.android.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.quadator.android.core.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreakReminderReactPackage implements ReactPackage {

    public BaseActivity mActivity;
    public StreakReminderReactPackage(BaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AuthModule(reactContext));
        modules.add(new ActivityModule(reactContext,mActivity));
        modules.add(new ImagePicker(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
