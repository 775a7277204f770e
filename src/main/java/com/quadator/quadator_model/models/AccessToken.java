package com.quadator.quadator_model.models;

/**
 * OAuth token pair as the token endpoint returns it; expires_in is in seconds.
 */
public class AccessToken {
    public String access_token;
    public long expires_in;
    public String refresh_token;

    public AccessToken() {
    }

    public AccessToken(String access_token, int expires_in, String refresh_token) {
        this.access_token = access_token;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
    }
}
