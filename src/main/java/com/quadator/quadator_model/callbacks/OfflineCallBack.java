package com.quadator.quadator_model.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Concrete subclasses must also supply retrofit's onResponse and onFailure, which this class
 * leaves abstract.
 */
public abstract class OfflineCallBack <T> implements Callback<T> {

    /**
     * Defaults are false, false and 800; each instance carries its own mutable settings.
     */
    public boolean isPersistent = false, onlyCopyIfExist = false;

    public int delay = 800;

    /**
     * Caches the given value for the call.
     * @param call the call the value belongs to
     * @param value value to be cached
     */
    public abstract void cacheResponse(Call<T> call, T value);

    /**
     * Called with a response that matches the one already cached.
     * @param call the call the response belongs to
     * @param response the received response
     */
    public abstract void sameResponse(Call<T> call, Response<T> response);

}
