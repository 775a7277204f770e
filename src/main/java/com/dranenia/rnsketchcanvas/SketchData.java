package com.dranenia.rnsketchcanvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dranenia.rnsketchcanvas.SketchCanvasManager.TransformData;

import java.util.ArrayList;

/**
 * One stroke ("pen" or "brush") or image of the canvas: its points, and the path drawn through
 * them. A stroke drawn point by point keeps mPath up to date; one given with all its points is
 * evaluated when drawn. An image is given as base64 and placed in the rectangle of its first two
 * points.
 */
public class SketchData extends Transformable {
    public final String id;
    public final int strokeColor;
    public final float strokeWidth;
    public final boolean isErase;
    public final String mode;
    public ArrayList<PointF> points = new ArrayList<>();
    public Path mPath;
    public String imageEncoded;
    public Bitmap image;
    public CanvasDelegate delegate;

    /** A stroke drawn point by point. */
    public SketchData(String id, int strokeColor, float strokeWidth, String pathType, boolean isErase, ArrayList<TransformData> transform) {
        this.id = id;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.mode = pathType;
        this.isErase = isErase;
        this.mPath = new Path();
        applyAll(transform);
    }

    /** A stroke given with all its points. */
    public SketchData(String id, int strokeColor, float strokeWidth, ArrayList<PointF> points, String pathType, boolean isErase, ArrayList<TransformData> transform) {
        this.id = id;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.mode = pathType;
        this.isErase = isErase;
        this.points = new ArrayList<>(points);
        applyAll(transform);
    }

    /** An image; the delegate is told once the image is decoded. */
    public SketchData(String id, ArrayList<PointF> points, String pathType, ArrayList<TransformData> transform, String imageEncoded, CanvasDelegate delegate) {
        this.id = id;
        this.strokeColor = 0;
        this.strokeWidth = 0;
        this.mode = pathType;
        this.isErase = false;
        this.points = new ArrayList<>(points);
        this.imageEncoded = imageEncoded;
        this.delegate = delegate;
        applyAll(transform);
        loadImage();
    }

    public String getMode() {
        return mode;
    }

    public void setDelegate(CanvasDelegate delegate) {
        this.delegate = delegate;
        if (image != null) delegate.onImageLoad();
    }

    void loadImage() {
        Bitmap cached = ImageObjectCache.shared.get(imageEncoded);
        if (cached != null) {
            image = cached;
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            byte[] bytes = Base64.decode(imageEncoded, Base64.DEFAULT);
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (decoded == null) return;
            ImageObjectCache.shared.put(imageEncoded, decoded);
            main.post(() -> {
                image = decoded;
                if (delegate != null) delegate.onImageLoad();
            });
        }).start();
    }

    public void addPoint(PointF point) {
        if (points.isEmpty()) mPath.moveTo(point.x, point.y);
        else mPath.lineTo(point.x, point.y);
        points.add(point);
    }

    public void clearPath() {
        points.clear();
        mPath = new Path();
    }

    /** The stroke is complete; it is kept as drawn. */
    public void end() {
    }

    public Path evaluatePath(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) path.moveTo(points.get(i).x, points.get(i).y);
            else path.lineTo(points.get(i).x, points.get(i).y);
        }
        return path;
    }

    void applyAll(ArrayList<TransformData> transform) {
        if (transform == null) return;
        for (TransformData t : transform) {
            if ("translate".equals(t.type)) translate(new PointF(t.dx, t.dy));
            else if ("scale".equals(t.type)) scale(t.sx, t.sy, new PointF(t.cx, t.cy));
            apply();
        }
    }

    /** Moves the points (and the drawn path) by the pending transform, then clears it. */
    public void apply() {
        float[] xy = new float[2];
        for (PointF point : points) {
            xy[0] = point.x;
            xy[1] = point.y;
            transformMatrix.mapPoints(xy);
            point.set(xy[0], xy[1]);
        }
        if (mPath != null) mPath.transform(transformMatrix);
        transformMatrix = new Matrix();
    }

    public void draw(Canvas canvas) {
        if (image == null || points.isEmpty()) return;
        PointF topLeft = points.get(0);
        PointF bottomRight = points.size() > 1 ? points.get(1)
                : new PointF(topLeft.x + image.getWidth(), topLeft.y + image.getHeight());
        canvas.drawBitmap(image, null, new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), null);
    }
}
