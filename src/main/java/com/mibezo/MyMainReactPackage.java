/*
 * Swaps the core "Networking" native module for the one built by
 * ClxNetworkingModuleUtils.createNetworkingModuleWithCustomClient, and every other module name
 * falls through to MainReactPackage. Two private helpers do the same swap on a list of ModuleSpec
 * entries.
 */
package com.mibezo;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.ClxNetworkingModuleUtils;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public class MyMainReactPackage extends MainReactPackage {

    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Each request for this name builds a new module instance.
        if (name.equals("Networking")) {
            return ClxNetworkingModuleUtils.createNetworkingModuleWithCustomClient(reactContext);
        }
        return super.getModule(name, reactContext);
    }

    private ModuleSpec getCustomNetworkingModule(@NonNull ReactApplicationContext context) {
        // The provider defers building the module until get() is called, and each call builds a
        // new one.
        return ModuleSpec.nativeModuleSpec(NetworkingModule.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return ClxNetworkingModuleUtils.createNetworkingModuleWithCustomClient(context);
            }
        });
    }

    private List<ModuleSpec> adjustModules(@NonNull ReactApplicationContext context, List<ModuleSpec> moduleSpec) {

        // Works on a copy, so the caller's list is left unchanged.
        List<ModuleSpec> newCoreModules = new ArrayList<>(moduleSpec);
        for (int i = 0; i < newCoreModules.size(); i++) {
            ModuleSpec module = newCoreModules.get(i);

            if (module == null) {
                continue;
            }

            if (module.getName() == null) {
                continue;
            }

            // Only the first entry named "Networking" is replaced; later duplicates stay as they
            // were.
            if (module.getName().equals("Networking")) {
                ModuleSpec newModule = getCustomNetworkingModule(context);
                newCoreModules.set(i, newModule);
                break;
            }
        }
        return newCoreModules;
    }
}
