/*
 * Takes a LoggingInterface in its constructor but holds no state.
 */
package com.quadator.quadator_model.websocket;

import com.quadator.quadator_model.interfaces.LoggingInterface;

public class WsSubscriptionManager {

    public WsSubscriptionManager(LoggingInterface loggingInterface) {
    }

}
