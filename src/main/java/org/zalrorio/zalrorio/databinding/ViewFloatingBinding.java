/*
 * Inflates view_floating straight into a caller-supplied parent and binds the ivQuickSwitch image
 * found there. The parent itself, not a newly created view, becomes the binding's root.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class ViewFloatingBinding {

  public final ImageView ivQuickSwitch;

  private final View rootView;

  private ViewFloatingBinding(View rootView, ImageView ivQuickSwitch) {
    this.rootView = rootView;
    this.ivQuickSwitch = ivQuickSwitch;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form here. The two-argument inflate attaches the new views to parent, so
   * bind searches parent and getRoot returns it, which is why parent must be non-null.
   */
  public static ViewFloatingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.view_floating, parent);
    return bind(parent);
  }

  public static ViewFloatingBinding bind(View rootView) {
    int id = R.id.iv_quick_switch;
    ImageView ivQuickSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivQuickSwitch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ViewFloatingBinding(rootView, ivQuickSwitch);
  }
}
