// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
    /** Constants JavaScript reads from the module; none by default. */
    public Map<String, Object> getConstants() {
        return null;
    }

    @Override
    public void initialize() {
    }

    /** Called when the instance is torn down. */
    @Override
    public void invalidate() {
        onCatalystInstanceDestroy();
    }

    public void onCatalystInstanceDestroy() {
    }
}
