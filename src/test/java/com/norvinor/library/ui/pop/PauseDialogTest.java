package com.norvinor.library.ui.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import overlay.CheatManager;

/**
 * The pause menu on an activity, with the overlay set up by MyApp as the program starts it: its
 * tabs are the configured ones, the open tab's page is shown, and R1 and L1 switch tabs, each page
 * showing its own data when it comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseDialogTest {

    private static void press(PauseDialog dialog, int keyCode) {
        dialog.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensOnTheFirstTabAndSwitchesTabsWithTheShoulderKeys() {
        CheatManager cheats = EmulatorSettingsManager.getCheatProvider();
        CheatDataBean data = new CheatDataBean();
        data.getCustomCheatList().add(new CheatGroupBean("Infinite lives", "00001234-00000063"));
        cheats.saveCheatData(cheats.getCheatDataPath(), data);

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

        press(dialog, KeyEvent.KEYCODE_BUTTON_R1);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(findText(pager, "Infinite lives"));
        TextView generalTab = findText(tabs, Menu.PRIVATE_TAB_GENERAL.getName());
        TextView cheatTab = findText(tabs, Menu.CHEAT.getName());
        assertFalse(generalTab.isSelected());
        assertTrue(cheatTab.isSelected());

        press(dialog, KeyEvent.KEYCODE_BUTTON_L1);
        press(dialog, KeyEvent.KEYCODE_BUTTON_L1);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(generalTab.isSelected());

        dialog.dismiss();
    }
}
