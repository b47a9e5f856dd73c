/*
 * Wraps the fragment_cheat_warning layout and exposes its settings button and warning text as
 * typed fields. Both inflate overloads end in bind, which finds each child by ID. It then either
 * builds the binding or throws, naming the first view it could not find; callers reach the whole
 * tree through getRoot.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class that represents the bindings of a particular XML layout resource and
 * provides direct access to its child views.
 */
public final class FragmentCheatWarningBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSettings;

  @NonNull
  public final TextView textWarning;

  private FragmentCheatWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSettings, @NonNull TextView textWarning) {
    this.rootView = rootView;
    this.buttonSettings = buttonSettings;
    this.textWarning = textWarning;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheatWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheatWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // the parent without adding it. The add happens below only when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cheat_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheatWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, so the
    // message below names it; if only the button exists, the message names text_warning.
    missingId: {
      id = R.id.button_settings;
      Button buttonSettings = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.text_warning;
      TextView textWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCheatWarningBinding((ConstraintLayout) rootView, buttonSettings,
          textWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
