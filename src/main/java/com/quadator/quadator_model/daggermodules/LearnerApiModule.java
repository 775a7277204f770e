/*
 * Wires the learner network stack: a regular and a persistent disk cache, plus a main-thread
 * executor, feed an OfflineExecutorCallAdapterFactory. That factory is added to a Retrofit builder
 * to build the learner Retrofit. Qualifier names keep these bindings apart from others of the same
 * type.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import com.quadator.quadator_model.apiInterface.ApiServiceInterface;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.offline.OfflineExecutorCallAdapterFactory;
import com.quadator.quadator_model.offline.SimpleDiskCache;
import com.quadator.quadator_model.utils.DirectoryUtil;
import com.quadator.quadator_model.utils.MainThreadExecutor;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module
public class LearnerApiModule
{
    /**
     * Takes the unqualified Retrofit binding, not the one named "learner" below.
     */
    @Provides
    public ApiServiceInterface getApiService(Retrofit retrofit) {
        return retrofit.create(ApiServiceInterface.class);
    }

    @Named("learner")
    @Provides
    public Retrofit getLearnerRetrofit(Retrofit.Builder builder, @Named("learner") OfflineExecutorCallAdapterFactory offlineExecutorCallAdapterFactory) {
        builder.addCallAdapterFactory(offlineExecutorCallAdapterFactory);

        return builder.build();
    }

    @Provides
    @Named("learner")
    public OfflineExecutorCallAdapterFactory getOfflineExecutorCallAdapterFactory(MainThreadExecutor mainThreadExecutor, @Named("cache") SimpleDiskCache cache, @Named("persistentCache") SimpleDiskCache persistentCache, ActionHandlingInterface ahi, Context context) {
        return new OfflineExecutorCallAdapterFactory(mainThreadExecutor,cache,persistentCache, ahi,context);
    }

    @Provides
    public MainThreadExecutor getExecutor() {
        return new MainThreadExecutor();
    }

    /**
     * Both cache providers delegate to getDiskCache and differ only in the isPersistent flag.
     */
    @Provides
    @Named("cache")
    public SimpleDiskCache getCache(Context context, LoggingInterface loggingInterface, ConstantsInterface constantsInterface) {
        return getDiskCache(context,loggingInterface,constantsInterface,false);
    }

    @Provides
    @Named("persistentCache")
    public SimpleDiskCache getPersistentCache(Context context, LoggingInterface loggingInterface, ConstantsInterface constantsInterface) {
        return getDiskCache(context,loggingInterface,constantsInterface,true);
    }

    // Returns null if the disk cache could not be opened
    public final SimpleDiskCache getDiskCache(Context context, LoggingInterface loggingInterface, ConstantsInterface constantsInterface, boolean isPersistent) {
        SimpleDiskCache cache = null;
        try {
            // Prefers the directory from DirectoryUtil and falls back to the app's internal cache
            // directory when that returns null.
            File dir = DirectoryUtil.getCacheDirectory(context);
            if (dir == null) {
                dir = context.getCacheDir();
            }
            // For example, isPersistent true yields dir/HttpResponsePersistantCache and false
            // yields dir/HttpResponseCache, so the two caches use separate folders.
            File httpResponseCacheDir = new File(dir, isPersistent ? "HttpResponsePersistantCache" : "HttpResponseCache");
            // Version 1 with a size cap of 10L * 1024 * 1024 = 10,485,760 bytes; the L suffix
            // keeps the product in long arithmetic.
            cache = SimpleDiskCache.open(httpResponseCacheDir, 1, 10L * 1024 * 1024);
        } catch (IOException e) {
            loggingInterface.crashlyticsException(e);
            e.printStackTrace();
        }
        // Also runs after the catch, so a failed open is reported twice: once as the IOException
        // and once as a CacheException.
        if(cache == null) {
            loggingInterface.crashlyticsException(new CacheException(
                    isPersistent ? "persistent cache is null" : "cache is null"));
        }
        return cache;
    }
}
