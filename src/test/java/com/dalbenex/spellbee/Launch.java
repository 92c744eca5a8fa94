/*
 * A Robolectric test run as a tool: it builds MainActivity through its whole start-up and walks
 * the view tree for buttons. It then renders the decor view into a bitmap and saves it; native
 * graphics mode makes that drawing produce real pixels.
 */
package com.dalbenex.spellbee;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the host's part, launching MainActivity as a launcher does, prints the labels of
 * the buttons on screen and draws the window into target/home.png. Run by mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        System.out.println(activity.getTitle());
        printButtons(decor);
        // setup() has already laid out the decor, so its size comes from the qualifiers: 360dp by
        // 640dp at xhdpi (2x) gives a 720 by 1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drew target/home.png");
    }

    /**
     * Searches depth-first in child order, so labels print in the order the layout nests them;
     * views that are neither a Button nor a group are skipped.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("[ " + ((Button) view).getText() + " ]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
