// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
package com.facebook.react.bridge;

import javax.inject.Provider;

/** A module spec; only its name, from the module class's @ReactModule, is read. */
public class ModuleSpec {
    private final String name;

    private ModuleSpec(String name) {
        this.name = name;
    }

    public static ModuleSpec nativeModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
        com.facebook.react.module.annotations.ReactModule annotation =
                type.getAnnotation(com.facebook.react.module.annotations.ReactModule.class);
        return new ModuleSpec(annotation != null ? annotation.name() : null);
    }

    public String getName() {
        return name;
    }
}
