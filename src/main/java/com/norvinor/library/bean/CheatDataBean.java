/*
 * All cheats for one game, kept in three source lists plus the game and ROM names. The setters
 * replace null with an empty list, so every list is non-null and getCheatList can concatenate them
 * without checks. The merged list is excluded from JSON, so only the three source lists are
 * stored. The getters cast the wildcard lists to List<CheatGroupBean> without a check.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 存放金手指数据
 */
public class CheatDataBean implements Serializable {
    private List<? extends CheatGroupBean> aiWuCheatList = new ArrayList<>();
    private List<? extends CheatGroupBean> shareCheatList = new ArrayList<>();
    private List<? extends CheatGroupBean> customCheatList = new ArrayList<>();
    private String gameName;
    private String romName;

    public void setAiWuCheatList(List<? extends CheatGroupBean> aiWuCheatList) {
        // Null becomes a new empty list; any other list is kept as the same object, not copied.
        this.aiWuCheatList = aiWuCheatList == null ? new ArrayList<>() : aiWuCheatList;
    }

    public void setCustomCheatList(List<? extends CheatGroupBean> customCheatList) {
        this.customCheatList = customCheatList == null ? new ArrayList<>() : customCheatList;
    }

    public void setShareCheatList(List<? extends CheatGroupBean> shareCheatList) {
        this.shareCheatList = shareCheatList == null ? new ArrayList<>() : shareCheatList;
    }

    @JSONField(serialize = false)
    public List<CheatGroupBean> getCheatList() {
        // A new list on each call, so adding or removing items in it leaves the source lists
        // unchanged. Its elements are the same objects, though, so flag changes show through.
        // Order is custom, then shared, then AiWu; for example, two custom, one shared and three
        // AiWu cheats give indices 0 to 1, 2 and 3 to 5.
        List<CheatGroupBean> cheatList = new ArrayList<>();
        cheatList.addAll(customCheatList);
        cheatList.addAll(shareCheatList);
        cheatList.addAll(aiWuCheatList);
        return cheatList;
    }

    public List<CheatGroupBean> getAiWuCheatList() {
        // Returns the stored list itself, so edits made through it change this bean.
        return (List<CheatGroupBean>) aiWuCheatList;
    }

    public List<CheatGroupBean> getCustomCheatList() {
        return (List<CheatGroupBean>) customCheatList;
    }

    public String getGameName() {
        return gameName;
    }

    public String getRomName() {
        return romName;
    }

    public List<CheatGroupBean> getShareCheatList() {
        return (List<CheatGroupBean>) shareCheatList;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRomName(String romName) {
        this.romName = romName;
    }
}
