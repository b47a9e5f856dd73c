/*
 * Top-level cheat row. It can be custom or numbered, and can either carry one code or expand into
 * child options. It implements IExpandable at level 0, with getSubItems returning the children,
 * and keeps expansion state out of JSON. getItemType picks one of five layouts from whether there
 * are children, the custom flag and the id. change2SingleCheat turns a group into a single cheat
 * by folding a chosen option's description and code into the group.
 */
package com.norvinor.library.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 金手指分组
 */
public class CheatGroupBean extends CheatBaseBean implements Serializable, IExpandable<CheatChildBean>, MultiItemEntity {

    /**
     * 子金手指
     */
    private List<? extends CheatChildBean> children;

    /**
     * Set only by the constructors that take children, and cleared by change2SingleCheat.
     */
    private boolean isCheckbox;

    @JSONField(serialize = false)
    protected boolean mExpanded = false;

    public CheatGroupBean() {
    }

    /**
     * 自定义金手指
     */
    public CheatGroupBean(String desc, String cheatCode) {
        this.desc = desc;
        this.cheatCode = cheatCode;
        isCustom = true;
    }

    /**
     * 自定义金手指，带下拉
     */
    public CheatGroupBean(String desc, List<? extends CheatChildBean> children, boolean isCheckbox) {
        this.desc = desc;
        isCustom = true;
        this.children = children;
        this.isCheckbox = isCheckbox;
    }

    /**
     * 带编号和状态的金手指
     */
    public CheatGroupBean(String desc, String cheatCode, long cheatId, int status) {
        this.desc = desc;
        this.isCustom = false;
        this.cheatCode = cheatCode;
        this.cheatId = cheatId;
        this.status = status;
    }

    /**
     * 带编号的金手指，带下拉
     */
    public CheatGroupBean(String desc, long cheatId, List<? extends CheatChildBean> children, boolean isCheckbox) {
        this.desc = desc;
        isCustom = false;
        this.cheatId = cheatId;
        this.children = children;
        this.isCheckbox = isCheckbox;
    }

    public List<CheatChildBean> getChildren() {
        return (List<CheatChildBean>) children;
    }

    @Override
    @JSONField(serialize = false)
    public int getLevel() {
        return 0;
    }

    @Override
    @JSONField(serialize = false)
    public int getItemType() {
        // Children are checked first, so status never affects a group with children. Custom with
        // children gives 4, and numbered with children gives 3. Without children, custom gives 1,
        // a nonzero id such as 12 gives 2, and id 0 gives 0.
        if (haveChildren()) {
            if (isCustom()) {
                return 4;
            } else {
                return 3;
            }
        } else {
            if (isCustom()) {
                return 1;
            } else {
                if (showStatus()) {
                    return 2;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    @JSONField(serialize = false)
    public List<CheatChildBean> getSubItems() {
        return getChildren();
    }

    @JSONField(serialize = false)
    public boolean haveChildren() {
        // An empty list counts as having no children, so such a group gets a single-cheat layout.
        return children != null && !children.isEmpty();
    }

    public boolean isCheckbox() {
        return isCheckbox;
    }

    @Override
    @JSONField(serialize = false)
    public boolean isExpanded() {
        return mExpanded;
    }

    public void setCheckbox(boolean checkbox) {
        isCheckbox = checkbox;
    }

    public void setChildren(List<? extends CheatChildBean> children) {
        this.children = children;
    }

    @Override
    @JSONField(serialize = false)
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }

    /**
     * 将分组变成单个金手指
     */
    @JSONField(serialize = false)
    public void change2SingleCheat(String desc, String cheatCode, boolean enable) {
        //添加后缀
        this.desc = (TextUtils.isEmpty(this.desc) ? "" : (this.desc + ":")) + desc;
        // Before this, desc has the option appended, e.g. "Infinite HP" plus "Max" gives "Infinite
        // HP:Max". An empty or null group desc gives just "Max".
        this.cheatCode = cheatCode;
        //删除子项目
        children = null;
        isCheckbox = false;
        // Sets the UI-only enable flag, which is not written to JSON.
        this.enable = enable;
    }

    /**
     * 是否显示状态
     */
    @JSONField(serialize = false)
    @Override
    public boolean showStatus() {
        // Same rule as the child cheats: an id of 0 means no status is shown.
        return cheatId != 0;
    }
}
