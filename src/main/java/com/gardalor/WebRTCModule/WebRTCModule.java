package com.gardalor.WebRTCModule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.MediaStream;

/**
 * React native module that holds the app's media streams by their React tag, the URL a video view
 * is given.
 */
public class WebRTCModule extends ReactContextBaseJavaModule {
  public static final String TAG = "WebRTCModule";

  public final Map<String, MediaStream> localStreams = new HashMap<>();

  public WebRTCModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return TAG;
  }

  /** The stream with the tag, or null. */
  public MediaStream getStreamForReactTag(String streamReactTag) {
    return localStreams.get(streamReactTag);
  }
}
