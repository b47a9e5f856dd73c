package app.screenshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPrefs;

import com.norvinor.EntryActivityTest;
import com.norvinor.IdResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.StoragePaths;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.pop.PauseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zalrorio.zalrorio.activities.EmulationActivity;
import org.zalrorio.zalrorio.activities.EmulationActivityTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import overlay2.HintOverlay;
import standin.StandInServer;

/**
 * Screen translation over the running game, in the overlay EmulationActivity hosts: the
 * translate tab stores its settings and its switch shows the crop frame; a tap on the frame has the
 * engine's picture cut to it, translated by the stand-in service and drawn over the frame, or the
 * service's error shown in the code's words.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTranslatorTest {
    @Rule
    public final StandInServer standIn = new StandInServer();
    private ActivityController<EmulationActivity> game;

    @Before
    public void startGameOverlay() throws Exception {
        // AppPrefs keeps its preferences from one test to the next: none stored to begin with
        AppPrefs.getInstance().setTranslateAppId("");
        AppPrefs.getInstance().setTranslateAppSecret("");
        AppPrefs.getInstance().clearSettings();
        Application app = RuntimeEnvironment.getApplication();
        EmulationActivity.launch(app, EntryActivityTest.gameFile(app.getCacheDir(), "GALE01").getPath(), false);
        game = Robolectric.buildActivity(EmulationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @After
    public void stop() {
        game.destroy();
    }

    private static HintOverlay findOverlay(View view) {
        return EmulationActivityTest.find(view, HintOverlay.class, null);
    }

    /** Opens the list under the tab's field and picks a row. */
    private static void pick(PauseDialog dialog, int field, int row) {
        dialog.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(IdResources.rv);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void translateTabStoresItsSettingsAndItsSwitchShowsTheCropFrame() {
        StoragePaths.saveSharedTranslate("20260001", "stand-in-secret");
        PauseDialog dialog = new PauseDialog(game.get());
        dialog.selectMenu(Menu.TRANSLATE, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the empty id and secret are filled in from the shared credentials file, and stored
        assertEquals("20260001", AppPrefs.getInstance().getTranslateAppId());
        assertEquals("stand-in-secret", AppPrefs.getInstance().getTranslateAppSecret());

        View enable = dialog.findViewById(IdResources.switch_enable);
        enable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EmulatorSettingsManager.isTranslateRunning());
        HintOverlay overlay = findOverlay(game.get().getWindow().getDecorView());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        pick(dialog, IdResources.tv_select_game_language, 2);
        assertEquals("jp", ScreenTranslator.getInstance().getFromLanguage());
        pick(dialog, IdResources.tv_select_result_layout, 0);
        assertEquals(0, AppPrefs.getInstance().getTranslateResultLayout());
        assertEquals(game.get().getString(StringResourceIds.emu_lib_translate_language_jp),
                ((TextView) dialog.findViewById(IdResources.tv_select_game_language)).getText().toString());
        assertEquals(game.get().getString(StringResourceIds.emu_lib_translate_result_layout_sum),
                ((TextView) dialog.findViewById(IdResources.tv_select_result_layout)).getText().toString());

        enable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.getInstance().isTranslateEnabled());
        assertEquals(View.GONE, overlay.getVisibility());
        // closed, so the game is resumed for the tests after
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of the crop frame and waits for what the translation shows there. */
    private static void tap(HintOverlay overlay, BooleanSupplier shown) throws InterruptedException {
        Rect crop = new Rect();
        overlay.getCropRect(crop, false);
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, crop.centerX(), crop.centerY(), 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, crop.centerX(), crop.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EmulationActivityTest.waitFor(shown);
    }

    @Test
    public void aTapTranslatesTheFramedPartOfTheGamesPictureAndDrawsTheResultsOverIt() throws Exception {
        AppPrefs.getInstance().setTranslateAppId("20260001");
        AppPrefs.getInstance().setTranslateAppSecret("wrong-secret");
        EmulatorSettingsManager.setAllowGamepad(true);
        shadowOf(Looper.getMainLooper()).idle();
        HintOverlay overlay = findOverlay(game.get().getWindow().getDecorView());
        ViewGroup frame = (ViewGroup) overlay.getChildAt(1);
        TextView tip = (TextView) frame.getChildAt(1);
        ViewGroup results = (ViewGroup) frame.getChildAt(0);

        String signError = "请检查APP ID和密钥是否正确，可前往开发者信息-申请信息查看";
        tap(overlay, () -> signError.contentEquals(tip.getText()));
        assertEquals(signError, tip.getText().toString());

        // the secret put right, as the translate tab stores it
        AppPrefs.getInstance().setTranslateAppSecret("stand-in-secret");
        EmulatorSettingsManager.setGameSlot("stand-in-secret");
        tap(overlay, () -> results.getChildCount() > 0);
        // The engine's picture fills rows 115-355 of the 320x470 screen, and its light bar rows
        // 105-135 and columns 80-240 of it: 80,220 on the screen, 0,65 in the crop frame at 80,155.
        Rect crop = new Rect();
        overlay.getCropRect(crop, false);
        assertEquals(new Rect(80, 155, 240, 315), crop);
        assertEquals(new Rect(80, 155, 240, 315), new Rect(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom()));
        TextView result = (TextView) results.getChildAt(0);
        assertEquals("第1处：160×30像素，位于(0,65)，颜色#E8E8E8", result.getText().toString());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) result.getLayoutParams();
        assertEquals(new Rect(0, 65, 160, 30), new Rect(params.leftMargin, params.topMargin, params.width, params.height));
        // the credentials that worked are shared
        assertArrayEquals(new String[]{"20260001", "stand-in-secret"}, StoragePaths.readSharedTranslate());
    }
}
