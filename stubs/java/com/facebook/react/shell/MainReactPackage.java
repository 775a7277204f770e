// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
// React Native's own modules, served by name as a TurboReactPackage does; of them the app uses
// "Networking".
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainReactPackage implements ReactPackage {
    static final String[] MODULE_NAMES = {"Networking"};

    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        if ("Networking".equals(name)) return new NetworkingModule(reactContext);
        return null;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (String name : MODULE_NAMES) {
            NativeModule module = getModule(name, reactContext);
            if (module != null) modules.add(module);
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
