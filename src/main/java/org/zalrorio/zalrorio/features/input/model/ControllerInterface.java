package org.zalrorio.zalrorio.features.input.model;

import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;

/** The input devices an emulated controller can take its input from: the on-screen controls and the connected pads. */
public final class ControllerInterface {
    public static final String TOUCHSCREEN = "Touchscreen";
    private static final int PAD_SOURCES = InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK | InputDevice.SOURCE_DPAD;
    private static String[] devices;

    private ControllerInterface() {
    }

    /** Each device as "Android/<id>/<name>", the on-screen controls first. */
    public static String[] getAllDeviceStrings() {
        if (devices == null) {
            refreshDevices();
        }
        return devices;
    }

    /** Looks again at which pads are connected. */
    public static void refreshDevices() {
        List<String> found = new ArrayList<>();
        found.add(TOUCHSCREEN);
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && (device.getSources() & PAD_SOURCES) != 0) {
                found.add("Android/" + id + "/" + device.getName());
            }
        }
        devices = found.toArray(new String[0]);
    }
}
