// Stand-in for android-gif-drawable (its native decoder cannot load here): reads a GIF's size,
// frame count and frame delays itself and keeps the playback position (current frame, running,
// loop count, speed) as a MediaPlayerControl. Frames are not decoded to pixels, so nothing is
// drawn.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.MediaController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable, MediaController.MediaPlayerControl {
    final int width;
    final int height;
    /** Delay of each frame in milliseconds. */
    final List<Integer> frameDelays = new ArrayList<>();
    int currentFrame;
    /**
     * Only a flag here: start, stop, pause and reset set it, but no code ever advances
     * currentFrame. This differs from the library, where a running drawable steps through its
     * frames by itself.
     */
    boolean running = true;
    /**
     * Starts at 0 and is never read from the GIF. The library instead reports the loop count
     * stored in the file.
     */
    int loopCount;
    float speed = 1f;

    public GifDrawable(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
        byte[] gif = out.toByteArray();
        if (gif.length < 13 || !new String(gif, 0, 3, "US-ASCII").equals("GIF")) throw new IOException("Not a GIF");
        width = u16(gif, 6);
        height = u16(gif, 8);
        int p = 13;
        if ((gif[10] & 0x80) != 0) p += 3 * (1 << ((gif[10] & 7) + 1));
        int delay = 0;
        while (p < gif.length) {
            int block = gif[p] & 0xFF;
            if (block == 0x3B) break;
            if (block == 0x21) {
                if ((gif[p + 1] & 0xFF) == 0xF9) delay = u16(gif, p + 4) * 10;
                p = skipSubBlocks(gif, p + 2);
            } else if (block == 0x2C) {
                frameDelays.add(delay);
                delay = 0;
                int flags = gif[p + 9] & 0xFF;
                p += 10;
                if ((flags & 0x80) != 0) p += 3 * (1 << ((flags & 7) + 1));
                p = skipSubBlocks(gif, p + 1);
            } else {
                throw new IOException("Malformed GIF at byte " + p);
            }
        }
    }

    static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    static int skipSubBlocks(byte[] b, int p) {
        while (p < b.length && (b[p] & 0xFF) != 0) p += (b[p] & 0xFF) + 1;
        return p + 1;
    }

    public int getNumberOfFrames() {
        return frameDelays.size();
    }

    public int getCurrentFrameIndex() {
        return currentFrame;
    }

    public void seekToFrame(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= frameDelays.size()) throw new IndexOutOfBoundsException("Frame index is not in range");
        currentFrame = frameIndex;
        invalidateSelf();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) throw new IllegalArgumentException("Speed factor is not positive");
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /** Back to the first frame, playing. */
    public void reset() {
        currentFrame = 0;
        running = true;
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public int getDuration() {
        int duration = 0;
        for (int delay : frameDelays) duration += delay;
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        for (int i = 0; i < currentFrame; i++) position += frameDelays.get(i);
        return position;
    }

    /** Shows the frame playing at the given time. */
    @Override
    public void seekTo(int position) {
        int time = 0;
        for (int i = 0; i < frameDelays.size(); i++) {
            time += frameDelays.get(i);
            if (position < time) {
                seekToFrame(i);
                return;
            }
        }
        if (!frameDelays.isEmpty()) seekToFrame(frameDelays.size() - 1);
    }

    @Override
    public boolean isPlaying() {
        return running;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return getNumberOfFrames() > 1;
    }

    @Override
    public boolean canSeekForward() {
        return getNumberOfFrames() > 1;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * Draws nothing, unlike the library, which draws the current decoded frame.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * Alpha and color filter are ignored here, while the library applies them to the drawn frame.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
