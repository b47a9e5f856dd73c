/*
 * Backs the settings page for the floating window's menu entries: a switch for the window's
 * visibility and a draggable list in which each menu can be shown or hidden. The static helpers
 * read and write two AppPrefs values, a set of disabled menu names and a comma-separated order
 * string, so buildSettingBeans works without a page instance. onBindView wires the switch, the
 * list, click toggling and drag reordering. A toggle persists the disabled set and a finished drag
 * persists the order, and each then asks OperateManager to refresh the floating window. A one-time
 * guide may open when the first row binds, and the key handlers dismiss it while it is active.
 */
package app.settings.pager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPrefs;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.OperateManager;
import com.norvinor.library.abs.ui.adapter.BaseSingleFocusAdapter;
import com.norvinor.library.abs.ui.PagerChildView;
import com.norvinor.library.bean.FloatWindowSettingBean;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import guide.GuideHelper;
import guideoption.GuideOptions;
import guideview.GuideDialog;

public class FloatWindowSettingPager extends PagerChildView implements View.OnClickListener {

    /**
     * Bound in onBindView. It also gets focus first so the rows, not the switch, start focused.
     */
    private RecyclerView recyclerView;
    /**
     * Created lazily by getOrCreateAdapter, which keeps the same instance across rebinds. Its data
     * list is the one that toggles mutate and that the save helpers read.
     */
    private FloatWindowAdapter adapter;

    /**
     * Set only when showGuide actually builds a guide. While it is null, isFocusedPage and
     * onKeyDown take their default paths.
     */
    private GuideDialog guideHelper;
    private FrameLayout contentLayout;
    /**
     * Master visibility switch. findNextFocus returns it when focus leaves the list upward.
     */
    private SwitchButton switchView;

    public FloatWindowSettingPager(Context context) {
        super(context);
    }


    /**
     * Gives the default order used when no saved order exists. Unknown menus get 99, so they sort
     * after the seven known entries. For example, SPEED (3) sorts before SCREENSHOT (4).
     */
    public static int menuToIndex(Menu menu) {
        switch (menu) {
            case CHEAT:
                return 0;
            case MEMORY_CHEAT:
                return 1;
            case STATE:
                return 2;
            case SPEED:
                return 3;
            case SCREENSHOT:
                return 4;
            case TRANSLATE:
                return 5;
            case QUICK_SETTING:
                return 6;
            default:
                return 99;
        }
    }

    /**
     * Despite the name, it returns the menus that are not disabled. It starts from every menu in
     * allMenus and removes each name stored in the disable preference. With menus {CHEAT, STATE,
     * SPEED} and stored {"STATE"}, the result is {CHEAT, SPEED}. A null preference leaves every
     * menu in the result.
     */
    public static Set<Menu> loadHiddenMenus(List<Menu> allMenus) {
        Set<Menu> results = new HashSet<>(allMenus);
        Set<String> data = AppPrefs.getInstance().getFloatWindowSettingDisable();
        if (data == null) {
            return results;
        }
        for (String item : data) {
            try {
                // Stored names that no longer match a Menu constant make valueOf throw. The catch
                // skips that one name and keeps the rest.
                results.remove(Menu.valueOf(item));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    /**
     * Parses the comma-separated preference back into Menu constants in stored order, so
     * "SPEED,CHEAT" gives [SPEED, CHEAT]. An empty or null string gives an empty list, and callers
     * treat that as no saved order. Names that are not valid constants are dropped individually.
     */
    public static List<Menu> loadSavedMenuOrder() {
        List<Menu> order = new ArrayList<>();
        String orderStr = AppPrefs.getInstance().getFloatWindowSort();
        if (TextUtils.isEmpty(orderStr)) {
            return order;
        }
        String[] parts = orderStr.split(",");
        for (String item : parts) {
            try {
                order.add(Menu.valueOf(item));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    /**
     * The page's list always shows every menu (includeAll true), with hidden ones unchecked rather
     * than removed.
     */
    private FloatWindowAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new FloatWindowAdapter(buildSettingBeans(true));
        }
        return adapter;
    }

    /**
     * Builds one bean per menu from EmulatorSettingsManager, flagged enabled when the menu is not
     * in the disable preference. With includeAll false, only enabled menus are kept. When none is
     * enabled it returns an empty list straight away.
     */
    public static List<FloatWindowSettingBean> buildSettingBeans(boolean includeAll) {
        List<FloatWindowSettingBean> settingBeans = new ArrayList<>();
        List<Menu> menus = EmulatorSettingsManager.getFloatWindowMenus();
        Set<Menu> disabledMenus = loadHiddenMenus(menus);
        if (disabledMenus.isEmpty() && !includeAll) {
            return settingBeans;
        }

        for (Menu menu : menus) {
            // disabledMenus actually holds the enabled menus (see loadHiddenMenus), so membership
            // here means enabled.
            boolean isEnable = disabledMenus.contains(menu);
            if (!includeAll && !isEnable) {
                continue;
            }
            // -1 marks a menu without a known icon. convertItem clears the icon for it instead of
            // loading a resource.
            int iconRes = -1;
            switch (menu) {
                case CHEAT:
                    iconRes = ResourceIds.emu_lib_icon_cheat;
                    break;
                case STATE:
                    iconRes = ResourceIds.emu_lib_icon_state;
                    break;
                case MEMORY_CHEAT:
                    iconRes = ResourceIds.emu_lib_icon_memory_cheat;
                    break;
                case SCREENSHOT:
                    iconRes = ResourceIds.emu_lib_icon_screenshot;
                    break;
                case SPEED:
                    iconRes = ResourceIds.emu_lib_icon_speed;
                    break;
                case TRANSLATE:
                    iconRes = ResourceIds.emu_lib_icon_translate;
                    break;
                case QUICK_SETTING:
                    iconRes = ResourceIds.emu_lib_icon_quick_setting;
                    break;
                default:
                    break;
            }
            settingBeans.add(new FloatWindowSettingBean(menu, iconRes, isEnable));
        }

        List<Menu> savedOrder = loadSavedMenuOrder();
        if (!savedOrder.isEmpty()) {
            // 从存储中读取排序信息
            Collections.sort(settingBeans, (o1, o2) -> {
                // Menus missing from the saved order get indexOf -1, so they sort ahead of all
                // saved ones. Saved [STATE, CHEAT] with beans CHEAT, STATE, SPEED gives SPEED,
                // STATE, CHEAT.
                int index1 = savedOrder.indexOf(o1.getData());
                int index2 = savedOrder.indexOf(o2.getData());
                return index1 - index2;
            });
        } else {
            Collections.sort(settingBeans, (o1, o2) -> {
                // No saved order, so fall back to the fixed ranks from menuToIndex.
                int index1 = menuToIndex((Menu) o1.getData());
                int index2 = menuToIndex((Menu) o2.getData());
                return index1 - index2;
            });
        }
        return settingBeans;
    }

    /**
     * Shows the drag guide over contentLayout, circling the given view. It does nothing when
     * GuideHelper declines this tag or no activity is available. In that case guideHelper is not
     * set, and the key handlers ignore the guide.
     */
    private void showGuide(View view) {
        // Checks the guide tag before anything else, so an already-declined guide never touches
        // the activity provider.
        if (!GuideHelper.shouldShow(context, "guide_FloatWindowSettingPager", 1)) {
            return;
        }
        if (EmulatorSettingsManager.getContextProvider() == null) {
            return;
        }
        Activity activity = EmulatorSettingsManager.getContextProvider().getActivity();
        if (activity == null) {
            return;
        }
        // Keeps the built dialog so the focus and key handlers can check isActive and dismiss it.
        this.guideHelper = GuideHelper.with(activity)
                .setKey("guide_FloatWindowSettingPager")
                .setPriority(1)
                .setOptions(GuideOptions.create()
                        .setTarget(contentLayout)
                        .setBackgroundColor(App.getContext().getResources().getColor(ColorResources.black_70))
                        .setHighlight(view,
                                App.getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_10))
                        .setMessage(LayoutResources.emu_lib_guide_float_window_setting))
                .build();
    }

    /**
     * List adapter for the menu rows. guideShown limits showGuide to one call per adapter
     * instance, triggered on the first bind of row 0.
     */
    private class FloatWindowAdapter extends BaseSingleFocusAdapter {
        private boolean guideShown;

        public FloatWindowAdapter(List<FloatWindowSettingBean> data) {
            super(LayoutResources.emu_lib_item_float_window_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            convertItem(baseViewHolder, (FloatWindowSettingBean) o);
        }

        @Override
        protected void onFocusGained(View itemView, int layoutPosition) {
            super.onFocusGained(itemView, layoutPosition);
            // The divider is hidden on the focused row and shown again in onFocusLost, so the two
            // overrides must stay paired.
            View dividerView = itemView.findViewById(IdResources.divider);
            dividerView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onFocusLost(View itemView, int layoutPosition) {
            super.onFocusLost(itemView, layoutPosition);
            View dividerView = itemView.findViewById(IdResources.divider);
            dividerView.setVisibility(View.VISIBLE);
        }

        protected void convertItem(BaseViewHolder helper, FloatWindowSettingBean item) {
            // The checkbox is registered as a child click target, so tapping it goes through
            // onChildItemClick, while the row itself goes through onSettingItemClick. Both end in
            // toggleSetting.
            helper.setText(IdResources.tv_name, ((Menu) item.getData()).getName())
                    .setChecked(IdResources.cb_show, item.isEnable())
                    .addOnClickListener(IdResources.cb_show);

            if (item.getIconRes() != -1) {
                helper.setImageResource(IdResources.iv_icon, item.getIconRes());
            } else {
                helper.setImageDrawable(IdResources.iv_icon, null);
            }
            // Uses the drag handle of row 0 as the highlight target. The flag is set before
            // showGuide, so later rebinds of row 0 do not retry even if showGuide returned early.
            if (!guideShown && helper.getLayoutPosition() == 0) {
                guideShown = true;
                showGuide(helper.getView(IdResources.iv_drag));
            }
        }
    }


    /**
     * Focus search hook for the layout manager. Only a negative layoutPosition combined with
     * FOCUS_UP moves focus to the visibility switch. Every other case returns null.
     */
    private View findNextFocus(int layoutPosition, View focused, int direction) {
        if (layoutPosition >= 0) {
            return null;
        }
        if (direction == View.FOCUS_UP) {
            return switchView;
        }
        return null;
    }

    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the clicked row from the field adapter, not from the listener argument.
        FloatWindowSettingBean bean = (FloatWindowSettingBean) this.adapter.getItem(position);
        toggleSetting(bean, position);
    }

    private void onSettingItemClick(BaseQuickAdapter adapter, View view, int position) {
        FloatWindowSettingBean bean = (FloatWindowSettingBean) this.adapter.getItem(position);
        toggleSetting(bean, position);
    }


    /**
     * Stores the names of unchecked beans, so an empty set means every menu is shown. Order is not
     * kept here. saveMenuOrder stores it separately.
     */
    private static void saveHiddenMenus(List<FloatWindowSettingBean> allAdapterData) {
        Set<String> settings = new HashSet<>();
        for (FloatWindowSettingBean bean : allAdapterData) {
            if (bean.isEnable()) {
                continue;
            }
            settings.add(((Menu) bean.getData()).name());
        }
        AppPrefs.getInstance().setFloatWindowSettingDisable(settings);
    }

    /**
     * Joins the menu names in current adapter order, for example [STATE, CHEAT] gives
     * "STATE,CHEAT". The comma goes in only once the builder is non-empty, so there is no leading
     * separator.
     */
    private static void saveMenuOrder(List<FloatWindowSettingBean> allAdapterData) {
        StringBuilder builder = new StringBuilder(allAdapterData.size());
        for (FloatWindowSettingBean bean : allAdapterData) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append(",");
            }
            builder.append(((Menu) bean.getData()).name());
        }
        AppPrefs.getInstance().setFloatWindowSort(builder.toString());
    }

    /**
     * Order matters: the bean is flipped in place, then its row redraws, then the whole list's
     * disabled set is saved, and only then is the floating window refreshed, so it reads the new
     * preference. A null bean changes nothing.
     */
    private void toggleSetting(FloatWindowSettingBean bean, int position) {
        if (bean != null) {
            bean.setEnable(!bean.isEnable());
            adapter.notifyItemChanged(position);
            saveHiddenMenus(adapter.getData());
            OperateManager.getInstance().refreshFloatWindow();
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        updateHorizontalPadding(hasFocus);
    }

    /**
     * Focused pages get wider side padding (qb_px_45) than unfocused ones (qb_px_30). It does
     * nothing before rootView exists.
     */
    private void updateHorizontalPadding(boolean hasFocus) {
        if (rootView == null) {
            return;
        }
        View rootView = this.rootView;
        int dimen = context.getResources().getDimensionPixelOffset(hasFocus ? Dimens.qb_px_45 : Dimens.qb_px_30);
        rootView.setPadding(dimen, rootView.getPaddingTop(), dimen, rootView.getPaddingBottom());
    }

    @Override
    protected void onBindView(View view) {
        // The landscape flag stands in for hasFocus here, so the page starts with the wider
        // padding in landscape.
        updateHorizontalPadding(ScreenUtils.isContextLandscape(context));
        // 先处理设置显示和隐藏
        switchView = view.findViewById(IdResources.switch_view);
        // Sets the initial state without firing the listener, so opening the page does not change
        // touch controls or show a toast.
        switchView.setCheckedImmediatelyNoEvent(AppPrefs.getInstance().isFloatWindowShow());
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EmulatorSettingsManager.setTouchControls(isChecked);
            ToastUtils.showToast(context.getString(StringResourceIds.emu_lib_float_window_visibility_switch_tip,
                    context.getString(isChecked ? StringResourceIds.emu_lib_show : StringResourceIds.emu_lib_hide)));
        });
        view.findViewById(IdResources.iv_back).setOnClickListener(this);
        // 处理浮窗子菜单设置
        contentLayout = view.findViewById(IdResources.layout_content);
        // 处理排序和显示隐藏
        recyclerView = view.findViewById(IdResources.rv);
        // Item animations are off, so the notifyItemChanged calls from toggles redraw rows without
        // a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        FocusFixedLinearLayoutManager layoutManager = new FocusFixedLinearLayoutManager(context);
        layoutManager.setFocusFixed(true);
        // Lets findNextFocus send upward focus from the list to the switch.
        layoutManager.setOnFocusSearchListener(this::findNextFocus);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getOrCreateAdapter());
        adapter.setOnItemChildClickListener(this::onChildItemClick);
        adapter.setOnItemClickListener(this::onSettingItemClick);

        // Drag wiring: the controller moves items in the adapter data, the callback drives it, and
        // the ItemTouchHelper must be attached to the RecyclerView before enableDragItem receives
        // it.
        DraggableController draggableController = new DraggableController(adapter);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(draggableController);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        draggableController.enableDragItem(itemTouchHelper);

        draggableController.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {
                if (adapter != null) {
                    // Saves only when a drag ends, from the adapter data the controller has
                    // already reordered, and then refreshes the floating window. The start and
                    // move callbacks do nothing.
                    saveMenuOrder(adapter.getData());
                    OperateManager.getInstance().refreshFloatWindow();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.iv_back) {
            goBack();
        }
    }

    @Override
    public boolean isFocusedPage() {
        // An active guide consumes this call: it is dismissed and true is returned. Otherwise
        // false is returned.
        if (guideHelper != null && guideHelper.isActive()) {
            guideHelper.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.emu_lib_pager_float_window_setting;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (guideHelper != null && guideHelper.isActive()) {
            // While the guide is active, only the A button is consumed to dismiss it. Other keys
            // fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                guideHelper.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
