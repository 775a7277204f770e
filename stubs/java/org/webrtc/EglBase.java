// Stand-in for the WebRTC library (org.webrtc), whose native engine and this API are not served:
// video frames and EGL contexts are plain objects; nothing is decoded or drawn with GL.
// A context can be released; making a surface on a released context fails, as EGL does.
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_RGBA = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3038};

    public static class Context {
        volatile boolean released;
    }

    final Context context;

    EglBase(Context context) {
        this.context = context;
    }

    public static EglBase create() {
        return new EglBase(new Context());
    }

    /** A base sharing the given context. */
    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext);
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void createSurface(Object surface) {
        if (context.released || surface == null) throw new RuntimeException("Failed to create window surface");
    }

    public void release() {
        context.released = true;
    }
}
