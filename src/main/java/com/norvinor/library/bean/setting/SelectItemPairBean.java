/*
 * Wraps an androidx Pair as a selectable option. getText casts the pair's first element, so the
 * pair must be non-null and its first element a String or null.
 */
package com.norvinor.library.bean.setting;

import androidx.core.util.Pair;

public class SelectItemPairBean<S> implements SelectSettingBean.SelectSettingDataEntity {

    private Pair pair;

    public SelectItemPairBean(Pair pair) {
        this.pair = pair;
    }


    @Override
    public String getText() {
        return (String) pair.first;
    }

    public Pair getPair() {
        return pair;
    }

    public void setPair(Pair pair) {
        this.pair = pair;
    }
}
