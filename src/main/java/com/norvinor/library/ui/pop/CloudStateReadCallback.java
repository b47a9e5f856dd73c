/*
 * Reports the result of compressAndUploadAsync for an archive found locally. Success closes the
 * list dialog, reached through the download callback, and failure shows a generic error tip.
 */
package com.norvinor.library.ui.pop;

import app.util.DialogUtils;

import com.norvinor.StringResourceIds;
import com.norvinor.library.feature.cloudstate.CloudStateManager;

class CloudStateReadCallback implements CloudStateManager.ResultCallback {

    final CloudStateDownloadCallback callback;

    CloudStateReadCallback(CloudStateDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.dialog.dismiss();
    }

    @Override
    public void onFailure() {
        DialogUtils.showTipRes(callback.dialog.getContext(), StringResourceIds.emu_lib_error);
    }

}
