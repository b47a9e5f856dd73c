/*
 * Lets the user choose one of three upload conditions for cloud state and saves the choice through
 * CloudStateManager when they confirm. onCreate sets the layout, binds the views and then loads
 * the options. That order matters because loading the options writes the current choice into the
 * label view. The pending choice is kept in uploadCondition, which the label, the popup's check
 * marks and the confirm button all read. Each call to dismiss() stores the "no prompt again" flag
 * when the box is ticked, whichever way the dialog closes.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.DrawableUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.StyleResources;
import com.norvinor.library.bean.CheckBean;
import com.norvinor.library.feature.cloudstate.CloudStateManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CloudStateDialog extends AlertDialog implements View.OnClickListener {
    private TextView uploadConditionView;

    private CheckBox noPromptCheck;

    /**
     * Maps keys 0, 1 and 2 to description strings. Each key serves as the list position in the
     * popup and as the upload type value passed to CloudStateManager.
     */
    private SparseArray conditionOptions;
    /**
     * Holds the choice until loadOptions replaces it with the stored type. Changes here stay local
     * until confirm.
     */
    private int uploadCondition = 2;

    public CloudStateDialog(Context context) {
        super(context, StyleResources.AiWuDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        bindViews();
        // Must come after bindViews, since setUploadCondition sets text on uploadConditionView.
        loadOptions();
    }

    @Override
    public void show() {
        super.show();
        // Sizing is applied after super.show(), once the dialog's window is showing.
        DialogUtils.applyDialogSize(this, 0.5f, 0f, 0.8f, 0f);
    }

    private void initLayout() {
        setContentView(LayoutResources.emu_lib_dialog_vip_cloud_state);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void loadOptions() {
        conditionOptions = new SparseArray(3);
        conditionOptions.put(0, getContext().getString(StringResourceIds.emu_lib_cloud_state_upload_condition_off_desc));
        conditionOptions.put(1, getContext().getString(StringResourceIds.emu_lib_cloud_state_upload_condition_on_only_wifi_desc));
        conditionOptions.put(2, getContext().getString(StringResourceIds.emu_lib_cloud_state_upload_condition_on_desc));

        // The stored type is used directly as the SparseArray key. A value outside 0..2 makes get
        // return null, which leaves the label empty.
        setUploadCondition(CloudStateManager.getUploadType());
    }

    private void bindViews() {
        uploadConditionView = findViewById(IdResources.tv_upload_condition);
        Drawable decoration = DrawableUtils.getDrawableWithDimenBounds(ResourceIds.emu_lib_icon_arrow_down, Dimens.qb_px_13, Dimens.qb_px_9);
        uploadConditionView.setCompoundDrawables(null, null, decoration, null);
        uploadConditionView.setOnClickListener(this);

        noPromptCheck = findViewById(IdResources.cb_no_prompt_again);
        Drawable checkIcon = DrawableUtils.getDrawableSizedByDimen(ResourceIds.emu_lib_selector_cb_rec, Dimens.qb_px_21);
        noPromptCheck.setCompoundDrawables(checkIcon, null, null, null);

        TextView confirm = findViewById(IdResources.btn_confirm);
        confirm.setOnClickListener(this);
        confirm.requestFocus();

        findViewById(IdResources.btn_cancel).setOnClickListener(this);
    }

    /**
     * Only updates the in-memory choice and its label. Persisting happens in onClick on confirm.
     */
    private void setUploadCondition(int value) {
        uploadCondition = value;
        uploadConditionView.setText((CharSequence) conditionOptions.get(value));
    }

    /**
     * Opens a list popup anchored to the label, with the same width as the label. Its items are
     * rebuilt from conditionOptions on each open, so the check mark follows the current
     * uploadCondition.
     */
    private void showConditionPopup(View anchor) {
        new ListPop(anchor) {
            @Override
            protected List loadItems() {
                List items = new ArrayList();
                for (int i = 0; i < conditionOptions.size(); i++) {
                    // Index i is used as the key, which works because the keys are contiguous from
                    // 0. With uploadCondition 1, only the second item is checked.
                    items.add(new CheckBean((String) conditionOptions.get(i), uploadCondition == i));
                }
                return items;
            }

            @Override
            protected void initView(View view) {
                super.initView(view);
                listAdapter.setOnItemClickListener((adapter, itemView, position) -> onOptionClicked(adapter, itemView, position));
            }

            private void onOptionClicked(BaseQuickAdapter adapter, View itemView, int position) {
                dismiss();
                // Positions match the option keys because items were added in key order. Choosing
                // the first row sets the condition to 0.
                setUploadCondition(position);
            }

            @Override
            protected void bindItem(ListPop.ListViewHolder holder, Object item) {
                bindOption(holder, (CheckBean) item);
            }

            protected void bindOption(ListPop.ListViewHolder holder, CheckBean bean) {
                holder.titleView.setText((CharSequence) bean.getData());
                holder.iconView.setVisibility(bean.isChecked() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onShow() {
                super.onShow();
                // The popup gives initial focus to the row of the current choice.
                if (uploadCondition >= 0) {
                    focusItem(uploadCondition);
                }
            }
        }.setFocusable(true).setGravity(144).setWidth(anchor.getWidth()).setOffsetRes(Dimens.qb_px_15).show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Confirm, cancel and outside touches all end up here, so the flag is stored even when the
        // choice is discarded.
        if (noPromptCheck.isChecked()) {
            AppPrefs.getInstance().enableFlag("ignore_vip_cloud_state_tip");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.tv_upload_condition) {
            showConditionPopup(v);
        } else if (v.getId() == IdResources.btn_confirm) {
            // Only confirm persists the choice. Cancel leaves the stored type unchanged.
            CloudStateManager.setUploadType(uploadCondition);
            dismiss();
        } else if (v.getId() == IdResources.btn_cancel) {
            dismiss();
        }
    }
}
