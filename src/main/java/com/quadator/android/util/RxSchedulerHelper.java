/*
 * Supplies reusable transformers for compose(), so callers do not repeat scheduler wiring on each
 * chain; subscription work always starts on the io pool.
 */
package com.quadator.android.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers that subscribe on the io scheduler and deliver on io or on the main thread.
 */
public class RxSchedulerHelper {
    /**
     * Downstream operators stay on io as well, so nothing after this may touch views.
     */
    public static <T> ObservableTransformer<T, T> applyIoToIoObservableSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> applyIoToMainObservableSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The same pairing as the Observable version above, for Single chains.
     */
    public static <T> SingleTransformer<T, T> applyIoToMainSingleSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
