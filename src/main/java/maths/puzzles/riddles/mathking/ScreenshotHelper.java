/*
 * Captures the whole window, not just the given view, by drawing its root view into a new
 * ARGB_8888 bitmap of the root's size.
 */
package maths.puzzles.riddles.mathking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws the screen that a view is on into a Bitmap, for sharing.
 */
class ScreenshotHelper {

    static Bitmap captureView(View view) {
        View screen = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }
}
