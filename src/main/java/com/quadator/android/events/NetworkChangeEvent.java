/*
 * Event carrying the connectivity state passed to its constructor.
 */
package com.quadator.android.events;

public class NetworkChangeEvent {
    public boolean isOnline = false;

    public NetworkChangeEvent(boolean status) {
        isOnline = status;
    }
}
