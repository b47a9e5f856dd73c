/*
 * Defines every in-game menu entry as an enum constant carrying a localized name, a drawable id
 * and a sort position. The constants fall into four runs, and each run restarts its sort
 * numbering. Static predicates place a constant into groups such as tabs, basic, touch or
 * floating-window settings, and one constant can match several. getAllMenuList hides the PRIVATE_
 * entries, while getLeastMenuArray returns a fixed smaller set. Names are resolved through App's
 * context when the enum first loads. Because enum constants are shared singletons, the setters
 * change the values every caller sees.
 */
package com.norvinor.library.bean;

import com.norvinor.library.App;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum Menu {

    /**
     * First run, sort 0 to 14: each entry has its own icon.
     */
    PRIVATE_BASIC_SETTING(StringResourceIds.emu_lib_menu_basic_setting, ResourceIds.emu_lib_menu_basic_setting, 0),
    SCREENSHOT(StringResourceIds.emu_lib_menu_screenshot, ResourceIds.emu_lib_menu_screenshot, 1),
    SPEED(StringResourceIds.emu_lib_menu_speed, ResourceIds.emu_lib_menu_speed, 2),
    MEMORY_CHEAT(StringResourceIds.emu_lib_menu_memory_cheat, ResourceIds.emu_lib_menu_memory_cheat, 3),
    QUICK_SETTING(StringResourceIds.emu_lib_menu_quick_setting, ResourceIds.emu_lib_menu_quick_setting, 4),
    PRIVATE_TOUCH_SETTING(StringResourceIds.emu_lib_menu_touch_setting, ResourceIds.emu_lib_menu_touch, 5),
    SWITCH_DISC(StringResourceIds.emu_lib_menu_switch_disc, ResourceIds.emu_lib_menu_switch_disc, 6),
    NET_PLAY(StringResourceIds.emu_lib_menu_netplay, ResourceIds.emu_lib_menu_net_play, 7),
    BIOS(StringResourceIds.emu_lib_menu_bios, ResourceIds.emu_lib_menu_bios, 8),
    EMU_SETTING(StringResourceIds.emu_lib_menu_emu_setting, ResourceIds.emu_lib_menu_emu_setting, 9),
    RESTART_GAME(StringResourceIds.emu_lib_menu_restart_game, ResourceIds.emu_lib_menu_restart_game, 10),
    EXIT_GAME(StringResourceIds.emu_lib_menu_exit_game, ResourceIds.emu_lib_menu_exit_game, 11),
    PRIVATE_FLOAT_WINDOW_SETTING(StringResourceIds.emu_lib_menu_float_window_setting, ResourceIds.emu_lib_menu_float_window, 12),
    SYSTEM_INFO(StringResourceIds.emu_lib_system_info, ResourceIds.emu_lib_menu_system_info, 13),
    PRIVATE_AI_WU_SALE(StringResourceIds.emu_lib_menu_aiwu_sale, ResourceIds.emu_lib_menu_aiwu_sale, 14),

    /**
     * Second run, sort 0 to 5, built without an icon, so drawableRes is -1; isTab matches every
     * entry here except PRIVATE_TAB_GENERAL.
     */
    PRIVATE_TAB_GENERAL(StringResourceIds.emu_lib_tab_general, 0),
    CHEAT(StringResourceIds.emu_lib_menu_cheat, 1),
    STATE(StringResourceIds.emu_lib_menu_state, 2),
    ON_SCREEN_CONTROLS_CONFIG(StringResourceIds.emu_lib_menu_on_screen_controls, 3),
    GAME_PAD_MAPPER(StringResourceIds.emu_lib_menu_gamepad_mapper, 4),
    TRANSLATE(StringResourceIds.emu_lib_menu_translate, 5),


    /**
     * Third run, sort 1 to 4: exactly the entries isBasicSetting matches.
     */
    SOUND(StringResourceIds.emu_lib_menu_sound, 1),
    SCREEN_ORIENTATION(StringResourceIds.emu_lib_menu_screen_orientation, 2),
    EXPAND_TO_CUTOUT(StringResourceIds.emu_lib_menu_expand_to_cutout, 3),
    PRIVATE_CLOUD_STATE_UPLOAD(StringResourceIds.emu_lib_cloud_state_upload, 4),


    /**
     * Fourth run, sort 0 to 6: exactly the entries isTouchSetting matches.
     */
    SHOW_ON_SCREEN_CONTROLS(StringResourceIds.emu_lib_menu_on_screen_controls_enable, 0),
    ON_SCREEN_CONTROL_HAPTIC_FEEDBACK(StringResourceIds.emu_lib_menu_touch_haptic_feedback, 1),
    ON_SCREEN_CONTROL_BIND_PORT(StringResourceIds.emu_lib_menu_on_screen_controls_bind_port, 2),
    DPAD_ONLY_FOUR_DIRECTIONS(StringResourceIds.emu_lib_menu_dpad_only_four_directions, 3),
    AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD(StringResourceIds.emu_lib_menu_auto_hide_on_screen_controls_connected_game_pad, 4),
    AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH(StringResourceIds.emu_lib_menu_auto_hide_on_screen_controls, 5),
    TOUCH_ENABLE(StringResourceIds.emu_lib_menu_touch_enable, 6);

    Menu(String name, int drawableRes, int sort) {
        this.name = name;
        this.drawableRes = drawableRes;
        this.sort = sort;
    }

    /**
     * Icon-less form that delegates with drawableRes -1.
     */
    Menu(int nameRes, int sort) {
        this(nameRes, -1, sort);
    }

    /**
     * Resolves the name once, at enum class initialization, through App.getContext(), so that
     * context must exist before any code first touches Menu. The stored string does not follow a
     * later locale change.
     */
    Menu(int nameRes, int drawableRes, int sort) {
        this.name = App.getContext().getString(nameRes);
        this.drawableRes = drawableRes;
        this.sort = sort;
    }

    private String name;

    private int drawableRes;

    private int sort;

    /**
     * Copies values() into a new ArrayList and removes the six PRIVATE_ constants through the
     * iterator, which avoids a ConcurrentModificationException. Of the 32 constants, 26 come back
     * in declaration order, and the caller may modify the returned list.
     */
    public static List<Menu> getAllMenuList() {
        List<Menu> menuList = new ArrayList<>(Arrays.asList(Menu.values()));
        Iterator<Menu> iterator = menuList.iterator();
        while (iterator.hasNext()) {
            if (isPrivateMenu(iterator.next())) {
                iterator.remove();
            }
        }
        return menuList;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    /**
     * Builds a new 13-entry array on each call, so one caller's changes never reach another
     * caller.
     */
    public static Menu[] getLeastMenuArray() {
        return new Menu[]{
                Menu.SCREENSHOT, Menu.EXIT_GAME, Menu.SYSTEM_INFO,
                Menu.ON_SCREEN_CONTROLS_CONFIG, Menu.GAME_PAD_MAPPER, Menu.TRANSLATE,
                Menu.SCREEN_ORIENTATION, Menu.EXPAND_TO_CUTOUT,
                Menu.SHOW_ON_SCREEN_CONTROLS, Menu.ON_SCREEN_CONTROL_HAPTIC_FEEDBACK,
                Menu.DPAD_ONLY_FOUR_DIRECTIONS, Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD,
                Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH};
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public static boolean isBasicSetting(Menu menu) {
        return menu == Menu.SOUND
                || menu == Menu.SCREEN_ORIENTATION
                || menu == Menu.EXPAND_TO_CUTOUT
                || menu == Menu.PRIVATE_CLOUD_STATE_UPLOAD;
    }

    /**
     * Draws from two runs: SCREENSHOT, SPEED, MEMORY_CHEAT and QUICK_SETTING from the first, and
     * CHEAT, STATE and TRANSLATE from the second. So SCREENSHOT also satisfies isGeneralTabChild,
     * and TRANSLATE also satisfies isTab.
     */
    public static boolean isFloatWindowSetting(Menu menu) {
        return menu == Menu.SCREENSHOT
                || menu == Menu.SPEED
                || menu == Menu.MEMORY_CHEAT
                || menu == Menu.QUICK_SETTING
                || menu == Menu.CHEAT
                || menu == Menu.STATE
                || menu == Menu.TRANSLATE;
    }

    /**
     * Matches 14 constants of the first run; QUICK_SETTING is the one first-run constant it leaves
     * out.
     */
    public static boolean isGeneralTabChild(Menu menu) {
        return menu == Menu.PRIVATE_BASIC_SETTING
                || menu == Menu.SCREENSHOT
                || menu == Menu.SPEED
                || menu == Menu.MEMORY_CHEAT
                || menu == Menu.PRIVATE_TOUCH_SETTING
                || menu == Menu.SWITCH_DISC
                || menu == Menu.NET_PLAY
                || menu == Menu.BIOS
                || menu == Menu.EMU_SETTING
                || menu == Menu.RESTART_GAME
                || menu == Menu.EXIT_GAME
                || menu == Menu.PRIVATE_FLOAT_WINDOW_SETTING
                || menu == Menu.PRIVATE_AI_WU_SALE
                || menu == Menu.SYSTEM_INFO;
    }

    /**
     * Matches every constant whose name starts with PRIVATE_, six in all; getAllMenuList drops
     * these.
     */
    public static boolean isPrivateMenu(Menu menu) {
        return menu == Menu.PRIVATE_TAB_GENERAL
                || menu == Menu.PRIVATE_BASIC_SETTING
                || menu == Menu.PRIVATE_TOUCH_SETTING
                || menu == Menu.PRIVATE_FLOAT_WINDOW_SETTING
                || menu == Menu.PRIVATE_AI_WU_SALE
                || menu == Menu.PRIVATE_CLOUD_STATE_UPLOAD;
    }

    public static boolean isTab(Menu menu) {
        return menu == Menu.CHEAT
                || menu == Menu.STATE
                || menu == Menu.ON_SCREEN_CONTROLS_CONFIG
                || menu == Menu.GAME_PAD_MAPPER
                || menu == Menu.TRANSLATE;
    }

    public static boolean isTouchSetting(Menu menu) {
        return menu == Menu.TOUCH_ENABLE
                || menu == Menu.SHOW_ON_SCREEN_CONTROLS
                || menu == Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD
                || menu == Menu.DPAD_ONLY_FOUR_DIRECTIONS
                || menu == Menu.ON_SCREEN_CONTROL_BIND_PORT
                || menu == Menu.ON_SCREEN_CONTROL_HAPTIC_FEEDBACK
                || menu == Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH;
    }

    /**
     * Changes the shared constant for the whole process and returns it for chaining, e.g.
     * Menu.SPEED.setDrawableRes(x).setSort(y).
     */
    public Menu setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    /**
     * Also takes effect process-wide; unlike the other two setters it returns nothing, so it
     * cannot be chained.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Menu setSort(int sort) {
        this.sort = sort;
        return this;
    }
}
