/*
 * Wraps the dialog_create_infinity_figure layout and gives typed, final references to its
 * dropdown, its number field and the two TextInputLayout containers around them. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated view to
 * bind, and both paths end in bind. bind looks up each required child and builds the instance. The
 * fields are set at construction and never reassigned, so a binding reflects the view tree as it
 * was when bound.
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

public final class DialogCreateInfinityFigureBinding {
  private final ConstraintLayout rootView;

  public final MaterialAutoCompleteTextView infinityDropdown;

  public final TextInputEditText infinityNum;

  public final TextInputLayout layoutInfinityDropdown;

  public final TextInputLayout layoutInfinityNum;

  /**
   * Same object as rootView, exposed as a public field; getRoot returns the private copy.
   */
  public final ConstraintLayout root;

  private DialogCreateInfinityFigureBinding(ConstraintLayout rootView,
      MaterialAutoCompleteTextView infinityDropdown, TextInputEditText infinityNum,
      TextInputLayout layoutInfinityDropdown, TextInputLayout layoutInfinityNum,
      ConstraintLayout root) {
    this.rootView = rootView;
    this.infinityDropdown = infinityDropdown;
    this.infinityNum = infinityNum;
    this.layoutInfinityDropdown = layoutInfinityDropdown;
    this.layoutInfinityNum = layoutInfinityNum;
    this.root = root;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateInfinityFigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateInfinityFigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters,
    // and attaching is done by hand below. Passing attachToParent as true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_create_infinity_figure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateInfinityFigureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names the
    // first view that was not found. Views are checked in the order listed, and later ones are
    // never searched.
    missingId: {
      id = R.id.infinity_dropdown;
      MaterialAutoCompleteTextView infinityDropdown = rootView.findViewById(id);
      if (infinityDropdown == null) {
        break missingId;
      }

      id = R.id.infinity_num;
      TextInputEditText infinityNum = rootView.findViewById(id);
      if (infinityNum == null) {
        break missingId;
      }

      id = R.id.layout_infinity_dropdown;
      TextInputLayout layoutInfinityDropdown = rootView.findViewById(id);
      if (layoutInfinityDropdown == null) {
        break missingId;
      }

      id = R.id.layout_infinity_num;
      TextInputLayout layoutInfinityNum = rootView.findViewById(id);
      if (layoutInfinityNum == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new DialogCreateInfinityFigureBinding((ConstraintLayout) rootView, infinityDropdown,
          infinityNum, layoutInfinityDropdown, layoutInfinityNum, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
