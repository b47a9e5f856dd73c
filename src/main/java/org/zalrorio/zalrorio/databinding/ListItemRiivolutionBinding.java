/*
 * Gives typed access to a row from list_item_riivolution: a name TextView, a TextInputLayout and a
 * Material autocomplete dropdown. Both inflate overloads end in bind, which looks up the three
 * children in order and throws on the first one that is absent. The RelativeLayout root is
 * reachable only through getRoot.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemRiivolutionBinding {

  public final MaterialAutoCompleteTextView dropdownChoice;
  public final TextInputLayout layoutChoice;
  public final TextView textName;

  private final RelativeLayout rootView;

  private ListItemRiivolutionBinding(RelativeLayout rootView, MaterialAutoCompleteTextView dropdownChoice, TextInputLayout layoutChoice, TextView textName) {
    this.rootView = rootView;
    this.dropdownChoice = dropdownChoice;
    this.layoutChoice = layoutChoice;
    this.textName = textName;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemRiivolutionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached, so parent only provides layout params. A null parent is
   * allowed unless attachToParent is true, in which case addView throws.
   */
  public static ListItemRiivolutionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_riivolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRiivolutionBinding bind(View rootView) {
    int id = R.id.dropdown_choice;
    // findChildViewById searches the views beneath rootView, not rootView itself, and returns null
    // when rootView is not a ViewGroup. Either miss lands in the exception below.
    MaterialAutoCompleteTextView dropdownChoice = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
    if (dropdownChoice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.layout_choice;
    TextInputLayout layoutChoice = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
    if (layoutChoice == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.text_name;
    TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast happens last, so a wrong root type surfaces as ClassCastException only after all
    // three lookups succeed.
    return new ListItemRiivolutionBinding((RelativeLayout) rootView, dropdownChoice, layoutChoice, textName);
  }
}
