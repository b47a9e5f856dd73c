package org.zalrorio.zalrorio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.slider.Slider;
import com.norvinor.PrefsStore;
import com.norvinor.R;
import com.norvinor.dialog.CustomTextureDialog;
import com.norvinor.widget.CustomTextureDirPickerActivity;
import com.norvinor.widget.FloatingLayout;

import java.util.Locale;

import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.databinding.ActivityEmulationBinding;
import org.zalrorio.zalrorio.databinding.DialogInputAdjustBinding;
import org.zalrorio.zalrorio.databinding.FragmentEmulationBinding;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;
import org.zalrorio.zalrorio.features.settings.model.Settings;
import org.zalrorio.zalrorio.utils.DirectoryInitialization;

/**
 * Runs a game: the engine draws it on the emulation surface, with the front end's input overlay
 * and the floating quick-switch button over it. The in-game overlay of the library goes over
 * frameEmulationFragment too. Leaving the activity stops the game.
 */
public final class EmulationActivity extends AppCompatActivity {
    public static final String EXTRA_SELECTED_GAMES = "SelectedGames";
    public static final String EXTRA_RIIVOLUTION = "Riivolution";
    private static final int FIGURE_REQUEST = 0x100;
    private static final int PORTAL_SLOTS = 8;
    private static final int BASE_SLOTS = 3;

    private final Settings settings = new Settings();
    private ActivityEmulationBinding binding;
    private FragmentEmulationBinding emulation;

    public static void launch(Context context, String path, boolean riivolution) {
        launch(context, new String[]{path}, riivolution);
    }

    /** Starts the game in paths[0]; further paths are its other discs. */
    public static void launch(Context context, String[] paths, boolean riivolution) {
        Intent intent = new Intent(context, EmulationActivity.class)
                .putExtra(EXTRA_SELECTED_GAMES, paths)
                .putExtra(EXTRA_RIIVOLUTION, riivolution);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The control-scale slider of the adjust dialog moved. */
    public static void onFirstAdjustSliderChange(DialogInputAdjustBinding binding, Slider slider, float value, boolean fromUser) {
        binding.inputScaleValue.setText(String.format(Locale.ROOT, "%d%%", (int) value));
    }

    /** The control-opacity slider of the adjust dialog moved. */
    public static void onSecondAdjustSliderChange(DialogInputAdjustBinding binding, Slider slider, float value, boolean fromUser) {
        binding.inputOpacityValue.setText(String.format(Locale.ROOT, "%d%%", (int) value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DirectoryInitialization.shouldStart(this)) {
            DirectoryInitialization.start(this);
        }
        binding = ActivityEmulationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        emulation = FragmentEmulationBinding.inflate(getLayoutInflater(), binding.frameEmulationFragment, true);
        emulation.surfaceEmulation.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                NativeLibrary.SurfaceChanged(right - left, bottom - top));
        emulation.doneControlConfig.setVisibility(View.GONE);
        emulation.doneControlConfig.setOnClickListener(view -> {
            emulation.surfaceInputOverlay.setIsInEditMode(false);
            emulation.doneControlConfig.setVisibility(View.GONE);
        });

        NativeLibrary.setEmulationActivity(this);
        NativeLibrary.Run(getIntent().getStringArrayExtra(EXTRA_SELECTED_GAMES),
                getIntent().getBooleanExtra(EXTRA_RIIVOLUTION, false));
        refreshInputOverlay();
        refreshFloatingQuickSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A game started since (by another EmulationActivity) keeps running.
        if (NativeLibrary.getEmulationActivity() == this) {
            NativeLibrary.StopEmulation();
            NativeLibrary.clearEmulationActivity(this);
        }
    }

    public void stopEmulationAndFinish() {
        NativeLibrary.StopEmulation();
        NativeLibrary.clearEmulationActivity(this);
        finish();
    }

    /** After a texture pack is imported: load custom textures from now on. */
    public void enableCustomTextureSetting() {
        BooleanSetting.GFX_HIRES_TEXTURES.setBoolean(settings, true);
        settings.saveSettings(null);
    }

    public void showSkylanderPortalSettings() {
        showFigureSlots(R.string.emulate_skylander_portal, NativeLibrary.FIGURE_PORTAL, PORTAL_SLOTS);
    }

    public void showInfinityBaseSettings() {
        showFigureSlots(R.string.emulate_infinity_base, NativeLibrary.FIGURE_BASE, BASE_SLOTS);
    }

    /** Lists the slots with the figure in each; a tap clears a full slot or picks a figure file for an empty one. */
    private void showFigureSlots(int title, int device, int slots) {
        String[] rows = new String[slots];
        for (int slot = 0; slot < slots; slot++) {
            String figure = NativeLibrary.GetFigureName(device, slot);
            rows[slot] = (slot + 1) + ": " + (figure != null ? figure : getString(R.string.none));
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(rows, (dialog, slot) -> {
                    if (NativeLibrary.GetFigureName(device, slot) != null) {
                        NativeLibrary.RemoveFigure(device, slot);
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"),
                                FIGURE_REQUEST + device * 16 + slot);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode >= FIGURE_REQUEST && requestCode < FIGURE_REQUEST + 32) {
            int figure = requestCode - FIGURE_REQUEST;
            NativeLibrary.LoadFigure(figure / 16, figure % 16, data.getData().getLastPathSegment());
        } else if (requestCode == CustomTextureDirPickerActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            CustomTextureDialog.Companion.importTextureDir(data.getData());
        }
    }

    /** Shows the quick-switch button for the action chosen in the quick settings, if any. */
    public void refreshFloatingQuickSwitch() {
        int index = PrefsStore.getInstance().getQuickSwitch();
        binding.floatingLayout.setQuickSwitch(index, view -> {
            if (FloatingLayout.funList.get(index) == R.string.emulation_toggle_controls) {
                toggleControls();
            } else {
                NativeLibrary.SaveScreenShot();
            }
        });
    }

    public void refreshOverlayPointer() {
        emulation.surfaceInputOverlay.refreshOverlayPointer();
    }

    public void initInputPointer() {
        emulation.surfaceInputOverlay.initTouchPointer();
    }

    /** Lets the buttons be dragged until the done button is pressed. */
    public void editControlsPlacement() {
        emulation.surfaceInputOverlay.setIsInEditMode(true);
        emulation.doneControlConfig.setVisibility(View.VISIBLE);
    }

    public void toggleControls() {
        BooleanSetting.MAIN_SHOW_INPUT_OVERLAY.setBoolean(settings, !BooleanSetting.MAIN_SHOW_INPUT_OVERLAY.getBoolean());
        settings.saveSettings(null);
        refreshInputOverlay();
    }

    /** Switches latching on or off: with it, a tap holds a button until the next tap. */
    public void latchingControls() {
        BooleanSetting.MAIN_LATCHING_CONTROLS.setBoolean(settings, !BooleanSetting.MAIN_LATCHING_CONTROLS.getBoolean());
        settings.saveSettings(null);
        refreshInputOverlay();
    }

    /** Asks for the buttons' size and opacity. */
    public void adjustScale() {
        DialogInputAdjustBinding dialog = DialogInputAdjustBinding.inflate(getLayoutInflater());
        setUpSlider(dialog.inputScaleSlider, 10, 150, IntSetting.MAIN_CONTROL_SCALE.getInt());
        setUpSlider(dialog.inputOpacitySlider, 0, 100, IntSetting.MAIN_CONTROL_OPACITY.getInt());
        dialog.inputScaleSlider.addOnChangeListener(new SliderValueListenerA(dialog));
        dialog.inputOpacitySlider.addOnChangeListener(new SliderValueListenerB(dialog));
        onFirstAdjustSliderChange(dialog, dialog.inputScaleSlider, dialog.inputScaleSlider.getValue(), false);
        onSecondAdjustSliderChange(dialog, dialog.inputOpacitySlider, dialog.inputOpacitySlider.getValue(), false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.emulation_control_adjustments)
                .setView(dialog.getRoot())
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    IntSetting.MAIN_CONTROL_SCALE.setInt(settings, (int) dialog.inputScaleSlider.getValue());
                    IntSetting.MAIN_CONTROL_OPACITY.setInt(settings, (int) dialog.inputOpacitySlider.getValue());
                    settings.saveSettings(null);
                    refreshInputOverlay();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void setUpSlider(Slider slider, int from, int to, int value) {
        slider.setValueFrom(from);
        slider.setValueTo(to);
        slider.setStepSize(1);
        slider.setValue(Math.max(from, Math.min(to, value)));
    }

    public void refreshInputOverlay() {
        emulation.surfaceInputOverlay.refreshControls();
    }

    public void resetInputOverlay() {
        emulation.surfaceInputOverlay.resetButtonPlacement();
    }
}
