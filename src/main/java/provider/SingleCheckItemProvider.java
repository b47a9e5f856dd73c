/*
 * Binds the on/off rows of a setting menu. Each bind writes the title and the text for the bean's
 * current state, then sets a click listener. On a click the listener flips the bean, asks the
 * adapter to rebind that row so the text follows the new state, and reports the state to the
 * adapter's SwitchListener when one is set.
 */
package provider;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.bean.setting.SettingSwitchMenuBean;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A menu's on/off row (item type 1): it shows the text of its state, and a tap flips the state
 * and tells the adapter's SwitchListener.
 */
public class SingleCheckItemProvider extends BaseItemProvider<SettingSwitchMenuBean, BaseViewHolder> {
    private final SettingMultipleTypeAdapter adapter;

    public SingleCheckItemProvider(SettingMultipleTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return LayoutResources.emu_lib_item_setting_type_switch_style_sdk;
    }

    @Override
    public void convert(BaseViewHolder helper, SettingSwitchMenuBean data, int position) {
        helper.setText(IdResources.tv_title, data.getTitle())
                .setText(IdResources.tv_switch, data.isDefaultState() ? data.getTextDefault() : data.getTextNotDefault());
        // The position is read through getLayoutPosition when the click happens, not taken from
        // the position the row was bound at, so a row that has moved since its bind reports where
        // it now sits.
        helper.itemView.setOnClickListener(v -> {
            data.toggleIsDefaultState();
            adapter.notifyItemChanged(helper.getLayoutPosition());
            if (adapter.getSwitchListener() != null) {
                adapter.getSwitchListener().onSwitchChanged(helper.getLayoutPosition(), data.isDefaultState());
            }
        });
    }
}
