/*
 * Holds five utility implementations supplied by the app and exposes each one as a Dagger binding.
 * Injected classes therefore receive exactly the instances passed to the constructor.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.BuildUtilsInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;

import dagger.Module;
import dagger.Provides;

@Module
public class AllUtilsModule
{

    /**
     * These fields are public and non-final, and each provider method reads its field at call
     * time, so reassigning a field changes what later lookups return.
     */
    public BuildUtilsInterface mBuildUtils;
    public LoggingInterface mLogger;
    public ConstantsInterface mConstants;
    public DeviceDataInterface mDeviceData;
    public ActionHandlingInterface mActionHandler;

    public AllUtilsModule(BuildUtilsInterface mBuildUtils, LoggingInterface mLogger, ConstantsInterface mConstants, DeviceDataInterface mDeviceData, ActionHandlingInterface mActionHandler)
    {
        this.mBuildUtils = mBuildUtils;
        this.mLogger = mLogger;
        this.mConstants = mConstants;
        this.mDeviceData = mDeviceData;
        this.mActionHandler = mActionHandler;
    }

    /**
     * Returns the same object on every call; a null stored here is only detected when a consumer
     * requests it and the factory's null check throws.
     */
    @Provides
    public BuildUtilsInterface getmBuildUtils() {
        return mBuildUtils;
    }

    @Provides
    public LoggingInterface getmLogger() {
        return mLogger;
    }

    @Provides
    public ConstantsInterface getmConstants() {
        return mConstants;
    }

    @Provides
    public DeviceDataInterface getmDeviceData() {
        return mDeviceData;
    }

    @Provides
    public ActionHandlingInterface getmActionHandler() {
        return mActionHandler;
    }
}
