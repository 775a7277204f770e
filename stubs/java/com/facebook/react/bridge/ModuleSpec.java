// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
package com.facebook.react.bridge;

import javax.inject.Provider;

/** A module's name and how to make it. */
public class ModuleSpec {
    private final Class<? extends NativeModule> type;
    private final Provider<? extends NativeModule> provider;
    private final String name;

    private ModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider, String name) {
        this.type = type;
        this.provider = provider;
        this.name = name;
    }

    public static ModuleSpec nativeModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
        com.facebook.react.module.annotations.ReactModule annotation =
                type.getAnnotation(com.facebook.react.module.annotations.ReactModule.class);
        return new ModuleSpec(type, provider, annotation != null ? annotation.name() : null);
    }

    public String getName() {
        return name;
    }

    public Class<? extends NativeModule> getType() {
        return type;
    }

    public Provider<? extends NativeModule> getProvider() {
        return provider;
    }
}
