/*
 * Wraps the titleview layout, whose root is itself a CustomTitleView. There are no child lookups,
 * so browseTitleGroup and getRoot both return that same root view.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zalrorio.zalrorio.R;
import org.zalrorio.zalrorio.ui.main.CustomTitleView;

public final class TitleviewBinding {

  public final CustomTitleView browseTitleGroup;

  private final CustomTitleView rootView;

  private TitleviewBinding(CustomTitleView rootView, CustomTitleView browseTitleGroup) {
    this.rootView = rootView;
    this.browseTitleGroup = browseTitleGroup;
  }

  public CustomTitleView getRoot() {
    return rootView;
  }

  public static TitleviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitleviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.titleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleviewBinding bind(View rootView) {
    // Without this check a null root would pass both casts silently and yield a binding holding
    // only nulls, since no id lookup runs to catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new TitleviewBinding((CustomTitleView) rootView, (CustomTitleView) rootView);
  }
}
