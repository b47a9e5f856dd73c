/*
 * Binds the dialog_slider layout: a LinearLayout root with a slider and two text views, one for a
 * value and one for units. inflate builds the tree and calls bind, which resolves the three
 * children in the order slider, units, value and either returns them together or throws naming the
 * first one it could not find.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so slider, textUnits and textValue are never null on one.
 */
public final class DialogSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView textUnits;

  @NonNull
  public final TextView textValue;

  private DialogSliderBinding(@NonNull LinearLayout rootView, @NonNull Slider slider,
      @NonNull TextView textUnits, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.slider = slider;
    this.textUnits = textUnits;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the flag below decides attachment; attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSliderBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.slider;
      Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps the message accurate: with the slider found but
      // text_units absent, the message names text_units.
      id = R.id.text_units;
      TextView textUnits = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textUnits == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new DialogSliderBinding((LinearLayout) rootView, slider, textUnits, textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
