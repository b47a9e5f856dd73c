package provider;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.bean.setting.EditTextSettingBean;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A text input row (item type 6) with the bean's hint, input type and length limit; what is typed
 * is kept in the bean as its current text, which the dialog reads back.
 */
public class ValueItemProvider extends BaseItemProvider<EditTextSettingBean, BaseViewHolder> {

    public ValueItemProvider(SettingMultipleTypeAdapter adapter) {
    }

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return LayoutResources.emu_lib_item_setting_type_edit_text;
    }

    @Override
    public void convert(BaseViewHolder helper, EditTextSettingBean data, int position) {
        helper.setText(IdResources.tv_title, data.getTitle());
        EditText editText = helper.getView(IdResources.et);
        // A recycled row drops the watcher of the bean it showed before.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setHint(data.getHint());
        editText.setInputType(data.getInputType());
        editText.setFilters(data.getMaxLength() > 0 ? new InputFilter[]{new InputFilter.LengthFilter(data.getMaxLength())} : new InputFilter[0]);
        editText.setText(data.getCurrentText());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                data.setCurrentText(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }
}
