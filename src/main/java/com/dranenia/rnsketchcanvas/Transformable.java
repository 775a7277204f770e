/*
 * Base for objects that carry an Android Matrix. scale and translate replace the whole matrix
 * rather than composing onto it, and return this for chaining.
 */
package com.dranenia.rnsketchcanvas;

import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class Transformable {
    public Matrix transformMatrix;
    public Transformable() {
        this.transformMatrix = new Matrix();
    }

    public Transformable scale(float sx, float sy, PointF centerPoint) {
        this.transformMatrix.setScale(sx, sy, centerPoint.x, centerPoint.y);
        return this;
    }

    public Transformable translate(PointF translatePoint) {
        this.transformMatrix.setTranslate(translatePoint.x, translatePoint.y);
        return this;
    }

}
