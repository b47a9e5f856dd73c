package overlay;

import android.text.TextUtils;

import app.util.ArchiveHelper;

import com.alibaba.fastjson.JSON;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.CheatAddResult;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.CheatGroupBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The cheat provider (EmulatorSettingsManager.setCheatProvider). The application supplies the code
 * rules, the hints and the step that sends the enabled codes to the engine; the storage is kept
 * here, per market game, in the app's files: the whole cheat data that EmuInit.aspx sent with the
 * user's own (cheat_data.json) and the user's own list alone (custom_cheat.json, or a
 * custom_cheat.txt put there by hand), which the next EmuInit.aspx answer is merged with.
 */
public interface CheatManager {
    /** Patterns a stored code ("X-Y" or "X:Y", comma-joined) must match. */
    String[] getCheatCodePatterns();

    /** A stored code as the user edits it. */
    String formatCode(String cheatCode);

    /** Checks and normalises a new cheat. */
    CheatAddResult addCheat(String desc, String cheatCode, boolean isSave);

    /** Checks and normalises an edited cheat of the given group. */
    CheatAddResult modifyCheat(String desc, String cheatCode, int groupPosition, CheatGroupBean group);

    /** Parses the text of the batch-add dialog into cheats and groups. */
    List<CheatGroupBean> parseCheats(String allCode);

    boolean isMultipleInsertSupported();

    boolean isAllowEmptyInput();

    /** Hint of the batch-add dialog. */
    String getDefaultHint();

    /** Hint of a code field. */
    String getCodeHint();

    /** Sends the enabled codes to the engine. */
    void setCheatEnabled(boolean isSave);

    default boolean isCheatEditable() {
        return true;
    }

    default boolean isCheatActionHidden() {
        return false;
    }

    /**
     * An enabled cheat was changed or removed: the engine gets the enabled codes again.
     */
    default void setCheatChanged(boolean changed) {
        if (changed) {
            setCheatEnabled(true);
        }
    }

    /**
     * The engine takes the whole list of enabled codes through setCheatEnabled, which the callers
     * call next, so one cheat's switch needs no step of its own.
     */
    default void applyCheatOptions(int groupPosition, int childPosition, boolean enabled, boolean wholeGroup) {
    }

    /**
     * The deleted cheats are already out of the data that is saved next, and the engine keeps no
     * cheat by position, so there is nothing else to drop.
     */
    default void onCheatsDeleted(Map<Integer, List<Integer>> deletedPositions) {
    }

    /** The saved cheat data of the current game, or null before any was saved. */
    default CheatDataBean getCheatData() {
        String json = ArchiveHelper.readText(getCheatDataPath());
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, CheatDataBean.class);
    }

    default String getCheatDataPath() {
        return getCheatFile("cheat_data.json");
    }

    default String getCustomCheatJsonFile() {
        return getCheatFile("custom_cheat.json");
    }

    default String getCustomCheatTextFile() {
        return getCheatFile("custom_cheat.txt");
    }

    /** Where the given data is kept: the current game's cheat data. */
    default String buildCheatKey(CheatDataBean data) {
        return getCheatDataPath();
    }

    default void saveCheatData(String path, CheatDataBean data) {
        saveCheatData(path, JSON.toJSONString(data));
    }

    default void saveCheatData(String path, String json) {
        ArchiveHelper.writeText(path, json);
    }

    default void saveCustomCheatData(String path, String json) {
        ArchiveHelper.writeText(path, json);
    }

    /** A file in the current market game's cheat folder. */
    private String getCheatFile(String name) {
        File dir = new File(App.getContext().getFilesDir(), "cheat/" + EmulatorSettingsManager.getCloudFlags());
        return new File(dir, name).getAbsolutePath();
    }
}
