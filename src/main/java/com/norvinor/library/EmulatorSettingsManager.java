/*
 * Holds the emulator overlay's process-wide state in static fields, and most methods either update
 * that state or pass calls on to OperateManager, ScreenTranslator, AppPrefs and the attached
 * MenuController host. Hosts start with initHost and updateMenus. updateMenus filters the caller's
 * menu list into the private menus field. The tab, general, float-window, touch and basic getters
 * all rebuild sorted views from that field, so they need updateMenus to have run first.
 * Orientation, sound, cutout and pause changes are pushed to the host, the registered MenuShower
 * or the ProgressListener list as they happen. Cloud flags, translation readiness and touch state
 * combine through small predicates such as hasCloudFlags, isTranslateReady and isTouchActive.
 */
package com.norvinor.library;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import app.screenshot.ScreenTranslator;
import app.storage.GameDatabase;
import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.MarketNavigator;
import app.util.SimulatorConfigStore;
import util.SystemInfoHelper;

import com.norvinor.StringResourceIds;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.GenericMotionEnableType;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.OperateConfig;
import com.norvinor.library.bean.SystemInfoItem;
import com.norvinor.library.bean.SystemInfoItemBean;
import com.norvinor.library.feature.cloudstate.CloudStateManager;

import state.StateFileHelper;

import capture.Screenshotter;

import cloudsync.CloudSyncManager;

import overlay.ActivityProvider;
import overlay.ArchiveManager;
import overlay.CheatManager;
import overlay.ImageLoader;
import overlay.LoadingDialog;
import overlay.MenuController;
import overlay.MenuShower;
import overlay.OperateCallback;
import overlay.ProgressListener;
import overlay.ScanListener;
import overlay.ScrollListener;
import overlay.StatusProvider;
import overlay.SystemInfoProvider;
import overlay.TaskCallback;

import controls.RockerButtonView.CallBackMode;
import controls.RockerButtonView.DirectionListener;
import controls.RockerButtonView.OperateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 虚拟按键控制管理
 *
 */
@SuppressWarnings("unused")
public abstract class EmulatorSettingsManager {

    /**
     * 当前启动的模拟器
     */
    private static MenuController emulatorHost;
    /**
     * 当前屏幕方向
     */
    private static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /**
     * 当前实际游戏方向
     */
    private static int orientation = 1;
    /**
     * 操作按键提供者
     */
    private static ScanListener inputBridge;
    /**
     * 上下文提供者
     */
    private static ActivityProvider contextProvider;
    /**
     * 存档提供者
     */
    private static ArchiveManager overlayProvider;
    /**
     * 屏幕方向监听器
     */
    private static List<ProgressListener> orientationListeners;
    /**
     * 屏幕旋转选项
     */
    private static int[] orientationOptions;
    /**
     * 当前游戏名称
     */
    private static String gameName;
    /**
     * 系统状态提供者
     */
    private static SystemInfoProvider systemInfoProvider;
    /**
     * 当前菜单监听器
     */
    private static MenuShower menuListener;
    /**
     * 是否暂停
     */
    private static boolean paused;
    /**
     * 游戏信息回调
     */
    private static Screenshotter gameInfoCallback;
    /**
     * 作弊提供者
     */
    private static CheatManager cheatProvider;
    /**
     * 加速开关
     */
    private static boolean syncEnabled;
    /**
     * 声音开关
     */
    private static boolean soundEnabled;
    /**
     * 触控使能
     */
    private static boolean touchEnabled;

    /**
     * 模拟器运行状态下面菜单列表
     */
    private static List<Menu> menus;
    /**
     * 弹窗系统状态项
     */
    private static List<Pair<SystemInfoItem, Boolean>> systemInfoItems;
    /**
     * 作弊数据
     */
    private static CheatDataBean cheatData;
    /**
     * GenericMotion事件使能时机
     */
    private static GenericMotionEnableType genericMotionType = GenericMotionEnableType.NOT_SET;
    /**
     * 是否开启售卖功能
     */
    public static boolean saleEnabled;
    /**
     * 打印系统运行日志
     */
    static boolean debugMode = false;
    /**
     * 统计渠道
     */
    public static String channelName;
    /**
     * 启动的游戏路径
     */
    public static String packageTag;

    protected static boolean defaultOnScreenTouchDisable = true;

    protected static boolean defaultOnScreenControlsDisable = true;
    /**
     * 功能开关
     */
    private static boolean featureEnabled = true;

    /**
     * Bitmask of cloud options, changed only through setCloudFlags, which pushes a sync only when
     * some bit actually differs; any non-zero value also satisfies one half of isTouchActive.
     */
    private static long cloudFlags;

    /**
     * Three states: null means no override has been set yet, which is why this is a boxed Boolean
     * rather than a primitive.
     */
    private static Boolean overrideEnabled = null;
    /**
     * 图片加载器
     */
    private static ImageLoader imageLoader;
    /**
     * 玩家数量
     */
    private static int playerCount = 2;

    /**
     * 功能是否开启
     */
    public static boolean isFeatureEnabled() {
        // Gates the CloudSyncManager push in setCloudFlags and the flush in flushFeature;
        // featureEnabled is private and is not reassigned in this class, so it keeps its initial
        // value.
        return featureEnabled;
    }

    public static void onOrientationEvent(int orientation) {
    }

    public static void onLayoutChanged(int width, int height) {
    }

    public static void onPlayerCountChanged(int count) {
    }

    public static void requestCloudState(int type, String path, String name) {
        // Same as sendCloudStateFile with no completion callback.
        sendCloudStateFile(type, path, name, null);
    }

    public static void sendCloudStateFile(int type, String path, String name, TaskCallback callback) {
        // Type 10 is skipped outright: no state file is built and nothing is uploaded.
        if (type == 10) {
            return;
        }
        // The state file is derived from the type and the game path, and its absolute path is
        // handed to the uploader together with the original path and name.
        File stateFile = StateFileHelper.createFile(type, new File(path));
        CloudStateManager.uploadArchiveIfEnabled(name, path, stateFile.getAbsolutePath(), callback);
    }

    public static void setCloudFlags(long cloudFlags) {
        // XOR is non-zero exactly when at least one bit differs, for example old 0b01 and new 0b11
        // give 0b10, so the value is stored and a push is sent; setting the same value again does
        // nothing and sends no push.
        if (isNonZero(EmulatorSettingsManager.cloudFlags ^ cloudFlags)) {
            EmulatorSettingsManager.cloudFlags = cloudFlags;
            if (isFeatureEnabled()) {
                CloudSyncManager.getInstance().pushChanges();
            }
        }
    }

    public static void clearCloudFlags() {
        // Zero clears every bit, which also makes hasCloudFlags and isTouchActive false; no push
        // is sent if the flags were already zero.
        setCloudFlags(0L);
    }

    public static long getCloudFlags() {
        return cloudFlags;
    }

    public static boolean hasCloudFlags() {
        return isNonZero(cloudFlags);
    }

    public static boolean isNonZero(long value) {
        return value != 0;
    }

    public static void setOverrideEnabled(boolean enabled) {
        overrideEnabled = enabled;
    }

    public static Boolean getOverrideEnabled() {
        return overrideEnabled;
    }

    private static void sortMenus(List<Menu> menuList) {
        // Collections.sort is stable, so menus with equal sort values keep the order they had in
        // the list being sorted.
        Collections.sort(menuList, (lhs, rhs) -> compareMenuSort(lhs, rhs));
    }

    private static int compareMenuSort(Menu lhs, Menu rhs) {
        // Ascending by getSort: a negative result puts lhs first, so sort 1 comes before sort 5.
        return lhs.getSort() - rhs.getSort();
    }


    /**
     * 初始化弹窗view信息
     *
     * @param config  配置信息
     * @param menuArray 菜单项目
     */
    public static void updateMenusFromArray(OperateConfig config, Menu... menuArray) {
        // Varargs form; the array-backed list is copied inside updateMenus, so the array is never
        // modified.
        updateMenus(config, Arrays.asList(menuArray));
    }

    /**
     * 初始化弹窗view信息
     *
     * @param config 配置信息
     * @param menuList 菜单项目
     */
    public static void updateMenus(OperateConfig config, List menuList) {
        // Copies the caller's list so the removals below never touch it; a null list becomes an
        // empty menu set rather than leaving menus null.
        menus = menuList == null ? new ArrayList<Menu>() : new ArrayList<Menu>(menuList);
        if (!menus.isEmpty()) {
            Iterator<Menu> iterator = menus.iterator();
            while(iterator.hasNext()) {
                Menu menu = iterator.next();
                // Private entries are dropped from the input because the getters add the PRIVATE_*
                // entries themselves, based on which child menus are present.
                if (Menu.isPrivateMenu(menu)) {
                    iterator.remove();
                }
            }
        }
        if (config != null) {
            // isShowOnScreenControls reads the menus field that was just assigned, so this check
            // must come after the copy; port binding is removed when on-screen controls are off or
            // the config supports one player or fewer.
            if (menus.contains(Menu.ON_SCREEN_CONTROL_BIND_PORT) && (!isShowOnScreenControls() || config.getSupportPlayerNum() <= 1)) {
                menus.remove(Menu.ON_SCREEN_CONTROL_BIND_PORT);
            }
            // Shortcut setup only happens in auto-hide mode; otherwise KeyEventDispatcher is not
            // set up from here.
            if (isAutoHideOnScreenControls()) {
                LinkedHashMap<String, Integer> shortcutKeys = config.getShortcutKeys();
                if (null == shortcutKeys) {
                    // A config with no shortcut map gets a fresh map, which is only passed to
                    // KeyEventDispatcher and is not stored back on the config.
                    shortcutKeys = new LinkedHashMap<>(1);
                }
                Context context = App.getContext();
                // 913: 打开暂停页的按键码
                shortcutKeys.put(context.getString(StringResourceIds.emu_lib_key_name_open_pause_page), 913);
                HashMap<String, Integer> defaultKeyMap = config.getDefaultKeyMap();
                if (null == defaultKeyMap) {
                    defaultKeyMap = new HashMap<>(1);
                }
                // The same pause-page code is also bound in the default key map under this
                // combined key string.
                defaultKeyMap.put("102&103", 913);
                KeyEventDispatcher.getInstance().setup(config.getSupportPlayerNum(), config.getGameKeys(), config.isAutoAddOneKeyGameKeys(), shortcutKeys, defaultKeyMap);
            }
        } else {
            // Without a config the player count is unknown, so port binding is always removed.
            menus.remove(Menu.ON_SCREEN_CONTROL_BIND_PORT);
        }
        // Runs on every path, including with a null config.
        OperateManager.getInstance().initConfig(config);
    }

    public static boolean isMenuEnabled(Menu menu) {
        // False before updateMenus has run, because menus is still null.
        return null != menus && menus.contains(menu);
    }

    public static List<Menu> getTabMenus() {
        List<Menu> tempTabMenus = new ArrayList<>();
        boolean containTabNormal = false;
        // Iterates menus directly, so updateMenus must have been called first; a null menus field
        // fails here.
        for (Menu menu : menus) {
            if (Menu.isTab(menu)) {
                // The translate tab is kept only while the TRANSLATE menu is enabled.
                if (menu != Menu.TRANSLATE || isTranslateMenuEnabled()) {
                    tempTabMenus.add(menu);
                }
            } else if (!containTabNormal) {
                containTabNormal = true;
            }
        }
        // Any non-tab menu means there is something for the general tab, so one
        // PRIVATE_TAB_GENERAL entry is added, however many such menus exist.
        if (containTabNormal) {
            tempTabMenus.add(Menu.PRIVATE_TAB_GENERAL);
        }
        sortMenus(tempTabMenus);
        return tempTabMenus;
    }

    public static List<Menu> getGeneralTabMenus() {
        List<Menu> tempGeneralTabMenus = new ArrayList<>();
        // Touch settings only get a group entry when on-screen controls are shown, whereas basic
        // and float-window groups depend only on their members being present.
        boolean containTouchControl = isShowOnScreenControls();
        boolean containBasicSetting = false;
        boolean containTouchSetting = false;
        boolean containFloatSetting = false;
        for (Menu menu : menus) {
            if (Menu.isGeneralTabChild(menu)) {
                tempGeneralTabMenus.add(menu);
            } else {
                // The flags below only record whether each group has at least one member; each
                // group entry is added once, after the loop.
                if (!containBasicSetting && Menu.isBasicSetting(menu)) {
                    containBasicSetting = true;
                }
                if (containTouchControl && !containTouchSetting && Menu.isTouchSetting(menu)) {
                    containTouchSetting = true;
                }
                if (!containFloatSetting && Menu.isFloatWindowSetting(menu)) {
                    containFloatSetting = true;
                }
            }
        }
        if (containFloatSetting) {
            tempGeneralTabMenus.add(Menu.PRIVATE_FLOAT_WINDOW_SETTING);
        }
        if (containBasicSetting) {
            tempGeneralTabMenus.add(Menu.PRIVATE_BASIC_SETTING);
        }
        if (containTouchSetting) {
            tempGeneralTabMenus.add(Menu.PRIVATE_TOUCH_SETTING);
        }
        // The sale entry depends only on the public saleEnabled flag, not on any menu.
        if (saleEnabled) {
            tempGeneralTabMenus.add(Menu.PRIVATE_AI_WU_SALE);
        }
        sortMenus(tempGeneralTabMenus);
        return tempGeneralTabMenus;
    }

    /**
     * 获取菜单中的悬浮窗设置项
     *
     * @return 菜单中的悬浮窗设置项
     */
    public static List<Menu> getFloatWindowMenus() {
        List<Menu> tempFloatWindowMenus = new ArrayList<>();
        for (Menu menu : menus) {
            // Unlike the touch and basic getters, this list is not sorted, so it keeps the order
            // of menus.
            if (!Menu.isFloatWindowSetting(menu)) {
                continue;
            }
            // TRANSLATE is dropped unless the TRANSLATE menu is enabled.
            if (menu == Menu.TRANSLATE && !isTranslateMenuEnabled()) {
                continue;
            }
            tempFloatWindowMenus.add(menu);
        }
        return tempFloatWindowMenus;
    }

    /**
     * 获取菜单中的触屏设置项
     *
     * @return 菜单中的触屏设置项
     */
    public static List<Menu> getTouchSettingMenus() {
        List<Menu> tempFloatWindowMenus = new ArrayList<>();
        for (Menu menu : menus) {
            if (Menu.isTouchSetting(menu)) {
                tempFloatWindowMenus.add(menu);
            }
        }
        sortMenus(tempFloatWindowMenus);
        return tempFloatWindowMenus;
    }

    /**
     * 获取菜单中的基础设置项
     * @return 菜单中的基础设置项
     */
    public static List<Menu> getBasicSettingMenus() {
        List<Menu> tempBasicSettingMenus = new ArrayList<>();
        for (Menu menu : menus) {
            if (Menu.isBasicSetting(menu)) {
                tempBasicSettingMenus.add(menu);
            }
        }
        sortMenus(tempBasicSettingMenus);
        return tempBasicSettingMenus;
    }

    /**
     * 获取当前所有可调度的系统状态项，用于弹窗显示
     *
     * @return 所有可调度的系统状态项集合
     */
    public static List<Pair<SystemInfoItem, Boolean>> getSystemInfoItems() {
        // A list set through setSystemInfoItems wins; a null field falls back to SystemInfoItem's
        // least list, which is returned uncached on each call.
        if (systemInfoItems != null) {
            return systemInfoItems;
        }
        List<Pair<SystemInfoItem, Boolean>> leastItems = SystemInfoItem.getLeastItemList();
        return leastItems;
    }

    /**
     * 获取系统状态项信息
     *
     * @return 各系统状态项
     */
    public static SystemInfoItemBean getSystemInfo(SystemInfoItem item) {
        SystemInfoItemBean systemInfo;
        // The provider is asked first; a missing provider or a null answer both fall back to
        // SystemInfoHelper's default for the item.
        if (systemInfoProvider != null) {
            systemInfo = systemInfoProvider.getSystemInfo(item);
            if (systemInfo != null) {
                return systemInfo;
            }
        }
        return SystemInfoHelper.getDefaultSystemInfo(item);
    }

    public static void flushFeature() {
        if (isFeatureEnabled()) {
            // Flushes only while the feature flag is on, matching the guard in setCloudFlags.
            CloudSyncManager.getInstance().flushPending();

        }
    }

    /**
     * 获取翻译的源语言
     *
     * @return 翻译的源语言（如 "jp"）
     */
    public static String getCurrentGameName() {
        // Returns the translator's source language; the stored gameName is returned by getGameName
        // instead.
        return ScreenTranslator.getInstance().getFromLanguage();
    }

    /**
     * 获取当前屏幕方向（竖屏,横屏）
     *
     * @return 当前屏幕方向（竖屏,横屏）
     */
    public static int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * 设置屏幕方向
     *
     *
     */
    public static void setOrientationAndNotify(int orientation) {
        // OperateManager reloads its config for the new orientation before the value is stored and
        // pushed to the host and menu.
        OperateManager.getInstance().reloadConfig(orientation);
        setScreenOrientation(orientation);
    }

    public static void setHostOrientation(int orientation) {
        OperateManager.getInstance().setPanelState(orientation);
    }

    public static void setScreenOrientation(int newOrientation) {
        screenOrientation = newOrientation;
        if (null != emulatorHost) {
            // Without a host the value is only stored; initHost applies it to the host later.
            emulatorHost.setActOrientation(newOrientation);
        }
        if (null != menuListener) {
            // The menu item shows the changed state, which is any value other than portrait.
            menuListener.showMenu(Menu.SCREEN_ORIENTATION, isScreenOrientationChanged());
        }
    }

    /**
     * 获取当前游戏方向（横屏，竖屏）
     *
     * @return 当前游戏方向（横屏，竖屏）
     */
    public static int getOrientation() {
        return orientation;
    }

    /**
     * 设置屏幕方向（横屏，竖屏）
     *
     */
    public static void setOrientation(int orientation) {
        // The game orientation is separate from screenOrientation; listeners get the new value
        // through setProgress.
        EmulatorSettingsManager.orientation = orientation;
        if (orientationListeners != null) {
            for (ProgressListener listener : orientationListeners) {
                listener.setProgress(orientation);
            }
        }
    }

    /**
     * 判断游戏方向是否改变了（横屏、竖屏）
     *
     * @return 游戏方向是否改变了（跟默认方向比较）
     */
    public static boolean isScreenOrientationChanged() {
        return isNonDefaultOrientation(screenOrientation);
    }

    public static boolean isNonDefaultOrientation(int orientation) {
        // Only portrait counts as the default, so the initial SENSOR_LANDSCAPE value already
        // counts as changed.
        return orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 旋转屏幕
     * @return 旋转后的方向
     */
    public static int cycleOrientation() {
        // With no options list, 1 is returned without changing orientation or notifying listeners.
        int sensorOrientation = 1;
        if (orientationOptions == null) {
            return sensorOrientation;
        }
        int index = -1;
        for (int i = 0; i < orientationOptions.length; i++) {
            if (orientation == orientationOptions[i]) {
                index = i;
                break;
            }
        }
        // 当前方向不在旋转列表或者找到最后方向，旋转到第一个方向
        index = (index + 1 < orientationOptions.length) ? (index + 1) : 0;
        sensorOrientation = orientationOptions[index];
        // Goes through setOrientation so every orientation listener sees the new value.
        setOrientation(sensorOrientation);
        return sensorOrientation;
    }

    /**
     * 声音切换
     * @return 声音开关状态（true:开启,false:关闭）
     */
    public static boolean toggleSound() {
        // Inverts the current flag and stores it through setSoundEnabled, so the menu item is
        // updated too.
        boolean enableSound = !isSoundEnabled();
        setSoundEnabled(enableSound);
        return enableSound;
    }

    /**
     * 是否延伸到刘海区
     */
    public static boolean isExpandToCutout() {
        getStatusProvider();
        // The value is read from AppPrefs, so it persists across sessions.
        return AppPrefs.getInstance().isExpandToCutout();
    }

    /**
     * 延伸到刘海区
     * @return 延伸到刘海区开关（true:开启,false:关闭）
     */
    public static boolean toggleExpandToCutout() {
        getStatusProvider();
        boolean enabled = !AppPrefs.getInstance().isExpandToCutout();
        AppPrefs.getInstance().setExpandToCutout(enabled);
        // The preference is written before the cutout mode is applied and before the menu is told.
        OperateManager.getInstance().applyCutoutMode();
        if (null != menuListener) {
            menuListener.showMenu(Menu.EXPAND_TO_CUTOUT, enabled);
        }
        return enabled;
    }

    /**
     * 重置游戏设置
     *
     */
    public static void resetSettings() {
        // 重置游戏设置，重置为默认状态
        SimulatorConfigStore.getInstance().resetEditGridSettings();
        AppPrefs.getInstance().clearSettings();
    }

    public static void resetOrientationOptions() {
        // Resets to the two options 1 and Integer.MAX_VALUE, which cycleOrientation then
        // alternates between.
        orientationOptions = new int[]{1, Integer.MAX_VALUE};
    }

    public static boolean isOrientationUnlocked() {
        // True only while the options still equal the pair set by resetOrientationOptions
        // (2147483647 is Integer.MAX_VALUE); this reads orientationOptions.length, so the options
        // must have been set.
        return orientationOptions.length == 2 && orientationOptions[0] == 1 && orientationOptions[1] == 2147483647;
    }

    /**
     * 设置上下文提供者
     *
     */
    public static void setContextProvider(ActivityProvider provider) {
        contextProvider = provider;
    }

    /**
     * 设置游戏信息回调
     *
     * @param provider 游戏信息回调
     */
    public static void setGameInfoCallback(Screenshotter provider) {
        gameInfoCallback = provider;
    }

    /**
     * 设置按键提供者（主要针对模拟器添加的按键）
     *
     * @param provider 按键提供者
     */
    public static void setInputBridge(ScanListener provider) {
        inputBridge = provider;
    }

    /**
     * 获取存档提供者
     *
     */
    public static ArchiveManager getOverlayProvider() {
        return overlayProvider;
    }

    /**
     * 设置存档提供者
     *
     */
    public static void setOverlayProvider(ArchiveManager provider) {
        EmulatorSettingsManager.overlayProvider = provider;
    }

    /**
     * 获取上下文提供者
     *
     * @return 上下文提供者
     */
    public static ActivityProvider getContextProvider() {
        return contextProvider;
    }

    /**
     * 获取当前启动的模拟器
     */
    public static MenuController getEmulatorHost() {
        return emulatorHost;
    }

    /**
     * 获取按键提供者
     *
     * @return 按键提供者
     */
    public static ScanListener getInputBridge() {
        return inputBridge;
    }

    /**
     * 获取系统状态提供者
     *
     * @return 系统状态提供者
     */
    public static SystemInfoProvider getSystemInfoProvider() {
        return systemInfoProvider;
    }

    /**
     * 获取加载器提供者
     *
     * @return 加载器提供者
     */
    public static LoadingDialog getSyncProvider() {
        // Always returns null, so callers must handle the absence of a loader.
        return null;
    }

    /**
     * 获取游戏信息回调
     *
     * @return 游戏信息回调
     */
    public static Screenshotter getGameInfoCallback() {
        return gameInfoCallback;
    }

    /**
     * 获取状态栏提供者
     *
     * @return 状态栏提供者
     */
    public static StatusProvider getStatusProvider() {
        // Always returns null, so callers must handle the absence of a status provider.
        return null;
    }

    public static CheatManager getCheatProvider() {
        return cheatProvider;
    }

    public static void setCheatProvider(CheatManager provider) {
        cheatProvider = provider;
    }

    static void clearCheatData() {
        // The next getCheatData call asks the cheat provider again.
        cheatData = null;
    }

    public static CheatDataBean getCheatData() {
        // Lazily cached from the provider; if the provider is missing or returns null, nothing is
        // cached and the next call asks again.
        if (cheatData == null) {
            if (cheatProvider != null) {
                cheatData = cheatProvider.getCheatData();
            }
        }
        return cheatData;
    }

    /**
     * 设置悬浮窗
     *
     * @param touchShow 是否显示悬浮窗
     */
    public static void setTouchControls(boolean touchShow) {
        // Persists the choice; use applyTouchControls with changeData false to refresh without
        // saving.
        applyTouchControls(touchShow, true);
    }

    /**
     * 设置悬浮窗
     *
     * @param touchShow   是否显示悬浮窗
     * @param changeData 是否更新数据
     */
    public static void applyTouchControls(boolean touchShow, boolean changeData) {
        if (changeData) {
            // The preference is written before the refresh, so the float window reads the new
            // value.
            AppPrefs.getInstance().setFloatWindowShow(touchShow);
        }
        OperateManager.getInstance().refreshFloatWindow();
    }

    /**
     * 设置系统信息悬浮窗
     *
     * @param show       是否显示系统信息
     * @param changeData 是否更新数据
     */
    public static void applySystemInfoShow(boolean show, boolean changeData) {
        if (changeData) {
            AppPrefs.getInstance().setSystemInfoFloatWindowShow(show);
        }
        // Reloaded even when changeData is false, so the current saved state is re-applied.
        OperateManager.getInstance().reloadSystemInfo();
    }

    /**
     * 设置声音开关
     *
     */
    public static void setSoundEnabled(boolean enable) {
        soundEnabled = enable;
        // The flag is stored even with no menu listener; only the menu update is skipped.
        if (null != menuListener) {
            menuListener.showMenu(Menu.SOUND, enable);
        }
    }

    /**
     * 暂停或恢复模拟器
     */
    public static void setPaused(boolean isPaused) {
        // With no host the call is ignored and paused is left unchanged, so a later call after
        // initHost still takes effect.
        if (emulatorHost == null) {
            return;
        }
        // Same state again returns early, so the host never gets a second pause or resume in a
        // row.
        if (paused == isPaused) {
            return;
        }
        paused = isPaused;
        if (isPaused) {
            emulatorHost.pause();
        } else {
            emulatorHost.resume();
        }
    }

    /**
     * 隐藏菜单项目
     */
    public static void hideOverlay() {
        OperateManager.getInstance().setPauseMenuShown(false);
    }

    /**
     * 获取声音状态
     *
     * @return 声音状态
     */
    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * 获取touch事件触发状态
     *
     * @return touch事件触发状态
     */
    public static boolean isTouchActive() {
        // Both the touch flag and a non-zero cloud flag mask are required; either one alone gives
        // false.
        return touchEnabled && hasCloudFlags();
    }

    public static void setAllowGamepad(boolean allow) {
        // Stores the flag in the translate-enabled preference, which isTranslateRunning reads.
        AppPrefs.getInstance().setTranslateEnabled(allow);
        if (!allow) {
            // Turning it off releases the translator; turning it on does not start it here.
            ScreenTranslator.getInstance().release();
        }
        OperateManager.getInstance().setPanelVisible(allow);
    }

    /**
     * 触发同步加速
     *
     * @param syncEnable 同步加速状态
     */
    public static void setSyncEnabled(boolean syncEnable) {
        syncEnabled = syncEnable;
        // The same value is also passed to the translator as its debug flag.
        ScreenTranslator.getInstance().setDebugEnabled(syncEnable);
    }

    /**
     * 获取同步加速状态
     *
     * @return 同步加速状态
     */
    public static boolean isSyncEnabled() {
        return syncEnabled;
    }

    /**
     * 显示购买手柄提示弹窗
     */
    public static void showBuyGamepadDialog() {
        // Returns silently when there is no context provider or it has no context, so no dialog is
        // shown.
        if (getContextProvider() == null) {
            return;
        }
        Context context = getContextProvider().getContext();
        if (context == null) {
            return;
        }
        DialogUtils.showFullDialog(context,
                context.getResources().getString(StringResourceIds.emu_lib_tip_title),
                context.getResources().getString(StringResourceIds.emu_lib_buy_gamepad_tip),
                context.getResources().getString(StringResourceIds.emu_lib_buy_gamepad_confirm),
                v -> {
                    // Only the confirm button has an action; cancel is given a null listener.
                    openSupportPage(v);
                }, context.getResources().getString(StringResourceIds.emu_lib_cancel),
                null
        );
    }

    private static void openSupportPage(View v) {
        MarketNavigator.openUrl("https://support.example/products/000000/faqs/000000");
    }

    /**
     * 获取当前游戏名称
     *
     * @return 当前游戏名称
     */
    public static String getGameName() {
        return gameName;
    }

    /**
     * 获取GenericMotion事件使能时机
     */
    public static GenericMotionEnableType getGenericMotionType() {
        return genericMotionType;
    }

    /**
     * 是否开启调试日志打印
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 是否使能屏幕翻译
     */
    public static boolean isTranslateMenuEnabled() {
        return isMenuEnabled(Menu.TRANSLATE);
    }

    public static void removeOrientationListener(ProgressListener listener) {
        if (orientationListeners == null) {
            return;
        }
        orientationListeners.remove(listener);
    }

    /**
     * A gamepad shortcut fired (KeyEventDispatcher.KEYCODE_*; translate on press and on release).
     * Translation is the overlay's own: a press translates the current frame while it runs. The
     * host carries out the others.
     */
    public static void onShortcutKey(int keyCode, boolean down) {
        if (keyCode == KeyEventDispatcher.KEYCODE_TRANSLATE) {
            // Key releases and presses made while translation is not running are ignored;
            // translation keys are never forwarded to the host.
            if (down && isTranslateRunning()) {
                ScreenTranslator.getInstance().startTranslation();
            }
        } else if (emulatorHost != null) {
            // Other shortcuts go to the host without the down flag, so it is called on both press
            // and release; with no host they are dropped.
            emulatorHost.onShortcutKey(keyCode);
        }
    }

    /**
     * 功能key
     */
    public static boolean handleKeyEvent(KeyEvent event) {
        // Returns OperateManager's result for the event unchanged.
        return OperateManager.getInstance().dispatchKey(event);
    }

    public static void initHost(MenuController host, OperateCallback operateCallback, CallBackMode callBackMode, DirectionListener directionListener, OperateListener operateListener) {
        // Host must be non-null: it is used on the next line to apply any screen orientation
        // stored before it was attached.
        emulatorHost = host;
        emulatorHost.setActOrientation(screenOrientation);
        OperateManager.getInstance().setOperateCallback(operateCallback);
        OperateManager.getInstance().initRocker(callBackMode, directionListener, operateListener);
    }

    public static void initHostWithCallback(MenuController host, OperateCallback operateCallback, DirectionListener directionListener) {
        // Passes a null operate listener and the state-change callback mode.
        initHostWithStateCallback(host, operateCallback, directionListener, null);
    }

    public static void initHostWithStateCallback(MenuController host, OperateCallback operateCallback, DirectionListener directionListener, OperateListener operateListener) {
        // Fixes the rocker to CALL_BACK_MODE_STATE_CHANGE; initHost takes the mode directly.
        initHost(host, operateCallback, CallBackMode.CALL_BACK_MODE_STATE_CHANGE, directionListener, operateListener);
    }

    public static void registerCallback(ScrollListener scrollListener) {
        OperateManager.getInstance().addModeListener(scrollListener);
    }

    public static boolean isAutoHideOnScreenControls() {
        // Before updateMenus has run, menus is null and auto-hide reads as off.
        if (null == menus) {
            return false;
        }
        return menus.contains(Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD);
    }

    public static boolean isShowOnScreenControls() {
        // Before updateMenus has run, on-screen controls read as hidden.
        if (null == menus) {
            return false;
        }
        return menus.contains(Menu.SHOW_ON_SCREEN_CONTROLS);
    }

    public static int lookupCode(long value) {
        // Passes the value straight to GameDatabase.deletePlayTimeRecords and returns its int
        // result unchanged.
        return GameDatabase.getInstance().deletePlayTimeRecords(value);
    }

    public static void addOrientationListener(ProgressListener listener) {
        if (orientationListeners == null) {
            // The list is created lazily; adding the same listener twice means it is notified
            // twice.
            orientationListeners = new ArrayList<>();
        }
        // removeOrientationListener removes one occurrence per call, so a duplicate needs one call
        // for each time it was added.
        orientationListeners.add(listener);
    }

    public static int getPlayerCount() {
        return playerCount;
    }

    public static void setGameSlot(String slot) {
        // Forwards the value to the translator as its secret key.
        ScreenTranslator.getInstance().setSecretKey(slot);
    }

    public static void setGameMode(int mode) {
        // Persists the mode as the translate result layout before applying it to the translator.
        AppPrefs.getInstance().setTranslateResultLayout(mode);
        ScreenTranslator.getInstance().setTranslateMode(mode);
    }

    public static void setSessionToken(String token) {
        // Forwards the value to the translator as its source language, which getCurrentGameName
        // returns.
        ScreenTranslator.getInstance().setFromLanguage(token);
    }

    public static void setPlayerName(String name) {
        // Forwards the value to the translator as its app id.
        ScreenTranslator.getInstance().setAppId(name);
    }

    public static ImageLoader getImageLoader2() {
        if (imageLoader == null) {
            // Cached after the first non-null loader; a null result is fetched again on the next
            // call.
            imageLoader = App.getInstance().getImageLoader();
        }
        return imageLoader;
    }

    public static boolean isTranslateRunning() {
        // Running needs everything ready plus the translate-enabled preference set through
        // setAllowGamepad.
        return isTranslateReady() && AppPrefs.getInstance().isTranslateEnabled();
    }

    public static boolean isTranslateReady() {
        // Ready means the TRANSLATE menu is enabled and both the app id and the secret are
        // non-empty in AppPrefs; a null or empty string fails TextUtils.isEmpty.
        return isTranslateMenuEnabled() && !TextUtils.isEmpty(AppPrefs.getInstance().getTranslateAppId()) && !TextUtils.isEmpty(AppPrefs.getInstance().getTranslateAppSecret());
    }

    public static void setMenuListener(MenuShower listener) {
        menuListener = listener;
    }

    public static void clearMenuListener() {
        // Clearing it makes sound, cutout and orientation changes update state without telling any
        // menu.
        menuListener = null;
    }

    public static void setTouchEnabled(boolean enabled) {
        // Only one half of isTouchActive; cloud flags must also be non-zero.
        touchEnabled = enabled;
    }

    public static void setSystemInfoItems(List<Pair<SystemInfoItem, Boolean>> itemList) {
        // Passing null makes getSystemInfoItems fall back to SystemInfoItem's least list.
        systemInfoItems = itemList;
    }

    public static void setSystemInfoProvider(SystemInfoProvider provider) {
        systemInfoProvider = provider;
    }

}
