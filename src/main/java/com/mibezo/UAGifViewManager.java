package com.mibezo;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.MediaController;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * React Native manager for the "UAGifView" component. One manager serves every such view, so loop
 * count and speed are kept per view, and seeks act on the given view's drawable.
 */
public class UAGifViewManager extends SimpleViewManager<GifImageView> {
    public OkHttpClient client = OkHttpClientProvider.createClient();
    public static final String EVENT_ON_GIF_LOAD = "onLoad";
    public ThemedReactContext reactContext;
    public GifDrawable gifDrawable;
    public MediaController mc;
    /**
     * Bound to the main looper, so scheduled frame advances run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable frameUpdateLoop;
    /**
     * Defaults for a view that sets no loopCount or playBackSpeed. The values a view sets are kept
     * per view and applied to every drawable loaded later in setUrl, so a value set before the GIF
     * arrives still takes effect.
     */
    public int loopCount = 65535;
    public float playBackSpeed = 1.0f;
    public final Map<GifImageView, Integer> loopCounts = new WeakHashMap<>();
    public final Map<GifImageView, Float> playBackSpeeds = new WeakHashMap<>();
    public int lastUpdatedFrameIndex = -1;

    public static final int COMMAND_SEEK = 1;
    public static final int COMMAND_PAUSE = 2;
    public static final int COMMAND_PLAY = 3;
    public static final int COMMAND_RESET = 4;

    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("seekToTime", COMMAND_SEEK);
        map.put("pauseGif", COMMAND_PAUSE);
        map.put("playGif", COMMAND_PLAY);
        map.put("resetGif", COMMAND_RESET);
        return map;
    }

    @Override
    public void receiveCommand(GifImageView root, int commandId, ReadableArray args) {
        switch (commandId) {
            case COMMAND_SEEK:
                if (root.getDrawable() != null) {
                    int time = args.getInt(0);
                    boolean playAfterSeek = args.getBoolean(1);

                    GifDrawable gifDrawable = (GifDrawable) root.getDrawable();

                    int duration = gifDrawable.getDuration();
                    // A zero duration would make the modulo below divide by zero, so such a seek
                    // is dropped.
                    if (duration > 0) {
                        int numOfFrames = gifDrawable.getNumberOfFrames();
                        // With duration 1000 and 10 frames, timePerFrame is 100. Then time 2350
                        // gives normTime 350, frameIndex 3 and remainingTime 400 - 350 = 50 ms.
                        int normTime = time % duration;
                        // At least 1, so a GIF shorter in ms than its frame count still seeks.
                        int timePerFrame = Math.max(1, duration / numOfFrames);
                        int frameIndex = normTime / timePerFrame;
                        long remainingTime = (timePerFrame * (frameIndex + 1)) - normTime;

                        if (frameIndex >= 0 && frameIndex < numOfFrames) {
                            updateFrame(root, gifDrawable, frameIndex, remainingTime, playAfterSeek);
                        }
                    }
                }
                break;
            case COMMAND_PAUSE:
                if (root.getDrawable() != null) {
                    ((GifDrawable) root.getDrawable()).pause();
                }
                break;
            case COMMAND_PLAY:
                if (root.getDrawable() != null) {
                    ((GifDrawable) root.getDrawable()).start();
                }
                break;
            case COMMAND_RESET:
                if (root.getDrawable() != null) {
                    ((GifDrawable) root.getDrawable()).reset();
                }
                break;
            default:
                throw new IllegalArgumentException(String.format(
                        "Unsupported command %d received by %s.",
                        commandId,
                        UAGifViewManager.class.getSimpleName()));
        }
    }

    /**
     * Shows frameIndex of the view's drawable at once, then after remainingTime steps to the next
     * frame, wrapping to 0 after the last.
     */
    private void updateFrame(GifImageView root, final GifDrawable gifDrawable, final int frameIndex, long remainingTime, final boolean playAfterSeek) {
        // Cancels the pending advance from an earlier seek on this view so that only one is ever
        // scheduled per view.
        if (frameUpdateLoop != null) {
            handler.removeCallbacksAndMessages(root);
        }

        lastUpdatedFrameIndex = frameIndex;
        gifDrawable.seekToFrame(frameIndex);
        frameUpdateLoop = new Runnable() {
            @Override
            public void run() {
                if (gifDrawable != null) {
                    int numOfFrames = gifDrawable.getNumberOfFrames();

                    // Guards the modulo below against a drawable with no frames.
                    if (numOfFrames == 0) {
                        return;
                    }

                    // With 10 frames, frame 9 wraps to 0.
                    int nextFrameIndex = (frameIndex + 1) % numOfFrames;
                    if (frameIndex >= 0 && frameIndex < numOfFrames) {
                        gifDrawable.seekToFrame(nextFrameIndex);
                        if (playAfterSeek) {
                            gifDrawable.start();
                        }
                    }
                }
            }
        };
        handler.postAtTime(frameUpdateLoop, root, SystemClock.uptimeMillis() + remainingTime);
    }

    @Override
    public String getName() {
        return "UAGifView";
    }

    @Override
    public GifImageView createViewInstance(final ThemedReactContext reactContext) {
        this.reactContext = reactContext;
        mc = new MediaController(reactContext);
        return new GifImageView(reactContext);
    }

    @ReactProp(name = "src")
    public void setUrl(final GifImageView view, String url) {
        // A new source makes any pending advance from a seek on the view's old drawable obsolete.
        if (frameUpdateLoop != null) {
            handler.removeCallbacksAndMessages(view);
        }

        if (url != null) {
            Request request = new Request.Builder().url(url).build();
            // Runs asynchronously. A failure is only logged, and no onLoad event is sent; neither is
            // one for an error status.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("--Exception--", String.valueOf(e.getMessage()));
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        body.close();
                        return;
                    }
                    long contentLength = body.contentLength();
                    InputStream stream = body.byteStream();
                    // contentLength is -1 when the server does not send a length
                    BufferedInputStream bufferedInputStream = contentLength > 0
                            ? new BufferedInputStream(stream, (int)contentLength)
                            : new BufferedInputStream(stream);
                    final GifDrawable loaded;
                    try {
                        loaded = new GifDrawable(bufferedInputStream);
                    } catch (IOException e) {
                        body.close();
                        throw e;
                    }
                    // The view and the media controller are changed on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            gifDrawable = loaded;
                            gifDrawable.setLoopCount(loopCounts.containsKey(view) ? loopCounts.get(view) : loopCount);
                            gifDrawable.setSpeed(playBackSpeeds.containsKey(view) ? playBackSpeeds.get(view) : playBackSpeed);
                            // Applies the view's loopCount and playBackSpeed, then stops, so the GIF
                            // stays still until playGif or a seek starts it.
                            gifDrawable.stop();
                            view.setImageDrawable(gifDrawable);
                            mc.setMediaPlayer((GifDrawable)view.getDrawable());
                            mc.setAnchorView(view);
                            // Sent only after the drawable is attached, so JS can issue commands as
                            // soon as onLoad arrives.
                            sendGifLoadedEvent(view);
                        }
                    });
                }
            });
        }
    }

    @ReactProp(name = "loopCount")
    public void setLoopCount(final GifImageView view, int count) {
        // Stored for the view as well as applied, so drawables it loads later pick it up.
        loopCounts.put(view, count);

        if (view.getDrawable() != null) {
            ((GifDrawable) view.getDrawable()).setLoopCount(count);
        }
    }

    @ReactProp(name = "playBackSpeed")
    public void setPlayBackSpeed(final GifImageView view, float speed) {
        playBackSpeeds.put(view, speed);

        if (view.getDrawable() != null) {
            ((GifDrawable) view.getDrawable()).setSpeed(speed);
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put(EVENT_ON_GIF_LOAD, MapBuilder.of("registrationName", EVENT_ON_GIF_LOAD))
                .build();
    }

    private void sendGifLoadedEvent(final GifImageView root) {
        // The onLoad event carries an empty payload.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(root.getId(), EVENT_ON_GIF_LOAD, new WritableNativeMap());
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }
}
