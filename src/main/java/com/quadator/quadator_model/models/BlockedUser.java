/*
 * One entry holding a PublicUser under the field named block.
 */
package com.quadator.quadator_model.models;

public class BlockedUser {
    public PublicUser block;
}
