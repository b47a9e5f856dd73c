/*
 * Binds rows of editable cheat entries, each with a description field and a code field, and writes
 * typed text back into the matching CheatEditBean. One adapter instance is the TextWatcher for
 * every field; each field is tagged with its row position at bind time, and only the field tracked
 * as focused through onFocusGained and onFocusLost writes to its bean. Full-width colons are
 * replaced with ASCII colons as the user types.
 */
package com.norvinor.library.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.abs.ui.adapter.BaseMultiFocusAdapter;
import com.norvinor.library.bean.CheatEditBean;
import com.chad.library.adapter.base.BaseViewHolder;

public class CheatEditAdapter extends BaseMultiFocusAdapter<CheatEditBean, BaseViewHolder> implements TextWatcher {
    /**
     * The field that text callbacks act on; while it is null, typing updates no bean.
     */
    private EditText focusedEditText;
    private final boolean deletable;

    public CheatEditAdapter(boolean deletable) {
        super(LayoutResources.emu_lib_item_cheat_edit);
        this.deletable = deletable;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheatEditBean item) {
        int position = helper.getAdapterPosition();
        EditText etDesc = helper.getView(IdResources.et_desc);
        EditText etCode = helper.getView(IdResources.et_code);

        // 设置Tag
        // 1. Tag对象将自己程序需要的东西 保存起来，方便使用。
        // 2. 把自己的组件标识一下，用来区分一组组件中的不同对象（比如ListView中的Item）

        etDesc.setTag(IdResources.emu_lib_cheat_edit_support, position);
        // The watcher is removed around setText so filling a row during bind does not copy its
        // text into the bean of whichever field holds focus.
        etDesc.removeTextChangedListener(this);
        etDesc.setText(item.getDesc());
        etDesc.addTextChangedListener(this);

        etCode.setTag(IdResources.emu_lib_cheat_edit_support, position);
        etCode.removeTextChangedListener(this);
        etCode.setText(item.getCode());
        etCode.addTextChangedListener(this);

        // Shows the provider's code hint, or an empty hint when no provider is set.
        etCode.setHint(EmulatorSettingsManager.getCheatProvider() == null ? "" : EmulatorSettingsManager.getCheatProvider().getCodeHint());
        helper.setGone(IdResources.iv_delete, deletable).addOnClickListener(IdResources.iv_delete);
    }

    public boolean isListEmpty() {
        return getItemCount() <= 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null == focusedEditText) {
            return;
        }
        // The tag holds the row position stored at bind time; the description field updates the
        // description, and any other field updates the code.
        Integer position = (Integer) focusedEditText.getTag(IdResources.emu_lib_cheat_edit_support);
        CheatEditBean bean = getItem(position);
        if (null == bean) {
            return;
        }
        if (focusedEditText.getId() == IdResources.et_desc) {
            bean.setDesc(s.toString());
        } else {
            bean.setCode(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null == focusedEditText) {
            return;
        }
        // 全角冒号转换为半角
        String text = s.toString();
        // setText calls the watcher again; the new text has no full-width colon, so it stops after
        // one pass, and that pass stores the converted text in the bean.
        if (text.contains("：")) {
            String newText = text.replace("：", ":");
            focusedEditText.setText(newText);
            focusedEditText.setSelection(newText.length());
        }
    }

    @Override
    protected void onFocusGained(View v, int absolutePosition) {
        super.onFocusGained(v, absolutePosition);
        if (v instanceof EditText) {
            focusedEditText = (EditText) v;
        }
    }

    @Override
    protected void onFocusLost(View v, int absolutePosition) {
        super.onFocusLost(v, absolutePosition);
        // Clears the reference only when the field losing focus is the one being tracked.
        if (v == focusedEditText) {
            focusedEditText = null;
        }
    }
}
