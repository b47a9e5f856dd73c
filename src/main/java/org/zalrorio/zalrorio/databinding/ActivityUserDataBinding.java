/*
 * Gives typed access to the views of the activity_user_data layout, rooted at a CoordinatorLayout.
 * Both inflate overloads inflate that layout and hand the root to bind. bind looks up each child
 * by id, requiring eleven of them and allowing the two barriers and the divider to be absent, then
 * passes them all to the private constructor. Every field is final and assigned once there, so a
 * binding always reflects the view tree it was built from.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUserDataBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarUserData;

  /**
   * May be null: bind fetches both barriers and the divider without a null check, so a layout
   * lacking them still binds.
   */
  @Nullable
  public final Barrier barrierButtons;

  @Nullable
  public final Barrier barrierText;

  @NonNull
  public final Button buttonExportUserData;

  @NonNull
  public final Button buttonImportUserData;

  @NonNull
  public final Button buttonOpenSystemFileManager;

  @Nullable
  public final MaterialDivider divider;

  @NonNull
  public final NestedScrollView scrollViewUserData;

  @NonNull
  public final TextView textAndroid11;

  @NonNull
  public final TextView textPath;

  @NonNull
  public final TextView textType;

  @NonNull
  public final MaterialToolbar toolbarUserData;

  @NonNull
  public final CollapsingToolbarLayout toolbarUserDataLayout;

  /**
   * Held as a plain View, so bind applies no cast and accepts any view class carrying this id.
   */
  @NonNull
  public final View workaroundView;

  private ActivityUserDataBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarUserData, @Nullable Barrier barrierButtons,
      @Nullable Barrier barrierText, @NonNull Button buttonExportUserData,
      @NonNull Button buttonImportUserData, @NonNull Button buttonOpenSystemFileManager,
      @Nullable MaterialDivider divider, @NonNull NestedScrollView scrollViewUserData,
      @NonNull TextView textAndroid11, @NonNull TextView textPath, @NonNull TextView textType,
      @NonNull MaterialToolbar toolbarUserData,
      @NonNull CollapsingToolbarLayout toolbarUserDataLayout, @NonNull View workaroundView) {
    this.rootView = rootView;
    this.appbarUserData = appbarUserData;
    this.barrierButtons = barrierButtons;
    this.barrierText = barrierText;
    this.buttonExportUserData = buttonExportUserData;
    this.buttonImportUserData = buttonImportUserData;
    this.buttonOpenSystemFileManager = buttonOpenSystemFileManager;
    this.divider = divider;
    this.scrollViewUserData = scrollViewUserData;
    this.textAndroid11 = textAndroid11;
    this.textPath = textPath;
    this.textType = textType;
    this.toolbarUserData = toolbarUserData;
    this.toolbarUserDataLayout = toolbarUserDataLayout;
    this.workaroundView = workaroundView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no layout params from a container; the caller is
    // expected to attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, and the optional addView runs only on request, so passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first writes its id into id. A break out of this block therefore leaves
    // id naming the view that was missing, and the lines after the block turn it into the
    // exception text.
    missingId: {
      id = R.id.appbar_user_data;
      AppBarLayout appbarUserData = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarUserData == null) {
        break missingId;
      }

      // Optional lookup: id is left unchanged and a null result is kept, so a missing barrier
      // never reaches the exception path.
      Barrier barrierButtons = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier_buttons);

      Barrier barrierText = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier_text);

      // Lookups run in field order and stop at the first absent required view. If both
      // button_export_user_data and text_path were missing, only button_export_user_data would be
      // reported.
      id = R.id.button_export_user_data;
      Button buttonExportUserData = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonExportUserData == null) {
        break missingId;
      }

      id = R.id.button_import_user_data;
      Button buttonImportUserData = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonImportUserData == null) {
        break missingId;
      }

      id = R.id.button_open_system_file_manager;
      Button buttonOpenSystemFileManager = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenSystemFileManager == null) {
        break missingId;
      }

      MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, R.id.divider);

      id = R.id.scroll_view_user_data;
      NestedScrollView scrollViewUserData = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewUserData == null) {
        break missingId;
      }

      id = R.id.text_android_11;
      TextView textAndroid11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAndroid11 == null) {
        break missingId;
      }

      id = R.id.text_path;
      TextView textPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.toolbar_user_data;
      MaterialToolbar toolbarUserData = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserData == null) {
        break missingId;
      }

      id = R.id.toolbar_user_data_layout;
      CollapsingToolbarLayout toolbarUserDataLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserDataLayout == null) {
        break missingId;
      }

      id = R.id.workaround_view;
      View workaroundView = ViewBindings.findChildViewById(rootView, id);
      if (workaroundView == null) {
        break missingId;
      }

      // Reaching this line means every required view was found. The cast of rootView throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityUserDataBinding((CoordinatorLayout) rootView, appbarUserData,
          barrierButtons, barrierText, buttonExportUserData, buttonImportUserData,
          buttonOpenSystemFileManager, divider, scrollViewUserData, textAndroid11, textPath,
          textType, toolbarUserData, toolbarUserDataLayout, workaroundView);
    }
    // getResourceName returns the package:type/entry form, so a missing text_path gives "Missing
    // required view with ID: org.zalrorio.zalrorio:id/text_path".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
