package provider;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.bean.setting.SelectSettingBean;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A row choosing one of several options (item type 5): it shows the chosen one, and a tap moves to
 * the next (after the last, the first), keeps it in the bean and tells the adapter's
 * ValueChangeListener its index.
 */
public class OptionItemProvider extends BaseItemProvider<SelectSettingBean, BaseViewHolder> {
    private final SettingMultipleTypeAdapter adapter;

    public OptionItemProvider(SettingMultipleTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return LayoutResources.emu_lib_item_setting_type_text;
    }

    @Override
    public void convert(BaseViewHolder helper, SelectSettingBean data, int position) {
        TitleItemProvider.bindTitle(helper, data.getTitle(), data.getSummary());
        int index = data.getSelectItemIndex();
        boolean chosen = index >= 0 && index < data.getData().size();
        helper.setText(IdResources.tv_current, chosen ? ((SelectSettingBean.SelectSettingDataEntity) data.getData().get(index)).getText() : "");
        helper.itemView.setOnClickListener(v -> {
            int next = (data.getSelectItemIndex() + 1) % data.getData().size();
            data.setSelectItemIndex(next);
            adapter.notifyItemChanged(helper.getLayoutPosition());
            if (adapter.getValueChangeListener() != null) {
                adapter.getValueChangeListener().onValueChanged(helper.getLayoutPosition(), next);
            }
        });
    }
}
