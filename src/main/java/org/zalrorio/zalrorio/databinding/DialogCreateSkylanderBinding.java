/*
 * Binds the dialog_create_skylander layout and exposes its dropdown, two text fields and their
 * three TextInputLayout wrappers as typed final fields. Creation always runs through bind, either
 * directly on an existing view or after one of the inflate overloads inflates the layout. bind
 * looks up six children and casts the root to ConstraintLayout, then either returns a fully
 * populated binding or throws. No field is null once construction succeeds, because a missing
 * child aborts before the constructor is called.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.zalrorio.zalrorio.R;

public final class DialogCreateSkylanderBinding {
  private final ConstraintLayout rootView;

  public final TextInputLayout layoutSkylanderDropdown;

  public final TextInputLayout layoutSkylanderId;

  public final TextInputLayout layoutSkylanderVar;

  /**
   * Holds the same reference as rootView; both come from the one cast of the argument to bind.
   */
  public final ConstraintLayout root;

  public final MaterialAutoCompleteTextView skylanderDropdown;

  public final TextInputEditText skylanderId;

  public final TextInputEditText skylanderVar;

  private DialogCreateSkylanderBinding(ConstraintLayout rootView,
      TextInputLayout layoutSkylanderDropdown, TextInputLayout layoutSkylanderId,
      TextInputLayout layoutSkylanderVar, ConstraintLayout root,
      MaterialAutoCompleteTextView skylanderDropdown, TextInputEditText skylanderId,
      TextInputEditText skylanderVar) {
    this.rootView = rootView;
    this.layoutSkylanderDropdown = layoutSkylanderDropdown;
    this.layoutSkylanderId = layoutSkylanderId;
    this.layoutSkylanderVar = layoutSkylanderVar;
    this.root = root;
    this.skylanderDropdown = skylanderDropdown;
    this.skylanderId = skylanderId;
    this.skylanderVar = skylanderVar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateSkylanderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateSkylanderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent's layout parameters apply without adding
    // the view. addView below performs the attach, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_skylander, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateSkylanderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order layout_skylander_dropdown, layout_skylander_id,
    // layout_skylander_var, then the three inner fields. The variable id always holds the last id
    // tried, so a break reports the first one missing.
    missingId: {
      id = R.id.layout_skylander_dropdown;
      TextInputLayout layoutSkylanderDropdown = rootView.findViewById(id);
      if (layoutSkylanderDropdown == null) {
        break missingId;
      }

      id = R.id.layout_skylander_id;
      TextInputLayout layoutSkylanderId = rootView.findViewById(id);
      if (layoutSkylanderId == null) {
        break missingId;
      }

      id = R.id.layout_skylander_var;
      TextInputLayout layoutSkylanderVar = rootView.findViewById(id);
      if (layoutSkylanderVar == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if a later child is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.skylander_dropdown;
      MaterialAutoCompleteTextView skylanderDropdown = rootView.findViewById(id);
      if (skylanderDropdown == null) {
        break missingId;
      }

      id = R.id.skylander_id;
      TextInputEditText skylanderId = rootView.findViewById(id);
      if (skylanderId == null) {
        break missingId;
      }

      id = R.id.skylander_var;
      TextInputEditText skylanderVar = rootView.findViewById(id);
      if (skylanderVar == null) {
        break missingId;
      }

      return new DialogCreateSkylanderBinding((ConstraintLayout) rootView,
          layoutSkylanderDropdown, layoutSkylanderId, layoutSkylanderVar, root,
          skylanderDropdown, skylanderId, skylanderVar);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message, and
    // the missing view is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
