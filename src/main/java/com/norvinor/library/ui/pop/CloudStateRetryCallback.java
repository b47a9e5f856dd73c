/*
 * Reports the result of compressAndUploadAsync after the user accepted a downloaded file whose md5
 * differs. Success closes the list dialog through the fetch callback, and failure shows a generic
 * error tip.
 */
package com.norvinor.library.ui.pop;

import app.util.DialogUtils;

import com.norvinor.StringResourceIds;
import com.norvinor.library.feature.cloudstate.CloudStateManager;

class CloudStateRetryCallback implements CloudStateManager.ResultCallback {

    final CloudStateFetchCallback callback;

    CloudStateRetryCallback(CloudStateFetchCallback callback) {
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
