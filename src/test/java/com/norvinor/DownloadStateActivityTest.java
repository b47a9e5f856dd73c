package com.norvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import app.storage.GameDatabase;

import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.zip.ZipFile;

import m2.DirectoryPaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

import standin.StandInServer;

/** A shared save state from the market: info from Get.aspx, file and cover, MD5, unzip, database row, then the game opens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStateActivityTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void downloadedStateIsUnzippedRecordedAndTheGameOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, because the game and the downloaded files
        // live under external storage.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The game is placed in the market's folder; its path is what EntryActivity must be handed
        // at the end.
        File game = EntryActivityTest.gameFile(new File(Environment.getExternalStorageDirectory(), "25game/1"), "SMPL01");
        Intent intent = new Intent(app, DownloadStateActivity.class).putExtra("archive_id", 1L).putExtra("user_id", "10001")
                .putExtra("extraMarketPath", game.getPath()).putExtra("rom_name", "SMPL01").putExtra("extraMarketGameId", 1L);
        DownloadStateActivity activity = Robolectric.buildActivity(DownloadStateActivity.class, intent).setup().get();
        // The work runs off the main thread, so waitFor polls until the dialog shows instead of
        // idling the looper once.
        EmulationActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // The zip entry SMPL01.s01 is expected under the name SMPL01_version_4.s01 in the state
        // directory.
        File state = new File(DirectoryPaths.getStateDirectory(), "SMPL01_version_4.s01");
        try (ZipFile zip = new ZipFile(new File(standIn.data, "shares/1.zip"))) {
            assertTrue(java.util.Arrays.equals(zip.getInputStream(zip.getEntry("SMPL01.s01")).readAllBytes(), Files.readAllBytes(state.toPath())));
        }
        assertTrue(new File(DirectoryPaths.getStateDirectory(), "SMPL01_version_4_1.png").isFile());
        // The row is looked up by the archive id 1 passed in the intent and must point at the
        // unzipped state.
        assertEquals(state.getPath(), GameDatabase.getInstance().getArchive(1).getLocalFilePath());
        // The row's time is the downloaded file's, taken before the zip goes.
        String fileTime = GameDatabase.getInstance().getArchive(1).getFileTime();
        // The value is passed as the failure message, so a wrong time format shows up in the
        // report.
        assertTrue(fileTime, fileTime.startsWith(Year.now() + "/"));

        ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm).performClick();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from the launch action 0.
        assertEquals(0, entry.getIntExtra("extraMarketAction", -1));
        assertEquals(game.getPath(), entry.getStringExtra("extraMarketPath"));
        assertTrue(activity.isFinishing());
    }
}
