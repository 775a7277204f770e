package com.gardalor.WebRTCModule;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.webrtc.EglBase;
import org.webrtc.EglError;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * The surface a video track renders into. It makes its EGL surface once both the surface exists
 * and it is initialised, telling eglError when that fails, and reports the first frame and every
 * change of frame size or rotation to its renderer events.
 */
public class UnSurfaceViewRenderer extends SurfaceView implements VideoSink, SurfaceHolder.Callback {
  public final EglError eglError;
  public EglBase eglBase;
  public RendererCommon.RendererEvents rendererEvents;
  public GlDrawer drawer;
  public RendererCommon.ScalingType scalingType;
  public boolean mirror;
  public boolean surfaceCreated;
  public VideoFrame lastFrame;

  public UnSurfaceViewRenderer(Context context, EglError eglError) {
    super(context);
    this.eglError = eglError;
    getHolder().addCallback(this);
  }

  /** A transparent surface above the window, so only the video's own pixels show. */
  public void setGreenScreenFlags() {
    getHolder().setFormat(PixelFormat.TRANSLUCENT);
    setZOrderMediaOverlay(true);
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, GlDrawer drawer) {
    this.eglBase = EglBase.create(sharedContext, configAttributes);
    this.rendererEvents = rendererEvents;
    this.drawer = drawer;
    lastFrame = null;
    createEglSurface();
  }

  void createEglSurface() {
    if (eglBase == null || !surfaceCreated) return;
    try {
      eglBase.createSurface(getHolder().getSurface());
    } catch (RuntimeException e) {
      eglError.onSurfaceCreationFailed(e);
    }
  }

  public void release() {
    eglBase = null;
    rendererEvents = null;
    drawer = null;
  }

  public void clearImage() {
    lastFrame = null;
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public void setScalingType(RendererCommon.ScalingType scalingType) {
    this.scalingType = scalingType;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    VideoFrame previous = lastFrame;
    lastFrame = frame;
    RendererCommon.RendererEvents events = rendererEvents;
    if (events == null) return;
    if (previous == null) events.onFirstFrameRendered();
    if (previous == null || previous.getWidth() != frame.getWidth() || previous.getHeight() != frame.getHeight()
        || previous.getRotation() != frame.getRotation()) {
      events.onFrameResolutionChanged(frame.getWidth(), frame.getHeight(), frame.getRotation());
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceCreated = true;
    createEglSurface();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceCreated = false;
  }
}
