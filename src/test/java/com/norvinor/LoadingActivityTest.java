/*
 * Drives the loading screen that sits between a running game and whatever follows it. afterGame
 * launches EmulationActivity on a sample game and lets the test's start call open LoadingActivity
 * from that game. It then checks the loading tip, ends the game, and advances the main looper 600
 * ms so the loading screen finishes and the next intent can be read. One test checks that a
 * restart hands the same path array back to EmulationActivity. The other follows the settings
 * path, changes two rows, and reopens SettingsActivity to see that the game settings file kept
 * both changes.
 */
package com.norvinor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

import m2.DirectoryPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.ui.MenuTag;
import org.zalrorio.zalrorio.features.settings.ui.SettingsActivity;

/** The loading screen between a game and its restart or the settings: it closes once the game's activity is gone and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * The shadow of this application records every activity start, and each getNextStartedActivity
     * call takes one intent off that record, so afterGame must read the intents in the order they
     * were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the game, starts the loading screen with start, from the game, then ends the game: the screen opens what comes next. */
    private Intent afterGame(Consumer<Activity> start, int tip) throws Exception {
        // EntryActivityTest.gameFile creates a game file for id SMPL01 under the cache folder "1";
        // launch only records the start request.
        String game = EntryActivityTest.gameFile(new File(app.getCacheDir(), "1"), "SMPL01").getPath();
        EmulationActivity.launch(app, game, false);
        // Building from the recorded intent and calling setup runs the game activity through
        // create, start and resume.
        ActivityController<EmulationActivity> emulation = Robolectric.buildActivity(EmulationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // start gets the live game activity, so the loading screen is started from it, and its
        // intent is the next one recorded.
        start.accept(emulation.get());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The tip shows which path was taken: restart_game_delay for a restart, go_setting_delay
        // for settings.
        assertEquals(app.getString(tip), ((TextView) loading.findViewById(R.id.tvLoadingTip)).getText().toString());

        emulation.get().stopEmulationAndFinish();
        emulation.pause().stop().destroy();
        // Right after the game activity is destroyed the loading screen must still be open; it
        // only closes once 600 ms of looper time has passed, so dropping the idleFor leaves it
        // open and the next assertion fails.
        assertFalse(loading.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(loading.isFinishing());
        // This intent is the one the loading screen started while closing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void restartRunsTheGameAgain() throws Exception {
        String[] paths = {new File(app.getCacheDir(), "1/SMPL01.iso").getPath()};
        // The path array is compared element by element with the EXTRA_SELECTED_GAMES extra of the
        // next intent.
        Intent next = afterGame(game -> LoadingActivity.Companion.startWithPaths(game, paths), R.string.restart_game_delay);
        assertEquals(EmulationActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(paths, next.getStringArrayExtra(EmulationActivity.EXTRA_SELECTED_GAMES));
    }

    @Test
    public void settingsOpenForTheGameAndKeepWhatIsChanged() throws Exception {
        Intent next = afterGame(game -> LoadingActivity.Companion.startWithSettings(game, MenuTag.SETTINGS, "SMPL01", 0, false), R.string.go_setting_delay);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SMPL01", next.getStringExtra("game_id"));

        // The screen lays out its rows; a switch turned and a number changed go to the game's settings file when it closes.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, next).setup();
        RecyclerView list = screen.get().findViewById(R.id.list_settings);
        CompoundButton jit = EmulationActivityTest.row(list, "JITFollowBranch").findViewById(R.id.setting_switch);
        assertTrue(jit.isShown() && jit.isChecked());
        jit.performClick();
        // The list is scrolled as many positions as there are boolean settings, and the looper is
        // idled, so that the later GFXBackend row is laid out with a view that row() can find.
        list.scrollToPosition(BooleanSetting.values().length);
        shadowOf(Looper.getMainLooper()).idle();
        EmulationActivityTest.tap(EmulationActivityTest.row(list, "GFXBackend"));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input)).setText("2");
        EmulationActivityTest.tap(input.findViewById(android.R.id.button1));
        // The settings file is read only after the screen is destroyed, because closing the screen
        // is what writes the changes.
        screen.pause().stop().destroy();
        String saved = new String(Files.readAllBytes(new File(DirectoryPaths.getGameSettingsFile("SMPL01")).toPath()));
        assertTrue(saved, saved.contains("JITFollowBranch = false") && saved.contains("GFXBackend = 2"));

        // A fresh SettingsActivity built from the same intent must load the saved file: the switch
        // is now off and the backend row reads 2.
        list = Robolectric.buildActivity(SettingsActivity.class, next).setup().get().findViewById(R.id.list_settings);
        assertFalse(((CompoundButton) EmulationActivityTest.row(list, "JITFollowBranch").findViewById(R.id.setting_switch)).isChecked());
        list.scrollToPosition(BooleanSetting.values().length);
        shadowOf(Looper.getMainLooper()).idle();
        TextView backend = EmulationActivityTest.row(list, "GFXBackend").findViewById(R.id.text_setting_description);
        assertEquals("Dolphin [Core]: 2", backend.getText().toString());
    }
}
