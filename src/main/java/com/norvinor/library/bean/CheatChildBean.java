/*
 * Child entry under a cheat group, shown as a sub-row in a multi-type adapter. Its row type comes
 * from the custom flag and whether it has an id. One constructor makes a custom child; the other
 * sets id and status and leaves isCustom false.
 */
package com.norvinor.library.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 子金手指
 */
public class CheatChildBean extends CheatBaseBean implements Serializable, MultiItemEntity {

    public CheatChildBean() {
    }

    /**
     * 自定义金手指
     */
    public CheatChildBean(String desc, String cheatCode) {
        this.desc = desc;
        this.cheatCode = cheatCode;
        isCustom = true;
    }

    /**
     * 带编号和状态的金手指
     */
    public CheatChildBean(String desc, String cheatCode, long cheatId, int status) {
        this.desc = desc;
        this.cheatCode = cheatCode;
        this.cheatId = cheatId;
        this.status = status;
    }


    @Override
    @JSONField(serialize = false)
    public int getItemType() {
        // The custom check comes first, so a custom child with a nonzero id still gets 6. A
        // non-custom child with id 42 gets 7, and one with id 0 gets 5.
        if (isCustom()) {
            return 6;
        } else {
            if (showStatus()) {
                return 7;
            } else {
                return 5;
            }
        }
    }

    @Override
    @JSONField(serialize = false)
    public boolean showStatus() {
        // An id of 0 is treated as having no id, so no status is shown.
        return cheatId != 0;
    }
}
