/*
 * Extends the standard React Native package so that the "Networking" module is built by
 * NetworkingModuleUtils with a custom client, while every other module name is handled by
 * MainReactPackage as usual.
 */
package com.quadator.android.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.NetworkingModuleUtils;
import com.facebook.react.shell.MainReactPackage;

public class MyMainReactPackage extends MainReactPackage {
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        switch (name) {
            case "Networking":
                return NetworkingModuleUtils.createNetworkingModuleWithCustomClient(reactContext);
            default:
                return super.getModule(name, reactContext);
        }
    }

}
