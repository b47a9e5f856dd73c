/*
 * Holds typed references to the views of the dialog_input_adjust layout: a root linear layout with
 * an opacity group and a scale group, each made of a name label, a slider and a value label.
 * Callers either inflate the layout through one of the two inflate overloads, which both end in
 * bind, or pass a root they already inflated straight to bind. bind resolves every child by id
 * once, so later code reads the public fields instead of repeating lookups, and it fails at once
 * if any required view is absent.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an instance exists.
 */
public final class DialogInputAdjustBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayoutCompat rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout inputOpacity;

  @NonNull
  public final TextView inputOpacityName;

  @NonNull
  public final Slider inputOpacitySlider;

  @NonNull
  public final TextView inputOpacityValue;

  @NonNull
  public final ConstraintLayout inputScale;

  @NonNull
  public final TextView inputScaleName;

  @NonNull
  public final Slider inputScaleSlider;

  @NonNull
  public final TextView inputScaleValue;

  private DialogInputAdjustBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout inputOpacity, @NonNull TextView inputOpacityName,
      @NonNull Slider inputOpacitySlider, @NonNull TextView inputOpacityValue,
      @NonNull ConstraintLayout inputScale, @NonNull TextView inputScaleName,
      @NonNull Slider inputScaleSlider, @NonNull TextView inputScaleValue) {
    this.rootView = rootView;
    this.inputOpacity = inputOpacity;
    this.inputOpacityName = inputOpacityName;
    this.inputOpacitySlider = inputOpacitySlider;
    this.inputOpacityValue = inputOpacityValue;
    this.inputScale = inputScale;
    this.inputScaleName = inputScaleName;
    this.inputScaleSlider = inputScaleSlider;
    this.inputScaleValue = inputScaleValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container is used to build the root's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, and
    // attaching is done by hand below; when attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_input_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputAdjustBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed; for
      // example, if input_opacity_name is absent, the message names input_opacity_name.
      id = R.id.input_opacity;
      ConstraintLayout inputOpacity = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputOpacity == null) {
        break missingId;
      }

      id = R.id.input_opacity_name;
      TextView inputOpacityName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputOpacityName == null) {
        break missingId;
      }

      id = R.id.input_opacity_slider;
      Slider inputOpacitySlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (inputOpacitySlider == null) {
        break missingId;
      }

      id = R.id.input_opacity_value;
      TextView inputOpacityValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputOpacityValue == null) {
        break missingId;
      }

      id = R.id.input_scale;
      ConstraintLayout inputScale = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputScale == null) {
        break missingId;
      }

      id = R.id.input_scale_name;
      TextView inputScaleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputScaleName == null) {
        break missingId;
      }

      id = R.id.input_scale_slider;
      Slider inputScaleSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (inputScaleSlider == null) {
        break missingId;
      }

      id = R.id.input_scale_value;
      TextView inputScaleValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputScaleValue == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayoutCompat; any other root
      // type throws ClassCastException here.
      return new DialogInputAdjustBinding((LinearLayoutCompat) rootView, inputOpacity,
          inputOpacityName, inputOpacitySlider, inputOpacityValue, inputScale, inputScaleName,
          inputScaleSlider, inputScaleValue);
    }
    // Reached only through a break: the numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
