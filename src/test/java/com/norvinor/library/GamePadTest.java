/*
 * Drives a game started by EmulationActivityTest.startGame with key events that report a gamepad
 * device, then checks the engine's input values and speed, the screenshot and state files, and the
 * pause menu's gamepad tab. padKey builds each event. key sends one action for a batch of keys and
 * then idles. combo presses a batch and then releases it, so combinations fire. Both tests save
 * mapping 1 in GamePadConfigStore and select it in KeyEventDispatcher. Their finally blocks select
 * mapping 0 again and delete mapping 1, so these shared singletons are left as found for other
 * tests.
 */
package com.norvinor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.tap;

import android.app.Dialog;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GamePadConfigStore;

import com.norvinor.IdResources;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.pop.KeyInputDialog;
import com.norvinor.library.ui.pop.PauseDialog;

import m2.DirectoryPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputEvent;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.NativeLibrary.ButtonType;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;
import org.zalrorio.zalrorio.features.savestate.SaveStates;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A gamepad on the running game (MyApp sets up the mapping with the GameCube buttons as game
 * keys): its keys reach the engine as the mapping in use says, shortcut keys do their actions, and
 * the pause menu's gamepad tab copies, renames and edits mappings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GamePadTest {

    /** A key of a gamepad. */
    private static KeyEvent padKey(int action, int keyCode) {
        // A bare KeyEvent has no device, so the shadow attaches one with a fixed descriptor and
        // SOURCE_GAMEPAD, making the key look like it comes from a real pad rather than a
        // keyboard.
        KeyEvent event = new KeyEvent(action, keyCode);
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(InputDeviceBuilder.newBuilder()
                .setDescriptor("pad").setSources(InputDevice.SOURCE_GAMEPAD).build());
        return event;
    }

    /**
     * Sends every key code with the same action before any other action. A DOWN batch therefore
     * holds all its keys pressed together. The 100 ms idle afterwards lets posted work such as
     * input updates or shown dialogs run before the caller asserts.
     */
    private static void key(EmulationActivity activity, int action, int... keyCodes) {
        for (int keyCode : keyCodes) {
            activity.dispatchKeyEvent(padKey(action, keyCode));
        }
        EmulationActivityTest.idle(Duration.ofMillis(100));
    }

    /**
     * All keys go down before any comes up, so Start and Select are held together; that is what a
     * two-key entry in the mapping needs in order to match.
     */
    private static void combo(EmulationActivity activity, int... keyCodes) {
        key(activity, KeyEvent.ACTION_DOWN, keyCodes);
        key(activity, KeyEvent.ACTION_UP, keyCodes);
    }

    /** The list item view is in. */
    private static View item(View view) {
        // Precondition: view lies inside a RecyclerView. The loop has no other stop, so it returns
        // the child of the RecyclerView that holds view.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown row named name. */
    private static View row(View root, String name) {
        ArrayList<View> texts = new ArrayList<>();
        // findViewsWithText matches case-insensitive containment, so row(page, "A") also returns
        // every text containing an a. The id check and the exact contentEquals check keep only the
        // name view of the wanted row.
        root.findViewsWithText(texts, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : texts) {
            if (view.getId() == IdResources.tv_name && name.contentEquals(((TextView) view).getText())) {
                return item(view);
            }
        }
        // When no row matches, the test fails at once with the searched name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void mappedKeysReachTheEngineAndShortcutKeysDoTheirActions() throws Exception {
        // try-with-resources closes the controller, and so the game's activity, whether or not an
        // assertion fails.
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            // Built in: the pad's A is controller 1's A.
            key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
            // Controller index 0 is player 1. A held digital button reads 1 and a released one
            // reads 0, compared with zero tolerance.
            assertEquals(1f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);
            key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A);
            assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);

            // A mapping of the user's: Y is player 2's B; Start+Select a screenshot, L1+L2 a saved
            // state, Start+R2 fast forward, L1+R1 the pause menu.
            HashMap<String, Integer> keys = new HashMap<>();
            keys.put(String.valueOf(KeyEvent.KEYCODE_BUTTON_Y), 100000 + ButtonType.BUTTON_B);
            // A two-key shortcut is stored under both key codes joined by "&"; a single key is
            // stored under its code alone.
            keys.put(KeyEvent.KEYCODE_BUTTON_START + "&" + KeyEvent.KEYCODE_BUTTON_SELECT, KeyEventDispatcher.KEYCODE_SCREENSHOT);
            keys.put(KeyEvent.KEYCODE_BUTTON_L1 + "&" + KeyEvent.KEYCODE_BUTTON_L2, KeyEventDispatcher.KEYCODE_STATE);
            keys.put(KeyEvent.KEYCODE_BUTTON_START + "&" + KeyEvent.KEYCODE_BUTTON_R2, KeyEventDispatcher.KEYCODE_FORWORD);
            keys.put(KeyEvent.KEYCODE_BUTTON_L1 + "&" + KeyEvent.KEYCODE_BUTTON_R1, KeyEventDispatcher.KEYCODE_SHOW_MENU);
            // The mapping must be saved before switchMapper(1) selects it. From here on the
            // finally block undoes both steps, even when an assertion fails.
            GamePadConfigStore.getInstance().saveConfig(1, keys);
            KeyEventDispatcher.getInstance().switchMapper(1);
            try {
                key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y);
                // The Y entry's value sends B to controller index 1, as the existing comment says,
                // and controller index 0 is not read here.
                assertEquals(1f, NativeLibrary.GetInputValue(1, ButtonType.BUTTON_B), 0f);
                key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y);
                assertEquals(0f, NativeLibrary.GetInputValue(1, ButtonType.BUTTON_B), 0f);

                combo(activity, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_SELECT);
                // Each shortcut is checked by its effect: the first screenshot file for the
                // started game, then the state file in the quick slot.
                assertTrue(new File(DirectoryPaths.getScreenShotDirectory(), "GALE01/GALE01-1.png").isFile());
                combo(activity, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_L2);
                assertTrue(new File(DirectoryPaths.getStateDirectory(), "GALE01_version_4.s" + SaveStates.QUICK_SLOT).isFile());
                // Fast forward: a press lifts the speed limit, the next puts it back.
                combo(activity, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_R2);
                assertEquals(2f, NativeLibrary.GetSpeed(), 0f);
                combo(activity, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_R2);
                assertEquals(1f, NativeLibrary.GetSpeed(), 0f);

                combo(activity, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1);
                // The latest dialog must be the shown pause menu. It is dismissed and the looper
                // idled so the finally block runs with no dialog open.
                Dialog menu = ShadowDialog.getLatestDialog();
                assertTrue(menu instanceof PauseDialog && menu.isShowing());
                menu.dismiss();
                EmulationActivityTest.idle(Duration.ofMillis(100));
            } finally {
                KeyEventDispatcher.getInstance().switchMapper(0);
                GamePadConfigStore.getInstance().deleteConfig(1);
            }
        }
    }

    @Test
    public void configsAreCopiedRenamedAndEditedWithTheKeyInputDialog() throws Exception {
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            // Back on the running game opens the pause menu, and tapping the gamepad mapping tab
            // moves its pager to that page.
            EmulationActivityTest.press(activity, KeyEvent.KEYCODE_BACK);
            PauseDialog menu = (PauseDialog) ShadowDialog.getLatestDialog();
            String mapping = Menu.GAME_PAD_MAPPER.getName();
            tap(EmulationActivityTest.row(menu.findViewById(IdResources.rv_title), mapping));
            View builtIn = row(menu.findViewById(IdResources.vp), "默认" + mapping);
            // The row's parent is the list and the list's parent is its page. Later rows are
            // searched only within that page, so same-named texts on other pages are not matched.
            View page = (View) builtIn.getParent().getParent();
            try {
                tap(builtIn.findViewById(IdResources.btn_copy));
                // Copying the built-in mapping adds a row named after the mapping with 1 appended;
                // getConfigName(1) reads that copy after the rename.
                View copy = row(page, mapping + "1");
                tap(copy.findViewById(IdResources.layout_name));
                Dialog rename = ShadowDialog.getLatestDialog();
                ((EditText) rename.findViewById(IdResources.et)).setText("My pad");
                tap(rename.findViewById(IdResources.btn_confirm));
                assertEquals("My pad", GamePadConfigStore.getInstance().getConfigName(1));

                // The copy's editor opens on player 1's keys: A is set to the pad's X, which X
                // had, so X's row is cleared; saved on leaving, it is the mapping in use.
                tap(row(page, "My pad").findViewById(IdResources.btn_edit));
                // Tapping a key row opens a KeyInputDialog that takes the next pad key. Pressing X
                // closes it, as isShowing confirms.
                tap(row(page, "A"));
                KeyInputDialog input = (KeyInputDialog) ShadowDialog.getLatestDialog();
                input.dispatchKeyEvent(padKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
                EmulationActivityTest.idle(Duration.ofMillis(100));
                assertFalse(input.isShowing());
                assertEquals("X", ((TextView) row(page, "A").findViewById(IdResources.tv_value)).getText().toString());
                // A pad key is assigned to one button only, so X's own row now shows empty text.
                assertEquals("", ((TextView) row(page, "X").findViewById(IdResources.tv_value)).getText().toString());
                // Back on the editor asks whether to save. Confirming writes keyMap, which maps
                // the pad key code as a string to the engine button, here X to BUTTON_A.
                menu.onBackPressed();
                tap(ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm));
                assertEquals(Integer.valueOf(ButtonType.BUTTON_A),
                        GamePadConfigStore.getInstance().loadConfig(1).keyMap.get(String.valueOf(KeyEvent.KEYCODE_BUTTON_X)));
                menu.dismiss();
                EmulationActivityTest.idle(Duration.ofMillis(100));

                // With the menu closed, the edited mapping is the one in use: the pad's X now
                // presses player 1's A and no longer X.
                key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X);
                assertEquals(1f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);
                assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_X), 0f);
                key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X);
            } finally {
                KeyEventDispatcher.getInstance().switchMapper(0);
                GamePadConfigStore.getInstance().deleteConfig(1);
            }
        }
    }
}
