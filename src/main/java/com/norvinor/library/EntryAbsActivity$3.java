/*
 * Handles the cheat-data response and then lets GameLaunchActivity finish. On success with code 0
 * and non-null data, the bean is saved under a key built from itself, and its JSON is saved under
 * the provider's cheat data path. Every outcome, including errors, non-zero codes and null data,
 * ends with finishAfterMinimumDelay.
 */
package com.norvinor.library;

import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.netWork.BaseBean;
import com.norvinor.library.netWork.CheatCallback;
import com.alibaba.fastjson.JSON;

import com.lzy.okgo.model.Response;

class EntryAbsActivity$3 extends CheatCallback<CheatDataBean> {
    /**
     * Must be assigned before a response arrives, since every path calls it.
     */
    GameLaunchActivity activity;

    @Override
    public void onError(Response httpResponse) {
        activity.finishAfterMinimumDelay();
    }

    @Override
    public void onSuccess(Response httpResponse) {
        BaseBean baseBean = (BaseBean) httpResponse.body();
        if (baseBean == null || baseBean.getCode() != 0) {
            activity.finishAfterMinimumDelay();
            return;
        }
        CheatDataBean cheatDataBean = (CheatDataBean) baseBean.getData();
        if (cheatDataBean != null) {
            String path = EmulatorSettingsManager.getCheatProvider().buildCheatKey(cheatDataBean);
            EmulatorSettingsManager.getCheatProvider().saveCheatData(path, cheatDataBean);
            String markKey = EmulatorSettingsManager.getCheatProvider().getCheatDataPath();
            String markValue = JSON.toJSONString(cheatDataBean);
            EmulatorSettingsManager.getCheatProvider().saveCheatData(markKey, markValue);
        }
        activity.finishAfterMinimumDelay();
    }
}
