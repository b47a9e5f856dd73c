/*
 * Holds typed references to the views of the activity_cheats layout. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required child by ID and either
 * builds the holder or throws, naming the first child it could not find. The ConstraintLayout root
 * is private and reached through getRoot; the other views are public final fields, set once in the
 * private constructor.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import org.zalrorio.zalrorio.R;

public final class ActivityCheatsBinding {
  @NonNull
  public final AppBarLayout appbarCheats;
  @NonNull
  public final FragmentContainerView cheatDetails;
  @NonNull
  public final FragmentContainerView cheatList;
  @NonNull
  public final CoordinatorLayout coordinatorMain;
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;
  @NonNull
  public final MaterialToolbar toolbarCheats;
  @NonNull
  public final View workaroundView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityCheatsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2, @NonNull CoordinatorLayout coordinatorLayout, @NonNull SlidingPaneLayout slidingPaneLayout, @NonNull MaterialToolbar materialToolbar, @NonNull View view) {
    this.rootView = constraintLayout;
    this.appbarCheats = appBarLayout;
    this.cheatDetails = fragmentContainerView;
    this.cheatList = fragmentContainerView2;
    this.coordinatorMain = coordinatorLayout;
    this.slidingPaneLayout = slidingPaneLayout;
    this.toolbarCheats = materialToolbar;
    this.workaroundView = view;
  }

  @NonNull
  public static ActivityCheatsBinding bind(@NonNull View view) {
    // i is set to each ID just before its lookup, so when a lookup returns null the exception
    // below reports that ID; lookups stop at the first miss.
    int i = R.id.appbar_cheats;
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar_cheats);
    if (appBarLayout != null) {
      i = R.id.cheat_details;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.cheat_details);
      if (fragmentContainerView != null) {
        i = R.id.cheat_list;
        FragmentContainerView fragmentContainerView2 = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.cheat_list);
        if (fragmentContainerView2 != null) {
          i = R.id.coordinator_main;
          CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.coordinator_main);
          if (coordinatorLayout != null) {
            i = R.id.sliding_pane_layout;
            SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) ViewBindings.findChildViewById(view, R.id.sliding_pane_layout);
            if (slidingPaneLayout != null) {
              i = R.id.toolbar_cheats;
              MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar_cheats);
              if (materialToolbar != null) {
                i = R.id.workaround_view;
                View workaroundView = ViewBindings.findChildViewById(view, R.id.workaround_view);
                if (workaroundView != null) {
                  // The root is cast to ConstraintLayout without a check, so a root of another
                  // type fails with ClassCastException rather than the missing-view exception.
                  return new ActivityCheatsBinding((ConstraintLayout) view, appBarLayout, fragmentContainerView, fragmentContainerView2, coordinatorLayout, slidingPaneLayout, materialToolbar, workaroundView);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; for example, if cheat_list is absent, i was last
    // set to R.id.cheat_list and the message ends with that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static ActivityCheatsBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityCheatsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The parent is passed only so layout parameters suit it; attaching is done separately below,
    // so z set to true needs a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.activity_cheats, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
