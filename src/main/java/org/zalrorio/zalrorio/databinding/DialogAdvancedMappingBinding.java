/*
 * Binds the dialog_advanced_mapping layout, a RelativeLayout with a device dropdown, an expression
 * input and a control list, to typed fields. Each input box and its inner field are held
 * separately: device and expression are the outer TextInputLayouts, dropdownDevice and
 * editExpression the inner editors. inflate creates the tree and passes it to bind, which requires
 * all five children.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAdvancedMappingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Outer input box; the selectable text itself lives in dropdownDevice.
   */
  @NonNull
  public final TextInputLayout device;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownDevice;

  @NonNull
  public final TextInputEditText editExpression;

  /**
   * Outer input box; editExpression holds the editable text inside it.
   */
  @NonNull
  public final TextInputLayout expression;

  @NonNull
  public final RecyclerView listControl;

  private DialogAdvancedMappingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout device, @NonNull MaterialAutoCompleteTextView dropdownDevice,
      @NonNull TextInputEditText editExpression, @NonNull TextInputLayout expression,
      @NonNull RecyclerView listControl) {
    this.rootView = rootView;
    this.device = device;
    this.dropdownDevice = dropdownDevice;
    this.editExpression = editExpression;
    this.expression = expression;
    this.listControl = listControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvancedMappingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params; dialog code usually sets the view as the
    // dialog content afterward.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvancedMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_advanced_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvancedMappingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports exactly the view that was not
    // found.
    missingId: {
      id = R.id.device;
      TextInputLayout device = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.dropdown_device;
      // A view with this id but another class fails the cast with ClassCastException instead of a
      // missing-view error.
      MaterialAutoCompleteTextView dropdownDevice =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownDevice == null) {
        break missingId;
      }

      id = R.id.edit_expression;
      TextInputEditText editExpression = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editExpression == null) {
        break missingId;
      }

      id = R.id.expression;
      TextInputLayout expression = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (expression == null) {
        break missingId;
      }

      id = R.id.list_control;
      RecyclerView listControl = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listControl == null) {
        break missingId;
      }

      // All five views exist here; the root must be a RelativeLayout for the cast to succeed.
      return new DialogAdvancedMappingBinding((RelativeLayout) rootView, device, dropdownDevice,
          editExpression, expression, listControl);
    }
    // For a missing list the message would end in ":id/list_control", taken from getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
