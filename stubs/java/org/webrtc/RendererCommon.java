// Stand-in for the WebRTC library (org.webrtc), whose native engine and this API are not served:
// video frames and EGL contexts are plain objects; nothing is decoded or drawn with GL.
package org.webrtc;

import android.graphics.Point;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /**
     * The size a frame of the given aspect ratio takes in the space: all of it when filling, else
     * the largest size of that ratio inside it.
     */
    public static Point getDisplaySize(ScalingType scalingType, float videoAspectRatio, int maxDisplayWidth, int maxDisplayHeight) {
        if (scalingType == ScalingType.SCALE_ASPECT_FILL || videoAspectRatio <= 0) {
            return new Point(maxDisplayWidth, maxDisplayHeight);
        }
        if (maxDisplayWidth / (float) maxDisplayHeight > videoAspectRatio) {
            return new Point(Math.round(maxDisplayHeight * videoAspectRatio), maxDisplayHeight);
        }
        return new Point(maxDisplayWidth, Math.round(maxDisplayWidth / videoAspectRatio));
    }
}
