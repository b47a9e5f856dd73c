/*
 * Walks the app, one touch at a time, on a 360 by 740 dp phone and calls check on each screen's
 * root. check collects every visible view and records the clickable ones with where they show.
 * Every clickable view, and every view showing non-empty text, must have a size and lie inside the
 * root's bounds. A clickable view must also receive a touch at its centre, directly or through a
 * view inside it. touch sends a down and an up at a view's centre through its root view, so taps
 * go through normal dispatch, then idles. The walk goes from the market launch through the
 * agreement, the game in landscape, the floating and pause menus, and the settings screens.
 */
package com.norvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.pop.PauseDialog;

import controls.FloatWindowView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;
import org.zalrorio.zalrorio.features.settings.ui.SettingsActivity;

import standin.StandInServer;

/**
 * The walk from the start on a phone of 360 by 740 dp, each step a touch: the market starts the app,
 * the first-run agreement is confirmed, the game turns the phone to landscape, then the floating
 * menu, the pause menu with each tab, and each settings pager of the general tab. On every screen
 * each shown control (a clickable view or a text) has a size, lies inside its window, and a touch
 * at its middle reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    @Rule
    public final StandInServer standIn = new StandInServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One second of looper time after each step lets posted work and animations run before the
     * next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Where view shows in its window; a view in a list, pager or scroll view only as far as it shows. */
    private static Rect place(View view) {
        // The rectangle is in window coordinates: the position from getLocationInWindow plus the
        // view's own width and height.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            // Inside a scrolling or paging container a view can be partly or wholly out of sight.
            // Only its visible part counts there, or null when none of it shows; check skips views
            // with null places. For example, a 100 px row with 40 px scrolled off gives a 60 px
            // rectangle.
            if (parent instanceof RecyclerView || parent instanceof ViewPager || parent instanceof ScrollView
                    || parent instanceof HorizontalScrollView || parent instanceof AdapterView) {
                return view.getGlobalVisibleRect(place) ? place : null;
            }
        }
        return place;
    }

    /**
     * The views are collected depth first, each parent before its children and earlier siblings
     * before later ones, so views drawn above come later in the list; a hidden view's subtree is
     * skipped.
     */
    private static void shown(View view, List<View> views) {
        if (view.getVisibility() == View.VISIBLE) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private void check(String screen, View root) {
        List<View> views = new ArrayList<>();
        shown(root, views);
        List<View> clickable = new ArrayList<>();
        List<Rect> clickablePlaces = new ArrayList<>();
        for (View view : views) {
            Rect place = place(view);
            if (view.isClickable() && place != null) {
                clickable.add(view);
                clickablePlaces.add(place);
            }
        }
        // The window rectangle starts at 0,0 because place is measured in window coordinates, with
        // the root filling the window.
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View control : views) {
            Rect place = place(control);
            // Views with no visible place are skipped, as are views that are neither clickable nor
            // showing text.
            if (place == null || !control.isClickable() && !(control instanceof TextView && ((TextView) control).length() > 0)) {
                continue;
            }
            String name = screen + ": " + control.getClass().getSimpleName()
                    + (control.getId() > 0 ? " #" + app.getResources().getResourceEntryName(control.getId()) : "")
                    + (control instanceof TextView ? " \"" + ((TextView) control).getText() + "\"" : "") + " at " + place;
            assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
            assertTrue(name + " is off the screen", window.contains(place));
            if (!control.isClickable()) {
                continue;
            }
            // The last clickable view over its middle takes the touch: the control or one inside it.
            View touched = control;
            for (int i = 0; i < clickable.size(); i++) {
                if (clickablePlaces.get(i).contains(place.centerX(), place.centerY())) {
                    touched = clickable.get(i);
                }
            }
            // The climb goes from the view that took the touch up to the control. If the touched
            // view is not inside the control, the climb reaches the root, whose parent is not a
            // View, and the assertion fails before the cast. When the touched view is the control
            // itself, the loop does not run.
            for (View inside = touched; inside != control; inside = (View) inside.getParent()) {
                assertTrue(name + " is under " + touched, inside.getParent() instanceof View);
            }
        }
    }

    /** A finger put down on the middle of view and lifted, through its window. */
    private static void touch(View view) {
        Rect place = place(view);
        // Both events share one down time and event time, with meta state 0.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, place.centerX(), place.centerY(), 0);
            // Dispatching from the root view sends the event through the same path a real finger
            // takes, so overlapping views decide who gets it.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void everyScreenWithinThreeTouchesShowsItsControlsWhereATouchReachesThem() throws Exception {
        // The game is placed in external storage under 25game/1, matching the market extras below
        // that name game 1.
        File game = EntryActivityTest.gameFile(new File(Environment.getExternalStorageDirectory(), "25game/1"), "SMPL01");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent market = new Intent(app, EntryActivity.class).putExtra("extraMarketAction", 0)
                .putExtra("extraMarketPath", game.getPath()).putExtra("extraMarketGameId", 1L)
                .putExtra("extraMarketGameName", "Sample Game").putExtra("extraMarketUserId", "10001");
        Activity entry = Robolectric.buildActivity(EntryActivity.class, market).setup().get();
        idle();
        check("start", entry.getWindow().getDecorView());
        Dialog agreement = ShadowDialog.getLatestDialog();
        check("agreement", agreement.getWindow().getDecorView());
        touch(agreement.findViewById(IdResources.btn_confirm));
        Intent started = null;
        // This waits up to 300 rounds for the game activity's intent after the agreement is
        // confirmed.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        ActivityController<EmulationActivity> controller = Robolectric.buildActivity(EmulationActivity.class, started).setup();
        EmulationActivity activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Robolectric does not rotate on its own, so the landscape qualifier is set by hand and
        // configurationChange delivers it to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        View gameScreen = activity.getWindow().getDecorView();
        // The first run's guide over the game asks for the back key.
        check("guide", gameScreen);
        EmulationActivityTest.press(activity, KeyEvent.KEYCODE_BACK);
        check("game", gameScreen);

        View floatingMenu = EmulationActivityTest.find(gameScreen, FloatWindowView.class, null);
        // Tapping iv_hide must expand the floating menu so that layout_show is visible.
        touch(floatingMenu.findViewById(IdResources.iv_hide));
        assertTrue(floatingMenu.findViewById(IdResources.layout_show).isShown());
        check("floating menu", gameScreen);
        // The CHEAT row of the floating menu opens the pause dialog that is checked next.
        touch(EmulationActivityTest.row(floatingMenu, Menu.CHEAT.getName()));
        PauseDialog pause = (PauseDialog) ShadowDialog.getLatestDialog();
        RecyclerView tabs = pause.findViewById(IdResources.rv_title);
        for (int tab = 0; tab < tabs.getAdapter().getItemCount(); tab++) {
            // Each tab is scrolled into view and idled first, because
            // findViewHolderForAdapterPosition only returns holders for positions that are laid
            // out.
            tabs.scrollToPosition(tab);
            idle();
            touch(tabs.findViewHolderForAdapterPosition(tab).itemView);
            check("pause menu tab " + tab, pause.getWindow().getDecorView());
        }
        ViewPager pages = pause.findViewById(IdResources.vp);
        // Tab 0 is selected again to bring back the general tab's rows. Each pager is opened by
        // its row and closed with iv_back, so the next row can be found on the list.
        touch(tabs.findViewHolderForAdapterPosition(0).itemView);
        for (Menu pager : new Menu[]{Menu.PRIVATE_BASIC_SETTING, Menu.PRIVATE_TOUCH_SETTING, Menu.PRIVATE_FLOAT_WINDOW_SETTING, Menu.SYSTEM_INFO}) {
            touch(EmulationActivityTest.row(pages, pager.getName()));
            check(pager.name(), pause.getWindow().getDecorView());
            touch(pages.findViewById(IdResources.iv_back));
        }
        touch(EmulationActivityTest.row(pages, Menu.EMU_SETTING.getName()));
        // The EMU_SETTING row starts SettingsActivity instead of a pager, and its screen is built
        // from the recorded intent.
        Intent settings = shadowOf(app).getNextStartedActivity();
        check("emulator settings", Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().getWindow().getDecorView());
        // The game activity is taken down at the end so the next test does not find it running.
        controller.pause().stop().destroy();
    }
}
