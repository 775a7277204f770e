/*
 * Computes one device id per process and keeps it in a static field: the uppercase SHA-1 hex of
 * the Android ID or, when that is null or empty, a random id from VideoUtils.getUniqueId. Only the
 * first constructor call computes it; later instances and getDeviceId return the same string.
 */
package com.quadator.android.util;

import android.content.Context;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdFactory {

    public static DeviceIdFactory instance;
    /**
     * Volatile so the unlocked null check in the constructor sees a value set on another thread.
     */
    public volatile static String device_id;

    public DeviceIdFactory(Context context) {
        if (device_id == null) {
            synchronized (DeviceIdFactory.class) {
                if (device_id == null) {
                    device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);


                    if (device_id == null || device_id.isEmpty()) {
                        device_id = VideoUtils.getUniqueId();
                    } else {
                        device_id = getHash(device_id);
                    }

                }
            }
        }
    }

    /**
     * Each of the 20 digest bytes becomes two uppercase hex digits, giving 40 characters; a byte
     * 0x0A appends "0A".
     */
    public static String getHash(String str) {
        MessageDigest mSHA1 = null;
        try {
            mSHA1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        byte[] result = null;
        try {
            result = mSHA1.digest(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : result) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }


    public String getDeviceId() {
        return device_id;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            // Create the instance
            instance = new DeviceIdFactory(context);
        }
    }

    /**
     * The context is used only on the first call, when the instance is created.
     */
    public static DeviceIdFactory getInstance(Context context) {
        // Return the instance
        initInstance(context);
        return instance;
    }
}
