package overlay;

import android.view.View;

import com.norvinor.library.bean.Menu;

/**
 * The emulator front end that hosts the overlay (EmulatorSettingsManager.initHost): it applies the
 * orientation, pauses and resumes the game, carries out the menus and the gamepad shortcut keys.
 */
public interface MenuController {
    void setActOrientation(int orientation);

    void pause();

    void resume();

    /**
     * A menu was chosen. value is the menu's new value where it has one (speed, switch state, port,
     * upload type); callback is told when the host is done with the menu.
     */
    void onMenuClick(View view, Menu menu, Object value, boolean fromPauseMenu, boolean forceClose, MenuCallback callback);

    /**
     * A gamepad shortcut fired: KeyEventDispatcher.KEYCODE_STATE, KEYCODE_SWITCHSTATE,
     * KEYCODE_FORWORD or KEYCODE_SCREENSHOT.
     */
    void onShortcutKey(int keyCode);

    interface MenuCallback {
        void onDismiss();
    }
}
