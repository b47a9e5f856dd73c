package org.zalrorio.zalrorio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.slider.Slider;
import com.norvinor.LoadingActivity;
import com.norvinor.MyApp;
import com.norvinor.PrefsStore;
import com.norvinor.R;
import com.norvinor.dialog.CustomTextureDialog;
import com.norvinor.dialog.EmulationMenuDialog;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.KeyEventDispatcher;
import com.norvinor.library.OperateFragment;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.Action;
import com.norvinor.library.bean.ClickOperateButtonBean;
import com.norvinor.library.bean.CombOperateButtonBean;
import com.norvinor.library.bean.Direction;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.OneKeyOperate;
import com.norvinor.library.bean.OneKeyOperateButtonBean;
import com.norvinor.widget.CustomTextureDirPickerActivity;
import com.norvinor.widget.FloatingLayout;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import app.util.UriFileResolver;
import controls.RockerButtonView;
import overlay.MenuController;
import overlay.OperateCallback;

import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.NativeLibrary.ButtonState;
import org.zalrorio.zalrorio.NativeLibrary.ButtonType;
import org.zalrorio.zalrorio.databinding.ActivityEmulationBinding;
import org.zalrorio.zalrorio.databinding.DialogInputAdjustBinding;
import org.zalrorio.zalrorio.databinding.FragmentEmulationBinding;
import org.zalrorio.zalrorio.features.savestate.SaveStates;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;
import org.zalrorio.zalrorio.features.settings.model.Settings;
import org.zalrorio.zalrorio.features.settings.ui.MenuTag;
import org.zalrorio.zalrorio.overlay.InputOverlay;
import org.zalrorio.zalrorio.utils.DirectoryInitialization;

/**
 * Runs a game: the engine draws it on the emulation surface, with the front end's input overlay
 * and the floating quick-switch button over it. The in-game overlay of the library (OperateFragment)
 * goes over frameEmulationFragment too, with this activity as its host: it carries out the menus,
 * shortcut keys, pause and orientation, and passes the on-screen controls' input to the engine.
 * Leaving the activity stops the game.
 */
public final class EmulationActivity extends AppCompatActivity implements MenuController, OperateCallback, RockerButtonView.DirectionListener {
    public static final String EXTRA_SELECTED_GAMES = "SelectedGames";
    public static final String EXTRA_RIIVOLUTION = "Riivolution";
    private static final int FIGURE_REQUEST = 0x100;
    private static final int DISC_REQUEST = 0x200;
    /** The state slot of the save and load shortcut keys: the quick state's. */
    private static final int SHORTCUT_STATE_SLOT = SaveStates.QUICK_SLOT;
    private static final int PORTAL_SLOTS = 8;
    private static final int BASE_SLOTS = 3;

    private final Settings settings = new Settings();
    private ActivityEmulationBinding binding;
    private FragmentEmulationBinding emulation;
    private int disc;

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

        EmulatorSettingsManager.initHostWithStateCallback(this, this, this, null);
        // Save states of this front end can go to the cloud.
        EmulatorSettingsManager.setTouchEnabled(true);
        EmulatorSettingsManager.setOverlayProvider(new SaveStates());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_emulation_fragment, new OperateFragment())
                    .commitNow();
        }
    }

    /** The overlay's keys first, then a gamepad key the gamepad mapping gives a game key. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (EmulatorSettingsManager.handleKeyEvent(event)) {
            return true;
        }
        Integer gameKey = KeyEventDispatcher.getInstance().getGameKey(event.getDevice(), String.valueOf(event.getKeyCode()));
        if (gameKey == null) {
            return super.dispatchKeyEvent(event);
        }
        sendGameKey(gameKey, event.getAction() == KeyEvent.ACTION_DOWN);
        return true;
    }

    /** A gamepad's stick or trigger mapped to a game key presses it while pushed past half way. */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        boolean mapped = false;
        InputDevice device = event.getDevice();
        if (device != null && (event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            for (InputDevice.MotionRange range : device.getMotionRanges()) {
                float value = KeyEventDispatcher.normalizeAxis(device, range.getAxis(), event.getAxisValue(range.getAxis()));
                for (int sign = -1; sign <= 1; sign += 2) {
                    Integer gameKey = KeyEventDispatcher.getInstance().getGameKey(device, range.getAxis() + (sign > 0 ? ":+" : ":-"));
                    if (gameKey != null) {
                        sendGameKey(gameKey, value * sign > 0.5f);
                        mapped = true;
                    }
                }
            }
        }
        return mapped || super.dispatchGenericMotionEvent(event);
    }

    /** A game key of the gamepad mapping: a GameCube button plus 100000 times the controller. */
    private static void sendGameKey(int gameKey, boolean down) {
        NativeLibrary.onGamePadEvent(gameKey / 100000, gameKey % 100000, down ? ButtonState.PRESSED : ButtonState.RELEASED);
    }

    @Override
    public void setActOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void pause() {
        NativeLibrary.PauseEmulation();
    }

    @Override
    public void resume() {
        NativeLibrary.UnPauseEmulation();
    }

    /**
     * The speed goes to the engine; menus that act on the game close the menu they came from (and
     * so resume it). Settings the overlay applies itself need nothing here.
     */
    @Override
    public void onMenuClick(View view, Menu menu, Object value, boolean fromPauseMenu, boolean forceClose, MenuCallback callback) {
        switch (menu) {
            case SPEED:
                setSpeed((Integer) value);
                return;
            case SCREENSHOT:
                NativeLibrary.SaveScreenShot();
                break;
            case SWITCH_DISC:
                switchDisc();
                break;
            case RESTART_GAME:
                LoadingActivity.Companion.startWithPaths(this, getIntent().getStringArrayExtra(EXTRA_SELECTED_GAMES));
                stopEmulationAndFinish();
                break;
            case EXIT_GAME:
                stopEmulationAndFinish();
                break;
            case EMU_SETTING:
                EmulationMenuDialog.MenuLauncher.launchSettings(this, MenuTag.SETTINGS, NativeLibrary.IsEmulatingWii());
                break;
            case QUICK_SETTING:
                // Closed first, so the quick settings pause the game after the menu resumed it.
                callback.onDismiss();
                MyApp app = (MyApp) getApplication();
                new EmulationMenuDialog(this, settings, app.getCurrentGameId(), app.getCurrentGameRevision(),
                        NativeLibrary.IsEmulatingWii()).show();
                return;
            default:
                return;
        }
        callback.onDismiss();
    }

    @Override
    public void onShortcutKey(int keyCode) {
        switch (keyCode) {
            case KeyEventDispatcher.KEYCODE_STATE:
                NativeLibrary.SaveState(SHORTCUT_STATE_SLOT);
                break;
            case KeyEventDispatcher.KEYCODE_SWITCHSTATE:
                NativeLibrary.LoadState(SHORTCUT_STATE_SLOT);
                break;
            case KeyEventDispatcher.KEYCODE_FORWORD:
                setSpeed(EmulatorSettingsManager.cycleOrientation());
                break;
            case KeyEventDispatcher.KEYCODE_SCREENSHOT:
                NativeLibrary.SaveScreenShot();
                break;
        }
    }

    /** The speed menu's value: 1 is full speed, Integer.MAX_VALUE no limit, any other that many times full speed. */
    private static void setSpeed(int value) {
        NativeLibrary.SetSpeed(value == Integer.MAX_VALUE ? 0f : value);
    }

    /** The next of the launched discs, or, for a game of one disc, the one picked. */
    private void switchDisc() {
        String[] paths = getIntent().getStringArrayExtra(EXTRA_SELECTED_GAMES);
        if (paths.length > 1) {
            disc = (disc + 1) % paths.length;
            NativeLibrary.ChangeDisc(paths[disc]);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), DISC_REQUEST);
        }
    }

    /**
     * An on-screen button, or each button of a combination, to the GameCube controller on port; a
     * one-key button's press starts its steps.
     */
    @Override
    public void onButton(int port, ClickOperateButtonBean button, boolean down) {
        if (button instanceof OneKeyOperateButtonBean) {
            if (down) {
                runSteps(port, (OneKeyOperateButtonBean) button);
            }
            return;
        }
        Collection<? extends ClickOperateButtonBean> keys = button instanceof CombOperateButtonBean
                ? ((CombOperateButtonBean) button).getBurstOperateButtonBeans() : Collections.singleton(button);
        for (ClickOperateButtonBean key : keys) {
            sendKey(port, key.getId(), down);
        }
    }

    /**
     * A one-key button's steps in order, an interval (its interval times the burst period) apart:
     * in the simple mode each step taps its key; in the advanced mode DOWN and UP press and release
     * theirs at once, and SEND lets an interval pass, so the keys held then reach the game together.
     */
    private void runSteps(int port, OneKeyOperateButtonBean button) {
        long interval = OperateManager.getInstance().getBurstPeriod() * button.getInterval();
        long time = 0;
        for (OneKeyOperate step : button.getOperates()) {
            String key = step.getKeyId();
            if (step.getAction() == Action.SEND) {
                time += interval;
            } else if (button.isAdvancedMode()) {
                App.getMainHandler().postDelayed(() -> sendKey(port, key, step.getAction() == Action.DOWN), time);
            } else {
                App.getMainHandler().postDelayed(() -> sendKey(port, key, true), time);
                App.getMainHandler().postDelayed(() -> sendKey(port, key, false), time + interval);
                time += interval * 2;
            }
        }
    }

    /** A GameCube button by its label, or a direction of the main stick by its name. */
    private void sendKey(int port, String key, boolean down) {
        if (key.startsWith("DIRECTION_")) {
            onDirection(port, down ? Direction.valueOf(key) : Direction.DIRECTION_CENTER);
        } else if (InputOverlay.getGameCubeButton(key) != -1) {
            NativeLibrary.onGamePadEvent(port, InputOverlay.getGameCubeButton(key), down ? ButtonState.PRESSED : ButtonState.RELEASED);
        }
    }

    /** A touch beside the on-screen controls goes to the front end's own overlay under them. */
    @Override
    public void onTouch(MotionEvent event) {
        emulation.getRoot().dispatchTouchEvent(event);
    }

    /** The rocker is the main stick, pushed all the way in its direction on each axis it points along. */
    @Override
    public void onDirection(int port, Direction direction) {
        String name = direction.name();
        NativeLibrary.onGamePadMoveEvent(port, ButtonType.STICK_MAIN_X, name.endsWith("LEFT") ? -1f : name.endsWith("RIGHT") ? 1f : 0f);
        NativeLibrary.onGamePadMoveEvent(port, ButtonType.STICK_MAIN_Y, name.contains("_UP") ? -1f : name.contains("_DOWN") ? 1f : 0f);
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
            File figureFile = UriFileResolver.getFile(data.getData());
            if (figureFile != null) {
                NativeLibrary.LoadFigure(figure / 16, figure % 16, figureFile.getPath());
            }
        } else if (requestCode == CustomTextureDirPickerActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            CustomTextureDialog.Companion.importTextureDir(data.getData());
        } else if (requestCode == DISC_REQUEST && resultCode == RESULT_OK && data != null) {
            File file = UriFileResolver.getFile(data.getData());
            if (file != null) {
                NativeLibrary.ChangeDisc(file.getPath());
            }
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
