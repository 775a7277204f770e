/*
 * Builds React Native's Networking module around an OkHttp client with two extra interceptors
 * taken from a Dagger component. Each call makes a new component and a new client.
 * ClxNetworkingModuleUtils hands its calls here, so both React instances get the same setup.
 */
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quadator.android.modelInterfaceImpl.ActionHandlingInterfaceImpl;
import com.quadator.android.modelInterfaceImpl.BuildUtilsImpl;
import com.quadator.android.modelInterfaceImpl.ConstantsInterfaceImpl;
import com.quadator.android.modelInterfaceImpl.DaggerReactNativeOkHttpComponent;
import com.quadator.android.modelInterfaceImpl.DeviceDataInterfaceImpl;
import com.quadator.android.modelInterfaceImpl.LoggingInterfaceImpl;
import com.quadator.android.modelInterfaceImpl.ReactNativeOkHttpComponent;
import com.quadator.quadator_model.daggermodules.AllUtilsModule;

/**
 * React's Networking module with the app's device headers and OAuth token (refreshed on a 401) on
 * every request JavaScript makes.
 */
public class NetworkingModuleUtils {
    public static NetworkingModule createNetworkingModuleWithCustomClient(ReactApplicationContext context) {
        // The component is built from an AllUtilsModule given fresh instances of the app's
        // interface implementations, the same ones MyApplication passes to the model manager.
        ReactNativeOkHttpComponent component = DaggerReactNativeOkHttpComponent.builder()
                .allUtilsModule(new AllUtilsModule(new BuildUtilsImpl(), new LoggingInterfaceImpl(), new ConstantsInterfaceImpl(),
                        new DeviceDataInterfaceImpl(), new ActionHandlingInterfaceImpl()))
                .build();
        // Starts from React Native's default client builder; the header interceptor is added
        // first, so it sees each request before the OAuth one does.
        return new NetworkingModule(context, null, OkHttpClientProvider.createClientBuilder()
                .addInterceptor(component.getHeaderInterceptor())
                .addInterceptor(component.getOauthInterceptor())
                .build());
    }
}
