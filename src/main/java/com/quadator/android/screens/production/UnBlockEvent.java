/*
 * Carries one int position, given at construction, as an event object.
 */
package com.quadator.android.screens.production;

public class UnBlockEvent {
    public int pos;

    public UnBlockEvent(int pos) {
        this.pos = pos;
    }

}
