/*
 * Robolectric tests of the open house flow as the main screen's React context drives it: starting
 * a session through OpenHouseModule, the room activity and its foreground service, reactions to
 * phone calls, the exit confirmation sheet, the minimized bar, and deep links checked by the
 * redirect activity. setUp signs in as eve and launches the main screen; start() sends a fixed
 * lesson through the module and returns the activity intent the main screen was asked to start.
 * Steps within a test depend on order: a session must be running before the bar or exit sheet can
 * appear, and it is ended before the next start. Every promise() records its outcome in the shared
 * settled list, which tests clear before each step they check.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibezo.openhouse.OpenHouseActivity;
import com.mibezo.openhouse.OpenHouseMinimizedView;
import com.mibezo.openhouse.OpenHouseMinimizedViewManager;
import com.mibezo.openhouse.OpenHouseService;
import com.mibezo.openhouse.OpenHouseSessionManager;
import com.quadator.R;
import com.quadator.android.core.MyApplication;
import com.quadator.android.screens.production.DeepLinkActivity;
import com.quadator.android.screens.production.OHRedirectionActivity;
import com.quadator.android.screens.production.QuadatorReactActivity;
import com.quadator.android.views.OpenHouseExitConfirmBs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Open house sessions as the main screen's React app and the deep links start them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class OpenHouseTest {
    QuadatorReactActivity main;
    ReactContext react;
    /**
     * Gets "resolved" or "rejected" from each promise() in the order they settle; tests clear it
     * before a step whose outcome they check.
     */
    final List<String> settled = new ArrayList<>();

    @Before
    public void setUp() {
        AppStartTest.signIn("eve");
        main = AppStartTest.launch().get();
        // Context of the main screen's React instance; calls made on it stand for the main app's
        // JS.
        react = main.mReactInstanceManager.getCurrentReactContext();
    }

    static JavaOnlyMap educator(String first, String last) {
        // Builds one educator entry; last may be null, and the name texts below are expected to
        // leave it out.
        return JavaOnlyMap.of("uid", "u-" + first, "firstName", first, "lastName", last, "avatar", "");
    }

    /** The React app starts a session with educators; returns the activity Android was asked to open. */
    Intent start(JavaOnlyMap... educators) {
        JavaOnlyArray list = new JavaOnlyArray();
        for (JavaOnlyMap e : educators) list.pushMap(e);
        // Fixed lesson with uid oh-1; educators are listed under the educator key in the order
        // given.
        JavaOnlyMap lesson = JavaOnlyMap.of("id", "1", "uid", "oh-1", "title", "Kinematics live", "startTime", "2026-12-17T10:00:00.000Z",
                "duration", 60, "description", "d", "goalUid", "g1", "goalName", "Physics", "educator", list);
        // Token, lesson, user, theme and base URL in the order the module takes them; the
        // promise's outcome goes to settled.
        react.callNativeMethod("OpenHouseModule", "startOrResumeOpenHouseSession", "token-1", lesson,
                JavaOnlyMap.of("uid", "uid-eve", "firstName", "Eve", "lastName", "Ng"), "dark", "http://127.0.0.1/", promise());
        // Runs work the module posted to the main thread before the started activity is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    PromiseImpl promise() {
        // Both callbacks ignore their value and only record which side settled.
        return new PromiseImpl(v -> settled.add("resolved"), v -> settled.add("rejected"));
    }

    static List<String> events(ReactContext context) {
        List<String> names = new ArrayList<>();
        // Takes each emit's first argument as the event name, keeping the order of the calls.
        for (ReactContext.JSCall call : context.getJSCalls("emit")) names.add((String) call.args.get(0));
        return names;
    }

    @Test
    public void sessionStartsRunsWithServiceAndAudioFocusFollowsCallsAndEnds() {
        // Two educators, the second with no last name.
        Intent intent = start(educator("Asha", "Rao"), educator("Ben", null));
        assertEquals(OpenHouseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kinematics live", intent.getBundleExtra("lessonData").getString("title"));
        assertEquals("Eve", intent.getBundleExtra("user").getString("firstName"));
        assertEquals("dark", intent.getStringExtra("theme"));
        // The intent carries lesson and user as bundles, and the manager stays INITIALIZING until
        // the room reports that it started.
        assertEquals(OpenHouseSessionManager.State.INITIALIZING, OpenHouseSessionManager.INSTANCE.getCurrentState());

        OpenHouseActivity room = Robolectric.buildActivity(OpenHouseActivity.class, intent).setup().get();
        // Setting up the room is expected to show a dialog, and the shared root view's JS module
        // name must match the moduleName extra.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(intent.getStringExtra("moduleName"), OpenHouseActivity.Companion.getReactRootView().get().getJSModuleName());
        ReactContext roomReact = room.getReactInstanceManager().getCurrentReactContext();

        // Android calls a new call-state listener back at once with "" as the number; Robolectric
        // with the number last given while ringing (null until then).
        TelephonyManager telephony = (TelephonyManager) MyApplication.instance().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing is set before the room reports started, so a listener registered then sees a
        // ringing state on its first callback.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        roomReact.callNativeMethod("OpenHouseModule", "onOpenHouseStarted", promise());
        ShadowLooper.idleMainLooper();
        // onOpenHouseStarted is expected to move the state to RUNNING and start the service, which
        // is then built from its recorded intent and given one start command.
        assertEquals(OpenHouseSessionManager.State.RUNNING, OpenHouseSessionManager.INSTANCE.getCurrentState());
        Intent serviceIntent = shadowOf(MyApplication.instance()).getNextStartedService();
        assertEquals(OpenHouseService.class.getName(), serviceIntent.getComponent().getClassName());
        OpenHouseService service = Robolectric.buildService(OpenHouseService.class, serviceIntent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Names are joined with a comma and the null last name is left out, giving "Asha Rao" then
        // "Ben".
        assertEquals("by Asha Rao, Ben", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Kinematics live", notification.extras.getString(Notification.EXTRA_TITLE));
        // From target 31 Android refuses a PendingIntent that says nothing of its mutability, and
        // a foreground start without a type from target 34.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertTrue(MyApplication.instance().getApplicationInfo().targetSdkVersion <= 30);
        AudioManager audio = (AudioManager) MyApplication.instance().getSystemService(Context.AUDIO_SERVICE);
        // The room is expected to request full, lasting audio focus.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).getLastAudioFocusRequest().durationHint);

        // Android hands the listener "" for the number of an app without call-log access.
        shadowOf(telephony).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
        // Offhook followed by idle must together emit LeaveStage, MuteIncomingStream and
        // UnmuteIncomingStream; containsAll ignores order and any extra events.
        shadowOf(telephony).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        List<String> emitted = events(roomReact);
        assertTrue(emitted.toString(), emitted.containsAll(List.of("LeaveStage", "MuteIncomingStream", "UnmuteIncomingStream")));

        settled.clear();
        List<Object> current = new ArrayList<>();
        // currentSession resolves with the session uid; no reject callback is given because only
        // resolution is expected.
        react.callNativeMethod("OpenHouseModule", "currentSession", new PromiseImpl(v -> current.add(v[0]), null));
        assertEquals(List.of("oh-1"), current);
        // Calls made from the main context must reach the room's context as UpdateTheme and
        // LeaveSession emits.
        react.callNativeMethod("OpenHouseModule", "updateTheme", "light", promise());
        react.callNativeMethod("OpenHouseModule", "endSession", promise());
        ShadowLooper.idleMainLooper();
        assertTrue(events(roomReact).containsAll(List.of("UpdateTheme", "LeaveSession")));
        // Ending the session stops the service and leaves no current session.
        assertEquals(OpenHouseService.class.getName(), shadowOf(MyApplication.instance()).getNextStoppedService().getComponent().getClassName());
        assertNull(OpenHouseSessionManager.INSTANCE.currentSession());
    }

    @Test
    public void leavingForAnotherScreenAsksThroughTheExitSheet() {
        // A session with no educators listed.
        start();
        // Cleared so only the outcome chosen on the sheet is recorded.
        settled.clear();
        // With a session running, the call shows the exit sheet instead of settling at once.
        react.callNativeMethod("OpenHouseModule", "proceedIfOpenHouseNotRunning", promise());
        ShadowLooper.idleMainLooper();
        OpenHouseExitConfirmBs sheet = (OpenHouseExitConfirmBs) main.getSupportFragmentManager().findFragmentByTag("OpenHouseExitConfirmBs");
        // The avatar's placeholder shows on the sheet.
        ImageView avatar = sheet.getDialog().findViewById(R.id.educator_1_live);
        // The placeholder's colour must differ from the sheet's background colour.
        assertNotEquals(((ColorDrawable) sheet.getView().getBackground()).getColor(), ((ColorDrawable) avatar.getDrawable()).getColor());
        ((Button) sheet.getDialog().findViewById(R.id.btn1)).performClick();
        ShadowLooper.idleMainLooper();
        // btn1 keeps the session: the promise rejects and oh-1 stays current.
        assertEquals(List.of("rejected"), settled);
        assertEquals("oh-1", OpenHouseSessionManager.INSTANCE.currentSession());

        settled.clear();
        react.callNativeMethod("OpenHouseModule", "proceedIfOpenHouseNotRunning", promise());
        ShadowLooper.idleMainLooper();
        sheet = (OpenHouseExitConfirmBs) main.getSupportFragmentManager().findFragmentByTag("OpenHouseExitConfirmBs");
        ((Button) sheet.getDialog().findViewById(R.id.btn2)).performClick();
        ShadowLooper.idleMainLooper();
        // btn2 ends the session: the promise resolves and no session remains.
        assertEquals(List.of("resolved"), settled);
        assertNull(OpenHouseSessionManager.INSTANCE.currentSession());
    }

    /**
     * Creates a bar through its view manager, shows it and, after idling, appends every
     * receiveEvent so far as "name payload" to sizes; entries build up across calls because the JS
     * call log is never cleared.
     */
    OpenHouseMinimizedView bar(List<String> sizes) {
        OpenHouseMinimizedViewManager manager = (OpenHouseMinimizedViewManager) main.mReactInstanceManager.getViewManager("OpenHouseMinimizedView");
        OpenHouseMinimizedView view = manager.createView(new ThemedReactContext((com.facebook.react.bridge.ReactApplicationContext) react, main));
        view.setId(42);
        main.setContentView(view);
        ShadowLooper.idleMainLooper();
        for (ReactContext.JSCall call : react.getJSCalls("receiveEvent")) sizes.add(call.args.get(1) + " " + call.args.get(2));
        return view;
    }

    @Test
    public void minimizedBarNamesEducatorsFollowsTheThemeResumesAndReportsItsSize() {
        start(educator("Asha", "Rao"));
        List<String> sizes = new ArrayList<>();
        OpenHouseMinimizedView view = bar(sizes);
        assertEquals("Kinematics live", ((TextView) view.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("by Asha Rao", ((TextView) view.findViewById(R.id.educatorsTextView)).getText().toString());
        // The latest event must report a height of 64, checked as a prefix of the payload's text.
        assertTrue(sizes.toString(), sizes.get(sizes.size() - 1).startsWith("topChange {height=64.0"));
        ((OpenHouseMinimizedViewManager) main.mReactInstanceManager.getViewManager("OpenHouseMinimizedView")).updateProperty(view, "theme", "dark");
        // Switching the theme to dark repaints the container with the dark open house colour.
        assertEquals(MyApplication.instance().getColor(R.color.background_dark_open_house),
                ((ColorDrawable) view.findViewById(R.id.container).getBackground()).getColor());
        view.findViewById(R.id.container).performClick();
        // Tapping the bar opens the room activity again.
        assertEquals(OpenHouseActivity.class.getName(), shadowOf(MyApplication.instance()).getNextStartedActivity().getComponent().getClassName());
        // Ends the session so the next start is fresh.
        OpenHouseSessionManager.INSTANCE.endSession(main);

        start(educator("Asha", "Rao"), educator("Ben", "Ode"));
        view = bar(sizes);
        // Two educators are joined with "and".
        assertEquals("by Asha Rao and Ben Ode", ((TextView) view.findViewById(R.id.educatorsTextView)).getText().toString());
        OpenHouseSessionManager.INSTANCE.endSession(main);

        start(educator("Asha", "Rao"), educator("Ben", "Ode"), educator("Cal", null));
        view = bar(sizes);
        // Three educators use a comma and then "and", and the count view shows +1.
        assertEquals("by Asha Rao, Ben Ode and Cal", ((TextView) view.findViewById(R.id.educatorsTextView)).getText().toString());
        assertEquals("+1", ((TextView) view.findViewById(R.id.educatorCount)).getText().toString());
    }

    static String iso(long millis) {
        // UTC timestamps with milliseconds; the XXX pattern prints Z for a zero offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static void session(String uid, long startsAt, int status) {
        // Builds the server's JSON for one session with the given start and status, one educator
        // and one topology, and stores it under uid for the test server.
        JsonObject session = JsonParser.parseString("{\"title\":\"Optics\",\"uid\":\"" + uid + "\",\"description\":\"d\",\"start_time\":\""
                + iso(startsAt) + "\",\"duration\":60,\"status\":" + status + ",\"created_by\":1,\"last_updated_by\":1,\"reason\":0,"
                + "\"users\":[{\"user\":{\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"avatar\":\"\",\"uid\":\"u1\",\"username\":\"asha\"},\"user_type\":1}],"
                + "\"topologies\":[{\"topology\":{\"name\":\"Physics\",\"uid\":\"t1\"}}]}").getAsJsonObject();
        TestApplication.server.openHouses.put(uid, session);
    }

    /** A deep link as DeepLinkActivity dispatches it; waits for the redirect to decide. */
    OHRedirectionActivity follow(String uid) {
        // Goes through the trampoline, so the path routing is exercised before the redirect.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://educator.learning.example/openhouse/optics/" + uid))
                .setClass(MyApplication.instance(), DeepLinkActivity.class);
        DeepLinkActivity trampoline = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent dispatched = shadowOf(trampoline).getNextStartedActivity();
        // Skips other launches until the redirect activity's intent.
        while (dispatched != null && !OHRedirectionActivity.class.getName().equals(dispatched.getComponent().getClassName())) {
            dispatched = shadowOf(trampoline).getNextStartedActivity();
        }
        OHRedirectionActivity redirect = Robolectric.buildActivity(OHRedirectionActivity.class, dispatched).setup().get();
        // Polls, idling each time, until the redirect decides: it finishes, asks for a permission,
        // or shows the exit sheet.
        AppStartTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return redirect.isFinishing() || shadowOf(redirect).getLastRequestedPermission() != null
                    || redirect.getSupportFragmentManager().findFragmentByTag("OpenHouseExitConfirmBs") != null;
        });
        return redirect;
    }

    @Test
    public void openHouseLinkChecksTheSessionBeforeStartingIt() {
        long now = System.currentTimeMillis();
        // Starting in ten minutes with status 1, the link must be refused with the future-session
        // toast.
        session("later", now + 10 * 60_000, 1);
        follow("later");
        assertEquals(main.getString(R.string.oh_session_in_future), ShadowToast.getTextOfLatestToast());

        // Started a minute ago with status 25, the link must give the ended toast.
        session("ended", now - 60_000, 25);
        follow("ended");
        assertEquals(main.getString(R.string.oh_session_ended), ShadowToast.getTextOfLatestToast());

        session("closed", now, 1);
        // The server denies eve; the list is cleared right after so later steps are not affected.
        TestApplication.server.openHouseDenied.add("eve");
        follow("closed");
        TestApplication.server.openHouseDenied.clear();
        assertEquals(main.getString(R.string.oh_user_not_authorised), ShadowToast.getTextOfLatestToast());

        session("now", now, 1);
        OHRedirectionActivity asking = follow("now");
        // A session starting now with status 1 passes the checks and leads to a RECORD_AUDIO
        // request.
        assertEquals(android.Manifest.permission.RECORD_AUDIO, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // Recreated while the dialog shows: the answer comes before the new activity's own fetch.
        OHRedirectionActivity recreated = Robolectric.buildActivity(OHRedirectionActivity.class, asking.getIntent()).setup().get();
        // The permission is granted before the result arrives, and the result uses the activity's
        // own request code with 0, which is PERMISSION_GRANTED.
        shadowOf(MyApplication.instance()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        recreated.onRequestPermissionsResult(recreated.getOH_PERMISSIONS_RECORD_AUDIO(), new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{0});
        AppStartTest.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return recreated.isFinishing();
        });
        // The recreated activity must start the session and finish.
        assertEquals("now", OpenHouseSessionManager.INSTANCE.currentSession());

        session("other", now, 1);
        // With "now" running, a link to another session stops at the exit sheet instead of
        // replacing it.
        OHRedirectionActivity other = follow("other");
        assertFalse(other.isFinishing());
        assertTrue(other.getSupportFragmentManager().findFragmentByTag("OpenHouseExitConfirmBs") != null);
    }
}
