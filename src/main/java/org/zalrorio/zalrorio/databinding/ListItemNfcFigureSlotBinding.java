/*
 * Binds one figure slot row: a RelativeLayout root with clear, create and load buttons and a
 * MaterialTextView for the figure name. The inflate overloads load list_item_nfc_figure_slot and
 * pass the root to bind. bind finds the three buttons and the text view by id and also keeps the
 * root under a second field. A missing child makes bind throw with the first missing id.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.zalrorio.zalrorio.R;

public final class ListItemNfcFigureSlotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonClearFigure;

  @NonNull
  public final Button buttonCreateFigure;

  @NonNull
  public final Button buttonLoadFigure;

  /**
   * Set from the root itself in bind, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Typed as MaterialTextView, not TextView. The view found under text_figure_name must be that
   * class or a subclass.
   */
  @NonNull
  public final MaterialTextView textFigureName;

  /**
   * The three buttons share a type and go in by position: clear, create, load. A swap still
   * compiles but binds the wrong buttons.
   */
  private ListItemNfcFigureSlotBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonClearFigure, @NonNull Button buttonCreateFigure,
      @NonNull Button buttonLoadFigure, @NonNull RelativeLayout root,
      @NonNull MaterialTextView textFigureName) {
    this.rootView = rootView;
    this.buttonClearFigure = buttonClearFigure;
    this.buttonCreateFigure = buttonCreateFigure;
    this.buttonLoadFigure = buttonLoadFigure;
    this.root = root;
    this.textFigureName = textFigureName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNfcFigureSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNfcFigureSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_nfc_figure_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNfcFigureSlotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Buttons are checked clear, create, then load; only the first missing one is named.
      id = R.id.button_clear_figure;
      Button buttonClearFigure = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearFigure == null) {
        break missingId;
      }

      id = R.id.button_create_figure;
      Button buttonCreateFigure = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateFigure == null) {
        break missingId;
      }

      id = R.id.button_load_figure;
      Button buttonLoadFigure = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadFigure == null) {
        break missingId;
      }

      // The cast runs after the three button lookups and before the text lookup. A wrong root type
      // with all buttons present fails here with a ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.text_figure_name;
      // The lookup's result is cast to the declared type on assignment. If text_figure_name is a
      // plain TextView, this line throws a ClassCastException rather than the missing-view
      // exception.
      MaterialTextView textFigureName = ViewBindings.findChildViewById(rootView, id);
      if (textFigureName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as root, followed by the three buttons in
      // constructor order.
      return new ListItemNfcFigureSlotBinding((RelativeLayout) rootView, buttonClearFigure,
          buttonCreateFigure, buttonLoadFigure, root, textFigureName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
