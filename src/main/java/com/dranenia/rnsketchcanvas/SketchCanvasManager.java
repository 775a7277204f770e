package com.dranenia.rnsketchcanvas;

/**
 * The sketch canvas's React side; here, the transform its paths take.
 */
public class SketchCanvasManager {
    /**
     * A translate by (dx, dy), or a scale by (sx, sy) around (cx, cy).
     */
    public static class TransformData {
        public String type;
        public float dx, dy, sx, sy, cx, cy;

        public static TransformData translate(float dx, float dy) {
            TransformData data = new TransformData();
            data.type = "translate";
            data.dx = dx;
            data.dy = dy;
            return data;
        }

        public static TransformData scale(float sx, float sy, float cx, float cy) {
            TransformData data = new TransformData();
            data.type = "scale";
            data.sx = sx;
            data.sy = sy;
            data.cx = cx;
            data.cy = cy;
            return data;
        }
    }
}
