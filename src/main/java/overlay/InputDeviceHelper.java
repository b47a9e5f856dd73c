package overlay;

import android.view.InputDevice;

import app.util.Logger;

/**
 * What an InputDeviceListener does with a single gamepad arriving or leaving unless it does more:
 * the connected state itself comes through setInputEnabled, so the device is only logged.
 */
public abstract class InputDeviceHelper {
    public static void onDeviceAdded(InputDeviceListener listener, InputDevice device) {
        Logger.debugWithTag(listener.getClass().getSimpleName(), "手柄接入:" + device.getName());
    }

    public static void onDeviceRemoved(InputDeviceListener listener, InputDevice device) {
        Logger.debugWithTag(listener.getClass().getSimpleName(), "手柄移除:" + device.getName());
    }
}
