/*
 * Connects the JS side to the native auth session under the module name "Auth": it exposes client
 * credentials as constants, reads and stores tokens, stores the user profile, and runs login and
 * logout hooks. Token and user state are held by the AuthHelper singleton, while reads of the
 * current token go through QuadatorModelManager's auth interface. Incoming JS maps are converted
 * to JSON and parsed by Gson into AccessToken or PrivateUser. updateAccessToken and onLogout end
 * by finishing the current activity, so they need one to exist.
 */
package com.quadator.android.modules;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.quadator.android.core.ApplicationHelper;
import com.quadator.android.core.MyApplication;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.services.RegistrationIntentService;
import com.quadator.android.util.RNJsonHelper;
import com.quadator.android.util.RxSchedulerHelper;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthModule extends ReactContextBaseJavaModule {
    public AuthModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "Auth";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // Both credentials are passed to JS as module constants.
        constants.put("CLIENT_ID", AuthHelper.CLIENT_ID);
        constants.put("CLIENT_SECRET", AuthHelper.CLIENT_SECRET);
        return constants;
    }

    @ReactMethod
    private void getAccessToken(Promise promise) {
        // Resolves with the raw access_token string, or null when no token is stored; this method
        // never rejects.
        AccessToken accessToken = QuadatorModelManager.getInstance().getAuthInterface().getAccessToken();
        if (accessToken != null) {
            promise.resolve(accessToken.access_token);
            return;
        }
        promise.resolve(null);
    }

    @ReactMethod
    public String getRefreshToken() {
        AccessToken accessToken = QuadatorModelManager.getInstance().getAuthInterface().getAccessToken();
        // Null when no token is stored.
        return accessToken != null ? accessToken.refresh_token : null;
    }


    @ReactMethod
    public void updateAccessToken( String accessToken) {
        AccessToken oldAccessToken = AuthHelper.instance().getAccessToken();
        // Keeps the old expiry (cast to int) and refresh token and replaces only the access token
        // string; this requires an existing stored token, since oldAccessToken is dereferenced
        // without a check.
        AccessToken newAccessToken = new AccessToken(accessToken, (int) oldAccessToken.expires_in , oldAccessToken.refresh_token);
        // update access token
        AuthHelper.instance().updateAccessToken(newAccessToken);
        // mark the session read-only and restart the app
        MyApplication.instance().makeReadonly();
        // Relaunches the app from its launcher activity; NEW_TASK, CLEAR_TOP and CLEAR_TASK clear
        // the existing task so the restart picks up the read-only session, and the current
        // activity is then finished.
        Intent launchIntent = MyApplication.instance().getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(MyApplication.instance().getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getCurrentActivity().startActivity(launchIntent);
        getCurrentActivity().finish();
    }

    @ReactMethod
    private void setTokenData(ReadableMap accessTokenData, Promise promise) {
        try {
            // The JS map's keys must match AccessToken's field names for Gson to fill them; a
            // JSONException resolves false instead of rejecting.
            JSONObject accessTokenDataJsonObj = RNJsonHelper.convertMapToJson(accessTokenData);
            Gson gson = new Gson();
            AccessToken accessToken = gson.fromJson(accessTokenDataJsonObj.toString(), AccessToken.class);
            AuthHelper.instance().updateAccessToken(accessToken);
            promise.resolve(true);
        } catch (JSONException e) {
            promise.resolve(false);
        }
    }

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    @ReactMethod
    private void clearTokenData(Promise promise) {
        // Sign-out runs asynchronously through the helper's scheduler transformer; the promise
        // resolves with the emitted boolean, and errors reject it. The subscription is not kept.
        AuthHelper.instance()
                .signOut()
                .compose(RxSchedulerHelper.applyIoToMainSingleSchedulers())
                .subscribe(aBoolean -> {
                    promise.resolve(aBoolean);
                }, promise::reject);
    }

    @ReactMethod
    private void updateUserInLocal(ReadableMap userData, Promise promise) {
        try {
            JSONObject userDataJsonObj = RNJsonHelper.convertMapToJson(userData);
            Gson gson = new Gson();
            PrivateUser privateUser = gson.fromJson(userDataJsonObj.toString(), PrivateUser.class);
            // Keep the locally stored readonly flag
            if(AuthHelper.instance().getPrivateUser() != null){
                // When no user is stored locally, the readonly value is whatever the parsed JSON
                // supplied.
                privateUser.readonly = AuthHelper.instance().getPrivateUser().readonly;
            }
            // The user is stored both in AuthHelper and in ApplicationHelper so that both hold the
            // same profile.
            AuthHelper.instance().updateUserDetails(privateUser);
            ApplicationHelper.getInstance().setUser(privateUser);
            promise.resolve(true);
        } catch (JSONException e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    private void onLogin(Promise promise) {
        MyApplication.instance().updateAnalyticsUserProfile();
        promise.resolve(true);
    }

    @ReactMethod
    private void setupIntercomAndGcm(Promise promise) {
        PrivateUser user = AuthHelper.instance().getPrivateUser();
        // is_educator is a nullable Boolean and null counts as false; only educators get Intercom
        // setup, the digest fetch and the registration service, while everyone else resolves false
        // with no setup.
        boolean isEducator = user != null && user.is_educator != null && user.is_educator;
        if (isEducator) {
            MyApplication.instance().initializeInterCom(true);
            ApplicationHelper.getInstance().fetchIntercomDigestAndSetDetails();
            RegistrationIntentService.startIfNeeded();
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    private void onLogout(Promise promise) {
        // Same sign-out as the ActivityModule logout dialog, but with no confirmation and no
        // read-only check.
        MyApplication.instance().signOut(true);
        getCurrentActivity().finish();
        promise.resolve(true);
    }

    @ReactMethod
    private void isReadOnly(Promise promise) {
        // Resolves false when no user is stored.
        boolean isReadOnly = AuthHelper.instance().getPrivateUser() != null && AuthHelper.instance().getPrivateUser().readonly;
        promise.resolve(isReadOnly);
    }
}
