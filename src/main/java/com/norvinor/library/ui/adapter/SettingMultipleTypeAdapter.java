/*
 * Multi-type RecyclerView adapter for a settings list. Each entity's item type selects one of six
 * registered item providers, and every provider except the title one is built with this adapter so
 * it can reach the listeners and text provider stored here. Holders are created through
 * createItemHolder, which tags the item view with its view type before the holder reads that tag.
 * Only holders whose type passes isSupportedType get the base class's default click binding.
 * Listeners are plain fields that callers set and read back through the getters.
 */
package com.norvinor.library.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norvinor.IdResources;
import com.norvinor.library.bean.setting.SeekBarSettingBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import provider.OptionItemProvider;
import provider.SeekBarItemProvider;
import provider.SingleCheckItemProvider;
import provider.SwitchItemProvider;
import provider.TitleItemProvider;
import provider.ValueItemProvider;

public class SettingMultipleTypeAdapter extends MultipleItemRvAdapter<MultiItemEntity,
        SettingMultipleTypeAdapter.SettingViewHolder> {

    private SwitchListener switchListener;
    private ValueChangeListener valueChangeListener;
    private OptionListener optionListener;
    private OnItemClickListener onItemClickListener;
    private SeekBarTextProvider seekBarTextProvider;

    public SettingMultipleTypeAdapter() {
        this(null);
    }

    public SettingMultipleTypeAdapter(List<MultiItemEntity> data) {
        super(data);
        // finishInitialize builds mProviderDelegate, installs the multi-type delegate and calls
        // registerItemProvider, so every constructor has to reach it before the adapter is used.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TitleItemProvider());
        // Five of the six providers receive this adapter and read its listeners through the
        // getters below.
        mProviderDelegate.registerProvider(new SwitchItemProvider(this));
        mProviderDelegate.registerProvider(new SeekBarItemProvider(this));
        mProviderDelegate.registerProvider(new OptionItemProvider(this));
        mProviderDelegate.registerProvider(new SingleCheckItemProvider(this));
        mProviderDelegate.registerProvider(new ValueItemProvider(this));
    }

    @Override
    protected int getViewType(MultiItemEntity data) {
        // The entity's own item type is used unchanged as the view type that picks the provider
        // and its layout.
        return data.getItemType();
    }

    @Override
    protected SettingViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // getLayoutId of the multi-type delegate maps a view type to its layout, so without the
        // delegate no row can be inflated and creation fails at once.
        if (getMultiTypeDelegate() == null) {
            throw new IllegalStateException("please use setMultiTypeDelegate first!");
        }
        return createItemHolder(parent, getMultiTypeDelegate().getLayoutId(viewType), viewType);
    }

    @Override
    protected SettingViewHolder createBaseViewHolder(View view) {
        return new SettingViewHolder(view);
    }

    protected SettingViewHolder createItemHolder(ViewGroup parent, int layoutResId, int viewType) {
        final View view = getItemView(layoutResId, parent);
        // The tag must be set before createBaseViewHolder runs, because the SettingViewHolder
        // constructor reads it to compute supported; swapping the two steps leaves the tag unset.
        view.setTag(IdResources.emu_lib_setting_support, viewType);
        return createBaseViewHolder(view);
    }

    @Override
    protected void bindViewClickListener(SettingViewHolder baseViewHolder) {
        if (baseViewHolder.supported) {
            super.bindViewClickListener(baseViewHolder);
        }
    }

    public SwitchListener getSwitchListener() {
        return switchListener;
    }

    public OptionListener getOptionListener() {
        return optionListener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }


    public SeekBarTextProvider getSeekBarTextProvider() {
        return seekBarTextProvider;
    }

    public ValueChangeListener getValueChangeListener() {
        return valueChangeListener;
    }

    public SettingExtra getSettingExtra() {
        return null;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void setSeekBarTextProvider(SeekBarTextProvider seekBarTextProvider) {
        this.seekBarTextProvider = seekBarTextProvider;
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    // Only these item types keep the default item click binding.
    private static boolean isSupportedType(int viewType) {
        // For example, a row built with view type 5 gets supported = true, and one built with type
        // 4 gets false.
        return viewType == 3 || viewType == 5;
    }

    public static class SettingViewHolder extends BaseViewHolder {

        private final boolean supported;

        public SettingViewHolder(View view) {
            super(view);
            supported = isSupportedType((Integer) view.getTag(IdResources.emu_lib_setting_support));
        }

    }

    public interface ValueChangeListener {

        void onValueChanged(int position, int value);

    }

    public interface SeekBarTextProvider {

        String formatTitle(int position, SeekBarSettingBean data);

        String formatValue(int position, SeekBarSettingBean data);

        String formatMin(int position, SeekBarSettingBean data);

        String formatMax(int position, SeekBarSettingBean data);

    }

    public interface OptionListener {

        void onOptionChanged(int position, int option);

    }

    public interface SwitchListener {

        void onSwitchChanged(int position, boolean value);

    }

    public interface SettingExtra {

    }

}
