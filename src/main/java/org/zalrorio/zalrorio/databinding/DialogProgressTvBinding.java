/*
 * Binds the dialog_progress_tv layout, a LinearLayoutCompat root holding a plain ProgressBar under
 * update_progress. It has the same shape as the dialog_progress binding, with the root also
 * exposed as dialogProgress, and bind fails only when the progress bar is missing.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class DialogProgressTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat dialogProgress;

  /**
   * Declared as ProgressBar; a view of another type under update_progress makes the cast in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ProgressBar updateProgress;

  private DialogProgressTvBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dialogProgress, @NonNull ProgressBar updateProgress) {
    this.rootView = rootView;
    this.dialogProgress = dialogProgress;
    this.updateProgress = updateProgress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; addView attaches when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressTvBinding bind(@NonNull View rootView) {
    // The root view itself is the dialogProgress view.
    int id;
    missingId: {
      // A cast, not a lookup, so it never breaks out of the block.
      LinearLayoutCompat dialogProgress = (LinearLayoutCompat) rootView;

      id = R.id.update_progress;
      ProgressBar updateProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      return new DialogProgressTvBinding((LinearLayoutCompat) rootView, dialogProgress,
          updateProgress);
    }
    // Since update_progress is the only checked id, this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
