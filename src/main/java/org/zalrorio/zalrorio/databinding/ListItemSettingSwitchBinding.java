/*
 * Wraps a settings row from list_item_setting_switch that pairs a name and a description with a
 * MaterialSwitch. The inflate overloads create the row and hand it to bind. bind requires all
 * three children and checks them in order: the switch, then the description, then the name,
 * throwing on the first one missing. Unlike the plain setting row, the root is not exposed as a
 * field, only through getRoot.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemSettingSwitchBinding {

  public final MaterialSwitch settingSwitch;
  public final TextView textSettingDescription;
  public final TextView textSettingName;

  private final RelativeLayout rootView;

  private ListItemSettingSwitchBinding(RelativeLayout rootView, MaterialSwitch settingSwitch, TextView textSettingDescription, TextView textSettingName) {
    this.rootView = rootView;
    this.settingSwitch = settingSwitch;
    this.textSettingDescription = textSettingDescription;
    this.textSettingName = textSettingName;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemSettingSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false yields a detached row whose layout params come from
   * parent. Attaching it is then left to the caller.
   */
  public static ListItemSettingSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSettingSwitchBinding bind(View rootView) {
    int id = R.id.setting_switch;
    MaterialSwitch settingSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
    if (settingSwitch == null) {
      // getResourceName turns the int id into a readable name for the message. It would itself
      // throw Resources.NotFoundException if the id were not a known resource.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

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

    // A root that is not a RelativeLayout fails this cast with ClassCastException.
    return new ListItemSettingSwitchBinding((RelativeLayout) rootView, settingSwitch, textSettingDescription, textSettingName);
  }
}
