/*
 * Routes gamepad input for an emulator through one shared instance that holds the active mapping
 * config. setup must run first: it migrates stored slots, stores the player count and key maps,
 * builds the per-player game-key list and page names, then loads the last used mapping through
 * switchMapper and loadConfig. loadConfig turns the config's shortcut entries into keyComboMap and
 * translateKeyCode, which onKeyEvent reads while it tracks held keys in pressedKeys and forwards
 * matched shortcuts. Static helpers normalize axis values, describe stored mapping strings and
 * classify system and shortcut codes.
 */
package com.norvinor.library;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.util.GamePadConfigStore;
import app.util.Logger;

import com.norvinor.StringResourceIds;
import com.norvinor.library.bean.GamePadMapperConfig;
import com.norvinor.library.bean.Menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeyEventDispatcher {
    private static String TAG = "com.norvinor.library.y";

    /**
     * Only devices matched by vendor and product id get special handling: their listed trigger
     * axes are rescaled from -1..1 to 0..1 (-1 gives 0, 0 gives 0.5, 1 gives 1) and returned at
     * once, skipping the dead zone, and AXIS_GENERIC_1 is forced to 0 on two of them.
     */
    public static float normalizeAxis(InputDevice dev, int axis, float value) {
        if (isPadTypeA(dev)) {
            if (axis == MotionEvent.AXIS_RX || axis == MotionEvent.AXIS_RY)
                return (value + 1.0f) / 2.0f;
        } else if (isLegacyPad(dev)) {
            if (axis == MotionEvent.AXIS_Z || axis == MotionEvent.AXIS_RZ) {
                return (value + 1.0f) / 2.0f;
            } else if (axis == MotionEvent.AXIS_GENERIC_1) {
                return 0;
            }
        } else if (isPadTypeC(dev)) {
            if (axis == MotionEvent.AXIS_GENERIC_1) return 0;
        }
        // 死区过滤
        if ((value > 0.0f && value < 0.1f) || (value < 0.0f && value > -0.1f)) return 0;
        return value;
    }

    /**
     * Key code to display name, filled once by the constructor and read by getKeyName and keyName.
     */
    private final SparseArray keyNames = new SparseArray<>();
    /**
     * True between a translate shortcut press and the release of translateKeyCode, so the release
     * is forwarded only once per press.
     */
    private boolean translating;
    /**
     * Key codes currently held; created on the first key event, added on down and removed on up.
     */
    private HashSet pressedKeys;
    /**
     * Shortcut menu code to its ordered set of key codes, rebuilt on each successful loadConfig.
     */
    private SparseArray keyComboMap;
    /**
     * First key of the translate combo, or null when the config has none; its release ends
     * translation.
     */
    private Integer translateKeyCode;

    /**
     * Equal size plus containment means the held keys are exactly the combo, so holding {96,97,98}
     * does not fire a combo {96,97}.
     */
    private boolean matchesPressed(LinkedHashSet needed) {
        if (pressedKeys.size() != needed.size()) return false;
        for (Object k : needed) {
            if (!pressedKeys.contains(k)) return false;
        }
        return true;
    }

    /**
     * The device argument is not used; the answer depends on the code alone.
     */
    public static boolean isReservedKey(InputDevice dev, int code) {
        return isSystemKey(code);
    }

    private static boolean isLegacyPad(InputDevice dev) {
        return dev.getVendorId() == 0x045E && dev.getProductId() == 0x02E0;
    }

    private static boolean isPadTypeA(InputDevice dev) {
        return dev.getVendorId() == 0x054c && dev.getProductId() == 0x09cc;
    }

    private static boolean isPadTypeC(InputDevice dev) {
        return dev.getVendorId() == 0x20d6 && dev.getProductId() == 0x6251;
    }

    /**
     * Non-numeric text prints a stack trace and yields 0, so "abc" becomes key code 0.
     */
    private static int parseKeyCode(String keyString) {
        try {
            return Integer.parseInt(keyString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A LinkedHashSet keeps the written order and drops repeats: "96&97&96" gives {96, 97}, and
     * the first element is what loadConfig takes as translateKeyCode.
     */
    private static LinkedHashSet parseKeyCodes(String key) {
        String[] codes = key.split("&");//以&分隔
        LinkedHashSet keySet = new LinkedHashSet(codes.length);
        for (String code : codes) {
            keySet.add(parseKeyCode(code));
        }
        return keySet;
    }

    /**
     * Runs the migration for slots 1 through 10 only when the store reports an outdated version,
     * then marks it updated so later calls skip the loop.
     */
    private void resetSlots() {
        if (GamePadConfigStore.getInstance().isVersionOutdated()) {
            for (int i = 1; i <= 10; i++) {
                GamePadConfigStore.getInstance().migrateConfig(i);
            }
            GamePadConfigStore.getInstance().markVersionUpdated();
        }
    }

    /**
     * When the store returns null the previous config, combos and translateKeyCode stay in place;
     * a config without keyMap keeps the old combos too.
     */
    public void loadConfig() {
        GamePadMapperConfig config = GamePadConfigStore.getInstance().loadConfig(mapperIndex);
        if (config != null) {
            this.config = config;
        } else {
            return;
        }
        if (null == config.keyMap) return;
        if (keyComboMap == null) keyComboMap = new SparseArray();
        translateKeyCode = null;
        keyComboMap.clear();
        for (Map.Entry<String, Integer> entry : config.keyMap.entrySet()) {
            int value = entry.getValue(); //键值
            // Only entries whose value is one of the six shortcut codes become combos; ordinary
            // game keys are looked up later by getGameKey.
            if (!isMenuCode(value)) continue; //只保留快捷键
            String key = entry.getKey(); //按键
            if (TextUtils.isEmpty(key)) continue;
            LinkedHashSet keySet = parseKeyCodes(key); //以&分隔
            keyComboMap.put(value, keySet);
            // A translate combo "100&101" sets translateKeyCode to 100, so releasing 101 alone
            // does not end translation.
            if (value == KeyEventDispatcher.KEYCODE_TRANSLATE) {
                Iterator iter = keySet.iterator();
                if (iter.hasNext()) {
                    translateKeyCode = (Integer) iter.next();
                }
            }
        }
    }

    /**
     * 处理按键事件
     *
     * @param event 按键事件
     */
    public void onKeyEvent(KeyEvent event) {
        // Auto-repeat events are dropped, so holding a combo fires its shortcut once.
        if (event.getRepeatCount() != 0) return;
        if (pressedKeys == null) pressedKeys = new HashSet();

        boolean down = event.getAction() == KeyEvent.ACTION_DOWN; //是否按下
        if (down) {
            pressedKeys.add(event.getKeyCode());
        } else {
            // The translate release is sent before the key leaves pressedKeys and only while
            // translating is set, pairing it with the earlier press.
            if (translateKeyCode != null && event.getKeyCode() == translateKeyCode && translating) {
                dispatchMenuEvent(KEYCODE_TRANSLATE, false);
            }
            pressedKeys.remove(event.getKeyCode());
        }
        // Combos fire only on key down; with {96} already held, pressing 97 makes pressedKeys
        // {96,97} and fires every combo equal to that set.
        if (!down) return;
        if (keyComboMap == null || keyComboMap.size() == 0) return;
        for (int i = 0; i < keyComboMap.size(); i++) {
            int keyFormat = keyComboMap.keyAt(i); //键值
            LinkedHashSet keySet = (LinkedHashSet) keyComboMap.get(keyFormat); //按键
            if (matchesPressed(keySet)) {
                dispatchMenuEvent(keyFormat, true);
            }
        }
    }

    /**
     * Only the translate code is forwarded for both press and release and also updates
     * translating; the other codes act on press only, and unknown codes are ignored.
     */
    private void dispatchMenuEvent(int code, boolean down) {
        switch (code) {
            case KEYCODE_STATE:
                if (down) EmulatorSettingsManager.onShortcutKey(code, down);
                break;
            case KEYCODE_SWITCHSTATE:
                if (down) EmulatorSettingsManager.onShortcutKey(code, down);
                break;
            case KEYCODE_FORWORD:
                if (down) EmulatorSettingsManager.onShortcutKey(code, down);
                break;
            case KEYCODE_TRANSLATE:
                Logger.debug("翻译快捷键事件：" + down);
                translating = down;
                EmulatorSettingsManager.onShortcutKey(code, down);
                break;
            // Ends the gamepad's guide to this key, then opens the pause menu.
            case KEYCODE_SHOW_MENU:
                if (down) {
                    Logger.debug("菜单呼出快捷键事件");
                    OperateManager.getInstance().dismissGuide(true);
                    OperateManager.getInstance().setPauseMenuShown(true);
                }
                break;
            case KEYCODE_SCREENSHOT:
                if (down) EmulatorSettingsManager.onShortcutKey(code, down);
                break;
        }
    }

    /**
     * Looks the name up through the shared instance and falls back to "键:" plus the number, for
     * example "键:300" for an unnamed code.
     */
    private static String keyName(int code) {
        String name = getInstance().getKeyName(code);
        return name != null ? name : "键:" + code;
    }

    /**
     * Any direction other than 1 is shown as "-".
     */
    private static String axisName(int axis, int direction) {
        return "轴:" + axis + ",方向:" + (direction == 1 ? "+" : "-");
    }

    /**
     * True only for the listed system, media, volume, brightness and navigation keys.
     */
    public static boolean isSystemKey(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_SOFT_RIGHT:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MUTE:
            case KeyEvent.KEYCODE_BRIGHTNESS_DOWN:
            case KeyEvent.KEYCODE_BRIGHTNESS_UP:
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT:
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Traced cases: "96&97" gives "A&B"; "dev:96&97" names the part after the first colon; "96"
     * gives "A"; "dev:96" names 96; "1:+" gives "轴:1,方向:+"; "dev:1:-" gives axis 1 with "-". A
     * sign is only looked for when there is no "&", and four or more colon parts give the remap
     * message.
     */
    public static String describeMapping(String value) {
        if (TextUtils.isEmpty(value)) return "";
        boolean isMulti = value.contains("&");
        int dir = 0;
        boolean isAxis = false;
        if (!isMulti) {
            if (value.contains("+")) dir = 1;
            else if (value.contains("-")) dir = -1;
            isAxis = dir != 0;
        }
        String[] arr = value.split(":");
        if (isMulti) {
            String v = arr.length > 1 ? arr[1] : arr[0];
            StringBuilder sb = new StringBuilder();
            String[] multi = v.split("&");
            for (int i = 0; i < multi.length; i++) {
                String s = multi[i];
                if (i > 0) sb.append("&");
                sb.append(keyName(parseKeyCode(s)));
            }
            return sb.toString();
        } else if (arr.length == 1) {
            return keyName(parseKeyCode(arr[0]));
        } else if (arr.length == 2) {
            if (isAxis) return axisName(parseKeyCode(arr[0]), dir);
            else return keyName(parseKeyCode(arr[1]));
        } else if (arr.length == 3) {
            return axisName(parseKeyCode(arr[1]), dir);
        }
        return "键值有误,请重新映射";
    }

    private int mapperIndex = 0; //当前使用的手柄映射
    private GamePadMapperConfig config; //当前手柄映射配置
    private LinkedHashMap pageMap, menuMap; //控制手柄按键映射页面、控制手柄菜单映射
    private HashMap customMap; //自定义控制表
    private List pageItems; //控制手柄按键映射页面项目

    private List playerNames; //控制手柄页面名称
    private int playerCount = 1; //玩家数量

    /**
     * Empty or null input gives a fresh map; otherwise a shallow clone, so later changes to the
     * caller's map do not reach customMap.
     */
    private HashMap copyMap(HashMap map) {
        return (map == null || map.isEmpty()) ?
                new HashMap() : (HashMap) map.clone();
    }

    //生成按键列表,并判断加入虚拟按键
    private List buildKeyList(LinkedHashMap keys, boolean customKeys) {
        // With two players and {A:96, B:97} the list is [96, 97, 100096, 100097]: each player's
        // block repeats the map's values offset by player index times 100000.
        List list = new ArrayList();
        if ((keys == null || keys.isEmpty()) && !customKeys) return list;
        LinkedHashMap map = (LinkedHashMap) ((keys != null || customKeys) && keys == null ? new LinkedHashMap() : keys);
        // The virtual keys F1 to C4 with codes 901 to 908 are written into the given map, so
        // pageMap gains them and its size matches each player's block in pageItems.
        if (customKeys) {
            map.put("f1".toUpperCase(), 901);
            map.put("f2".toUpperCase(), 902);
            map.put("f3".toUpperCase(), 903);
            map.put("f4".toUpperCase(), 904);
            map.put("c1".toUpperCase(), 905);
            map.put("c2".toUpperCase(), 906);
            map.put("c3".toUpperCase(), 907);
            map.put("c4".toUpperCase(), 908);
        }
        for (int i = 0; i < playerCount; i++) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
                list.add((Integer) entry.getValue() + i * 100000);
        }
        return list;
    }

    /**
     * Copies the menu map so addMenuKeys can add entries without touching the caller's map.
     */
    private LinkedHashMap copyLinkedMap(LinkedHashMap map) {
        return (LinkedHashMap) ((map == null || map.isEmpty()) ?
                new LinkedHashMap() : map.clone());
    }

    /**
     * Shortcut codes first, then every player's game keys in pageItems order.
     */
    public List getMenuItems() {
        List items = new ArrayList(menuMap.values());
        items.addAll(pageItems);
        return items;
    }

    public List getPageItems(int page) {
        List items = new ArrayList();
        boolean multiple = hasMultiplePages();
        // With a shortcut page, page 0 lists menu codes and later pages shift down by one to a
        // player index.
        if (page == 0 && multiple) items.addAll(menuMap.values());
        else {
            if (multiple) page--;
            int size = pageMap.size();
            // Each player's slice is pageMap.size() wide: with 10 keys and a shortcut page, page 2
            // becomes player 1 and reads items 10 through 19.
            int from = size * page;
            int to = size * (page + 1);
            for (int i = from; i < to; i++) {
                items.add(pageItems.get(i));
            }
        }
        return items;
    }

    /**
     * The game key (its code plus player index * 100000) that the mapping in use gives key of
     * device: a key code ("96") or an axis and its direction ("1:+"). A mapping made for this
     * device comes first; shortcut keys give null.
     */
    public Integer getGameKey(InputDevice device, String key) {
        // The device-specific entry "descriptor:key" is tried before the plain key; the modulo
        // strips the player offset, so 100096 is kept while 100913 gives null.
        if (config == null || config.keyMap == null) return null;
        Integer code = device == null ? null : config.keyMap.get(device.getDescriptor() + ":" + key);
        if (code == null) code = config.keyMap.get(key);
        return code == null || isMenuCode(code % 100000) ? null : code;
    }

    public HashMap getCustomMap() {
        return customMap;
    }

    public String getKeyName(int i) {
        String s = (String) keyNames.get(i);
        return s;
    }

    //获得控制手柄按键映射页面项目
    public List getPageKeys(int page) {
        List keys = new ArrayList();
        if (page == 0 && hasMultiplePages()) {
            keys.addAll(menuMap.keySet());
        } else {
            keys.addAll(pageMap.keySet());
        }
        return keys;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getPlayerNameCount() {
        return playerNames.size();
    }

    /**
     * Saves the index as the last used config before loading it, so the next setup reopens the
     * same mapping.
     */
    public void switchMapper(int index) {
        Logger.infoWithTag(TAG, "使用手柄映射：" + index);
        this.mapperIndex = index;
        GamePadConfigStore.getInstance().saveLastConfigId(index);
        loadConfig();
    }

    public List getPlayerNames() {
        return playerNames;
    }

    public String getPlayerName(int index) {
        return (String) playerNames.get(index);
    }

    /**
     * True when setup added the shortcut page name ahead of the player names, which happens
     * whenever the given menu map was non-empty.
     */
    public boolean hasMultiplePages() {
        return playerNames.size() > playerCount;
    }

    /**
     * The other getters read the fields set here, so this must run before them; playerCount is set
     * before buildKeyList uses it, and addMenuKeys runs on the copy after copyLinkedMap.
     */
    public void setup(int playerCount, LinkedHashMap pageMap, boolean customKeys, LinkedHashMap menuMap, HashMap customMap) {
        resetSlots();
        this.playerCount = playerCount;
        this.pageMap = pageMap;
        this.pageItems = buildKeyList(pageMap, customKeys);
        this.menuMap = copyLinkedMap(menuMap);
        addMenuKeys();
        this.customMap = copyMap(customMap);
        playerNames = new ArrayList();
        // The shortcut page name goes first, so page 0 is the shortcut page and player names
        // follow as "player 1", "player 2" and so on.
        if (menuMap != null && !menuMap.isEmpty()) playerNames.add(App.getContext().getString(StringResourceIds.emu_lib_shortcut_key));
        for (int i = 0; i < playerCount; i++) {
            playerNames.add(App.getContext().getString(StringResourceIds.emu_lib_player_name, String.valueOf(i + 1)));
        }
        switchMapper(GamePadConfigStore.getInstance().getLastConfigId());
    }

    private void initKeyNames() {
        keyNames.put(0x00000042, "Enter");
        keyNames.put(0x0000003e, "Space");

        keyNames.put(0x00000015, "Left");
        keyNames.put(0x00000016, "Right");
        keyNames.put(0x00000013, "Up");
        keyNames.put(0x00000014, "Down");

        keyNames.put(0x00000060, "A");
        keyNames.put(0x00000061, "B");
        keyNames.put(0x00000062, "C");
        keyNames.put(0x00000063, "X");
        keyNames.put(0x00000064, "Y");
        keyNames.put(0x00000065, "Z");

        keyNames.put(0x0000006d, "Select");
        keyNames.put(0x0000006c, "Start");
        keyNames.put(0x0000006e, "Mode");
        keyNames.put(0x0000006a, "Thumbl");
        keyNames.put(0x0000006b, "Thumbr");

        keyNames.put(0x000000bc, "1");
        keyNames.put(0x000000bd, "2");
        keyNames.put(0x000000be, "3");
        keyNames.put(0x000000bf, "4");
        keyNames.put(0x000000c0, "5");
        keyNames.put(0x000000c1, "6");
        keyNames.put(0x000000c2, "7");
        keyNames.put(0x000000c3, "8");
        keyNames.put(0x000000c4, "9");
        keyNames.put(0x000000c5, "10");
        keyNames.put(0x000000c6, "11");
        keyNames.put(0x000000c7, "12");
        keyNames.put(0x000000c8, "13");
        keyNames.put(0x000000c9, "14");
        keyNames.put(0x000000ca, "15");
        keyNames.put(0x000000cb, "16");

        keyNames.put(0x00000067, "R1");
        keyNames.put(0x00000069, "R2");
        keyNames.put(0x00000066, "L1");
        keyNames.put(0x00000068, "L2");
    }

    /**
     * Private so the only instance is the one in InstanceHolder.
     */
    private KeyEventDispatcher() {
        initKeyNames();
    }

    /**
     * The holder class is initialized on first call, creating the instance lazily exactly once.
     */
    public static KeyEventDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        private final static KeyEventDispatcher instance = new KeyEventDispatcher();
    }

    public static final int KEYCODE_TRANSLATE = 912;

    public static final int KEYCODE_STATE = 909;
    public static final int KEYCODE_SWITCHSTATE = 910;
    public static final int KEYCODE_SHOW_MENU = 913;
    public static final int KEYCODE_FORWORD = 911;
    public static final int KEYCODE_SCREENSHOT = 914;

    //仅有菜单呼出键时,补充其余已启用的快捷键
    private void addMenuKeys() {
        // Each added entry is named from a string resource and kept in insertion order; the state
        // setting adds two entries, save and load.
        if (!isOnlyMenuSet()) return;
        if (EmulatorSettingsManager.isMenuEnabled(Menu.SCREENSHOT))
            menuMap.put(App.getContext().getString(StringResourceIds.emu_lib_key_name_screenshot), KEYCODE_SCREENSHOT);
        if (EmulatorSettingsManager.isMenuEnabled(Menu.STATE)) {
            menuMap.put(App.getContext().getString(StringResourceIds.emu_lib_key_name_save_fast_state), KEYCODE_STATE);
            menuMap.put(App.getContext().getString(StringResourceIds.emu_lib_key_name_load_fast_state), KEYCODE_SWITCHSTATE);
        }
        if (EmulatorSettingsManager.isMenuEnabled(Menu.SPEED))
            menuMap.put(App.getContext().getString(StringResourceIds.emu_lib_key_name_forward), KEYCODE_FORWORD);
        if (EmulatorSettingsManager.isTranslateMenuEnabled())
            menuMap.put(App.getContext().getString(StringResourceIds.emu_lib_key_name_translate), KEYCODE_TRANSLATE);
    }

    /**
     * True only for a map holding exactly one entry whose value is the show-menu code.
     */
    private boolean isOnlyMenuSet() {
        return menuMap.size() == 1 && menuMap.containsValue(KEYCODE_SHOW_MENU);
    }

    /**
     * Matches exactly the six shortcut codes declared above, 909 through 914.
     */
    public static boolean isMenuCode(int code) {
        switch (code) {
            case KEYCODE_SHOW_MENU:
            case KEYCODE_STATE:
            case KEYCODE_SCREENSHOT:
            case KEYCODE_SWITCHSTATE:
            case KEYCODE_FORWORD:
            case KEYCODE_TRANSLATE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Same as isMenuCode except the translate code gives false.
     */
    public static boolean isMenuCodeExceptTranslate(int code) {
        if (code == KEYCODE_TRANSLATE) return false;
        return isMenuCode(code);
    }
}
