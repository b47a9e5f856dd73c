/*
 * Binds one cheat list row: a RelativeLayout root with a MaterialSwitch and a name TextView. The
 * inflate overloads load list_item_cheat and pass the root to bind. bind finds the two children by
 * id and also stores the root under a second field name. A missing child makes bind throw with
 * that child's id.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import org.zalrorio.zalrorio.R;

public final class ListItemCheatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialSwitch cheatSwitch;

  /**
   * Filled from the root itself in bind, so it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textName;

  private ListItemCheatBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialSwitch cheatSwitch, @NonNull RelativeLayout root,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.cheatSwitch = cheatSwitch;
    this.root = root;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_cheat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The switch is checked before the root cast. If it is missing, the missing-view exception
      // wins even when the root has the wrong type.
      id = R.id.cheat_switch;
      MaterialSwitch cheatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cheatSwitch == null) {
        break missingId;
      }

      // This cast runs between the two lookups. A root that is not a RelativeLayout but has the
      // switch fails here with a ClassCastException, before text_name is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as the root field.
      return new ListItemCheatBinding((RelativeLayout) rootView, cheatSwitch, root, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
