/*
 * Declares one form-encoded POST that exchanges a refresh token and client credentials for an
 * AccessToken; each argument becomes a named form field in the body.
 */
package com.quadator.quadator_model.apiInterface;

import com.quadator.quadator_model.models.AccessToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {

    @FormUrlEncoded
    @POST("/v1/oauth2/token/")
    Call<AccessToken> fetchToken(
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refresh_token,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret
    );
}
