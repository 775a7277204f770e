/*
 * Receives log messages and throwables; OauthInterceptor sends it a message when a refresh leaves
 * the token unchanged.
 */
package com.quadator.quadator_model.interfaces;

public interface LoggingInterface {
    void crashlyticsLog(String message);

    void crashlyticsException(Throwable throwable);

    void fatalError(Throwable throwable);
}
