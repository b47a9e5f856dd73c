/*
 * Runs the app the way the market launches it and prints what happens. System properties choose
 * the data folder, the game file, the action and the ids. The game is copied into the market's
 * folder, storage permissions are granted, and EntryActivity is started with the market extras. A
 * loop then confirms any dialog that is showing and builds each activity the app starts, until a
 * game activity exists or EntryActivity finishes on its own. The report afterwards depends on how
 * the loop ended. Only action 0 requires the engine to be running.
 */
package com.norvinor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.CheatDataBean;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import m2.DirectoryPaths;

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

import standin.StandInServer;

/**
 * The start (README): plays the market app under Robolectric. It serves a copy of the data folder
 * with the vendor stand-in, puts the game file named by -Dgame in the market's game folder, starts
 * EntryActivity with the market's extras (-Daction 0 launch, 2 export, 3 reset; -DgameId, -DuserId, -DkeepSaves)
 * and runs the app, opening each activity it starts, until the game runs or the action is done.
 * Surefire runs it only when named: mvn -B -q test -Dtest=MarketStart -Dgame=FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketStart {
    /**
     * The data folder comes from -Ddata, or stubs/standin/data when that is not set; the same path
     * is passed to the StandInServer rule below.
     */
    private static final String DATA = System.getProperty("data", "stubs/standin/data");
    /**
     * As a JUnit rule, the server serves the data folder for the length of the test.
     */
    @Rule
    public final StandInServer standIn = new StandInServer(Paths.get(DATA));
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every report line is prefixed with "[market] " so it can be picked out of the build output.
     */
    private static void say(String line) {
        System.out.println("[market] " + line);
    }

    /** The visible views under root, one a line: type, id name, text. */
    private void printViews(View view, String indent) {
        // A view that is not VISIBLE returns before its children are visited, so its whole subtree
        // is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0 are looked up; views without an id (View.NO_ID is -1) have no entry
        // name.
        String id = view.getId() > 0 ? " #" + app.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        say(indent + view.getClass().getSimpleName() + id + text);
        // The instanceof test is part of the loop condition, so a plain view never enters the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void playTheMarket() throws Exception {
        File given = new File(System.getProperty("game", "stubs/market/SMPL01.iso"));
        int action = Integer.getInteger("action", 0);
        long gameId = Long.getLong("gameId", 1L);
        String user = System.getProperty("userId", "10001");
        // For example, gameId 1 and the default stubs/market/SMPL01.iso give <external
        // storage>/25game/1/SMPL01.iso.
        File game = new File(Environment.getExternalStorageDirectory(), "25game/" + gameId + "/" + given.getName());
        // The folders are made first because Files.copy does not create missing parent
        // directories.
        game.getParentFile().mkdirs();
        Files.copy(given.toPath(), game.toPath());
        say("vendor stand-in on " + System.getProperty("vendor.server") + " with a copy of " + DATA);
        // The permissions are granted before EntryActivity is built, so they are held from its
        // first lifecycle step.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        say("storage permission granted; starting EntryActivity: action " + action + ", game " + gameId + ", user " + user + ", " + game);

        Intent intent = new Intent(app, EntryActivity.class).putExtra("extraMarketAction", action)
                .putExtra("extraMarketPath", game.getPath()).putExtra("extraMarketGameId", gameId)
                .putExtra("extraMarketGameName", given.getName()).putExtra("extraMarketUserId", user)
                .putExtra("extraKeepSaves", Boolean.parseBoolean(System.getProperty("keepSaves", "true")));
        Activity entry = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
        Activity current = entry;
        // The loop runs at most 300 rounds. Each round sleeps 10 ms of real time so background
        // threads can progress, then advances the looper 100 ms. It stops early once the newest
        // activity is an EmulationActivity, or once EntryActivity is still the newest and has
        // finished.
        for (int i = 0; i < 300 && !(current instanceof EmulationActivity) && !(current == entry && entry.isFinishing()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each round clicks btn_confirm on the newest dialog if it is still showing, which
            // moves past prompts that wait for the user.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                TextView title = ShadowDialog.getLatestDialog().findViewById(IdResources.tv_title);
                say("dialog \"" + title.getText() + "\": confirm");
                ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm).performClick();
            }
            // Robolectric records started activities but does not create them; building each one
            // here runs its startup, and current always holds the newest.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                say("started " + started.getComponent().getClassName());
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                current = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            }
        }
        // One more second of looper time lets posted work finish before the report is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        if (current instanceof EmulationActivity) {
            say("activity " + current.getClass().getName() + (NativeLibrary.IsRunning() ? ", running" : ", not running")
                    + "; the engine reports game " + NativeLibrary.GetCurrentGameID() + " revision " + NativeLibrary.GetCurrentGameRevisionUnchecked());
            CheatDataBean cheats = EmulatorSettingsManager.getCheatProvider().getCheatData();
            say("cheats cached: " + (cheats == null ? 0 : cheats.getCheatList().size()));
            File settings = new File(DirectoryPaths.getGameSettingsFile(NativeLibrary.GetCurrentGameID()));
            say("game settings " + settings + (settings.isFile() ? ": " + new String(Files.readAllBytes(settings.toPath())).trim().replace("\n", " ") : ": none"));
            say("on screen:");
            printViews(current.findViewById(android.R.id.content), "  ");
        } else if (action == 2 && shadowOf(entry).getResultIntent() != null) {
            say("export done: extraResult " + shadowOf(entry).getResultIntent().getIntExtra("extraResult", -1)
                    + "; game file " + (game.exists() ? "kept" : "deleted"));
        } else {
            say("EntryActivity " + (entry.isFinishing() ? "finished" : "still open") + "; last tip: " + ShadowToast.getTextOfLatestToast());
        }
        // Actions other than 0 pass whatever the report shows; action 0 fails unless the engine is
        // running.
        assertTrue("no game running", action != 0 || NativeLibrary.IsRunning());
    }
}
