package page;

import android.content.Context;
import android.view.View;

import app.emu.ui.KeyJumpPage;
import app.util.SimulatorConfigStore;

import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.Menu;

/**
 * The on-screen controls tab: its button opens the editor on the layout in use (OperateManager's
 * edit mode, which keeps the game paused) and closes the pause menu.
 */
public class OnScreenControlsPage extends KeyJumpPage {

    public OnScreenControlsPage(Context context) {
        super(context, Menu.ON_SCREEN_CONTROLS_CONFIG);
    }

    @Override
    public void onClick(View view) {
        OperateManager.getInstance().startEditConfig(SimulatorConfigStore.getInstance().getLastConfigPosition());
        OperateManager.getInstance().setPanelLocked(false);
    }
}
