/*
 * Binds the fragment_grid layout: a FrameLayout root with a RecyclerView for games and a
 * SwipeRefreshLayout, both required. The inflate overloads create the tree and pass it to bind.
 * Bind resolves grid_games and then swipe_refresh, and throws NullPointerException naming the
 * first one missing.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class that represents the bindings of a particular XML layout resource and
 * provides direct access to its child views.
 */
public final class FragmentGridBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView gridGames;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentGridBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView gridGames,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.gridGames = gridGames;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for layout params; addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. If grid_games is found but swipe_refresh is not, id
    // is swipe_refresh and the message names it.
    missingId: {
      id = R.id.grid_games;
      RecyclerView gridGames = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (gridGames == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentGridBinding((FrameLayout) rootView, gridGames, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
