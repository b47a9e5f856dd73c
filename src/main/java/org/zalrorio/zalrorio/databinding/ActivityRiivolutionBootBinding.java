/*
 * Holds typed references to the views of the activity_riivolution_boot layout. inflate creates the
 * tree and hands its root to bind. bind looks up ten required children by ID in a fixed order: app
 * bar, start button, divider, recycler view, two scroll views, SD-root text, toolbar, collapsing
 * toolbar and a plain View. It builds the holder only if all ten are present, and otherwise throws
 * naming the first absent ID. The root is a CoordinatorLayout held privately and returned by
 * getRoot.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import org.zalrorio.zalrorio.R;

public final class ActivityRiivolutionBootBinding {
  @NonNull
  public final AppBarLayout appbarRiivolution;
  @NonNull
  public final Button buttonStart;
  @NonNull
  public final MaterialDivider divider;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * Not looked up; it is the view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;
  /**
   * Looked up under scroll_view, separate from scroll_view_riivolution below; both must exist for
   * bind to succeed.
   */
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final NestedScrollView scrollViewRiivolution;
  @NonNull
  public final TextView textSdRoot;
  @NonNull
  public final MaterialToolbar toolbarRiivolution;
  @NonNull
  public final CollapsingToolbarLayout toolbarRiivolutionLayout;
  @NonNull
  public final View workaroundView;

  /**
   * Private, so instances come only from bind with all ten children resolved. Argument order must
   * match the field assignments, since the two NestedScrollView parameters share a type and
   * swapping them would not be caught at compile time.
   */
  private ActivityRiivolutionBootBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull MaterialDivider materialDivider, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, @NonNull NestedScrollView nestedScrollView2, @NonNull TextView textView, @NonNull MaterialToolbar materialToolbar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View view) {
    this.rootView = coordinatorLayout;
    this.appbarRiivolution = appBarLayout;
    this.buttonStart = button;
    this.divider = materialDivider;
    this.recyclerView = recyclerView;
    this.scrollView = nestedScrollView;
    this.scrollViewRiivolution = nestedScrollView2;
    this.textSdRoot = textView;
    this.toolbarRiivolution = materialToolbar;
    this.toolbarRiivolutionLayout = collapsingToolbarLayout;
    this.workaroundView = view;
  }

  @NonNull
  public static ActivityRiivolutionBootBinding bind(@NonNull View view) {
    // Before each lookup i is set to that lookup's ID. When findChildViewById returns null,
    // control falls out of every nested if to the throw with i still naming that view.
    int i = R.id.appbar_riivolution;
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar_riivolution);
    if (appBarLayout != null) {
      i = R.id.button_start;
      Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_start);
      if (button != null) {
        i = R.id.divider;
        MaterialDivider materialDivider = (MaterialDivider) ViewBindings.findChildViewById(view, R.id.divider);
        if (materialDivider != null) {
          i = R.id.recycler_view;
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
          if (recyclerView != null) {
            i = R.id.scroll_view;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
            if (nestedScrollView != null) {
              i = R.id.scroll_view_riivolution;
              // Distinct ID from the scroll_view lookup above; a layout supplying only one of the
              // two scroll views fails here or there.
              NestedScrollView nestedScrollView2 = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view_riivolution);
              if (nestedScrollView2 != null) {
                i = R.id.text_sd_root;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_sd_root);
                if (textView != null) {
                  i = R.id.toolbar_riivolution;
                  MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar_riivolution);
                  if (materialToolbar != null) {
                    i = R.id.toolbar_riivolution_layout;
                    CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.toolbar_riivolution_layout);
                    if (collapsingToolbarLayout != null) {
                      i = R.id.workaround_view;
                      View workaroundView = ViewBindings.findChildViewById(view, R.id.workaround_view);
                      if (workaroundView != null) {
                        // The root cast is unchecked; a root of another type throws
                        // ClassCastException after all ten lookups have passed.
                        return new ActivityRiivolutionBootBinding((CoordinatorLayout) view, appBarLayout, button, materialDivider, recyclerView, nestedScrollView, nestedScrollView2, textView, materialToolbar, collapsingToolbarLayout, workaroundView);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a failed lookup. For example, if text_sd_root is missing, the first six
    // lookups succeeded, i holds R.id.text_sd_root, and the message ends with that resource's
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static ActivityRiivolutionBootBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // No parent and no attachment; the caller places getRoot() into a hierarchy.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityRiivolutionBootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // Inflation never attaches (false), so the parent only shapes layout parameters. When z is
    // true the root is added by addView, which requires a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.activity_riivolution_boot, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    // Any required view missing from activity_riivolution_boot surfaces here as bind's
    // NullPointerException.
    return bind(inflate);
  }
}
