/*
 * Binds the fragment_grid_options_tv layout: a CoordinatorLayout root with a LinearLayoutCompat
 * sheet and one ConstraintLayout row, a SwitchMaterial and a TextView for download covers. The
 * show-titles views of FragmentGridOptionsBinding are not present here. Inflate builds the tree
 * and bind resolves the four children in order, throwing NullPointerException with the first
 * missing ID.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class that represents the bindings of a particular XML layout resource and
 * provides direct access to its child views.
 */
public final class FragmentGridOptionsTvBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat gridSheet;

  @NonNull
  public final ConstraintLayout rootDownloadCovers;

  /**
   * bind casts the view with this ID to SwitchMaterial, so a different switch class in the layout
   * throws ClassCastException there.
   */
  @NonNull
  public final SwitchMaterial switchDownloadCovers;

  @NonNull
  public final TextView textDownloadCovers;

  private FragmentGridOptionsTvBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat gridSheet, @NonNull ConstraintLayout rootDownloadCovers,
      @NonNull SwitchMaterial switchDownloadCovers, @NonNull TextView textDownloadCovers) {
    this.rootView = rootView;
    this.gridSheet = gridSheet;
    this.rootDownloadCovers = rootDownloadCovers;
    this.switchDownloadCovers = switchDownloadCovers;
    this.textDownloadCovers = textDownloadCovers;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridOptionsTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridOptionsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the attach is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid_options_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridOptionsTvBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is grid_sheet, root_download_covers, switch_download_covers,
    // text_download_covers. A break leaves id at the failed one; with no switch, the message names
    // switch_download_covers and the text is never looked up.
    missingId: {
      id = R.id.grid_sheet;
      LinearLayoutCompat gridSheet = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (gridSheet == null) {
        break missingId;
      }

      id = R.id.root_download_covers;
      ConstraintLayout rootDownloadCovers =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootDownloadCovers == null) {
        break missingId;
      }

      id = R.id.switch_download_covers;
      SwitchMaterial switchDownloadCovers =
          (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchDownloadCovers == null) {
        break missingId;
      }

      id = R.id.text_download_covers;
      TextView textDownloadCovers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDownloadCovers == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a CoordinatorLayout or this
      // cast throws.
      return new FragmentGridOptionsTvBinding((CoordinatorLayout) rootView, gridSheet,
          rootDownloadCovers, switchDownloadCovers, textDownloadCovers);
    }
    // The full resource name from getResources makes the message point to the exact missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
