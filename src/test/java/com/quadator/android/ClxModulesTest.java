/*
 * Robolectric tests for the native modules and the GIF view manager that an open house React
 * instance registers: orientation and screen-capture control, keyboard height reporting,
 * screenshot detection, and GIF loading with playback commands. setUp starts a session through the
 * session manager, builds the activity from the intent that start queued, and keeps that
 * activity's current React context. Each test calls modules with callNativeMethod and reads what
 * they sent to JS through getJSCalls("emit"), whose log grows for the whole test. The keyboard
 * helper and the static fullHeight share state across calls, so the keyboard test resets
 * fullHeight before it starts. The GIF test serves generated GIFs from a local HTTP server on a
 * port the system picks.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.mibezo.HeightProvider;
import com.mibezo.NativeKeyboardModule;
import com.mibezo.UAGifViewManager;
import com.mibezo.openhouse.OpenHouseActivity;
import com.mibezo.openhouse.OpenHouseSessionManager;
import com.quadator.android.core.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.robolectric.Shadows.shadowOf;

/** The open house instance's own modules, as that instance holds them inside OpenHouseActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ClxModulesTest {
    /**
     * The activity built in setUp; the tests read its window flags, requested orientation and
     * React instance manager.
     */
    OpenHouseActivity room;
    /**
     * Current React context of that activity; every module call and every emitted-event check in
     * the tests goes through it.
     */
    ReactContext react;

    @Before
    public void setUp() {
        // Starts a session with fixed lesson and listener data; the session manager is expected to
        // ask the application to start an activity, which the next statement picks up.
        OpenHouseSessionManager.INSTANCE.startOrResumeOpenHouseSession(MyApplication.instance(), "token-1",
                new com.mibezo.openhouse.IOpenHouseLessonData() {
                    public int getDuration() { return 60; }
                    public String getTitle() { return "Optics"; }
                    public String getDescription() { return ""; }
                    public String getId() { return "1"; }
                    public String getGoalUid() { return "g"; }
                    public String getUid() { return "oh-9"; }
                    public String getGoalName() { return "Physics"; }
                    public String getStartTime() { return ""; }
                    // An empty educator list, built with List.of, so it cannot be changed.
                    public List<com.mibezo.openhouse.IUserModel> getEducator() { return List.of(); }
                }, new com.mibezo.openhouse.IUserModel() {
                    public String getUid() { return "u"; }
                    public String getFirstName() { return "Eve"; }
                    public String getLastName() { return null; }
                    public String getBio() { return ""; }
                    public Boolean isVerifiedEducator() { return false; }
                    public String getSubscriptionType() { return ""; }
                    public String getUsername() { return "eve"; }
                    public String getAvatar() { return ""; }
                    public String getRole() { return "listener"; }
                }, "light", "http://127.0.0.1/");
        // Takes the intent the session start queued on the application, so the activity gets the
        // same extras a real launch would give it.
        Intent intent = shadowOf(MyApplication.instance()).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, so the React
        // instance is expected to be ready when the next line reads its context.
        room = Robolectric.buildActivity(OpenHouseActivity.class, intent).setup().get();
        // The tests assume a context is already current here; each module call below depends on
        // it.
        react = room.getReactInstanceManager().getCurrentReactContext();
    }

    @Test
    public void activityModuleLocksPortraitRestoresItAndGuardsTheScreen() {
        // Landscape is requested first so resetOrientation has a non-portrait value to go back to;
        // the second assertion shows it restores the earlier request rather than some default.
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        react.callNativeMethod("Activity", "changeOrientationToPortrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        react.callNativeMethod("Activity", "resetOrientation");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());

        // disableScreenRecording is expected to set FLAG_SECURE and enableScreenRecording to clear
        // it; the bit is masked out because other flags share the same field.
        react.callNativeMethod("Activity", "disableScreenRecording");
        assertTrue((room.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        react.callNativeMethod("Activity", "enableScreenRecording");
        assertFalse((room.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    /**
     * Counts emit calls whose first argument equals name; since the log is never cleared, the
     * count covers every emit so far in the test.
     */
    long events(String name) {
        return react.getJSCalls("emit").stream().filter(c -> c.args.get(0).equals(name)).count();
    }

    /**
     * Counts KEYBOARD_HEIGHT emits whose second argument equals height exactly as a float, so
     * callers must pass the same converted value the module emits.
     */
    long keyboardEvents(float height) {
        return react.getJSCalls("emit").stream().filter(c -> c.args.get(0).equals("KEYBOARD_HEIGHT") && ((Number) c.args.get(1)).floatValue() == height).count();
    }

    /**
     * The keyboard covers the bottom of the window. Robolectric gives the display's size as a
     * window's visible frame, so a display that is covered pixels shorter stands for it.
     */
    static void keyboard(HeightProvider provider, int covered) {
        // The default display supplies the width and, on the first call only, the uncovered
        // height.
        android.view.Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        // The full height is recorded once so each call subtracts from the original and not from
        // an already reduced height; with 800 recorded, covered 300 sets 500 and a later covered 0
        // sets 800 again.
        if (fullHeight == 0) fullHeight = display.getHeight();
        // Rewriting the qualifiers with the reduced height and landscape changes the display size
        // Robolectric reports, which the provider reads as the visible frame.
        RuntimeEnvironment.setQualifiers("w" + display.getWidth() + "dp-h" + (fullHeight - covered) + "dp-land");
        // Fires the global layout callback on the provider's root view; without it the provider
        // would not measure the new size and nothing would be emitted.
        provider.rootView.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /**
     * Shared by keyboard() calls, with zero meaning not yet recorded; being static it would carry
     * over between tests, so the keyboard test sets it back to zero first.
     */
    static int fullHeight;

    @Test
    public void nativeKeyboardReportsItsHeightInLandscapeOnly() {
        fullHeight = 0;
        // First ready call, made in the default portrait configuration.
        react.callNativeMethod("NativeKeyboard", "ready");
        // Runs posted main-thread work so the module has created its height provider before the
        // field is read.
        ShadowLooper.idleMainLooper();
        HeightProvider portrait = react.getNativeModule(NativeKeyboardModule.class).heightProviderInstance;
        portrait.rootView.getViewTreeObserver().dispatchOnGlobalLayout();
        // A layout pass in portrait must emit no KEYBOARD_HEIGHT event at all.
        assertEquals(0, events("KEYBOARD_HEIGHT"));

        // "+land" adds landscape to the current qualifiers; ready is called again so the module
        // sets itself up for landscape.
        RuntimeEnvironment.setQualifiers("+land");
        react.callNativeMethod("NativeKeyboard", "ready");
        ShadowLooper.idleMainLooper();
        HeightProvider provider = react.getNativeModule(NativeKeyboardModule.class).heightProviderInstance;
        assertTrue(provider.isShowing());
        // The 0xF0 mask keeps only the adjust part of softInputMode and drops the state part, so
        // the comparison is against adjust-nothing alone.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, room.getWindow().getAttributes().softInputMode & 0xF0);
        keyboard(provider, 300);
        // Covering 300 pixels must give exactly one event carrying 300 divided by density, for
        // example 300 at density 1 or 150 at density 2; the full emit log is the failure message.
        assertEquals(react.getJSCalls("emit").toString(), 1, keyboardEvents(300 / room.getResources().getDisplayMetrics().density));
        keyboard(provider, 0);
        // Uncovering must report height 0 at least once; the check allows repeats.
        assertTrue(keyboardEvents(0) >= 1);

        // cleanup is expected to dismiss the provider and put the window back to adjust-resize.
        react.callNativeMethod("NativeKeyboard", "cleanup");
        ShadowLooper.idleMainLooper();
        assertFalse(provider.isShowing());
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, room.getWindow().getAttributes().softInputMode & 0xF0);
    }

    @Test
    public void screenshotDetectorReportsNewScreenshotsWhileReadyWithThePermission() throws Exception {
        // The public Pictures/Screenshots folder is where new files are added; it is created first
        // so files can be written into it.
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        screenshots.mkdirs();
        react.callNativeMethod("ScreenshotDetector", "ready");
        ShadowLooper.idleMainLooper();
        // Without READ_EXTERNAL_STORAGE a new file after ready must produce no event; the fixed
        // sleep gives a watcher time to react before the count is taken.
        new File(screenshots, "a.png").createNewFile();
        Thread.sleep(500);
        assertEquals(0, events("SCREENSHOT"));

        shadowOf(MyApplication.instance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // ready is called again after the grant so the detector starts with the permission in
        // place.
        react.callNativeMethod("ScreenshotDetector", "ready");
        ShadowLooper.idleMainLooper();
        new File(screenshots, "b.png").createNewFile();
        // Polls until exactly one SCREENSHOT emit exists; its argument list must then be exactly
        // the name and true.
        AppStartTest.waitFor(() -> events("SCREENSHOT") == 1);
        assertTrue(react.getJSCalls("emit").stream().anyMatch(c -> c.args.equals(List.of("SCREENSHOT", true))));

        // After cleanup a third file must add no event, so the count stays at 1; the looper is
        // idled after the sleep so any posted emit would run before the check.
        react.callNativeMethod("ScreenshotDetector", "cleanup");
        ShadowLooper.idleMainLooper();
        new File(screenshots, "c.png").createNewFile();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, events("SCREENSHOT"));
    }

    /** A GIF of frames 1x1 pixel, each shown delayMs. */
    static byte[] gif(int frames, int delayMs) {
        // Built from a fixed leading array, two arrays per frame and one closing byte, so the size
        // grows linearly with frames.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255});
        for (int i = 0; i < frames; i++) {
            // The delay value is delayMs / 10 with integer division, so 100 gives 10 and any delay
            // under 10 ms gives 0.
            out.writeBytes(new byte[]{0x21, (byte) 0xF9, 4, 0, (byte) (delayMs / 10), 0, 0, 0});
            out.writeBytes(new byte[]{0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0});
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    @Test
    public void gifViewLoadsSeeksPausesAndResets() throws Exception {
        // Port 0 lets the system choose a free port; the URLs below read it back through
        // getAddress().
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Ten frames of 100 ms each, so the drawable should report 10 frames and 1000 ms in total.
        byte[] body = gif(10, 100);
        // 20 frames in 10 ms: only the first frame has a delay.
        byte[] fast = gif(20, 0);
        fast[23] = 1;
        // Each handler lambda captures its own loop variable; comparing by reference to body picks
        // the path it is served on.
        for (byte[] gif : new byte[][]{body, fast}) {
            files.createContext(gif == body ? "/clip.gif" : "/fast.gif", exchange -> {
                // The exact length is sent before the body, so the client receives a fixed-length
                // response.
                exchange.sendResponseHeaders(200, gif.length);
                exchange.getResponseBody().write(gif);
                exchange.close();
            });
        }
        files.start();
        try {
            // Taken from the room's own instance manager, the one registered by the open house
            // activity.
            UAGifViewManager manager = (UAGifViewManager) room.getReactInstanceManager().getViewManager("UAGifView");
            GifImageView view = manager.createView(new ThemedReactContext((ReactApplicationContext) react, room));
            // On screen, so changing it off the UI thread throws.
            room.addContentView(view, new android.view.ViewGroup.LayoutParams(10, 10));
            // A second view that stays off screen; its loopCount of 7 must reach only it, while
            // the first view keeps 3.
            GifImageView other = manager.createView(new ThemedReactContext((ReactApplicationContext) react, room));
            // Properties are set before src, so they must still apply to the drawable that arrives
            // later.
            manager.updateProperty(view, "loopCount", 3);
            manager.updateProperty(view, "playBackSpeed", 2.0);
            manager.updateProperty(other, "loopCount", 7);
            manager.updateProperty(view, "src", "http://127.0.0.1:" + files.getAddress().getPort() + "/clip.gif");
            // Loading runs asynchronously, so the test polls until a GifDrawable is set.
            AppStartTest.waitFor(() -> view.getDrawable() instanceof GifDrawable);
            GifDrawable drawable = (GifDrawable) view.getDrawable();
            assertEquals(10, drawable.getNumberOfFrames());
            assertEquals(1000, drawable.getDuration());
            assertEquals(3, drawable.getLoopCount());
            assertEquals(2.0f, drawable.getSpeed(), 0f);
            // The first receiveEvent call must be onLoad, with the event name taken from the
            // call's second argument.
            AppStartTest.waitFor(() -> !react.getJSCalls("receiveEvent").isEmpty());
            assertEquals("onLoad", react.getJSCalls("receiveEvent").get(0).args.get(1));
            manager.updateProperty(other, "src", "http://127.0.0.1:" + files.getAddress().getPort() + "/fast.gif");
            AppStartTest.waitFor(() -> other.getDrawable() instanceof GifDrawable);
            assertEquals(7, ((GifDrawable) other.getDrawable()).getLoopCount());
            // The frame index is read right after the command, so the seek must take effect
            // synchronously.
            manager.receiveCommand(other, manager.getCommandsMap().get("seekToTime"), JavaOnlyArray.of(5, false));
            assertEquals(5, ((GifDrawable) other.getDrawable()).getCurrentFrameIndex());

            // At 2350 ms the clip wraps past two full 1000 ms loops, leaving 350 ms, which falls
            // in frame 3 (300 to 399 ms).
            manager.receiveCommand(view, manager.getCommandsMap().get("seekToTime"), JavaOnlyArray.of(2350, false));
            assertEquals(3, drawable.getCurrentFrameIndex());
            // playGif and pauseGif switch the drawable's running state on and off.
            manager.receiveCommand(view, manager.getCommandsMap().get("playGif"), new JavaOnlyArray());
            assertTrue(drawable.isRunning());
            manager.receiveCommand(view, manager.getCommandsMap().get("pauseGif"), new JavaOnlyArray());
            assertFalse(drawable.isRunning());
            // resetGif goes back to frame 0.
            manager.receiveCommand(view, manager.getCommandsMap().get("resetGif"), new JavaOnlyArray());
            assertEquals(0, drawable.getCurrentFrameIndex());
            try {
                // An id absent from the command map must throw IllegalArgumentException; fail() is
                // reached only if the call returns.
                manager.receiveCommand(view, 99, new JavaOnlyArray());
                fail();
            } catch (IllegalArgumentException expected) {
            }
        } finally {
            // Runs even when an assertion fails, stopping the server at once and freeing its port.
            files.stop(0);
        }
    }
}
