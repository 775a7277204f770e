// Stand-in for the WebRTC library (org.webrtc), whose native engine and this API are not served:
// video frames and EGL contexts are plain objects; nothing is decoded or drawn with GL.
package org.webrtc;

public class VideoFrame {
    final int width;
    final int height;
    final int rotation;

    public VideoFrame(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
