package overlay;

import android.view.InputDevice;

/**
 * Told by InputDeviceMonitor when gamepads come and go. setInputEnabled reports whether one is
 * connected (isFirstFire on the first report after start).
 */
public interface InputDeviceListener {
    void setInputEnabled(boolean isFirstFire, boolean connected);

    void onInputDeviceAdded(InputDevice device);

    void onInputDeviceRemoved(InputDevice device);
}
