/*
 * Callback that builds a ConfigBean from an optional Config object while parsing extra JSON, then
 * attaches it to the parsed data bean. parseExtra must run before onDataParsed, because only
 * parseExtra fills the config field. If no Config object has been parsed, the bean receives null.
 */
package com.norvinor;

import com.norvinor.bean.ConfigBean;
import com.norvinor.bean.InitDataBean;
import com.norvinor.library.netWork.CheatCallback;
import com.alibaba.fastjson.JSONObject;

public abstract class InitCallback<T extends InitDataBean> extends CheatCallback<T> {
    private ConfigBean config = null;

    @Override
    public void parseExtra(JSONObject jsonObject) {
        super.parseExtra(jsonObject);

        JSONObject configJsonObj = jsonObject.getJSONObject("Config");
        if (configJsonObj != null) {
            config = new ConfigBean();
            Integer jitFollowBranch = configJsonObj.getInteger("JitFollowBranch");
            // A missing key stores -99, e.g. no JitFollowBranch gives setJitFollowBranch(-99); the
            // next two keys use the same fallback.
            config.setJitFollowBranch(jitFollowBranch == null ? -99 : jitFollowBranch);

            Integer gfxBackendIndex = configJsonObj.getInteger("GfxBackendIndex");
            config.setGfxBackendIndex(gfxBackendIndex == null ? -99 : gfxBackendIndex);

            Integer wiiSystemLanguage = configJsonObj.getInteger("WiiSystemLanguage");
            config.setWiiSystemLanguage(wiiSystemLanguage == null ? -99 : wiiSystemLanguage);
        }
    }

    @Override
    public void onDataParsed(T dataBean) {
        super.onDataParsed(dataBean);
        dataBean.setConfig(config);
    }
}
