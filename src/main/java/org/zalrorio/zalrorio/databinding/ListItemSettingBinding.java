/*
 * Binds a settings row from list_item_setting: name and description texts and a more-settings
 * button under a RelativeLayout root. bind is the only place views are resolved. inflate only
 * creates the row and optionally adds it to a parent before delegating to bind. The root is
 * exposed both as the public root field and through getRoot, and both references point to the same
 * view.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemSettingBinding {

  public final Button buttonMoreSettings;
  public final RelativeLayout root;
  public final TextView textSettingDescription;
  public final TextView textSettingName;

  private final RelativeLayout rootView;

  private ListItemSettingBinding(RelativeLayout rootView, Button buttonMoreSettings, RelativeLayout root, TextView textSettingDescription, TextView textSettingName) {
    this.rootView = rootView;
    this.buttonMoreSettings = buttonMoreSettings;
    this.root = root;
    this.textSettingDescription = textSettingDescription;
    this.textSettingName = textSettingName;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the row on its own. When attachToParent is true, the row is appended
   * after parent's existing children.
   */
  public static ListItemSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSettingBinding bind(View rootView) {
    int id = R.id.button_more_settings;
    Button buttonMoreSettings = (Button) ViewBindings.findChildViewById(rootView, id);
    if (buttonMoreSettings == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Casting here, between the button lookup and the text lookups, means a non-RelativeLayout
    // root throws ClassCastException after the button is found but before the texts are checked.
    RelativeLayout root = (RelativeLayout) rootView;

    id = R.id.text_setting_description;
    TextView textSettingDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textSettingDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.text_setting_name;
    TextView textSettingName = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textSettingName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // root is passed twice: once as the private rootView and once as the public root field.
    return new ListItemSettingBinding(root, buttonMoreSettings, root, textSettingDescription, textSettingName);
  }
}
