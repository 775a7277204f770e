package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The open house instance's Networking module: the same client as the main instance's.
 */
public class ClxNetworkingModuleUtils {
    public static NetworkingModule createNetworkingModuleWithCustomClient(ReactApplicationContext context) {
        return NetworkingModuleUtils.createNetworkingModuleWithCustomClient(context);
    }
}
