package overlay;

import android.app.Activity;
import android.content.Context;

/**
 * Gives the overlay's code the activity that hosts the overlay (EmulatorSettingsManager.setContextProvider).
 */
public interface ActivityProvider {
    Activity getActivity();

    /**
     * The hosting activity is the context; null while none is attached.
     */
    default Context getContext() {
        return getActivity();
    }
}
