/*
 * Drives QuadatorModelManager's network layer against a local StubApiServer under Robolectric.
 * setUp starts the server before each test and points the production URLs at it. Its action
 * handler records server-unavailable, logout and launch calls into actions, so tests can assert on
 * them. signIn seeds a server-issued token and a user with chosen anonymous and readonly flags
 * into the auth store. Tests then make calls and inspect the server's recorded requests,
 * authorizations and headers, or feed HttpExceptions built by the static helpers straight into the
 * error mappers.
 */
package com.quadator.quadator_model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quadator.quadator_model.callbacks.OfflineCallBack;
import com.quadator.quadator_model.exceptions.QuadatorNetworkException;
import com.quadator.quadator_model.exceptions.RetrofitException;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.BuildUtilsInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.DeviceDataInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.models.AccessToken;
import com.quadator.quadator_model.models.BlockUnblockUserRequest;
import com.quadator.quadator_model.models.PrivateUser;
import com.quadator.quadator_model.utils.MyErrorHandler;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkAuthTest {
    final StubApiServer server = new StubApiServer();
    /**
     * Filled by the ActionHandlingInterface below in call order, so tests can assert an exact
     * sequence such as logout before launch.
     */
    final List<String> actions = new ArrayList<>();
    String serverUrl;

    @Before
    public void setUp() throws Exception {
        // start returns the base URL; the ConstantsInterface getters read serverUrl when called,
        // so it must be set before init.
        serverUrl = server.start();
        Application application = RuntimeEnvironment.getApplication();
        QuadatorModelManager.init(application,
                new BuildUtilsInterface() {
                    // Returning true selects the production URLs, which point at the local server.
                    public boolean useProductionServer() { return true; }
                    public boolean useHttpLogging() { return false; }
                },
                new LoggingInterface() {
                    public void crashlyticsLog(String message) { }
                    public void crashlyticsException(Throwable throwable) { }
                    public void fatalError(Throwable throwable) { }
                },
                new ConstantsInterface() {
                    public String getClientId() { return "client"; }
                    public String getClientSecret() { return "secret"; }
                    public String getProductionBaseUrl() { return serverUrl; }
                    public String getProductionServerUrl() { return serverUrl; }
                    public String getDevServerBaseUrl() { return "http://127.0.0.2/"; }
                    public String getDevServerUrl() { return "http://127.0.0.2/"; }
                },
                new DeviceDataInterface() {
                    // These three values are checked on the wire in the refresh test as the
                    // user-agent, x-app-version and device-id headers.
                    public String getHttpAgent() { return "QuadatorTest/1"; }
                    public int getBuildConfigVersionCode() { return 120; }
                    public int getPlatformIdentifier() { return 1; }
                    public String getDeviceId() { return "device-1"; }
                },
                new ActionHandlingInterface() {
                    public void sendServerNotAvailableBroadcast() { actions.add("server"); }
                    public void logout() { actions.add("logout"); }
                    public void goToLaunchActivity() { actions.add("launch"); }
                });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Parses the token the server issues for ann and stores it, then saves a PrivateUser whose
     * is_anonymous and readonly flags steer later failures and writes; the token is returned so a
     * test can expire it.
     */
    AccessToken signIn(boolean anonymous, boolean readonly) {
        AccessToken token = new Gson().fromJson(server.signIn("ann", "Ann", "Lee"), AccessToken.class);
        QuadatorModelManager.getInstance().getAuthInterface().updateAccessToken(token);
        PrivateUser user = new PrivateUser();
        user.username = "ann";
        user.is_anonymous = anonymous;
        user.readonly = readonly;
        QuadatorModelManager.getInstance().getAuthInterface().updatePrivateUserInDisk(user);
        return token;
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheRequestRetriedWithTheNewBearer() throws Exception {
        AccessToken old = signIn(false, false);
        // Expiring makes the server reject the old bearer, which starts the refresh path.
        server.expire(old.access_token);

        PrivateUser me = QuadatorModelManager.getInstance().getApiService().me().execute().body();

        assertEquals("ann", me.username);
        // Exactly three requests: the rejected call, one token refresh and a single retry; a
        // second refresh or a missing retry changes this list.
        assertEquals(List.of("GET /v1/user/me/", "POST /v1/oauth2/token/", "GET /v1/user/me/"), server.requests);
        String newToken = QuadatorModelManager.getInstance().getAuthInterface().getAccessToken().access_token;
        assertNotEquals(old.access_token, newToken);
        // Index 2 is the retried request, so it must carry the token obtained from the refresh.
        assertEquals("Bearer " + newToken, server.authorizations.get(2));
        // Header names are read in lower case from the first request; the version code 120 arrives
        // as the string "120".
        assertEquals("QuadatorTest/1", server.headers.get(0).get("user-agent"));
        assertEquals("120", server.headers.get(0).get("x-app-version"));
        assertEquals("device-1", server.headers.get(0).get("device-id"));
    }

    @Test
    public void rejectedRefreshLogsOutASignedInUserAndClearsAnAnonymousOne() throws Exception {
        AccessToken old = signIn(false, false);
        server.expire(old.access_token);
        // With no refresh tokens left the server refuses the refresh, so the session cannot be
        // recovered.
        server.refreshTokens.clear();
        QuadatorModelManager.getInstance().getApiService().me().execute();
        // A signed-in user is logged out first, then sent to launch.
        assertEquals(List.of("logout", "launch"), actions);

        actions.clear();
        // Second round with an anonymous user: no logout, only launch, and both the token and the
        // stored user are cleared.
        old = signIn(true, false);
        server.expire(old.access_token);
        server.refreshTokens.clear();
        QuadatorModelManager.getInstance().getApiService().me().execute();
        assertEquals(List.of("launch"), actions);
        assertNull(QuadatorModelManager.getInstance().getAuthInterface().getAccessToken());
        assertNull(QuadatorModelManager.getInstance().getAuthInterface().getPrivateUser());
    }

    @Test
    public void readOnlyUserCannotPostAndNothingReachesTheServer() {
        signIn(false, true);
        try {
            // blockingFirst wraps a checked error in a RuntimeException, so the IOException raised
            // for a read-only user shows up as the cause.
            QuadatorModelManager.getInstance().fetchUserApi().unblockUser(new BlockUnblockUserRequest("bob")).blockingFirst();
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof IOException);
        }
        // An empty request log shows the write was stopped before any network call.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void offlineAdapterGivesTheCachedBodyThenTheNetworkOneOrSameResponse() {
        signIn(false, false);
        List<String> events = new ArrayList<>();
        // Each callback records a tag, so both the order and the count of deliveries are checked;
        // a non-success response records its HTTP code.
        OfflineCallBack<PrivateUser> callBack = new OfflineCallBack<PrivateUser>() {
            public void onResponse(Call<PrivateUser> call, Response<PrivateUser> response) { events.add(response.isSuccessful() ? "network " + response.body().first_name : "error " + response.code()); }
            public void onFailure(Call<PrivateUser> call, Throwable t) { events.add("failure"); }
            public void cacheResponse(Call<PrivateUser> call, PrivateUser value) { events.add("cache " + value.first_name); }
            public void sameResponse(Call<PrivateUser> call, Response<PrivateUser> response) { events.add("same"); }
        };
        callBack.delay = 0;
        // No cached body exists on the first call, so only the network body arrives.
        runOnMain(callBack, events, 1);
        assertEquals(List.of("network Ann"), events);

        events.clear();
        // Renaming on the server makes the next network body differ from the cached one, so both
        // are delivered.
        server.users.get("ann").addProperty("first_name", "Anna");
        runOnMain(callBack, events, 2);
        assertEquals(List.of("cache Ann", "network Anna"), events);

        events.clear();
        // With an unchanged body the cache arrives first and sameResponse takes the place of a
        // second onResponse.
        runOnMain(callBack, events, 2);
        assertEquals(List.of("cache Anna", "same"), events);

        events.clear();
        // A 503 still delivers the cache first, then the error response, and fires the
        // server-unavailable broadcast recorded as "server".
        server.failNextWith = 503;
        runOnMain(callBack, events, 2);
        assertEquals(List.of("cache Anna", "error 503"), events);
        assertTrue(actions.contains("server"));

        // Offline, the cached body still comes before the failure, once.
        events.clear();
        callBack.delay = 800;
        server.stop();
        runOnMain(callBack, events, 2);
        // Idling one more second runs anything still posted with the 800 ms delay, so a repeated
        // cache or failure event would appear in the list.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("cache Anna", "failure"), events);
    }

    /**
     * Callbacks reach the test only while the Robolectric main looper is idled, so the loop pumps
     * it until the expected number of events arrives or 5 s pass; on timeout the caller's
     * assertion fails instead of the test hanging.
     */
    void runOnMain(OfflineCallBack<PrivateUser> callBack, List<String> events, int expected) {
        QuadatorModelManager.getInstance().getApiService().me().enqueue(callBack);
        long until = System.currentTimeMillis() + 5000;
        while (events.size() < expected && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void errorsMapToMessagesAndFieldErrors() {
        signIn(false, false);
        JsonObject form = new JsonObject();
        form.addProperty("message", "");
        form.add("form_errors", new Gson().toJsonTree(java.util.Map.of("email", List.of("Invalid"))));
        // An empty message makes the handler build one from form_errors as field:value, the value
        // being the entry as JSON text, here Invalid in quotes.
        MyErrorHandler.Err err = (MyErrorHandler.Err) MyErrorHandler.processThrowable(httpError(400, form.toString()));
        assertEquals("email:\"Invalid\"", err.message);
        assertEquals(err.message, err.getMessage());
        assertEquals(400, err.code);
        // A 401 carrying invalid_grant maps to SIGN_OUT.
        assertEquals(MyErrorHandler.Type.SIGN_OUT, ((MyErrorHandler.Err) MyErrorHandler.processThrowable(httpError(401, "{\"error\":\"invalid_grant\"}"))).type);
        assertEquals("\"Invalid\"", err.mErrorFieldsMap.get("email"));
        assertEquals("Server error occurred. Please Try again",
                ((MyErrorHandler.Err) MyErrorHandler.processThrowable(httpError(500, "{}"))).message);
        // The cause is inspected, so an UnknownHostException wrapped in a RuntimeException still
        // reads as no connectivity.
        assertEquals("No internet connectivity",
                ((MyErrorHandler.Err) MyErrorHandler.processThrowable(new RuntimeException(new UnknownHostException()))).message);

        // A 401 saying the credentials are missing refreshes the token for the next try.
        String before = QuadatorModelManager.getInstance().getAuthInterface().getAccessToken().access_token;
        MyErrorHandler.processThrowable(httpError(401, "{\"detail\":\"Authentication credentials were not provided.\"}"));
        assertNotEquals(before, QuadatorModelManager.getInstance().getAuthInterface().getAccessToken().access_token);

        // QuadatorNetworkException applies the same field-error message rule to a
        // RetrofitException and classes an HTTP failure as API.
        QuadatorNetworkException e = QuadatorNetworkException.handleError(
                RetrofitException.httpError(serverUrl, Response.error(400, body(form.toString()))));
        assertEquals(400, e.status);
        assertEquals(QuadatorNetworkException.Type.API, e.type);
        assertEquals("email:\"Invalid\"", e.getMessage());
        assertEquals("\"Invalid\"", e.mErrorFieldsMap.get("email"));
        // A network error has no HTTP status, so status is -1.
        assertEquals(-1, QuadatorNetworkException.handleError(RetrofitException.networkError(new IOException("down"))).status);
    }

    static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Builds an HttpException from a Retrofit error response with a JSON body, so the error
     * mappers can be called without a server.
     */
    static HttpException httpError(int code, String json) {
        return new HttpException(Response.error(code, body(json)));
    }
}
