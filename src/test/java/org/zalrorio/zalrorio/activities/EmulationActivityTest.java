package org.zalrorio.zalrorio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zalrorio.zalrorio.NativeLibrary;

import static org.robolectric.Shadows.shadowOf;

/** Launching a game file starts EmulationActivity, which has the engine run it under the id in the file's header. */
@RunWith(RobolectricTestRunner.class)
public class EmulationActivityTest {

    @Test
    public void launchedGameRunsInTheEngineWithItsHeadersId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] header = new byte[0x20];
        System.arraycopy("GALE01".getBytes(StandardCharsets.US_ASCII), 0, header, 0, 6);
        header[7] = 2;
        ByteBuffer.wrap(header).putInt(0x1C, 0xC2339F3D);
        File game = new File(app.getCacheDir(), "game.iso");
        Files.write(game.toPath(), header);

        EmulationActivity.launch(app, game.getPath(), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (ActivityController<EmulationActivity> controller = Robolectric.buildActivity(EmulationActivity.class, intent).setup()) {
            assertSame(controller.get(), NativeLibrary.getEmulationActivity());
            assertTrue(NativeLibrary.IsRunning());
            assertEquals("GALE01", NativeLibrary.GetCurrentGameID());
            assertEquals(2, NativeLibrary.GetCurrentGameRevisionUnchecked());
            assertFalse(NativeLibrary.IsEmulatingWii());
            assertEquals(60f, NativeLibrary.GetFPS(), 0f);

            controller.get().stopEmulationAndFinish();
            assertFalse(NativeLibrary.IsRunning());
        }
    }
}
