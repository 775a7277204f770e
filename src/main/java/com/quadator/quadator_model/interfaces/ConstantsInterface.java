/*
 * Supplies the client credentials and the base and server URLs for production and dev.
 * OauthInterceptor matches request URLs against the two server URLs.
 */
package com.quadator.quadator_model.interfaces;

public interface ConstantsInterface {
    String getClientId();

    String getClientSecret();

    String getProductionBaseUrl();

    String getProductionServerUrl();

    String getDevServerBaseUrl();

    String getDevServerUrl();
}
