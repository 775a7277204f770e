package com.gardalor.WebRTCModule;

import org.webrtc.EglBase;

/**
 * The EGL context every video view shares, made on first use.
 */
public class EglUtils {
  public static EglBase rootEglBase;

  public static synchronized EglBase.Context getRootEglBaseContext() {
    if (rootEglBase == null) {
      rootEglBase = EglBase.create();
    }
    return rootEglBase.getEglBaseContext();
  }
}
