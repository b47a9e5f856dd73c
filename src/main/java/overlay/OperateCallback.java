package overlay;

import android.view.MotionEvent;

import com.norvinor.library.bean.ClickOperateButtonBean;

/**
 * The host's callback for on-screen button presses, handed over by EmulatorSettingsManager.initHost.
 */
public interface OperateCallback {
    /** An on-screen button was pressed (down) or released, for the controller on port. */
    void onButton(int port, ClickOperateButtonBean button, boolean down);

    /** A touch on the controls that no control took, passed on while touch operation is on. */
    void onTouch(MotionEvent event);
}
