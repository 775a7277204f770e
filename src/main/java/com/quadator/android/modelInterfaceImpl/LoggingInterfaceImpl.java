/*
 * Forwards model-layer logs and exceptions to Firebase Crashlytics.
 */
package com.quadator.android.modelInterfaceImpl;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quadator.quadator_model.interfaces.LoggingInterface;

public class LoggingInterfaceImpl implements LoggingInterface {
    @Override
    public void crashlyticsLog(String logString) {
        // Adds the message to the custom log attached to the next crash report.
        FirebaseCrashlytics.getInstance().log(logString);
    }

    @Override
    public void fatalError(Throwable exception) {
    }

    @Override
    public void crashlyticsException(Throwable exception) {
        // Records the throwable as a non-fatal issue; the app keeps running.
        FirebaseCrashlytics.getInstance().recordException(exception);
    }
}
