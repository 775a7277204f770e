package com.gardalor.WebRTCModule;

/**
 * Draws a renderer's frames; told where to report running out of memory while drawing.
 */
public class GlDrawer {
  public WebRTCGreenScreenView.OOMErrorCallback oomErrorCallback;

  public void setOomErrorCallback(WebRTCGreenScreenView.OOMErrorCallback oomErrorCallback) {
    this.oomErrorCallback = oomErrorCallback;
  }
}
