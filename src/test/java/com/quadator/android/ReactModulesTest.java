/*
 * Tests the native modules the React bridge exposes ("Auth", "Activity", "ImagePicker") by calling
 * them by name on the context of a launched QuadatorReactActivity. Each test runs after setUp
 * signs in "dee", launches the activity and takes its current React context. Promise-returning
 * methods go through call(), which appends a promise, runs main-looper work and waits for an
 * outcome. Methods without a promise are called directly, and their effects are read from
 * AuthHelper, the preferences store, the toast and dialog shadows, analytics and the
 * started-activity or started-service queues.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.quadator.android.core.MyApplication;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.screens.production.NothingEmpty;
import com.quadator.android.screens.production.QuadatorReactActivity;
import com.quadator.android.services.RegistrationIntentService;
import com.segment.analytics.Analytics;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The "Auth" and "Activity" modules as the main React instance of the launched app holds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ReactModulesTest {
    /**
     * The launched React activity; tests check whether it is finishing and which activities it
     * started.
     */
    QuadatorReactActivity activity;
    /**
     * The bridge context whose callNativeMethod looks up a module by name and invokes one of its
     * methods.
     */
    ReactContext react;
    /**
     * Records the value from each promise outcome; call() clears it before every invocation.
     */
    final List<Object> resolved = new ArrayList<>();

    @Before
    public void setUp() {
        AppStartTest.signIn("dee");
        activity = AppStartTest.launch().get();
        // The context is taken from the activity's instance manager, so the module instances are
        // the ones the running app holds.
        react = activity.mReactInstanceManager.getCurrentReactContext();
    }

    /**
     * Copies the arguments and adds a PromiseImpl as the last argument, the slot a promise-taking
     * method expects. Resolve and reject both record into resolved, so the wait ends on either
     * outcome.
     */
    Object call(String module, String method, Object... args) {
        resolved.clear();
        Object[] withPromise = java.util.Arrays.copyOf(args, args.length + 1);
        withPromise[args.length] = new PromiseImpl(values -> resolved.add(values[0]), values -> resolved.add(values[2]));
        react.callNativeMethod(module, method, withPromise);
        // Modules may post work to the main thread; idling runs it before the wait.
        ShadowLooper.idleMainLooper();
        // Some methods resolve from a background thread, so the list is polled instead of read at
        // once.
        AppStartTest.waitFor(() -> !resolved.isEmpty());
        return resolved.get(0);
    }

    @Test
    public void tokensAreSetReadUpdatedAndCleared() {
        assertEquals(true, call("Auth", "setTokenData", JavaOnlyMap.of("access_token", "a1", "refresh_token", "r1", "expires_in", 600)));
        assertEquals("a1", call("Auth", "getAccessToken"));

        // Called without a promise. It replaces only the access token, and the refresh token and
        // expiry set above are kept.
        react.callNativeMethod("Auth", "updateAccessToken", "a2");
        assertEquals("a2", AuthHelper.instance().getAccessToken().access_token);
        assertEquals("r1", AuthHelper.instance().getAccessToken().refresh_token);
        assertEquals(600, AuthHelper.instance().getAccessToken().expires_in);
        // After the access-token update, isReadOnly reports true, the activity finishes and a
        // fresh QuadatorReactActivity is started.
        assertEquals(true, call("Auth", "isReadOnly"));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuadatorReactActivity.class.getName(), relaunch.getComponent().getClassName());

        // Resolves true and takes the first name from the map, yet readonly stays true; the map's
        // false does not lower the stored flag.
        assertEquals(true, call("Auth", "updateUserInLocal", JavaOnlyMap.of("username", "dee", "first_name", "Dee", "readonly", false)));
        assertEquals("Dee", AuthHelper.instance().getPrivateUser().first_name);
        assertTrue(AuthHelper.instance().getPrivateUser().readonly);

        assertEquals(true, call("Auth", "clearTokenData"));
        // No promise is passed here, and the call returns null.
        assertNull(react.callNativeMethod("Auth", "getRefreshToken"));
        // Clearing removes both the token and the stored user.
        assertNull(AuthHelper.instance().getAccessToken());
        assertNull(AuthHelper.instance().getPrivateUser());
    }

    @Test
    public void intercomAndPushStartOnlyForEducators() {
        // For the signed-in educator, setup resolves true, sets the Intercom client's key and
        // starts the registration service.
        assertEquals(true, call("Auth", "setupIntercomAndGcm"));
        assertEquals(INTERCOM_API_KEY(), Intercom.client().apiKey);
        Intent started = shadowOf(MyApplication.instance()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());

        com.quadator.quadator_model.models.PrivateUser learner = AuthHelper.instance().getPrivateUser();
        // Saving the same user with is_educator false makes setup resolve false and start no
        // service.
        learner.is_educator = false;
        AuthHelper.instance().updateUserDetails(learner);
        assertEquals(false, call("Auth", "setupIntercomAndGcm"));
        assertNull(shadowOf(MyApplication.instance()).getNextStartedService());
    }

    /**
     * Reads the app's key constant so the assertion compares against the value the module uses.
     */
    static String INTERCOM_API_KEY() {
        return MyApplication.INTERCOM_API_KEY;
    }

    @Test
    public void logoutAsksFirstAndAReadOnlyUserOnlyGetsAToast() {
        // A read-only client gets only a toast from handleLogout, and no confirmation dialog
        // opens.
        MyApplication.instance().makeReadonly();
        react.callNativeMethod("Activity", "handleLogout");
        assertEquals("Client has read only access. Clear App Data to logout.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        com.quadator.quadator_model.models.PrivateUser user = AuthHelper.instance().getPrivateUser();
        user.readonly = false;
        AuthHelper.instance().updateUserDetails(user);
        // Once readonly is false, logout first shows a dialog and the user stays signed in until
        // the positive button is clicked.
        react.callNativeMethod("Activity", "handleLogout");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(AuthHelper.instance().needsSignedIn());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work runs on the main looper; after it, sign-in is needed again and the
        // activity finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(AuthHelper.instance().needsSignedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferencesAnalyticsAndScreensFromJavaScript() {
        // The default is returned until the key has been set; the setter resolves with null.
        assertEquals("none", call("Activity", "getSharedPrefString", "k", "none"));
        assertNull(call("Activity", "setSharedPrefString", "k", "v"));
        assertEquals("v", call("Activity", "getSharedPrefString", "k", "none"));

        // Besides the given properties, the module adds the educator's username and the platform
        // "Android" to the tracked event.
        react.callNativeMethod("Activity", "sendSegmentAnalytics", "Course Shared", JavaOnlyMap.of("course", "c1"));
        // The newest event is the last one in the tracker's list.
        Analytics.Event event = Analytics.with(activity).tracked.get(Analytics.with(activity).tracked.size() - 1);
        assertEquals("Course Shared", event.name);
        assertEquals("c1", event.fields.get("course"));
        assertEquals("dee", event.fields.get("educator_username"));
        assertEquals("Android", event.fields.get("platform"));

        react.callNativeMethod("Activity", "saveSelectedInsightsRangeType", "last_7_days");
        // The range type is saved through the preferences store, read here with an empty default.
        assertEquals("last_7_days", MyApplication.instance().getPreferencesStore().getSelectedInsightsRangeType().get(""));

        assertNull(call("Activity", "gotoApiChangeScreen"));
        // NothingEmpty is started from the application context, so it appears in the application's
        // queue, not the activity's.
        assertEquals(NothingEmpty.class.getName(), shadowOf(MyApplication.instance()).getNextStartedActivity().getComponent().getClassName());

        // The share chooser wraps the actual intent; its text is the message, a newline, then the
        // URL, and the title argument does not appear in it.
        react.callNativeMethod("Activity", "share", "Algebra", "Join my course", "https://educator.learning.example/c/1");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join my course\nhttps://educator.learning.example/c/1", shared.getStringExtra(Intent.EXTRA_TEXT));
        react.callNativeMethod("Activity", "openInBrowser", "https://learning.example/help");
        // openInBrowser starts an activity whose data is the URL itself.
        assertEquals("https://learning.example/help", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(true, react.getNativeModule("Activity") instanceof com.quadator.android.modules.ActivityModule);
    }

    @Test
    public void imagePickerOpensTheProfilePhotoScreenAndHandsThePathBack() {
        List<Object> paths = new ArrayList<>();
        // The callback receives the picked photo's path as its first argument.
        react.callNativeMethod("ImagePicker", "captureCoursePhoto", (com.facebook.react.bridge.Callback) args -> paths.add(args[0]));
        // The picker opens ProfilePhotoActivity for a result instead of returning a path at once.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.quadator.android.screens.production.ProfilePhotoActivity.class.getName(), opened.getComponent().getClassName());

        // The activity forwards the result with the picker's request code to the module, which
        // passes the "path" extra to the stored callback.
        activity.onActivityResult(com.quadator.android.modules.ImagePicker.REQUEST_CAPTURE_COURSE_PHOTO, android.app.Activity.RESULT_OK,
                new Intent().putExtra("path", "file:/data/photo.png"));
        assertEquals(List.of("file:/data/photo.png"), paths);
    }
}
