/*
 * Declares Retrofit endpoints for the current user's profile, offered both as a plain Call and as
 * an RxJava Single, and for open-house info keyed by a uid path segment.
 */
package com.quadator.quadator_model.apiInterface;

import com.quadator.quadator_model.models.OHInfoResponse;
import com.quadator.quadator_model.models.PrivateUser;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiServiceInterface {

    @GET("/v1/user/me/")
    Call<PrivateUser> me();

    @GET("/v1/user/me/")
    Single<PrivateUser> meRx();

    @GET("/api/v1/open_house/actions/{uid}/info/")
    Single<OHInfoResponse> fetchOpenHouseInfo(@Path("uid") String uid);

}
