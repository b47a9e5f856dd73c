/*
 * Drives the progress dialog and the list dialog during a download started by
 * CloudStateListDialog.downloadCloudState. onStart shows the progress, onProgress forwards each
 * value, onFinish dismisses it, and onSuccess closes the list dialog. A failure and a missing file
 * both show the same download error tip. onFileReady shows the md5-mismatch prompt: confirming
 * passes the file to compressAndUploadAsync with a CloudStateRetryCallback, and declining deletes
 * the file asynchronously.
 */
package com.norvinor.library.ui.pop;

import android.view.View;

import app.util.DialogUtils;

import com.norvinor.StringResourceIds;
import com.norvinor.library.bean.CloudStateBean;
import com.norvinor.library.feature.cloudstate.CloudStateManager;

import java.io.File;

class CloudStateFetchCallback implements CloudStateManager.DownloadCallback{

    final CloudStateListDialog dialog;
    final CloudStateBean bean;
    /**
     * Dismissing this dialog fires the listener set in downloadCloudState, which cancels requests
     * tagged "DownloadCloudSave".
     */
    final CircleProgressDialog progress;

    CloudStateFetchCallback(CloudStateListDialog dialog,
            CloudStateBean bean,
            CircleProgressDialog progress) {
        this.dialog = dialog;
        this.bean = bean;
        this.progress = progress;
    }

    @Override
    public void onFileReady(File targetFile) {
        DialogUtils.showConfirmResDialog(dialog.getContext(),
                StringResourceIds.emu_lib_cloud_state_download_md5_different,
                v -> uploadFile(targetFile, bean, v), v -> deleteFile(targetFile, v));
    }

    private void uploadFile(File targetFile, CloudStateBean cloudStateBean, View v) {
        CloudStateManager.getInstance().compressAndUploadAsync(targetFile, cloudStateBean.getMd5(),
                new CloudStateRetryCallback(this));
    }

    private static void deleteFile(File targetFile, View v) {
        CloudStateManager.getInstance().deleteFileAsync(targetFile);
    }

    @Override
    public void onProgress(int progress) {
        this.progress.setProgress(progress);
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        DialogUtils.showTipRes(dialog.getContext(), StringResourceIds.emu_lib_cloud_state_download_error);
    }

    @Override
    public void onFileMissing() {
        DialogUtils.showTipRes(dialog.getContext(), StringResourceIds.emu_lib_cloud_state_download_error);
    }

    @Override
    public void onFinish() {
        progress.dismiss();
    }

    @Override
    public void onStart() {
        progress.show();
    }
}
