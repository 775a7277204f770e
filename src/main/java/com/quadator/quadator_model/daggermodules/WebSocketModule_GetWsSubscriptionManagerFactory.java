/*
 * Provides a WsSubscriptionManager from the web socket module. On each get it fetches a
 * LoggingInterface from its provider and passes it to getWsSubscriptionManager. No manager is kept
 * here, so each get call returns whatever the module produces at that moment.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.websocket.WsSubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebSocketModule_GetWsSubscriptionManagerFactory implements Factory<WsSubscriptionManager> {
  public final WebSocketModule module;

  /**
   * Read only when get runs, so the logging dependency is requested per call rather than at
   * construction.
   */
  public final Provider<LoggingInterface> loggingInterfaceProvider;

  public WebSocketModule_GetWsSubscriptionManagerFactory(WebSocketModule module,
      Provider<LoggingInterface> loggingInterfaceProvider) {
    this.module = module;
    this.loggingInterfaceProvider = loggingInterfaceProvider;
  }

  @Override
  public WsSubscriptionManager get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.getWsSubscriptionManager(loggingInterfaceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WsSubscriptionManager> create(WebSocketModule module,
      Provider<LoggingInterface> loggingInterfaceProvider) {
    return new WebSocketModule_GetWsSubscriptionManagerFactory(module, loggingInterfaceProvider);
  }
}
