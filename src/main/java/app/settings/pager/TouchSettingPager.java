/*
 * Builds the touch-settings page: a RecyclerView of switch rows for on-screen control options and
 * one select row choosing the player port the controls bind to. Rows come from
 * EmulatorSettingsManager's touch menu list, and their current values are read from
 * OperateManager. Edits arrive through the adapter listeners, are written to OperateManager, and
 * are then reported to the emulator host when one is set. Unlike the basic page, this class
 * registers no listeners and has no callback that patches rows after they are built.
 */
package app.settings.pager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.KeyEventDispatcher;
import com.norvinor.library.OperateManager;
import com.norvinor.library.abs.ui.PagerChildView;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.setting.SelectItemPairBean;
import com.norvinor.library.bean.setting.SelectSettingBean;
import com.norvinor.library.bean.setting.SwitchCommonSettingBean;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import overlay.MenuController;

import decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面
 * 触屏设置
 */
public class TouchSettingPager extends PagerChildView implements MenuController.MenuCallback, View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Created once by getOrCreateAdapter during onBindView; the switch and select callbacks read
     * it by position.
     */
    private SettingMultipleTypeAdapter adapter;

    public TouchSettingPager(Context context) {
        super(context);
    }

    /**
     * 获取适配器
     *
     * @return 适配器
     */
    private SettingMultipleTypeAdapter getOrCreateAdapter() {
        // Built lazily, so binding again reuses the same rows and the states they hold.
        if (adapter == null) {
            adapter = new SettingMultipleTypeAdapter(buildSettingItems());
        }
        return adapter;
    }

    /**
     * Each switch row's initial state comes from the OperateManager getter paired with its menu in
     * this switch; some rows also carry a description string, and a menu with no case yields no
     * row.
     */
    private List buildSettingItems() {
        List list = new ArrayList();
        List<Menu> menuList = EmulatorSettingsManager.getTouchSettingMenus();
        for (Menu menu : menuList) {
            switch (menu) {
                case SHOW_ON_SCREEN_CONTROLS: {
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), null, menu, OperateManager.getInstance().isRockerAllowed());
                    list.add(item);
                    break;
                }
                case ON_SCREEN_CONTROL_HAPTIC_FEEDBACK: {
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), null, menu, OperateManager.getInstance().isVisibleOnScreen());
                    list.add(item);
                    break;
                }
                case TOUCH_ENABLE: {
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), context.getString(StringResourceIds.emu_lib_menu_touch_enable_desc), menu, OperateManager.getInstance().isKeyboardMapped());
                    list.add(item);
                    break;
                }
                case AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD: {
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), null, menu, OperateManager.getInstance().isGamepadConnected());
                    list.add(item);
                    break;
                }
                case AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH: {
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), context.getString(StringResourceIds.emu_lib_menu_auto_hide_on_screen_controls_desc), menu, OperateManager.getInstance().isAutoHideEnabled());
                    list.add(item);
                    break;
                }
                case DPAD_ONLY_FOUR_DIRECTIONS: {
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), context.getString(StringResourceIds.emu_lib_menu_dpad_only_four_directions_desc), menu, OperateManager.getInstance().isPadConnected());
                    list.add(item);
                    break;
                }
                case ON_SCREEN_CONTROL_BIND_PORT: {
                    List<SelectItemPairBean> itemList = new ArrayList<>();
                    // Used directly as the selected option index, which lines up because option i
                    // carries value i. With two players, a stored 1 selects the second player's
                    // entry; with zero players the option list is empty.
                    int value = OperateManager.getInstance().getStoredValue();
                    // 每个玩家一项，显示序号从 1 开始，取值为端口下标
                    for (int i = 0; i < KeyEventDispatcher.getInstance().getPlayerCount(); i++) {
                        itemList.add(new SelectItemPairBean(new Pair<>(context.getString(StringResourceIds.emu_lib_player_name, String.valueOf(i + 1)), i)));
                    }
                    SelectSettingBean item = new SelectSettingBean(menu.getName(), context.getString(StringResourceIds.emu_lib_menu_on_screen_controls_bind_port_desc), menu, itemList, value);
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Ignores rows that are not switches and extras that are not a Menu, then hands the checked
     * state to applyMenuToggle.
     */
    private void onSwitchToggled(int position, boolean isChecked) {
        MultiItemEntity entity = adapter.getItem(position);
        if (!(entity instanceof SwitchCommonSettingBean)) {
            return;
        }

        SwitchCommonSettingBean item = (SwitchCommonSettingBean) entity;
        Object extra = item.getExtraObject();

        if (extra instanceof Menu) {
            applyMenuToggle((Menu) extra, isChecked);
        }
    }

    /**
     * Only the port row is handled; any other select row returns early. The chosen option's value
     * is stored, and here it equals valueIndex because option i holds value i.
     */
    private void onOptionSelected(int position, int valueIndex) {
        MultiItemEntity entity = adapter.getItem(position);
        if (!(entity instanceof SelectSettingBean)) {
            return;
        }

        Menu menu = Menu.ON_SCREEN_CONTROL_BIND_PORT;
        SelectSettingBean item = (SelectSettingBean) entity;
        if (menu != item.getExtraObject()) {
            return;
        }

        int port = (Integer) ((SelectItemPairBean) item.getData().get(valueIndex)).getPair().second;
        OperateManager.getInstance().setStoredValue(port);
        MenuController callback = EmulatorSettingsManager.getEmulatorHost();
        if (callback != null) {
            callback.onMenuClick(null, menu, port, true, false, this);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.emu_lib_pager_touch_setting;
    }

    /**
     * Adjusts left and right padding only, choosing qb_px_45 for landscape and qb_px_30 otherwise;
     * does nothing until the root view is set.
     */
    private void applyContentPadding(boolean isLandscape) {
        if (rootView == null) {
            return;
        }
        int verticalPadding = context.getResources().getDimensionPixelOffset(isLandscape ? Dimens.qb_px_45 : Dimens.qb_px_30);
        rootView.setPadding(verticalPadding, rootView.getPaddingTop(), verticalPadding, rootView.getPaddingBottom());
    }

    /**
     * Unlike the basic page, the switch's checked state goes straight to the matching
     * OperateManager setter. A menu with no case skips the setter but still reaches the host
     * callback below.
     */
    private void applyMenuToggle(Menu menu, boolean isStatus) {
        switch (menu) {
            case SHOW_ON_SCREEN_CONTROLS:
                OperateManager.getInstance().setOnScreenControlsVisible(isStatus);
                break;
            case ON_SCREEN_CONTROL_HAPTIC_FEEDBACK:
                OperateManager.getInstance().setGamepadMode(isStatus);
                break;
            case TOUCH_ENABLE:
                OperateManager.getInstance().setControllerEnabled(isStatus);
                break;
            case AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD:
                OperateManager.getInstance().setConnectedGamePad(isStatus);
                break;
            case AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH:
                OperateManager.getInstance().setOnScreenEnabled(isStatus);
                break;
            case DPAD_ONLY_FOUR_DIRECTIONS:
                OperateManager.getInstance().setRockerDiagonal(isStatus);
                break;
        }
        MenuController callback = EmulatorSettingsManager.getEmulatorHost();
        if (callback != null) {
            callback.onMenuClick(null, menu, isStatus, true, false, this);
        }
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        applyContentPadding(isFocused);
    }

    @Override
    protected void onBindView(View rootView) {
        // Padding starts out matching the context's real orientation; focus changes adjust it
        // later.
        applyContentPadding(ScreenUtils.isContextLandscape(context));

        rootView.findViewById(IdResources.iv_back).setOnClickListener(this);
        recyclerView = rootView.findViewById(IdResources.rv);
        // Disabling the item animator lets rows redraw without animation when their state changes.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new FocusFixedLinearLayoutManager(context).setFocusFixed(true));
        DividerDecoration dividerDecoration = new DividerDecoration(LinearLayout.VERTICAL, context.getResources().getDimensionPixelOffset(Dimens.qb_px_1), context.getResources().getColor(ColorResources.color_18253D)).setDrawLast(true).setMargin(context.getResources().getDimensionPixelOffset(Dimens.qb_px_15));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(getOrCreateAdapter());

        // Set after setAdapter(getOrCreateAdapter()), because that call is what assigns the
        // adapter field used here.
        adapter.setSwitchListener((position, isChecked) -> this.onSwitchToggled(position, isChecked));
        adapter.setValueChangeListener((position, valueIndex) -> this.onOptionSelected(position, valueIndex));
    }

    @Override
    public void onDismiss() {
        // Dismissing the page closes the pause menu.
        OperateManager.getInstance().setPauseMenuShown(false);
    }

    @Override
    public boolean isFocusedPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The back button returns to the previous page through goBack.
        if (v.getId() == IdResources.iv_back) {
            goBack();
        }
    }
}
