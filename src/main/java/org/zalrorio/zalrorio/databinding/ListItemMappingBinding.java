/*
 * Binds one mapping list row: a RelativeLayout root with an advanced settings button, a setting
 * name and a description. The inflate overloads load list_item_mapping and hand the root to bind.
 * bind finds the three children by id and stores the root a second time as a field. If any child
 * is absent, bind throws naming the first missing id.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalrorio.zalrorio.R;

public final class ListItemMappingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAdvancedSettings;

  /**
   * Assigned from the root itself in bind, so this is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textSettingDescription;

  @NonNull
  public final TextView textSettingName;

  /**
   * The two TextViews share a type and are passed by position. Description comes before name here
   * and in bind, and swapping them would still compile.
   */
  private ListItemMappingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAdvancedSettings, @NonNull RelativeLayout root,
      @NonNull TextView textSettingDescription, @NonNull TextView textSettingName) {
    this.rootView = rootView;
    this.buttonAdvancedSettings = buttonAdvancedSettings;
    this.root = root;
    this.textSettingDescription = textSettingDescription;
    this.textSettingName = textSettingName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMappingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_advanced_settings;
      Button buttonAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdvancedSettings == null) {
        break missingId;
      }

      // This cast sits after the button lookup and before the text lookups. With the button
      // present but a non-RelativeLayout root, a ClassCastException is thrown before either text
      // view is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      // The description is looked up before the name, so if both are missing only
      // text_setting_description is reported.
      id = R.id.text_setting_description;
      TextView textSettingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textSettingDescription == null) {
        break missingId;
      }

      id = R.id.text_setting_name;
      TextView textSettingName = ViewBindings.findChildViewById(rootView, id);
      if (textSettingName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as root.
      return new ListItemMappingBinding((RelativeLayout) rootView, buttonAdvancedSettings, root,
          textSettingDescription, textSettingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
