/*
 * Attaches a Bearer access token to requests bound for the production or dev server, and recovers
 * once from a 401 by refreshing the token. The token and user come from the AuthInterface held by
 * QuadatorModelManager, so that manager must be set up before requests run. A single static Sync,
 * shared by every interceptor instance and thread, lets one thread refresh at a time. The others
 * block in waitForRefresh until it calls notifyRefreshFinish. Requests to any other host pass
 * through unchanged.
 */
package com.quadator.quadator_model.interceptors;

import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OauthInterceptor implements Interceptor {
    public static int UNAUTHORIZED_STATUS_CODE = 401;
    public static int BAD_REQUEST_STATUS_CODE = 400;
    public static String AUTHORIZATION_HEADER = "Authorization";
    public LoggingInterface loggingInterface;
    /**
     * Static, so concurrent calls through any OauthInterceptor share one refresh gate. The private
     * constructor makes this the only Sync.
     */
    public static volatile Sync syncObjectInstance = new Sync();

    public OauthInterceptor(LoggingInterface loggingInterface) {
        this.loggingInterface = loggingInterface;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        AuthInterface authInterface = QuadatorModelManager.getInstance().getAuthInterface();
        String token = authInterface.getAccessToken() != null ? authInterface.getAccessToken().access_token : null;
        Request request = chain.request();

        // Matching is substring containment on the full URL text, so any URL that includes either
        // server URL string counts.
        if (request.url().toString().contains(QuadatorModelManager.getInstance().getConstants().getProductionServerUrl()) ||
                request.url().toString().contains(QuadatorModelManager.getInstance().getConstants().getDevServerUrl())) {
            // Read-only users may send only GET; any other method fails here before reaching the
            // network.
            if (!request.method().equals("GET") && authInterface.getPrivateUser() != null && authInterface.getPrivateUser().readonly) {
                throw new IOException("Only GET is allowed for this user");
            }
            // Without a token, the request goes out with no Authorization header and no refresh
            // handling.
            if (token == null || token.isEmpty()) {
                return chain.proceed(chain.request());
            }

            // Waits out any refresh in progress, then reads the token again, since the one read
            // above may have been replaced in the meantime.
            syncObjectInstance.waitForRefresh();
            String currentAccessToken = authInterface.getAccessToken() != null ? authInterface.getAccessToken().access_token : null;
            if (currentAccessToken == null) {
                return chain.proceed(chain.request());
            }
            Request newRequest = chain.request().newBuilder()
                    .addHeader(AUTHORIZATION_HEADER, "Bearer " + currentAccessToken)
                    .build();

            Response response = chain.proceed(newRequest);

            if (response.code() == UNAUTHORIZED_STATUS_CODE) {
                // The rejected response is released before the request goes out again.
                response.close();
                // Exactly one thread wins the lock. The winner refreshes only if the stored token
                // is still the one that got the 401; if another thread already swapped it, the
                // refresh is skipped. Losing threads block until the winner releases the lock.
                Boolean lockAcquired = syncObjectInstance.getRefreshLock();
                if (lockAcquired) {
                    String latestAccessToken = authInterface.getAccessToken() != null ? authInterface.getAccessToken().access_token : null;
                    boolean isTokenExpired = currentAccessToken.equals(latestAccessToken);
                    if (isTokenExpired) {
                        authInterface.refreshToken();
                    }
                    syncObjectInstance.notifyRefreshFinish();
                } else {
                    syncObjectInstance.waitForRefresh();
                }
                if (authInterface.getAccessToken() != null && authInterface.getAccessToken().access_token != null) {
                    String newAccessToken = authInterface.getAccessToken().access_token;
                    if (currentAccessToken.equals(newAccessToken)) {
                        loggingInterface.crashlyticsLog("New Refresh Token same as previous token for access token");
                    }

                    String newAccessTokenString = "Bearer " + newAccessToken;
                    Request postAuthRequest = newRequest.newBuilder()
                            .removeHeader(AUTHORIZATION_HEADER)
                            .addHeader(AUTHORIZATION_HEADER, newAccessTokenString)
                            .build();

                    // This retry happens once; a second 401 is returned to the caller as is.
                    return chain.proceed(postAuthRequest);
                }
                // With no token after the refresh, the original request is resent without an
                // Authorization header.
                return chain.proceed(chain.request());
            }
            return response;
        }
        return chain.proceed(chain.request());
    }

    public static class Sync {
        public volatile boolean isRefreshing;

        private Sync() {
            isRefreshing = false;
        }

        /**
         * Loops instead of waiting once, so a wakeup is acted on only after isRefreshing is false.
         * Interrupts are swallowed and the wait resumes.
         */
        public synchronized void waitForRefresh() {
            while (isRefreshing) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
        }

        public synchronized Boolean getRefreshLock() {
            if (!isRefreshing) {
                isRefreshing = true;
                return true;
            }
            return false;
        }

        public synchronized void notifyRefreshFinish() {
            isRefreshing = false;
            notifyAll();
        }
    }
}
