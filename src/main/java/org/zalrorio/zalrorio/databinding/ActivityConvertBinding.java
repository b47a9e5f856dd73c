/*
 * Holds typed references to the views of the activity_convert layout. inflate creates the view
 * tree and passes its root to bind. bind resolves every required child by ID in a fixed order and
 * builds the holder only when all of them are found. Otherwise it throws, naming the first missing
 * ID. The CoordinatorLayout root stays private behind getRoot, while the app bar, collapsing
 * toolbar and toolbar, divider, scroll view, format label, fragment frame and a plain View are
 * public final fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import org.zalrorio.zalrorio.R;

public final class ActivityConvertBinding {
  @NonNull
  public final AppBarLayout appbarConvert;
  @NonNull
  public final MaterialDivider divider;
  @NonNull
  public final FrameLayout fragmentConvert;
  @NonNull
  public final TextView labelFormatInfo;
  @NonNull
  public final NestedScrollView scrollViewConvert;
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final MaterialToolbar toolbarConvert;
  @NonNull
  public final CollapsingToolbarLayout toolbarConvertLayout;
  @NonNull
  public final View workaroundView;

  /**
   * Private, so a holder exists only once bind has found all eight children; the first argument
   * becomes the value getRoot returns.
   */
  private ActivityConvertBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull MaterialDivider materialDivider, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull NestedScrollView nestedScrollView, @NonNull MaterialToolbar materialToolbar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View view) {
    this.rootView = coordinatorLayout;
    this.appbarConvert = appBarLayout;
    this.divider = materialDivider;
    this.fragmentConvert = frameLayout;
    this.labelFormatInfo = textView;
    this.scrollViewConvert = nestedScrollView;
    this.toolbarConvert = materialToolbar;
    this.toolbarConvertLayout = collapsingToolbarLayout;
    this.workaroundView = view;
  }

  @NonNull
  public static ActivityConvertBinding bind(@NonNull View view) {
    // i tracks the ID currently being looked up. A null result drops out of the nested ifs to the
    // throw with i still naming that ID. For example, a missing label_format_info yields a message
    // with its resource name, and no later lookups run.
    int i = R.id.appbar_convert;
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar_convert);
    if (appBarLayout != null) {
      i = R.id.divider;
      MaterialDivider materialDivider = (MaterialDivider) ViewBindings.findChildViewById(view, R.id.divider);
      if (materialDivider != null) {
        i = R.id.fragment_convert;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_convert);
        if (frameLayout != null) {
          i = R.id.label_format_info;
          TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.label_format_info);
          if (textView != null) {
            i = R.id.scroll_view_convert;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view_convert);
            if (nestedScrollView != null) {
              i = R.id.toolbar_convert;
              MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar_convert);
              if (materialToolbar != null) {
                i = R.id.toolbar_convert_layout;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.toolbar_convert_layout);
                if (collapsingToolbarLayout != null) {
                  i = R.id.workaround_view;
                  View workaroundView = ViewBindings.findChildViewById(view, R.id.workaround_view);
                  if (workaroundView != null) {
                    // The root view itself is cast to CoordinatorLayout unchecked; a layout whose
                    // root is another type makes this throw ClassCastException instead.
                    return new ActivityConvertBinding((CoordinatorLayout) view, appBarLayout, materialDivider, frameLayout, textView, nestedScrollView, materialToolbar, collapsingToolbarLayout, workaroundView);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Only reachable after a failed lookup. getResourceName turns the numeric ID into its full
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static ActivityConvertBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Same as the three-argument form with no parent and no attachment; the caller adds getRoot()
    // to the hierarchy.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityConvertBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // attachToRoot is false here even when a parent is given, so the parent only shapes the layout
    // parameters. Attaching happens in the next step when z is true, which then requires viewGroup
    // to be non-null.
    View inflate = layoutInflater.inflate(R.layout.activity_convert, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    // Binding the freshly inflated root means any required view missing from activity_convert
    // surfaces here as the NullPointerException from bind.
    return bind(inflate);
  }
}
