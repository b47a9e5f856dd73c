/*
 * Shows a dialog that adds a new cheat, edits a custom cheat group or only displays a built-in
 * one; which of these it does depends on the constructor used. onCreate inflates the layout,
 * bindViews wires the widgets and listeners, and bindContent fills them for the chosen mode. While
 * it is open, the dialog switches between one code field and a list of description/code rows
 * through setListMode, and isSingleMode decides which of the two a save reads. On confirm,
 * saveNewCheat or saveEditedCheat checks the input, passes it through the cheat provider, writes
 * the cheat data out and notifies the CheatChangeListener.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClipboardUtils;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.Logger;
import app.util.MarketNavigator;
import app.util.ToastUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.StyleResources;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.CheatAddResult;
import com.norvinor.library.bean.CheatChildBean;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.CheatEditBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.norvinor.library.ui.adapter.CheatEditAdapter;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current mode in isAddMode and isCustomGroup, which are fixed at construction. These
 * two flags decide the title, the visible buttons, whether a touch outside closes the dialog and
 * which save path the confirm button runs.
 */
public class CheatEditDialog extends AlertDialog implements View.OnClickListener {
    private final boolean isAddMode;
    /**
     * True only when an existing group reports isCustom(). Such a group can be edited; any other
     * existing group is shown read-only.
     */
    private boolean isCustomGroup;
    private final CheatChangeListener listener;

    private final Context context;

    private View rootView;
    private TextView titleView;
    private ImageView tipIcon;
    private EditText codeInput;
    private EditText descInput;
    private RecyclerView cheatList;
    private TextView insertItemButton;
    private TextView insertMultipleButton;
    private CheckBox radioModeBox;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * The group being edited or viewed, which is null in add mode. saveEditedCheat changes this
     * object in place before the cheat data is persisted.
     */
    private CheatGroupBean group;
    /**
     * Passed on to modifyCheat and reported back through onCheatsChanged so the caller can refresh
     * that entry.
     */
    private int groupPosition;
    /**
     * Index of the child row to scroll to and focus when the group has children; a negative value
     * focuses the group description instead.
     */
    private int childPosition;
    /**
     * Only read in add mode, where it fills the code field from the clipboard.
     */
    private boolean autoPaste;

    /**
     * The adapter's constructor flag is true in add mode and equals isCustomGroup otherwise, so
     * rows can only be changed where saving is possible.
     */
    private final CheatEditAdapter editAdapter;

    /**
     * Add mode: there is no group, and a successful save inserts the new cheat at the top of the
     * custom list.
     */
    public CheatEditDialog(Context context, CheatChangeListener listener, boolean autoPaste) {
        super(context, StyleResources.AiWuDialog);
        this.context = context;
        this.listener = listener;
        this.autoPaste = autoPaste;
        isAddMode = true;
        editAdapter = new CheatEditAdapter(true);
    }

    /**
     * Edit mode for an existing group. Whether it is editable follows group.isCustom().
     */
    public CheatEditDialog(Context context, CheatChangeListener listener, CheatGroupBean group, int groupPosition, int childPosition) {
        super(context, StyleResources.AiWuDialog);
        this.context = context;
        this.listener = listener;
        isAddMode = false;
        isCustomGroup = group.isCustom();
        this.group = group;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        editAdapter = new CheatEditAdapter(isCustomGroup);
    }

    /**
     * Read-only view with no listener. isCustomGroup is forced to false, so the confirm button
     * only closes the dialog.
     */
    public CheatEditDialog(Context context, CheatGroupBean group, int groupPosition, int childPosition) {
        super(context, StyleResources.AiWuDialog);
        this.listener = null;
        this.context = context;
        isAddMode = false;
        isCustomGroup = false;
        this.group = group;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        editAdapter = new CheatEditAdapter(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    public void show() {
        // Sizing is applied after super.show(), every time the dialog is shown.
        super.show();
        DialogUtils.applyDialogSize(this, 0.6f, 0.95f, 0.82f, 0.7f);
    }

    private void initDialog() {
        setCancelable(true);
        // Only the read-only view closes on an outside touch, so typed input in add or edit mode
        // is not lost by accident.
        setCanceledOnTouchOutside(!isAddMode && !isCustomGroup);
        rootView = View.inflate(context, LayoutResources.emu_lib_dialog_edit_cheat, null);
        // Views must be bound before setContentView and bindContent, because bindContent writes
        // into the fields that bindViews assigns.
        bindViews();
        setContentView(rootView);
        bindContent();
    }


    private void bindContent() {
        if (isAddMode) {
            titleView.setText(StringResourceIds.emu_lib_add_cheat);
            insertMultipleButton.setVisibility(EmulatorSettingsManager.getCheatProvider().isMultipleInsertSupported() ? View.VISIBLE : View.GONE);
            confirmButton.setText(StringResourceIds.emu_lib_add);
            if (autoPaste) {
                // The cursor is moved to the end so the user can keep typing after the pasted
                // text.
                codeInput.setText(ClipboardUtils.readText());
                codeInput.setSelection(codeInput.getText().length());
            }
        } else {
            // 隐藏按钮
            insertMultipleButton.setVisibility(View.GONE);
            // A group with children opens in list mode with one row per child; a group without
            // children shows its single code in the code field.
            if (group.haveChildren()) {
                showGroupChildren(group);
            } else {
                // formatCode turns the stored code into the form shown for editing, and the save
                // paths reverse this by replacing the provider's joiner with commas.
                codeInput.setText(EmulatorSettingsManager.getCheatProvider().formatCode(group.getCheatCode()));
                codeInput.setSelection(codeInput.getText().length());// 光标移动到最后
                descInput.setText(group.getDesc());
                if (isCustomGroup) {
                    descInput.requestFocus();
                }
            }

            // A custom group shows modify and insert-row actions. Any other group only shows its
            // content and a single confirm button that takes focus.
            if (isCustomGroup) {
                titleView.setText(StringResourceIds.emu_lib_modify_cheat);
                cancelButton.setText(StringResourceIds.emu_lib_cancel);
                confirmButton.setText(StringResourceIds.emu_lib_modify);
                confirmButton.setVisibility(View.VISIBLE);
                insertItemButton.setVisibility(View.VISIBLE);
            } else {
                titleView.setText(StringResourceIds.emu_lib_check_cheat);
                confirmButton.setText(StringResourceIds.emu_lib_confirm);
                cancelButton.setVisibility(View.GONE);
                findViewById(IdResources.layout_action).setVisibility(View.GONE);// 需要把按钮的空间也去除
                confirmButton.requestFocus();
            }

        }
    }

    private void bindViews() {
        titleView = rootView.findViewById(IdResources.tv_title);
        tipIcon = rootView.findViewById(IdResources.iv_tip);
        tipIcon.setOnClickListener(this);
        codeInput = rootView.findViewById(IdResources.et_code);
        // This is the only place that checks for a missing provider; with none, the hint is an
        // empty string.
        codeInput.setHint(EmulatorSettingsManager.getCheatProvider() == null ? "" : EmulatorSettingsManager.getCheatProvider().getCodeHint());
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                if (code.contains("：")) {
                    String codeResult = code.replace("：", ":");
                    codeInput.setText(codeResult);
                    codeInput.setSelection(codeResult.length());
                }
            }
        });

        descInput = rootView.findViewById(IdResources.et_desc);

        cheatList = rootView.findViewById(IdResources.rv);
        // Turning off the item animator means rows are added and removed without animation.
        cheatList.setItemAnimator(null);
        // The focus-fixed layout manager is used because rows hold editable fields that can take
        // focus.
        cheatList.setLayoutManager(new FocusFixedLinearLayoutManager(context).setFocusFixed(true));
        cheatList.setAdapter(editAdapter);
        // Only clicks on a row's delete icon are handled; see onItemChildClick.
        editAdapter.setOnItemChildClickListener(this::onItemChildClick);

        insertItemButton = rootView.findViewById(IdResources.btn_insert_item);
        insertItemButton.setOnClickListener(this);
        insertMultipleButton = rootView.findViewById(IdResources.btn_insert_multiple_items);
        insertMultipleButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(IdResources.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(IdResources.btn_cancel);
        cancelButton.setOnClickListener(this);
        radioModeBox = rootView.findViewById(IdResources.cb_radio_mode);
        radioModeBox.setCompoundDrawables(DrawableUtils.getDrawableSizedByDimen(ResourceIds.emu_lib_selector_cb_rec, Dimens.qb_px_21), null, null, null);
    }

    /**
     * True if the description, the code field or the row list has any content. It is used before
     * input would be discarded.
     */
    private boolean hasUnsavedInput() {
        return !TextUtils.isEmpty(descInput.getText()) || !TextUtils.isEmpty(codeInput.getText())
                || !editAdapter.isListEmpty();
    }

    /**
     * @return true when the list is empty and the single code input is used
     */
    private boolean isSingleMode() {
        // The empty adapter is the source of truth for single mode. If the visible widgets
        // disagree, they are corrected here before the result is returned: the list is hidden, or
        // a stale single code is cleared. An error is logged in both cases.
        boolean singleMode = editAdapter.isListEmpty();
        if (singleMode) {
            if (cheatList.getVisibility() == View.VISIBLE) {
                setListMode(false);
                Logger.error("列表显示不对");
            }
        } else {
            if (!TextUtils.isEmpty(codeInput.getText())) {
                codeInput.setText("");
                Logger.error("数据不对");
            }
        }
        return singleMode;
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != IdResources.iv_delete) {
            return;
        }
        // Deletion goes through confirmRemoveItem, so rows that hold content need confirmation
        // first.
        confirmRemoveItem(editAdapter.getItem(position), position);
    }

    /**
     * This is the callback for the confirm dialog. Removing the last row returns the dialog to the
     * single code field.
     */
    private void removeItemAt(int position, View v) {
        editAdapter.remove(position);
        if (editAdapter.isListEmpty()) {
            setListMode(false);
        }
    }

    /**
     * Called after the user accepts losing the current input. It opens the batch dialog with the
     * same listener and then closes this one.
     */
    private void openBatchInsert(View v) {
        CheatMultipleAddDialog dialog = new CheatMultipleAddDialog(context, listener);
        dialog.show();
        dismiss();
    }

    private void dismissDialog(View v) {
        dismiss();
    }


    private void confirmRemoveItem(CheatEditBean bean, int position) {
        // A null or completely blank row is removed without asking. A row that has a description
        // or a code needs confirmation.
        if (bean == null || (TextUtils.isEmpty(bean.getDesc()) && TextUtils.isEmpty(bean.getCode()))) {
            editAdapter.remove(position);
            if (editAdapter.isListEmpty()) {
                setListMode(false);
            }
        } else {
            DialogUtils.showConfirmResDialog(getContext(), StringResourceIds.emu_lib_delete_cheat_item_tip, v -> removeItemAt(position, v), null);
        }
    }

    private void saveEditedCheat() {
        // Without loaded cheat data, nothing is saved and the dialog stays open.
        CheatDataBean cheatDataBean = EmulatorSettingsManager.getCheatData();
        if (cheatDataBean == null) {
            return;
        }
        String desc = descInput.getText().toString();
        if (isSingleMode()) {
            // 修改单个继续按单个处理
            String code = codeInput.getText().toString();
            // In single mode, both the description and the code must be filled in.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(desc)) {
                ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_empty);
                return;
            }
            CheatAddResult result = EmulatorSettingsManager.getCheatProvider().modifyCheat(desc, code, groupPosition, group);
            if (result.isSuccess()) {
                // The dialog is dismissed as soon as the provider accepts the change. The saves
                // below then run with the view already closing.
                dismiss();
                // 保存修改
                desc = result.getDesc();
                code = result.getCheatCode();
                // Codes are stored comma-joined. For example, if the provider's joiner were "+",
                // then "A+B" would be stored as "A,B".
                if (result.getCodeJoiner() != null) {
                    code = code.replace(result.getCodeJoiner(), ",");
                }
                group.setDesc(desc);
                group.setCheatCode(code);
                // Clearing the children turns the group into a single cheat, even if it was shown
                // as a list before.
                group.setChildren(null);
                // The provider is only flagged as changed when the edited cheat is enabled. The
                // group branch below always sets the flag.
                if (group.isEnable()) {
                    EmulatorSettingsManager.getCheatProvider().setCheatChanged(true);
                }
                // The data is persisted three ways: under a key built from the data, as full JSON
                // at the cheat data path, and as the custom list JSON in its own file.
                String codeIdSource = EmulatorSettingsManager.getCheatProvider().buildCheatKey(cheatDataBean);
                EmulatorSettingsManager.getCheatProvider().saveCheatData(codeIdSource, cheatDataBean);
                String cheatDataJson = JSON.toJSONString(cheatDataBean);
                EmulatorSettingsManager.getCheatProvider().saveCheatData(EmulatorSettingsManager.getCheatProvider().getCheatDataPath(), cheatDataJson);
                String customJson = JSON.toJSONString(cheatDataBean.getCustomCheatList());
                EmulatorSettingsManager.getCheatProvider().saveCustomCheatData(EmulatorSettingsManager.getCheatProvider().getCustomCheatJsonFile(), customJson);
                if (listener != null) {
                    listener.onCheatsChanged(false, groupPosition);
                }
            } else {
                ToastUtils.showToast(StringResourceIds.emu_lib_modify_cheat_error);
            }
        } else {
            // 多个继续按多的处理
            if (TextUtils.isEmpty(desc)) {
                ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_group_desc_empty);
                return;
            }
            List<CheatEditBean> list = editAdapter.getData();
            if (list.isEmpty()) {
                return;
            }

            List<CheatEditBean> modifyList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CheatEditBean cheatEditBean = list.get(i);
                String itemDesc = cheatEditBean.getDesc();
                String code = cheatEditBean.getCode();
                // A row that has only a description or only a code stops the save, and the toast
                // shows its 1-based row number. Rows that are fully blank are skipped. For
                // example, rows (a,1), (blank), (b,2) give two rows to save.
                if ((!TextUtils.isEmpty(itemDesc) && TextUtils.isEmpty(code)) || (TextUtils.isEmpty(itemDesc) && !TextUtils.isEmpty(code))) {
                    ToastUtils.showToast(App.getContext().getString(StringResourceIds.emu_lib_insert_cheat_item_empty, i + 1));
                    return;
                } else if (!TextUtils.isEmpty(itemDesc) || !TextUtils.isEmpty(code)) {
                    modifyList.add(cheatEditBean);
                }
            }
            // A group must have at least two filled rows. A list that ends up with one row is
            // refused rather than saved as a single cheat.
            if (modifyList.size() < 2) {
                ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_group_item_no_2);
                return;
            }
            // If there is no provider, the group branch does nothing and the dialog stays open.
            if (EmulatorSettingsManager.getCheatProvider() != null) {
                List<CheatChildBean> children = new ArrayList<>();
                for (int i = 0; i < modifyList.size(); i++) {
                    CheatEditBean cheatEditBean = modifyList.get(i);
                    String childDesc = cheatEditBean.getDesc();
                    String code = cheatEditBean.getCode();
                    // Each row is checked by the provider. The first rejected row stops the whole
                    // save, so the group is left unchanged. The number in the toast is the row's
                    // position among the non-blank rows.
                    CheatAddResult result = EmulatorSettingsManager.getCheatProvider().modifyCheat(childDesc, code, groupPosition, group);
                    if (result.isSuccess()) {
                        childDesc = result.getDesc();
                        code = result.getCheatCode();
                        if (result.getCodeJoiner() != null) {
                            code = code.replace(result.getCodeJoiner(), ",");
                        }
                        children.add(new CheatChildBean(childDesc, code));
                    } else {
                        ToastUtils.showToast(App.getContext().getString(StringResourceIds.emu_lib_modify_cheat_group_error, i + 1));
                        return;
                    }
                }
                if (children.size() < 2) {
                    ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_group_item_no_2);
                    return;
                }
                group.setDesc(desc);
                group.setCheatCode("");
                group.setChildren(children);
                // A checked radio-mode box stores the group with checkbox set to false, which is
                // the inverse of how showGroupChildren loads it.
                group.setCheckbox(!radioModeBox.isChecked());
                dismiss();
                EmulatorSettingsManager.getCheatProvider().setCheatChanged(true);
                String codeIdSource = EmulatorSettingsManager.getCheatProvider().buildCheatKey(cheatDataBean);
                EmulatorSettingsManager.getCheatProvider().saveCheatData(codeIdSource, cheatDataBean);
                String cheatDataJson = JSON.toJSONString(cheatDataBean);
                EmulatorSettingsManager.getCheatProvider().saveCheatData(EmulatorSettingsManager.getCheatProvider().getCheatDataPath(), cheatDataJson);
                String customJson = JSON.toJSONString(cheatDataBean.getCustomCheatList());
                EmulatorSettingsManager.getCheatProvider().saveCustomCheatData(EmulatorSettingsManager.getCheatProvider().getCustomCheatJsonFile(), customJson);

                if (listener != null) {
                    listener.onCheatsChanged(false, groupPosition);
                }
            }
        }
    }

    /**
     * Follows the same checks as saveEditedCheat, but through addCheat. The result is a new custom
     * group instead of a change to an existing one.
     */
    private void saveNewCheat() {
        String desc = descInput.getText().toString();
        if (isSingleMode()) {
            // 新增单个继续按单个处理
            String code = codeInput.getText().toString();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(desc)) {
                ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_empty);
                return;
            }
            if (EmulatorSettingsManager.getCheatProvider() != null) {
                CheatAddResult result = EmulatorSettingsManager.getCheatProvider().addCheat(desc, code, true);
                if (result.isSuccess()) {
                    dismiss();
                    // 保存修改
                    CheatDataBean cheatDataBean = EmulatorSettingsManager.getCheatData();
                    // When no cheat data exists yet, a fresh CheatDataBean is created so the first
                    // custom cheat can still be saved.
                    if (cheatDataBean == null) {
                        cheatDataBean = new CheatDataBean();
                    }
                    List<CheatGroupBean> customCheatList = cheatDataBean.getCustomCheatList();
                    desc = result.getDesc();
                    code = result.getCheatCode();
                    if (result.getCodeJoiner() != null) {
                        code = code.replace(result.getCodeJoiner(), ",");
                    }
                    CheatGroupBean customGroup = new CheatGroupBean(desc, code);
                    // New entries go to index 0, which is why the listener is told added=true with
                    // position 0.
                    customCheatList.add(0, customGroup);
                    String codeIdSource = EmulatorSettingsManager.getCheatProvider().buildCheatKey(cheatDataBean);
                    EmulatorSettingsManager.getCheatProvider().saveCheatData(codeIdSource, cheatDataBean);
                    String cheatDataJson = JSON.toJSONString(cheatDataBean);
                    EmulatorSettingsManager.getCheatProvider().saveCheatData(EmulatorSettingsManager.getCheatProvider().getCheatDataPath(), cheatDataJson);
                    String customJson = JSON.toJSONString(cheatDataBean.getCustomCheatList());
                    EmulatorSettingsManager.getCheatProvider().saveCustomCheatData(EmulatorSettingsManager.getCheatProvider().getCustomCheatJsonFile(), customJson);
                    if (listener != null) {
                        listener.onCheatsChanged(true, 0);
                    }
                } else {
                    ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_error);
                }
            }
        } else {
            // 多个继续按多的处理
            if (TextUtils.isEmpty(desc)) {
                ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_group_desc_empty);
                return;
            }
            List<CheatEditBean> list = editAdapter.getData();
            if (list.isEmpty()) {
                return;
            }
            List<CheatEditBean> modifyList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CheatEditBean cheatEditBean = list.get(i);
                String itemDesc = cheatEditBean.getDesc();
                String code = cheatEditBean.getCode();
                if ((!TextUtils.isEmpty(itemDesc) && TextUtils.isEmpty(code)) || (TextUtils.isEmpty(itemDesc) && !TextUtils.isEmpty(code))) {
                    ToastUtils.showToast(App.getContext().getString(StringResourceIds.emu_lib_insert_cheat_item_empty, i + 1));
                    return;
                } else if (!TextUtils.isEmpty(itemDesc) || !TextUtils.isEmpty(code)) {
                    modifyList.add(cheatEditBean);
                }
            }
            if (modifyList.size() < 2) {
                ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_group_item_no_2);
                return;
            }
            if (EmulatorSettingsManager.getCheatProvider() != null) {
                List<CheatChildBean> children = new ArrayList<>();
                for (int i = 0; i < modifyList.size(); i++) {
                    CheatEditBean cheatEditBean = modifyList.get(i);
                    String childDesc = cheatEditBean.getDesc();
                    String code = cheatEditBean.getCode();
                    CheatAddResult result = EmulatorSettingsManager.getCheatProvider().addCheat(childDesc, code, true);
                    if (result.isSuccess()) {
                        childDesc = result.getDesc();
                        code = result.getCheatCode();
                        if (result.getCodeJoiner() != null) {
                            code = code.replace(result.getCodeJoiner(), ",");
                        }
                        children.add(new CheatChildBean(childDesc, code));
                    } else {
                        ToastUtils.showToast(App.getContext().getString(StringResourceIds.emu_lib_insert_cheat_group_error, i + 1));
                        return;
                    }
                }
                if (children.size() < 2) {
                    ToastUtils.showToast(StringResourceIds.emu_lib_insert_cheat_group_item_no_2);
                    return;
                }
                // 保存修改
                CheatDataBean cheatDataBean = EmulatorSettingsManager.getCheatData();
                if (cheatDataBean == null) {
                    cheatDataBean = new CheatDataBean();
                }
                List<CheatGroupBean> customCheatList = cheatDataBean.getCustomCheatList();
                // The group is built from the provider-normalised children. Its checkbox flag is
                // the inverse of the radio-mode box.
                CheatGroupBean customGroup = new CheatGroupBean(desc, children, !radioModeBox.isChecked());
                customCheatList.add(0, customGroup);
                dismiss();
                String codeIdSource = EmulatorSettingsManager.getCheatProvider().buildCheatKey(cheatDataBean);
                EmulatorSettingsManager.getCheatProvider().saveCheatData(codeIdSource, cheatDataBean);
                String cheatDataJson = JSON.toJSONString(cheatDataBean);
                EmulatorSettingsManager.getCheatProvider().saveCheatData(EmulatorSettingsManager.getCheatProvider().getCheatDataPath(), cheatDataJson);
                String customJson = JSON.toJSONString(cheatDataBean.getCustomCheatList());
                EmulatorSettingsManager.getCheatProvider().saveCustomCheatData(EmulatorSettingsManager.getCheatProvider().getCustomCheatJsonFile(), customJson);
                if (listener != null) {
                    listener.onCheatsChanged(true, 0);
                }
            }
        }
    }

    /**
     * Opened from the tip icon.
     */
    private void openHelpPage() {
        MarketNavigator.openUrl("https://support.example/products/000000/faqs/000000");
    }

    /**
     * 新增一条
     * <p>
     * 已有单条---》转为列表，并新增一条
     */
    private void onInsertItemClick() {
        // The first click in single mode turns the dialog into list mode, and any typed code
        // becomes the first row. Later clicks append blank rows.
        if (isSingleMode()) {
            // 增加一条
            setListMode(true);
        } else {
            // 已有列表则尝试插入
            int itemCount = editAdapter.getItemCount();
            // The list is capped at 100 rows; at that size, another click only shows a toast.
            if (itemCount >= 100) {
                ToastUtils.showToast(StringResourceIds.emu_lib_add_cheat_item_full);
            } else {
                editAdapter.addData(new CheatEditBean());
                // Scrolls so the new row at the end of the list is visible.
                cheatList.smoothScrollToPosition(editAdapter.getItemCount() - 1);
            }
        }
    }

    private void onCancelClick() {
        // Only add mode asks before discarding input. Edit and view modes close straight away.
        if (isAddMode) {
            if (hasUnsavedInput()) {
                DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_content_lost_tip, this::dismissDialog, null);
                return;
            }
        }
        dismiss();
    }

    private void showGroupChildren(CheatGroupBean group) {
        cheatList.setVisibility(View.VISIBLE);
        radioModeBox.setVisibility(View.VISIBLE);
        codeInput.setVisibility(View.GONE);
        codeInput.setText("");
        descInput.setText(group.getDesc());
        // The box is checked when the group is not in checkbox mode.
        radioModeBox.setChecked(!group.isCheckbox());
        ArrayList<CheatEditBean> list = new ArrayList<>();
        for (CheatChildBean child : group.getChildren()) {
            String code = child.getCheatCode();
            // Each child code is formatted for display in the same way as the single code in
            // bindContent.
            list.add(new CheatEditBean(child.getDesc(), EmulatorSettingsManager.getCheatProvider().formatCode(code)));
        }
        editAdapter.setNewData(list);
        if (childPosition >= 0) {
            cheatList.scrollToPosition(childPosition);
            // Scrolls to the requested child and then focuses that row's description field.
            editAdapter.requestItemFocusOptional(childPosition, IdResources.et_desc, false);
        } else {
            descInput.requestFocus();
        }
    }

    /**
     * @param listMode true--》显示列表，false--》显示单条
     */
    private void setListMode(boolean listMode) {
        // Switching to the list moves any typed code into the first row, with an empty
        // description, and clears the field. That keeps isSingleMode's rule that list mode has no
        // single code.
        if (listMode) {
            cheatList.setVisibility(View.VISIBLE);
            radioModeBox.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);

            ArrayList<CheatEditBean> list = new ArrayList<>();
            String code = codeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                list.add(new CheatEditBean());
            } else {
                list.add(new CheatEditBean("", code));
                codeInput.setText(""); // 转移数据，清空当前
            }
            editAdapter.setNewData(list);
        } else {
            cheatList.setVisibility(View.GONE);
            radioModeBox.setVisibility(View.GONE);
            codeInput.setVisibility(View.VISIBLE);
            // 获取焦点
            if (!codeInput.isInTouchMode()) {
                // Without touch mode, focus is moved explicitly. Posting it lets the code field
                // become visible first.
                codeInput.post(this::focusCodeInput);
            }
            // Emptying the adapter is what makes isSingleMode return true from here on.
            editAdapter.setNewData(null);
        }
        // The batch-insert button is shown only in add mode, only while the single field is used,
        // and only when the provider supports multiple inserts.
        insertMultipleButton.setVisibility(isAddMode && !listMode && EmulatorSettingsManager.getCheatProvider().isMultipleInsertSupported() ? View.VISIBLE : View.GONE);
    }

    private void onInsertMultipleClick() {
        // Opening the batch dialog closes this one, so any input is confirmed before it is
        // dropped.
        if (hasUnsavedInput()) {
            DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_add_cheat_multiple_items_tip, this::openBatchInsert, null);
            return;
        }
        new CheatMultipleAddDialog(context, listener).show();
        dismiss();
    }

    private void focusCodeInput() {
        codeInput.requestFocus();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same path as the cancel button, so add-mode input is confirmed
        // before it is lost.
        onCancelClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.btn_cancel) {
            onCancelClick();
        } else if (v.getId() == IdResources.btn_confirm) {
            // The confirm button saves a new cheat in add mode and saves changes for a custom
            // group; in the read-only view it only closes the dialog.
            if (isAddMode) {
                saveNewCheat();
            } else if (isCustomGroup) {
                saveEditedCheat();
            } else {
                dismiss();
            }
        } else if (v.getId() == IdResources.btn_insert_item) {
            onInsertItemClick();
        } else if (v.getId() == IdResources.btn_insert_multiple_items) {
            onInsertMultipleClick();
        } else if (v.getId() == IdResources.iv_tip) {
            openHelpPage();
        }
    }

    /**
     * added is true for a new entry placed at index 0, and false for a change to the entry at
     * groupPosition.
     */
    public interface CheatChangeListener {
        void onCheatsChanged(boolean added, int groupPosition);
    }
}
