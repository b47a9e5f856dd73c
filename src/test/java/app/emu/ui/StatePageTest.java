/*
 * Drives the emulation activity under Robolectric in landscape through EmulationActivityTest's
 * helpers. Each test starts a game, opens the pause menu with the back key, picks the state tab
 * and taps its rows. It then checks the files in the state directory and, for the cloud, the JSON
 * that StandInServer keeps. State files are read as properties whose frame value tells how far the
 * game had run, so loads and overwrites are checked by comparing frames.
 */
package app.emu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.row;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.tap;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvinor.IdResources;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.KeyEventDispatcher;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.pop.CloudStateListDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;

import account.CloudAccount;
import app.storage.GameDatabase;
import app.util.AppPrefs;
import m2.DirectoryPaths;
import standin.StandInServer;
import standin.VendorServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

/**
 * The pause menu's state tab over a running game: its states are the engine's state files, each
 * saved, loaded, overwritten, renamed, shared and deleted from its row; with a VIP account of the
 * market, a new state goes to the cloud, where the cloud list renames, locks and loads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StatePageTest {
    /**
     * A JUnit rule, so it wraps every test; the cloud tests read uploaded objects and
     * cloudsaves.json from its data folder.
     */
    @Rule
    public final StandInServer standIn = new StandInServer();

    /**
     * Resets the process-wide static state that the tests change, so no login, cloud flag or
     * setting leaks into the next test.
     */
    @After
    public void tearDown() throws Exception {
        EmulatorSettingsManager.clearCloudFlags();
        CloudAccount.clearLogin();
        AppPrefs.getInstance().clearSettings();
        // The game ran untouched long enough to hide the on-screen controls.
        OperateManager.getInstance().setTouchBlocked(false);
        // overrideEnabled is private, so reflection sets it back to null; because the field is
        // static, set takes null as its target object.
        java.lang.reflect.Field override = EmulatorSettingsManager.class.getDeclaredField("overrideEnabled");
        override.setAccessible(true);
        override.set(null, null);
    }

    /**
     * Back opens the pause menu, and the row named after Menu.STATE switches to the state tab. The
     * page is taken as the grandparent of the new-state button, so this depends on that layout's
     * nesting.
     */
    private static View openStateTab(EmulationActivity activity) {
        EmulationActivityTest.press(activity, KeyEvent.KEYCODE_BACK);
        tap(row(ShadowDialog.getLatestDialog().findViewById(IdResources.rv_title), Menu.STATE.getName()));
        return (View) ShadowDialog.getLatestDialog().findViewById(IdResources.tv_new_state).getParent().getParent();
    }

    /** A tap on view, then on the confirm button of the dialog it opens. */
    private static void confirm(View view) {
        tap(view);
        tap(ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm));
    }

    /**
     * Looks a file up by name in the engine's state directory; slot 1 of this game is
     * GALE01_version_4.s01, with GALE01_version_4_1.png beside it.
     */
    private static File state(String name) {
        return new File(DirectoryPaths.getStateDirectory(), name);
    }

    /**
     * Parses the state as a properties file; a missing frame entry makes parseLong throw, which
     * fails the test instead of comparing against a default.
     */
    private static long frame(File state) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(state)) {
            properties.load(in);
        }
        return Long.parseLong(properties.getProperty("frame"));
    }

    /**
     * A state made from the tab writes slot 1 and its picture and closes the menu. Loading it
     * later resumes the game, and a quick save to slot 10 then holds the same frame, which shows
     * that the load rewound the game.
     */
    @Test
    public void newStateIsListedAndLoadedOverwrittenAndTheQuickStateIsTheShortcutKeys() throws Exception {
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            tap(openStateTab(activity).findViewById(IdResources.tv_new_state));
            File state = state("GALE01_version_4.s01");
            assertTrue(state("GALE01_version_4_1.png").isFile());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            long saved = frame(state);

            // Running ten seconds moves the game past the saved frame, so a load can be told apart
            // from a plain resume.
            EmulationActivityTest.idle(Duration.ofSeconds(10));
            View row = row(openStateTab(activity), "存档 1");
            assertNotNull(row.findViewById(IdResources.iv_picture));
            // Loaded, the menu closed, and at once the shortcut key's quick save.
            tap(row.findViewById(IdResources.btn_read_archive));
            // The confirm is clicked and the main looper idled so the work it posts has run before
            // IsPaused is asked.
            ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(NativeLibrary.IsPaused());
            activity.onShortcutKey(KeyEventDispatcher.KEYCODE_STATE);
            assertEquals(saved, frame(state("GALE01_version_4.s10")));

            EmulationActivityTest.idle(Duration.ofSeconds(10));
            View page = openStateTab(activity);
            View quick = row(page, "快速存档");
            assertEquals(View.GONE, quick.findViewById(IdResources.btn_cover_archive).getVisibility());
            assertEquals(View.GONE, quick.findViewById(IdResources.iv_edit).getVisibility());
            confirm(row(page, "存档 1").findViewById(IdResources.btn_cover_archive));
            assertTrue(frame(state) >= saved + 600);
        }
    }

    /**
     * With the cloud flags set, a state is renamed through the edit dialog, and the name survives
     * reopening the tab. Deleting it removes the file, the picture, the row and the stored display
     * name.
     */
    @Test
    public void stateIsRenamedSharedThroughTheMarketAndDeleted() throws Exception {
        EmulatorSettingsManager.setCloudFlags(1);
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            tap(openStateTab(activity).findViewById(IdResources.tv_new_state));
            View page = openStateTab(activity);
            // The pause menu is kept so it can be dismissed after the rename; the tab is then
            // opened anew to show that the name was stored.
            Dialog menu = ShadowDialog.getLatestDialog();
            tap(row(page, "存档 1").findViewById(IdResources.layout_name));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(IdResources.et)).setText("Boss fight");
            tap(ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm));
            menu.dismiss();

            // Kept: the list read again shows it.
            View row = row(openStateTab(activity), "Boss fight");
            // No market app here to take it: the market's own update tip.
            tap(row.findViewById(IdResources.btn_share_archive));
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(IdResources.tv_tip)).getText().toString().contains("2.3.0.6"));
            ShadowDialog.getLatestDialog().dismiss();

            confirm(row.findViewById(IdResources.btn_delete_archive));
            assertFalse(state("GALE01_version_4.s01").exists());
            assertFalse(state("GALE01_version_4_1.png").exists());
            assertNull(row(page, "Boss fight"));
            // The display name stored under 1, the value set as cloud flags above, is empty after
            // the delete.
            assertEquals("", GameDatabase.getInstance().getArchiveDisplayName(1, state("GALE01_version_4.s01")));
        }
    }

    /**
     * With a VIP login, a new state asks once for its upload condition and is uploaded with a png
     * cover. In the cloud list it is renamed, then locked so it can't be deleted. Its download
     * fails while the server's object is moved away, and then succeeds and loads.
     */
    @Test
    public void vipsNewStateGoesToTheCloudWhereItIsRenamedLockedDownloadedAndLoaded() throws Exception {
        // The server marks the user as VIP before the game starts; the login result then carries
        // the sign that VendorServer builds for that user.
        standIn.makeVip("10001");
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            CloudAccount.handleLoginResult(new Intent().putExtra(CloudAccount.EXTRA_USER_ID, "10001")
                    .putExtra(CloudAccount.EXTRA_VIP_SIGN, VendorServer.vipSign("10001")), true);
            EmulatorSettingsManager.setCloudFlags(1);

            // The upload condition, asked once: always.
            tap(openStateTab(activity).findViewById(IdResources.tv_new_state));
            tap(ShadowDialog.getLatestDialog().findViewById(IdResources.tv_upload_condition));
            // The condition choices sit in a popup window, not a dialog, so they are taken from
            // the application shadow's latest popup.
            RecyclerView conditions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(IdResources.rv);
            tap(conditions.getChildAt(2));
            tap(ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm));
            long saved = frame(state("GALE01_version_4.s01"));
            // The upload runs in the background, so the test polls the server's JSON until a first
            // save appears.
            waitFor(() -> cloudSave() != null);
            assertTrue(cloudSave().getString("Cover").endsWith(".png"));

            EmulationActivityTest.idle(Duration.ofSeconds(10));
            tap(openStateTab(activity).findViewById(IdResources.tv_cloud_state));
            CloudStateListDialog list = (CloudStateListDialog) ShadowDialog.getLatestDialog();
            waitFor(() -> row(list.getWindow().getDecorView(), "存档 1") != null);
            tap(row(list.getWindow().getDecorView(), "存档 1").findViewById(IdResources.layout_name));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(IdResources.et)).setText("Boss fight");
            tap(ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm));
            waitFor(() -> row(list.getWindow().getDecorView(), "Boss fight") != null);

            View row = row(list.getWindow().getDecorView(), "Boss fight");
            confirm(row.findViewById(IdResources.btn_lock_archive));
            // The lock counts as done once the server's save shows Status 1; the row's delete
            // button must then be disabled.
            waitFor(() -> cloudSave() != null && cloudSave().getIntValue("Status") == 1);
            assertFalse(row(list.getWindow().getDecorView(), "Boss fight").findViewById(IdResources.btn_delete_archive).isEnabled());

            // The download fails while the server has lost the file: the error is told.
            File object = new File(standIn.data, "state/bos").listFiles()[0].listFiles()[0].listFiles()[0];
            File away = new File(object.getPath() + ".away");
            // The object lies three folders below state/bos; renaming it aside makes the server
            // lack the file, and it is renamed back afterwards.
            assertTrue(object.renameTo(away));
            // Dialogs open asynchronously here, so each step waits for one newer than the dialog
            // held before the tap.
            Dialog before = ShadowDialog.getLatestDialog();
            tap(row(list.getWindow().getDecorView(), "Boss fight").findViewById(IdResources.btn_read_archive));
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm).performClick();
            waitFor(() -> EmulationActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "云存档下载失败") != null);
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(away.renameTo(object));

            // Not downloaded yet: downloaded, checked, unzipped and loaded, and the list closes.
            Dialog lockTip = ShadowDialog.getLatestDialog();
            tap(row(list.getWindow().getDecorView(), "Boss fight").findViewById(IdResources.btn_read_archive));
            waitFor(() -> ShadowDialog.getLatestDialog() != lockTip);
            ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm).performClick();
            waitFor(() -> !list.isShowing());
            // Back at the saved frame (the progress animations run the clock on a little), not ten seconds on.
            activity.onShortcutKey(KeyEventDispatcher.KEYCODE_STATE);
            assertTrue(frame(state("GALE01_version_4.s10")) < saved + 60);
        }
    }

    /** The stand-in server's first cloud save, or null while it has none (or is writing them). */
    private JSONObject cloudSave() {
        // Any failure while reading or parsing, such as a missing file or an empty Saves array,
        // yields null, so waitFor keeps polling.
        try {
            return JSON.parseObject(new String(Files.readAllBytes(new File(standIn.data, "state/cloudsaves.json").toPath())))
                    .getJSONArray("Saves").getJSONObject(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Without a login, confirming the cloud button starts the market's authority screen for a
     * result. Answering it with a user id that is no VIP logs in, and the next confirm starts the
     * market's splash screen with extra_type 14 instead.
     */
    @Test
    public void withoutLoginTheCloudAsksToLogInAtTheMarketAndWithoutVipToBecomeOne() throws Exception {
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            EmulatorSettingsManager.setCloudFlags(1);
            View cloud = openStateTab(activity).findViewById(IdResources.tv_cloud_state);
            confirm(cloud);
            // The started intent is taken off the shadow's record, and the result is then fed back
            // for that same intent.
            Intent authority = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("25scheme://com.norvinor.market/authority", authority.getDataString());

            // The market's login screen answers with an account that is no VIP.
            shadowOf(activity).receiveResult(authority, Activity.RESULT_OK, new Intent().putExtra(CloudAccount.EXTRA_USER_ID, "10002"));
            assertTrue(CloudAccount.isLoggedIn());
            confirm(cloud);
            Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("25scheme://com.norvinor.market/splash", splash.getDataString());
            assertEquals(14, splash.getIntExtra("extra_type", 0));
        }
    }
}
