// Stand-in for the WebRTC library (org.webrtc), whose native engine and this API are not served:
// video frames and EGL contexts are plain objects; nothing is decoded or drawn with GL.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
