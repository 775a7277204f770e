/*
 * Keeps one process-wide QuadatorModelManager in a static field and fills its service fields by
 * building a component from the caller's application and utility objects. init creates the
 * instance only the first time, but runs inject on every call, so each call builds a fresh
 * component and replaces the application and all injected fields. The getters return those fields
 * as they stand and are null until init has run. getBaseWebUrl picks between two constant URLs
 * using a build-utils flag.
 */
package com.quadator.quadator_model;

import android.app.Application;
import android.content.Context;

import com.quadator.quadator_model.apiInterface.ApiServiceInterface;
import com.quadator.quadator_model.apiInterface.UserApi;
import com.quadator.quadator_model.daggermodules.AllUtilsModule;
import com.quadator.quadator_model.daggermodules.ContextModule;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.interfaces.AuthMigrationInterface;
import com.quadator.quadator_model.interfaces.BuildUtilsInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.websocket.WsSubscriptionManager;

public class QuadatorModelManager {

    public QuadatorModelComponent component;
    /**
     * Set only by init; getInstance returns it unchanged, so it is null before the first init.
     */
    public static QuadatorModelManager instance;

    public ApiServiceInterface authenticatedApiService;
    public UserApi userApiService;
    public BuildUtilsInterface mBuildUtils;
    public ConstantsInterface mConstants;
    public AuthInterface authInterface;
    public AuthMigrationInterface authMigrationInterface;
    public WsSubscriptionManager wsSubscriptionManager;

    /**
     * Assigned in inject before the component is built and returned by getApplicationContext.
     */
    public Application application;

    /**
     * @param application : Application App
     * @param bui         Build Utils Interface to support Builds
     * @param li          LoggingInterface to support logs
     * @param ci          ConstantsInterface of static data
     * @param ddi         DeviceDataInterface for device data
     * @param ahi         Action handler interface
     */
    public static void init(Application application, BuildUtilsInterface bui, LoggingInterface li, ConstantsInterface ci, DeviceDataInterface ddi, ActionHandlingInterface ahi) {
        if (instance == null) {
            instance = new QuadatorModelManager();
        }
        // Runs on every init call, not only the first, so a later call rebuilds the whole graph
        // with the new arguments and overwrites the earlier fields.
        instance.inject(application, bui, li, ci, ddi, ahi);
    }

    public static QuadatorModelManager getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return application;
    }

    public void inject(Application application, BuildUtilsInterface bui, LoggingInterface li, ConstantsInterface ci, DeviceDataInterface ddi, ActionHandlingInterface ahi) {

        this.application = application;
        // Only the context and utils modules are set here, the two that build() refuses to
        // default; the other nine come from their no-arg constructors.
        DaggerQuadatorModelComponent.Builder builder = DaggerQuadatorModelComponent.builder();
        builder.contextModule(new ContextModule(application));
        builder.allUtilsModule(new AllUtilsModule(bui, li, ci, ddi, ahi));

        component = builder.build();
        // Writes the seven injected fields; until this returns, getApiService, fetchUserApi and
        // the other getters return null.
        component.inject(this);
    }

    /**
     * @return RetrofitService
     */
    public ApiServiceInterface getApiService() {
        return authenticatedApiService;
    }

    /**
     *
     * @return User Service
     */
    public UserApi fetchUserApi(){
        return userApiService;
    }

    /**
     * @return ConstantsInterface
     */
    public ConstantsInterface getConstants() {
        return mConstants;
    }

    /**
     * @return AuthInterface
     */
    public AuthInterface getAuthInterface() {

        return authInterface;
    }

    public AuthMigrationInterface getAuthMigrationInterface() {

        return authMigrationInterface;
    }


    public String getBaseWebUrl() {
        // A true useProductionServer() picks the production URL, false the dev server URL; called
        // before init it throws NullPointerException because mBuildUtils is still null.
        return mBuildUtils.useProductionServer() ? mConstants.getProductionBaseUrl() : mConstants.getDevServerBaseUrl();
    }
}
