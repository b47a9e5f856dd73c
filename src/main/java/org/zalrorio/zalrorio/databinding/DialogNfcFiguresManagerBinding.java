/*
 * Binds the dialog_nfc_figures_manager layout, which has a LinearLayoutCompat root and one
 * RecyclerView. With a single required child, bind checks it directly rather than through a
 * labeled block, and either returns the binding or throws naming figure_manager.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class DialogNfcFiguresManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView figureManager;

  private DialogNfcFiguresManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView figureManager) {
    this.rootView = rootView;
    this.figureManager = figureManager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNfcFiguresManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNfcFiguresManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_nfc_figures_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNfcFiguresManagerBinding bind(@NonNull View rootView) {
    int id = R.id.figure_manager;
    RecyclerView figureManager = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (figureManager == null) {
      // The numeric id is converted to its resource name so the NullPointerException message
      // identifies the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
    return new DialogNfcFiguresManagerBinding((LinearLayoutCompat) rootView, figureManager);
  }
}
