package com.gardalor.WebRTCModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Severity;
import com.facebook.react.bridge.ReactContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.EglError;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.VideoTrack;

/**
 * A view that renders the video track in MediaStream.
 *
 * <p>Uses {@link UnSurfaceViewRenderer} internally.
 */

public class WebRTCGreenScreenView extends ViewGroup {
  /**
   * The scaling type to be utilized by default.
   */
  public static final RendererCommon.ScalingType DEFAULT_SCALING_TYPE
    = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

  /**
   * Reflective handle to View.isInLayout. Stays null unless a public method with a primitive
   * boolean return type is found, and then invokeIsInLayout always returns false.
   */
  public static final Method IS_IN_LAYOUT;

  public static final String TAG = WebRTCModule.TAG;

  static {
    Method m = null;
    try {
      // getMethod sees only public methods, inherited ones included. A missing method leaves m
      // null, and the exception is ignored.
      Method m0 = WebRTCGreenScreenView.class.getMethod("isInLayout");

      if (boolean.class.isAssignableFrom(m0.getReturnType())) {
        m = m0;
      }
    } catch (NoSuchMethodException nsme) {
    }

    IS_IN_LAYOUT = m;
  }

  public boolean mirror;

  /**
   * The height of the video (frames) rendered by this instance.
   */
  public int frameHeight;

  /**
   * The rotation (degree) of the video (frames) rendered by this instance.
   */
  public int frameRotation;

  /**
   * The width of the video (frames) rendered by this instance.
   */
  public int frameWidth;

  /**
   * The <tt>Object</tt> which synchronizes the access to the layout-related
   * (chiefly <tt>measure</tt> and <tt>layout</tt>) state of this instance such
   * as {@code frameHeight}, {@code frameRotation}, {@code frameWidth},
   * {@code scalingType}.
   */
  public final Object layoutSyncRoot = new Object();

  /**
   * Whether {@link #surfaceViewRenderer} has been initialized and added as a
   * sink to the video track.
   */
  public boolean rendererAttached;

  /**
   * {@link RendererCommon.RendererEvents} instance to notify about events related to rendering
   * frames.
   */
  public final RendererCommon.RendererEvents rendererEvents
    = new RendererCommon.RendererEvents() {

    @Override
    public void onFirstFrameRendered() {
      WebRTCGreenScreenView.this.onFirstFrameRendered();
    }

    @Override
    public void onFrameResolutionChanged(
      int videoWidth, int videoHeight, int rotation) {
      WebRTCGreenScreenView.this
        .onFrameResolutionChanged(videoWidth, videoHeight, rotation);
    }
  };

  /**
   * The {@link Runnable} representation of the {@link #requestSurfaceViewRendererLayout()} method.
   * Cached in order to avoid unnecessary creation.
   */
  public final Runnable requestSurfaceViewRendererLayoutRunnable
    = new Runnable() {

    @Override
    public void run() {
      requestSurfaceViewRendererLayout();
    }
  };

  /**
   * The {@code View} which renders the video.
   */
  public UnSurfaceViewRenderer surfaceViewRenderer;

  /**
   * The {@link RendererCommon.ScalingType} which determines how the video will fill the
   * allotted view space i.e. how the view resolves discrepancies between the
   * video size and the allotted view size.
   */
  public RendererCommon.ScalingType scalingType;

  /**
   * The URL of the {@link MediaStream}, if any, of the participant rendered
   * by this {@code WebRTCGreenScreenView}.
   */
  public String streamURL;

  /**
   * The {@link VideoTrack}, if any, rendered by this {@code WebRTCGreenScreenView}.
   */
  public VideoTrack videoTrack;

  public WebRTCGreenScreenView(Context context) {
    super(context);
    // The renderer must exist before setMirror and setScalingType, because both call into it.
    // Surface creation failures show a toast and are reported at INFO severity. A failure while
    // reporting is only printed, so the callback never throws.
    addView(surfaceViewRenderer = new UnSurfaceViewRenderer(getContext(), new EglError() {
      @Override
      public void onSurfaceCreationFailed(Exception e) {
        Toast.makeText(context, "Error in loading video. Please reopen the class", Toast.LENGTH_LONG).show();

        try {
          Bugsnag.notify(e, report -> {
            report.getError().setSeverity(Severity.INFO);
          });
        } catch (Exception ec) {
          ec.printStackTrace();
        }
      }
    }));
    // mirror starts false, so this call really applies mirroring. Passing false here would be a
    // no-op.
    setMirror(true);
    // scalingType starts null, so the default is always applied and pushed to the renderer.
    setScalingType(DEFAULT_SCALING_TYPE);
    setBackgroundColor(Color.TRANSPARENT);
    surfaceViewRenderer.setGreenScreenFlags();
  }

  /**
   * Makes the background of {@link #surfaceViewRenderer} transparent and
   * clears its image.
   */
  private void cleanSurfaceViewRenderer() {
    surfaceViewRenderer.setBackgroundColor(Color.TRANSPARENT);
    surfaceViewRenderer.clearImage();
  }

  /**
   * Gets the {@link VideoTrack}, if any, rendered by this
   * {@link WebRTCGreenScreenView}. Since the {@code VideoTrack} rendered by this
   * instance may be specified using the {@code streamURL} property, check
   * whether the {@code MediaStream}, if any, with the specified
   * {@code streamURL} has a {@code VideoTrack}.
   *
   * @return The {@code VideoTrack}, if any, rendered by this
   * {@code WebRTCGreenScreenView}.
   */
  private VideoTrack getVideoTrack() {
    VideoTrack videoTrack = this.videoTrack;

    if (videoTrack != null) {
      // A track is rendered only if it is the first video track of the stream behind streamURL.
      // With a null streamURL the lookup returns null, so any non-null track is rejected.
      VideoTrack streamVideoTrack = getVideoTrackForStreamURL(streamURL);

      // A videoTrack which is not the one identified by streamURL is not
      // rendered.
      if (videoTrack != streamVideoTrack) {
        return null;
      }
    }

    return videoTrack;
  }

  /**
   * Gets the {@link VideoTrack}, if any, of a {@code WebRTCModule}-managed
   * {@code MediaStream} identified by a specific {@code streamURL}.
   *
   * @param streamURL The URL of the {@code WebRTCModule}-managed
   * {@code MediaStream} to retrieve the {@code VideoTrack} of.
   * @return The {@code VideoTrack}, if any, of the {@code WebRTCModule}-managed
   * {@code MediaStream} identified by {@code streamURL}.
   */
  private VideoTrack getVideoTrackForStreamURL(String streamURL) {
    if (streamURL != null) {
      // The context is cast to ReactContext, so this view must be created with one.
      WebRTCModule module
        = ((ReactContext) getContext()).getNativeModule(WebRTCModule.class);
      MediaStream stream = module.getStreamForReactTag(streamURL);

      if (stream != null) {
        List<VideoTrack> videoTracks = stream.videoTracks;

        if (!videoTracks.isEmpty()) {
          // Only the first video track is used; any others are ignored.
          return videoTracks.get(0);
        }
      }
    }
    return null;
  }

  /**
   * Invokes the (protected) <tt>isInLayout</tt> method on this instance.
   *
   * @return the value returned by the invocation of the <tt>isInLayout</tt>
   * method on this instance if the method in question exists and is really an
   * instance method defined by <tt>View</tt>; otherwise, <tt>false</tt>
   */
  private boolean invokeIsInLayout() {
    boolean b = false;

    if (IS_IN_LAYOUT != null) {
      try {
        // Invocation errors are swallowed and leave the result false.
        b = (Boolean) IS_IN_LAYOUT.invoke(this);
      } catch (IllegalAccessException | InvocationTargetException e) {
      }
    }
    return b;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onAttachedToWindow() {
    // The finally block makes sure super is called even if attaching the sink throws.
    try {
      tryAddRendererToVideoTrack();
    } finally {
      super.onAttachedToWindow();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetachedFromWindow() {
    try {
      removeRendererFromVideoTrack();
    } finally {
      super.onDetachedFromWindow();
    }
  }

  /**
   * Called by {@link #surfaceViewRenderer} when the first frame is rendered.
   * Logs it and makes the background of the renderer transparent.
   */
  private void onFirstFrameRendered() {
    // Renderer events may arrive off the UI thread, so view changes are posted.
    post(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "First frame rendered.");
        surfaceViewRenderer.setBackgroundColor(Color.TRANSPARENT);
      }
    });
  }

  /**
   * Called by {@link #surfaceViewRenderer} when the resolution or rotation
   * of the frames rendered by it changes.
   *
   * @param frameWidth  new frame width
   * @param frameHeight new frame height
   * @param frameRotation new frame rotation
   */
  private void onFrameResolutionChanged(
    int frameWidth, int frameHeight, int frameRotation) {
    boolean changed = false;

    // Written from renderer callbacks and read in onLayout on the UI thread. The lock keeps the
    // three values consistent as a set.
    synchronized (layoutSyncRoot) {
      if (this.frameHeight != frameHeight) {
        this.frameHeight = frameHeight;
        changed = true;
      }
      if (this.frameRotation != frameRotation) {
        this.frameRotation = frameRotation;
        changed = true;
      }
      if (this.frameWidth != frameWidth) {
        this.frameWidth = frameWidth;
        changed = true;
      }
    }
    if (changed) {
      // Relayout is requested on the UI thread, and only when a value actually changed.
      post(requestSurfaceViewRendererLayoutRunnable);
    }
  }

  /**
   * {@inheritDoc}
   *
   * Lays out {@link #surfaceViewRenderer} according to the frame size,
   * rotation and scaling type.
   */
  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    int height = b - t;

    // A zero-size view collapses the renderer to an empty rectangle.
    if (width == 0 || height == 0) {
      l = t = r = b = 0;
    } else {
      int frameHeight;
      int frameRotation;
      int frameWidth;
      RendererCommon.ScalingType scalingType;

      synchronized (layoutSyncRoot) {
        frameHeight = this.frameHeight;
        frameRotation = this.frameRotation;
        frameWidth = this.frameWidth;
        scalingType = this.scalingType;
      }
      // FILL gives the renderer the whole view; cropping happens inside the renderer.
      if (scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
        l = t = 0;
        r = width;
        b = height;
      } else if (frameHeight == 0 || frameWidth == 0) {
        l = t = r = b = 0;
      } else {
        float frameAspectRatio;

        // At rotation 90 or 270 the dimensions swap. Example: 640x480 at 90 gives a ratio of
        // 480/640 = 0.75.
        if ((frameRotation % 180) == 0) {
          frameAspectRatio = (float) frameWidth / frameHeight;
        } else {
          frameAspectRatio = (float) frameHeight / frameWidth;
        }

        Point displaySize = RendererCommon.getDisplaySize(
          scalingType, frameAspectRatio, width, height);

        // Centres the fitted rectangle. Example: a 1000x500 view with a 666x500 display size gives
        // l=167, t=0, r=833, b=500.
        l = (width - displaySize.x) / 2;
        t = (height - displaySize.y) / 2;
        r = l + displaySize.x;
        b = t + displaySize.y;
      }
    }
    surfaceViewRenderer.layout(l, t, r, b);
  }

  /**
   * Removes {@link #surfaceViewRenderer} from rendering the video track from
   * {@link MediaStream} resolved by {@link #getVideoTrack()}.
   */
  private void removeRendererFromVideoTrack() {
    // Guards against releasing or removing the sink twice per attach.
    if (rendererAttached) {
      VideoTrack videoTrack = getVideoTrack();

      if (videoTrack != null) {
        videoTrack.removeSink(surfaceViewRenderer);
      }
      // Released after removeSink, so no frames reach a released renderer.
      surfaceViewRenderer.release();

      rendererAttached = false;

      // Zeroed sizes keep the renderer hidden in onLayout until a new resolution is reported.
      synchronized (layoutSyncRoot) {
        frameHeight = 0;
        frameRotation = 0;
        frameWidth = 0;
      }
      requestSurfaceViewRendererLayout();
    }
  }

  /**
   * Forces {@link #surfaceViewRenderer} to re-layout its children. In
   * particular, we're interested in {@link #onLayout(boolean, int, int, int, int)}
   * executing again.
   */
  @SuppressLint("WrongCall")
  private void requestSurfaceViewRendererLayout() {
    surfaceViewRenderer.requestLayout();

    // Lay out directly unless a layout pass is already running.
    if (!invokeIsInLayout()) {
      // Calls onLayout directly with the current bounds; hence the WrongCall suppression.
      onLayout(
        /* changed */ false,
        this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
    }
  }

  public void setMirror(boolean mirror) {
    if (this.mirror != mirror) {
      this.mirror = mirror;
      surfaceViewRenderer.setMirror(mirror);
      requestSurfaceViewRendererLayout();
    }
  }

  public void setObjectFit(String objectFit) {
    // Any value other than "cover", null included, yields aspect fit.
    setScalingType(
      "cover".equals(objectFit)
        ? RendererCommon.ScalingType.SCALE_ASPECT_FILL
        : RendererCommon.ScalingType.SCALE_ASPECT_FIT);
  }

  /**
   * Sets the {@link RendererCommon.ScalingType} which determines how this
   * {@code WebRTCGreenScreenView} is to resolve video size discrepancies with its
   * size.
   *
   * @param scalingType The {@code ScalingType} to be utilized by this
   * {@code WebRTCGreenScreenView}.
   */
  private void setScalingType(RendererCommon.ScalingType scalingType) {
    synchronized (layoutSyncRoot) {
      // Returning early skips the relayout when nothing changes.
      if (this.scalingType == scalingType) {
        return;
      }
      this.scalingType = scalingType;
      surfaceViewRenderer.setScalingType(scalingType);
    }
    requestSurfaceViewRendererLayout();
  }

  public String tempStreamUrl;

  /**
   * Sets the URL of the {@link MediaStream} to be rendered by this
   * {@code WebRTCGreenScreenView}.
   *
   * @param streamURL The URL of the {@code MediaStream} to be rendered by this
   * {@code WebRTCGreenScreenView}.
   */
  public void setStreamURL(String streamURL) {
    // Without a renderer the URL is only stored in tempStreamUrl; streamURL and the sink are left
    // unchanged.
    if (surfaceViewRenderer == null) {
      tempStreamUrl = streamURL;
      return;
    }

    // A null-safe inequality check; setting the same URL again does nothing.
    if (streamURL == null ? this.streamURL != null : !streamURL.equals(this.streamURL)) {
      VideoTrack videoTrack = getVideoTrackForStreamURL(streamURL);

      // Make sure to remove the videoTrack of the old streamURL from this view
      // before the streamURL of this view actually changes.
      if (this.videoTrack != videoTrack) {
        setVideoTrack(null);
      }
      this.streamURL = streamURL;
      setVideoTrack(videoTrack);
    }
  }

  /**
   * Sets the {@link VideoTrack}, if any, to be rendered by this
   * {@code WebRTCGreenScreenView}.
   *
   * @param videoTrack The {@code VideoTrack}, if any, to be rendered by this
   * {@code WebRTCGreenScreenView}
   */
  private void setVideoTrack(VideoTrack videoTrack) {
    VideoTrack oldValue = this.videoTrack;

    if (oldValue != videoTrack) {
      if (oldValue != null) {
        // When the track is being cleared, the last image is wiped before detaching.
        if (videoTrack == null) {
          cleanSurfaceViewRenderer();
        }
        removeRendererFromVideoTrack();
      }

      this.videoTrack = videoTrack;

      if (videoTrack != null) {
        tryAddRendererToVideoTrack();

        // For a first track, any leftover image is cleared after attaching.
        if (oldValue == null) {
          cleanSurfaceViewRenderer();
        }
      }
    }
  }

  public void setZOrder(int zOrder) {
    // Values other than 0, 1 and 2 are ignored. Case 2 does not undo an earlier media-overlay
    // setting.
    switch (zOrder) {
      case 0:
        surfaceViewRenderer.setZOrderMediaOverlay(false);
        break;
      case 1:
        surfaceViewRenderer.setZOrderMediaOverlay(true);
        break;
      case 2:
        surfaceViewRenderer.setZOrderOnTop(true);
        break;
    }
  }

  /**
   * Adds {@link #surfaceViewRenderer} as a sink to the
   * {@link MediaStream} resolved by {@link #getVideoTrack()}.
   */
  private void tryAddRendererToVideoTrack() {
    // This is a no-op if already attached. Attaching also needs a matching track and a window;
    // otherwise onAttachedToWindow retries later.
    if (!rendererAttached) {
      VideoTrack videoTrack = getVideoTrack();

      if (videoTrack != null && ViewCompat.isAttachedToWindow(this)) {
        final EglBase.Context sharedContext = EglUtils.getRootEglBaseContext();

        // rendererAttached stays false here, so a later call retries.
        if (sharedContext == null) {
          Log.e(TAG, "Failed to render a VideoTrack!");
        } else {
          GlDrawer drawer = new GlDrawer();

          // On an OOM in the drawer, the renderer is rebuilt on the view's handler. A null handler
          // after detach throws, and the catch below absorbs it.
          drawer.setOomErrorCallback(new OOMErrorCallback() {
            @Override
            public void onError() {
              try {
                getHandler().post(new Runnable() {
                  @Override
                  public void run() {
                    reAttachVideoRenderer();
                  }
                });
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });

          // init runs before addSink so the first frame meets an initialised renderer. The flag is
          // set only after both succeed.
          surfaceViewRenderer.init(sharedContext, rendererEvents, EglBase.CONFIG_RGBA, drawer);
          videoTrack.addSink(surfaceViewRenderer);
          rendererAttached = true;
        }
      }
    }
  }

  /**
   * Releases the renderer, then retries after 1000 ms. The retry does nothing if the view has left
   * its window by then; a view already detached keeps the retry until it is attached again.
   */
  private void reAttachVideoRenderer() {
    removeRendererFromVideoTrack();
    postDelayed(new Runnable() {
      @Override
      public void run() {
        tryAddRendererToVideoTrack();
      }
    }, 1000);
  }

  public interface OOMErrorCallback {
    void onError();
  }

}
