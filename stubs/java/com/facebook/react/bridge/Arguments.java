// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
