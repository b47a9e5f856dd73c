/*
 * A dialog showing a circular progress view with a tip text, which closes itself when the view
 * reports that its progress has finished. Views are bound in onCreate, so setProgress calls made
 * before the first show are dropped because progressView is still null.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StyleResources;
import com.norvinor.library.ui.widget.CircleProgressView;

public class CircleProgressDialog extends AlertDialog implements CircleProgressView.OnProgressFinishListener{
    protected CircleProgressView progressView;
    protected CharSequence tip;
    protected TextView tipView;
    /**
     * Controls both back-button cancelling and cancelling by an outside touch in setupDialog.
     */
    private final boolean cancelable;

    public CircleProgressDialog(Context context, CharSequence tip, boolean cancelable) {
        super(context, StyleResources.AiWuDialog);
        this.tip = tip;
        this.cancelable = cancelable;
    }

    private void setupDialog(){
        setContentView(LayoutResources.emu_lib_dialog_circle_progress);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    private void bindViews() {
        progressView = findViewById(IdResources.circle_progress);
        // Wiring this dialog as the finish listener is what makes it dismiss itself when the view
        // completes.
        progressView.setOnProgressFinishListener(this);
        tipView = findViewById(IdResources.tv_tip);
        tipView.setText(tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDialog();
        bindViews();
    }

    @Override
    public void onProgressFinish() {
        dismiss();
    }

    public void setProgress(float progress) {
        // Always animates; use setProgressAnimated with false to jump straight to the value.
        setProgressAnimated(progress, true);
    }

    public void setProgressAnimated(float progress, boolean animation) {
        if(progressView != null) {
            progressView.setProgressAnimated(progress, animation);
        }
    }

}
