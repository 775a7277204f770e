/*
 * The factory claims only parameterized Call return types and wraps each call in an OfflineCall.
 * That wrapper keeps the real call plus what Retrofit needs to decode cached JSON with the same
 * converters as a live body. The cache is read on the thread that calls enqueue, before the
 * network request starts. One AtomicBoolean per enqueue settles the race between the delayed
 * cached delivery and the network answer. IOExceptions from the disk cache are swallowed in read
 * and write, so a failing disk never stops the network path.
 */
package com.quadator.quadator_model.offline;

import android.content.Context;

import com.google.gson.Gson;
import com.quadator.quadator_model.callbacks.OfflineCallBack;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.utils.MainThreadExecutor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts the learner API's Call results. A call enqueued with an OfflineCallBack gets the body
 * cached for its URL first (cacheResponse, after the callback's delay, unless the network answered
 * by then), then the network result: sameResponse when it equals the cached body, else onResponse,
 * or on a failure the cached body (if not given yet) and onFailure. A successful body is cached
 * (only over an existing entry with onlyCopyIfExist). isPersistent picks the persistent cache. Callbacks run on the main thread. An unreachable or failing server
 * is reported through sendServerNotAvailableBroadcast. Other return types (Rx) are left to the
 * other adapter factories.
 */
public class OfflineExecutorCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Used two ways: execute runs the network-result callbacks, and its handler field schedules
     * the delayed cached delivery.
     */
    public final MainThreadExecutor callbackExecutor;
    /**
     * May be null; read and write then do nothing, so callers just get network results.
     */
    public final SimpleDiskCache cache;
    /**
     * May be null, with the same effect as a null cache for callbacks asking for persistence.
     */
    public final SimpleDiskCache persistentCache;
    public final ActionHandlingInterface actionHandler;
    public final Context context;
    /**
     * Cache entries are written only by this Gson, so comparing a new body's JSON with the cached
     * string compares text produced the same way.
     */
    public final Gson gson = new Gson();

    public OfflineExecutorCallAdapterFactory(MainThreadExecutor callbackExecutor, SimpleDiskCache cache, SimpleDiskCache persistentCache,
                                             ActionHandlingInterface actionHandler, Context context) {
        this.callbackExecutor = callbackExecutor;
        this.cache = cache;
        this.persistentCache = persistentCache;
        this.actionHandler = actionHandler;
        this.context = context;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next factory; a raw Call without a type argument
        // is declined as well.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For Call<List<Course>> this is List<Course>; for Call<? extends Foo> it is the upper
        // bound Foo.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                // annotations and retrofit are kept so decode can look up the same body converter
                // Retrofit uses for live responses.
                return new OfflineCall<>(call, responseType, annotations, retrofit);
            }
        };
    }

    /**
     * Inner class, so each call reaches the factory's caches, executor, action handler and gson.
     */
    final class OfflineCall<T> implements Call<T> {
        final Call<T> delegate;
        final Type responseType;
        final Annotation[] annotations;
        final Retrofit retrofit;

        OfflineCall(Call<T> delegate, Type responseType, Annotation[] annotations, Retrofit retrofit) {
            this.delegate = delegate;
            this.responseType = responseType;
            this.annotations = annotations;
            this.retrofit = retrofit;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // Plain callbacks get no caching and no broadcast, only the hop to the callback
            // executor. OfflineCall.this is passed so cancel and clone act on the wrapper.
            if (!(callback instanceof OfflineCallBack)) {
                delegate.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        callbackExecutor.execute(() -> callback.onResponse(OfflineCall.this, response));
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        callbackExecutor.execute(() -> callback.onFailure(OfflineCall.this, t));
                    }
                });
                return;
            }
            final OfflineCallBack<T> offlineCallBack = (OfflineCallBack<T>) callback;
            // isPersistent only picks which cache is used, not whether caching happens.
            final SimpleDiskCache diskCache = offlineCallBack.isPersistent ? persistentCache : cache;
            // The key is the full URL with its query, so ?offset=0 and ?offset=20 are cached as
            // separate entries.
            final String key = request().url().toString();
            final String cached = read(diskCache, key);
            // Set once the cached body was given, or a network answer made it stale.
            final AtomicBoolean cacheSettled = new AtomicBoolean(false);
            // A string the converter rejects decodes to null and counts as no cached value. cached
            // itself stays non-null, though, for the onlyCopyIfExist and equality checks below.
            final T cachedValue = cached != null ? decode(cached) : null;
            if (cachedValue != null) {
                // Example: with a delay of 300 ms and a network answer at 200 ms, the response
                // callback has already set cacheSettled, so this runnable skips the stale value.
                callbackExecutor.handler.postDelayed(() -> {
                    // getAndSet both tests and claims delivery, so cacheResponse fires at most
                    // once across this runnable and onFailure.
                    if (!cacheSettled.getAndSet(true)) {
                        offlineCallBack.cacheResponse(OfflineCall.this, cachedValue);
                    }
                }, offlineCallBack.delay);
            }
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    // A 5xx answer still goes on to normal delivery below; the broadcast comes on
                    // top of it.
                    if (response.code() >= 500) {
                        actionHandler.sendServerNotAvailableBroadcast();
                    }
                    // Error responses yield null, so they never overwrite the cache and never
                    // count as sameResponse.
                    String body = response.isSuccessful() ? gson.toJson(response.body()) : null;
                    // With onlyCopyIfExist an entry is refreshed but never created. The write runs
                    // on the network callback thread, before the hop to the executor.
                    if (body != null && (cached != null || !offlineCallBack.onlyCopyIfExist)) {
                        write(diskCache, key, body);
                    }
                    callbackExecutor.execute(() -> {
                        // Set whether the answer succeeded or not, so a cached delivery still
                        // pending is dropped once any network answer is delivered.
                        cacheSettled.set(true);
                        // The new body is compared with the raw cached string, so an entry that
                        // failed to decode can still match.
                        if (body != null && body.equals(cached)) {
                            offlineCallBack.sameResponse(OfflineCall.this, response);
                        } else {
                            offlineCallBack.onResponse(OfflineCall.this, response);
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // Only IOExceptions such as a lost connection or timeout trigger the
                    // broadcast; other throwables reach onFailure without it.
                    if (t instanceof IOException) {
                        actionHandler.sendServerNotAvailableBroadcast();
                    }
                    callbackExecutor.execute(() -> {
                        // If the delayed runnable has not run yet, the cached value is given now,
                        // just before onFailure; if it already ran, it is not repeated.
                        if (!cacheSettled.getAndSet(true) && cachedValue != null) {
                            offlineCallBack.cacheResponse(OfflineCall.this, cachedValue);
                        }
                        offlineCallBack.onFailure(OfflineCall.this, t);
                    });
                }
            });
        }

        T decode(String json) {
            try {
                return retrofit.<T>responseBodyConverter(responseType, annotations)
                        .convert(ResponseBody.create(MediaType.parse("application/json"), json));
            } catch (Exception e) {
                // Any conversion failure, runtime parse errors included, means no cached value
                // rather than an exception thrown from enqueue.
                return null;
            }
        }

        /**
         * Synchronous execution skips the cache and returns the raw response on the calling
         * thread.
         */
        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        /**
         * The copy wraps a clone of the delegate, so it keeps the offline behaviour; each Retrofit
         * call can run only once, which is why clone exists.
         */
        @Override
        public Call<T> clone() {
            return new OfflineCall<>(delegate.clone(), responseType, annotations, retrofit);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }

    /**
     * A null cache and a read IOException both count as a miss.
     */
    static String read(SimpleDiskCache diskCache, String key) {
        try {
            return diskCache == null ? null : diskCache.getString(key);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Write errors are dropped; the response is delivered either way.
     */
    static void write(SimpleDiskCache diskCache, String key, String value) {
        try {
            if (diskCache != null) {
                diskCache.put(key, value);
            }
        } catch (IOException ignored) {
        }
    }
}
