/*
 * Dagger module that builds a Retrofit from the injected builder and creates UserApi on it; base
 * url and interceptors come from that builder.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.apiInterface.UserApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class EducatorApiModule {
    @Provides
    public Retrofit getEducatorRetrofit(Retrofit.Builder builder) {
        return builder.build();
    }

    @Provides
    public UserApi getApiService(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }
}
