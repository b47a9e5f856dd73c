package capture;

import android.graphics.Rect;

import java.io.File;

/**
 * Told the screenshot file and the part of the screen the game picture fills.
 */
public interface ScreenshotCallback {
    void onScreenshotTaken(File file, Rect area);
}
