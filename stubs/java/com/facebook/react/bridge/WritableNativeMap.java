// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
