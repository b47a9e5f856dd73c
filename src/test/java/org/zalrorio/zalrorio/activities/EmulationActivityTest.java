package org.zalrorio.zalrorio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.EntryActivityTest;
import com.norvinor.IdResources;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.Menu;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.BackgroundExecutor;

import controls.ClassicRockerView;
import controls.ClickOperateView;
import controls.FloatWindowView;
import controls.SystemInfoOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.NativeLibrary.ButtonType;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launching a game file starts EmulationActivity, which hosts the overlay over the running game:
 * on-screen controls, floating menu and system-info HUD.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class EmulationActivityTest {

    public static ActivityController<EmulationActivity> startGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File game = EntryActivityTest.gameFile(app.getCacheDir(), "GALE01");
        // The controls start shown, though a game before may have left them hidden (auto-hide).
        OperateManager.getInstance().setTouchBlocked(false);
        EmulationActivity.launch(app, game.getPath(), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<EmulationActivity> controller = Robolectric.buildActivity(EmulationActivity.class, intent).setup();
        idle(Duration.ofSeconds(1));
        // The first run's guide over the game goes once back is pressed.
        press(controller.get(), KeyEvent.KEYCODE_BACK);
        return controller;
    }

    public static void press(EmulationActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(Duration.ofSeconds(1));
    }

    /** A click on view, then a second for what it starts. */
    public static void tap(View view) {
        view.performClick();
        idle(Duration.ofSeconds(1));
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Lets the background work queued so far finish, then what it posts to the main thread. */
    public static void idleBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        idle(Duration.ofMillis(100));
    }

    /** Waits up to five seconds for work on other threads, running what they post to the main thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first view under root that is of type and, if text is given, shows it or a control of that id. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        boolean matches = text == null
                || root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)
                || root instanceof ClickOperateView && text.equals(((ClickOperateView) root).getOperateButtonBean().getId());
        if (type.isInstance(root) && matches) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list item (a child of a RecyclerView) under root that shows text, or null. */
    public static View row(View root, String text) {
        View row = find(root, TextView.class, text);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A finger put down on (or lifted from) the middle of view, through the activity's window. */
    public static void touch(EmulationActivity activity, View view, int action) {
        touch(activity, view, action, 0);
    }

    /** The same, right of the middle by a share of view's width. */
    static void touch(EmulationActivity activity, View view, int action, float right) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, place[0] + view.getWidth() * (0.5f + right), place[1] + view.getHeight() / 2f, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the floating menu's icon opens its list. */
    public static FloatWindowView openFloatingMenu(EmulationActivity activity) {
        FloatWindowView floating = find(activity.getWindow().getDecorView(), FloatWindowView.class, null);
        touch(activity, floating.findViewById(IdResources.iv_hide), MotionEvent.ACTION_DOWN);
        touch(activity, floating.findViewById(IdResources.iv_hide), MotionEvent.ACTION_UP);
        idle(Duration.ofMillis(100));
        return floating;
    }

    @Test
    public void onScreenControlsReachTheEngineAndHideAfter15sWithoutTouch() throws Exception {
        try (ActivityController<EmulationActivity> controller = startGame()) {
            EmulationActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            ClickOperateView buttonA = find(root, ClickOperateView.class, "A");

            touch(activity, buttonA, MotionEvent.ACTION_DOWN);
            assertEquals(View.VISIBLE, buttonA.getVisibility());
            assertEquals(1f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);
            touch(activity, buttonA, MotionEvent.ACTION_UP);
            assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.BUTTON_A), 0f);

            // The rocker is the main stick.
            ClassicRockerView rocker = find(root, ClassicRockerView.class, null);
            touch(activity, rocker, MotionEvent.ACTION_DOWN, 0.4f);
            assertEquals(1f, NativeLibrary.GetInputValue(0, ButtonType.STICK_MAIN_X), 0f);
            touch(activity, rocker, MotionEvent.ACTION_UP, 0.4f);
            assertEquals(0f, NativeLibrary.GetInputValue(0, ButtonType.STICK_MAIN_X), 0f);

            idle(Duration.ofSeconds(14));
            assertEquals(View.VISIBLE, buttonA.getVisibility());
            idle(Duration.ofSeconds(1));
            assertEquals(View.GONE, buttonA.getVisibility());
            // The next touch shows them again.
            touch(activity, buttonA, MotionEvent.ACTION_DOWN);
            touch(activity, buttonA, MotionEvent.ACTION_UP);
            assertEquals(View.VISIBLE, buttonA.getVisibility());
        }
    }

    @Test
    public void floatingMenuSetsTheSpeedAndTheHudShowsTheEnginesFps() throws Exception {
        try (ActivityController<EmulationActivity> controller = startGame()) {
            EmulationActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            FloatWindowView floating = find(root, FloatWindowView.class, null);
            SystemInfoOverlay hud = find(root, SystemInfoOverlay.class, null);
            idleBackground();
            assertNotNull(find(hud, TextView.class, "60 100%"));

            // A tap on the icon opens the menu; its speed item lifts the speed limit.
            openFloatingMenu(activity);
            TextView speed = find(floating, TextView.class, Menu.SPEED.getName());
            ((View) speed.getParent()).performClick();
            assertEquals(2f, NativeLibrary.GetSpeed(), 0f);
            idle(Duration.ofSeconds(1));
            idleBackground();
            assertEquals(Menu.SPEED.getName() + ":开", speed.getText().toString());
            assertNotNull(find(hud, TextView.class, "120 200%"));

            // Again, and the game is back at full speed.
            ((View) speed.getParent()).performClick();
            assertEquals(1f, NativeLibrary.GetSpeed(), 0f);
        }
    }
}
