// Stand-in for the WebRTC library (org.webrtc), whose native engine and this API are not served:
// video frames and EGL contexts are plain objects; nothing is decoded or drawn with GL.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<VideoTrack> videoTracks = new ArrayList<>();
}
