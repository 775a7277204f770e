/*
 * Static navigation helper; gotoBillingInfoActivity has an empty body.
 */
package com.quadator.android.util;

import android.content.Context;

public class NavigationHelper {

    public static void gotoBillingInfoActivity(Context context) {
    }

}
