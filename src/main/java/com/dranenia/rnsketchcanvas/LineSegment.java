/*
 * Immutable pair of Points plus width and height fractions; perpendicular derives from it a
 * crosswise segment at its end point. equals and hashCode cover all four fields and agree on
 * floats through Float.compare and floatToIntBits.
 */
package com.dranenia.rnsketchcanvas;

public final class LineSegment {
    public final Point start;
    public final Point end;
    public final float widthChangeFraction;
    public final float heightChangeFraction;


    public final Point getStart() {
        return this.start;
    }

    public final Point getEnd() {
        return this.end;
    }

    public LineSegment(Point start, Point end, float widthChangeFraction, float heightChangeFraction) {
        super();
        this.start = start;
        this.end = end;
        this.widthChangeFraction = widthChangeFraction;
        this.heightChangeFraction = heightChangeFraction;
    }

    /**
     * Returns a segment centred on this end point and turned a quarter turn. The x and y spans are
     * damped by a power of 0.9, divided by the fractions, and swapped. Example: (0,0) to (10,0)
     * with both fractions 1 gives dx about 7.94 and dy 0, so the result runs from (10,-7.94) to
     * (10,7.94). A zero fraction divides by zero and gives infinite or NaN coordinates.
     */
    public LineSegment perpendicular() {
        float startX = this.start.getX();
        float startY = this.start.getY();

        float endX = this.end.getX();
        float endY = this.end.getY();

        // The absolute value is taken first because Math.pow of a negative base with a fractional
        // exponent returns NaN.
        double dx = Math.pow(Math.abs(endX - startX), 0.9);
        double dy = Math.pow(Math.abs(endY - startY), 0.9);

        double xChange = (double)Math.abs(dx) / (double)this.widthChangeFraction;
        double yChange = (double)Math.abs(dy) / (double)this.heightChangeFraction;

        Point p1 = new Point((float)((double)endX + yChange), (float)((double)endY - xChange));
        Point p2 = new Point((float)((double)endX - yChange), (float)((double)endY + xChange));

        return new LineSegment(p1, p2, this.widthChangeFraction, this.heightChangeFraction);
    }

    @Override
    public String toString() {
        return "LineSegment(start=" + this.start + ", end=" + this.end + ", widthChangeFraction=" + this.widthChangeFraction + ", heightChangeFraction=" + this.heightChangeFraction + ")";
    }

    @Override
    public int hashCode() {
        int result = this.start != null ? this.start.hashCode() : 0;
        result = result * 31 + (this.end != null ? this.end.hashCode() : 0);
        result = result * 31 + Float.floatToIntBits(this.widthChangeFraction);
        result = result * 31 + Float.floatToIntBits(this.heightChangeFraction);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LineSegment) {
                LineSegment segment = (LineSegment)other;
                if (java.util.Objects.equals(this.start, segment.start) && java.util.Objects.equals(this.end, segment.end) && Float.compare(this.widthChangeFraction, segment.widthChangeFraction) == 0 && Float.compare(this.heightChangeFraction, segment.heightChangeFraction) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
