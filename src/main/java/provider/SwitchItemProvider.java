package provider;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.bean.setting.SwitchCommonSettingBean;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * A switch row (item type 2): the switch shows the bean's on and off texts; a flip is kept in the
 * bean and goes to the adapter's SwitchListener.
 */
public class SwitchItemProvider extends BaseItemProvider<SwitchCommonSettingBean, BaseViewHolder> {
    private final SettingMultipleTypeAdapter adapter;

    public SwitchItemProvider(SettingMultipleTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return LayoutResources.emu_lib_item_setting_type_switch_style_common;
    }

    @Override
    public void convert(BaseViewHolder helper, SwitchCommonSettingBean data, int position) {
        TitleItemProvider.bindTitle(helper, data.getTitle(), data.getSummary());
        SwitchButton switchButton = helper.getView(IdResources.switch_button);
        switchButton.setText(data.getTextOn(), data.getTextOff());
        // Binding a recycled row must not report its new state as a flip.
        switchButton.setCheckedImmediatelyNoEvent(data.isOn());
        switchButton.setOnCheckedChangeListener((button, isChecked) -> {
            data.setOn(isChecked);
            if (adapter.getSwitchListener() != null) {
                adapter.getSwitchListener().onSwitchChanged(helper.getLayoutPosition(), isChecked);
            }
        });
    }
}
