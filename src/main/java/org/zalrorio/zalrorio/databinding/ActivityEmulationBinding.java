/*
 * Holds typed references to the views of the activity_emulation layout. Only two children are
 * looked up, floating_layout and frame_emulation_fragment. The root FrameLayout serves as both the
 * private root and the public frameContent. inflate creates the tree and bind checks the two
 * children, throwing with the ID of whichever is missing first.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norvinor.widget.FloatingLayout;

import org.zalrorio.zalrorio.R;

public final class ActivityEmulationBinding {
  @NonNull
  public final FloatingLayout floatingLayout;
  @NonNull
  public final FrameLayout frameContent;
  @NonNull
  public final FrameLayout frameEmulationFragment;
  @NonNull
  private final FrameLayout rootView;

  /**
   * frameLayout and frameLayout2 are the same object when called from bind, so rootView and
   * frameContent refer to one view.
   */
  private ActivityEmulationBinding(@NonNull FrameLayout frameLayout, @NonNull FloatingLayout floatingLayout, @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3) {
    this.rootView = frameLayout;
    this.floatingLayout = floatingLayout;
    this.frameContent = frameLayout2;
    this.frameEmulationFragment = frameLayout3;
  }

  @NonNull
  public static ActivityEmulationBinding bind(@NonNull View view) {
    int i = R.id.floating_layout;
    FloatingLayout floatingLayout = (FloatingLayout) ViewBindings.findChildViewById(view, R.id.floating_layout);
    if (floatingLayout != null) {
      // The root is reused as frameContent rather than looked up, so there is no ID check for it.
      FrameLayout frameLayout = (FrameLayout) view;
      FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frame_emulation_fragment);
      if (frameLayout2 != null) {
        return new ActivityEmulationBinding(frameLayout, floatingLayout, frameLayout, frameLayout2);
      }
      // Unlike the other bindings, i is updated only after the second lookup fails. The exception
      // therefore names frame_emulation_fragment here, and floating_layout when the first lookup
      // fails.
      i = R.id.frame_emulation_fragment;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static ActivityEmulationBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityEmulationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
    // With z true, viewGroup must be non-null, because attaching is done by addView after an
    // unattached inflate.
    View inflate = layoutInflater.inflate(R.layout.activity_emulation, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
