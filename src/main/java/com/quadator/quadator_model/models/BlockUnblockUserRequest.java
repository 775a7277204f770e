/*
 * Wraps one username, set at construction, as a single-field payload.
 */
package com.quadator.quadator_model.models;

public class BlockUnblockUserRequest {
    public String username;

    public BlockUnblockUserRequest(String username) {
        this.username = username;
    }
}
