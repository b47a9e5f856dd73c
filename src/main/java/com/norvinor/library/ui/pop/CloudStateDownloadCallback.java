/*
 * Reacts to the local archive lookup started by CloudStateListDialog.readCloudState. When no local
 * file matches, it asks the user to confirm a download, showing the bean's formatted size, and
 * confirming calls the dialog's downloadCloudState. When a file is found, confirming passes it
 * with the bean's md5 to compressAndUploadAsync, and the result goes to a CloudStateReadCallback.
 * Cancelling either prompt does nothing.
 */
package com.norvinor.library.ui.pop;

import android.text.format.Formatter;
import android.view.View;

import app.util.DialogUtils;

import com.norvinor.StringResourceIds;
import com.norvinor.library.bean.CloudStateBean;
import com.norvinor.library.feature.cloudstate.CloudStateManager;

import java.io.File;

class CloudStateDownloadCallback implements CloudStateManager.FileLookupCallback {

    /**
     * Package-private so that CloudStateReadCallback can dismiss this list dialog or use its
     * context.
     */
    final CloudStateListDialog dialog;
    final CloudStateBean bean;

    CloudStateDownloadCallback(CloudStateListDialog dialog, CloudStateBean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onNotFound() {
        DialogUtils.showConfirmCancelDialog(dialog.getContext(),
                dialog.getContext().getString(StringResourceIds.emu_lib_read_cloud_state_download_tip, Formatter.formatFileSize(dialog.getContext(), bean.getFileSize())),
                v -> downloadCloud(bean, v), null);
    }

    @Override
    public void onFound(File file) {
        DialogUtils.showConfirmResDialog(dialog.getContext(),
                StringResourceIds.emu_lib_read_cloud_state_downloaded_tip,
                v -> readArchive(file, bean, v), null);
    }

    private void downloadCloud(CloudStateBean cloudStateBean, View v) {
        dialog.downloadCloudState(cloudStateBean);
    }

    private void readArchive(File cloudFile, CloudStateBean cloudStateBean, View v) {
        CloudStateManager.getInstance().compressAndUploadAsync(cloudFile, cloudStateBean.getMd5(),
                new CloudStateReadCallback(this));
    }

}
