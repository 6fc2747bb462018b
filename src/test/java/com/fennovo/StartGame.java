/*
 * Builds GameActivity with setup() and idles the main looper so posted work such as setupViews
 * runs. It then walks the window's view tree, printing each view's class, bounds and visibility
 * with two spaces of indent per level. Finally it draws the same root view, using native graphics,
 * into an ARGB bitmap of its own size and saves that bitmap as a PNG. Nothing is asserted.
 */
package com.fennovo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does on a 1400 x 900 landscape screen, prints each view on the screen
 * and writes the screen to target/screen.png. Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w700dp-h450dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        // createBitmap needs a width and height above zero, so layout must have run before this
        // point.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View view, String indent) {
        // View visibility has only three values, so anything that is neither VISIBLE nor INVISIBLE
        // is GONE.
        String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
        System.out.println(indent + view.getClass().getSimpleName() + " [" + view.getLeft() + "," + view.getTop() + "]-["
                + view.getRight() + "," + view.getBottom() + "] " + visibility);
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                // Recursion adds two spaces of indent for each level of nesting.
                print(((ViewGroup) view).getChildAt(n), indent + "  ");
            }
        }
    }
}
