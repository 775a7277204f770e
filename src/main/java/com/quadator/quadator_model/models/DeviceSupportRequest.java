/*
 * Carries a platform id and version code. get builds one with both set, since the default
 * constructor leaves them 0.
 */
package com.quadator.quadator_model.models;

public class DeviceSupportRequest {

  public int platform;
  public int version;


  public static DeviceSupportRequest get(int platformId, int version) {
    DeviceSupportRequest request = new DeviceSupportRequest();
    request.platform = platformId;
    request.version = version;
    return request;
  }

  public int getVersion() {
    return version;
  }
}
