package overlay;

import android.view.View;

/**
 * A page of the pause menu: its root view, binding it (setAlpha) and hiding it.
 */
public interface OverlayView {
    View getRootView();

    void setAlpha(int alpha);

    void hide();
}
