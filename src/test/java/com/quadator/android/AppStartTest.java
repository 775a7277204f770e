/*
 * Robolectric tests that start the app under TestApplication and its stub server, covering
 * sign-in, launch, React events, authenticated networking, the server URL change and auth
 * migration. signIn, launch and waitFor are shared helpers that BlockedUsersTest also calls. The
 * server's user records, token expiry and recorded Authorization headers are static state on
 * TestApplication.server, which the tests read and change. Work done on other threads is awaited
 * with waitFor, which keeps the main looper moving while it polls.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.network.NetworkingModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quadator.R;
import com.quadator.android.core.MyApplication;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.screens.production.NothingEmpty;
import com.quadator.android.screens.production.QuadatorReactActivity;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.AccessToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class AppStartTest {
    /** Signs a user in through the app's own AuthHelper and the stub server's /v1/user/me/. */
    static JsonObject signIn(String username) {
        // The server's user record gets seven message credits and direct messaging turned on,
        // values the launch test later expects in the preferences store.
        JsonObject token = TestApplication.server.signIn(username, "Ann", "Lee");
        TestApplication.server.users.get(username).addProperty("message_credits", 7);
        TestApplication.server.users.get(username).addProperty("direct_messaging", true);
        // The token is parsed into the app's AccessToken, and the user details fetch blocks until
        // it is done, so the user is stored before any screen starts.
        AuthHelper.instance().updateAccessToken(new Gson().fromJson(token, AccessToken.class));
        AuthHelper.instance().updateUserDetails().blockingGet();
        return token;
    }

    /** The manifest's launcher, started as Android starts it. */
    static ActivityController<QuadatorReactActivity> launch() {
        MyApplication app = MyApplication.instance();
        // The assert checks that the manifest's launcher entry is this activity, and setup then
        // runs create, start and resume.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(QuadatorReactActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(QuadatorReactActivity.class, launcher).setup();
    }

    static void waitFor(java.util.function.BooleanSupplier condition) {
        // Polls for at most 8000 ms, advancing the main looper 10 ms and yielding on each round so
        // that other threads and posted callbacks can finish. The last assert fails the test if
        // the condition never held.
        long until = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launcherStartsTheReactAppWithTheSignedInUsersPropsAndStoresCreditDetails() {
        signIn("ann");
        // A saved insights range is set before launch so that it shows up as the savedStatsRange
        // prop.
        MyApplication.instance().getPreferencesStore().getSelectedInsightsRangeType().put("last_30_days");

        QuadatorReactActivity activity = launch().get();

        // The module name and the props come from the signed-in user: username ann, first name Ann
        // and uid uid-ann from the stub server.
        assertEquals("QuadatorEducate", activity.mReactRootView.getJSModuleName());
        Bundle props = activity.mReactRootView.getAppProperties();
        assertEquals("ann", props.getString("username"));
        assertEquals("Ann", props.getString("first_name"));
        assertEquals("uid-ann", props.getString("uid"));
        assertTrue(props.getBoolean("is_educator"));
        assertEquals("last_30_days", props.getString("savedStatsRange"));
        // The model layer's production URL must be the stub server's URL.
        assertEquals(TestApplication.server.url(), QuadatorModelManager.getInstance().getConstants().getProductionServerUrl());

        // Credit details arrive asynchronously, so the test waits for the credit limit to reach 7,
        // the value set in signIn, before it checks the DM flag.
        waitFor(() -> MyApplication.instance().getPreferencesStore().getCreditLimit().get() == 7);
        assertTrue(MyApplication.instance().getPreferencesStore().isDmAvailable().get());
    }

    @Test
    public void connectivityAndNewUrlsReachTheReactApp() {
        signIn("bob");
        QuadatorReactActivity activity = launch().get();
        ReactContext react = activity.mReactInstanceManager.getCurrentReactContext();

        // One connectivity broadcast must lead to exactly one onNetworkChange event emitted to JS.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1, react.getJSCalls("emit").stream().filter(c -> c.args.get(0).equals("onNetworkChange")).count());

        Intent link = new Intent().putExtra("url", "https://educator.learning.example/educator/alerts-list");
        // The same URL delivered twice is emitted to JS as onUrlChange only once, with the URL
        // under the map's url key.
        activity.onNewIntent(link);
        activity.onNewIntent(new Intent().putExtra("url", "https://educator.learning.example/educator/alerts-list"));
        List<ReactContext.JSCall> urls = react.getJSCalls("emit");
        urls.removeIf(c -> !c.args.get(0).equals("onUrlChange"));
        assertEquals(1, urls.size());
        assertEquals("https://educator.learning.example/educator/alerts-list", ((com.facebook.react.bridge.ReadableMap) urls.get(0).args.get(1)).getString("url"));
    }

    @Test
    public void reactNetworkingSendsTheBearerTokenAndRefreshesItOn401() {
        JsonObject token = signIn("cyd");
        QuadatorReactActivity activity = launch().get();
        ReactContext react = activity.mReactInstanceManager.getCurrentReactContext();
        NetworkingModule networking = (NetworkingModule) react.getNativeModule("Networking");
        // The signed-in token is expired on the stub server and the recorded Authorization headers
        // are cleared, so only headers from this request are seen.
        TestApplication.server.expire(token.get("access_token").getAsString());
        TestApplication.server.authorizations.clear();

        // Sends request id 1 through React's Networking module: a GET to the user endpoint with no
        // extra headers and a text response.
        networking.sendRequest("GET", TestApplication.server.url() + "v1/user/me/", 1, new JavaOnlyArray(), null, "text", false, 0, false);

        waitFor(() -> react.getJSCalls("emit").stream().anyMatch(c -> c.args.get(0).equals("didCompleteNetworkResponse")));
        ReactContext.JSCall response = react.getJSCalls("emit").stream()
                .filter(c -> c.args.get(0).equals("didReceiveNetworkResponse")).findFirst().get();
        // Index 1 of the didReceiveNetworkResponse arguments is the status. A 200 despite the
        // expired token means the call went through with a new token, which must differ from the
        // old one and be the Bearer value of the last recorded request.
        assertEquals(200, ((JavaOnlyArray) response.args.get(1)).getInt(1));
        String refreshed = AuthHelper.instance().getAccessToken().access_token;
        assertFalse(refreshed.equals(token.get("access_token").getAsString()));
        assertEquals("Bearer " + refreshed, TestApplication.server.authorizations.get(TestApplication.server.authorizations.size() - 1));
    }

    @Test
    public void apiChangeScreenSavesTheUrlWithATrailingSlashAndTheServerUrlFollowsIt() {
        NothingEmpty screen = Robolectric.buildActivity(NothingEmpty.class).setup().get();
        ((EditText) screen.findViewById(R.id.editText)).setText("http://127.0.0.1:9");
        ((Button) screen.findViewById(R.id.saveBt)).performClick();

        assertEquals("http://127.0.0.1:9/", MyApplication.instance().getGlobalPreference("url_change_test", ""));
        assertEquals("http://127.0.0.1:9/", MyApplication.instance().getProductionServerUrl());
    }

    @Test
    public void authMigrationMovesAnOldInstallsUserAndTokenOnce() {
        com.quadator.android.core.PreferencesStore store = MyApplication.instance().getPreferencesStore();
        // Version code 0, with JSON strings in the old user and token keys, stands for an install
        // that has not been migrated.
        store.migratedVersionCode().put(0);
        store.stringUserSelf().put("{\"username\":\"old\",\"first_name\":\"Olga\"}");
        store.stringAccessToken().put("{\"access_token\":\"a1\",\"refresh_token\":\"r1\",\"expires_in\":60}");

        com.quadator.android.util.AuthMigrationUtil.migrateAuth(MyApplication.VERSION_CODE,
                QuadatorModelManager.getInstance().getAuthMigrationInterface(), store);
        // After migration the model's auth store holds the old user, and the AuthHelper token
        // holds its refresh token r1.
        assertEquals("Olga", QuadatorModelManager.getInstance().getAuthInterface().getPrivateUser().first_name);
        assertEquals("r1", AuthHelper.instance().getAccessToken().refresh_token);

        // A second migration with a different old token, a2, leaves a1 in place, so the move is
        // not repeated.
        store.stringAccessToken().put("{\"access_token\":\"a2\"}");
        com.quadator.android.util.AuthMigrationUtil.migrateAuth(MyApplication.VERSION_CODE,
                QuadatorModelManager.getInstance().getAuthMigrationInterface(), store);
        assertEquals("a1", AuthHelper.instance().getAccessToken().access_token);
    }
}
