package com.quadator.quadator_model.interfaces;

/**
 * App-side actions the model layer asks for: a signed-out refresh, the launch screen, and a
 * notice that the server cannot be reached.
 */
public interface ActionHandlingInterface {
    void sendServerNotAvailableBroadcast();

    void logout();

    void goToLaunchActivity();
}
