/*
 * Holds one on-screen control layout (button sets for landscape and portrait, highlight colors,
 * burst period, player count and key maps), created only through the nested Builder because the
 * constructor is private. The Builder collects click buttons, extra rockers, the main rocker's
 * position, type and dead zone, plus per-orientation alpha and size ratios. build() turns each
 * orientation into one ordered set whose first entry is a freshly made rocker, and the constructor
 * stores those sets after passing them through CollectionUtils.copy. The key maps are stored as
 * the same references the caller gave, and operateButtons stays null until setOperateButtons is
 * called.
 */
package com.norvinor.library.bean;

import android.graphics.Color;

import app.util.CollectionUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class OperateConfig {
    /**
     * The Builder defaults these two colors to Color.WHITE for normal and Color.RED for selected.
     */
    private int operateButtonLocNormalColor;
    private int operateButtonLocSelectedColor;

    /**
     * The constructor never sets this field, so getOperateButtons returns null until
     * setOperateButtons has been called.
     */
    private LinkedHashSet<BaseOperateButtonBean> operateButtons;
    /**
     * Comes from Builder.getProcessedSet(true), so its first element is the generated main rocker.
     */
    private LinkedHashSet<BaseOperateButtonBean> backupLandscapeButtons;
    /**
     * Null when the Builder had no portrait buttons, because getProcessedSet(false) returns null
     * and the constructor then skips the copy.
     */
    private LinkedHashSet<BaseOperateButtonBean> backupPortraitButtons;

    private final long burstPeriod;

    /**
     * The Builder keeps this at 1 or more through Math.max.
     */
    private final int supportPlayerNum;
    /**
     * These three maps are null unless a setGamePadMap overload supplied them.
     */
    private final LinkedHashMap<String, Integer> gameKeys;
    private final LinkedHashMap<String, Integer> shortcutKeys;
    private final HashMap<String, Integer> defaultKeyMap;
    private final boolean autoAddOneKeyGameKeys;


    /**
     * @param operateButtonLocNormalColor     运动轨迹按钮常态颜色
     * @param operateButtonLocSelectedColor   运动轨迹按钮选中颜色
     * @param backupLandscapeButtons          横屏按钮集合
     * @param backupPortraitButtons           竖屏按钮集合，可为空
     * @param supportPlayerNum                当前配置支持几个玩家
     * @param gameKeys                        玩家按键映射表
     * @param shortcutKeys                    快捷键映射表
     * @param defaultKeyMap                   默认按键映射表
     * @param autoAddOneKeyGameKeys           是否自动添加一键游戏按键
     */
    private OperateConfig(int operateButtonLocNormalColor,
                          int operateButtonLocSelectedColor,
                          LinkedHashSet<BaseOperateButtonBean> backupLandscapeButtons,
                          LinkedHashSet<BaseOperateButtonBean> backupPortraitButtons,
                          long burstPeriod,
                          int supportPlayerNum,
                          LinkedHashMap<String, Integer> gameKeys,
                          LinkedHashMap<String, Integer> shortcutKeys,
                          HashMap<String, Integer> defaultKeyMap,
                          boolean autoAddOneKeyGameKeys) {
        this.operateButtonLocNormalColor = operateButtonLocNormalColor;
        this.operateButtonLocSelectedColor = operateButtonLocSelectedColor;
        this.burstPeriod = burstPeriod;

        // From build() the landscape set is never null, so it is copied without a check; the
        // result is cast back to LinkedHashSet.
        this.backupLandscapeButtons = (LinkedHashSet<BaseOperateButtonBean>) CollectionUtils.copy(backupLandscapeButtons);
        if (backupPortraitButtons != null) {
            this.backupPortraitButtons = (LinkedHashSet<BaseOperateButtonBean>) CollectionUtils.copy(backupPortraitButtons);
        }

        this.supportPlayerNum = supportPlayerNum;
        // The maps are kept by reference, so later changes the caller makes to them show through
        // the getters.
        this.gameKeys = gameKeys;
        this.shortcutKeys = shortcutKeys;
        this.defaultKeyMap = defaultKeyMap;
        this.autoAddOneKeyGameKeys = autoAddOneKeyGameKeys;
    }

    /**
     * Returns the stored set itself, so any change a caller makes to it changes this config.
     */
    public LinkedHashSet<BaseOperateButtonBean> getBackupLandscapeButtons() {
        return backupLandscapeButtons;
    }

    public LinkedHashSet<BaseOperateButtonBean> getBackupPortraitButtons() {
        return backupPortraitButtons;
    }

    public long getBurstPeriod() {
        return burstPeriod;
    }

    public HashMap<String, Integer> getDefaultKeyMap() {
        return defaultKeyMap;
    }

    public LinkedHashMap<String, Integer> getGameKeys() {
        return gameKeys;
    }

    public int getOperateButtonLocNormalColor() {
        return operateButtonLocNormalColor;
    }

    public int getOperateButtonLocSelectedColor() {
        return operateButtonLocSelectedColor;
    }

    public LinkedHashSet<BaseOperateButtonBean> getOperateButtons() {
        return operateButtons;
    }

    public LinkedHashMap<String, Integer> getShortcutKeys() {
        return shortcutKeys;
    }

    public int getSupportPlayerNum() {
        return supportPlayerNum;
    }

    public boolean isAutoAddOneKeyGameKeys() {
        return autoAddOneKeyGameKeys;
    }

    /**
     * This is the only place operateButtons gets a value.
     */
    public void setOperateButtons(LinkedHashSet<BaseOperateButtonBean> operateButtons) {
        this.operateButtons = operateButtons;
    }

    /**
     * Setters return this for chaining; values left unset keep the defaults below until build()
     * reads them all at once.
     */
    public static class Builder {
        private int operateButtonLocNormalColor = Color.WHITE;
        private int operateButtonLocSelectedColor = Color.RED;
        private LinkedHashSet<ClickOperateButtonBean> landscapeButtons;
        private LinkedHashSet<ClickOperateButtonBean> portraitButtons;

        /**
         * -1 is the "not set" coordinate that the generated main rocker receives when no position
         * was given for that orientation.
         */
        private int landRockerX = -1, landRockerY = -1, portRockerX = -1, portRockerY = -1;
        private float landAlpha = 1.0F, portAlpha = 1.0F;
        private float landSizeRatio = 1.0F, portSizeRatio = 1.0F;
        private int rockerType = RockerOperateButtonBean.NULL;
        /**
         * Only the generated main rocker receives this ratio; rockers added through
         * setLandscapeRockers or setPortraitRockers keep their own.
         */
        private float deadZoneRatio = RockerOperateButtonBean.DEFAULT_DEAD_ZONE_RATIO;
        private long burstPeriod = 100L;
        private LinkedHashSet<RockerOperateButtonBean> landscapeRockers;
        private LinkedHashSet<RockerOperateButtonBean> portraitRockers;

        private int supportPlayerNum = 1;
        private LinkedHashMap<String, Integer> gameKeys = null;
        private LinkedHashMap<String, Integer> shortcutKeys = null;
        private HashMap<String, Integer> defaultKeyMap = null;
        private boolean autoAddOneKeyGameKeys = false;

        /**
         * @param landscapeButtons 横屏模式按钮
         * @param rockerType       摇杆类型
         */
        public Builder(LinkedHashSet<ClickOperateButtonBean> landscapeButtons,
                       int rockerType) {
            this.landscapeButtons = landscapeButtons;
            this.rockerType = rockerType;
        }

        /**
         * Builds one orientation's set in a fixed order: main rocker, then extra rockers, then
         * click buttons. For example, landscape buttons {A, B} with rockers {R2} give [rocker, R2,
         * A, B]. Because the set is a LinkedHashSet, an element equal to an earlier one is kept
         * only once, at its first position. The landscape buttons passed to the constructor must
         * not be null, since addAll on a null collection throws NullPointerException.
         */
        private LinkedHashSet<BaseOperateButtonBean> getProcessedSet(boolean isLand) {
            // 如果竖屏没有设置按钮就直接返回空
            if (!isLand && portraitButtons == null) {
                return null;
            }
            LinkedHashSet<BaseOperateButtonBean> set = new LinkedHashSet<>();
            // 第一个必定是摇杆按钮
            set.add(new RockerOperateButtonBean(isLand ? landRockerX : portRockerX,
                    isLand ? landRockerY : portRockerY, rockerType,
                    deadZoneRatio));
            if (isLand && landscapeRockers != null) {
                set.addAll(landscapeRockers);
            }
            if (!isLand && portraitRockers != null) {
                set.addAll(portraitRockers);
            }
            set.addAll(isLand ? landscapeButtons : portraitButtons);
            // 仍为默认值的按钮使用统一设置的透明度和大小比例
            for (BaseOperateButtonBean buttonBean : set) {
                // An alpha or size ratio of exactly 1.0F is read as "not customized". With
                // landAlpha 0.5, a button at 1.0 becomes 0.5 and a button at 0.8 stays 0.8, and a
                // button meant to stay fully opaque is overridden as well.
                if (buttonBean.getAlpha() == 1.0F) {
                    buttonBean.setAlpha(isLand ? landAlpha : portAlpha);
                }
                if (buttonBean.getSizeRatio() == 1.0F) {
                    buttonBean.setSizeRatio(isLand ? landSizeRatio : portSizeRatio);
                }
            }
            return set;
        }

        /**
         * 执行构建
         */
        public OperateConfig build() {
            // Landscape is processed before portrait; each call to build() makes new rocker
            // objects but uses the same button and rocker sets.
            return new OperateConfig(operateButtonLocNormalColor,
                    operateButtonLocSelectedColor,
                    getProcessedSet(true),
                    getProcessedSet(false),
                    burstPeriod,
                    supportPlayerNum,
                    gameKeys, shortcutKeys, defaultKeyMap,
                    autoAddOneKeyGameKeys);
        }

        /**
         * 设置横竖屏模式下的透明度
         *
         * @param alpha 透明度
         */
        public Builder setAlpha(float alpha) {
            // The chained assignment gives both orientations the same alpha.
            landAlpha = portAlpha = alpha;
            return this;
        }

        /**
         * 设置横屏或竖屏模式下的透明度
         *
         * @param alpha       透明度
         * @param isLandscape 是否横屏
         */
        public Builder setAlpha(float alpha, boolean isLandscape) {
            if (isLandscape) {
                landAlpha = alpha;
            } else {
                portAlpha = alpha;
            }
            return this;
        }

        public Builder setDeadZoneRatio(float deadZoneRatio) {
            this.deadZoneRatio = deadZoneRatio;
            return this;
        }

        /**
         * 设置横屏或竖屏模式下的大小比例
         *
         * @param sizeRatio   大小比例
         * @param isLandscape 是否横屏
         */
        public Builder setSizeRatio(float sizeRatio, boolean isLandscape) {
            if (isLandscape) {
                landSizeRatio = sizeRatio;
            } else {
                portSizeRatio = sizeRatio;
            }
            return this;
        }

        /**
         * 设置横屏模式下的摇杆按钮X坐标
         */
        public Builder setLandRockerX(int landRockerX) {
            this.landRockerX = landRockerX;
            return this;
        }

        /**
         * 设置横屏模式下的摇杆按钮Y坐标
         */
        public Builder setLandRockerY(int landRockerY) {
            this.landRockerY = landRockerY;
            return this;
        }

        /**
         * 设置横屏模式的其它摇杆操作按钮组
         */
        public Builder setLandscapeRockers(LinkedHashSet<RockerOperateButtonBean> rockerBeans) {
            this.landscapeRockers = rockerBeans;
            return this;
        }

        /**
         * 设置移动路径按钮的常态颜色
         */
        public Builder setOperateButtonLocNormalColor(int operateButtonLocNormalColor) {
            this.operateButtonLocNormalColor = operateButtonLocNormalColor;
            return this;
        }

        /**
         * 设置移动路径按钮的选中时颜色
         */
        public Builder setOperateButtonLocSelectedColor(int operateButtonLocSelectedColor) {
            this.operateButtonLocSelectedColor = operateButtonLocSelectedColor;
            return this;
        }

        /**
         * 设置竖屏模式下的摇杆按钮X坐标
         */
        public Builder setPortRockerX(int portRockerX) {
            this.portRockerX = portRockerX;
            return this;
        }

        /**
         * 设置竖屏模式下的摇杆按钮Y坐标
         */
        public Builder setPortRockerY(int portRockerY) {
            this.portRockerY = portRockerY;
            return this;
        }

        /**
         * 设置竖屏模式下的其它操作按钮组
         */
        public Builder setPortraitButtons(LinkedHashSet<ClickOperateButtonBean> portraitButtons) {
            this.portraitButtons = portraitButtons;
            return this;
        }

        /**
         * 设置竖屏模式下的其它摇杆操作按钮组
         */
        public Builder setPortraitRockers(LinkedHashSet<RockerOperateButtonBean> rockerBeans) {
            this.portraitRockers = rockerBeans;
            return this;
        }

        public Builder setSupportPlayerNum(int supportPlayerNum) {
            // Values below 1 are raised to 1; for example, 0 or -3 both become 1.
            this.supportPlayerNum = Math.max(1, supportPlayerNum);
            return this;
        }

        /**
         * Each setGamePadMap overload overwrites only the fields it takes. This one leaves
         * shortcutKeys and autoAddOneKeyGameKeys as they were set before.
         */
        public Builder setGamePadMap(LinkedHashMap<String, Integer> gameKeys,
                                     HashMap<String, Integer> defaultKeyMap) {
            this.gameKeys = gameKeys;
            this.defaultKeyMap = defaultKeyMap;
            return this;
        }

        public Builder setGamePadMap(LinkedHashMap<String, Integer> gameKeys,
                                     LinkedHashMap<String, Integer> shortcutKeys,
                                     HashMap<String, Integer> defaultKeyMap) {
            this.gameKeys = gameKeys;
            this.shortcutKeys = shortcutKeys;
            this.defaultKeyMap = defaultKeyMap;
            return this;
        }

        /**
         * This overload leaves shortcutKeys as it was set before.
         */
        public Builder setGamePadMap(LinkedHashMap<String, Integer> gameKeys,
                                     boolean autoAddOneKeyGameKeys,
                                     HashMap<String, Integer> defaultKeyMap) {
            this.gameKeys = gameKeys;
            this.autoAddOneKeyGameKeys = autoAddOneKeyGameKeys;
            this.defaultKeyMap = defaultKeyMap;
            return this;
        }

        public Builder setGamePadMap(LinkedHashMap<String, Integer> gameKeys,
                                     boolean autoAddOneKeyGameKeys,
                                     LinkedHashMap<String, Integer> shortcutKeys,
                                     HashMap<String, Integer> defaultKeyMap) {
            this.gameKeys = gameKeys;
            this.autoAddOneKeyGameKeys = autoAddOneKeyGameKeys;
            this.shortcutKeys = shortcutKeys;
            this.defaultKeyMap = defaultKeyMap;
            return this;
        }

        /**
         * The default is 100 unless this setter is called.
         */
        public Builder setBurstPeriod(long burstPeriod) {
            this.burstPeriod = burstPeriod;
            return this;
        }
    }
}
