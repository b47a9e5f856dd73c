/*
 * A general prompt with a title, a message whose links can be clicked, a confirm button, an
 * optional cancel button and an optional "no prompt again" checkbox. The constructors only store
 * texts and listeners, and onCreate applies them to the views. The two constructors differ only in
 * the suppress listener, and the checkbox is shown only when one is given. Each button dismisses
 * the dialog first and then runs the caller's listener. dismiss reports a ticked box to the
 * suppress listener.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.DrawableUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StyleResources;

public class TipDialog extends AlertDialog implements View.OnClickListener {
    private Context context;

    private TextView titleView;
    private TextView messageView;

    private TextView confirmButton;
    private TextView cancelButton;
    private CheckBox noPromptCheck;

    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private PromptSuppressListener promptListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Controls both the back key and touches outside the dialog.
     */
    private boolean cancelable;

    public TipDialog(Context context, CharSequence title, CharSequence message, CharSequence confirm, View.OnClickListener confirmClick, CharSequence cancel, View.OnClickListener cancelClick, boolean canCancel) {
        super(context, StyleResources.AiWuDialog);
        this.context = context;
        this.titleText = title;
        this.messageText = message;
        this.confirmText = confirm;
        this.cancelText = cancel;
        this.confirmListener = confirmClick;
        this.cancelListener = cancelClick;
        this.cancelable = canCancel;
        // Without a suppress listener, the checkbox stays hidden and dismiss never reports.
        this.promptListener = null;
    }

    public TipDialog(Context context, CharSequence title, CharSequence message, CharSequence confirm, View.OnClickListener confirmClick, CharSequence cancel, View.OnClickListener cancelClick, PromptSuppressListener promptListener, boolean canCancel) {
        super(context, StyleResources.AiWuDialog);
        this.context = context;
        this.titleText = title;
        this.messageText = message;
        this.confirmText = confirm;
        this.cancelText = cancel;
        this.confirmListener = confirmClick;
        this.cancelListener = cancelClick;
        this.cancelable = canCancel;
        this.promptListener = promptListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // Size is applied once the window is showing, after super.show().
        DialogUtils.applyDialogSize(this, 0.5f, 0f, 0.8f, 0f);
    }

    private void initLayout() {
        setContentView(LayoutResources.emu_lib_dialog_tip);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    private void bindViews() {
        titleView = findViewById(IdResources.tv_title);
        titleView.setText(titleText);

        messageView = findViewById(IdResources.tv_tip);
        messageView.setText(messageText);
        // LinkMovementMethod makes clickable spans in a Spanned message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        noPromptCheck = findViewById(IdResources.cb_no_prompt_again);
        if (promptListener != null) {
            Drawable drawable = DrawableUtils.getDrawableSizedByDimen(ResourceIds.emu_lib_selector_cb_rec, Dimens.qb_px_21);
            noPromptCheck.setCompoundDrawables(drawable, null, null, null);
            noPromptCheck.setVisibility(View.VISIBLE);
        } else {
            noPromptCheck.setVisibility(View.GONE);
        }

        confirmButton = findViewById(IdResources.btn_confirm);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this);
        // Posted so focus is requested after the layout is attached, which gives the confirm
        // button initial focus.
        confirmButton.post(this::requestConfirmFocus);

        cancelButton = findViewById(IdResources.btn_cancel);
        // A null or empty cancel text hides the button and attaches no click listener. The confirm
        // button is always shown.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(this);
        }
    }

    private void requestConfirmFocus() {
        confirmButton.requestFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including back and outside touch. The ticked box is reported even
        // when the user cancels.
        if (promptListener != null && noPromptCheck.isChecked()) {
            promptListener.onNoPromptAgain();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.btn_confirm) {
            // Dismiss comes first, so onNoPromptAgain runs before the caller's confirm listener,
            // which receives the clicked view.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v.getId() == IdResources.btn_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
    }

    /**
     * Called once per dismiss while the "no prompt again" box is ticked.
     */
    public interface PromptSuppressListener {
        void onNoPromptAgain();
    }
}
