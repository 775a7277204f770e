/*
 * Dagger module providing a new WsSubscriptionManager with the injected LoggingInterface on every
 * request, since the binding is unscoped.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.websocket.WsSubscriptionManager;

import dagger.Module;
import dagger.Provides;

@Module
public class WebSocketModule {
    @Provides
    public WsSubscriptionManager getWsSubscriptionManager(LoggingInterface loggingInterface) {
        return new WsSubscriptionManager(loggingInterface);
    }
}
