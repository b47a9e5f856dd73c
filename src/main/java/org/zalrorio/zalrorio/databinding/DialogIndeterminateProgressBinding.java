/*
 * Wraps the dialog_indeterminate_progress layout, whose RelativeLayout root is the only view this
 * binding exposes; it has no child fields. inflate builds the layout, and bind only checks for
 * null and casts the root.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.zalrorio.zalrorio.R;

public final class DialogIndeterminateProgressBinding {
  private final RelativeLayout rootView;

  private DialogIndeterminateProgressBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_indeterminate_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndeterminateProgressBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard, raising
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RelativeLayout.
    return new DialogIndeterminateProgressBinding((RelativeLayout) rootView);
  }
}
