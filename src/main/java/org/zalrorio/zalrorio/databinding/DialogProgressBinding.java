/*
 * Binds the dialog_progress layout, a LinearLayoutCompat root that holds a
 * LinearProgressIndicator. The root is exposed twice, through getRoot and as dialogProgress, and
 * bind looks up only the indicator, throwing if it is absent.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayoutCompat dialogProgress;

  @NonNull
  public final LinearProgressIndicator updateProgress;

  private DialogProgressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dialogProgress,
      @NonNull LinearProgressIndicator updateProgress) {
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
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by the flag below rather than by the inflater; the flag set with a
    // null parent throws.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // The root view itself is the dialogProgress view.
    int id;
    missingId: {
      // A cast rather than a lookup, so this step cannot break out; a root that is not a
      // LinearLayoutCompat throws ClassCastException instead.
      LinearLayoutCompat dialogProgress = (LinearLayoutCompat) rootView;

      // The only id that can reach the error path below, so any failure message names
      // update_progress.
      id = R.id.update_progress;
      LinearProgressIndicator updateProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      return new DialogProgressBinding((LinearLayoutCompat) rootView, dialogProgress,
          updateProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
