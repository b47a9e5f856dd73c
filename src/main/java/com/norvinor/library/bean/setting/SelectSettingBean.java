/*
 * Describes a single-choice setting row, reported as item type 5. It holds a list of options, each
 * of which reports its display text through SelectSettingDataEntity, plus the index of the chosen
 * option. The customResolveSelectEvent flag is false unless a constructor or setter sets it, and
 * is carried for the code that handles selections. The list is held by reference, not copied.
 */
package com.norvinor.library.bean.setting;

import java.util.List;

public class SelectSettingBean<T extends SelectSettingBean.SelectSettingDataEntity> extends BaseCommonSettingBean {
    private List<T> data;

    /**
     * Not checked against data: an empty or null list, or an out-of-range index, is stored as is.
     */
    private int selectItemIndex;
    private boolean customResolveSelectEvent;

    public SelectSettingBean( String title, List<T> data, int selectItemIndex) {
        super(title);
        this.data = data;
        this.selectItemIndex = selectItemIndex;
    }

    public SelectSettingBean( String title, String summary, List<T> data, int selectItemIndex) {
        super(title, summary);
        this.data = data;
        this.selectItemIndex = selectItemIndex;
    }

    public SelectSettingBean( String title, String summary, Object extraObject, List<T> data, int selectItemIndex) {
        super(title, summary, extraObject);
        this.data = data;
        this.selectItemIndex = selectItemIndex;
    }

    /**
     * Same as the three constructors above, but also sets customResolveSelectEvent.
     */
    public SelectSettingBean(String title, List<T> data, int selectItemIndex, boolean customResolveSelectEvent) {
        super(title);
        this.data = data;
        this.selectItemIndex = selectItemIndex;
        this.customResolveSelectEvent = customResolveSelectEvent;
    }

    public SelectSettingBean(String title, String summary, List<T> data, int selectItemIndex, boolean customResolveSelectEvent) {
        super(title, summary);
        this.data = data;
        this.selectItemIndex = selectItemIndex;
        this.customResolveSelectEvent = customResolveSelectEvent;
    }

    public SelectSettingBean(String title, String summary, Object extraObject, List<T> data, int selectItemIndex, boolean customResolveSelectEvent) {
        super(title, summary, extraObject);
        this.data = data;
        this.selectItemIndex = selectItemIndex;
        this.customResolveSelectEvent = customResolveSelectEvent;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    public int getSelectItemIndex() {
        return selectItemIndex;
    }

    public boolean isCustomResolveSelectEvent() {
        return customResolveSelectEvent;
    }

    public void setCustomResolveSelectEvent(boolean customResolveSelectEvent) {
        this.customResolveSelectEvent = customResolveSelectEvent;
    }

    /**
     * Replacing data leaves selectItemIndex unchanged, so the index may then point past the end of
     * the new list.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setSelectItemIndex(int selectItemIndex) {
        this.selectItemIndex = selectItemIndex;
    }

    /**
     * Contract that each option type implements so the row can show the option's label;
     * SelectItemPairBean is one implementation.
     */
    public interface SelectSettingDataEntity {
        String getText();
    }


}
