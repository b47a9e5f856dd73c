/*
 * Exercises PauseDialog both over a game started by EmulationActivityTest.startGame and alone on a
 * plain Activity. Helpers press keys on the dialog and then idle the main looper, find text views,
 * open the menu with back, and open or close a settings pager from the general tab through the
 * dialog's ViewPager. The tests check that the engine pauses and resumes, that tabs are chosen
 * from the title list, the floating menu and the shoulder keys, and that settings changed in each
 * pager show on the game's views. Settings outlast a test, so each one is switched back to its
 * starting value.
 */
package com.norvinor.library.ui.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.row;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.tap;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvinor.IdResources;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.SystemInfoItem;

import controls.ClickOperateView;
import controls.FloatWindowView;
import controls.SystemInfoOverlay;
import m2.DirectoryPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

import java.io.File;
import java.time.Duration;

import overlay.CheatManager;

/**
 * The pause menu on an activity, with the overlay set up by MyApp as the program starts it: its
 * tabs are the configured ones, the open tab's page is shown, and R1 and L1 switch tabs, each page
 * showing its own data when it comes up. Over a running game, back opens it and pauses the game;
 * its general tab and settings pagers reach the game's front end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PauseDialogTest {

    private static void press(PauseDialog dialog, int keyCode) {
        // Calls onKeyDown directly, bypassing dispatchKeyEvent. The one-second idle lets the page
        // change and the tab selection finish before the caller asserts.
        dialog.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TextView findText(View view, String text) {
        return EmulationActivityTest.find(view, TextView.class, text);
    }

    private static PauseDialog openPauseMenu(EmulationActivity activity) {
        EmulationActivityTest.press(activity, KeyEvent.KEYCODE_BACK);
        // Back reaches the activity, which shows the dialog. The cast fails here if any other
        // dialog was the latest shown.
        PauseDialog dialog = (PauseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens a settings pager from the general tab: its page's views. */
    private static ViewPager openPager(PauseDialog dialog, Menu pager) {
        ViewPager pages = dialog.findViewById(IdResources.vp);
        // A pager is entered by tapping its row in the general tab. The same ViewPager is returned
        // so that callers look up the opened page's views under it.
        tap(row(pages, pager.getName()));
        return pages;
    }

    private static void closePager(ViewPager pages) {
        // The back icon is searched under the whole pager, so one settings pager is closed per
        // call. The idle lets it close before the next one opens.
        pages.findViewById(IdResources.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void backOrTheFloatingMenuOpensThePauseMenuWhichPausesTheGameUntilClosed() throws Exception {
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            PauseDialog dialog = openPauseMenu(controller.get());
            // Opening the menu pauses the engine.
            assertTrue(NativeLibrary.IsPaused());

            ViewPager pager = dialog.findViewById(IdResources.vp);
            // The index comes from the configured tab list, so the check holds for whatever order
            // getTabMenus returns.
            int cheatTab = EmulatorSettingsManager.getTabMenus().indexOf(Menu.CHEAT);
            tap(row(dialog.findViewById(IdResources.rv_title), Menu.CHEAT.getName()));
            assertEquals(cheatTab, pager.getCurrentItem());

            // Back is sent as a full DOWN and UP pair, and the looper is idled so that the
            // dismissal and the resume both finish before the checks.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(NativeLibrary.IsPaused());

            // The floating menu's cheat item opens it at the cheat tab.
            FloatWindowView floating = EmulationActivityTest.openFloatingMenu(controller.get());
            // The same dialog object is shown again, so dialog and pager still refer to the live
            // views, and the floating menu's cheat item selects the cheat tab.
            tap(row(floating, Menu.CHEAT.getName()));
            assertTrue(dialog.isShowing());
            assertTrue(NativeLibrary.IsPaused());
            assertEquals(cheatTab, pager.getCurrentItem());
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void generalTabScreenshotIsSavedByTheGameAndClosesTheMenu() throws Exception {
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            PauseDialog dialog = openPauseMenu(controller.get());
            tap(row(dialog.findViewById(IdResources.vp), Menu.SCREENSHOT.getName()));

            // The game writes the first screenshot file of the started game. Taking it closes the
            // menu, which also resumes the engine.
            assertTrue(new File(DirectoryPaths.getScreenShotDirectory(), "GALE01/GALE01-1.png").isFile());
            assertFalse(dialog.isShowing());
            assertFalse(NativeLibrary.IsPaused());
        }
    }

    /**
     * A setting of each pager, turned off and on again (settings outlast the test): the touch
     * pager's show switch, the floating window's switch, the HUD's FPS item, the orientation.
     * The floating window's guide shows once.
     */
    @Test
    public void eachSettingsPagerStoresItsSettingWhichTakesEffect() throws Exception {
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            View game = activity.getWindow().getDecorView();
            PauseDialog dialog = openPauseMenu(activity);
            SystemInfoOverlay hud = EmulationActivityTest.find(game, SystemInfoOverlay.class, null);
            String fps = SystemInfoItem.FPS.getDisplayStr();
            // Each setting is toggled twice, expecting hidden first and then shown, so the stored
            // setting ends where it began.
            int[] shown = {View.GONE, View.VISIBLE};
            ViewPager pages = openPager(dialog, Menu.PRIVATE_TOUCH_SETTING);
            View row = findText(pages, Menu.SHOW_ON_SCREEN_CONTROLS.getName());
            // The row is the nearest ancestor of the label that holds a switch_button, because the
            // label alone has no switch to click.
            while (row.findViewById(IdResources.switch_button) == null) {
                row = (View) row.getParent();
            }
            for (int visibility : shown) {
                row.findViewById(IdResources.switch_button).performClick();
                // The on-screen controls are checked through the control labeled A on the game's
                // decor view.
                assertEquals(visibility, EmulationActivityTest.find(game, ClickOperateView.class, "A").getVisibility());
            }
            closePager(pages);

            // Its guide lies over the list at the first opening only.
            ViewGroup list = openPager(dialog, Menu.PRIVATE_FLOAT_WINDOW_SETTING).findViewById(IdResources.layout_content);
            // Two children at the first opening and one afterwards is how the test observes that
            // the guide shows only once.
            assertEquals(2, list.getChildCount());
            for (int visibility : shown) {
                // pages is the ViewPager that openPager returned, so the switch is found in the
                // page that is now open.
                pages.findViewById(IdResources.switch_view).performClick();
                assertEquals(visibility, EmulationActivityTest.find(game, FloatWindowView.class, null).getVisibility());
            }
            closePager(pages);
            list = openPager(dialog, Menu.PRIVATE_FLOAT_WINDOW_SETTING).findViewById(IdResources.layout_content);
            assertEquals(1, list.getChildCount());
            closePager(pages);

            openPager(dialog, Menu.SYSTEM_INFO);
            for (int visibility : shown) {
                // Each tap toggles the FPS item. The one-second idle and the background idle let
                // the HUD rebuild before the test looks for the FPS text, which exists only while
                // the item is shown.
                tap(row(pages, SystemInfoItem.FPS.getName()));
                EmulationActivityTest.idle(Duration.ofSeconds(1));
                EmulationActivityTest.idleBackground();
                assertEquals(visibility == View.VISIBLE, EmulationActivityTest.find(hud, TextView.class, fps) != null);
            }
            closePager(pages);

            openPager(dialog, Menu.PRIVATE_BASIC_SETTING);
            // Each tap on the orientation row moves on to the next orientation: portrait first,
            // then back to sensor landscape, so the activity ends as it started.
            for (int orientation : new int[]{ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE}) {
                tap(row(pages, Menu.SCREEN_ORIENTATION.getName()));
                assertEquals(orientation, activity.getRequestedOrientation());
            }
            // Dismissing the menu resumes the engine, as the last check shows.
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(NativeLibrary.IsPaused());
        }
    }

    @Test
    public void opensOnTheFirstTabAndSwitchesTabsWithTheShoulderKeys() {
        // A custom cheat is saved first, so the cheat page has a known entry whose presence shows
        // whether the page has loaded its data.
        CheatManager cheats = EmulatorSettingsManager.getCheatProvider();
        CheatDataBean data = new CheatDataBean();
        data.getCustomCheatList().add(new CheatGroupBean("Infinite lives", "00001234-00000063"));
        cheats.saveCheatData(cheats.getCheatDataPath(), data);

        // A bare Activity shows the dialog, so tab behavior is checked without a running game.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PauseDialog dialog = new PauseDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewPager pager = dialog.findViewById(IdResources.vp);
        RecyclerView tabs = dialog.findViewById(IdResources.rv_title);
        assertEquals(EmulatorSettingsManager.getTabMenus().size(), tabs.getAdapter().getItemCount());
        assertEquals(Menu.PRIVATE_TAB_GENERAL, EmulatorSettingsManager.getTabMenus().get(0));
        assertEquals(Menu.CHEAT, EmulatorSettingsManager.getTabMenus().get(1));
        // The general tab is open and its page shows the general menus; the cheat page next to it
        // is made but not shown, so its cheats are not loaded yet.
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(findText(pager, Menu.EXIT_GAME.getName()));
        assertNull(findText(pager, "Infinite lives"));

        // R1 moves to the next tab. Only once the cheat page is shown does its saved cheat appear.
        press(dialog, KeyEvent.KEYCODE_BUTTON_R1);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(findText(pager, "Infinite lives"));
        TextView generalTab = findText(tabs, Menu.PRIVATE_TAB_GENERAL.getName());
        TextView cheatTab = findText(tabs, Menu.CHEAT.getName());
        assertFalse(generalTab.isSelected());
        assertTrue(cheatTab.isSelected());

        // Two L1 presses from tab 1 leave the pager at 0, so moving left stops at the first tab
        // instead of wrapping. generalTab is the same view as before, now selected again.
        press(dialog, KeyEvent.KEYCODE_BUTTON_L1);
        press(dialog, KeyEvent.KEYCODE_BUTTON_L1);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(generalTab.isSelected());

        // Dismissing the dialog and idling the looper leaves no dialog showing after the test.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
