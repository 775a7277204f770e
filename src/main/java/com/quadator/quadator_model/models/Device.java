/*
 * Holds a device's id, token, version string and platform id, all set by the one constructor.
 * platform is a boxed Integer, so it can be null.
 */
package com.quadator.quadator_model.models;

public class Device {

    public String device_id;
    public String token;
    public String version;
    public Integer platform;

    public Device(String deviceId, String token, String version, Integer platformId) {
        this.device_id = deviceId;
        this.token = token;
        this.version = version;
        this.platform = platformId;
    }
}
