/*
 * Launches the app through AppRun, waits until the first activity's window has been laid out, then
 * prints that screen's visible texts and renders its decor view into a PNG. The app is stopped in
 * a finally block, so cleanup runs whether the screen check passes or fails.
 */
package com.soldatra.beiybdoctor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric, its host here: the backend's stand-in, then the launcher.
 * Prints the texts that the first screen shows and saves a picture of it to target/screenshots.
 * Run with: mvn -B test -Dtest=Start (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        try {
            System.out.println("backend stand-in at " + app.backend.url());
            Activity first = app.launch();
            // Before layout the decor view is 0 pixels wide, and Bitmap.createBitmap rejects a
            // zero width or height, so drawing has to wait for layout.
            AppRun.waitFor("the first screen's layout", () -> first.getWindow().getDecorView().getWidth() > 0);
            System.out.println("first screen: " + first.getClass().getSimpleName());
            printTexts(first.getWindow().getDecorView());
            View root = first.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            // FileOutputStream cannot create missing directories, so the folder is made first; the
            // result of mkdirs is ignored.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("picture: " + out.getAbsolutePath());
        } finally {
            app.stop();
        }
    }

    /**
     * Walks the view tree depth-first, parents before children; an INVISIBLE or GONE view skips
     * its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Prints the text if there is any; otherwise prints the hint in brackets, so "[Email]"
            // means an empty field with that hint.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
