package com.quadator.android.util.functions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.atomic.AtomicLong;

public class AndroidUtils {
    public static final AtomicLong lastStableId = new AtomicLong();

    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A new id on every call, so each adapter item keeps its own stable id.
     */
    public static long getStableIdForAdapterItem() {
        return lastStableId.incrementAndGet();
    }

    public static void loadImageCircular(Context context, String url, ImageView imageView, Drawable placeholder) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(placeholder)).into(imageView);
    }

    /**
     * Meant to ask the server whether this app version is still supported; no API of the model
     * layer declares that request, so there is nothing to check yet.
     */
    public static void checkForSupport() {
    }
}
