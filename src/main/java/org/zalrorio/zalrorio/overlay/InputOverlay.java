/*
 * Draws the chosen controller's buttons as labelled circles and turns touches on them into pressed
 * and released events sent to the engine through NativeLibrary. refreshControls reads the overlay
 * settings and rebuilds the control list, and no button shows until it has run. Button places are
 * fractions of the view's size, kept in the default SharedPreferences under keys built from the
 * overlay type, button and axis. A map from pointer id to control drives touches: in edit mode a
 * drag moves the button and lifting the finger saves its place, otherwise buttons press and
 * release or latch. Static helpers also describe the GameCube layout for the overlay library's
 * controls.
 */
package org.zalrorio.zalrorio.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.util.ScreenUtils;

import com.norvinor.library.bean.BurstOperateButtonBean;
import com.norvinor.library.bean.ClickOperateButtonBean;
import com.norvinor.library.bean.OperateConfig;
import com.norvinor.library.bean.RockerOperateButtonBean;

import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.R;
import org.zalrorio.zalrorio.NativeLibrary.ButtonState;
import org.zalrorio.zalrorio.NativeLibrary.ButtonType;
import org.zalrorio.zalrorio.features.input.model.controlleremu.EmulatedController;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;

/**
 * The front end's on-screen buttons for the controller the settings choose (none by default),
 * drawn as labelled circles over the game. A press goes to the engine; in edit mode a drag moves
 * the button, and its place is kept in the default preferences. Touches beside the buttons drive a
 * Wii Remote's IR pointer.
 */
public final class InputOverlay extends View {
    /**
     * Overlay kinds returned by getConfiguredControllerType; the number is also part of each saved
     * place key, so changing a value loses the places saved under it.
     */
    public static final int OVERLAY_GAMECUBE = 0;
    public static final int OVERLAY_WIIMOTE = 1;
    public static final int OVERLAY_WIIMOTE_SIDEWAYS = 2;
    public static final int OVERLAY_WIIMOTE_NUNCHUK = 3;
    public static final int OVERLAY_WIIMOTE_CLASSIC = 4;
    public static final int OVERLAY_NONE = 5;
    /** Set once the saved button places fit this layout; cleared on upgrade so old places are dropped. */
    private static final String INIT_KEY = "OverlayInitV3";

    /**
     * GAMECUBE, GAMECUBE_LABELS, GAMECUBE_PAD_KEYS and GAMECUBE_ART (two entries per button) line
     * up by index, so reordering one without the others mislabels buttons.
     */
    private static final int[] GAMECUBE = {ButtonType.BUTTON_A, ButtonType.BUTTON_B, ButtonType.BUTTON_X,
            ButtonType.BUTTON_Y, ButtonType.BUTTON_Z, ButtonType.TRIGGER_L, ButtonType.TRIGGER_R, ButtonType.BUTTON_START};
    private static final String[] GAMECUBE_LABELS = {"A", "B", "X", "Y", "Z", "L", "R", "START"};
    /** The gamepad key each GameCube button has until a mapping is made. */
    private static final int[] GAMECUBE_PAD_KEYS = {KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_R1,
            KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_BUTTON_START};
    /** Each GameCube button's art for the overlay library's controls, normal and pressed. */
    private static final int[] GAMECUBE_ART = {R.drawable.emu_lib_button_a, R.drawable.emu_lib_button_a_press,
            R.drawable.emu_lib_button_b, R.drawable.emu_lib_button_b_press, R.drawable.emu_lib_button_x,
            R.drawable.emu_lib_button_x_press, R.drawable.emu_lib_button_y, R.drawable.emu_lib_button_y_press,
            R.drawable.emu_lib_button_z, R.drawable.emu_lib_button_z_press, R.drawable.emu_lib_button_l,
            R.drawable.emu_lib_button_l_press, R.drawable.emu_lib_button_r, R.drawable.emu_lib_button_r_press,
            R.drawable.emu_lib_button_start, R.drawable.emu_lib_button_start_press};
    /**
     * Each controller kind has a button array and a label array of the same length that line up by
     * index.
     */
    private static final int[] WIIMOTE = {ButtonType.WIIMOTE_BUTTON_A, ButtonType.WIIMOTE_BUTTON_B,
            ButtonType.WIIMOTE_BUTTON_1, ButtonType.WIIMOTE_BUTTON_2, ButtonType.WIIMOTE_BUTTON_MINUS,
            ButtonType.WIIMOTE_BUTTON_PLUS, ButtonType.WIIMOTE_BUTTON_HOME};
    private static final String[] WIIMOTE_LABELS = {"A", "B", "1", "2", "-", "+", "HOME"};
    private static final int[] NUNCHUK = {ButtonType.NUNCHUK_BUTTON_C, ButtonType.NUNCHUK_BUTTON_Z};
    private static final String[] NUNCHUK_LABELS = {"C", "Z"};
    private static final int[] CLASSIC = {ButtonType.CLASSIC_BUTTON_A, ButtonType.CLASSIC_BUTTON_B,
            ButtonType.CLASSIC_BUTTON_X, ButtonType.CLASSIC_BUTTON_Y, ButtonType.CLASSIC_TRIGGER_L,
            ButtonType.CLASSIC_TRIGGER_R, ButtonType.CLASSIC_BUTTON_ZL, ButtonType.CLASSIC_BUTTON_ZR,
            ButtonType.CLASSIC_BUTTON_MINUS, ButtonType.CLASSIC_BUTTON_PLUS, ButtonType.CLASSIC_BUTTON_HOME};
    private static final String[] CLASSIC_LABELS = {"a", "b", "x", "y", "L", "R", "ZL", "ZR", "-", "+", "HOME"};

    /**
     * Shared by every draw. Its alpha holds the opacity setting, and onDraw sets it again after
     * each setColor because setColor also replaces the alpha.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Control> controls = new ArrayList<>();
    /**
     * Maps each pointer id to the control it went down on; while this is empty, touches can reach
     * the IR pointer.
     */
    private final SparseArray<Control> touched = new SparseArray<>();
    private final SharedPreferences preferences;
    /**
     * Null unless a Wii Remote is chosen and the IR mode is not 0.
     */
    private InputOverlayPointer pointer;
    /**
     * -1 until refreshControls runs; press passes it to the engine as the controller index.
     */
    private int controller = -1;
    private int controllerType = OVERLAY_NONE;
    private boolean editMode;
    /**
     * When on, a tap toggles a button and lifting the finger does not release it.
     */
    private boolean latching;
    /**
     * The scale setting divided by 50, so the default 50 gives 1.0 and 100 doubles the radius; it
     * is 0 until refreshControls runs.
     */
    private float scale;

    public InputOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The controller the overlay is for: -1 none, 0-3 a GameCube controller, 4-7 a Wii Remote. */
    public static int getConfiguredController() {
        // Wii and GameCube games each keep their own choice, picked by what the engine is
        // emulating.
        return NativeLibrary.IsEmulatingWii() ? IntSetting.MAIN_OVERLAY_WII_CONTROLLER.getInt()
                : IntSetting.MAIN_OVERLAY_GC_CONTROLLER.getInt();
    }

    /** The kind of buttons shown, one of the OVERLAY_ values; a Wii Remote's depends on its extension. */
    public static int getConfiguredControllerType() {
        int controller = getConfiguredController();
        // 0 to 3 give the GameCube overlay, and -1 or anything above 7 gives none. 4 to 7 fall
        // through to the Wii Remote case: for example, 5 is Wii Remote index 1.
        if (controller >= 0 && controller < 4) {
            return OVERLAY_GAMECUBE;
        }
        if (controller < 4 || controller > 7) {
            return OVERLAY_NONE;
        }
        // Attachment 1 gives the nunchuk layout and 2 the classic one; any other value gives the
        // bare remote, upright or sideways by its own setting.
        switch (EmulatedController.getSelectedWiimoteAttachment(controller - 4)) {
            case 1:
                return OVERLAY_WIIMOTE_NUNCHUK;
            case 2:
                return OVERLAY_WIIMOTE_CLASSIC;
            default:
                return EmulatedController.getSidewaysWiimoteSetting(controller - 4).getBooleanValue()
                        ? OVERLAY_WIIMOTE_SIDEWAYS : OVERLAY_WIIMOTE;
        }
    }

    /**
     * The GameCube controller as the overlay library's on-screen controls draw it: its buttons under
     * their labels, four to a row from the bottom right corner, and the main stick as the rocker.
     * Its buttons are the game keys of the gamepad mapping, for each of the four controllers.
     */
    public static OperateConfig getOperateConfig() {
        // The method is static, so it uses the whole display's metrics rather than this view's.
        // Landscape is long side by short side, and portrait is the reverse.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // gameKeys maps each label to its button in button order; defaultKeyMap maps a gamepad
        // keycode, written as a string, to the same button.
        LinkedHashMap<String, Integer> gameKeys = new LinkedHashMap<>();
        HashMap<String, Integer> defaultKeyMap = new HashMap<>();
        for (int i = 0; i < GAMECUBE.length; i++) {
            gameKeys.put(GAMECUBE_LABELS[i], GAMECUBE[i]);
            defaultKeyMap.put(String.valueOf(GAMECUBE_PAD_KEYS[i]), GAMECUBE[i]);
        }
        return new OperateConfig.Builder(getGameCubeButtons(longSide, shortSide), RockerOperateButtonBean.CLASSIC)
                .setPortraitButtons(getGameCubeButtons(shortSide, longSide))
                .setSupportPlayerNum(4)
                .setGamePadMap(gameKeys, defaultKeyMap)
                .build();
    }

    private static LinkedHashSet<ClickOperateButtonBean> getGameCubeButtons(int width, int height) {
        LinkedHashSet<ClickOperateButtonBean> buttons = new LinkedHashSet<>();
        // The grid cell is 1.25 times the library's default button size, which leaves a gap
        // between neighbours.
        int step = ScreenUtils.dpToPx(BurstOperateButtonBean.DEFAULT_SIZE_DP * 1.25f);
        for (int i = 0; i < GAMECUBE.length; i++) {
            // Buttons fill right to left, four per row, with rows going up from the bottom. For
            // example, i=5 (L) is column 1 of row 1, at x = width - 2*step and y = height -
            // 2*step; its art is entries 10 and 11.
            buttons.add(new BurstOperateButtonBean(GAMECUBE_LABELS[i], width - (i % 4 + 1) * step,
                    height - (i / 4 + 1) * step, GAMECUBE_ART[i * 2], GAMECUBE_ART[i * 2 + 1], false));
        }
        return buttons;
    }

    /** The GameCube button an on-screen control of the overlay library stands for, or -1. */
    public static int getGameCubeButton(String id) {
        // Matches by label, so "A" gives BUTTON_A and an unknown id gives -1. The labels are all
        // different, so the first match is the only one.
        int index = Arrays.asList(GAMECUBE_LABELS).indexOf(id);
        return index < 0 ? -1 : GAMECUBE[index];
    }

    /** Builds the buttons again from the settings. */
    public void refreshControls() {
        // While INIT_KEY is unset, every saved place is removed and the flag is set in the same
        // edit, so this happens once.
        if (!preferences.getBoolean(INIT_KEY, false)) {
            clearPlaces(preferences.edit()).putBoolean(INIT_KEY, true).apply();
        }
        // Buttons still held are released before controller changes, so each release goes to the
        // controller that got the press.
        releaseAll();
        controller = getConfiguredController();
        controllerType = getConfiguredControllerType();
        latching = BooleanSetting.MAIN_LATCHING_CONTROLS.getBoolean();
        scale = IntSetting.MAIN_CONTROL_SCALE.getInt() / 50f;
        // Turns the percentage into a 0-255 alpha: the default 65 gives 65*255/100 = 165 after
        // integer division.
        paint.setAlpha(IntSetting.MAIN_CONTROL_OPACITY.getInt() * 255 / 100);
        controls.clear();
        if (controllerType == OVERLAY_GAMECUBE) {
            addControls(GAMECUBE, GAMECUBE_LABELS);
        } else if (controllerType == OVERLAY_WIIMOTE_CLASSIC) {
            addControls(CLASSIC, CLASSIC_LABELS);
        } else if (controllerType != OVERLAY_NONE) {
            addControls(WIIMOTE, WIIMOTE_LABELS);
            if (controllerType == OVERLAY_WIIMOTE_NUNCHUK) {
                addControls(NUNCHUK, NUNCHUK_LABELS);
            }
        }
        // INVISIBLE rather than GONE keeps the view's size, which radius and the pointer use.
        setVisibility(BooleanSetting.MAIN_SHOW_INPUT_OVERLAY.getBoolean() ? VISIBLE : INVISIBLE);
        // Rebuilt here because the pointer is made for the controller number just read.
        initTouchPointer();
        invalidate();
    }

    private void addControls(int[] buttons, String[] labels) {
        for (int i = 0; i < buttons.length; i++) {
            // Counts controls added before this call, so the nunchuk buttons carry on the Wii
            // Remote grid instead of starting over.
            int place = controls.size();
            Control control = new Control(buttons[i], labels[i]);
            // Without a saved place, columns step left by 0.1 from x 0.92 and rows step up by 0.16
            // from y 0.85. For example, place 6 lands at x 0.72 and y 0.69.
            control.x = preferences.getFloat(placeKey(control, "x"), 0.92f - place % 4 * 0.1f);
            control.y = preferences.getFloat(placeKey(control, "y"), 0.85f - place / 4 * 0.16f);
            controls.add(control);
        }
    }

    /** Gives a Wii Remote an IR pointer when the IR mode is on. */
    public void initTouchPointer() {
        pointer = null;
        // Only numbers 4 and above (the Wii Remotes) with IR mode on get a pointer; -1 and the
        // GameCube numbers leave it null.
        if (controller >= 4 && IntSetting.MAIN_IR_MODE.getInt() != 0) {
            // The size is clamped to at least 1 because this can run before layout, when width and
            // height are 0; onSizeChanged rebuilds the pointer at the real size.
            pointer = new InputOverlayPointer(controller, Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    IntSetting.MAIN_DOUBLE_TAP_BUTTON.getInt());
            refreshOverlayPointer();
        }
    }

    /** Takes the IR mode and recentring settings into the pointer. */
    public void refreshOverlayPointer() {
        if (pointer != null) {
            pointer.setMode(IntSetting.MAIN_IR_MODE.getInt());
            pointer.setRecenter(BooleanSetting.MAIN_IR_ALWAYS_RECENTER.getBoolean());
        }
    }

    public void setIsInEditMode(boolean editMode) {
        // Held buttons are released when the mode flips, so a press can't outlast the switch into
        // edit mode.
        releaseAll();
        this.editMode = editMode;
    }

    /** Puts every button back in its first place. */
    public void resetButtonPlacement() {
        // Removes every saved place and then rebuilds, so each control falls back to its default
        // grid spot.
        clearPlaces(preferences.edit()).apply();
        refreshControls();
    }

    private SharedPreferences.Editor clearPlaces(SharedPreferences.Editor editor) {
        // Removes keys by the overlay_ prefix, so every overlay kind's places go while INIT_KEY,
        // which lacks the prefix, stays.
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("overlay_")) {
                editor.remove(key);
            }
        }
        return editor;
    }

    private String placeKey(Control control, String axis) {
        // For example, "overlay_0_<button>_x" for a GameCube button; the same button under another
        // overlay kind has a place of its own.
        return "overlay_" + controllerType + "_" + control.button + "_" + axis;
    }

    private float radius() {
        // Six percent of the view's shorter side times the scale: a 1080-pixel short side at scale
        // 1 gives 64.8 pixels.
        return Math.min(getWidth(), getHeight()) * 0.06f * scale;
    }

    private Control controlAt(float x, float y) {
        for (Control control : controls) {
            // Checks controls in list order, so where circles overlap the one added first wins.
            if (Math.hypot(x - control.x * getWidth(), y - control.y * getHeight()) <= radius()) {
                return control;
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The real width and height are known now, so the pointer is rebuilt to match them.
        initTouchPointer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        // Label size follows the radius, so the scale setting enlarges the text too.
        paint.setTextSize(radius * 0.6f);
        int alpha = paint.getAlpha();
        for (Control control : controls) {
            float x = control.x * getWidth();
            float y = control.y * getHeight();
            paint.setColor(control.pressed ? Color.rgb(255, 170, 0) : Color.WHITE);
            paint.setAlpha(alpha);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.BLACK);
            paint.setAlpha(alpha);
            // The baseline sits a fifth of the radius below the centre, so the text lands near the
            // middle of the circle.
            canvas.drawText(control.label, x, y + radius * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The index and id of the pointer this action is about; MOVE ignores them and reads every
        // pointer.
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                Control control = controlAt(event.getX(index), event.getY(index));
                if (control != null) {
                    touched.put(id, control);
                    if (!editMode) {
                        // Without latching this always presses. With latching it toggles: a tap on
                        // a pressed button releases it.
                        press(control, !latching || !control.pressed);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (editMode) {
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        Control moved = touched.get(event.getPointerId(i));
                        if (moved != null) {
                            // Stored as fractions of the view's size, so a layout still fits after
                            // the size changes.
                            moved.x = event.getX(i) / getWidth();
                            moved.y = event.getY(i) / getHeight();
                        }
                    }
                }
                break;
            // Cancel ends every tracked pointer: edit mode saves each control's place, and
            // otherwise non-latching buttons are released.
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < touched.size(); i++) {
                    Control cancelled = touched.valueAt(i);
                    if (editMode) {
                        preferences.edit().putFloat(placeKey(cancelled, "x"), cancelled.x)
                                .putFloat(placeKey(cancelled, "y"), cancelled.y).apply();
                    } else if (!latching) {
                        press(cancelled, false);
                    }
                }
                touched.clear();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // The id is removed before the checks, so it is free for the next touch whichever
                // branch runs.
                Control released = touched.get(id);
                touched.remove(id);
                if (released != null && editMode) {
                    preferences.edit().putFloat(placeKey(released, "x"), released.x)
                            .putFloat(placeKey(released, "y"), released.y).apply();
                } else if (released != null && !latching) {
                    press(released, false);
                }
                break;
        }
        // The IR pointer gets the event only when no finger is on a button and edit mode is off.
        // Because UP removes its pointer first, lifting the last finger on a button also reaches
        // it.
        if (pointer != null && touched.size() == 0 && !editMode) {
            pointer.onTouch(event);
        }
        invalidate();
        // Always true, so the view keeps getting the rest of each gesture.
        return true;
    }

    /**
     * Keeps the state for drawing and sends it to the engine for the configured controller.
     */
    private void press(Control control, boolean pressed) {
        control.pressed = pressed;
        NativeLibrary.onGamePadEvent(controller, control.button,
                pressed ? ButtonState.PRESSED : ButtonState.RELEASED);
    }

    private void releaseAll() {
        for (Control control : controls) {
            if (control.pressed) {
                press(control, false);
            }
        }
        // Clearing the map also drops edit-mode drags in progress without saving their places.
        touched.clear();
    }

    /**
     * One on-screen button: x and y are fractions of the view's size, and pressed is the last
     * state sent to the engine.
     */
    private static final class Control {
        final int button;
        final String label;
        float x;
        float y;
        boolean pressed;

        Control(int button, String label) {
            this.button = button;
            this.label = label;
        }
    }
}
