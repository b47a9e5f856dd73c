/*
 * Builds the save/load state slot grid from the fragment_saveload_state layout. The inflate
 * overloads load the layout and pass the root to bind, which first casts the root to GridLayout.
 * bind then finds six numbered buttons by id and hands them all to the private constructor. A
 * missing button stops the build with an exception naming its id.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.zalrorio.zalrorio.R;

public final class FragmentSaveloadStateBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final GridLayout gridStateSlots;

  @NonNull
  public final Button loadsaveStateButton1;

  @NonNull
  public final Button loadsaveStateButton2;

  @NonNull
  public final Button loadsaveStateButton3;

  @NonNull
  public final Button loadsaveStateButton4;

  @NonNull
  public final Button loadsaveStateButton5;

  @NonNull
  public final Button loadsaveStateButton6;

  /**
   * The six buttons share one type and are passed by position, so their order must match the
   * numbered ids in bind.
   */
  private FragmentSaveloadStateBinding(@NonNull GridLayout rootView,
      @NonNull GridLayout gridStateSlots, @NonNull Button loadsaveStateButton1,
      @NonNull Button loadsaveStateButton2, @NonNull Button loadsaveStateButton3,
      @NonNull Button loadsaveStateButton4, @NonNull Button loadsaveStateButton5,
      @NonNull Button loadsaveStateButton6) {
    this.rootView = rootView;
    this.gridStateSlots = gridStateSlots;
    this.loadsaveStateButton1 = loadsaveStateButton1;
    this.loadsaveStateButton2 = loadsaveStateButton2;
    this.loadsaveStateButton3 = loadsaveStateButton3;
    this.loadsaveStateButton4 = loadsaveStateButton4;
    this.loadsaveStateButton5 = loadsaveStateButton5;
    this.loadsaveStateButton6 = loadsaveStateButton6;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveloadStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveloadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; with attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_saveload_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveloadStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a GridLayout fails at once with a
      // ClassCastException and no id is reported.
      GridLayout gridStateSlots = (GridLayout) rootView;

      id = R.id.loadsave_state_button_1;
      // Buttons are checked from 1 to 6; if, say, buttons 3 and 5 are both absent, only button 3
      // is named.
      Button loadsaveStateButton1 = ViewBindings.findChildViewById(rootView, id);
      if (loadsaveStateButton1 == null) {
        break missingId;
      }

      id = R.id.loadsave_state_button_2;
      Button loadsaveStateButton2 = ViewBindings.findChildViewById(rootView, id);
      if (loadsaveStateButton2 == null) {
        break missingId;
      }

      id = R.id.loadsave_state_button_3;
      Button loadsaveStateButton3 = ViewBindings.findChildViewById(rootView, id);
      if (loadsaveStateButton3 == null) {
        break missingId;
      }

      id = R.id.loadsave_state_button_4;
      Button loadsaveStateButton4 = ViewBindings.findChildViewById(rootView, id);
      if (loadsaveStateButton4 == null) {
        break missingId;
      }

      id = R.id.loadsave_state_button_5;
      Button loadsaveStateButton5 = ViewBindings.findChildViewById(rootView, id);
      if (loadsaveStateButton5 == null) {
        break missingId;
      }

      id = R.id.loadsave_state_button_6;
      Button loadsaveStateButton6 = ViewBindings.findChildViewById(rootView, id);
      if (loadsaveStateButton6 == null) {
        break missingId;
      }

      return new FragmentSaveloadStateBinding((GridLayout) rootView, gridStateSlots,
          loadsaveStateButton1, loadsaveStateButton2, loadsaveStateButton3, loadsaveStateButton4,
          loadsaveStateButton5, loadsaveStateButton6);
    }
    // Reached only by a break, with id set to the first button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
