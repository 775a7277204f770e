/*
 * Adds four device headers to every request passing through: user agent, app version code,
 * platform id and device id. The values are read from DeviceDataInterface on each request, so
 * later requests pick up any change.
 */
package com.quadator.quadator_model.interceptors;

import com.quadator.quadator_model.interfaces.DeviceDataInterface;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public DeviceDataInterface deviceData;

    public HeaderInterceptor(DeviceDataInterface deviceDataInterface) {
        this.deviceData = deviceDataInterface;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        setHeaders(builder);
        return chain.proceed(builder.build());
    }

    /**
     * addHeader appends, so a header already on the request is kept and a second value is added
     * beside it.
     */
    public final void setHeaders(Request.Builder builder) {
        builder.addHeader("User-Agent", deviceData.getHttpAgent());
        builder.addHeader("X-APP-VERSION", "" + deviceData.getBuildConfigVersionCode());
        builder.addHeader("X-PLATFORM", "" + deviceData.getPlatformIdentifier());
        builder.addHeader("Device-Id", deviceData.getDeviceId());
    }
}
