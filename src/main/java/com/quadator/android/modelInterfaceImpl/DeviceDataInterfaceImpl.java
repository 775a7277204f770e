/*
 * Reports device and build details to the model layer: a device id from DeviceIdFactory, the
 * system http.agent property, the app version code and a fixed platform identifier.
 */
package com.quadator.android.modelInterfaceImpl;

import com.quadator.android.core.MyApplication;
import com.quadator.android.util.DeviceIdFactory;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;

public class DeviceDataInterfaceImpl implements DeviceDataInterface {
    @Override
    public String getDeviceId() {
        return DeviceIdFactory.getInstance(MyApplication.instance()).getDeviceId();
    }

    @Override
    public String getHttpAgent() {
        // System.getProperty returns null when the property is unset.
        return System.getProperty("http.agent");
    }

    @Override
    public int getBuildConfigVersionCode() {
        return MyApplication.VERSION_CODE;
    }

    @Override
    public int getPlatformIdentifier() {
        return 1;
    }

}
