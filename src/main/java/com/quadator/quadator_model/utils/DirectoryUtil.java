/*
 * getCacheDirectory ignores its context argument and returns null on every call.
 */
package com.quadator.quadator_model.utils;

import android.content.Context;

import java.io.File;

public class DirectoryUtil {

    public static File getCacheDirectory(Context context) {
        return null;
    }
}
