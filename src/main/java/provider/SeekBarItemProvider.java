package provider;

import android.widget.SeekBar;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.bean.setting.SeekBarSettingBean;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A slider row (item type 4) between the bean's min and max. The value and the bounds read as the
 * adapter's SeekBarTextProvider words them (else as numbers with the bean's unit); a move of the
 * slider is kept in the bean and goes to the adapter's OptionListener.
 */
public class SeekBarItemProvider extends BaseItemProvider<SeekBarSettingBean, BaseViewHolder> {
    private final SettingMultipleTypeAdapter adapter;

    public SeekBarItemProvider(SettingMultipleTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return LayoutResources.emu_lib_item_setting_type_seekbar;
    }

    @Override
    public void convert(BaseViewHolder helper, SeekBarSettingBean data, int position) {
        SettingMultipleTypeAdapter.SeekBarTextProvider text = adapter.getSeekBarTextProvider();
        helper.setText(IdResources.tv_title, data.getTitle())
                .setText(IdResources.tv_min, text != null ? text.formatMin(data.getMin(), data) : String.valueOf(data.getMin()))
                .setText(IdResources.tv_max, text != null ? text.formatMax(data.getMax(), data) : String.valueOf(data.getMax()));
        showValue(helper, data);
        SeekBar seekBar = helper.getView(IdResources.seek_bar);
        seekBar.setOnSeekBarChangeListener(null);
        // The bar runs from 0: a positive min is taken off the max and the progress.
        seekBar.setMax(data.getMaxForCompatMin());
        seekBar.setProgress(data.getProgressForCompatMin());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                int value = data.getMin() > 0 ? progress + data.getMin() : progress;
                data.setProgress(value);
                showValue(helper, data);
                if (adapter.getOptionListener() != null) {
                    adapter.getOptionListener().onOptionChanged(helper.getLayoutPosition(), value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void showValue(BaseViewHolder helper, SeekBarSettingBean data) {
        SettingMultipleTypeAdapter.SeekBarTextProvider text = adapter.getSeekBarTextProvider();
        String units = data.getUnitsStr() == null ? "" : data.getUnitsStr();
        helper.setText(IdResources.tv_progress, text != null ? text.formatValue(data.getProgress(), data) : data.getProgress() + units);
    }
}
