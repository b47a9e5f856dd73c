/*
 * Shows the general settings tab as a grid of Menu entries from EmulatorSettingsManager, five
 * columns in landscape and three otherwise. A click either opens a child settings page or is
 * forwarded to the emulator host, and often both. Child pages go into pagerLayout, and
 * focusSelectedMenu swaps visibility between that frame and the main layout, then refocuses the
 * last focused cell. Progress updates, registered through addOrientationListener, redraw the SPEED
 * label, and input-device changes add or remove the PRIVATE_AI_WU_SALE entry. setListenersEnabled
 * adds both listeners on bind and on each pager switch, and removes both on each pager state
 * change.
 */
package app.emu.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.pager.BasicSettingPager;
import app.settings.pager.FloatWindowSettingPager;
import app.settings.pager.SystemInfoSettingPage;
import app.settings.pager.TouchSettingPager;
import app.util.ScreenUtils;
import app.util.MarketNavigator;

import com.norvinor.ColorResources;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.InputDeviceMonitor;
import com.norvinor.library.OperateManager;
import com.norvinor.library.abs.ui.PagerChildView;
import com.norvinor.library.abs.ui.PagerPageView;
import com.norvinor.library.abs.ui.adapter.BaseSingleFocusAdapter;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.widget.PagerManagerFrameLayout;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import overlay.InputDeviceHelper;
import overlay.InputDeviceListener;
import overlay.MenuController;
import overlay.ProgressListener;

import java.util.List;

public class GeneralSettingsPage extends PagerPageView implements
        ProgressListener,
        InputDeviceListener,
        MenuController.MenuCallback {

    private RecyclerView recyclerView;
    private ViewGroup layoutMain;
    private MenuAdapter adapter;

    public GeneralSettingsPage(Context context) {
        super(context);
    }

    /**
     * Remembers the position of the last focused cell so focusSelectedMenu can refocus it after a
     * child page closes.
     */
    private static class MenuAdapter extends BaseSingleFocusAdapter {
        private int selectedPosition = RecyclerView.NO_POSITION;

        public MenuAdapter() {
            super(LayoutResources.emu_lib_item_general_menu, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindMenuItem(holder, (Menu) item);
        }

        @Override
        protected void onFocusGained(View view, int position) {
            super.onFocusGained(view, position);
            selectedPosition = position;
        }

        protected void bindMenuItem(BaseViewHolder holder, Menu menu) {
            TextView tvMenuItem = (TextView) holder.getView(IdResources.tv_menu_item);
            tvMenuItem.setText(getMenuTitle(menu));
            // EXIT_GAME gets its own text colour; all other entries share one colour.
            tvMenuItem.setTextColor(
                    mContext.getResources().getColor(
                            menu == Menu.EXIT_GAME
                                    ? ColorResources.color_5091D4
                                    : ColorResources.color_8095AA
                    )
            );

            ImageView ivMenuItem = (ImageView) holder.getView(IdResources.iv_menu_item);
            // A drawable id of -1 means no icon, and the image is cleared so a recycled cell does
            // not keep an earlier entry's icon.
            if (menu.getDrawableRes() != -1) {
                ivMenuItem.setImageResource(menu.getDrawableRes());
            } else {
                ivMenuItem.setImageDrawable(null);
            }
        }

        private String getMenuTitle(Menu menu) {
            // Only SPEED has a label that changes, built from getOrientation. A value above 1
            // appends ":x" and the value, so 2 gives the name plus ":x2", unless
            // isOrientationUnlocked, which appends a fixed suffix instead. A value of 1 or less
            // appends a different fixed suffix.
            switch (menu) {
                case SPEED:
                    int orientation = EmulatorSettingsManager.getOrientation();
                    if (orientation > 1) {
                        if (EmulatorSettingsManager.isOrientationUnlocked()) {
                            return menu.getName() + ":开";
                        }
                        return menu.getName() + ":x" + orientation;
                    }
                    return menu.getName() + ":关";
                default:
                    return menu.getName();
            }
        }
    }

    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        Menu menu = (Menu) adapter.getItem(position);
        if (menu != null) {
            handleMenuSelection(menu, view);
        }
    }

    /**
     * Opens a fixed web address through MarketNavigator when the game name label is tapped.
     */
    private static void openBeianSite(View view) {
        MarketNavigator.openUrl("https://beian.miit.gov.cn/");
    }

    @Override
    public void onPop(PagerChildView pager) {
        // After a child page is popped, shows the grid again if no child is left and refocuses the
        // saved cell.
        focusSelectedMenu();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.emu_lib_pager_settings_general;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (recyclerView != null) {
            // A fresh grid manager is set on every focus change, with the column count read again,
            // and the recycled pool is cleared so old cell views are not reused.
            int spanCount = ScreenUtils.isLandscape() ? 5 : 3;
            recyclerView.setLayoutManager(
                    new FocusFixedGridLayoutManager(context, spanCount).setFocusFixed(true)
            );
            recyclerView.getRecycledViewPool().clear();
        }
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        layoutMain = rootView.findViewById(IdResources.layout_main);
        recyclerView = rootView.findViewById(IdResources.rv);
        recyclerView.setItemAnimator(null);
        int spanCount = ScreenUtils.isLandscape() ? 5 : 3;
        recyclerView.setLayoutManager(
                new FocusFixedGridLayoutManager(context, spanCount).setFocusFixed(true)
        );
        adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onMenuItemClick(baseQuickAdapter, view, i));

        TextView tvBeian = rootView.findViewById(IdResources.tv_beian);
        // The label shows the game name and is hidden when that name is null or empty.
        if (TextUtils.isEmpty(EmulatorSettingsManager.getGameName())) {
            tvBeian.setVisibility(View.GONE);
        } else {
            tvBeian.setText(EmulatorSettingsManager.getGameName());
            tvBeian.setOnClickListener(view -> openBeianSite(view));
            tvBeian.setVisibility(View.VISIBLE);
        }

        setListenersEnabled(true);
    }

    @Override
    protected PagerManagerFrameLayout createPagerLayout() {
        return (PagerManagerFrameLayout) rootView.findViewById(IdResources.frame_child);
    }

    @Override
    protected void onPagerStateChanged(boolean isInPager) {
        super.onPagerStateChanged(isInPager);
        // Pairs with onPagerSwitch, which registers the listeners again after its own work.
        setListenersEnabled(false);
    }

    @Override
    protected void onPagerSwitch(boolean isFirst, boolean isInPager) {
        super.onPagerSwitch(isFirst, isInPager);
        if (isFirst || !isInPager) {
            refreshMenus();
        }
        setListenersEnabled(true);
    }

    private void refreshMenus() {
        if (adapter != null) {
            adapter.setNewData(EmulatorSettingsManager.getGeneralTabMenus());
        }
    }

    private void focusSelectedMenu() {
        if (pagerLayout.isEmpty()) {
            pagerLayout.setVisibility(View.INVISIBLE);
            layoutMain.setVisibility(View.VISIBLE);
            // findViewHolderForAdapterPosition returns null when the saved cell has no bound view,
            // for example when it is scrolled off screen, and focus is then left as it is.
            if (adapter.selectedPosition != RecyclerView.NO_POSITION) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        } else {
            pagerLayout.setVisibility(View.VISIBLE);
            layoutMain.setVisibility(View.INVISIBLE);
        }
    }

    private void handleMenuSelection(Menu menu, View view) {
        // menuValue stays null except for SPEED, where the result of cycleOrientation is passed to
        // the host.
        Integer menuValue = null;
        boolean shouldFocusPage = false;
        switch (menu) {
            case SPEED:
                menuValue = EmulatorSettingsManager.cycleOrientation();
                break;
            case PRIVATE_BASIC_SETTING:
                addChild(new BasicSettingPager(context));
                shouldFocusPage = true;
                break;
            case PRIVATE_AI_WU_SALE:
                EmulatorSettingsManager.showBuyGamepadDialog();
                break;
            case PRIVATE_TOUCH_SETTING:
                addChild(new TouchSettingPager(context));
                shouldFocusPage = true;
                break;
            case PRIVATE_FLOAT_WINDOW_SETTING:
                addChild(new FloatWindowSettingPager(context));
                shouldFocusPage = true;
                break;
            case SYSTEM_INFO:
                addChild(new SystemInfoSettingPage(context));
                shouldFocusPage = true;
                break;
        }

        // Every selection, including one that opened a child page, is also forwarded to the host
        // with this page as the dismiss callback.
        MenuController host = EmulatorSettingsManager.getEmulatorHost();
        if (host != null) {
            host.onMenuClick(view, menu, menuValue, true, false, this);
        }

        // Only entries that pushed a child page swap visibility and hide the grid behind it.
        if (shouldFocusPage) {
            focusSelectedMenu();
        }
    }

    private void setListenersEnabled(boolean enabled) {
        if (enabled) {
            EmulatorSettingsManager.addOrientationListener(this);
            InputDeviceMonitor.getInstance().addListener(this);
        } else {
            EmulatorSettingsManager.removeOrientationListener(this);
            InputDeviceMonitor.getInstance().removeListener(this);
        }
    }

    /**
     * Closes the pause menu when the host dismisses its menu.
     */
    @Override
    public void onDismiss() {
        OperateManager.getInstance().setPauseMenuShown(false);
    }

    @Override
    public void setProgress(int value) {
        if (adapter == null) {
            return;
        }
        // The progress value itself is not used: only the SPEED cell is rebound so getMenuTitle
        // recomputes its label, and nothing happens when SPEED is not listed.
        int position = adapter.getData().indexOf(Menu.SPEED);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onInputDeviceAdded(InputDevice inputDevice) {
        // Passes this page to InputDeviceHelper along with the added device.
        InputDeviceHelper.onDeviceAdded(this, inputDevice);
    }

    /**
     * Gamepad input removes the PRIVATE_AI_WU_SALE entry. Otherwise the entry is appended only
     * when saleEnabled is set and it is not already listed, so it never appears twice.
     */
    @Override
    public void setInputEnabled(boolean enable, boolean isGamePad) {
        if (adapter == null) {
            return;
        }
        List<Menu> menus = (List<Menu>) adapter.getData();
        int index = menus.indexOf(Menu.PRIVATE_AI_WU_SALE);
        if (isGamePad) {
            if (index != -1) {
                adapter.remove(index);
            }
        } else if (EmulatorSettingsManager.saleEnabled && index == -1) {
            adapter.addData(Menu.PRIVATE_AI_WU_SALE);
        }
    }

    @Override
    public void onInputDeviceRemoved(InputDevice inputDevice) {
        // Passes this page to InputDeviceHelper along with the removed device.
        InputDeviceHelper.onDeviceRemoved(this, inputDevice);
    }
}
