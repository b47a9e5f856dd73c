/*
 * Shows the game's save states in a pause-menu page and lets the user act on each row: rename it,
 * read it, overwrite it, delete it or share it. Read, overwrite and delete go through a confirm
 * dialog before the overlay provider from EmulatorSettingsManager does the work. onBindView wires
 * the views and the adapter. Each onShown reloads the list from the provider and registers this
 * page as the input bridge, and onHidden clears the bridge and the new-state busy flag. Opening
 * cloud states requires a login first and then VIP status.
 */
package app.emu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.GameDatabase;
import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.MarketNavigator;
import app.util.ToastUtils;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.OperateManager;
import com.norvinor.library.abs.ui.LazyInitView;
import com.norvinor.library.abs.ui.adapter.BaseMultiFocusMultiItemAdapter;
import com.norvinor.library.bean.ArchiveBean;
import com.norvinor.library.db.bean.DBSaveStateBean;
import com.norvinor.library.ui.pop.BaseEditDialog;
import com.norvinor.library.ui.pop.CloudStateDialog;
import com.norvinor.library.ui.pop.CloudStateListDialog;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;

import account.CloudAccount;
import overlay.ScanListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.util.List;

public class StatePage extends LazyInitView implements View.OnClickListener, ScanListener {

    private StateAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Wraps recyclerView so the page can switch between the list and an empty placeholder;
     * refreshList, deleteArchive and resetNewState switch it.
     */
    private StatusLayoutManager emptyView;
    private TextView newStateView;
    private TextView cloudStateView;
    /**
     * Set by the new-state click and cleared only in resetNewState, so any further clicks in
     * between are ignored.
     */
    private boolean newStateBusy;

    public StatePage(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View rootView) {
        newStateView = rootView.findViewById(IdResources.tv_new_state);
        // Starts focus on the new-state button; deleteArchive returns focus here when the last row
        // is removed.
        newStateView.requestFocus();
        newStateView.setOnClickListener(this);

        cloudStateView = rootView.findViewById(IdResources.tv_cloud_state);
        cloudStateView.setOnClickListener(this);

        recyclerView = rootView.findViewById(IdResources.rv);
        // With no item animator, notifyItemChanged after a rename and remove after a delete update
        // rows without an animation.
        recyclerView.setItemAnimator(null);
        
        FocusFixedLinearLayoutManager layoutManager = new FocusFixedLinearLayoutManager(context);
        layoutManager.setFocusFixed(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StateAdapter();
        recyclerView.setAdapter(adapter);

        emptyView = new StatusLayoutManager.Builder(recyclerView)
                .setDefaultEmptyClickViewVisible(false)
                .setDefaultEmptyText(StringResourceIds.emu_lib_empty_state)
                .build();

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // position comes from the adapter, and a null item means there is no bean at that
            // position, so the click is dropped.
            final ArchiveBean archiveBean = (ArchiveBean) adapter1.getItem(position);
            if (archiveBean == null) {
                return;
            }

            if (view.getId() == IdResources.layout_name) {
                // 类型 1 和 2 的存档不可重命名
                if (archiveBean.getType() == 1 || archiveBean.getType() == 2) {
                    return;
                }

                // 重命名状态
                new BaseEditDialog(context) {
                    @Override
                    protected void inflateContent() {
                        final TextView tvTitle = findViewById(IdResources.tv_title);
                        tvTitle.setText(StringResourceIds.emu_lib_rename_state_name);

                        final EditText et = findViewById(IdResources.et);
                        // Caps the typed name at 50 characters.
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                        et.setHint(StringResourceIds.emu_lib_input_state_name);
                        et.setText(archiveBean.getName());
                        // Puts the cursor after the current name so typing appends to it.
                        et.setSelection(archiveBean.getName().length());

                        final TextView btnCancel = findViewById(IdResources.btn_cancel);
                        final TextView btnConfirm = findViewById(IdResources.btn_confirm);
                        btnCancel.setOnClickListener(v -> onCancelClick(v));
                        btnConfirm.setOnClickListener(v -> onConfirmClick(et, archiveBean, position, v));
                    }

                    private void onCancelClick(View v) {
                        dismiss();
                    }

                    private void onConfirmClick(EditText et, ArchiveBean archiveBean, int position, View v) {
                        final String name = et.getText().toString();
                        // TextUtils.isEmpty only rejects zero length, so a name made of spaces is
                        // accepted; on an empty name the dialog stays open.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToast(StringResourceIds.emu_lib_state_name_empty);
                            return;
                        }
                        dismiss();
                        // 更新列表项的名称
                        archiveBean.setName(name);

                        // 修改数据库里的状态名
                        GameDatabase.getInstance().saveSaveState(new DBSaveStateBean(
                                archiveBean.getName(), "", archiveBean.getLocalFilePath()));

                        // Rebinds only the renamed row; the rest of the list is not reloaded.
                        StatePage.this.adapter.notifyItemChanged(position);
                    }

                }.show();
            } else if (view.getId() == IdResources.btn_read_archive) {
                confirmRead(archiveBean.getId());
            } else if (view.getId() == IdResources.btn_cover_archive) {
                confirmCover(archiveBean.getId());

            } else if (view.getId() == IdResources.btn_delete_archive) {
                confirmDelete(archiveBean.getId(), position);

            } else if (view.getId() == IdResources.btn_share_archive) {
                // Sharing needs no confirmation and is skipped when no overlay provider is set.
                if (EmulatorSettingsManager.getOverlayProvider() != null) {
                    EmulatorSettingsManager.getOverlayProvider().shareArchive(archiveBean);
                }
            }
        });
    }

    /**
     * The positive button runs readArchive; the cancel handler is null.
     */
    private void confirmRead(int archiveId) {
        DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_read_state_tip,
                view -> readArchive(archiveId, view), null);
    }

    private void readArchive(int archiveId, View v) {
        // The pause menu is closed through onScanComplete before the archive is loaded.
        onScanComplete();
        if (EmulatorSettingsManager.getOverlayProvider() != null) {
            EmulatorSettingsManager.getOverlayProvider().loadArchive(archiveId);
        }    
    }

    /**
     * position is captured when the dialog opens and used later by deleteArchive to remove that
     * row.
     */
    private void confirmDelete(int archiveId, int position) {
        DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_delete_state_tip,
                view -> deleteArchive(position, archiveId, view), null);
    }

    /**
     * The row is removed from the adapter before the provider call, so the list changes even when
     * the provider is null. When that removal empties the list, the placeholder is shown and focus
     * moves to the new-state button because no row is left to hold it.
     */
    private void deleteArchive(int position, int archiveId, View v) {
        adapter.remove(position);
        if (adapter.getData().isEmpty()) {
            emptyView.showEmptyLayout();
            newStateView.requestFocus();
        }

        if (EmulatorSettingsManager.getOverlayProvider() != null) {
            EmulatorSettingsManager.getOverlayProvider().deleteArchive(archiveId);
        }
    }

    private void confirmCover(int archiveId) {
        DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_cover_state_tip,
                view -> coverArchive(archiveId, view), null);
    }

    private void coverArchive(int archiveId, View v) {
        if (EmulatorSettingsManager.getOverlayProvider() != null) {
            EmulatorSettingsManager.getOverlayProvider().coverArchive(archiveId);
        }     
    }

    /**
     * Clearing the busy flag here lets the next visit start a new save even if nothing called
     * resetNewState in between.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        EmulatorSettingsManager.setInputBridge(null);
        resetNewState();
    }

    @Override
    protected void onShown(boolean isSave) {
        super.onShown(isSave);

        // The cloud-state button is shown only while isTouchActive() is true.
        cloudStateView.setVisibility(EmulatorSettingsManager.isTouchActive() ? View.VISIBLE : View.GONE);
        // The list is reloaded on every show. Passing false skips the recyclerView.scrollToPosition(0) call.
        refreshList(false);

        // Registered after the list is loaded; onHidden sets the bridge back to null.
        EmulatorSettingsManager.setInputBridge(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.emu_lib_pager_state;
    }

    @Override
    public boolean interceptBackPressed() {
        // The pause menu makes this page again when its mode changes.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.tv_new_state) {
            // Without a provider the click does nothing and the busy flag stays false.
            if (newStateBusy || EmulatorSettingsManager.getOverlayProvider() == null) {
                return;
            }
            newStateBusy = true;
            // A VIP user with cloud flags who has not set the ignore flag sees CloudStateDialog
            // first, and the save waits for its dismissal; the early return keeps newStateBusy
            // true.
            if (EmulatorSettingsManager.hasCloudFlags() && CloudAccount.isVip()) {
                if (!AppPrefs.getInstance().isFlagSet("ignore_vip_cloud_state_tip")) {
                    final CloudStateDialog cloudStateDialog = new CloudStateDialog(context);
                    cloudStateDialog.setOnDismissListener(dialog -> onDismissConfirm(dialog));
                    cloudStateDialog.show();
                    return;
                }
            }
            EmulatorSettingsManager.getOverlayProvider().saveNewState();

        } else if (v.getId() == IdResources.tv_cloud_state) {
            openCloudState();
        }
    }

    /**
     * Runs on every dismissal of the cloud tip dialog, so the new state is saved however the
     * dialog closes.
     */
    private static void onDismissConfirm(DialogInterface dialog) {
        EmulatorSettingsManager.getOverlayProvider().saveNewState();
    }

    /**
     * Login is checked before VIP. Only a logged-in VIP user reaches the list dialog, which
     * receives the current cloud flags.
     */
    private void openCloudState() {
        if (!CloudAccount.isLoggedIn()) {
            DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_jump_market_login_tip,
                    view -> launchLoginForResult(view), null);
            return;
        }
        if (!CloudAccount.isVip()) {
            DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_jump_market_buy_vip_tip,
                    view -> openVipPurchase(view), null);
            return;
        }
        new CloudStateListDialog(context, EmulatorSettingsManager.getCloudFlags()).show();
    }

    private void launchLoginForResult(View view) {
        MarketNavigator.requestAuthority((resultCode, intent) -> onLoginResult(resultCode, intent));
    }

    /**
     * Results other than RESULT_OK are ignored. On success, override is enabled before the intent
     * is handed to CloudAccount.
     */
    private static void onLoginResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        EmulatorSettingsManager.setOverrideEnabled(true);
        CloudAccount.handleLoginResult(intent, false);
    }

    private void openVipPurchase(View view) {
        // Override is enabled before the market splash opens, the same as after a successful
        // login.
        EmulatorSettingsManager.setOverrideEnabled(true);
        MarketNavigator.openMarketSplash();
    }

    /**
     * Public so other code can end the busy period; it also switches the status layout back to the
     * content view.
     */
    public void resetNewState() {
        newStateBusy = false;
        emptyView.showSuccessLayout();
    }

    @Override
    public void onScanComplete() {
        // Marks the pause menu hidden in OperateManager; readArchive calls this before loading.
        OperateManager.getInstance().setPauseMenuShown(false);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean isFocusedPage() {
        // This page always reports that it is not a focused page.
        return false;
    }

    /**
     * A null provider leaves the list and the placeholder unchanged. A null or empty list shows
     * the placeholder, and the list is passed to setNewData either way.
     */
    private void refreshList(boolean isClearFocus) {
        if (EmulatorSettingsManager.getOverlayProvider() != null) {
            List<ArchiveBean> dataList = EmulatorSettingsManager.getOverlayProvider().getArchiveList();
            if (dataList == null || dataList.isEmpty()) {
                emptyView.showEmptyLayout();
            } else {
                emptyView.showSuccessLayout();
            }
            if (adapter != null) {
                adapter.setNewData(dataList);
            }
            if (isClearFocus && recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * View type 0 inflates the layout with a picture and type 1 the layout without one.
     */
    private static class StateAdapter extends BaseMultiFocusMultiItemAdapter {
        
        public StateAdapter() {
            super(null);
            addItemType(0, LayoutResources.emu_lib_item_state_pic);
            addItemType(1, LayoutResources.emu_lib_item_state_no_pic);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            final ArchiveBean archiveBean = (ArchiveBean) item;
            bindArchive(helper, archiveBean);
        }

        protected void bindArchive(BaseViewHolder holder, ArchiveBean archive) {
            boolean isBindAccount = EmulatorSettingsManager.hasCloudFlags();
            // Type 9 is treated as an automatic state, which never shows the share button.
            boolean isNotAuto = archive.getType() != 9;

            // In this holder, setGone(id, true) makes the view visible. So the edit icon shows
            // unless the type is 1 or 2, sharing shows for bound accounts on non-type-9 states,
            // and overwrite shows only for type 0.
            holder.setText(IdResources.tv_name, archive.getName())
                    .setText(IdResources.tv_time, archive.getFileTime())
                    .setGone(IdResources.iv_edit, !(archive.getType() == 1 || archive.getType() == 2))
                    .setGone(IdResources.btn_share_archive, isBindAccount && isNotAuto)
                    .setGone(IdResources.btn_cover_archive, archive.getType() == 0)
                    .addOnClickListener(IdResources.layout_name, IdResources.btn_read_archive, IdResources.btn_cover_archive,
                            IdResources.btn_delete_archive, IdResources.btn_share_archive);

            // Only rows of view type 0 have iv_picture, so the image is loaded only for them.
            if (holder.getItemViewType() == 0) {
                final ImageView view = holder.getView(IdResources.iv_picture);
                EmulatorSettingsManager.getImageLoader2().loadImage(archive.getLocalPicturePath(), view);
            }
        }
    }
    
}
