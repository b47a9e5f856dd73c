/*
 * Lazily built page with a single button that forwards its Menu entry to the emulator host when
 * clicked, and clears the pause-menu flag when the host dismisses its menu.
 */
package app.emu.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.OperateManager;
import com.norvinor.library.abs.ui.LazyInitView;
import com.norvinor.library.bean.Menu;

import overlay.MenuController;

public class KeyJumpPage extends LazyInitView implements View.OnClickListener, MenuController.MenuCallback {
    private final Menu menu;

    public KeyJumpPage(Context context, Menu menu) {
        super(context);
        this.menu = menu;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean isFocusedPage() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.emu_lib_pager_jump_btn;
    }

    @Override
    protected void onBindView(View rootView) {
        TextView btn = rootView.findViewById(IdResources.btn);
        // The button text comes from a format string resource, with the menu name as its argument.
        btn.setText(context.getString(StringResourceIds.emu_lib_key_name_jump, menu.getName()));
        btn.setOnClickListener(this);
    }

    @Override
    public void onDismiss() {
        OperateManager.getInstance().setPauseMenuShown(false);
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no host is set; getEmulatorHost is read once for the check and again
        // for the call.
        if (view.getId() == IdResources.btn && EmulatorSettingsManager.getEmulatorHost() != null) {
            EmulatorSettingsManager.getEmulatorHost()
                    .onMenuClick(view, menu, null, true, false, this);
        }
    }
}
