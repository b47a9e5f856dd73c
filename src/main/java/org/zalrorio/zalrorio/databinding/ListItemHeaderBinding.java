/*
 * Binds a list header row: a RelativeLayout root with one TextView for the header name. The
 * inflate overloads load list_item_header and pass the root to bind, which finds the text view by
 * id or throws naming it.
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

import org.zalrorio.zalrorio.R;

public final class ListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child the binding exposes, found by id below the root.
   */
  @NonNull
  public final TextView textHeaderName;

  private ListItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textHeaderName) {
    this.rootView = rootView;
    this.textHeaderName = textHeaderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params without attaching; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // A single lookup, so any failure reports text_header_name.
      id = R.id.text_header_name;
      TextView textHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderName == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after the lookup, so a wrong root type that holds the header
      // text fails with a ClassCastException.
      return new ListItemHeaderBinding((RelativeLayout) rootView, textHeaderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
