/*
 * Keeps a buffer of SketchData strokes and images, draws all of them on each onDraw, and hands
 * them off in batches. Strokes are built with newPath, addPoint and end, or added whole with
 * addPath. end, addPath and forceTransferPath each return a copy of the buffer and empty it once
 * it holds at least 5, 2 or 1 entries, and otherwise return an empty list. Paths passed back in
 * through addPathsToTransform join the buffer again, so transformPaths can move or scale them in
 * place.
 */
package com.dranenia.rnsketchcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.View;

import com.dranenia.rnsketchcanvas.SketchCanvasManager.TransformData;

import java.util.ArrayList;
import java.util.Set;

public class BufferCanvas extends View implements CanvasDelegate {

  public Context mContext;
  public BufferCanvas(Context context){
    super(context);
    mContext = context;
  }

  public ArrayList<SketchData> _paths = new ArrayList<>();
  public SketchData _currentPath = null;

  /**
   * Set by the first transparent stroke. From then on the view stays on a software layer, and the
   * flag keeps setLayerType from being called again.
   */
  public boolean _disableHardwareAccelerated = false;

  @Override
  public Context getCanvasContext() {
    return mContext;
  }

  /**
   * Clear canvas
   */
  public void clear() {
    this._paths.clear();
    this._currentPath = null;
    this.invalidateCanvas(true);
  }

  /**
   * Add a path
   *
   * @param strokeColor Integer of color
   * @param strokeWidth stroke width
   */
  public void newPath(String id, int strokeColor, float strokeWidth, String pathType, boolean isErase, ArrayList<TransformData> transform) {
    SketchData newPath = new SketchData(id, strokeColor, strokeWidth, pathType, isErase, transform);
    this._paths.add(newPath);
    this._currentPath = newPath;
    // A transparent color marks an eraser stroke, which drawPath paints in CLEAR mode. That stroke
    // moves the view to a software layer.
    if (strokeColor == Color.TRANSPARENT && !this._disableHardwareAccelerated) {
      this._disableHardwareAccelerated = true;
      this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    this.invalidateCanvas(true);
  }

  public void newImagePath(String id, String imageEncoded, ArrayList<PointF> pointsList, ArrayList<TransformData> transform) {
    // No redraw is requested here. The canvas is passed as the path's delegate, and onImageLoad
    // redraws when SketchData calls it.
    SketchData newPath = new SketchData(id, pointsList, "image", transform, imageEncoded, this);
    this._paths.add(newPath);
  }

  @Override
  public void onImageLoad() {
    this.invalidateCanvas(false);
  }

  public void addPoint(float x, float y) {
    if (this._currentPath != null) {
      this._currentPath.addPoint(new PointF(x, y));
      this.invalidateCanvas(false);
    }
  }

  /**
   * Empties the current stroke's points, but the stroke stays in the buffer and stays current.
   */
  public void clearCurrentPath() {
    if (this._currentPath != null) {
      this._currentPath.clearPath();
      this.invalidateCanvas(false);
    }
  }

  /**
   * Adds a finished stroke unless a path with the same id is already buffered, then hands off the
   * buffer the way end does, but from 2 entries. Example: with one path buffered, a new id raises
   * the size to 2, so both paths are returned and the buffer is emptied; a duplicate id with one
   * path buffered returns an empty list.
   */
  public ArrayList<SketchData> addPath(String id, int color, float strokeWidth, ArrayList<PointF> points, String pathType, boolean isErase, ArrayList<TransformData> transform) {
    boolean pathAdded = false;
    for (SketchData path: this._paths) {
      if (path.id.equals(id)) {
        pathAdded = true;
        break;
      }
    }
    if (!pathAdded) {
      this._paths.add(new SketchData(id, color, strokeWidth, points, pathType, isErase, transform));
      if (color == Color.TRANSPARENT && !this._disableHardwareAccelerated) {
        this._disableHardwareAccelerated = true;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      this.invalidateCanvas(true);
    }
    ArrayList<SketchData> pathList = new ArrayList<>();
    if(this._paths.size() >= 2){
      pathList = new ArrayList<>(this._paths);
      this._paths.clear();
    }

    return pathList;
  }

  public boolean deletePath(String id) {
    int pathIdx = -1;
    for (int i = 0; i < this._paths.size(); i++) {
      if (this._paths.get(i).id.equals(id)) {
        pathIdx = i;
        break;
      }
    }

    if (pathIdx > -1) {
      this._paths.remove(pathIdx);
      this.invalidateCanvas(true);
      return true;
    }

    return false;
  }

  public void deletePaths(Set<String> ids) {
    // todo: can we make this better?
    ArrayList<SketchData> newPaths = new ArrayList<>();

    for (int i = 0; i < this._paths.size(); i++) {
      if (!ids.contains(this._paths.get(i).id)) {
        newPaths.add(this._paths.get(i));
      }
    }

    // The buffer is replaced by a filtered list rather than edited in place, and ids with no
    // matching path are ignored.
    this._paths = newPaths;
    this.invalidateCanvas(true);
  }

  public void addPathsToTransform(ArrayList<SketchData> paths) {
    // Image paths get this canvas as their delegate again
    for (int i = 0; i < paths.size(); i++) {
      if (paths.get(i).mode.equals("image")) {
        paths.get(i).setDelegate(this);
      }
    }
    this._paths.addAll(paths);
    this.invalidateCanvas(false);
  }

  /**
   * Applies one translate or scale to each buffered path whose id is in ids, and any other type
   * still reaches apply. It counts matching paths, not distinct ids, and returns true only when
   * that count equals ids.size(): 3 ids with 2 paths found gives false.
   */
  public boolean transformPaths(Set<String> ids, TransformData transform) {
    int matchedIds = 0;
    for (int i = 0; i < this._paths.size(); i++) {
      if (ids.contains(this._paths.get(i).id)) {
        matchedIds++;
        SketchData path = this._paths.get(i);
        if (transform.type.equals("translate")) {
          path.translate(new PointF(transform.dx, transform.dy));
        } else if (transform.type.equals("scale")) {
          path.scale(transform.sx, transform.sy, new PointF(transform.cx, transform.cy));
        }
        path.apply();
      }
    }
    this.invalidateCanvas(false);
    return matchedIds == ids.size();
  }

  /**
   * Finishes the current stroke, then returns and empties the buffer once it holds 5 or more
   * paths. With 4 paths it returns an empty list and keeps them.
   */
  public ArrayList<SketchData> end() {
    if (this._currentPath != null) {
      this._currentPath.end();
    }

    ArrayList<SketchData> pathList = new ArrayList<>();
    if(this._paths.size() >= 5){
      pathList = new ArrayList<>(this._paths);
      this._paths.clear();
      Log.d("--OnDraw--","Paths-Cleared");
    }

    return pathList;

  }

  public ArrayList<SketchData> forceTransferPath(){
    ArrayList<SketchData> paths = new ArrayList<>();
    if(!this._paths.isEmpty()){
      paths = new ArrayList<>(this._paths);
      this._paths.clear();
      Log.d("--OnDraw--","Paths-Cleared");
    }
    return paths;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    this.drawPath(canvas);
  }

  public final void invalidateCanvas(boolean isFullInvalidate) {
    this.invalidate();
  }

  /**
   * Draw all paths to canvas
   *
   * @param canvas
   */
  public final void drawPath(Canvas canvas) {
    for (SketchData path : this._paths) {
      String pathMode = path.getMode();
      if (pathMode.equals("image")) {
        path.draw(canvas);
      }
      else {
        Paint mPaint = new Paint();
        // Erasing is decided from the stroke color, not from the isErase value given at creation.
        // The CLEAR mode then wipes the pixels under the stroke instead of painting over them.
        boolean isErase = path.strokeColor == Color.TRANSPARENT;
        mPaint.setColor(path.strokeColor);
        // Brush strokes are filled as well as stroked, at half the width, so a width of 10 draws
        // with 5.
        if (pathMode.equals("brush")) {
          mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
          mPaint.setStrokeWidth(path.strokeWidth * 0.5f);
        } else {
          mPaint.setStyle(Paint.Style.STROKE);
          mPaint.setStrokeWidth(path.strokeWidth);
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(isErase ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_OVER));

        if (path.mPath != null) {
          // A one-point path is also drawn as a dot, so a single tap leaves a mark.
          if (path.points.size() == 1) {
            PointF point = path.points.get(0);
            canvas.drawPoint(point.x, point.y, mPaint);
          }
          canvas.drawPath(path.mPath, mPaint);
        } else {
          // With no prebuilt path, the stroke is evaluated against this canvas on every draw.
          canvas.drawPath(path.evaluatePath(canvas), mPaint);
        }
      }
    }

  }
}
