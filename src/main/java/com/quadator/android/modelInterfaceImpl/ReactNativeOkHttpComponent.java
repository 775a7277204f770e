/*
 * Declares the two interceptor getters that DaggerReactNativeOkHttpComponent implements.
 */
package com.quadator.android.modelInterfaceImpl;

import com.quadator.quadator_model.interceptors.HeaderInterceptor;
import com.quadator.quadator_model.interceptors.OauthInterceptor;

public interface ReactNativeOkHttpComponent {
    HeaderInterceptor getHeaderInterceptor();

    OauthInterceptor getOauthInterceptor();
}
