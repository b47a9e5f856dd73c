/*
 * A dialog for adding many cheats at once from pasted text. The cheat provider from
 * EmulatorSettingsManager parses the text in contentEdit. The preview checkbox swaps the editor
 * for a list of the parsed groups, and tapping a name there opens CheatEditDialog on that group.
 * Confirm parses the text again, rejects an empty result or a group with fewer than two children,
 * puts the groups at the front of the stored custom cheat list, saves it in three forms and
 * notifies the listener. Cancel and back ask before discarding typed text.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.ToastUtils;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.StyleResources;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.bean.CheatChildBean;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.norvinor.library.ui.adapter.CheatAdapter;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import decoration.DividerDecoration;

/**
 * Cancel, confirm, help and preview clicks all reach the single onClick at the end of the class,
 * matched by view id.
 */
public class CheatMultipleAddDialog extends AlertDialog implements View.OnClickListener {

    private final Context context;
    private View contentView;
    private CheatAdapter adapter;
    private RecyclerView cheatList;
    private EditText contentEdit;
    /**
     * May be null; addCheats checks it before calling onCheatsChanged.
     */
    private final CheatEditDialog.CheatChangeListener listener;

    public CheatMultipleAddDialog(Context context, CheatEditDialog.CheatChangeListener listener) {
        super(context, StyleResources.AiWuDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is built in onCreate, so the fields bound in bindViews stay null until
        // the dialog is first shown.
        initDialog();
    }

    @Override
    public void show() {
        super.show();
        // The size fractions are applied on every show, after super.show().
        DialogUtils.applyDialogSize(this, 0.6f, 0.95f, 0.82f, 0.7f);
    }

    private void initDialog() {
        setCancelable(true);
        // Touches outside the dialog do nothing, so typed text is discarded only through cancel or
        // back, and both go through confirmClose.
        setCanceledOnTouchOutside(false);
        contentView = View.inflate(context, LayoutResources.emu_lib_dialog_multiple_add_cheat, null);
        // All lookups go through contentView, so they can run before setContentView attaches it.
        bindViews();
        setContentView(contentView);
    }

    private void bindViews() {
        contentEdit = contentView.findViewById(IdResources.et_content);
        // With no cheat provider set, the hint falls back to an empty string.
        contentEdit.setHint(EmulatorSettingsManager.getCheatProvider() == null ? "" : EmulatorSettingsManager.getCheatProvider().getDefaultHint());
        cheatList = contentView.findViewById(IdResources.rv);
        cheatList.setItemAnimator(null);
        cheatList.setLayoutManager(new FocusFixedLinearLayoutManager(context).setFocusFixed(true));
        adapter = new CheatAdapter<>(3);
        View emptyView = View.inflate(context, LayoutResources.emu_lib_view_empty, null);
        TextView tvEmpty = emptyView.findViewById(IdResources.tv_empty);
        tvEmpty.setText(StringResourceIds.emu_lib_empty_valid_cheat);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(Dimens.qb_px_20));
        // Shown by the adapter when the preview list has no items, for example when the typed text
        // parses to nothing.
        adapter.setEmptyView(emptyView);
        cheatList.setAdapter(adapter);
        final DividerDecoration divider = new DividerDecoration(LinearLayout.VERTICAL, context.getResources().getDimensionPixelOffset(Dimens.qb_px_1), context.getResources().getColor(ColorResources.color_18253D));
        cheatList.addItemDecoration(divider);
        // onChildClick ignores every child view except tv_name.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));

        View btnTip = contentView.findViewById(IdResources.iv_tip);
        btnTip.setOnClickListener(this);
        View btnConfirm = contentView.findViewById(IdResources.btn_confirm);
        btnConfirm.setOnClickListener(this);
        View btnCancel = contentView.findViewById(IdResources.btn_cancel);
        btnCancel.setOnClickListener(this);
        CheckBox btnTogglePreview = contentView.findViewById(IdResources.cb_preview_mode);
        btnTogglePreview.setCompoundDrawables(
                DrawableUtils.getDrawableSizedByDimen(ResourceIds.emu_lib_selector_cb_rec, Dimens.qb_px_21), null, null, null);
        btnTogglePreview.setOnClickListener(this);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId != IdResources.tv_name) {
            return;
        }
        Object entity = adapter.getItem(position);
        if (entity instanceof CheatGroupBean) {
            // A group is edited with child position -1.
            showGroupEditor((CheatGroupBean) entity, position, -1);
        } else if (entity instanceof CheatChildBean) {
            // A child item opens the editor of its group with the child's index inside it
            int pGroupPosition = this.adapter.getParentPositionInAll(position);
            // getParentPositionInAll maps the tapped child's adapter position to its group's
            // position, e.g. a group at 0 with children at 1 and 2 gives 0 for a tap on 2.
            CheatGroupBean groupBean = (CheatGroupBean) this.adapter.getGroup(pGroupPosition);
            // indexOf uses equals, so it returns the first equal child in the group, or -1 if none
            // is found.
            showGroupEditor(groupBean, pGroupPosition, groupBean.getChildren().indexOf(entity));
        }
    }

    private void confirmClose() {
        // Only non-empty text asks for confirmation; the confirm button dismisses, and the null
        // second action leaves the dialog open.
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_content_lost_tip
                    , view -> dismissDialog(view), null);
        } else {
            dismiss();
        }
    }


    private void addCheats() {
        // Parsing runs on the current text rather than reusing the preview list, so edits made
        // after the last preview are included.
        final List list = EmulatorSettingsManager.getCheatProvider().parseCheats(contentEdit.getText().toString());
        if(list.isEmpty()){
            ToastUtils.showToast(StringResourceIds.emu_lib_add_cheat_multiple_items_empty_tip);
            return;
        }
        // Every group needs at least two items
        for (int i = 0; i < list.size(); i++) {
            CheatGroupBean group = (CheatGroupBean) list.get(i);
            // A group whose children list is null passes this check. The reported number is
            // 1-based: a third group with one child reports 3.
            if(group.getChildren() != null && group.getChildren().size()<2){
                ToastUtils.showToast(context.getString(StringResourceIds.emu_lib_add_cheat_multiple_items_group_item_no_2_tip, i + 1));
                return;
            }
        }
        CheatDataBean data = EmulatorSettingsManager.getCheatData();
        if(data == null){
            // Without stored cheat data, the new groups go into a fresh CheatDataBean.
            data = new CheatDataBean();
        }

        // Inserting at index 0 puts the parsed groups, in parsed order, ahead of the existing
        // custom cheats.
        data.getCustomCheatList().addAll(0, list);
        dismiss();

        // The same data is saved three ways: as the bean under a key built from it, as JSON at the
        // cheat data path, and as JSON of just the custom list in the custom cheat file.
        EmulatorSettingsManager.getCheatProvider().saveCheatData(EmulatorSettingsManager.getCheatProvider().buildCheatKey(data), data);
        String json = JSON.toJSONString(data);
        EmulatorSettingsManager.getCheatProvider().saveCheatData(EmulatorSettingsManager.getCheatProvider().getCheatDataPath(), json);
        String listJson = JSON.toJSONString(data.getCustomCheatList());
        EmulatorSettingsManager.getCheatProvider().saveCustomCheatData(EmulatorSettingsManager.getCheatProvider().getCustomCheatJsonFile(), listJson);

        if(listener != null){
            // The listener is told only after all three saves, with true and -1.
            listener.onCheatsChanged(true, -1);
        }
    }

    private void showGroupEditor(CheatGroupBean groupBean, int groupPosition, int childPosition) {
        CheatEditDialog dialog = new CheatEditDialog(context, groupBean, groupPosition, childPosition);
        dialog.show();
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    /**
     * The VIEW intent is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK
     * because it is not an activity. Any exception, such as no app to handle the link, is printed
     * and ignored.
     */
    private void openHelp() {
        Uri uri = Uri.parse("https://help.example/faqs/1001");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The branch follows the editor's visibility, not the checkbox state. Each switch to preview
     * parses the current text again; switching back leaves the list data as it was and only swaps
     * visibility.
     */
    private void togglePreview() {
        if (contentEdit.getVisibility() == View.VISIBLE) {
            List list = EmulatorSettingsManager.getCheatProvider().parseCheats(contentEdit.getText().toString());
            adapter.setNewData(list);
            cheatList.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
        } else {
            contentEdit.setVisibility(View.VISIBLE);
            cheatList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as cancel, so non-empty text is not dropped without
        // confirmation.
        confirmClose();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.btn_cancel) {
            confirmClose();
        } else if (v.getId() == IdResources.btn_confirm) {
            addCheats();
        } else if (v.getId() == IdResources.iv_tip) {
            openHelp();
        } else if (v.getId() == IdResources.cb_preview_mode) {
            togglePreview();
        }
    }
}
