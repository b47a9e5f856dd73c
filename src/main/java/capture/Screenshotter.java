package capture;

/**
 * Takes a screenshot of the running game into a file for the screen translator; the application
 * supplies it (EmulatorSettingsManager.setGameInfoCallback) and calls back when the file is written.
 */
public interface Screenshotter {
    void takeScreenshot(String path, ScreenshotCallback callback);
}
