/*
 * Robolectric tests, with native graphics, of BufferCanvas path buffering, deletion, transforms,
 * layer type and pixel output, and of LineSegment equality. JUnit makes a fresh canvas field on
 * the test application for each test method. Each test feeds that canvas through newPath, addPoint
 * and end, or through addPath, and then reads its _paths list directly.
 */
package com.dranenia.rnsketchcanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.dranenia.rnsketchcanvas.SketchCanvasManager.TransformData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BufferCanvasTest {
    final BufferCanvas canvas = new BufferCanvas(RuntimeEnvironment.getApplication());

    /**
     * Pairs the arguments as x,y, so points(0, 0, 5, 5) gives (0,0) and (5,5); it needs an even
     * count of arguments.
     */
    static ArrayList<PointF> points(float... xy) {
        ArrayList<PointF> points = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) points.add(new PointF(xy[i], xy[i + 1]));
        return points;
    }

    @Test
    public void pathsAreBufferedAndHandedOverInBatches() {
        // Four paths each closed with end() come back empty, so they stay buffered until the
        // fifth, whose end() hands all five over and empties _paths.
        for (int i = 0; i < 4; i++) {
            canvas.newPath("p" + i, Color.BLACK, 4, "pen", false, new ArrayList<>());
            canvas.addPoint(1, 1);
            assertTrue(canvas.end().isEmpty());
        }
        canvas.newPath("p4", Color.BLACK, 4, "pen", false, new ArrayList<>());
        assertEquals(5, canvas.end().size());
        assertTrue(canvas._paths.isEmpty());

        // Adding a, then a again, then b is expected to hand over two paths, not three.
        assertTrue(canvas.addPath("a", Color.RED, 2, points(0, 0, 5, 5), "pen", false, new ArrayList<>()).isEmpty());
        assertTrue(canvas.addPath("a", Color.RED, 2, points(0, 0, 5, 5), "pen", false, new ArrayList<>()).isEmpty());
        assertEquals(2, canvas.addPath("b", Color.RED, 2, points(0, 0), "pen", false, new ArrayList<>()).size());

        for (String id : new String[]{"x", "y", "z"}) canvas.newPath(id, Color.BLACK, 4, "pen", false, new ArrayList<>());
        // deletePath reports true only the first time for an id, and deletePaths skips an id it
        // does not hold.
        assertTrue(canvas.deletePath("y"));
        assertFalse(canvas.deletePath("y"));
        canvas.deletePaths(Set.of("x", "missing"));
        // Only the first remaining entry is checked, and it must be z.
        assertEquals(List.of("z"), List.of(canvas._paths.get(0).id));
    }

    @Test
    public void segmentsAreEqualOnlyWithTheSamePointsAndFractions() {
        // Equal endpoints and the same two trailing arguments give equal segments with equal
        // hashes, while a segment's perpendicular is not equal to it.
        LineSegment segment = new LineSegment(new Point(0, 0), new Point(10, 0), 2, 2);
        assertEquals(segment, new LineSegment(new Point(0, 0), new Point(10, 0), 2, 2));
        assertEquals(segment.hashCode(), new LineSegment(new Point(0, 0), new Point(10, 0), 2, 2).hashCode());
        assertFalse(segment.equals(segment.perpendicular()));
    }

    @Test
    public void transformsMoveMatchedPathsAndSayWhetherAllMatched() {
        canvas.addPath("a", Color.RED, 2, points(1, 1), "pen", false, new ArrayList<>());
        // translate(10, 5) moves (1,1) to (11,6) and returns true because every listed id was
        // found.
        assertTrue(canvas.transformPaths(Set.of("a"), TransformData.translate(10, 5)));
        assertEquals(11f, canvas._paths.get(0).points.get(0).x, 0f);
        assertEquals(6f, canvas._paths.get(0).points.get(0).y, 0f);
        // With b absent the call returns false, yet a is still scaled about (0,0), so 11 becomes
        // 22.
        assertFalse(canvas.transformPaths(Set.of("a", "b"), TransformData.scale(2, 2, 0, 0)));
        assertEquals(22f, canvas._paths.get(0).points.get(0).x, 0f);

        // The canvas starts with no layer, and a path begun with the boolean flag set, here a
        // transparent one, moves it to a software layer.
        assertEquals(View.LAYER_TYPE_NONE, canvas.getLayerType());
        canvas.newPath("eraser", Color.TRANSPARENT, 10, "pen", true, new ArrayList<>());
        assertEquals(View.LAYER_TYPE_SOFTWARE, canvas.getLayerType());
    }

    @Test
    public void brushDrawsAtHalfWidthAndASinglePointLeavesADot() {
        canvas.addPath("pen", Color.BLACK, 20, points(10, 20, 90, 20), "pen", false, new ArrayList<>());
        canvas.newPath("brush", Color.BLACK, 20, "brush", false, new ArrayList<>());
        canvas.addPoint(10, 60);
        canvas.addPoint(90, 60);
        canvas.newPath("dot", Color.BLACK, 20, "pen", false, new ArrayList<>());
        canvas.addPoint(50, 90);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas.drawPath(new Canvas(bitmap));

        // A 20-wide pen line at y 20 covers y 28, and a 20-wide brush line at y 60 covers y 63 but
        // not y 68, so the brush is drawn about 10 wide. The single point at (50,90) leaves a dot
        // whose radius is under 20, so (70,90) stays clear.
        assertEquals(Color.BLACK, bitmap.getPixel(50, 28));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 63));
        assertEquals(0, Color.alpha(bitmap.getPixel(50, 68)));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 90));
        assertEquals(0, Color.alpha(bitmap.getPixel(70, 90)));
    }
}
