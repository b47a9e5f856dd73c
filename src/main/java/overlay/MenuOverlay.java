package overlay;

import android.view.KeyEvent;

import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.pop.PauseDialog;

/**
 * The in-game overlay as OperateManager commands it (AiWuEmulatorOverlayHelper implements it).
 */
public interface MenuOverlay {
    /** Applies the cutout mode to the window. */
    void onCancel();

    /** Refreshes the floating menu. */
    void hideMenu();

    /** Reloads the system-info overlay. */
    void onResume();

    /** Handles back while a guide may be up; true when the pause menu may open. */
    boolean onBackPressed(boolean isGamePadConnected);

    /** Shows or hides the translation overlay. */
    void setEnabled(boolean enabled);

    /** Shows or dismisses the pause menu. */
    void setVisible(boolean visible);

    boolean dispatchKeyEvent(KeyEvent event);

    /** Visibility of the translation overlay. */
    void setOrientation(int visibility);

    void showMenuWithCallback(Menu menu, PauseDialog.MenuSelectCallback callback);
}
