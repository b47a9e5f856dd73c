/*
 * Starts EntryActivity with the extras the market sends and checks what each action leaves behind:
 * the emulation started with the server's settings, files removed with or without saves, config
 * reset, or the launcher and no-extras paths. Each test runs after setUp has granted storage
 * access, started directory setup and written a fresh sample game. The market helpers build the
 * activity, accept the terms dialog if it is still pending, then idle until the activity finishes,
 * so checks run on its final state. gameFile is public so other tests can make a game file the
 * same way.
 */
package com.norvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.util.AppPreferences;

import com.norvinor.library.EmulatorSettingsManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import m2.DirectoryPaths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;
import org.zalrorio.zalrorio.utils.DirectoryInitialization;

import standin.StandInServer;

/** EntryActivity as the market starts it: launch (action 0), export (2), reset (3), and from the launcher icon. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    @Rule
    public final StandInServer standIn = new StandInServer();
    private Application app;
    private File game;

    /** A GameCube disc header with the game id, in a folder of its own as the market keeps it. */
    public static File gameFile(File dir, String id) throws Exception {
        // Only a 0x20-byte header is written: the six-byte id at offset 0 and a fixed 32-bit word
        // at 0x1C, stored big-endian because ByteBuffer writes that way by default.
        byte[] header = new byte[0x20];
        System.arraycopy(id.getBytes(StandardCharsets.US_ASCII), 0, header, 0, 6);
        ByteBuffer.wrap(header).putInt(0x1C, 0xC2339F3D);
        File file = new File(dir, id + ".iso");
        // mkdirs creates the game's own folder; it returns false without failing when the folder
        // already exists, as it does when the game is rewritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), header);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Directory setup starts before gameFile and before any DirectoryPaths call the tests
        // make.
        DirectoryInitialization.start(app);
        game = gameFile(new File(Environment.getExternalStorageDirectory(), "25game/1"), "SMPL01");
    }

    private static void idle(int millis) throws InterruptedException {
        // The short real sleep gives background threads a moment to post their work before the
        // main looper's clock is moved on.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Activity market(int action, boolean keepSaves) throws InterruptedException {
        return market(new Intent(app, EntryActivity.class).putExtra("extraMarketAction", action)
                .putExtra("extraMarketPath", game.getPath()).putExtra("extraMarketGameId", 1L)
                .putExtra("extraMarketGameName", "Sample Game").putExtra("extraKeepSaves", keepSaves)
                .putExtra("extraMarketUserId", "10001"));
    }

    /** Starts EntryActivity as the market does, agreeing to the terms if asked, until it finishes. */
    private Activity market(Intent intent) throws InterruptedException {
        Activity entry = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
        // Idling once runs the posted start-up work, so the terms dialog is on screen if it is
        // needed.
        idle(0);
        // The acceptance is stored, so after the first run in a test no dialog is shown and the
        // click is skipped.
        if (!AppPreferences.getInstance().isAgreementAccepted()) {
            ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm).performClick();
        }
        // At most 300 rounds of 100 ms of looper time; if the activity never finishes, the helper
        // still returns and the test's checks then fail.
        for (int i = 0; i < 300 && !entry.isFinishing(); i++) {
            idle(100);
        }
        return entry;
    }

    @Test
    public void launchRunsTheGameWithTheServersConfigAndCachedCheats() throws Exception {
        market(0, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EmulationActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the emulation activity is built from it
        // by hand.
        EmulationActivity emulation = Robolectric.buildActivity(EmulationActivity.class, started).setup().get();
        assertTrue(AppPreferences.getInstance().isAgreementAccepted());
        assertEquals("10001", AppPreferences.getInstance().getMarketUserId());
        // The app's version is kept, so the next start doesn't reset the overlay again.
        assertEquals(1700, PrefsStore.getInstance().getLastVersionCode());
        assertTrue(NativeLibrary.IsRunning());
        assertEquals("SMPL01", NativeLibrary.GetCurrentGameID());
        assertFalse(BooleanSetting.MAIN_JIT_FOLLOW_BRANCH.getBoolean());
        assertEquals(1, IntSetting.MAIN_GFX_BACKEND.getInt());
        assertEquals(3, EmulatorSettingsManager.getCheatProvider().getCheatData().getCheatList().size());
        // Finishing the emulation activity stops the running game before the next test.
        emulation.finish();
    }

    @Test
    public void launcherIconOpensTheMarketAndNoExtrasShowTheError() {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, EntryActivity.class);
        // From the launcher the activity finishes at once and starts only the market's splash URI.
        assertTrue(Robolectric.buildActivity(EntryActivity.class, icon).setup().get().isFinishing());
        assertEquals(Uri.parse("25scheme://com.norvinor.market/splash"), shadowOf(app).getNextStartedActivity().getData());

        // With no extras at all, an error dialog shows, and confirming it finishes the activity.
        Activity entry = Robolectric.buildActivity(EntryActivity.class, new Intent(app, EntryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(IdResources.tv_tip);
        assertTrue(tip.getText().toString().contains("星辰应用中心"));
        ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm).performClick();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void exportDeletesTheGameWithOrWithoutItsSaves() throws Exception {
        File state = new File(DirectoryPaths.getStateDirectory(), "SMPL01_version_4.s01");
        File card = new File(DirectoryPaths.getMemoryCardDirectory(), "GC/01-SMPL-save.gci");
        // Each save is a one-byte file; only whether it exists is checked.
        for (File save : new File[]{state, card}) {
            save.getParentFile().mkdirs();
            Files.write(save.toPath(), new byte[]{1});
        }
        Activity kept = market(2, true);
        // Keeping saves gives result 1: the game file is deleted, the state and the memory-card
        // file stay.
        assertEquals(1, shadowOf(kept).getResultIntent().getIntExtra("extraResult", -1));
        assertFalse(game.exists());
        assertTrue(state.exists() && card.exists());

        // The first export deleted the game, so it is written again for the second run.
        game = gameFile(game.getParentFile(), "SMPL01");
        Activity removed = market(2, false);
        // Without keeping saves the result is 3, and the game and both saves are gone.
        assertEquals(3, shadowOf(removed).getResultIntent().getIntExtra("extraResult", -1));
        assertFalse(game.exists() || state.exists() || card.exists());

        // Only a file Uri is given, and it points at the game deleted just above, with no path or
        // game id; the result is 0.
        Activity uriOnly = market(new Intent(app, EntryActivity.class).putExtra("extraMarketAction", 2)
                .putExtra("extraMarketGameFilePathUri", Uri.fromFile(game)));
        assertEquals(0, shadowOf(uriOnly).getResultIntent().getIntExtra("extraResult", -1));
    }

    @Test
    public void resetRemovesTheConfigAndTheGamesSettings() throws Exception {
        // The files cover the main config, this game's settings, another game's settings and a
        // controller profile named after this game.
        File dolphin = new File(DirectoryPaths.getConfigFile("Dolphin"));
        File own = new File(DirectoryPaths.getGameSettingsFile("SMPL01"));
        File other = new File(DirectoryPaths.getGameSettingsFile("OTHR01"));
        File profile = new File(DirectoryInitialization.getUserDirectory(), "Config/Profiles/GCPad/SMPL01.ini");
        for (File file : new File[]{dolphin, own, other, profile}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
        }
        market(3, true);
        // Reset removes everything tied to SMPL01 plus the main config, but leaves the other
        // game's settings.
        assertFalse(dolphin.exists() || own.exists() || profile.exists());
        assertTrue(other.exists());
        assertEquals(app.getString(StringResourceIds.emu_lib_reset_settings_success_tip), ShadowToast.getTextOfLatestToast());
    }
}
