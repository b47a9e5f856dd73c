/*
 * Holds typed references to the views of the activity_main layout. inflate builds the tree and
 * passes its root to bind. bind checks the app bar, add-directory button, platform pager, platform
 * tabs, toolbar and a plain View in that order. It then builds the holder or throws naming the
 * first missing ID. The CoordinatorLayout root is exposed both privately through getRoot and
 * publicly as coordinatorMain.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.zalrorio.zalrorio.R;

public final class ActivityMainBinding {
  @NonNull
  public final AppBarLayout appbarMain;
  @NonNull
  public final ExtendedFloatingActionButton buttonAddDirectory;
  @NonNull
  public final CoordinatorLayout coordinatorMain;
  @NonNull
  public final ViewPager pagerPlatforms;
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final TabLayout tabsPlatforms;
  @NonNull
  public final MaterialToolbar toolbarMain;
  @NonNull
  public final View workaroundView;

  /**
   * When built by bind, coordinatorLayout and coordinatorLayout2 are the same root object, so
   * getRoot() and coordinatorMain return one view.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull ExtendedFloatingActionButton extendedFloatingActionButton, @NonNull CoordinatorLayout coordinatorLayout2, @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar materialToolbar, @NonNull View view) {
    this.rootView = coordinatorLayout;
    this.appbarMain = appBarLayout;
    this.buttonAddDirectory = extendedFloatingActionButton;
    this.coordinatorMain = coordinatorLayout2;
    this.pagerPlatforms = viewPager;
    this.tabsPlatforms = tabLayout;
    this.toolbarMain = materialToolbar;
    this.workaroundView = view;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Each i assignment precedes its lookup, so the throw below names the first view that returned
    // null; later lookups are skipped.
    int i = R.id.appbar_main;
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar_main);
    if (appBarLayout != null) {
      i = R.id.button_add_directory;
      ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view, R.id.button_add_directory);
      if (extendedFloatingActionButton != null) {
        // The root is cast here, between lookups, not looked up by ID. A root that is not a
        // CoordinatorLayout throws ClassCastException only after the app bar and button have been
        // found.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        i = R.id.pager_platforms;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.pager_platforms);
        if (viewPager != null) {
          i = R.id.tabs_platforms;
          TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs_platforms);
          if (tabLayout != null) {
            i = R.id.toolbar_main;
            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar_main);
            if (materialToolbar != null) {
              i = R.id.workaround_view;
              View workaroundView = ViewBindings.findChildViewById(view, R.id.workaround_view);
              if (workaroundView != null) {
                // The root is passed twice, once as the private root and once as coordinatorMain.
                return new ActivityMainBinding(coordinatorLayout, appBarLayout, extendedFloatingActionButton, coordinatorLayout, viewPager, tabLayout, materialToolbar, workaroundView);
              }
            }
          }
        }
      }
    }
    // Reached only on a null lookup. For example, a missing tabs_platforms leaves i at
    // R.id.tabs_platforms, and its full resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates with no parent and no attachment; the caller must attach getRoot() itself.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // The parent only supplies layout parameters because attachToRoot is false. Attachment is the
    // separate addView step, so z true with a null viewGroup is not allowed.
    View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
