/*
 * Drives the editor end to end through the real activity under Robolectric: edit opens it from the
 * pause menu, touch or pick change buttons, and save confirms and waits for background work, in
 * that order. Each helper idles the main looper so that its effects land before the next step.
 * Both tests save a changed layout into the shared store singleton, so the layout position in use
 * and its saved string are taken before each test and written back after it. The drag test starts
 * the game twice to read the saved place back, and the combo test presses the buttons it made and
 * checks the engine's input values over simulated time.
 */
package controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zalrorio.zalrorio.activities.EmulationActivityTest.tap;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SimulatorConfigStore;

import com.norvinor.IdResources;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.pop.PauseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.NativeLibrary.ButtonType;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

import java.time.Duration;

/**
 * The on-screen controls editor, opened from the pause menu's tab over the running game: a button
 * dragged snaps to the grid and, saved on back, is where the controls show it from then on; a combo
 * button made in its dialog presses its buttons in the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ControlsEditorTest {

    /**
     * This is a singleton shared with the app under test, so what a test saves here outlives the
     * test unless putLayoutBack undoes it.
     */
    private final SimulatorConfigStore store = SimulatorConfigStore.getInstance();
    private int before;
    /**
     * This is the saved string of the layout in use at the start, or null when it had none; null
     * makes putLayoutBack clear the layout instead of writing it.
     */
    private String kept;

    /** The layout in use and its saved buttons, put back after the test. */
    @Before
    public void keepLayout() {
        before = store.getLastConfigPosition();
        kept = store.getOperateConfig(before);
    }

    @After
    public void putLayoutBack() {
        // A layout that had no saved string is cleared rather than saved; the position cleared is
        // the one last in use at teardown, which need not be before.
        if (kept == null) {
            store.clearOperateConfig(store.getLastConfigPosition());
        } else {
            store.saveOperateConfig(before, kept);
        }
        // This runs after the store is written, so the switch reads the layout as restored.
        OperateManager.getInstance().switchConfig(before);
    }

    /** A finger at x, y of the window. */
    private static void touch(EmulationActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the event goes to the decor view so the
        // window's own hit testing picks the view under x, y; the 20 ms idle runs what the event
        // posts.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        EmulationActivityTest.idle(Duration.ofMillis(20));
    }

    private static int[] middle(View view) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        // This is the centre in window coordinates, the same space that touch dispatches in; for
        // example, a view at 100, 50 sized 80 by 60 gives 140, 80.
        return new int[]{place[0] + view.getWidth() / 2, place[1] + view.getHeight() / 2};
    }

    /** Opens the editor from the pause menu's on-screen controls tab. */
    private static View edit(EmulationActivity activity) {
        EmulationActivityTest.press(activity, KeyEvent.KEYCODE_BACK);
        PauseDialog menu = (PauseDialog) ShadowDialog.getLatestDialog();
        // The tab row is found by its title text, but the tap goes to its parent, which takes the
        // click, rather than to the TextView.
        View tab = EmulationActivityTest.find(menu.findViewById(IdResources.rv_title), TextView.class, Menu.ON_SCREEN_CONTROLS_CONFIG.getName());
        tap((View) tab.getParent());
        // In the page that tab shows, the view whose text starts with 打开 followed by the tab name
        // is the one tapped to open the editor.
        tap(EmulationActivityTest.find(menu.findViewById(IdResources.vp), TextView.class, "打开" + Menu.ON_SCREEN_CONTROLS_CONFIG.getName()));
        // Once the editor is open, the menu is gone and emulation stays paused while custom mode
        // is on.
        assertFalse(menu.isShowing());
        assertTrue(OperateManager.getInstance().isCustomMode());
        assertTrue(NativeLibrary.IsPaused());
        return activity.getWindow().getDecorView();
    }

    /** Back leaves the editor through its save dialog, saving. */
    private static void save(EmulationActivity activity) throws Exception {
        EmulationActivityTest.press(activity, KeyEvent.KEYCODE_BACK);
        // The latest dialog here is the one that back raised in the editor; btn_confirm is the
        // choice that saves.
        tap(ShadowDialog.getLatestDialog().findViewById(IdResources.btn_confirm));
        // This waits for the background executor's queued work, then for what it posts, so the
        // asserts see the finished state.
        EmulationActivityTest.idleBackground();
        assertFalse(OperateManager.getInstance().isCustomMode());
        assertFalse(NativeLibrary.IsPaused());
    }

    /** Opens the editor's combo or one-key dialog, picks items of its list and saves. */
    private static void pick(View root, int button, int... items) {
        tap(root.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(IdResources.rv);
        for (int item : items) {
            // Items are tapped by adapter position in the order given; a position that is not laid
            // out gives a null holder and a NullPointerException.
            tap(list.findViewHolderForAdapterPosition(item).itemView);
        }
        tap(dialog.findViewById(IdResources.btn_save));
    }

    @Test
    public void draggedButtonSnapsToTheGridAndIsShownThereNextTime() throws Exception {
        // These are declared outside the first try so the second start compares against the same
        // snapped values.
        int x;
        int y;
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            View root = edit(activity);
            ControlsLayout layout = EmulationActivityTest.find(root, ControlsLayout.class, null);
            // The grid step in pixels is the shorter side divided by the store's alignment count;
            // for example, a 1080-high layout with a count of 27 gives 40.
            int step = Math.min(layout.getWidth(), layout.getHeight()) / store.getEditGridAlignmentNum();
            // A frame on screen draws the grid, which sizes its step.
            layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
            ClickOperateView button = EmulationActivityTest.find(root, ClickOperateView.class, "A");
            int[] from = middle(button);
            // The target top-left is 3.5 steps left and 2⅓ steps up, off the grid lines, so
            // snapping has to move it; with step 40 and left 600, x is 600 - 120 - 20 = 460.
            x = button.getLeft() - 3 * step - step / 2;
            y = button.getTop() - 2 * step - step / 3;
            int dx = x - button.getLeft();
            int dy = y - button.getTop();
            // The finger starts at the button's centre and keeps that offset, so the button's left
            // and top move by dx and dy; the drag goes in four quarter moves, then lifts at the
            // full offset.
            touch(activity, MotionEvent.ACTION_DOWN, from[0], from[1]);
            for (int i = 1; i <= 4; i++) {
                touch(activity, MotionEvent.ACTION_MOVE, from[0] + dx * i / 4f, from[1] + dy * i / 4f);
            }
            touch(activity, MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy);
            // The expected snap is down to the grid line at or below: 460 - 460 % 40 = 440. This
            // holds only while x and y stay non-negative, since Java's % keeps the sign of x and a
            // negative x would round up.
            x -= x % step;
            y -= y % step;
            assertEquals(x, button.getLeft());
            assertEquals(y, button.getTop());
            // The place is saved before the first try ends, and the second start reads it from the
            // store.
            save(activity);
        }
        // The next start loads the layout last in use (OperateManager.initConfig).
        OperateManager.getInstance().switchConfig(store.getLastConfigPosition());
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            // This is a fresh activity, so the button's place comes from the saved layout rather
            // than from the first run's views.
            ClickOperateView button = EmulationActivityTest.find(controller.get().getWindow().getDecorView(), ClickOperateView.class, "A");
            assertEquals(x, button.getLeft());
            assertEquals(y, button.getTop());
        }
    }

    @Test
    public void comboAndOneKeyButtonsMadeInTheirDialogsPressTheirKeys() throws Exception {
        try (ActivityController<EmulationActivity> controller = EmulationActivityTest.startGame()) {
            EmulationActivity activity = controller.get();
            View root = edit(activity);
            // F1 is A and B; C1 taps A, then pushes the stick up, an interval (2 x 100 ms) apart.
            pick(root, IdResources.btn_comb, 0, 1);
            pick(root, IdResources.btn_one_key, 8, 0);
            save(activity);

            // Made buttons are found by id, which find matches against the ClickOperateView's
            // button bean rather than against shown text.
            ClickOperateView f1 = EmulationActivityTest.find(root, ClickOperateView.class, "f1");
            EmulationActivityTest.touch(activity, f1, MotionEvent.ACTION_DOWN);
            // While held, the combo has both of its keys down at once; lifting releases both.
            assertEquals(1f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);
            assertEquals(1f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_B), 0f);
            EmulationActivityTest.touch(activity, f1, MotionEvent.ACTION_UP);
            assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);
            assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_B), 0f);

            ClickOperateView c1 = EmulationActivityTest.find(root, ClickOperateView.class, "c1");
            EmulationActivityTest.touch(activity, c1, MotionEvent.ACTION_DOWN);
            EmulationActivityTest.touch(activity, c1, MotionEvent.ACTION_UP);
            // After the tap, the one-key sequence plays out in main-looper time: idle(ZERO) runs
            // what is due now, so A is down at 0 ms and up at 200, and the stick's Y is at -1 at
            // 400 and back to 0 at 600.
            EmulationActivityTest.idle(Duration.ZERO);
            assertEquals(1f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);
            EmulationActivityTest.idle(Duration.ofMillis(200));
            assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);
            EmulationActivityTest.idle(Duration.ofMillis(200));
            assertEquals(-1f, NativeLibrary.GetInputValue(0, ButtonType.STICK_MAIN_Y), 0f);
            EmulationActivityTest.idle(Duration.ofMillis(200));
            assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.STICK_MAIN_Y), 0f);
        }
    }
}
