/*
 * Binds the fragment_cheat_list layout: a ConstraintLayout root holding a RecyclerView of cheats
 * and two FragmentContainerView slots. inflate builds the tree and calls bind, which resolves
 * cheat_list, then cheats_warning, then gfx_mods_warning, and either returns them together or
 * throws naming the first id it could not find. The containers are only located here; nothing in
 * this class puts fragments into them.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * Created only by bind, so all three public fields are non-null on every instance.
 */
public final class FragmentCheatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cheatList;

  @NonNull
  public final FragmentContainerView cheatsWarning;

  @NonNull
  public final FragmentContainerView gfxModsWarning;

  private FragmentCheatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cheatList, @NonNull FragmentContainerView cheatsWarning,
      @NonNull FragmentContainerView gfxModsWarning) {
    this.rootView = rootView;
    this.cheatList = cheatList;
    this.cheatsWarning = cheatsWarning;
    this.gfxModsWarning = gfxModsWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the flag decide attachment; a null
    // parent with the flag set throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cheat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheatListBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.cheat_list;
      RecyclerView cheatList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cheatList == null) {
        break missingId;
      }

      // Reached only once the list is found, so a layout missing both the list and this container
      // is reported as cheat_list.
      id = R.id.cheats_warning;
      FragmentContainerView cheatsWarning = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (cheatsWarning == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all three children were found.
      id = R.id.gfx_mods_warning;
      FragmentContainerView gfxModsWarning = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (gfxModsWarning == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCheatListBinding((ConstraintLayout) rootView, cheatList, cheatsWarning,
          gfxModsWarning);
    }
    // id still holds the id assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
