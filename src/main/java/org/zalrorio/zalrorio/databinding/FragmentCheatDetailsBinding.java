/*
 * Binds the fragment_cheat_details layout: a ConstraintLayout root with a scroll view, four text
 * fields each split into a TextInputLayout and its TextInputEditText (code, creator, name, notes),
 * and a button row with cancel, delete, edit and OK buttons. Callers reach bind either through
 * inflate or with a root they inflated themselves. bind looks up fourteen children in a fixed
 * order, takes the root itself by cast, and returns all of them in one object. Because the
 * constructor is private, every instance has all its fields set.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * Text is read and written through the fields ending in Input; the matching fields without that
 * suffix are the TextInputLayout wrappers around them.
 */
public final class FragmentCheatDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonEdit;

  /**
   * bind finds each button by searching from the root, so the binding works whether or not the
   * buttons sit inside this container.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextInputLayout editCode;

  @NonNull
  public final TextInputEditText editCodeInput;

  @NonNull
  public final TextInputLayout editCreator;

  @NonNull
  public final TextInputEditText editCreatorInput;

  @NonNull
  public final TextInputLayout editName;

  @NonNull
  public final TextInputEditText editNameInput;

  @NonNull
  public final TextInputLayout editNotes;

  @NonNull
  public final TextInputEditText editNotesInput;

  /**
   * The same object as rootView, exposed publicly under the layout's root id; bind fills it by
   * cast, not by lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Takes the views in the same order bind resolves them, with root second to last; swapping two
   * arguments of the same type would compile and bind the wrong views.
   */
  private FragmentCheatDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonDelete, @NonNull Button buttonEdit,
      @NonNull ConstraintLayout buttonLayout, @NonNull Button buttonOk,
      @NonNull TextInputLayout editCode, @NonNull TextInputEditText editCodeInput,
      @NonNull TextInputLayout editCreator, @NonNull TextInputEditText editCreatorInput,
      @NonNull TextInputLayout editName, @NonNull TextInputEditText editNameInput,
      @NonNull TextInputLayout editNotes, @NonNull TextInputEditText editNotesInput,
      @NonNull ConstraintLayout root, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.buttonLayout = buttonLayout;
    this.buttonOk = buttonOk;
    this.editCode = editCode;
    this.editCodeInput = editCodeInput;
    this.editCreator = editCreator;
    this.editCreatorInput = editCreatorInput;
    this.editName = editName;
    this.editNameInput = editNameInput;
    this.editNotes = editNotes;
    this.editNotesInput = editNotesInput;
    this.root = root;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cheat_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheatDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Buttons are looked up first, so a missing button is reported before any missing text
      // field.
      id = R.id.button_cancel;
      Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_edit;
      Button buttonEdit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_layout;
      ConstraintLayout buttonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.edit_code;
      TextInputLayout editCode = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      // If edit_code was found but edit_code_input was not, control leaves the block here with id
      // holding edit_code_input, and that is the name in the message.
      id = R.id.edit_code_input;
      TextInputEditText editCodeInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editCodeInput == null) {
        break missingId;
      }

      id = R.id.edit_creator;
      TextInputLayout editCreator = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editCreator == null) {
        break missingId;
      }

      id = R.id.edit_creator_input;
      TextInputEditText editCreatorInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editCreatorInput == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputLayout editName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_name_input;
      TextInputEditText editNameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editNameInput == null) {
        break missingId;
      }

      id = R.id.edit_notes;
      TextInputLayout editNotes = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editNotes == null) {
        break missingId;
      }

      id = R.id.edit_notes_input;
      TextInputEditText editNotesInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editNotesInput == null) {
        break missingId;
      }

      // Cast rather than looked up and without reassigning id, so this step cannot break out; a
      // root of another type throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Checked last, so it is reported only when every view before it was found.
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentCheatDetailsBinding((ConstraintLayout) rootView, buttonCancel, buttonDelete,
          buttonEdit, buttonLayout, buttonOk, editCode, editCodeInput, editCreator,
          editCreatorInput, editName, editNameInput, editNotes, editNotesInput, root, scrollView);
    }
    // id holds the value set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
