/*
 * Builds and drives the basic-settings page: a RecyclerView of switch and select rows made from
 * the menus EmulatorSettingsManager supplies. It also adds a cloud-state upload selector, but only
 * for a logged-in account when the state menu is enabled and touch is active. User edits go from
 * the adapter listeners into onSwitchToggled or onOptionSelected, which write the setting and then
 * report it to the emulator host. In the other direction, showMenu, onAccountChanged and
 * onUploadTypeChanged patch existing rows in place. These callbacks are registered in setAlpha and
 * removed again in hide.
 */
package app.settings.pager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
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
import com.norvinor.library.OperateManager;
import com.norvinor.library.abs.ui.PagerChildView;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.setting.SelectItemPairBean;
import com.norvinor.library.bean.setting.SelectSettingBean;
import com.norvinor.library.bean.setting.SwitchCommonSettingBean;
import com.norvinor.library.feature.cloudstate.CloudStateManager;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import account.CloudAccount;

import overlay.MenuController;
import overlay.MenuShower;

import decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面
 * 基础设置
 */
public class BasicSettingPager extends PagerChildView implements MenuShower, MenuController.MenuCallback, CloudAccount.AccountListener, CloudStateManager.UploadTypeListener, View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Created lazily by getOrCreateAdapter during onBindView; every update callback below returns
     * early while it is still null.
     */
    private SettingMultipleTypeAdapter adapter;

    public BasicSettingPager(Context context) {
        super(context);
    }

    /**
     * 获取适配器
     *
     * @return 适配器
     */
    private SettingMultipleTypeAdapter getOrCreateAdapter() {
        // Builds the rows only on the first call, so binding the view again reuses the existing
        // rows and their current states.
        if (adapter == null) {
            adapter = new SettingMultipleTypeAdapter(buildSettingItems());
        }
        return adapter;
    }

    /**
     * Returns a raw list of MultiItemEntity rows, one per recognised menu, in the order
     * EmulatorSettingsManager gives; a menu with no case here produces no row.
     */
    private List buildSettingItems() {
        List list = new ArrayList();
        List<Menu> menuList = EmulatorSettingsManager.getBasicSettingMenus();
        // The upload selector is appended after the supplied menus, and only when all three
        // conditions hold: the state menu is enabled, touch is active and an account is logged in.
        if (EmulatorSettingsManager.isMenuEnabled(Menu.STATE) && EmulatorSettingsManager.isTouchActive()) {
            if (CloudAccount.isLoggedIn()) {
                menuList.add(Menu.PRIVATE_CLOUD_STATE_UPLOAD);
            }
        }
        for (Menu menu : menuList) {
            switch (menu) {
                case SOUND: {
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), null, menu, EmulatorSettingsManager.isSoundEnabled());
                    list.add(item);
                    break;
                }
                case EXPAND_TO_CUTOUT: {
                    // The cutout switch appears only on Android 9 (API 28) or newer and only in
                    // debug mode; otherwise the case breaks without adding a row.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !EmulatorSettingsManager.isDebugMode()) {
                        break;
                    }
                    SwitchCommonSettingBean item = new SwitchCommonSettingBean(menu.getName(), null, menu, EmulatorSettingsManager.isExpandToCutout());
                    list.add(item);
                    break;
                }
                case SCREEN_ORIENTATION: {
                    // Option index 0 is portrait and index 1 is sensor landscape, so the initial
                    // selection is 1 exactly when isScreenOrientationChanged is true. showMenu
                    // relies on the same 0/1 layout.
                    List<SelectItemPairBean> itemList = new ArrayList<>();
                    itemList.add(new SelectItemPairBean(new Pair<>(context.getString(StringResourceIds.emu_lib_screen_orientation_port), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)));
                    itemList.add(new SelectItemPairBean(new Pair<>(context.getString(StringResourceIds.emu_lib_screen_orientation_land), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)));
                    SelectSettingBean item = new SelectSettingBean(menu.getName(), null, menu, itemList, EmulatorSettingsManager.isScreenOrientationChanged() ? 1 : 0);
                    list.add(item);
                    break;
                }
                case PRIVATE_CLOUD_STATE_UPLOAD: {
                    // 上传条件：0 关闭，1 仅 WiFi，2 开启
                    List<SelectItemPairBean> itemList = new ArrayList<>();
                    itemList.add(new SelectItemPairBean(new Pair<>(context.getString(StringResourceIds.emu_lib_cloud_state_upload_condition_off), 0)));
                    itemList.add(new SelectItemPairBean(new Pair<>(context.getString(StringResourceIds.emu_lib_cloud_state_upload_condition_on_only_wifi), 1)));
                    itemList.add(new SelectItemPairBean(new Pair<>(context.getString(StringResourceIds.emu_lib_cloud_state_upload_condition_on), 2)));
                    // The options sit at indices equal to their values 0, 1 and 2, so the stored
                    // upload type also serves as the selected index; for example, type 1 selects
                    // the WiFi-only entry.
                    SelectSettingBean item = new SelectSettingBean(menu.getName(), null, menu, itemList, CloudStateManager.getUploadType());
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Adapter switch callback: ignores rows that are not switches or whose extra object is not a
     * Menu, then delegates to applyMenuToggle.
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
     * Adapter select callback: valueIndex indexes the row's option list, and the option pair's
     * second value is what gets stored. For example, picking index 1 on the orientation row stores
     * SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
     */
    private void onOptionSelected(int position, int valueIndex) {
        MultiItemEntity entity = adapter.getItem(position);
        if (!(entity instanceof SelectSettingBean)) {
            return;
        }

        SelectSettingBean item = (SelectSettingBean) entity;
        Menu menu = (Menu) item.getExtraObject();
        if (menu == Menu.SCREEN_ORIENTATION) {
            int orientation = (Integer) ((SelectItemPairBean) item.getData().get(valueIndex)).getPair().second;
            EmulatorSettingsManager.setOrientationAndNotify(orientation);

            MenuController callback = EmulatorSettingsManager.getEmulatorHost();
            if (callback != null) {
                // The host receives whether the chosen orientation differs from the default, not
                // the raw orientation value.
                boolean isChanged = EmulatorSettingsManager.isNonDefaultOrientation(orientation);
                callback.onMenuClick(null, menu, isChanged, true, false, this);
            }
        } else if (menu == Menu.PRIVATE_CLOUD_STATE_UPLOAD) {
            int uploadType = (Integer) ((SelectItemPairBean) item.getData().get(valueIndex)).getPair().second;
            CloudStateManager.setUploadType(uploadType);

            MenuController callback = EmulatorSettingsManager.getEmulatorHost();
            if (callback != null) {
                // Unlike the orientation case, the raw upload type (0, 1 or 2) is passed to the
                // host.
                callback.onMenuClick(null, menu, uploadType, true, false, this);
            }
        }
    }

    /**
     * Sets only left and right padding and keeps top and bottom as they are; landscape uses the
     * larger qb_px_45 dimension, portrait qb_px_30. Does nothing before the root view exists.
     */
    private void applyContentPadding(boolean isLandscape) {
        if (rootView == null) {
            return;
        }
        int verticalPadding = context.getResources().getDimensionPixelOffset(isLandscape ? Dimens.qb_px_45 : Dimens.qb_px_30);
        rootView.setPadding(verticalPadding, rootView.getPaddingTop(), verticalPadding, rootView.getPaddingBottom());
    }

    /**
     * The new state comes from the toggle call's return value rather than from isStatus, and that
     * value is what the host receives. Menus other than sound and cutout return without notifying
     * anyone.
     */
    private void applyMenuToggle(Menu menu, boolean isStatus) {
        boolean status;
        switch (menu) {
            case SOUND:
                status = EmulatorSettingsManager.toggleSound();
                break;
            case EXPAND_TO_CUTOUT:
                status = EmulatorSettingsManager.toggleExpandToCutout();
                break;
            default:
                return;
        }
        MenuController callback = EmulatorSettingsManager.getEmulatorHost();
        if (callback != null) {
            callback.onMenuClick(null, menu, status, true, false, this);
        }
    }

    @Override
    public boolean isFocusedPage() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.emu_lib_pager_basic_setting;
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        // The focus flag is passed as the landscape flag, so a focused page gets the wider
        // padding.
        applyContentPadding(isFocused);
    }

    @Override
    protected void onBindView(View rootView) {
        // Initial padding follows the context's actual orientation; later focus changes override
        // it.
        applyContentPadding(ScreenUtils.isContextLandscape(context));

        rootView.findViewById(IdResources.iv_back).setOnClickListener(this);
        recyclerView = rootView.findViewById(IdResources.rv);
        // With no item animator, notifyItemChanged redraws a row without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new FocusFixedLinearLayoutManager(context).setFocusFixed(true));
        DividerDecoration dividerDecoration = new DividerDecoration(LinearLayout.VERTICAL, context.getResources().getDimensionPixelOffset(Dimens.qb_px_1), context.getResources().getColor(ColorResources.color_18253D)).setDrawLast(true).setMargin(context.getResources().getDimensionPixelOffset(Dimens.qb_px_15));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(getOrCreateAdapter());

        // Listeners are attached after setAdapter(getOrCreateAdapter()), because that call is what
        // assigns the adapter field these lines use.
        adapter.setSwitchListener((position, isChecked) -> this.onSwitchToggled(position, isChecked));
        adapter.setValueChangeListener((position, valueIndex) -> this.onOptionSelected(position, valueIndex));
    }

    @Override
    public void setAlpha(int alpha) {
        // Each call registers this page for menu, account and upload-type updates; hide removes
        // the same three registrations.
        super.setAlpha(alpha);
        EmulatorSettingsManager.setMenuListener(this);
        CloudAccount.getInstance().addListener(this);
        CloudStateManager.getInstance().addListener(this);
    }

    @Override
    public void onDismiss() {
        // Dismissing the page marks the pause menu as no longer shown.
        OperateManager.getInstance().setPauseMenuShown(false);
    }

    @Override
    public void hide() {
        super.hide();
        EmulatorSettingsManager.clearMenuListener();
        CloudAccount.getInstance().removeListener(this);
        CloudStateManager.getInstance().removeListener(this);
    }

    @Override
    public void showMenu(Menu menu, boolean isOn) {
        // Updates only the first row tied to the given menu, then returns. A switch row takes isOn
        // directly. A select row matches only for screen orientation, where true maps to index 1
        // (landscape) and false to 0 (portrait).
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            MultiItemEntity item = (MultiItemEntity) adapter.getData().get(i);
            if (item instanceof SwitchCommonSettingBean) {
                SwitchCommonSettingBean common = (SwitchCommonSettingBean) item;
                if (menu == (Menu) common.getExtraObject()) {
                    common.setOn(isOn);
                    adapter.notifyItemChanged(i);
                    return;
                }
            } else if (item instanceof SelectSettingBean) {
                SelectSettingBean common = (SelectSettingBean) item;
                if (menu == (Menu) common.getExtraObject() && menu == Menu.SCREEN_ORIENTATION) {
                    common.setSelectItemIndex(isOn ? 1 : 0);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onAccountChanged(String taskId) {
        if (adapter == null) {
            return;
        }
        // For an event that is not about the current account, only the first upload row found is
        // removed. Otherwise the whole list is rebuilt, which re-evaluates the login condition in
        // buildSettingItems.
        if (!CloudAccount.isCurrentAccount(taskId)) {
            List<MultiItemEntity> itemList = adapter.getData();
            for (int i = 0; i < itemList.size(); i++) {
                MultiItemEntity item = itemList.get(i);
                if (item instanceof SelectSettingBean) {
                    SelectSettingBean common = (SelectSettingBean) item;
                    if ((Menu) common.getExtraObject() == Menu.PRIVATE_CLOUD_STATE_UPLOAD) {
                        // Returning right after the removal keeps the loop from continuing over
                        // positions that have shifted.
                        adapter.remove(i);
                        return;
                    }
                }
            }
            return;
        }
        adapter.setNewData(buildSettingItems());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.iv_back) {
            goBack();
        }
    }

    @Override
    public void onUploadTypeChanged(int type) {
        if (adapter == null) {
            return;
        }
        // The type is used directly as the select index, relying on the 0, 1, 2 option order built
        // in buildSettingItems; the loop stops at the first upload row.
        List<MultiItemEntity> itemList = adapter.getData();
        for (int i = 0; i < itemList.size(); i++) {
            MultiItemEntity item = itemList.get(i);
            if (item instanceof SelectSettingBean) {
                SelectSettingBean common = (SelectSettingBean) item;
                if ((Menu) common.getExtraObject() == Menu.PRIVATE_CLOUD_STATE_UPLOAD) {
                    common.setSelectItemIndex(type);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
