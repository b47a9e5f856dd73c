/*
 * A singleton that holds the current on-screen controller layout and switches between stored
 * layouts by index. Index 0 and 21 take copies of the backup landscape and portrait button sets,
 * while other indexes start empty and are filled by loadConfig from JSON kept in
 * SimulatorConfigStore. Indexes above 10 are treated as portrait. The integer mode (0 or 1 for
 * menu, 2 for custom edit) drives listeners and emulator pause: startEditConfig enters mode 2, and
 * commitConfig either saves the layout or reloads it, then returns to mode 0. initConfig must run
 * before any method that reads config. Key events and preference changes are also relayed to the
 * MenuOverlay, RockerPanel and listener lists.
 */
package com.norvinor.library;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.util.AppPrefs;
import app.util.ArchiveHelper;
import app.util.BackgroundExecutor;
import app.util.Logger;
import app.util.SimulatorConfigStore;

import app.screenshot.ScreenTranslator;

import com.norvinor.ResourceIds;
import com.norvinor.library.bean.BaseOperateButtonBean;
import com.norvinor.library.bean.BurstOperateButtonBean;
import com.norvinor.library.bean.ClickOperateButtonBean;
import com.norvinor.library.bean.CombOperateButtonBean;
import com.norvinor.library.bean.Direction;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.OneKeyOperate;
import com.norvinor.library.bean.OneKeyOperateButtonBean;
import com.norvinor.library.bean.OperateConfig;
import com.norvinor.library.bean.RockerOperateButtonBean;
import com.norvinor.library.ui.pop.PauseDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import controls.RockerButtonView;

import overlay.MenuOverlay;
import overlay.MenuShower;
import overlay.OperateCallback;
import overlay.RockerPanel;
import overlay.ScrollListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 模拟器虚拟手柄管理类
 */
public class OperateManager {

    private static String TAG = "OperateManager";

    /**
     * Installed by setConfig from initConfig. Most getters and switchConfig use it without a null
     * check, so they need initConfig to have run first.
     */
    private OperateConfig config;
    /**
     * Raw list created on first addMenuListener. Its elements are cast to MenuShower whenever a
     * menu state is broadcast; it stays null until a listener is added.
     */
    private List menuListeners;
    /**
     * Created on first addModeListener. switchMode casts each element to ScrollListener when the
     * mode changes.
     */
    private List modeListeners;

    /**
     * This and the next three fields are stored by initRocker or setRockerDiagonal.
     * refreshRockerViews pushes them into every current RockerButtonView, so it has to run after
     * any of them changes.
     */
    private RockerButtonView.CallBackMode rockerListener;
    private RockerButtonView.DirectionMode rockerDirection;
    private RockerButtonView.DirectionListener directionListener;
    private RockerButtonView.OperateListener rockerOperateListener;
    private OperateCallback operateCallback;
    /**
     * Set by setPanel. clearPanel nulls it only when given this same overlay, so every use is
     * guarded by a null check.
     */
    private MenuOverlay operatePanel;
    /**
     * Set by setOperateView. Many methods skip their view update silently while it is null.
     */
    private RockerPanel operateView;

    private int currentMode = 0; // 操作面板当前展示状态 默认展示菜单

    /**
     * Only affects isTouchAllowed, and only while isAutoHideEnabled is true.
     * setOnScreenEnabled(false) resets it to false.
     */
    private boolean touchBlocked;
    /**
     * -1 means no rocker type is chosen. loadConfig can assign it directly from the first stored
     * rocker; that path skips setRockerType, so the view is not notified from there.
     */
    private int rockerType = -1; // 摇杆模式
    /**
     * Replaced by switchConfig. startEditConfig compares it with the requested index to avoid a
     * redundant switch.
     */
    private int currentConfigIndex = 0; // 当前选中的操作配置
    /**
     * Target index for saveConfigAsync and resetButtons. It starts at 1 until startEditConfig sets
     * it.
     */
    private int editConfigIndex = 1; // 当前正在编辑的操作配置
    /**
     * Written only by normalizeAllButtonAlpha, and only when at least one layout was changed;
     * otherwise it keeps its previous value.
     */
    int customConfigCount = 0; // 透明度被矫正的配置数量

    // 存储值
    private int storedValue = 0;

    /**
     * Fills config.getOperateButtons(), which switchConfig has just replaced, from the layout
     * stored at configIndex. Indexes 0 and 21 read nothing from the store: they only copy the
     * rocker type from the backup landscape buttons and fix the orientation. An empty stored
     * string or any exception hands over to resetToDefaultConfig, which calls switchConfig again
     * with the store's default index.
     */
    private void loadConfig(int configIndex) {
        // Stays landscape unless parsing succeeds. The finally block applies it only when loading
        // did not fail.
        int settingScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (configIndex == 0) {
            setRockerType(getRockerTypeFromBackup());
            EmulatorSettingsManager.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            return;
        } else if (configIndex == 21) {
            setRockerType(getRockerTypeFromBackup());
            EmulatorSettingsManager.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // A null or empty result counts as no saved layout for this index.
        String buttonStr = SimulatorConfigStore.getInstance().getOperateConfig(configIndex);
        if (TextUtils.isEmpty(buttonStr)) {
            resetToDefaultConfig();
            return;
        }

        boolean loadFailed = false;
        try {
            JSONArray configs = JSON.parseArray(buttonStr);
            // If parseArray throws, this line is skipped and the landscape default stays. After a
            // failure the finally block leaves the orientation set by resetToDefaultConfig.
            settingScreenOrientation = configIndex > 10 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

            // 加载用户自定义保存的
            LinkedHashSet<BaseOperateButtonBean> gameButtons = config.getBackupLandscapeButtons(); // 游戏操作按键
            // The live set installed by switchConfig. Accepted buttons are added to it in place,
            // so they appear in the current layout without a further setter call.
            LinkedHashSet<BaseOperateButtonBean> operateButtonBeans = config.getOperateButtons(); // 当前按键

            // Only the first stored rocker decides rockerType; any later rockers are still added
            // to the set.
            boolean isRockerSet = false;
            for (int i = 0; i < configs.size(); i++) {
                JSONObject object = configs.getJSONObject(i);
                if (object != null) {
                    // Entries are classified by which key they contain, checked in this order:
                    // rockerType, combType, oneKeyType, burst. An object with none of these is
                    // read as a plain click button, so an entry with several of the keys takes the
                    // first matching branch.
                    if (object.containsKey("rockerType")) {
                        // 摇杆
                        RockerOperateButtonBean bean = object.toJavaObject(RockerOperateButtonBean.class);
                        operateButtonBeans.add(bean);

                        if (!isRockerSet) {
                            isRockerSet = true;
                            rockerType = bean.getRockerType();
                        }

                    } else if (object.containsKey("combType")) {
                        // 组合按键
                        CombOperateButtonBean buttonBean = object.toJavaObject(CombOperateButtonBean.class);
                        // Sub-buttons of the combination are pruned in place. matchClickButton
                        // also copies the background resources of the matching game button onto
                        // each one it keeps.
                        LinkedHashSet<BurstOperateButtonBean> burstOperateButtonBeans = buttonBean.getBurstOperateButtonBeans();
                        Iterator<BurstOperateButtonBean> it = burstOperateButtonBeans.iterator();
                        while (it.hasNext()) {
                            // 筛选出存在的按键
                            BurstOperateButtonBean b = it.next();
                            ClickOperateButtonBean clickBean = matchClickButton(b, gameButtons);
                            if (clickBean == null) {
                                // 不存在此按键
                                it.remove();
                            }
                        }

                        // A combination with no surviving sub-button is dropped. With combType
                        // 9999 the combination itself must also match a game button; other
                        // combination types get their background through notifyBgResId instead.
                        if (!burstOperateButtonBeans.isEmpty()) {
                            if (buttonBean.getCombType() == 9999) {
                                ClickOperateButtonBean clickBean = matchClickButton(buttonBean, gameButtons);
                                if (clickBean != null) {
                                    operateButtonBeans.add(buttonBean);
                                }
                            } else {
                                CombOperateButtonBean.notifyBgResId(buttonBean);
                                operateButtonBeans.add(buttonBean);
                            }
                        }

                    } else if (object.containsKey("oneKeyType")) {
                        // 一键操作
                        OneKeyOperateButtonBean b = object.toJavaObject(OneKeyOperateButtonBean.class);
                        // Each step is kept if its key id is SEND or the name of a Direction
                        // constant, or if containsKeyButton finds it among the game buttons. Other
                        // steps are removed, and a one-key button left with no steps is not added.
                        // A null key id throws at the equals call, and the catch then resets to
                        // the default layout.
                        List<OneKeyOperate> operates = b.getOperates();
                        Iterator<OneKeyOperate> it = operates.iterator();
                        while (it.hasNext()) {
                            OneKeyOperate operate = it.next();
                            if (!operate.getKeyId().equals("SEND")) {
                                boolean isDirection = false;
                                for (Direction direction : Direction.values()) {
                                    if (operate.getKeyId().equals(direction.name())) {
                                        isDirection = true;
                                        break;
                                    }
                                }
                                if (!isDirection && !containsKeyButton(operate.getKeyId(), gameButtons)) {
                                    // 不支持的按键
                                    it.remove();
                                }
                            }
                        }

                        if (!operates.isEmpty()) {
                            OneKeyOperateButtonBean.notifyBgResId(b);
                            operateButtonBeans.add(b);
                        }
                    } else if (object.containsKey("burst")) {
                        // 连发按键
                        BurstOperateButtonBean b = object.toJavaObject(BurstOperateButtonBean.class);
                        // Burst buttons, like plain click buttons, are kept only if
                        // matchClickButton finds an equal ClickOperateButtonBean among the game
                        // buttons. The check also gives them that button's background resources.
                        ClickOperateButtonBean clickBean = matchClickButton(b, gameButtons);
                        if (clickBean != null) {
                            operateButtonBeans.add(b);
                        }
                    } else {
                        // 普通按键
                        ClickOperateButtonBean b = object.toJavaObject(ClickOperateButtonBean.class);
                        ClickOperateButtonBean clickBean = matchClickButton(b, gameButtons);
                        if (clickBean != null) {
                            operateButtonBeans.add(b);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The stack trace is printed only when sync is enabled; the reset happens either way.
            if (EmulatorSettingsManager.isSyncEnabled()) {
                e.printStackTrace();
            }
            // 恢复默认配置
            loadFailed = true;
            resetToDefaultConfig();
        } finally {
            if (!loadFailed) {
                EmulatorSettingsManager.setScreenOrientation(settingScreenOrientation);
            }
        }
    }

    /**
     * 是否自定义模式
     */
    public static boolean isModeCustom(int mode) {
        // Mode 2 is the custom editing state, the one in which switchMode pauses the emulator.
        return mode == 2;
    }

    /**
     * 是否菜单模式
     */
    public static boolean isModeMenu(int mode) {
        // Modes 0 and 1 both count as menu modes. Leaving mode 2 for either of them resumes
        // emulation.
        return mode == 1 || mode == 0;
    }

    /**
     * Clears the remembered layout and fast location before switching. switchConfig then records
     * the default index as the last layout again.
     */
    private void resetToDefaultConfig() {
        Logger.infoWithTag(TAG, "上次的按键配置有错误，改为使用默认配置");
        SimulatorConfigStore.getInstance().clearLastConfig();
        // 清除上次快速定位
        SimulatorConfigStore.getInstance().clearFastLocation();
        int defaultConfigPosition = SimulatorConfigStore.getInstance().getDefaultConfigPosition();
        switchConfig(defaultConfigPosition);
    }

    /**
     * 批量矫正所有横竖屏按键透明度（仅在需要矫正时执行一次）
     */
    private void normalizeAllButtonAlpha() {
        // Does the work once per store flag. The flag is marked updated at the end even if no
        // layout changed or a layout failed to parse, because normalizeAlpha catches its own
        // errors.
        if (!SimulatorConfigStore.getInstance().isBtnAlphaOutdated()) {
            return;
        }
        int totalFixed = 0;
        // 横屏配置 1-10
        for (int i = 1; i <= 10; i++) {
            if (normalizeAlpha(i)) totalFixed++;
        }
        // 竖屏配置 11-20
        for (int i = 11; i <= 20; i++) {
            if (normalizeAlpha(i)) totalFixed++;
        }
        // Example: if three layouts had a button with alpha below 1, customConfigCount becomes 3.
        // With none it is left untouched.
        if (totalFixed > 0) {
            customConfigCount = totalFixed;
        }
        SimulatorConfigStore.getInstance().markBtnAlphaUpdated();
    }

    /**
     * 将指定索引配置中所有按键 alpha 统一为 1f
     *
     * @return 是否有按键被修改
     */
    private boolean normalizeAlpha(int configIndex) {
        // Rewrites a single stored layout. Every entry that has an "alpha" key with a value other
        // than 1 gets 1f, and entries without the key are untouched. The JSON is saved back only
        // when something changed, so an unchanged layout keeps its exact stored text. Example:
        // [{"alpha":0.5},{"alpha":1}] becomes [{"alpha":1.0},{"alpha":1.0}], is saved, and the
        // method returns true. A parse error returns false and leaves the stored string as it was.
        try {
            String buttonStr = SimulatorConfigStore.getInstance().getOperateConfig(configIndex);
            if (TextUtils.isEmpty(buttonStr)) {
                return false;
            }
            JSONArray configs = JSON.parseArray(buttonStr);
            boolean changed = false;
            for (int i = 0; i < configs.size(); i++) {
                JSONObject object = configs.getJSONObject(i);
                if (object != null && object.containsKey("alpha")) {
                    float alpha = object.getFloatValue("alpha");
                    if (alpha != 1f) {
                        object.put("alpha", 1f);
                        changed = true;
                    }
                }
            }
            if (changed) {
                String result = JSON.toJSONString(configs);
                SimulatorConfigStore.getInstance().saveOperateConfig(configIndex, result);
            }
            return changed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取单例
     */
    public static OperateManager getInstance() {
        // The instance is created once, when the nested holder class is first initialized on the
        // first call here.
        return InstanceHolder.instance;
    }

    private OperateManager() {

    }

    /**
     * 通知-未触摸后自动隐藏状态改变
     */
    private void notifyAutoHideNoTouch(boolean notifyShow) {
        // Sends the same AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH state to every registered
        // MenuShower; with no list, nothing is sent.
        if (menuListeners != null) {
            for (Object listener : menuListeners) {
                ((MenuShower) listener).showMenu(Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH, notifyShow);
            }
        }
    }

    /**
     * 保存按键
     */
    private void saveConfigAsync(final LinkedHashSet buttons) {
        // editConfigIndex is read and the set is serialized when the task is queued, not when it
        // runs. An empty or null set saves nothing, so the stored layout keeps its old value.
        final int index = editConfigIndex;
        final String json = buttons != null && !buttons.isEmpty() ? JSON.toJSONString(buttons) : null;
        // The store write runs on BackgroundExecutor, so successive saves for one index are
        // written in whatever order that executor runs them.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    // 当前编辑对应的配置存储
                    SimulatorConfigStore.getInstance().saveOperateConfig(index, json);
                    Logger.infoWithTag(TAG, "保存配置:" + index);
                }
            }
        });
    }

    /**
     * Returns the argument itself, not the game button, after copying the matching game button's
     * normal and pressed background ids onto it, so it mutates the argument. contains() filters
     * first; the loop then takes the first ClickOperateButtonBean that equals the argument. It
     * returns null when no such button exists.
     */
    private ClickOperateButtonBean matchClickButton(ClickOperateButtonBean clickBean, LinkedHashSet<BaseOperateButtonBean> gameBeans) {
        if (gameBeans.contains(clickBean)) {
            for (BaseOperateButtonBean bean : gameBeans) {
                if (bean instanceof ClickOperateButtonBean && bean.equals(clickBean)) {
                    ClickOperateButtonBean buttonBean = (ClickOperateButtonBean) bean;
                    clickBean.setNormalBgResId(buttonBean.getNormalBgResId());
                    clickBean.setPressBgResId(buttonBean.getPressBgResId());
                    return clickBean;
                }
            }
        }
        return null;
    }

    /**
     * 设置配置
     */
    private void setConfig(OperateConfig config) {
        // Replacing config and switching right away means the last used layout index is rebuilt
        // against the new backup sets.
        this.config = config;
        int defaultConfigPosition = SimulatorConfigStore.getInstance().getLastConfigPosition();
        switchConfig(defaultConfigPosition);
    }

    /**
     * Compares each bean with the string through the bean's own equals, so whether a key id
     * matches depends entirely on how that equals handles a String argument.
     */
    private boolean containsKeyButton(String keyCodeOrName, LinkedHashSet<BaseOperateButtonBean> gameButtons) {
        for (BaseOperateButtonBean bean : gameButtons) {
            if (bean.equals(keyCodeOrName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value of -1 is only stored; no button or view is touched. Otherwise the first rocker in
     * the current layout gets the new type, or, if there is none, a new rocker bean built with -1,
     * -1 and this type is added. Either way the RockerPanel is told which type is now selected.
     */
    private void setRockerType(int rockerType) {
        this.rockerType = rockerType;
        if (rockerType == -1) {
            return;
        }

        RockerOperateButtonBean buttonBean = getRockerButton();
        if (buttonBean != null) {
            buttonBean.setRockerType(rockerType);
        } else {
            // 添加摇杆
            RockerOperateButtonBean rockerButtonBean = new RockerOperateButtonBean(-1, -1, rockerType);
            config.getOperateButtons().add(rockerButtonBean);
        }

        // 更新面板上的摇杆
        if (operateView != null) {
            operateView.onRockerSelected(rockerType);
        }
    }

    /**
     * 更新当前的摇杆
     */
    public void refreshRockerViews() {
        // Each rocker view shown by the panel receives the current callback, direction mode, style
        // listener and operate listener. Views created later need another call.
        if (operateView != null) {
            List<RockerButtonView> list = operateView.getCurrentRockerViews();
            for (RockerButtonView buttonView : list) {
                buttonView.setConfig(rockerListener, rockerDirection, getRockerStyle(), getRockerCallbacks());
            }
        }
    }

    /**
     * 从备份按键中获取摇杆类型
     */
    private int getRockerTypeFromBackup() {
        // Takes the type of the first rocker met while iterating the backup landscape buttons, and
        // -1 if there is none or no config.
        if (config == null || config.getBackupLandscapeButtons() == null) {
            return -1;
        }
        HashSet<BaseOperateButtonBean> buttonBeans = config.getBackupLandscapeButtons();

        for (BaseOperateButtonBean button : buttonBeans) {
            if (button instanceof RockerOperateButtonBean) {
                return ((RockerOperateButtonBean) button).getRockerType();
            }
        }
        return -1;
    }

    public RockerButtonView.OperateListener getRockerCallbacks() {
        return rockerOperateListener;
    }

    /**
     * 切换单摇杆
     */
    public void toggleRockerType() {
        // Any value other than 0, including -1 for unset, becomes 0, and 0 becomes 1. So the first
        // toggle from the unset state selects type 0.
        if (rockerType != 0) {
            setRockerType(0);
        } else {
            setRockerType(1);
        }
    }

    /**
     * 获取摇杆死区比例，找不到时为 0.1
     */
    public float getDeadZoneRatio(String id) {
        // Looks up the rocker only among the backup landscape buttons, by id. The 0.1 fallback
        // also covers a missing config or backup set.
        OperateConfig config = this.config;
        if (config == null) {
            return 0.1f;
        }

        HashSet<BaseOperateButtonBean> buttons = config.getBackupLandscapeButtons();
        if (buttons == null) {
            return 0.1f;
        }

        for (BaseOperateButtonBean bean : buttons) {
            if (bean instanceof RockerOperateButtonBean && bean.getId().equals(id)) {
                return ((RockerOperateButtonBean) bean).getDeadZoneRatio();
            }
        }
        return 0.1f;
    }

    public RockerButtonView.DirectionListener getRockerStyle() {
        return directionListener;
    }

    /**
     * 将刘海区模式应用到窗口
     */
    public void applyCutoutMode() {
        if (operatePanel != null) {
            operatePanel.onCancel();
        }
    }

    /**
     * 刷新悬浮菜单
     */
    public void refreshFloatWindow() {
        if (operatePanel != null) {
            operatePanel.hideMenu();
        }
    }

    /**
     * Returns the first selected button in iteration order of the current layout; config must
     * already be set.
     */
    public BaseOperateButtonBean getSelectedButton() {
        for (BaseOperateButtonBean buttonBean : config.getOperateButtons()) {
            if (buttonBean.isSelected()) {
                return buttonBean;
            }
        }

        return null;
    }

    /**
     * 重新加载系统信息悬浮窗
     */
    public void reloadSystemInfo() {
        if (operatePanel != null) {
            operatePanel.onResume();
        }
    }

    /**
     * Reports the old and new index to EmulatorSettingsManager, then updates and persists the
     * index before building anything. When on-screen controls are hidden, only the orientation
     * follows the index, for example 21 gives portrait and 5 gives landscape. Otherwise the button
     * set is rebuilt, filled by loadConfig, and followed in order by the player count update, the
     * view refresh and the orientation event.
     */
    public void switchConfig(int configIndex) {
        Logger.infoWithTag(TAG, "使用按键配置：" + configIndex);

        int oldConfigIndex = currentConfigIndex;
        EmulatorSettingsManager.onLayoutChanged(oldConfigIndex, configIndex);

        currentConfigIndex = configIndex;

        // 记录下上一个按键配置
        SimulatorConfigStore.getInstance().saveLastConfigPosition(configIndex);

        if (!EmulatorSettingsManager.isShowOnScreenControls()) {
            // 不显示按键 根据配置方向切换
            int screenOrientation = configIndex > 10 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            EmulatorSettingsManager.setScreenOrientation(screenOrientation);
        } else {
            LinkedHashSet<BaseOperateButtonBean> buttons;
            if (configIndex == 0) {
                // 横屏
                buttons = (LinkedHashSet<BaseOperateButtonBean>) ArchiveHelper.deepCopy(config.getBackupLandscapeButtons());
            } else if (configIndex == 21) {
                // 竖屏
                buttons = (LinkedHashSet<BaseOperateButtonBean>) ArchiveHelper.deepCopy(config.getBackupPortraitButtons());
            } else {
                // Stored layouts start from an empty set, so only buttons that loadConfig accepts
                // end up in them.
                buttons = new LinkedHashSet<>();
            }
            config.setOperateButtons(buttons);

            // 加载自定义配置
            loadConfig(configIndex);

            EmulatorSettingsManager.onPlayerCountChanged(configIndex);

            notifyConfigChanged();

            EmulatorSettingsManager.onOrientationEvent(configIndex);
        }
    }

    void initConfig(OperateConfig config) {
        // 批量矫正旧配置中 alpha != 1f 的按键
        normalizeAllButtonAlpha();
        setConfig(config);
    }

    /**
     * 是否连接手柄
     */
    public boolean isGamepadConnected() {
        // Returns the preference that setConnectedGamePad writes.
        return AppPrefs.getInstance().isAutoHideControls();
    }

    public boolean isAutoHideEnabled() {
        // Both the menu entry and the stored preference written by setOnScreenEnabled must be on.
        return EmulatorSettingsManager.isMenuEnabled(Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH) && AppPrefs.getInstance().isNoTouchAutoHideControls();
    }

    public boolean isPadConnected() {
        // Returns the flag stored by setRockerDiagonal. initRocker uses it to pick the initial
        // direction mode.
        return AppPrefs.getInstance().isDpadOnlyFourDirections();
    }

    public boolean isCustomMode() {
        return currentMode == 2;
    }

    public boolean isKeyboardMapped() {
        // Reads the preference written by setControllerEnabled, falling back to
        // EmulatorSettingsManager's default.
        return AppPrefs.getInstance().isOnScreenTouchDisable(EmulatorSettingsManager.defaultOnScreenTouchDisable);
    }

    /**
     * 是否拦截触摸滑动
     */
    public boolean isTouchBlocked() {
        return touchBlocked;
    }

    public boolean isVisibleOnScreen() {
        // Returns the flag that setGamepadMode stores.
        return AppPrefs.getInstance().isOnScreenControlsHapticFeedback();
    }

    public boolean isRockerAllowed() {
        // Reads the preference written by setOnScreenControlsVisible. isTouchAllowed refuses touch
        // when it is false.
        return AppPrefs.getInstance().isOnScreenControlsDisable(EmulatorSettingsManager.defaultOnScreenControlsDisable);
    }

    public void notifyConfigChanged() {
        if (operateView != null) {
            // The panel's onShow is how the rebuilt layout reaches the screen after switchConfig
            // or resetButtons.
            operateView.onShow();
        }
    }

    /**
     * 设置是否拦截触摸滑动
     */
    public void setTouchBlocked(boolean blocked) {
        touchBlocked = blocked;

        // Listeners always receive true here, whatever value was passed in.
        notifyAutoHideNoTouch(true);
    }

    /**
     * 更新按键配置
     */
    public void notifyButtonUpdated(BaseOperateButtonBean buttonBean) {
        if (operateView != null) {
            operateView.addOperateButton(buttonBean);
        }
    }

    /**
     * 关闭引导
     */
    public void dismissGuide(boolean isGamePadConnected) {
        if (operatePanel != null) {
            operatePanel.onBackPressed(isGamePadConnected);
        }
    }

    public void removeModeListener(ScrollListener listener) {
        // Removing before any listener was added is a no-op, since the list does not exist yet.
        if (modeListeners == null) {
            return;
        }
        modeListeners.remove(listener);
    }

    public void removeMenuListener(MenuShower listener) {
        if (menuListeners == null) {
            return;
        }
        menuListeners.remove(listener);
    }

    void clearPanel(MenuOverlay overlay) {
        // The identity check stops an overlay being torn down from clearing a newer overlay that
        // was already registered.
        if (overlay == operatePanel) {
            operatePanel = null;
        }
    }

    /**
     * 重置按键配置
     */
    public void resetButtons() {
        // Throws away unsaved edits: the current set is replaced and refilled from what is stored
        // for editConfigIndex, then the panel is refreshed.
        config.setOperateButtons(new LinkedHashSet<>());
        loadConfig(editConfigIndex);
        notifyConfigChanged();
    }

    public void addModeListener(ScrollListener listener) {
        if (modeListeners == null) {
            modeListeners = new ArrayList();
        }
        modeListeners.add(listener);
    }

    public void addMenuListener(MenuShower listener) {
        if (menuListeners == null) {
            menuListeners = new ArrayList();
        }
        menuListeners.add(listener);
    }

    /**
     * 设置是否连接手柄
     */
    public void setConnectedGamePad(boolean connectedGamePad) {
        // Stores the flag, then tells every MenuShower the new state under
        // AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD.
        AppPrefs.getInstance().setAutoHideControls(connectedGamePad);

        if (menuListeners != null) {
            // 通知自动隐藏状态
            for (Object listener : menuListeners) {
                ((MenuShower) listener).showMenu(Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD, connectedGamePad);
            }
        }
    }

    public void setPanelVisible(boolean visible) {
        if (operatePanel != null) {
            operatePanel.setEnabled(visible);
        }
    }

    /**
     * 设置是否未触摸后自动隐藏按键
     */
    public void setOnScreenEnabled(boolean noTouchAutoHide) {
        // Turning the option off also clears touchBlocked, so touch is not left blocked once
        // auto-hide no longer applies.
        AppPrefs.getInstance().setNoTouchAutoHideControls(noTouchAutoHide);

        // 通知自动隐藏状态
        notifyAutoHideNoTouch(noTouchAutoHide);

        if (noTouchAutoHide) {
            showOperateView();
        } else {
            touchBlocked = false;
            // 隐藏
            hideOperateView();
        }
    }

    /**
     * 设置摇杆方向模式
     */
    public void setRockerDiagonal(boolean rockerDiagonal) {
        // true selects DIRECTION_4_ROTATE_45 and false selects DIRECTION_8. The views are
        // refreshed before the choice is persisted.
        rockerDirection = rockerDiagonal ? RockerButtonView.DirectionMode.DIRECTION_4_ROTATE_45 : RockerButtonView.DirectionMode.DIRECTION_8;
        refreshRockerViews();
        AppPrefs.getInstance().setDpadOnlyFourDirections(rockerDiagonal);
    }

    /**
     * Checks run in a fixed order and the first decisive one wins. Custom mode always allows
     * touch; auto-hide with a connected device and the flag set denies it; disabled controls deny
     * it; otherwise no-touch auto-hide makes the answer depend on touchBlocked. Example: not
     * editing, controls enabled, auto-hide on and touchBlocked true gives false.
     */
    public boolean isTouchAllowed() {
        if (isCustomMode()) {
            return true;
        }

        if (EmulatorSettingsManager.isAutoHideOnScreenControls() && InputDeviceMonitor.getInstance().isConnected() && isGamepadConnected()) {
            return false;
        }

        // 模拟器中触摸按键完全禁用的情况
        if (!isRockerAllowed()) {
            return false;
        }

        // 判断未触摸后隐藏按键的情况
        if (isAutoHideEnabled()) {
            return !touchBlocked;
        }

        return true;
    }

    public void setControllerEnabled(boolean touchDisabled) {
        AppPrefs.getInstance().setOnScreenTouchDisable(touchDisabled);
    }

    public void setPauseMenuShown(boolean shown) {
        if (operatePanel != null) {
            operatePanel.setVisible(shown);
        }
    }

    /**
     * 设置存储值
     */
    public void setStoredValue(int value) {
        storedValue = value;
    }

    /**
     * Back in edit mode (2) is handled first, even without a panel. It is consumed on both down
     * and up, but notifyBackPressed runs only on up. With no panel and no edit mode, every key
     * returns false.
     */
    public boolean dispatchKey(KeyEvent event) {
        boolean isConsumed = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && OperateManager.getInstance().getMode() == 2) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                OperateManager.getInstance().notifyBackPressed();
            }
            isConsumed = true;
        } else if (operatePanel != null) {
            // Back is always consumed while a panel exists. The panel is made visible only when
            // its onBackPressed returns true on key up, that is when no guide takes the key.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // 返回键
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (operatePanel.onBackPressed(InputDeviceMonitor.getInstance().isConnected())) {
                        operatePanel.setVisible(true);
                    }
                }
                isConsumed = true;
            } else if (!operatePanel.dispatchKeyEvent(event)) {
                // Keys the panel does not handle go to KeyEventDispatcher only under auto-hide, and are
                // still reported as not consumed.
                if (EmulatorSettingsManager.isAutoHideOnScreenControls()) {
                    KeyEventDispatcher.getInstance().onKeyEvent(event);
                }
            } else {
                isConsumed = true;
            }
        }
        return isConsumed;
    }

    public void setGamepadMode(boolean activityMode) {
        AppPrefs.getInstance().setOnScreenControlsHapticFeedback(activityMode);
    }

    /**
     * 关闭按键设置
     *
     * @param isSave true保存配置 false放弃关闭
     */
    public void commitConfig(boolean isSave) {
        // Saving writes the current set under editConfigIndex; discarding reloads it. Either way
        // the mode returns to 0, which resumes emulation when leaving mode 2.
        if (isSave) {
            saveConfigAsync(config.getOperateButtons());
        } else {
            resetButtons();
        }

        OperateManager.getInstance().switchMode(0);
    }

    public void setOperateView(RockerPanel panel) {
        // Refreshing right after the view is attached gives its existing rocker views the current
        // listeners.
        this.operateView = panel;

        refreshRockerViews();
    }

    /**
     * 开启编辑某一组按键配置
     */
    public void startEditConfig(int configIndex) {
        Logger.infoWithTag(TAG, "编辑按键配置：" + configIndex);
        // editConfigIndex is set first, so a later save or reset targets this index even when no
        // switch is needed. Mode 2 then pauses emulation through switchMode.
        editConfigIndex = configIndex;
        // 切换到编辑模式的配置
        if (configIndex != currentConfigIndex) {
            switchConfig(configIndex);
        }

        OperateManager.getInstance().switchMode(2);
    }

    public OperateCallback getOperateCallback() {
        return operateCallback;
    }

    public void setOperateCallback(OperateCallback callback) {
        operateCallback = callback;
    }

    /**
     * 连发间隔
     */
    public long getBurstPeriod() {
        return config.getBurstPeriod();
    }

    /**
     * Builds a new set on each call, so changing it does not alter the layout; the combination
     * beans inside are the same objects.
     */
    public LinkedHashSet getCombButtons() {
        LinkedHashSet<CombOperateButtonBean> buttonBeans = new LinkedHashSet<>();
        for (BaseOperateButtonBean bean : config.getOperateButtons()) {
            if (bean instanceof CombOperateButtonBean) {
                buttonBeans.add((CombOperateButtonBean) bean);
            }
        }
        return buttonBeans;
    }

    /**
     * 初始化默认摇杆
     */
    public void initRocker(RockerButtonView.CallBackMode callBackMode, RockerButtonView.DirectionListener directionListener, RockerButtonView.OperateListener operateListener) {
        // The direction mode comes from the stored pad flag, the same choice setRockerDiagonal
        // makes. Call this before rocker views need their listeners, since refreshRockerViews
        // reads these fields.
        rockerDirection = isPadConnected() ? RockerButtonView.DirectionMode.DIRECTION_4_ROTATE_45 : RockerButtonView.DirectionMode.DIRECTION_8;
        rockerListener = callBackMode;
        this.directionListener = directionListener;
        rockerOperateListener = operateListener;
        refreshRockerViews();
    }

    public LinkedHashSet getOneKeyButtons() {
        LinkedHashSet<OneKeyOperateButtonBean> buttonBeans = new LinkedHashSet<>();
        for (BaseOperateButtonBean bean : config.getOperateButtons()) {
            if (bean instanceof OneKeyOperateButtonBean) {
                buttonBeans.add((OneKeyOperateButtonBean) bean);
            }
        }
        return buttonBeans;
    }

    /**
     * Returns the stored backup set itself, so changes made by a caller alter the backups that
     * switchConfig copies from.
     */
    public HashSet getBackupButtons(boolean isLandscape) {
        if (isLandscape) {
            return config.getBackupLandscapeButtons();
        }

        return config.getBackupPortraitButtons();
    }

    public RockerOperateButtonBean getRockerButton() {
        // Only the first rocker in iteration order is returned, even if the layout holds several.
        for (BaseOperateButtonBean buttonBean : config.getOperateButtons()) {
            if (buttonBean instanceof RockerOperateButtonBean) {
                return (RockerOperateButtonBean) buttonBean;
            }
        }
        return null;
    }

    /**
     * 设置是否显示操作面板 （AppPrefs.getInstance().isOnScreenControlsDisable()）
     */
    public void setOnScreenControlsVisible(boolean visible) {
        // Stores the value and broadcasts it to every MenuShower under SHOW_ON_SCREEN_CONTROLS.
        AppPrefs.getInstance().setOnScreenControlsDisable(visible);

        if (menuListeners != null) {
            for (Object listener : menuListeners) {
                ((MenuShower) listener).showMenu(Menu.SHOW_ON_SCREEN_CONTROLS, visible);
            }
        }
    }

    /**
     * 获取基础按键配置
     */
    public HashSet getBaseButtons() {
        // Only landscape backups are scanned, and only buttons whose isBaseButton is true go into
        // the new set.
        HashSet<BaseOperateButtonBean> buttonBeans = config.getBackupLandscapeButtons();
        LinkedHashSet<BaseOperateButtonBean> baseButtons = new LinkedHashSet<>();
        for (BaseOperateButtonBean buttonBean : buttonBeans) {
            if (buttonBean.isBaseButton()) {
                baseButtons.add(buttonBean);
            }
        }
        return baseButtons;
    }

    /**
     * 切换展示状态
     */
    public void switchMode(int mode) {
        // Repeating the current mode does nothing, not even notify listeners. Listeners receive
        // (new, old); entering 2 pauses, and going from 2 to 0 or 1 resumes. Example: 2 to 0
        // resumes, while 0 to 1 leaves pause unchanged.
        if (currentMode == mode) {
            return;
        }

        int oldMode = currentMode;
        currentMode = mode;

        Logger.infoWithTag(TAG, "切换状态---" + oldMode + ">>>" + mode);
        if (modeListeners != null) {
            for (Object listener : modeListeners) {
                ((ScrollListener) listener).onScrolled(mode, oldMode);
            }
        }

        if (isModeCustom(mode)) {
            EmulatorSettingsManager.setPaused(true);
        } else if (isModeCustom(oldMode) && isModeMenu(mode)) {
            EmulatorSettingsManager.setPaused(false);
        }
    }

    public void setPanelState(int visibility) {
        if (operatePanel != null) {
            // The int is forwarded as is to the overlay's setOrientation.
            operatePanel.setOrientation(visibility);
        }
    }


    /**
     * 获取当前模式
     */
    public int getMode() {
        return currentMode;
    }

    void setPanel(MenuOverlay overlay) {
        this.operatePanel = overlay;
    }

    /**
     * Resolves in order: SEND, then a Direction name, then a click button whose id matches among
     * the landscape backups, using its normal background. -1 means nothing matched, and a null
     * argument throws at the first equals.
     */
    public int getButtonIcon(String idOrName) {
        if (idOrName.equals("SEND")) {
            return ResourceIds.emu_lib_button_send;
        }

        // 方向按键
        for (Direction direction : Direction.values()) {
            if (idOrName.equals(direction.name())) {
                return direction.getDrawableRes();
            }
        }

        // 普通按键
        HashSet<BaseOperateButtonBean> buttons = config.getBackupLandscapeButtons();
        if (buttons == null) {
            return -1;
        }

        for (BaseOperateButtonBean bean : buttons) {
            if (bean instanceof ClickOperateButtonBean && bean.getId().equals(idOrName)) {
                return ((ClickOperateButtonBean) bean).getNormalBgResId();
            }
        }

        return -1;
    }

    /**
     * 显示单个菜单
     */
    public void showMenu(Menu menuType) {
        showMenuWithCallback(menuType, null);
    }

    /**
     * 显示单个菜单（带回调）
     *
     * @param menuType 菜单类型
     * @param callback 选择回调
     */
    public void showMenuWithCallback(Menu menuType, PauseDialog.MenuSelectCallback callback) {
        // Menus for which Menu.isTab is false are dropped before the overlay is asked to show
        // anything.
        if (!Menu.isTab(menuType)) {
            return;
        }
        if (operatePanel != null) {
            operatePanel.showMenuWithCallback(menuType, callback);
        }
    }

    public int getStoredValue() {
        return storedValue;
    }

    /**
     * 在自定义编辑状态下 返回键触发的事件
     */
    public void notifyBackPressed() {
        if (operateView != null) {
            // Called from dispatchKey when back is released in edit mode (2).
            operateView.resetLayout();
        }
    }

    public int getNormalColor() {
        return config.getOperateButtonLocNormalColor();
    }

    public void showOperateView() {
        if (operateView != null) {
            // This call is what setOnScreenEnabled(true) runs to show the controls.
            operateView.clearButtons();
        }
    }

    public int getSelectedColor() {
        return config.getOperateButtonLocSelectedColor();
    }

    public void hideOperateView() {
        if (operateView != null) {
            operateView.onHide();
        }
    }

    public Set getOperateButtons() {
        // Returns the live layout set, not a copy.
        return config.getOperateButtons();
    }

    /**
     * The argument is compared with SCREEN_ORIENTATION_SENSOR_LANDSCAPE. Only that exact value
     * picks the last landscape index; any other value picks the last portrait index before
     * switching.
     */
    void reloadConfig(int configIndex) {
        // 清除上次快速定位
        SimulatorConfigStore.getInstance().clearFastLocation();

        if (EmulatorSettingsManager.isTranslateMenuEnabled()) {
            ScreenTranslator.getInstance().onPause(App.getContext());
        }

        if (configIndex == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            configIndex = SimulatorConfigStore.getInstance().getLastLandscapeConfigPosition();
        } else {
            configIndex = SimulatorConfigStore.getInstance().getLastPortraitConfigPosition();
        }
        switchConfig(configIndex);
    }

    public boolean hasSingleRocker() {
        int countRocker = 0;
        for (BaseOperateButtonBean bean : config.getOperateButtons()) {
            if (bean instanceof RockerOperateButtonBean) {
                countRocker++;
            }
        }
        // True when a rocker type is set, or when the layout holds at most one rocker bean.
        // Example: type -1 with two rocker beans gives false.
        return rockerType != -1 || countRocker <= 1;
    }


    /**
     * Holds the single instance, created when this class is first initialized from getInstance.
     */
    private static abstract class InstanceHolder {
        private static OperateManager instance = new OperateManager();
    }
}
