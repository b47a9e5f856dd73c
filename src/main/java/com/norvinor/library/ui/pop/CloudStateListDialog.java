/*
 * Shows a focusable list of cloud save states for one emulator id and lets the user rename, lock
 * or unlock, delete or read each entry. onCreate configures the dialog, builds the views and the
 * status layout, then creates the adapter and loads the list; row child clicks are routed by view
 * id to the action methods. Each action posts a request through ApiClient and changes the bean and
 * its row only from the request callbacks. Rename, download and delete each own a progress dialog
 * whose dismissal cancels that request's tag. Reading a state continues in
 * CloudStateDownloadCallback and CloudStateFetchCallback.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.ToastUtils;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.abs.ui.adapter.BaseMultiFocusMultiItemAdapter;
import com.norvinor.library.bean.CloudStateBean;
import com.norvinor.library.bean.SimpleResponseBean;
import com.norvinor.library.feature.cloudstate.CloudStateManager;
import com.norvinor.library.netWork.BaseBean;
import com.norvinor.library.netWork.JsonCallback;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Modal dialog that lists cloud save states and exposes rename, lock, delete,
 * and download/read actions.
 */
public class CloudStateListDialog extends AlertDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Request tag shared by the list and lock calls. onDismiss cancels everything under it.
     */
    private static final String TAG = CloudStateListDialog.class.getCanonicalName();

    /**
     * Sent as the EmuId parameter of the list request, the only value besides the action name.
     */
    private final long emuId;
    private View backButton;
    private RecyclerView recyclerView;
    /**
     * Holds the beans. Actions change beans in place and refresh rows by the position captured at
     * click time.
     */
    private CloudStateAdapter listAdapter;
    /**
     * Switches the RecyclerView between the loading, error, empty and content layouts.
     */
    private StatusLayoutManager stateHelper;

    public CloudStateListDialog(Context context, long emuId) {
        super(context);
        this.emuId = emuId;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button registers this listener, so any other id is ignored.
        if (id == IdResources.iv_back) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initAdapter calls loadCloudStates, whose callbacks use stateHelper and
        // recyclerView, and both are created in initViews.
        configureDialog();
        initViews();
        initAdapter();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels the TAG requests when the dialog closes. Rename, download and delete requests
        // carry other tags and are cancelled by their own progress dialogs.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void show() {
        super.show();
        DialogUtils.applyDialogSize(this, 0.80f, 0.85f, 0.82f, 0.6f);
    }

    private void configureDialog() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Registering this dialog as its own dismiss listener is what makes onDismiss cancel the
        // TAG requests on back press, outside touch or dismiss().
        setOnDismissListener(this);
    }

    private void initViews() {
        setContentView(LayoutResources.emu_lib_dialog_cloud_state_list);
        backButton = findViewById(IdResources.iv_back);
        backButton.setOnClickListener(this);

        recyclerView = findViewById(IdResources.rv);
        // With no item animator, the notifyItemChanged calls from lock toggles and renames redraw
        // rows in place without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        FocusFixedLinearLayoutManager layoutManager = new FocusFixedLinearLayoutManager(getContext());
        layoutManager.setFocusFixed(true);
        recyclerView.setLayoutManager(layoutManager);

        // The empty layout shows no click view, so only the error layout offers a reload.
        stateHelper = new StatusLayoutManager.Builder(recyclerView)
                .setDefaultEmptyClickViewVisible(false)
                .setDefaultEmptyText(StringResourceIds.emu_lib_empty_state)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View view) {
                        super.onErrorChildClick(view);
                        // A tap on the error layout repeats the list request, whose onStart shows
                        // the loading layout again.
                        loadCloudStates();
                    }
                })
                .build();
    }

    private void initAdapter() {
        listAdapter = new CloudStateAdapter();
        recyclerView.setAdapter(listAdapter);
        // Child clicks arrive only for the ids registered with addOnClickListener in
        // bindCloudState.
        listAdapter.setOnItemChildClickListener(this::onItemChildClick);
        // Loading starts last, after the adapter is attached, so setNewData in the success
        // callback fills a list that is already set up.
        loadCloudStates();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        CloudStateBean item = (CloudStateBean) listAdapter.getItem(pos);
        // getItem gives null when pos is outside the data, for example after a row was removed,
        // and the click is then ignored.
        if (item == null) {
            return;
        }

        if (view.getId() == IdResources.layout_name) {
            showRenameDialog(item, pos);
        } else if (view.getId() == IdResources.btn_read_archive) {
            readCloudState(item);
        } else if (view.getId() == IdResources.btn_lock_archive) {
            toggleLock(item, pos);
        } else if (view.getId() == IdResources.btn_delete_archive) {
            confirmDelete(item, pos);
        }
    }

    private void showRenameDialog(final CloudStateBean cloudStateBean, final int position) {
        new BaseEditDialog(getContext()) {
            @Override
            protected void inflateContent() {
                TextView titleView = findViewById(IdResources.tv_title);
                titleView.setText(StringResourceIds.emu_lib_rename_state_name);
                EditText editText = findViewById(IdResources.et);
                // Titles are capped at 50 characters by the length filter.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                editText.setHint(StringResourceIds.emu_lib_input_state_name);
                editText.setText(cloudStateBean.getTitle());
                // The cursor is placed after the current title, so typing appends to it.
                editText.setSelection(cloudStateBean.getTitle().length());
                TextView cancelView = findViewById(IdResources.btn_cancel);
                TextView confirmView = findViewById(IdResources.btn_confirm);
                cancelView.setOnClickListener(this::onCancelClick);
                confirmView.setOnClickListener(v -> onConfirmClick(editText, cloudStateBean, position, v));
            }

            private void onCancelClick(View v) {
                dismiss();
            }

            private void onConfirmClick(EditText editText, CloudStateBean cloudStateBean, int position, View v) {
                String title = editText.getText().toString();
                // Only an empty field is rejected. For example, "  " passes and is sent as the new
                // title.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(StringResourceIds.emu_lib_state_name_empty);
                    return;
                }
                // The edit dialog stays open during the request, and renameCloudState closes it
                // only on success.
                renameCloudState(this, title, cloudStateBean, position);
            }
        }.show();
    }

    private void renameCloudState(BaseEditDialog baseEditDialog, final String title,
                                  final CloudStateBean cloudStateBean, final int position) {
        // A new progress dialog is made per request. Its dismiss listener cancels the
        // "EditCloudSave" tag, so dismissing it early stops the rename.
        InfiniteProgressDialog progressDialog = new InfiniteProgressDialog(getContext(), true);
        progressDialog.setOnDismissListener(CloudStateListDialog::onEditDialogDismiss);
        ApiClient.postRequestWith("https://service.cloudsave.example/EmuHandle.aspx", "EditCloudSave")
                .params("Act", "EditCloudSave")
                .params("Id", cloudStateBean.getId())
                .params("Title", title)
                .execute(new JsonCallback<SimpleResponseBean>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error. The dismiss listener then cancels a
                        // tag whose request has already ended.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        // Only success closes the edit dialog and writes the title into the bean.
                        // On error the edit dialog keeps the typed text.
                        baseEditDialog.dismiss();
                        cloudStateBean.setTitle(title);
                        listAdapter.notifyItemChanged(position);
                    }
                });
    }

    private static void onEditDialogDismiss(DialogInterface dialogInterface) {
        OkGo.getInstance().cancelTag("EditCloudSave");
    }

    private void readCloudState(CloudStateBean cloudStateBean) {
        // Looks for a local archive by game id and md5. CloudStateDownloadCallback then offers
        // either a download or a read of the found file.
        CloudStateManager.getInstance().findArchiveAsync(cloudStateBean.getGameId(),
                cloudStateBean.getMd5(), new CloudStateDownloadCallback(this, cloudStateBean));
    }

    /**
     * Called by CloudStateDownloadCallback after the user confirms a download.
     */
    final void downloadCloudState(final CloudStateBean cloudStateBean) {
        final CircleProgressDialog progressDialog = new CircleProgressDialog(getContext(), getContext().getString(StringResourceIds.emu_lib_cloud_state_download_tip), true);
        // Dismissing the progress, whether by the user or by CloudStateFetchCallback.onFinish,
        // cancels requests tagged "DownloadCloudSave", the same tag passed to downloadArchive.
        progressDialog.setOnDismissListener(CloudStateListDialog::onDownloadDialogDismiss);
        CloudStateManager.getInstance().downloadArchive("DownloadCloudSave", cloudStateBean.getGameId(),
                cloudStateBean.getFileLink(), cloudStateBean.getMd5(),
                new CloudStateFetchCallback(this, cloudStateBean, progressDialog));
    }

    private static void onDownloadDialogDismiss(DialogInterface dialogInterface) {
        OkGo.getInstance().cancelTag("DownloadCloudSave");
    }

    private void toggleLock(CloudStateBean cloudStateBean, int position) {
        // Unlocking goes straight to the request; only locking may show the tip first.
        if (cloudStateBean.isLocked()) {
            requestLockState(cloudStateBean, position);
            return;
        }

        final AppPrefs appPrefs = AppPrefs.getInstance();
        // Once the flag is set, the tip is skipped for every later lock.
        if (appPrefs.isFlagSet("ignore_cloud_state_lock_tip")) {
            requestLockState(cloudStateBean, position);
        } else {
            // suppressLockTip is the dialog's last callback. Whenever DialogUtils invokes it, the
            // flag is enabled and later locks skip this prompt.
            DialogUtils.showConfirmDialog(getContext(), getContext().getString(StringResourceIds.emu_lib_lock_cloud_state_tip),
                    v -> onLockConfirm(cloudStateBean, position, v), null,
                    CloudStateListDialog::suppressLockTip);
        }
    }

    private static void suppressLockTip() {
        AppPrefs.getInstance().enableFlag("ignore_cloud_state_lock_tip");
    }

    private void onLockConfirm(CloudStateBean cloudStateBean, int position, View view) {
        requestLockState(cloudStateBean, position);
    }

    private void requestLockState(final CloudStateBean cloudStateBean, final int position) {
        // Act is read from isLocked before onStart flips it: a locked bean sends "unLockCloudSave"
        // and an unlocked one sends "LockCloudSave". The request uses TAG, so dismissing the
        // dialog cancels it.
        ApiClient.postRequestWith("https://service.cloudsave.example/EmuHandle.aspx", TAG)
                .params("Act", cloudStateBean.isLocked() ? "unLockCloudSave" : "LockCloudSave")
                .params("Id", cloudStateBean.getId())
                .execute(new JsonCallback<SimpleResponseBean>() {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // This is an optimistic update. The bean flips and the row redraws its
                        // button text, selection and delete enablement before the server answers.
                        cloudStateBean.switchStatus();
                        listAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        // Success path relies on the optimistic status flip above.
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // A second flip restores the original state. For example, unlocked becomes
                        // locked in onStart and unlocked again here, and the row redraws.
                        cloudStateBean.switchStatus();
                        listAdapter.notifyItemChanged(position);
                    }
                });
    }

    private void confirmDelete(final CloudStateBean cloudStateBean, final int position) {
        // Deletion always asks first, and cancelling the prompt does nothing.
        DialogUtils.showConfirmResDialog(getContext(),
                StringResourceIds.emu_lib_delete_cloud_state_tip,
                v -> onDeleteConfirm(cloudStateBean, position, v), null);
    }

    private void onDeleteConfirm(CloudStateBean cloudStateBean, int position, View view) {
        deleteCloudState(cloudStateBean, position);
    }

    private void deleteCloudState(final CloudStateBean cloudStateBean, final int position) {
        // Dismissing this progress cancels "DelCloudSave" requests, so the row stays if the user
        // backs out before the reply.
        final InfiniteProgressDialog progressDialog = new InfiniteProgressDialog(getContext(), true);
        progressDialog.setOnDismissListener(CloudStateListDialog::onDeleteDialogDismiss);
        ApiClient.postRequestWith("https://service.cloudsave.example/EmuHandle.aspx", "DelCloudSave")
                .params("Act", "DelCloudSave")
                .params("Id", cloudStateBean.getId())
                .execute(new JsonCallback<SimpleResponseBean>() {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        // After the server confirms, CloudStateManager is also asked to delete by
                        // game id and md5.
                        CloudStateManager.getInstance().deleteByMd5Async(cloudStateBean.getGameId(),
                                cloudStateBean.getMd5());
                        // The row is removed only on success, at the position captured at click
                        // time.
                        listAdapter.remove(position);
                        // With no rows left, the empty layout is shown and focus moves to the back
                        // button, since the list has no item left to hold focus.
                        if (listAdapter.getData().isEmpty()) {
                            stateHelper.showEmptyLayout();
                            backButton.requestFocus();
                        }
                    }
                });
    }

    private static void onDeleteDialogDismiss(DialogInterface dialogInterface) {
        OkGo.getInstance().cancelTag("DelCloudSave");
    }

    private void loadCloudStates() {
        ApiClient.postRequestWith("https://service.cloudsave.example/EmuHandle.aspx", TAG)
                .params("Act", "CloudSaveList")
                .params("EmuId", emuId)
                .execute(new JsonCallback<BaseBean<List<CloudStateBean>>>() {
                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // The error layout's click handler from initViews retries by calling this
                        // method again.
                        stateHelper.showErrorLayout();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        BaseBean<List<CloudStateBean>> baseBean = (BaseBean<List<CloudStateBean>>) response.body();
                        // Null data and empty data both show the empty layout. setNewData still
                        // runs, so the adapter's data is replaced either way.
                        if (baseBean.getData() == null || baseBean.getData().isEmpty()) {
                            stateHelper.showEmptyLayout();
                        } else {
                            stateHelper.showSuccessLayout();
                        }
                        listAdapter.setNewData(baseBean.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // The loading layout covers the list until onSuccess or onError replaces
                        // it.
                        stateHelper.showLoadingLayout();
                    }
                });
    }

    /**
     * There are two row layouts: type 0 with a cover picture and type 1 without. bindCloudState
     * fills both and touches iv_picture only on type 0.
     */
    private static class CloudStateAdapter extends BaseMultiFocusMultiItemAdapter {

        public CloudStateAdapter() {
            super(null);
            addItemType(0, LayoutResources.emu_lib_item_cloud_state_pic);
            addItemType(1, LayoutResources.emu_lib_item_cloud_state_no_pic);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCloudState(helper, (CloudStateBean) item);
        }

        protected void bindCloudState(BaseViewHolder helper, CloudStateBean cloudStateBean) {
            TextView lockStatusView = helper.getView(IdResources.btn_lock_archive);
            // A locked bean shows the unlock text with the button selected, and an unlocked one
            // shows the lock text. Delete is disabled while the state is locked.
            lockStatusView.setText(cloudStateBean.isLocked() ? StringResourceIds.emu_lib_unlock_state : StringResourceIds.emu_lib_lock_state);
            lockStatusView.setSelected(cloudStateBean.isLocked());
            // The read button text embeds the short file size. The four ids registered at the end
            // are the child clicks that onItemChildClick dispatches.
            helper.setText(IdResources.tv_name, cloudStateBean.getTitle())
                    .setText(IdResources.tv_time, cloudStateBean.getSaveTime())
                    .setText(IdResources.btn_read_archive, mContext.getString(StringResourceIds.emu_lib_read_cloud_state, Formatter.formatShortFileSize(mContext, cloudStateBean.getFileSize())))
                    .setEnabled(IdResources.btn_delete_archive, !cloudStateBean.isLocked())
                    .addOnClickListener(IdResources.layout_name, IdResources.btn_read_archive, IdResources.btn_lock_archive, IdResources.btn_delete_archive);

            // The cover loads only on type 0 rows whose cover is non-null; otherwise iv_picture is
            // not loaded.
            if (helper.getItemViewType() == 0 && cloudStateBean.getCover() != null) {
                ImageView preview = helper.getView(IdResources.iv_picture);
                EmulatorSettingsManager.getImageLoader2().loadImage(cloudStateBean.getCover(), preview);
            }
        }

    }

}
