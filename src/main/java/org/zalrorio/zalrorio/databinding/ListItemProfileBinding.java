/*
 * Gives typed access to a profile row inflated from list_item_profile: its delete, load and save
 * buttons and its name text. Callers either inflate a new row, which then goes through bind, or
 * call bind on a view that already exists. bind resolves every child by id and fails fast if one
 * is absent. The root ConstraintLayout is held twice, in the public root field and behind getRoot,
 * and both are the same object.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemProfileBinding {

  public final Button buttonDelete;
  public final Button buttonLoad;
  public final Button buttonSave;
  public final ConstraintLayout root;
  public final MaterialTextView textName;

  private final ConstraintLayout rootView;

  private ListItemProfileBinding(ConstraintLayout rootView, Button buttonDelete, Button buttonLoad, Button buttonSave, ConstraintLayout root, MaterialTextView textName) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonLoad = buttonLoad;
    this.buttonSave = buttonSave;
    this.root = root;
    this.textName = textName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false, so a non-null parent only supplies layout
   * params. The row is then added by hand, so attachToParent true with a null parent throws a
   * NullPointerException.
   */
  public static ListItemProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemProfileBinding bind(View rootView) {
    int id = R.id.button_delete;
    Button buttonDelete = (Button) ViewBindings.findChildViewById(rootView, id);
    if (buttonDelete == null) {
      // A missing child is reported by its resource name. For example, a layout without the delete
      // button fails here, before load or save are looked up.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.button_load;
    Button buttonLoad = (Button) ViewBindings.findChildViewById(rootView, id);
    if (buttonLoad == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.button_save;
    Button buttonSave = (Button) ViewBindings.findChildViewById(rootView, id);
    if (buttonSave == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast comes after the three button lookups, so a root that is not a ConstraintLayout
    // throws ClassCastException only once those children have been found.
    ConstraintLayout root = (ConstraintLayout) rootView;

    id = R.id.text_name;
    MaterialTextView textName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (textName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ListItemProfileBinding(root, buttonDelete, buttonLoad, buttonSave, root, textName);
  }
}
