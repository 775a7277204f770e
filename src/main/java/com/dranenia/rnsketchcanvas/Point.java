/*
 * An immutable 2D point whose equality and hash follow the exact float values.
 */
package com.dranenia.rnsketchcanvas;

/**
 * A point of a line segment.
 */
public final class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Point(x=" + x + ", y=" + y + ")";
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // floatToIntBits in hashCode.
        return other instanceof Point && Float.compare(x, ((Point) other).x) == 0 && Float.compare(y, ((Point) other).y) == 0;
    }
}
