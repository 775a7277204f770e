/*
 * Manages the signed-in session: it keeps the access token and private user cached in memory in
 * front of a storage layer, refreshes the token through the auth API, and fetches the user from
 * the authenticated API. Reads fill the cache from storage on a miss, while writes go to storage
 * and the cache together. A rejected refresh either wipes stored credentials or logs out, then
 * sends the app to the launch screen via the action handler. Sign-out runs on the IO scheduler and
 * clears both caches and the stored credentials.
 */
package com.quadator.quadator_model;

import com.quadator.quadator_model.apiInterface.ApiServiceInterface;
import com.quadator.quadator_model.apiInterface.AuthApi;
import com.quadator.quadator_model.interceptors.OauthInterceptor;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.PrivateUser;
import com.quadator.quadator_model.storage.AuthStorageInterface;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class AuthModel implements AuthInterface {

    /**
     * getAccessToken and isLoggedIn accept this being null; every other method calls it directly
     * and needs it set.
     */
    public AuthStorageInterface authSharedPrefInterface;
    public ApiServiceInterface authenticatedApiService;
    public ConstantsInterface constantsInterface;
    public AuthApi authApiService;
    public LoggingInterface logging;
    public ActionHandlingInterface actionHandler;

    /**
     * In-memory copies; null means not loaded yet or cleared, so the next getter reads storage
     * again.
     */
    public PrivateUser cachedPrivateUserData = null;
    public AccessToken cachedAccessToken = null;

    public AuthModel(ApiServiceInterface authenticatedApiService, AuthApi authApiService,
                     AuthStorageInterface authSharedPrefInterface, ConstantsInterface constantsInterface,
                     LoggingInterface loggingInterface, ActionHandlingInterface actionHandlingInterface){
        this.authenticatedApiService = authenticatedApiService;
        this.authSharedPrefInterface = authSharedPrefInterface;
        this.constantsInterface = constantsInterface;
        this.authApiService = authApiService;
        this.logging = loggingInterface;
        this.actionHandler = actionHandlingInterface;
    }

    @Override
    public AccessToken getAccessToken() {
        if (cachedAccessToken != null) {
            return cachedAccessToken;
        }
        // Without storage there is nothing to load, so the result is null and nothing is cached.
        if (authSharedPrefInterface != null) {
            // Caches and returns in one step; a stored null stays uncached, so each call re-reads
            // storage until a token exists.
            return cachedAccessToken = authSharedPrefInterface.getAccessToken();
        }
        return null;
    }

    @Override
    public void updateAccessToken(AccessToken accessToken) {
        // Storage is written first, so if storing throws, the old cached token is kept.
        authSharedPrefInterface.storeAccessToken(accessToken);
        cachedAccessToken = accessToken;

    }

    @Override
    public boolean isLoggedIn() {
        // Reads storage directly and skips the cache, so the answer follows the stored token even
        // when the cache differs.
        return authSharedPrefInterface != null && authSharedPrefInterface.getAccessToken() != null;
    }

    @Override
    public boolean refreshToken() {
        try {
            // execute() makes the call synchronously on the calling thread; with no stored token,
            // reading refresh_token throws, and the catch below turns that into false.
            Response<AccessToken> response =  authApiService.fetchToken(
                    "refresh_token",
                    authSharedPrefInterface.getAccessToken().refresh_token,
                    constantsInterface.getClientId(),
                    constantsInterface.getClientSecret()).execute();
            // On success the new token replaces both the stored and the cached copy.
            if (response.isSuccessful()) {
                authSharedPrefInterface.storeAccessToken(response.body());
                cachedAccessToken = response.body();
                return true;
            }

            // Refresh rejected: anonymous users get their credentials cleared, others are logged out
            if ((response.code() == OauthInterceptor.UNAUTHORIZED_STATUS_CODE) || (response.code() == OauthInterceptor.BAD_REQUEST_STATUS_CODE)) {
                // The anonymous path needs a stored user flagged anonymous and a stored token with
                // a non-null access_token; otherwise, including when no user is stored, the user
                // is logged out.
                if (authSharedPrefInterface.getPrivateUser() != null && authSharedPrefInterface.getPrivateUser().is_anonymous && authSharedPrefInterface.getAccessToken() != null
                        && authSharedPrefInterface.getAccessToken().access_token != null) {
                    cachedAccessToken = null;
                    cachedPrivateUserData = null;
                    authSharedPrefInterface.storeAccessToken(null);
                    authSharedPrefInterface.storeUserData(null);
                } else {
                    actionHandler.logout();
                }

                // Both branches reach the launch screen, and the cached token is cleared after
                // either.
                actionHandler.goToLaunchActivity();
                cachedAccessToken = null;
            }
        } catch (Throwable t) {
            // Any exception, including a network failure, is reported as fatal and the method
            // returns false.
            logging.fatalError(t);
        }
        return false;
    }

    @Override
    public Single<Boolean> signOut(){
        // Deferred: nothing is cleared until the Single is subscribed, and the work then runs on
        // the IO scheduler.
        return Single.fromCallable(() ->{
            cachedPrivateUserData = null;
            cachedAccessToken = null;
            authSharedPrefInterface.clearCredentials();
            return true;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public PrivateUser getPrivateUser() {
        if (cachedPrivateUserData != null) {
            return cachedPrivateUserData;
        }
        // A null from storage leaves the cache empty, so the next call reads storage again.
        return cachedPrivateUserData = authSharedPrefInterface.getPrivateUser();
    }

    @Override
    public Single<PrivateUser> fetchPrivateUserFromNetwork() {
        // Runs only when subscribed; a network error reaches the subscriber without touching
        // storage or the cache.
        return authenticatedApiService.meRx()
                .doOnSuccess(
                        privateUser -> {
                            // The locally stored readonly value replaces the one from the network;
                            // any failure while copying it is printed and ignored, so the user is
                            // still stored.
                            try {
                                if (authSharedPrefInterface.getPrivateUser() != null) {
                                    privateUser.readonly = authSharedPrefInterface.getPrivateUser().readonly;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            authSharedPrefInterface.storeUserData(privateUser);
                            cachedPrivateUserData = privateUser;
                        });
    }

    @Override
    public void updatePrivateUserInDisk(PrivateUser privateUser) {
        // The cache is set before storage, the opposite order to updateAccessToken, so a failing
        // store still leaves the new user cached.
        cachedPrivateUserData = privateUser;
        authSharedPrefInterface.storeUserData(privateUser);

    }
}
