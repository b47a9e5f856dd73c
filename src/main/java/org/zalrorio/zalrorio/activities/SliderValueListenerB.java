/*
 * Slider change listener that passes every value change, together with the dialog binding it was
 * built with, to EmulationActivity.onSecondAdjustSliderChange.
 */
package org.zalrorio.zalrorio.activities;

import com.google.android.material.slider.Slider;

import org.zalrorio.zalrorio.databinding.DialogInputAdjustBinding;

public final class SliderValueListenerB implements Slider.OnChangeListener {
  /**
   * Set once at construction and passed unchanged on each callback, so the static handler receives
   * this dialog's views.
   */
  public final DialogInputAdjustBinding binding;

  public SliderValueListenerB(DialogInputAdjustBinding dialogInputAdjustBinding) {
    this.binding = dialogInputAdjustBinding;
  }

  public final void onSliderValueChange(Slider slider, float f, boolean z) {
    EmulationActivity.onSecondAdjustSliderChange(this.binding, slider, f, z);
  }

  @Override
  public final void onValueChange(Slider obj, float f, boolean z) {
    // Entry point the Slider calls; it only delegates to onSliderValueChange.
    onSliderValueChange((Slider) obj, f, z);
  }
}
