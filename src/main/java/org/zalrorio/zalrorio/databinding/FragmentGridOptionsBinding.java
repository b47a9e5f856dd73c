/*
 * Binds the fragment_grid_options layout. Its CoordinatorLayout root holds a LinearLayoutCompat
 * sheet plus two ConstraintLayout rows, two MaterialSwitch toggles and two TextView labels, named
 * for download covers and show titles. Inflate builds the tree and bind resolves all seven
 * children in declaration order, throwing NullPointerException with the first missing ID.
 * FragmentGridOptionsTvBinding below covers only the download-covers views and uses
 * SwitchMaterial, so code shared between the two must not assume the same switch class.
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

import com.google.android.material.materialswitch.MaterialSwitch;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class that represents the bindings of a particular XML layout resource and
 * provides direct access to its child views.
 */
public final class FragmentGridOptionsBinding {
  /**
   * Exposed only through getRoot; bind's cast requires the layout's root to be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat gridSheet;

  @NonNull
  public final ConstraintLayout rootDownloadCovers;

  @NonNull
  public final ConstraintLayout rootShowTitles;

  @NonNull
  public final MaterialSwitch switchDownloadCovers;

  @NonNull
  public final MaterialSwitch switchShowTitles;

  @NonNull
  public final TextView textDownloadCovers;

  @NonNull
  public final TextView textShowTitles;

  private FragmentGridOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat gridSheet, @NonNull ConstraintLayout rootDownloadCovers,
      @NonNull ConstraintLayout rootShowTitles, @NonNull MaterialSwitch switchDownloadCovers,
      @NonNull MaterialSwitch switchShowTitles, @NonNull TextView textDownloadCovers,
      @NonNull TextView textShowTitles) {
    this.rootView = rootView;
    this.gridSheet = gridSheet;
    this.rootDownloadCovers = rootDownloadCovers;
    this.rootShowTitles = rootShowTitles;
    this.switchDownloadCovers = switchDownloadCovers;
    this.switchShowTitles = switchShowTitles;
    this.textDownloadCovers = textDownloadCovers;
    this.textShowTitles = textShowTitles;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; addView below attaches the root when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Order is grid_sheet, root_download_covers, root_show_titles, the two switches, then the two
    // texts. If only text_show_titles is missing, six lookups succeed and id is left at
    // text_show_titles for the message below.
    missingId: {
      id = R.id.grid_sheet;
      // findChildViewById searches the root's descendants, so a view whose ID is on the root
      // itself would not be found here.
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

      id = R.id.root_show_titles;
      ConstraintLayout rootShowTitles = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootShowTitles == null) {
        break missingId;
      }

      id = R.id.switch_download_covers;
      MaterialSwitch switchDownloadCovers =
          (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (switchDownloadCovers == null) {
        break missingId;
      }

      id = R.id.switch_show_titles;
      MaterialSwitch switchShowTitles = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (switchShowTitles == null) {
        break missingId;
      }

      id = R.id.text_download_covers;
      TextView textDownloadCovers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDownloadCovers == null) {
        break missingId;
      }

      id = R.id.text_show_titles;
      TextView textShowTitles = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textShowTitles == null) {
        break missingId;
      }

      // All seven views were found; each cast above also had to match, so a view of another class
      // with the right ID throws ClassCastException before reaching here.
      return new FragmentGridOptionsBinding((CoordinatorLayout) rootView, gridSheet,
          rootDownloadCovers, rootShowTitles, switchDownloadCovers, switchShowTitles,
          textDownloadCovers, textShowTitles);
    }
    // The resource name gives the full package:type/entry string, naming the exact ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
