/*
 * Builds the cheat list for one game from a server JSON reply, together with the user's own cheats
 * read from local files. convertResponse reads the envelope, parses the custom cheats (the JSON
 * file if it has text, otherwise the line-based text file) and the two server lists through
 * parseCheatGroups, then fills a new T by reflection. Every cheat code is checked by isValidCode
 * against the provider's regex patterns. The compiled patterns live in one static field shared by
 * all callers, and the finally block clears it after each response. Subclasses can hook in through
 * parseExtra, which sees the raw Data object, and onDataParsed, which sees the filled bean.
 */
package com.norvinor.library.netWork;

import android.text.TextUtils;

import app.util.ArchiveHelper;

import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.CheatChildBean;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a cheat response into a BaseBean holding a T. convertResponse reads T from the direct
 * superclass's type argument by reflection. A concrete subclass must therefore bind T to a
 * concrete class that has a no-arg constructor.
 */
public abstract class CheatCallback<T extends CheatDataBean> extends AbsCallback<BaseBean<T>> {

    // Compiled lazily from the provider's patterns and cleared after each response is parsed
    private static volatile List<Pattern> codePatterns;
    /**
     * Returns true when there is no provider or its pattern array is null, so nothing is filtered
     * then. Otherwise the code is split on commas and each part must fully match (matches(), not
     * find) at least one pattern. For example, "AB12,CD34" passes only if both "AB12" and "CD34"
     * match. If every pattern string is empty, the list stays empty and every code is rejected.
     */
    public static boolean isValidCode(String cheatCode) {
        if(EmulatorSettingsManager.getCheatProvider()==null)return true;

        String[] patters = EmulatorSettingsManager.getCheatProvider().getCheatCodePatterns();
        if (patters == null) return true;
        // The compiled list is kept until convertResponse clears it. Provider pattern changes during one parse
        // are not seen.
        List<Pattern> patterns = codePatterns;
        // Empty pattern strings are skipped rather than compiled. An invalid regex makes
        // Pattern.compile throw, and that exception escapes to the caller.
        if (patterns == null) {
            patterns = new ArrayList<>();
            for (String pattern : patters) {
                if (!TextUtils.isEmpty(pattern)) {
                    Pattern p = Pattern.compile(pattern);
                    patterns.add(p);
                }
            }
            codePatterns = patterns;
        }
        // Every comma-separated part has to match at least one pattern
        String[] codes = cheatCode.split(",");
        for (String code : codes) {
            boolean valid = false;
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(code);
                if (matcher.matches()) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles two JSON shapes, chosen by isCustom: the local format (children, cheatCode, desc,
     * checkbox) and the server format (list, Code, Title, Id, Status, TypeId). An entry with a
     * non-empty child array becomes a group. An entry without one becomes a single-cheat group. A
     * null array gives an empty list.
     */
    public static List<CheatGroupBean> parseCheatGroups(JSONArray jsonArray, boolean isCustom) {
        List<CheatGroupBean> cheatGroupBeans = new ArrayList<>();
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.size(); j++) {
                JSONObject allObject = jsonArray.getJSONObject(j);
                JSONArray hasChildArray = allObject.getJSONArray(isCustom ? "children" : "list");
                List<CheatChildBean> childBeans = null;
                String cheatCode;
                String desc;
                if (hasChildArray != null && !hasChildArray.isEmpty()) {
                    childBeans = new ArrayList<>(hasChildArray.size());
                    for (int i = 0; i < hasChildArray.size(); i++) {
                        JSONObject item = hasChildArray.getJSONObject(i);
                        cheatCode = item.getString(isCustom ? "cheatCode" : "Code");
                        // A child with an empty or invalid code is dropped, and the code is
                        // trimmed before it is validated.
                        if (TextUtils.isEmpty(cheatCode)) continue;
                        cheatCode = cheatCode.trim();
                        boolean isValid = isValidCode(cheatCode);
                        if (!isValid) continue;
                        desc = item.getString(isCustom ? "desc" : "Title");
                        if (isCustom) {
                            CheatChildBean childBean = new CheatChildBean(desc, cheatCode);
                            childBeans.add(childBean);
                        } else {
                            long id = item.getLongValue("Id");
                            // Server children whose Id is missing or 0 are dropped. getLongValue
                            // returns 0 for an absent key.
                            if (id != 0) {
                                CheatChildBean childBean = new CheatChildBean(desc, cheatCode, id, allObject.getIntValue("Status"));
                                childBeans.add(childBean);
                            }
                        }
                    }
                    // A group is kept only if at least one child survived the filters.
                    if (!childBeans.isEmpty()) {
                        CheatGroupBean cheatGroupBean;
                        String allCheatsName = allObject.getString(isCustom ? "desc" : "Title");
                        if (isCustom) {
                            boolean checkbox = allObject.getBooleanValue("checkbox");
                            cheatGroupBean = new CheatGroupBean(allCheatsName, childBeans, checkbox);
                        } else {
                            long id = allObject.getLongValue("Id");
                            // A server group whose TypeId is 2 is flagged as the all-cheats group.
                            boolean isAllCheats = (2 == allObject.getIntValue("TypeId"));
                            cheatGroupBean = new CheatGroupBean(allCheatsName, id, childBeans, isAllCheats);
                        }
                        cheatGroupBeans.add(cheatGroupBean);
                    }
                } else {
                    cheatCode = allObject.getString(isCustom ? "cheatCode" : "Code");
                    if (TextUtils.isEmpty(cheatCode)) continue;
                    cheatCode = cheatCode.trim();
                    boolean isValid = isValidCode(cheatCode);
                    if (!isValid) continue;
                    desc = allObject.getString(isCustom ? "desc" : "Title");
                    if (isCustom) {
                        cheatGroupBeans.add(new CheatGroupBean(desc, cheatCode));
                    } else {
                        long id = allObject.getLongValue("Id");
                        // As with children, a standalone server cheat needs a non-zero Id to be
                        // kept.
                        if (id != 0) {
                            cheatGroupBeans.add(new CheatGroupBean(desc, cheatCode, id, allObject.getIntValue("Status")));
                        }
                    }
                }
            }
        }
        return cheatGroupBeans;
    }

    // Line format: "C desc#code" is a cheat, "D name" / "F name" opens a group (F = checkbox group), "E" closes it
    public static List<CheatGroupBean> parseTextCheats(String cheats) {
        // Works as a small state machine. isCustom is true between a "D"/"F" line and the next "E"
        // line, and while it is true each "C" line goes into the open group's children. Outside a
        // group, each "C" line becomes its own group. Any other line is ignored.
        List<CheatGroupBean> cheatGroupBeans = new ArrayList<>();
        {
            // Lines split on \n or \r\n, so no \r stays at the end of the code.
            String[] datas = cheats.split("\\r?\\n");
            List<CheatChildBean> childBeans = null;
            boolean isCustom = false;
            CheatGroupBean cheatGroupBean = null;
            for (String str : datas) {
                if (str.startsWith("C ")) {
                    if (str.contains("#")) {
                        String[] codes = str.split("#");
                        // Only the text before the first "#" and the text between the first and
                        // second "#" are used. For example, "C Inf HP#0123" gives the description
                        // "Inf HP" and the code "0123".
                        if (codes.length < 2) continue;
                        String desc = codes[0].replaceFirst("C ", "");
                        if (TextUtils.isEmpty(desc)) continue;
                        String code = codes[1];
                        boolean isValid = isValidCode(code);
                        if (!isValid) continue;
                        if (isCustom) {
                            // childBeans is never null here, because isCustom only becomes true in
                            // the same branch that creates childBeans.
                            childBeans.add(new CheatChildBean(desc, code));
                        } else {
                            cheatGroupBeans.add(new CheatGroupBean(desc, code));
                        }
                    }
                } else if (str.startsWith("D ") || str.startsWith("F ")) {
                    boolean isCheckBox = str.startsWith("F ");
                    String name = str.replace(isCheckBox ? "F " : "D ", "");
                    if (TextUtils.isEmpty(name)) continue;
                    // Opening a new group while another is still open replaces it, so the earlier
                    // group is never added.
                    isCustom = true;
                    cheatGroupBean = new CheatGroupBean();
                    cheatGroupBean.setCustom(true);
                    cheatGroupBean.setCheckbox(isCheckBox);
                    cheatGroupBean.setDesc(name);
                    childBeans = new ArrayList<>();
                    cheatGroupBean.setChildren(childBeans);
                } else if (str.startsWith("E")) {
                    // A group is added only when it is closed by "E" and has children. A group
                    // left open at the end of the text is lost. An "E" with no group open adds
                    // nothing.
                    if (cheatGroupBean != null && cheatGroupBean.haveChildren()) {
                        cheatGroupBeans.add(cheatGroupBean);
                    }
                    isCustom = false;
                }
            }
        }
        return cheatGroupBeans;
    }

    @Override
    public BaseBean<T> convertResponse(Response response) {
        ResponseBody body = response.body();
        // Each failure inside the inner try is printed and leaves baseBean null, so callers get
        // null both for a missing body and for any parse or reflection error.
        if (body == null) return null;
        try {
            BaseBean<T> baseBean = null;
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(body.string());
                int code = jsonObject.getIntValue("Code");
                String message = jsonObject.getString("Message");
                JSONObject allObject = jsonObject.getJSONObject("Data");
                List<CheatGroupBean> customCheatGroupBeans = null;
                String gameName = "";
                String romKey = "";
                List<CheatGroupBean> shareCheatGroupList = null;
                List<CheatGroupBean> aiwuCheatGroupList = null;

                // The JSON custom file takes priority. The text file is read only when the JSON
                // file yields empty text.
                String customCheats = ArchiveHelper.readText(EmulatorSettingsManager.getCheatProvider().getCustomCheatJsonFile());
                if (!TextUtils.isEmpty(customCheats)) {
                    customCheatGroupBeans = parseCheatGroups(JSON.parseArray(customCheats), true);
                } else {
                    customCheats = ArchiveHelper.readText(EmulatorSettingsManager.getCheatProvider().getCustomCheatTextFile());
                    if (!TextUtils.isEmpty(customCheats)) {
                        customCheatGroupBeans = parseTextCheats(customCheats);
                    }
                }

                // Without a Data object, the names stay "" and the server lists stay null, but
                // custom cheats are still delivered. parseExtra is then not called.
                if (allObject != null) {
                    romKey = allObject.getString("RomName");
                    if (romKey == null) {
                        romKey = "";
                    }
                    gameName = allObject.getString("GameName");
                    if (gameName == null) {
                        gameName = "";
                    }
                    shareCheatGroupList = parseCheatGroups(allObject.getJSONArray("UserCheat"), false);
                    aiwuCheatGroupList = parseCheatGroups(allObject.getJSONArray("AiwuCheat"), false);
                    parseExtra(allObject);
                }
                // This cast fails for a subclass that does not directly extend CheatCallback with
                // a concrete type. The exception is caught and convertResponse returns null.
                ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
                Type actualTypeArguments = parameterizedType.getActualTypeArguments()[0];
                Class<?> cls = (Class<?>) actualTypeArguments;
                T cheatDataBean = (T) cls.newInstance();
                cheatDataBean.setRomName(romKey);
                cheatDataBean.setGameName(gameName);
                cheatDataBean.setCustomCheatList(customCheatGroupBeans);
                cheatDataBean.setShareCheatList(shareCheatGroupList);
                cheatDataBean.setAiWuCheatList(aiwuCheatGroupList);
                // onDataParsed runs before the BaseBean is built, so a subclass can change the
                // bean that is returned.
                onDataParsed(cheatDataBean);
                baseBean = new BaseBean<>();
                baseBean.setCode(code);
                baseBean.setMessage(message);
                baseBean.setData(cheatDataBean);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseBean;
        }finally {
            // Clearing the shared pattern cache here means the next response compiles the
            // provider's current patterns again.
            codePatterns = null;
        }
    }

    /**
     * No-op hook that receives the filled bean before it is wrapped.
     */
    public void onDataParsed(T cheatDataBean) {

    }

    /**
     * No-op hook that receives the raw Data object, only when Data is present, after the server
     * cheat lists have been parsed.
     */
    public void parseExtra(JSONObject jsonObject) {

    }
}
