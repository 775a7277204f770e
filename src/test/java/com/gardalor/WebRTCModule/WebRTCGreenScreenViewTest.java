/*
 * Robolectric tests of WebRTCGreenScreenView: how its SurfaceViewRenderer joins and leaves the
 * stream's video track, how its bounds follow frame size, rotation and object fit, and how a
 * surface that fails is reported. setUp wires a WebRTCModule into a React context that holds one
 * local stream, stream-1, with one video track, and it builds the view on a started activity. Each
 * test sets the stream URL and attaches the view with setContentView. It then idles the main
 * looper so that posted work runs before the checks.
 */
package com.gardalor.WebRTCModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.MediaStream;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class WebRTCGreenScreenViewTest {
    Activity activity;
    VideoTrack track;
    WebRTCGreenScreenView view;

    @Before
    public void setUp() {
        // The module is registered in the React context as the engine would; a stream is handed
        // to it as the stream-creating module would.
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        WebRTCModule module = new WebRTCModule(react);
        react.initializeWithInstance(List.of(module));
        MediaStream stream = new MediaStream();
        track = new VideoTrack();
        stream.videoTracks.add(track);
        module.localStreams.put("stream-1", stream);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new WebRTCGreenScreenView(new ThemedReactContext(react, activity));
    }

    /**
     * Left, top, right and bottom of the renderer inside the view, in that order.
     */
    int[] rendererBounds() {
        View r = view.surfaceViewRenderer;
        return new int[]{r.getLeft(), r.getTop(), r.getRight(), r.getBottom()};
    }

    @Test
    public void rendererJoinsTheTrackOnceAttachedAndLeavesWhenDetached() {
        // Naming the stream alone does not add the renderer as a sink of the track, but attaching
        // the view to the window does.
        view.setStreamURL("stream-1");
        assertFalse(track.sinks.contains(view.surfaceViewRenderer));
        activity.setContentView(view);
        assertTrue(track.sinks.contains(view.surfaceViewRenderer));
        // The drawer runs out of memory; the view leaves its window before the recovery runs.
        view.surfaceViewRenderer.drawer.oomErrorCallback.onError();
        // The main looper is idled only after the view is detached, and afterwards the renderer
        // must not be a sink.
        activity.setContentView(new View(activity));
        ShadowLooper.idleMainLooper();
        assertFalse(track.sinks.contains(view.surfaceViewRenderer));
    }

    @Test
    public void objectFitAndRotationDecideTheRenderersBounds() {
        view.setStreamURL("stream-1");
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        // Width and height are read after layout, and the bounds math below is relative to them.
        int width = view.getWidth(), height = view.getHeight();

        // A 640x480 frame at rotation 0 is fitted to the width and centred: with a width of 320,
        // fitHeight is round(320 / 1.333) = 240, and the renderer sits (height - 240) / 2 from the
        // top.
        track.deliver(new VideoFrame(640, 480, 0));
        ShadowLooper.idleMainLooper();
        int fitHeight = Math.round(width / (640 / 480f));
        assertEquals(List.of(0, (height - fitHeight) / 2, width, (height - fitHeight) / 2 + fitHeight), List.of(box(rendererBounds())));

        // At rotation 90 the aspect is taken as 480/640, so a width of 320 asks for round(320 /
        // 0.75) = 427 rows. When that exceeds the view height it is capped, and only the top
        // offset is checked.
        track.deliver(new VideoFrame(640, 480, 90));
        ShadowLooper.idleMainLooper();
        int rotatedHeight = Math.round(width / (480 / 640f));
        int top = (height - Math.min(rotatedHeight, height)) / 2;
        assertEquals(top, rendererBounds()[1]);

        // cover makes the renderer fill the whole view.
        view.setObjectFit("cover");
        assertEquals(List.of(0, 0, width, height), List.of(box(rendererBounds())));

        // Mirroring is passed on to the renderer, and a z order of 2 puts the surface on top while
        // 0 takes it off.
        view.setMirror(false);
        assertFalse(view.surfaceViewRenderer.mirror);
        view.setZOrder(2);
        assertTrue(view.surfaceViewRenderer.isZOrderedOnTop());
        view.setZOrder(0);
        assertFalse(view.surfaceViewRenderer.isZOrderedOnTop());
    }

    /**
     * Boxes the ints so that the bounds compare as a List in assertEquals.
     */
    static Integer[] box(int[] values) {
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) boxed[i] = values[i];
        return boxed;
    }

    @Test
    public void aSurfaceThatCannotBeMadeIsToldToTheUserAndReported() {
        // Creating and then releasing the shared root EGL base leaves a released context behind,
        // so surfaceCreated fails.
        EglUtils.getRootEglBaseContext();
        EglUtils.rootEglBase.release();
        view.setStreamURL("stream-1");
        activity.setContentView(view);
        view.surfaceViewRenderer.surfaceCreated(view.surfaceViewRenderer.getHolder());

        // The failure reaches the user as a toast and is sent to Bugsnag at INFO severity.
        assertEquals("Error in loading video. Please reopen the class", ShadowToast.getTextOfLatestToast());
        assertEquals(Severity.INFO, Bugsnag.notified.get(Bugsnag.notified.size() - 1).getError().getSeverity());
        // rootEglBase is static and was released here, so it is cleared rather than left released
        // for later tests.
        EglUtils.rootEglBase = null;
    }
}
