/*
 * Declares Retrofit endpoints that return RxJava Observables for posts, public profiles, blocked
 * users, unblocking, platform constants and device registration. Retrofit builds the
 * implementation from these annotations, filling path segments, query parameters and bodies from
 * the arguments.
 */
package com.quadator.quadator_model.apiInterface;

import com.google.gson.JsonObject;
import com.quadator.quadator_model.models.BlockUnblockUserRequest;
import com.quadator.quadator_model.models.BlockedUser;
import com.quadator.quadator_model.models.Device;
import com.quadator.quadator_model.models.HttpCommonResponse;
import com.quadator.quadator_model.models.IntercomDigestModel;
import com.quadator.quadator_model.models.Paginated;
import com.quadator.quadator_model.models.PostItemValue;
import com.quadator.quadator_model.models.PublicUser;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {

    @GET("/v1/post/{id}/")
    Observable<PostItemValue> fetchPost(@Path("id") String postId);

    @GET("/v1/user/{username}/")
    Observable<PublicUser> fetchUserDetailsByUsername(@Path("username") String username);

    @GET("/v1/user/me/intercom_token/")
    Observable<IntercomDigestModel> fetchInterComDetail();

    /**
     * Offset-based paging: limit is the page size and offset the number of items skipped, so limit
     * 20 with offset 40 asks for items 41 to 60.
     */
    @GET("/v1/user/me/blocked/")
    Observable<Paginated<BlockedUser>> blockedUsers(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * The request object is serialized into the request body by the Retrofit converter rather than
     * sent as query parameters.
     */
    @POST("/v1/user/me/unblock/")
    Observable<HttpCommonResponse> unblockUser(@Body BlockUnblockUserRequest blockUnblockUserRequest);

    /**
     * Constants come back as a raw JsonObject rather than a typed model, so callers read values by
     * key.
     */
    @GET("/v1/constants/")
    Observable<JsonObject> fetchConstants(@Query("platform") int platform);

    @POST("/v1/user/device/")
    Observable<Device> registerDevice(@Body Device device);

}
