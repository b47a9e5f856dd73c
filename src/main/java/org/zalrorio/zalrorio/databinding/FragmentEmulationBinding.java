/*
 * Wraps the fragment_emulation layout, whose root FrameLayout holds the emulation SurfaceView and
 * may also hold a control-config button and an InputOverlay. Unlike the other bindings here, bind
 * treats only the surface as required. Callers must null-check doneControlConfig and
 * surfaceInputOverlay before use, while the surface and layout fields are always set once bind
 * returns.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.zalrorio.zalrorio.R;
import org.zalrorio.zalrorio.overlay.InputOverlay;

import androidx.viewbinding.ViewBindings;

/**
 * A class that represents the bindings of a particular XML layout resource and
 * provides direct access to its child views.
 */
public final class FragmentEmulationBinding {
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final Button doneControlConfig;

  @NonNull
  public final FrameLayout layoutEmulation;

  @NonNull
  public final SurfaceView surfaceEmulation;

  @Nullable
  public final InputOverlay surfaceInputOverlay;

  /**
   * rootView and layoutEmulation receive the same FrameLayout from bind, so getRoot and
   * layoutEmulation refer to one object.
   */
  private FragmentEmulationBinding(@NonNull FrameLayout rootView,
      @Nullable Button doneControlConfig, @NonNull FrameLayout layoutEmulation,
      @NonNull SurfaceView surfaceEmulation, @Nullable InputOverlay surfaceInputOverlay) {
    this.rootView = rootView;
    this.doneControlConfig = doneControlConfig;
    this.layoutEmulation = layoutEmulation;
    this.surfaceEmulation = surfaceEmulation;
    this.surfaceInputOverlay = surfaceInputOverlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmulationBinding bind(@NonNull View rootView) {
    // The config button and the input overlay are optional and may be null.
    Button doneControlConfig =
        (Button) ViewBindings.findChildViewById(rootView, R.id.done_control_config);

    // layoutEmulation is the root itself, not a looked-up child, so this cast requires the
    // layout's root to be a FrameLayout.
    FrameLayout layoutEmulation = (FrameLayout) rootView;

    SurfaceView surfaceEmulation =
        (SurfaceView) ViewBindings.findChildViewById(rootView, R.id.surface_emulation);
    // Only the surface is checked, so there is no shared id variable; the message is built
    // straight from surface_emulation.
    if (surfaceEmulation == null) {
      String missingId = rootView.getResources().getResourceName(R.id.surface_emulation);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    InputOverlay surfaceInputOverlay =
        (InputOverlay) ViewBindings.findChildViewById(rootView, R.id.surface_input_overlay);

    // The same FrameLayout is passed twice, as the root and as layoutEmulation; the two nullable
    // views are passed as found.
    return new FragmentEmulationBinding(layoutEmulation, doneControlConfig,
        layoutEmulation, surfaceEmulation, surfaceInputOverlay);
  }
}
