// Stand-in for the WebRTC library (org.webrtc), whose native engine and this API are not served:
// video frames and EGL contexts are plain objects; nothing is decoded or drawn with GL.
package org.webrtc;

/** Told when a renderer cannot make its EGL surface. */
public interface EglError {
    void onSurfaceCreationFailed(Exception e);
}
