/*
 * Holds typed references to the views of the activity_settings layout. inflate builds the tree and
 * hands its root to bind. bind looks up the app bar, content frame, controller-settings warning
 * text, toolbar, collapsing toolbar and a plain View in that order, and throws naming the first
 * one missing. The CoordinatorLayout root is both the private getRoot value and the public
 * coordinatorMain, because bind passes it for both.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import org.zalrorio.zalrorio.R;

public final class ActivitySettingsBinding {
  @NonNull
  public final AppBarLayout appbarSettings;
  /**
   * Same object as rootView when built by bind; there is no separate coordinator_main lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorMain;
  @NonNull
  public final FrameLayout frameContentSettings;
  @NonNull
  public final TextView oldControllerSettingsWarning;
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final MaterialToolbar toolbarSettings;
  @NonNull
  public final CollapsingToolbarLayout toolbarSettingsLayout;
  @NonNull
  public final View workaroundView;

  /**
   * coordinatorLayout and coordinatorLayout2 receive the same root from bind, so both fields point
   * to one view.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout2, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull MaterialToolbar materialToolbar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View view) {
    this.rootView = coordinatorLayout;
    this.appbarSettings = appBarLayout;
    this.coordinatorMain = coordinatorLayout2;
    this.frameContentSettings = frameLayout;
    this.oldControllerSettingsWarning = textView;
    this.toolbarSettings = materialToolbar;
    this.toolbarSettingsLayout = collapsingToolbarLayout;
    this.workaroundView = view;
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    // i is updated before each lookup, so the throw names the lookup that returned null, and
    // nothing after it is tried.
    int i = R.id.appbar_settings;
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar_settings);
    if (appBarLayout != null) {
      // The root is cast after the app bar check; a root that is not a CoordinatorLayout throws
      // ClassCastException at this point, not the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
      i = R.id.frame_content_settings;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frame_content_settings);
      if (frameLayout != null) {
        i = R.id.old_controller_settings_warning;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.old_controller_settings_warning);
        if (textView != null) {
          i = R.id.toolbar_settings;
          MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar_settings);
          if (materialToolbar != null) {
            i = R.id.toolbar_settings_layout;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.toolbar_settings_layout);
            if (collapsingToolbarLayout != null) {
              i = R.id.workaround_view;
              View workaroundView = ViewBindings.findChildViewById(view, R.id.workaround_view);
              if (workaroundView != null) {
                // The root is passed twice: as the private root and as coordinatorMain.
                return new ActivitySettingsBinding(coordinatorLayout, appBarLayout, coordinatorLayout, frameLayout, textView, materialToolbar, collapsingToolbarLayout, workaroundView);
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. For example, a missing
    // old_controller_settings_warning leaves i at that ID, and its resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates without a parent and without attaching; the caller attaches getRoot() itself.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // Passing the parent with attachToRoot false only gives the root layout parameters suited to
    // it. Attaching is the addView step below, so z true needs a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.activity_settings, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
