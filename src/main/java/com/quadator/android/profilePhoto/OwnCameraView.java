/*
 * CameraView subclass that paints two optional paths, left_path and right_path, with a red Paint.
 * Nothing is drawn for a path that is null.
 */
package com.quadator.android.profilePhoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.otaliastudios.cameraview.CameraView;


public class OwnCameraView extends CameraView {
    public Paint paint;

    public Path left_path = null,right_path =null;

    public OwnCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init(){

        paint = new Paint();
        paint.setColor(Color.RED);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (left_path != null) {
            canvas.drawPath(left_path, paint);
        }
        if (right_path != null) {
            canvas.drawPath(right_path, paint);
        }
        // The paths are drawn before the base class's drawing, so anything super.onDraw paints
        // lands on top of them.
        super.onDraw(canvas);
    }}
