// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
package com.facebook.react.bridge;

/** An interface implemented in JavaScript; calls on it go to the JavaScript side. */
public interface JavaScriptModule {
}
