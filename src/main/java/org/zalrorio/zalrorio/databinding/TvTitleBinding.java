/*
 * Binds the tv_title layout, whose root is a Leanback TitleView holding a badge image and a title
 * text. Either inflate overload creates the view and calls bind. bind resolves the badge first and
 * then the title, throwing a NullPointerException that names the first one missing.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.TitleView;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

public final class TvTitleBinding {

  public final ImageView badge;
  public final TextView title;

  private final TitleView rootView;

  private TvTitleBinding(TitleView rootView, ImageView badge, TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.title = title;
  }

  public TitleView getRoot() {
    return rootView;
  }

  public static TvTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached, with parent only lending layout params, and is added to parent
   * afterwards when attachToParent is set.
   */
  public static TvTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TvTitleBinding bind(View rootView) {
    int id = R.id.badge;
    ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (badge == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast comes last, so a root that is not a TitleView fails only after both children are
    // found.
    return new TvTitleBinding((TitleView) rootView, badge, title);
  }
}
