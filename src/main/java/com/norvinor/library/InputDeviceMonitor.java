/*
 * Tracks which physical, non-internal gamepads or joysticks are attached and tells registered
 * listeners about devices added or removed and about changes in the overall connected state. It
 * runs as a single instance. start registers it with the system InputManager, and each system
 * device event triggers a full rescan that is compared with the previous snapshot in knownDevices.
 * The connected flag is null until the first scan and after stop, and listeners receive
 * setInputEnabled only when it changes or is first set. stop unregisters the monitor, drops all
 * listeners and resets connected, so a later start behaves like the first one.
 */
package com.norvinor.library;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;

import app.util.Logger;

import overlay.InputDeviceListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InputDeviceMonitor implements InputManager.InputDeviceListener {
    private static final String logTag = "com.norvinor.library.x";
    /**
     * Snapshot from the last scan, used to compute added and removed devices by list equality.
     */
    private final List<InputDevice> knownDevices = new ArrayList<>();
    private List<InputDeviceListener> listeners;
    private InputManager inputManager;
    /**
     * Null means no scan has happened since creation or the last stop; it drives the first-fire
     * flag.
     */
    private Boolean connected;
    private boolean started = false;

    private InputDeviceMonitor() {

    }

    /**
     * Rejects virtual devices and devices known to be internal; an unknown external status (null)
     * is allowed. It then needs a gamepad or joystick source plus either an X/Y axis pair or a hat
     * X/Y pair, since && binds tighter than ||; a pad with only hat axes passes.
     */
    private static boolean isValidGamepad(final InputDevice dev) {
        if (dev.isVirtual()) {
            return false;
        }
        final Boolean external = isExternalDevice(dev);
        if (external != null && !external) {
            return false;
        }
        final int sources = dev.getSources();
        // Can have button or joystick.
        final boolean hasSource = (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        // Joysticks or hats.
        final boolean hasControl = dev.getMotionRange(MotionEvent.AXIS_X) != null &&
                dev.getMotionRange(MotionEvent.AXIS_Y) != null ||
                dev.getMotionRange(MotionEvent.AXIS_HAT_X) != null &&
                        dev.getMotionRange(MotionEvent.AXIS_HAT_Y) != null;

        return hasSource && hasControl;
    }

    /**
     * Uses the public call on API 29 and above and reflection below it; a failed reflective lookup
     * gives null rather than an exception.
     */
    private static Boolean isExternalDevice(final InputDevice dev) {
        if (Build.VERSION.SDK_INT >= 29) {
            return dev.isExternal();
        }
        try {
            Method method = InputDevice.class.getMethod("isExternal");
            return (Boolean) (method.invoke(dev));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static InputDeviceMonitor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Fetches the InputManager lazily, because scans can run from start before registration.
     */
    private List<InputDevice> scanValidDevices() {
        final List<InputDevice> list = new ArrayList<>();
        if (inputManager == null) {
            inputManager = (InputManager) App.getContext().getSystemService(Context.INPUT_SERVICE);
        }
        for (int deviceId : inputManager.getInputDeviceIds()) {
            final InputDevice dev = inputManager.getInputDevice(deviceId);
            if (dev == null) {
                continue;
            }
            if (!isValidGamepad(dev)) {
                Logger.debugWithTag(logTag, "无效手柄：" + dev);
                continue;
            }
            Logger.debugWithTag(logTag, "有效手柄：" + dev);
            list.add(dev);
        }
        return list;
    }

    private void attachListener(InputDeviceListener listener, boolean initialUpdate) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        // Replays the current state with first-fire false only if a scan has already set
        // connected; on a fresh start connected is null, so nothing is sent here.
        if (initialUpdate && listener != null && connected != null) {
            listener.setInputEnabled(false, connected);
        }
    }

    public void addListener(InputDeviceListener listener) {
        attachListener(listener, true);
    }

    public void removeListener(InputDeviceListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public boolean isConnected() {
        if (connected == null) {
            return false;
        } else {
            return connected;
        }
    }

    /**
     * Repeated calls are ignored until stop. The listener is attached before the first scan so
     * that it receives the initial add events and the first-fire setInputEnabled.
     */
    public void start(InputDeviceListener listener) {
        if (started) {
            return;
        }
        started = true;

        attachListener(listener, true);
        notifyDeviceChanges();
        if (inputManager == null) {
            inputManager = (InputManager) App.getContext().getSystemService(Context.INPUT_SERVICE);
        }
        // A null handler makes the system deliver device events on the calling thread's looper.
        inputManager.registerInputDeviceListener(this, null);
    }

    /**
     * Example: known [A] and current [A, B] reports B as added, and connected stays true, so
     * setInputEnabled is not called. The first scan with no pads sets connected to false and sends
     * (true, false).
     */
    private void notifyDeviceChanges() {
        final List<InputDevice> curDevices = scanValidDevices();
        for (InputDevice dev : curDevices) {
            if (!knownDevices.contains(dev)) {
                Logger.debugWithTag(logTag, "新增输入设备:" + dev.getName());
                if (listeners != null) {
                    for (final InputDeviceListener listener : listeners) {
                        listener.onInputDeviceAdded(dev);
                    }
                }
            }
        }

        for (InputDevice dev : knownDevices) {
            if (!curDevices.contains(dev)) {
                Logger.debugWithTag(logTag, "移除输入设备:" + dev.getName());
                if (listeners != null) {
                    for (final InputDeviceListener listener : listeners) {
                        listener.onInputDeviceRemoved(dev);
                    }
                }
            }
        }
        knownDevices.clear();
        knownDevices.addAll(curDevices);
        final boolean isConnected = !knownDevices.isEmpty();
        if (connected == null || (isConnected != connected)) {
            final boolean isFirstFire = connected == null;
            connected = isConnected;

            if (listeners != null) {
                for (final InputDeviceListener listener : listeners) {
                    listener.setInputEnabled(isFirstFire, connected);
                }
            }
        }
    }

    /**
     * knownDevices is kept across stop, so after a restart only real differences from that
     * snapshot are reported as added or removed.
     */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        connected = null;
        if (inputManager != null) {
            inputManager.unregisterInputDeviceListener(this);
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        Logger.debugWithTag(logTag, "onInputDeviceAdded:" + deviceId);
        notifyDeviceChanges();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        Logger.debugWithTag(logTag, "onInputDeviceChanged:" + deviceId);
        notifyDeviceChanges();
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        Logger.debugWithTag(logTag, "onInputDeviceRemoved:" + deviceId);
        notifyDeviceChanges();
    }

    /**
     * Nested holder that creates the single instance when getInstance first touches it.
     */
    private static abstract class InstanceHolder {
        private static final InputDeviceMonitor instance = new InputDeviceMonitor();
    }
}
