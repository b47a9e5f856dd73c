/*
 * Extends CheatDataBean with a ConfigBean, and the JSONField annotation keeps config out of
 * fastjson serialization, so JSON output of the bean omits it.
 */
package com.norvinor.bean;

import com.norvinor.library.bean.CheatDataBean;
import com.alibaba.fastjson.annotation.JSONField;

public class InitDataBean extends CheatDataBean {
    @JSONField(serialize = false)
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }
}
