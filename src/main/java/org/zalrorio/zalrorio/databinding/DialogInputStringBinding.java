/*
 * Binds the dialog_input_string layout: a LinearLayout root containing a text input field and the
 * TextInputLayout that wraps it. inflate creates the view tree and hands it to bind, which
 * resolves both children and returns them in public fields, or throws with the resource name of
 * the first one not found.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * Constructed only by bind, so input and inputLayout are non-null on every instance.
 */
public final class DialogInputStringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  private DialogInputStringBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below attaches when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputStringBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The edit text is resolved before its wrapping layout, so if both are missing the message
      // names input.
      id = R.id.input;
      TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new DialogInputStringBinding((LinearLayout) rootView, input, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
