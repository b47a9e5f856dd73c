/*
 * Builds the settings page for the system-info overlay: an on/off switch above a list of info
 * items, each of which can be toggled or dragged into a new order. The rows come from
 * getSettingItems, which reads the manager's item list and the stored enabled flags, then sorts
 * them by a saved comma-separated order of enum names or, when none is saved, by a fixed type
 * rank. A toggle saves every item's enabled flag, and the end of a drag saves the whole order;
 * both then ask OperateManager to reload the overlay. The adapter is created on first use, and the
 * first bind of the row at position 0 makes one attempt to show a guide around that row's drag
 * handle. While that guide is active, key handling and isFocusedPage dismiss it first.
 */
package app.settings.pager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.util.ScreenUtils;
import app.util.AppPrefs;
import app.util.ToastUtils;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.abs.ui.adapter.BaseSingleFocusAdapter;
import com.norvinor.library.abs.ui.PagerChildView;
import com.norvinor.library.bean.FloatWindowSettingBean;
import com.norvinor.library.bean.SystemInfoItem;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.norvinor.library.OperateManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import guide.GuideHelper;
import guideoption.GuideOptions;
import guideview.GuideDialog;

/**
 * 系统信息悬浮窗设置页：可切换悬浮窗的显示，并开关、拖动排序各系统信息项。
 */
public class SystemInfoSettingPage extends PagerChildView implements android.view.View.OnClickListener {

    private FrameLayout contentLayout;

    private RecyclerView recyclerView;

    private SwitchButton switchButton;

    /**
     * Stays null until showGuide builds it, so onKeyDown and isFocusedPage check for null before
     * asking whether it is active.
     */
    private GuideDialog guideHelper;

    /**
     * Key passed to GuideHelper both when checking whether the guide may be shown and when
     * building it.
     */
    private static final String TAG = "guide_" + SystemInfoSettingPage.class.getSimpleName();

    /**
     * Created once by getAdapter; the drag listener and the toggle code read this field directly.
     */
    private FloatWindowAdapter adapter;

    public SystemInfoSettingPage(Context context) {
        super(context);
    }

    @Override
    public void onFocusChanged(boolean isLandscape) {
        updateContentPadding(isLandscape);
    }

    /**
     * Sets equal left and right padding from a dimension chosen by orientation and keeps the
     * existing top and bottom padding; does nothing while rootView is null.
     */
    private void updateContentPadding(boolean isLandscape) {
        if (rootView == null) {
            return;
        }
        int padding = context.getResources().getDimensionPixelOffset(isLandscape ? Dimens.qb_px_45 : Dimens.qb_px_30);
        rootView.setPadding(padding, rootView.getPaddingTop(), padding, rootView.getPaddingBottom());
    }

    @Override
    protected void onBindView(View pageView) {
        // Applies the padding for the current orientation during binding instead of waiting for
        // onFocusChanged.
        updateContentPadding(ScreenUtils.isContextLandscape(context));

        switchButton = (SwitchButton) pageView.findViewById(IdResources.switch_view);
        // Shows the stored visibility without firing the listener, so binding neither calls
        // applySystemInfoShow nor shows a toast.
        switchButton.setCheckedImmediatelyNoEvent(AppPrefs.getInstance().isSystemInfoFloatWindowShow());
        switchButton.setOnCheckedChangeListener((buttonView, b) -> onSwitchChanged(buttonView, b));
        pageView.findViewById(IdResources.iv_back).setOnClickListener(this);

        contentLayout = (FrameLayout) pageView.findViewById(IdResources.layout_content);
        recyclerView = (RecyclerView) pageView.findViewById(IdResources.rv);
        // Item animations are turned off, and the list is made focusable and takes focus so key
        // navigation starts in the list.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();
        // The focus-search hook lets an UP search that leaves the list land on the switch; see
        // onFocusSearch.
        recyclerView.setLayoutManager(new FocusFixedLinearLayoutManager(context).setFocusFixed(true).setOnFocusSearchListener((position, view, direction) -> onFocusSearch(position, view, direction)));
        recyclerView.setAdapter(getAdapter());
        // A click on the checkbox child, registered in bindItem, and a click on the row itself
        // both lead to toggleItem.
        getAdapter().setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        getAdapter().setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // The touch helper is attached to the list and then handed to the controller so rows can
        // be dragged; only the drag end is handled below.
        DraggableController draggableController = new DraggableController(getAdapter());
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(draggableController);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        draggableController.enableDragItem(mItemTouchHelper);
        draggableController.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int i, RecyclerView.ViewHolder target, int i11) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                // After a drop, the new order is saved first, then the system-info overlay is
                // reloaded so it shows that order.
                if (adapter != null) {
                    saveOrder(adapter.getData());
                    OperateManager.getInstance().reloadSystemInfo();
                }
            }
        });
    }

    @Override
    public void onClick(View v){
        if (v.getId() == IdResources.iv_back) {
            goBack();
        }
    }

    @Override
    public int getLayoutId(){
        return LayoutResources.emu_lib_pager_system_info_setting;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the guide is active, button A only dismisses it and the key is consumed; all other
        // keys go to the parent handling.
        if (guideHelper != null && guideHelper.isActive()) {
            if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                guideHelper.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isFocusedPage(){
        // Dismisses an active guide and returns true; returns false when no guide is showing.
        if (guideHelper != null && guideHelper.isActive()) {
            guideHelper.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 获取系统信息项列表；includeDisabled 为 false 时只包含已启用的项。
     * 有保存的顺序时按该顺序排序，否则按类型排序。
     */
    public static List getSettingItems(boolean includeDisabled) {
        List<FloatWindowSettingBean> list = new ArrayList<>();
        // Each pair holds an item and a Boolean, which is passed as the second argument when the
        // enabled flag is read.
        List<Pair> pairList = (List) EmulatorSettingsManager.getSystemInfoItems();
        for (Pair item : pairList) {
            boolean isEnabled = AppPrefs.getInstance().isSystemInfoItemEnabled((SystemInfoItem) item.first, (Boolean) item.second);
            if (includeDisabled || isEnabled) {
                // Every bean is built with icon resource -1, so bindItem clears the icon on each
                // of these rows.
                list.add(new FloatWindowSettingBean((SystemInfoItem) item.first,-1,isEnabled));
            }
        }
        List savedItems = getSavedItems();
        // A saved order wins. Items missing from it get index -1 in compareByOrder and sort first:
        // with saved "FPS,CPU" and items TIME, FPS, CPU, the keys are -1, 0 and 1, giving TIME,
        // FPS, CPU.
        if (!savedItems.isEmpty()) {
            Collections.sort(list, (o1, o2) -> compareByOrder(savedItems, o1, o2));
        } else {
            Collections.sort(list, (o1, o2) -> compareByType(o1, o2));
        }
        return list;
    }

    /**
     * Parses the stored comma-separated enum names, so "FPS,TIME" becomes [FPS, TIME]. An empty or
     * null string gives an empty list, and any name that valueOf rejects is printed and skipped.
     */
    public static List getSavedItems() {
        List list = new ArrayList();
        String content = AppPrefs.getInstance().getSystemInfoItemSort();
        if (TextUtils.isEmpty(content)) {
            return list;
        }
        String[] splits = content.split(",");
        for (String split : splits) {
            try {
                SystemInfoItem item = SystemInfoItem.valueOf(split);
                list.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据列表中的顺序对两个系统信息项进行比较。
     */
    private static int compareByOrder(List savedItems, FloatWindowSettingBean o1, FloatWindowSettingBean o2) {
        // Both indexes are list positions or -1, so the difference stays small and its sign gives
        // the order.
        return savedItems.indexOf(o1.getData()) - savedItems.indexOf(o2.getData());
    }

    /**
     * 根据类型对两个系统信息项进行比较。
     */
    private static int compareByType(FloatWindowSettingBean o1, FloatWindowSettingBean o2) {
        return getSortOrder((SystemInfoItem) o1.getData()) - getSortOrder((SystemInfoItem) o2.getData());
    }

    /**
     * 根据 {@link SystemInfoItem} 按类型排序
     */
    public static int getSortOrder(SystemInfoItem type) {
        switch (type) {
            case TIME:return 0;
            case MEM: return 1;
            case BATTERY: return 2;
            case FPS: return 3;
            case CPU: return 4;
            case GPU: return 5;
            // Any other type ranks 99 and sorts after the six listed types; equal ranks keep their
            // input order because Collections.sort is stable.
            default: return 99;
        }
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean b) {
        // Applies the new visibility, then shows a toast whose message is filled in with the
        // localized show or hide word.
        EmulatorSettingsManager.applySystemInfoShow(b, true);
        ToastUtils.showToast(context.getString(StringResourceIds.emu_lib_system_info_visibility_switch_tip, context.getString(b ? StringResourceIds.emu_lib_show : StringResourceIds.emu_lib_hide)));
    }

    private View onFocusSearch(int position, View view, int direction) {
        // When the layout manager reports a negative position for an UP search, focus goes to the
        // switch above the list; every other case returns null.
        if (position < 0 && direction == View.FOCUS_UP) {
            return switchButton;
        }
        return null;
    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks the row up in the page's own adapter field rather than in the callback's adapter
        // argument.
        FloatWindowSettingBean data = (FloatWindowSettingBean) this.adapter.getItem(position);
        toggleItem(data, position);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        FloatWindowSettingBean data = (FloatWindowSettingBean) this.adapter.getItem(position);
        toggleItem(data, position);
    }

    /**
     * Flips one item and redraws only its row, then saves the enabled flag of every item and
     * reloads the overlay; a null item is ignored.
     */
    private void toggleItem(FloatWindowSettingBean data, int position) {
        if (data == null) {
            return;
        }
        data.setEnable(!data.isEnable());
        adapter.notifyItemChanged(position);
        saveItems(adapter.getData());
        OperateManager.getInstance().reloadSystemInfo();
    }

    /**
     * 持久化保存系统信息项的启用和禁用设置。
     */
    private static void saveItems(List items) {
        // Writes each item's enabled flag separately; the order is not touched here.
        for (FloatWindowSettingBean item : (List<FloatWindowSettingBean>) items) {
            AppPrefs.getInstance().setSystemInfoItemEnabled((SystemInfoItem) item.getData(), item.isEnable());
        }
    }

    /**
     * 持久化保存系统信息项的排序。
     */
    private static void saveOrder(List items) {
        // Builds, for example, "TIME,MEM,FPS" from the current list order, which is the format
        // getSavedItems parses back.
        StringBuilder builder = new StringBuilder(items.size());
        for (FloatWindowSettingBean item : (List<FloatWindowSettingBean>) items) {
            // A comma goes before every name except the first, which is detected by the builder
            // still being empty.
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(((SystemInfoItem) item.getData()).name());
        }
        AppPrefs.getInstance().setSystemInfoItemSort(builder.toString());
    }

    private FloatWindowAdapter getAdapter() {
        if (adapter == null) {
            // Built with disabled items included, so rows that are switched off stay in the list
            // and can be switched back on.
            adapter = new FloatWindowAdapter(getSettingItems(true));
        }
        return adapter;
    }

    private void showGuide(View view) {
        // Each failed check (GuideHelper declining this key, no context provider, no activity)
        // returns without changing guideHelper.
        if (!GuideHelper.shouldShow(context, TAG, 1)) {
            return;
        }
        if (EmulatorSettingsManager.getContextProvider() == null) {
            return;
        }
        Activity activity = EmulatorSettingsManager.getContextProvider().getActivity();
        if (activity == null) {
            return;
        }
        // The guide dims contentLayout with a 70% black background, highlights the given view with
        // extra padding, and takes its message from a layout resource.
        guideHelper = GuideHelper.with(activity)
                .setKey(TAG)
                .setPriority(1)
                .setOptions(GuideOptions.create()
                        .setTarget(contentLayout)
                        .setBackgroundColor(App.getContext().getResources().getColor(ColorResources.black_70))
                        .setHighlight(view, App.getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_10))
                        .setMessage(LayoutResources.emu_lib_guide_float_window_setting))
                .build();
    }

    /**
     * Row adapter with single focus; the focused row hides its divider, and the divider shows
     * again when focus leaves.
     */
    private class FloatWindowAdapter extends BaseSingleFocusAdapter<FloatWindowSettingBean, BaseViewHolder> {

        /**
         * Set on the first bind of position 0, even when showGuide returns early, so only one
         * attempt is made per adapter.
         */
        private boolean firstItemGuideShown;

        public FloatWindowAdapter(List list) {
            super(LayoutResources.emu_lib_item_float_window_setting, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, FloatWindowSettingBean item) {
            bindItem(holder, item);
        }

        @Override
        protected void onFocusGained(View itemView, int adapterPosition) {
            super.onFocusGained(itemView, adapterPosition);
            itemView.findViewById(IdResources.divider).setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onFocusLost(View itemView, int adapterPosition) {
            super.onFocusLost(itemView, adapterPosition);
            itemView.findViewById(IdResources.divider).setVisibility(View.VISIBLE);
        }

        protected void bindItem(BaseViewHolder holder, FloatWindowSettingBean item) {
            // Registers the checkbox as a child click target, which routes to onItemChildClick.
            holder.setText(IdResources.tv_name, ((SystemInfoItem) item.getData()).getName()).setChecked(IdResources.cb_show, item.isEnable()).addOnClickListener(IdResources.cb_show);
            if (item.getIconRes() != -1) {
                holder.setImageResource(IdResources.iv_icon, item.getIconRes());
            } else {
                holder.setImageDrawable(IdResources.iv_icon, null);
            }
            if (firstItemGuideShown) {
                return;
            }
            if (holder.getLayoutPosition() != 0) {
                return;
            }
            firstItemGuideShown = true;
            showGuide(holder.getView(IdResources.iv_drag));
        }
    }
}
