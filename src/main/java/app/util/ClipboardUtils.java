/*
 * Copies text to and reads text from the system clipboard through the application context.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.norvinor.StringResourceIds;
import com.norvinor.library.App;

public abstract class ClipboardUtils {
    public static void copyText(CharSequence charSequence, boolean showSuccess) {
        // Null or empty text leaves the clipboard unchanged and shows no toast.
        if (!TextUtils.isEmpty(charSequence)) {
            ((ClipboardManager) App.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text", charSequence));
            if (showSuccess) {
                ToastUtils.showToast(StringResourceIds.emu_lib_copy_success);
            }
        }
    }

    public static CharSequence readText() {
        ClipData primaryClip = ((ClipboardManager) App.getContext().getSystemService("clipboard")).getPrimaryClip();
        // Returns an empty string rather than null when the clipboard is empty.
        if (primaryClip == null || primaryClip.getItemCount() <= 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns non-text items, such as URIs, into text.
        return primaryClip.getItemAt(0).coerceToText(App.getContext());
    }
}
