/*
 * Turns touches into a Wii Remote IR pointer position for one controller, with each axis kept in
 * the range -1 to 1 and sent to the native side. onTouch handles the kinds of touch events: in
 * follow mode the pointer jumps to where the finger is, and in drag mode it moves by how far the
 * finger moved since the last event. A release can send it back to the centre. Two touch-downs
 * less than 300 ms apart press and release the chosen button. moveTo is the one place that clamps
 * the position and sends it, so x and y always match what the native side was last told.
 */
package org.zalrorio.zalrorio.overlay;

import android.view.MotionEvent;

import java.util.Arrays;
import java.util.List;

import org.zalrorio.zalrorio.NativeLibrary;
import org.zalrorio.zalrorio.NativeLibrary.ButtonState;
import org.zalrorio.zalrorio.NativeLibrary.ButtonType;

/**
 * A Wii Remote's IR pointer driven by touches on the overlay outside its buttons: it follows the
 * finger or is dragged, may return to the centre on release, and a double tap presses a button.
 */
public final class InputOverlayPointer {
    /** The buttons a double tap can press, in the order of the double-tap choices. */
    public static final List<Integer> DOUBLE_TAP_OPTIONS = Arrays.asList(ButtonType.BUTTON_A,
            ButtonType.WIIMOTE_BUTTON_A, ButtonType.WIIMOTE_BUTTON_B, ButtonType.WIIMOTE_BUTTON_2,
            ButtonType.CLASSIC_BUTTON_A);
    public static final int MODE_FOLLOW = 1;
    public static final int MODE_DRAG = 2;
    private static final long DOUBLE_TAP_MILLIS = 300;

    private final int controller;
    private final int width;
    private final int height;
    private final int doubleTapButton;
    private int mode;
    private boolean recenter;
    private float x;
    private float y;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Starting this far in the past means the very first touch-down can never count as a double
     * tap, since event times are not negative.
     */
    private long lastDownTime = -DOUBLE_TAP_MILLIS;

    public InputOverlayPointer(int controller, int width, int height, int doubleTapButton) {
        this.controller = controller;
        this.width = width;
        this.height = height;
        this.doubleTapButton = doubleTapButton;
    }

    /**
     * The mode starts at 0, which is neither MODE_FOLLOW nor MODE_DRAG, so until this is called
     * touches don't move the pointer at all.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRecenter(boolean recenter) {
        this.recenter = recenter;
    }

    public void onTouch(MotionEvent event) {
        float touchX = event.getX(event.getActionIndex());
        float touchY = event.getY(event.getActionIndex());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A second touch-down that comes within 300 ms of the one before it sends a full
                // press and release at once, not a button held down.
                if (event.getEventTime() - lastDownTime < DOUBLE_TAP_MILLIS) {
                    NativeLibrary.onGamePadEvent(controller, doubleTapButton, ButtonState.PRESSED);
                    NativeLibrary.onGamePadEvent(controller, doubleTapButton, ButtonState.RELEASED);
                }
                lastDownTime = event.getEventTime();
                if (mode == MODE_FOLLOW) {
                    // Maps a pixel to the range -1 to 1. For example, with width 1000 and touchX
                    // 750, the value is 750*2/1000-1 = 0.5.
                    moveTo(touchX * 2 / width - 1, touchY * 2 / height - 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_FOLLOW) {
                    moveTo(touchX * 2 / width - 1, touchY * 2 / height - 1);
                } else if (mode == MODE_DRAG) {
                    // Adds the finger's movement as a share of the view to the current position.
                    // For example, moving 100 px on a view 1000 wide adds 0.2.
                    moveTo(x + (touchX - lastTouchX) * 2 / width, y + (touchY - lastTouchY) * 2 / height);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recenter) {
                    moveTo(0, 0);
                }
                break;
        }
        // This is saved after every event, the touch-down included, so the first drag move is
        // measured from where the finger came down.
        lastTouchX = touchX;
        lastTouchY = touchY;
    }

    private void moveTo(float newX, float newY) {
        x = Math.max(-1, Math.min(1, newX));
        y = Math.max(-1, Math.min(1, newY));
        NativeLibrary.onGamePadMoveEvent(controller, ButtonType.WIIMOTE_IR_X, x);
        NativeLibrary.onGamePadMoveEvent(controller, ButtonType.WIIMOTE_IR_Y, y);
    }
}
