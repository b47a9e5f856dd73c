/*
 * Binds the dialog_input_profiles layout, whose CoordinatorLayout root holds a RecyclerView list
 * and a LinearLayoutCompat sheet. Both inflate overloads end in bind, which looks up the two
 * children by id and either returns a binding holding them or throws naming the first one missing.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * Constructed only by bind, so profileList and profileSheet are always non-null on an instance.
 */
public final class DialogInputProfilesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView profileList;

  @NonNull
  public final LinearLayoutCompat profileSheet;

  private DialogInputProfilesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView profileList, @NonNull LinearLayoutCompat profileSheet) {
    this.rootView = rootView;
    this.profileList = profileList;
    this.profileSheet = profileSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView below rather than by the inflater; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_input_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputProfilesBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The list is checked before the sheet, so when both are absent the error names
      // profile_list.
      id = R.id.profile_list;
      RecyclerView profileList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      id = R.id.profile_sheet;
      LinearLayoutCompat profileSheet = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (profileSheet == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new DialogInputProfilesBinding((CoordinatorLayout) rootView, profileList,
          profileSheet);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
