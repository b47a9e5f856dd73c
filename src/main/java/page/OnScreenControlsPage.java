package page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.emu.ui.KeyJumpPage;
import app.util.SimulatorConfigStore;

import com.alibaba.fastjson.JSON;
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

    /**
     * The built-in layouts (0 landscape, 21 portrait) aren't stored, so the editor works on a copy
     * of one in the first free slot of its orientation (1-10, 11-20), which is then in use.
     */
    @Override
    public void onClick(View view) {
        SimulatorConfigStore store = SimulatorConfigStore.getInstance();
        int position = store.getLastConfigPosition();
        if (position == 0 || position == 21) {
            int first = position == 0 ? 1 : 11;
            position = first;
            while (position < first + 9 && !TextUtils.isEmpty(store.getOperateConfig(position))) {
                position++;
            }
            store.saveOperateConfig(position, JSON.toJSONString(OperateManager.getInstance().getOperateButtons()));
        }
        OperateManager.getInstance().startEditConfig(position);
        OperateManager.getInstance().setPauseMenuShown(false);
    }
}
