package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.apiInterface.AuthApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * The token endpoint goes through the builder without OauthInterceptor, so a refresh never
 * triggers another refresh.
 */
@Module
public class AuthApiModule {
    @Provides
    public Retrofit getRetrofit(Retrofit.Builder builder) {
        return builder.build();
    }

    @Provides
    public AuthApi getApiService(Retrofit retrofit) {
        return retrofit.create(AuthApi.class);
    }
}
