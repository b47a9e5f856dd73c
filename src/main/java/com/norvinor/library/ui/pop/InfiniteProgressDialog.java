/*
 * Shows a dialog with a loading icon and an optional message, for work of unknown length. onCreate
 * sets the layout and cancel behaviour first, then looks up the views and decides whether the
 * message line is shown. The flag given at construction controls both back-button cancel and
 * outside-touch cancel.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StyleResources;

/**
 * 无限进度提示对话框。
 * Infinite progress dialog.
 */
public class InfiniteProgressDialog extends AlertDialog {
    protected ImageView iconView;
    protected TextView messageView;
    private final boolean cancelable;
    protected CharSequence message;

    /**
     * 构造默认主题的进度对话框。
     * Construct progress dialog with the default theme.
     */
    public InfiniteProgressDialog(Context context, boolean canCancel) {
        // Uses the default theme and never sets a message, so the message view is always hidden
        // for this constructor.
        super(context);
        this.cancelable = canCancel;
    }

    /**
     * 构造进度对话框。
     * Construct progress dialog.
     */
    public InfiniteProgressDialog(Context context, CharSequence msg, boolean canCancel) {
        super(context, StyleResources.AiWuDialog);
        this.message = msg;
        this.cancelable = canCancel;
    }

    /**
     * 配置弹窗基础属性。
     * Configure base dialog behavior.
     */
    private void setupWindow() {
        setContentView(LayoutResources.emu_lib_dialog_infinite_progress);
        // One flag drives both settings, so a non-cancelable dialog can be closed neither by the
        // back key nor by touching outside.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 绑定视图并设置文本。
     * Bind views and set message.
     */
    private void bindViews() {
        // These lookups only work after setupWindow has set the content view, which is why
        // onCreate calls it first.
        iconView = (ImageView) findViewById(IdResources.iv_loading);
        messageView = (TextView) findViewById(IdResources.tv_tip);
        // A null or empty message hides the text view entirely rather than leaving a blank line
        // under the icon.
        if (TextUtils.isEmpty(message)){
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        bindViews();
    }


}
