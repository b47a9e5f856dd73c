package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvinor.library.EmulatorSettingsManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

import standin.StandInServer;

/**
 * Covers load through the app's image loader (ImageLoaderImpl, from MyApp) into an ImageView: a
 * save state's cover file, and a shared state's cover by the link the stand-in server hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverImageTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    /** The colour of the picture's first pixel once Glide has put it in view. */
    private static int shownColour(ImageView view) throws InterruptedException {
        EmulationActivityTest.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void coverLoadsFromAStateFileAndFromTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File cover = new File(activity.getCacheDir(), "GALE01_version_4_1.png");
        Files.copy(new File(standIn.data, "shares/1.png").toPath(), cover.toPath());
        ImageView fromFile = new ImageView(activity);
        ImageView fromServer = new ImageView(activity);
        activity.setContentView(fromFile);
        activity.addContentView(fromServer, fromFile.getLayoutParams());
        EmulatorSettingsManager.getImageLoader2().loadImage(cover.getPath(), fromFile);
        EmulatorSettingsManager.getImageLoader2().loadImage("http://127.0.0.1:" + standIn.server.port() + "/shares/1.png", fromServer);
        // The sample cover's colour (0x202030).
        assertEquals(0xFF202030, shownColour(fromFile));
        assertEquals(0xFF202030, shownColour(fromServer));
        Glide.tearDown();
    }
}
