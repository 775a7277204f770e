/*
 * Starts the app like a launch on a device and reports what it shows: it signs in an educator,
 * launches through the shared AppStartTest helper and casts the result to QuadatorReactActivity.
 * It prints the React module name and its sorted launch properties, walks the decor view tree
 * printing each view's class, id, text and size, then draws the decor view into a bitmap written
 * as target/start-screen.png. Native graphics mode and the fixed 360x640dp xhdpi qualifiers give
 * the drawing real pixels and a fixed size.
 */
package com.quadator.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadator.android.screens.production.QuadatorReactActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app as Android does (MyApplication.onCreate with the API
 * server setting pointing at the stub server, then the manifest's launcher activity) for a signed-in
 * educator, prints the screen's view tree and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppStartTest.signIn("educator");
        Activity activity = AppStartTest.launch().get();

        // The cast expects the launcher activity to be the React screen and throws otherwise.
        QuadatorReactActivity screen = (QuadatorReactActivity) activity;
        System.out.println("Started " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName());
        System.out.println("React app \"" + screen.mReactRootView.getJSModuleName() + "\" with props:");
        Bundle props = screen.mReactRootView.getAppProperties();
        // Keys are sorted so repeated runs print the properties in the same order.
        for (String key : new java.util.TreeSet<>(props.keySet())) System.out.println("  " + key + " = " + props.get(key));
        System.out.println("View tree:");
        // The decor view includes the window's frame around the content, so the tree and image
        // cover the whole screen.
        View root = activity.getWindow().getDecorView();
        print(root, "  ");

        // The bitmap takes the decor view's laid-out size, which the qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start-screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Prints one line per view, with indent growing two spaces per level, and recurses into every
     * child of a ViewGroup in child order.
     */
    static void print(View view, String indent) {
        // Only views with an id get a "#name" part, using the resource entry name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
