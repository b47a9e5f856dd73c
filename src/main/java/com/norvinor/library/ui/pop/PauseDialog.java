/*
 * A pause menu with a horizontal tab strip above a ViewPager, one page per menu returned by
 * EmulatorSettingsManager.getTabMenus(). Both adapters share the same CheckBean list from
 * getMenuItems, so a tab's position is also its page position. selectTab keeps the two in step.
 * Showing the dialog pauses emulation after a short delay and tells each page whether it is
 * current. Dismissing resumes emulation unless the operate mode is custom, and notifies the pages
 * again. Key events reach the current page first, and L1 and R1 step between tabs only if the page
 * does not consume them.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import decoration.DividerDecoration;
import app.emu.ui.CheatListPager;
import app.emu.ui.GamePadMapperPage;
import app.emu.ui.GeneralSettingsPage;
import app.emu.ui.KeyJumpPage;
import page.OnScreenControlsPage;
import app.emu.ui.StatePage;
import app.emu.ui.TranslatePage;
import pager.LazyPagerAdapter;
import app.util.DialogUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StyleResources;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.OperateManager;
import com.norvinor.library.abs.ui.BaseView;
import com.norvinor.library.abs.ui.LazyInitView;
import com.norvinor.library.abs.ui.adapter.BaseCheckQuickAdapter;
import com.norvinor.library.bean.CheckBean;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PauseDialog extends AlertDialog implements View.OnClickListener, ViewPager.OnPageChangeListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private RecyclerView tabRecycler;
    private ViewPager pager;
    private PageAdapter pageAdapter;
    private TabAdapter tabAdapter;

    /**
     * Built once on first use and shared by both adapters, so later changes to getTabMenus are not
     * picked up.
     */
    private List menuItems;
    /**
     * Tab to select after creation. selectMenu sets it when called before the adapters exist.
     */
    private int pendingIndex = 0;

    private ViewGroup rootView;

    public PauseDialog(Context context) {
        super(context, StyleResources.AiWuDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
        setupViews();
        // Posted so that selection runs on a later pass of the main loop, after the content view
        // is attached.
        schedulePendingSelection();
    }

    @Override
    public void show() {
        super.show();
        applyDimEffect();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        refreshPages();
        // The pause is delayed by 100 ms and applied only if the dialog is still showing. A dialog
        // dismissed within that time therefore does not leave emulation paused after onDismiss has
        // resumed it.
        rootView.postDelayed(() -> {
            if (isShowing()) {
                setPauseActive();
            }
        }, 100);
        notifyCurrentPageShow();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // In custom operate mode the paused flag is left as it is on dismiss.
        if (!OperateManager.isModeCustom(OperateManager.getInstance().getMode())) {
            EmulatorSettingsManager.setPaused(false);
        }
        notifyCurrentPageHide();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.tv_l) {
            // The left label calls switchTab(true), which moves to the lower tab index.
            switchTab(true);
        } else if (v.getId() == IdResources.tv_r) {
            switchTab(false);
        }
    }

    @Override
    public void onBackPressed() {
        BaseView currentPage = getCurrentPage();
        // Back is swallowed while the current page reports itself as the focused page, so the
        // dialog stays open.
        if (currentPage != null && currentPage.isFocusedPage()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseView currentPage = getCurrentPage();
        // The current page gets the key first. L1 and R1 switch tabs only when the page returns
        // false.
        if (currentPage != null && currentPage.onKeyDown(keyCode, event)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            switchTab(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            switchTab(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseView currentPage = getCurrentPage();
        if (currentPage != null && currentPage.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change updates which page is treated as visible and pauses the others.
        notifyPageVisibility(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void schedulePendingSelection() {
        rootView.post(this::applyPendingSelection);
    }

    /**
     * Drops the pages whose interceptBackPressed() is true, to be made again for the new mode,
     * and notifies the adapter once, and only when something was removed. Every remaining page
     * then learns the mode: mode 1 passes false, any other mode passes true.
     */
    public void filterPages(int mode) {
        if (pageAdapter != null) {
            Iterator iterator = pageAdapter.getViews().iterator();
            boolean hasUnsupported = false;
            while (iterator.hasNext()) {
                LazyInitView page = (LazyInitView) iterator.next();
                if (page.interceptBackPressed()) {
                    iterator.remove();
                    hasUnsupported = true;
                }
            }
            if (hasUnsupported) {
                pageAdapter.notifyViewsChanged();
            }
            boolean fullScreenMode = mode == 1;
            List pages = pageAdapter.getViews();
            for (int j = 0; j < pages.size(); j++) {
                LazyInitView page = (LazyInitView) pages.get(j);
                page.onFocusChanged(!fullScreenMode);
            }
        }
        // The dim and size are reapplied even when the pages have not been created yet.
        applyDimEffect();
    }

    public void selectMenu(Menu menu, MenuSelectCallback callback) {
        // Menu is an enum, so the == comparison matches the single tab for that constant. If the
        // menu is not in the list, nothing changes.
        List items = getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            if (((CheckBean) items.get(i)).getData() == menu) {
                // Before onCreate has built the adapters, the index is only remembered, and
                // applyPendingSelection uses it later.
                if (tabAdapter != null && pageAdapter != null) {
                    selectTab(i);
                    if (isShowing()) {
                        refreshPages();
                    }
                } else {
                    pendingIndex = i;
                }
                return;
            }
        }
    }

    private LazyInitView getCurrentPage() {
        // Maps the pager's current index to the page object held by the adapter.
        return getPageAt(pager.getCurrentItem());
    }

    /**
     * Linear search over the pages the adapter currently holds. Returns null when none reports the
     * given position, or when the pager or adapter is not set up.
     */
    private LazyInitView getPageAt(int position) {
        if (pager == null || pageAdapter == null) {
            return null;
        }
        List pages = pageAdapter.getViews();
        for (int i = 0; i < pages.size(); i++) {
            LazyInitView page = (LazyInitView) pages.get(i);
            if (pageAdapter.getPosition(page) == position) {
                return page;
            }
        }
        return null;
    }

    private void applyPendingSelection() {
        // Runs the deferred selection. The default pendingIndex 0 selects the first tab.
        selectTab(pendingIndex);
        refreshPages();
    }

    private List getMenuItems() {
        if (menuItems == null) {
            List menus = EmulatorSettingsManager.getTabMenus();
            menuItems = new ArrayList(menus.size());
            for (Iterator it = menus.iterator(); it.hasNext(); ) {
                Menu menu = (Menu) it.next();
                menuItems.add(new CheckBean(menu));
            }
        }
        return menuItems;
    }

    private void setupContent() {
        View root = View.inflate(getContext(), LayoutResources.emu_lib_dialog_pause, null);
        rootView = (ViewGroup) root;
        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    private void setupViews() {
        findViewById(IdResources.tv_l).setOnClickListener(this);
        findViewById(IdResources.tv_r).setOnClickListener(this);

        tabRecycler = (RecyclerView) findViewById(IdResources.rv_title);
        // Transparent divider that only adds spacing between tabs.
        DividerDecoration spacing = new DividerDecoration(0, getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_6), Color.TRANSPARENT);
        tabRecycler.addItemDecoration(spacing);
        tabRecycler.setLayoutManager(new FocusFixedLinearLayoutManager(getContext(), 0, false));
        // With no item animator, notifyItemChanged rebinds a tab in place when its check state
        // changes.
        tabRecycler.setItemAnimator(null);
        tabAdapter = new TabAdapter(getMenuItems());
        tabRecycler.setAdapter(tabAdapter);
        // switchTab reads the first checked position, so it expects exactly one tab checked at a
        // time.
        tabAdapter.setSingleSelect(true);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> onTabClicked(adapter, view, position));
        // Copies the adapter's check state into the bean and rebinds the row, so bindTab can set
        // the label's selected state.
        tabAdapter.setOnCheckChangedListener((position, checked, fromUser) -> onTabCheckChanged(position, checked, fromUser));

        pager = (ViewPager) findViewById(IdResources.vp);
        // Uses the same list as the tab adapter so that tab index and page index line up.
        pageAdapter = new PageAdapter(getContext(), getMenuItems());
        pager.setAdapter(pageAdapter);
        pager.addOnPageChangeListener(this);
    }

    private void onTabClicked(BaseQuickAdapter adapter, View view, int position) {
        selectTab(position);
    }

    private void onTabCheckChanged(int position, boolean checked, boolean fromUser) {
        CheckBean item = (CheckBean) tabAdapter.getItem(position);
        item.setChecked(checked);
        tabAdapter.notifyItemChanged(position);
    }

    private static void setPauseActive() {
        EmulatorSettingsManager.setPaused(true);
    }

    /**
     * Retry target for focusTab when the tab's view holder is not bound yet.
     */
    private void focusTabLater(int index) {
        focusTab(index);
    }

    private void selectTab(int index) {
        // Scrolls first so the holder has a chance to be bound. The pager jumps without animation,
        // and focusTab retries later if the holder is still missing.
        tabRecycler.smoothScrollToPosition(index);
        tabAdapter.setItemChecked(index, true);
        pager.setCurrentItem(index, false);
        focusTab(index);
    }

    private void refreshPages() {
    }

    private void applyDimEffect() {
        DialogUtils.applyDialogSizeWithDim(this, 0.94f, 0.9f, 0.9f, 0.7f, 0f);
    }

    private void switchTab(boolean forward) {
        if (tabAdapter != null) {
            List checked = tabAdapter.getCheckedPositions();
            // Takes the first checked position. At least one tab must be checked, or get(0)
            // throws.
            int position = ((Integer) checked.get(0)).intValue();
            int target;
            if (forward) {
                // Clamped at both ends. With 3 tabs and position 2, false gives min(2, 3) = 2, so
                // the selection stays on the last tab. With position 0, true stays on 0.
                target = Math.max(0, position - 1);
            } else {
                target = Math.min(tabAdapter.getItemCount() - 1, position + 1);
            }
            selectTab(target);
        }
    }

    private void focusTab(int position) {
        RecyclerView.ViewHolder holder = tabRecycler.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            // In touch mode requestFocus does not move focus to views that are not focusable in
            // touch mode, so requestFocusFromTouch is used there instead.
            if (holder.itemView.isInTouchMode()) {
                holder.itemView.requestFocusFromTouch();
            } else {
                holder.itemView.requestFocus();
            }
        } else {
            // The holder is missing when the tab's row is not laid out yet, so another attempt is
            // made after 300 ms.
            tabRecycler.postDelayed(() -> focusTabLater(position), 300L);
        }
    }

    private void notifyPageVisibility(int activePage) {
        if (pageAdapter == null || pager == null) {
            return;
        }
        List pages = pageAdapter.getViews();
        for (int i = 0; i < pages.size(); i++) {
            LazyInitView page = (LazyInitView) pages.get(i);
            if (pageAdapter.getPosition(page) == activePage) {
                // The selected page's visible hint follows whether the dialog is showing. Every
                // other page held by the adapter is paused.
                page.setUserVisibleHint(isShowing());
            } else {
                page.onPause();
            }
        }
    }

    private void notifyCurrentPageShow() {
        if (pageAdapter == null || pager == null) {
            return;
        }
        int activePage = pager.getCurrentItem();
        List pages = pageAdapter.getViews();
        for (int i = 0; i < pages.size(); i++) {
            LazyInitView page = (LazyInitView) pages.get(i);
            boolean visible = pageAdapter.getPosition(page) == activePage;
            // Each page held by the adapter learns whether it is the one at the pager's current
            // index.
            page.onDisplayChange(visible);
        }
    }

    private void notifyCurrentPageHide() {
        if (pageAdapter == null || pager == null) {
            return;
        }
        int activePage = pager.getCurrentItem();
        List pages = pageAdapter.getViews();
        for (int i = 0; i < pages.size(); i++) {
            LazyInitView page = (LazyInitView) pages.get(i);
            boolean visible = pageAdapter.getPosition(page) == activePage;
            // Passes true only for the page at the current index, and false for the rest.
            page.onHiddenChanged(visible);
        }
    }

    public interface MenuSelectCallback {
    }

    /**
     * Check state drives the label's selected flag, so the tab's appearance follows the single
     * checked tab.
     */
    private static class TabAdapter extends BaseCheckQuickAdapter {
        public TabAdapter(List data) {
            super(LayoutResources.emu_lib_item_settings_tab, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindTab(helper, (CheckBean) item);
        }

        protected void bindTab(BaseViewHolder helper, CheckBean bean) {
            TextView label = (TextView) helper.getView(IdResources.tv_tab_item);
            label.setText(((Menu) bean.getData()).getName());
            label.setSelected(bean.isChecked());
        }
    }

    private static class PageAdapter extends LazyPagerAdapter {
        private final Context context;
        private final List menuItems;

        private PageAdapter(Context context, List menuItems) {
            this.context = context;
            this.menuItems = menuItems;
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public LazyInitView createPage(ViewGroup container, int position) {
            // Pages depend on the settings at the time each page is created. GAME_PAD_MAPPER falls
            // back to KeyJumpPage unless auto-hide of on-screen controls is on, and
            // ON_SCREEN_CONTROLS_CONFIG falls back to KeyJumpPage unless on-screen controls are
            // shown.
            Menu menu = (Menu) ((CheckBean) menuItems.get(position)).getData();
            switch (menu) {
                case GAME_PAD_MAPPER:
                    if (EmulatorSettingsManager.isAutoHideOnScreenControls()) {
                        return new GamePadMapperPage(context);
                    }
                    return new KeyJumpPage(context, menu);
                case CHEAT:
                    return new CheatListPager(context);
                case STATE:
                    return new StatePage(context);
                case TRANSLATE:
                    return new TranslatePage(context);
                case ON_SCREEN_CONTROLS_CONFIG:
                    if (EmulatorSettingsManager.isShowOnScreenControls()) {
                        return new OnScreenControlsPage(context);
                    }
                    return new KeyJumpPage(context, menu);
                // Any menu not listed above gets a GeneralSettingsPage.
                default:
                    return new GeneralSettingsPage(context);
            }
        }
    }
}
