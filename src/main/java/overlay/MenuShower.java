package overlay;

import com.norvinor.library.bean.Menu;

/**
 * Told when a menu's on/off state changes, so its switch or icon can show it.
 */
public interface MenuShower {
    void showMenu(Menu menu, boolean isOn);
}
