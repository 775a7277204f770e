// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
// The instance manager builds one ReactApplicationContext holding the native modules and view
// managers of its packages, tracks the host activity's lifecycle and hands back presses, activity
// results and new intents on. No JavaScript runs, so a back press goes straight to the host's
// default handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    final Application application;
    final List<ReactPackage> packages;
    LifecycleState lifecycleState;
    ReactApplicationContext currentReactContext;
    final List<ViewManager> viewManagers = new ArrayList<>();
    Activity currentActivity;
    DefaultHardwareBackBtnHandler defaultBackButtonImpl;
    boolean hasStartedCreatingInitialContext;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        packages = new ArrayList<>(builder.packages);
        lifecycleState = builder.initialLifecycleState;
        currentActivity = builder.currentActivity;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public boolean hasStartedCreatingInitialContext() {
        return hasStartedCreatingInitialContext;
    }

    /** Builds the context with every package's modules and view managers (here, at once). */
    public void createReactContextInBackground() {
        hasStartedCreatingInitialContext = true;
        ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.initializeWithInstance(modules);
        currentReactContext = context;
        if (currentActivity != null && lifecycleState == LifecycleState.RESUMED) {
            context.onHostResume(currentActivity);
        }
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /** The view manager registered under a JavaScript name, or null. */
    public ViewManager getViewManager(String name) {
        for (ViewManager manager : viewManagers) if (manager.getName().equals(name)) return manager;
        return null;
    }

    void attachRootView(ReactRootView rootView) {
        if (!hasStartedCreatingInitialContext) createReactContextInBackground();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        onHostResume(activity);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
        if (currentReactContext != null) currentReactContext.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity != currentActivity) return;
        lifecycleState = LifecycleState.BEFORE_CREATE;
        if (currentReactContext != null) currentReactContext.onHostDestroy();
        currentActivity = null;
    }

    /** No JavaScript handler exists, so the host's default back behaviour runs. */
    public void onBackPressed() {
        if (defaultBackButtonImpl != null) defaultBackButtonImpl.invokeDefaultOnBackPressed();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentReactContext != null) currentReactContext.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (currentReactContext != null) currentReactContext.onNewIntent(currentActivity, intent);
    }

    /** Developer support (the dev menu) is not part of a release build. */
    public void showDevOptionsDialog() {
    }

    public void destroy() {
        if (currentReactContext != null) currentReactContext.destroy();
        currentReactContext = null;
        hasStartedCreatingInitialContext = false;
        viewManagers.clear();
    }
}
