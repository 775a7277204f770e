/*
 * Supplies the device values that HeaderInterceptor sends as headers on each request.
 */
package com.quadator.quadator_model.interfaces;

public interface DeviceDataInterface {
    String getHttpAgent();

    int getBuildConfigVersionCode();

    int getPlatformIdentifier();

    String getDeviceId();
}
