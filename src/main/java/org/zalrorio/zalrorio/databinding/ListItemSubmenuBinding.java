/*
 * Binds a submenu row from list_item_submenu whose only resolved child is its name TextView.
 * inflate builds the row, optionally adds it to a parent, then calls bind, which checks that child
 * and casts the root to RelativeLayout.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemSubmenuBinding {

  public final TextView textSettingName;

  private final RelativeLayout rootView;

  private ListItemSubmenuBinding(RelativeLayout rootView, TextView textSettingName) {
    this.rootView = rootView;
    this.textSettingName = textSettingName;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemSubmenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws from addView.
   */
  public static ListItemSubmenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSubmenuBinding bind(View rootView) {
    int id = R.id.text_setting_name;
    TextView textSettingName = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textSettingName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast runs after the lookup, so a missing name text is reported before a wrong root type.
    return new ListItemSubmenuBinding((RelativeLayout) rootView, textSettingName);
  }
}
