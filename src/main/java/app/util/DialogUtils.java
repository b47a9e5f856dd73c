/*
 * Sizes dialog windows as fractions of the screen and builds TipDialog instances with preset
 * titles and button texts, showing each one before returning it. The show methods are thin
 * wrappers that fill in defaults and hand off down a chain. That chain ends in either
 * createAndShowDialog, which uses the eight-argument TipDialog constructor, or showDialog, which
 * uses the nine-argument one with a suppress listener and a full-mode flag. Every preset string is
 * read through App.getContext(), so it resolves against the application context rather than the
 * context that hosts the dialog. The sizing methods read the screen size from ScreenUtils and pick
 * their ratios by the orientation of the dialog's context.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norvinor.R;
import com.norvinor.library.App;
import com.norvinor.library.ui.pop.TipDialog;

public abstract class DialogUtils {

    /**
     * Same sizing as applyDialogSizeWithDim but leaves the dim level alone: -1 falls outside the
     * accepted 0–1 range, so setDimAmount is skipped.
     */
    public static void applyDialogSize(Dialog dialog,
                                       float landscapeWidthRatio, float landscapeHeightRatio,
                                       float portraitWidthRatio, float portraitHeightRatio) {
        applyDialogSizeWithDim(dialog, landscapeWidthRatio, landscapeHeightRatio,
                portraitWidthRatio, portraitHeightRatio, -1);
    }

    /**
     * Each ratio is a fraction of the full screen side, and a ratio of zero or below leaves that
     * side at WRAP_CONTENT. A null window makes the whole call a no-op.
     */
    public static void applyDialogSizeWithDim(Dialog dialog,
                                              float landscapeWidthRatio, float landscapeHeightRatio,
                                              float portraitWidthRatio, float portraitHeightRatio,
                                              float dimAmount) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Only values from 0 to 1 are applied; anything else, such as the -1 from applyDialogSize,
        // keeps the window's current dim amount.
        if (dimAmount >= 0 && dimAmount <= 1) {
            window.setDimAmount(dimAmount);
        }
        // A transparent window background lets the dialog's own layout supply the visible shape
        // and corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With FLAG_ALT_FOCUSABLE_IM cleared, a focusable dialog interacts with the input method
        // normally, so text fields inside it can bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Orientation comes from the dialog's own context, and only the ratio pair for that
        // orientation is used. Example: on a portrait screen 1080 px wide, portraitWidthRatio 0.9
        // gives lp.width = (int)(1080 × 0.9) = 972.
        if (ScreenUtils.isContextLandscape(dialog.getContext())) {
            lp.width  = landscapeWidthRatio  > 0 ? (int)(ScreenUtils.getScreenWidth()  * landscapeWidthRatio)  : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = landscapeHeightRatio > 0 ? (int)(ScreenUtils.getScreenHeight() * landscapeHeightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width  = portraitWidthRatio  > 0 ? (int)(ScreenUtils.getScreenWidth()  * portraitWidthRatio)  : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = portraitHeightRatio > 0 ? (int)(ScreenUtils.getScreenHeight() * portraitHeightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The attributes must be written back for the new size and flags to reach the window.
        window.setAttributes(lp);
    }

    /**
     * Confirm/cancel prompt with the default tip title and button texts. It passes the caller's
     * suppress listener and fullMode true to the nine-argument constructor.
     */
    public static TipDialog showConfirmDialog(Context context, CharSequence message, View.OnClickListener confirmListener, View.OnClickListener cancelListener, TipDialog.PromptSuppressListener suppressListener) {
        return showDialog(context,
                App.getContext().getString(R.string.emu_lib_tip_title),
                message,
                App.getContext().getString(R.string.emu_lib_confirm),
                confirmListener
                , App.getContext().getString(R.string.emu_lib_cancel),
                cancelListener, suppressListener, true);
    }

    /**
     * Creates the dialog, shows it at once and returns it, so the caller can keep the reference to
     * dismiss it later.
     */
    public static TipDialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence confirmText, View.OnClickListener confirmListener, CharSequence cancelText, View.OnClickListener cancelListener, TipDialog.PromptSuppressListener suppressListener, boolean fullMode) {
        TipDialog dialog = new TipDialog(context, title, message, confirmText, confirmListener, cancelText, cancelListener, suppressListener, fullMode);
        dialog.show();
        return dialog;
    }

    /**
     * Resolves to showTipWithListener with no confirm listener.
     */
    public static TipDialog showTipRes(Context context, int messageResId) {
        return showTipResWithListener(context, messageResId, null);
    }

    /**
     * Both resource ids are resolved through the application context, and no confirm listener is
     * attached.
     */
    public static TipDialog showResDialog(Context context, int titleResId, int messageResId) {
        return showMessageDialog(context,
                App.getContext().getString(titleResId),
                App.getContext().getString(messageResId),
                null);
    }

    public static TipDialog showTipResWithListener(Context context, int messageResId, View.OnClickListener mConfirmListener) {
        return showTipWithListener(context, App.getContext().getString(messageResId), mConfirmListener);
    }

    public static TipDialog showTip(Context context, CharSequence message) {
        return showTipWithListener(context, message, null);
    }

    /**
     * All tip variants funnel here: the default tip title plus the confirm-only setup of
     * showMessageDialog.
     */
    public static TipDialog showTipWithListener(Context context, CharSequence message, View.OnClickListener mConfirmListener) {
        return showMessageDialog(context,
                App.getContext().getString(R.string.emu_lib_tip_title),
                message,
                mConfirmListener);
    }

    /**
     * Single confirm button: cancel text and listener are passed as null. Unlike
     * showMessageDialog, the cancelable flag comes from the caller.
     */
    public static TipDialog showConfirmOnly(Context context, CharSequence message, View.OnClickListener confirmListener, boolean cancelable) {
        return createAndShowDialog(context, App.getContext().getString(R.string.emu_lib_tip_title),
                message,
                App.getContext().getString(R.string.emu_lib_confirm),
                confirmListener,
                null,
                null,
                cancelable);
    }

    /**
     * Confirm-only dialog: showFullDialog receives null cancel text and listener, and the result
     * is always cancelable.
     */
    public static TipDialog showMessageDialog(Context context, CharSequence title, CharSequence message, View.OnClickListener confirmListener) {
        return showFullDialog(context, title, message, App.getContext().getString(R.string.emu_lib_confirm), confirmListener, null, null);
    }

    /**
     * Resource-id form of showConfirmCancelDialog.
     */
    public static TipDialog showConfirmResDialog(Context context, int messageResId, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return showConfirmCancelDialog(context, App.getContext().getString(messageResId), confirmListener, cancelListener);
    }

    /**
     * Same two-button setup as showConfirmResDialog, except the caller decides cancelable instead
     * of the fixed true.
     */
    public static TipDialog showCancelableResDialog(Context context, int messageResId, View.OnClickListener confirmListener, View.OnClickListener cancelListener, boolean cancelable) {
        return createAndShowDialog(context,
                App.getContext().getString(R.string.emu_lib_tip_title),
                App.getContext().getString(messageResId),
                App.getContext().getString(R.string.emu_lib_confirm),
                confirmListener,
                App.getContext().getString(R.string.emu_lib_cancel),
                cancelListener,
                cancelable);
    }

    public static TipDialog showConfirmCancelDialog(Context context, CharSequence message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return showTitledConfirmCancel(context, message, App.getContext().getString(R.string.emu_lib_confirm), confirmListener,
                App.getContext().getString(R.string.emu_lib_cancel), cancelListener);
    }

    /**
     * Even with custom button texts the title is always the default tip title, and cancelable is
     * fixed to true.
     */
    public static TipDialog showTitledConfirmCancel(Context context, CharSequence message, CharSequence confirmText, View.OnClickListener confirmListener, CharSequence cancelText, View.OnClickListener cancelListener) {
        return createAndShowDialog(context, App.getContext().getString(R.string.emu_lib_tip_title),
                message,
                confirmText,
                confirmListener,
                cancelText,
                cancelListener,
                true);
    }

    public static TipDialog showFullDialog(Context context, CharSequence title, CharSequence message, CharSequence confirmText, View.OnClickListener confirmListener, CharSequence cancelText, View.OnClickListener cancelListener) {
        return createAndShowDialog(context, title, message, confirmText, confirmListener, cancelText, cancelListener, true);
    }

    /**
     * End of the eight-argument chain: the dialog is shown immediately, so the context must be
     * able to host a dialog window at call time.
     */
    public static TipDialog createAndShowDialog(Context context, CharSequence title, CharSequence message, CharSequence confirmText, View.OnClickListener confirmListener, CharSequence cancelText, View.OnClickListener cancelListener, boolean cancelable) {
        TipDialog dialog = new TipDialog(context, title, message, confirmText, confirmListener, cancelText, cancelListener, cancelable);
        dialog.show();
        return dialog;
    }

}
