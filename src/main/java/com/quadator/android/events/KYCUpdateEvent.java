/*
 * Empty event type; it carries no data, only its type.
 */
package com.quadator.android.events;

public class KYCUpdateEvent {
}
