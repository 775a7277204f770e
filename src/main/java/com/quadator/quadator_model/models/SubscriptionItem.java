/*
 * Holds one subscription option's uid, duration, price and a TopologyNode.
 */
package com.quadator.quadator_model.models;

public class SubscriptionItem {

    public String uid;

    public String duration;

    public String price;
    public TopologyNode value;

}
