/*
 * Assembles the HTTP stack in layers. Interceptors are built first and combined into an
 * OkHttpClient. That client, two converter factories, an RxJava2 call adapter and a base URL are
 * then set on a Retrofit.Builder, which is returned unbuilt, so the caller must still call
 * build(). The base URL and the logging level each depend on a BuildUtilsInterface flag read at
 * the moment the method runs.
 */
package com.quadator.quadator_model.daggermodules;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.quadator.quadator_model.interceptors.HeaderInterceptor;
import com.quadator.quadator_model.interceptors.OauthInterceptor;
import com.quadator.quadator_model.interfaces.BuildUtilsInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitBuilderModule {
    public Retrofit.Builder getRetrofitBuilder(OkHttpClient client, BuildUtilsInterface buildUtils, ConstantsInterface constant, ScalarsConverterFactory scalarsConverterFactory, GsonConverterFactory gsonConverterFactory){
        final Retrofit.Builder builder = new Retrofit.Builder();

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit tries converter factories in the order they were added. String and primitive
        // bodies therefore go to the scalars converter, and the Gson converter, which accepts any
        // type, handles the rest. Adding Gson first would make it take String bodies too.
        builder.addConverterFactory(scalarsConverterFactory);
        // The URL is chosen when this method runs, so a builder already returned keeps the URL
        // that was current when it was made.
        builder.baseUrl(buildUtils.useProductionServer() ? constant.getProductionServerUrl() : constant.getDevServerUrl());
        builder.client(client);
        builder.addConverterFactory(gsonConverterFactory);
        return builder;
    }
    /**
     * Sets up the builder exactly as getRetrofitBuilder does. Any difference in behavior comes
     * only from the client and converter factories passed in.
     */
    public Retrofit.Builder getRetrofitBuilderWithExclusionStrategy(OkHttpClient client, BuildUtilsInterface buildUtils, ConstantsInterface constant, ScalarsConverterFactory scalarsConverterFactory, GsonConverterFactory gsonConverterFactory){
        final Retrofit.Builder builder = new Retrofit.Builder();

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(scalarsConverterFactory);
        builder.baseUrl(buildUtils.useProductionServer() ? constant.getProductionServerUrl() : constant.getDevServerUrl());
        builder.client(client);
        builder.addConverterFactory(gsonConverterFactory);
        return builder;
    }
    /**
     * Configures the builder the same way again. Which interceptors run depends entirely on the
     * OkHttpClient passed in, for example one from getOkHttpClientWithoutInterceptor.
     */
    public Retrofit.Builder getRetrofitBuilderWithoutInterceptor(OkHttpClient client, BuildUtilsInterface buildUtils, ConstantsInterface constant, ScalarsConverterFactory scalarsConverterFactory, GsonConverterFactory gsonConverterFactory){
        final Retrofit.Builder builder = new Retrofit.Builder();

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(scalarsConverterFactory);
        builder.baseUrl(buildUtils.useProductionServer() ? constant.getProductionServerUrl() : constant.getDevServerUrl());
        builder.client(client);
        builder.addConverterFactory(gsonConverterFactory);
        return builder;
    }

    public OkHttpClient getOkHttpClient(HeaderInterceptor headInterceptor, OauthInterceptor oauthInterceptor, HttpLoggingInterceptor logInterceptor){
        // Application interceptors run in the order added, once per call, so headInterceptor
        // handles the request before oauthInterceptor sees it. The Stetho and logging network
        // interceptors run for each network request and see what is actually sent.
        return new OkHttpClient.Builder()
                .addInterceptor(headInterceptor)
                .addInterceptor(oauthInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .addNetworkInterceptor(logInterceptor)
                .build();
    }

    public OkHttpClient getOkHttpClientWithoutInterceptor(HeaderInterceptor headInterceptor, HttpLoggingInterceptor logInterceptor){
        // Builds the same chain as getOkHttpClient but without the OauthInterceptor.
        return new OkHttpClient.Builder()
                .addInterceptor(headInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .addNetworkInterceptor(logInterceptor)
                .build();
    }



    public HeaderInterceptor getHeadInterceptor(DeviceDataInterface deviceData){
        return new HeaderInterceptor(deviceData);
    }

    public OauthInterceptor getOauthInterceptor(LoggingInterface loggingInterface){
        return new OauthInterceptor(loggingInterface);
    }

    public HttpLoggingInterceptor getHttpLoggingInterceptor(BuildUtilsInterface buildUtils, HttpLoggingInterceptor.Logger logger){
        // BODY logs the headers and full bodies of each request and response, and NONE logs
        // nothing, so useHttpLogging() alone switches traffic logging.
        return new HttpLoggingInterceptor(logger).setLevel(buildUtils.useHttpLogging() ?
                HttpLoggingInterceptor.Level.BODY :
                HttpLoggingInterceptor.Level.NONE);
    }

    public HttpLoggingInterceptor.Logger getHttpLogger(){
        return HttpLoggingInterceptor.Logger.DEFAULT;
    }
}
