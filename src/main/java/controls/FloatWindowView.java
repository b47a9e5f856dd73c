/*
 * Floating overlay that shows either a draggable collapsed icon or an expanded list of menu items,
 * chosen by the mode held in OperateManager. The constructor inflates the layout, loads the menu
 * beans into the adapter, picks a layout manager for the current orientation and then applies
 * visibility; refresh repeats those last three steps. In mode 0, touches on the icon go to a
 * ViewDragHelper. Its release handler saves the icon position and switches to mode 1 on a short
 * press, and onLayout reads the saved position back. Menu taps are handled in handleMenuClick and
 * then forwarded to the emulator host's MenuController. While attached, the view is registered as
 * a listener with OperateManager and EmulatorSettingsManager, and it unregisters on detach.
 */
package controls;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.pager.FloatWindowSettingPager;
import app.util.AppPrefs;
import app.util.ScreenUtils;
import app.util.SimulatorConfigStore;
import app.util.ToastUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.FloatWindowSettingBean;
import com.norvinor.library.bean.Menu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import overlay.MenuController;
import overlay.MenuShower;
import overlay.ProgressListener;
import overlay.ScrollListener;

import java.util.List;

public class FloatWindowView extends FrameLayout implements View.OnClickListener, ScrollListener, ProgressListener, MenuController.MenuCallback, MenuShower {
    /**
     * Milliseconds between capture and release below which a release counts as a tap that opens
     * the menu rather than the end of a drag.
     */
    private static final int CLICK_IGNORE_TIME = 200;
    private ViewDragHelper dragHelper;
    private View hideView;
    private ViewGroup showLayout;
    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    /**
     * True from capture until release; onTouchEvent checks it first so that moves which leave the
     * icon's bounds still reach dragHelper.
     */
    private boolean dragging = false;
    /**
     * Wall-clock time of the last capture, compared against CLICK_IGNORE_TIME on release.
     */
    private long lastDragTime;

    public FloatWindowView(@NonNull Context context) {
        this(context, null);
    }

    public FloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before refresh, because refresh fills the adapter and reads its item
     * count and the inflated views.
     */
    public FloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        refresh();
    }

    private void showCollapsedView() {
        hideView.setVisibility(VISIBLE);
        showLayout.setVisibility(GONE);
    }

    /**
     * Any mode other than 0, 1 or 2 falls through the switch and leaves visibility unchanged; for
     * 0 and 1 the inner views are swapped before shouldShow decides whether the container itself
     * is visible.
     */
    private void updateVisibility() {
        // 模式：0 收起图标，1 展开菜单，2 隐藏
        switch (OperateManager.getInstance().getMode()) {
            case 0:
                showCollapsedView();
                setVisibility(shouldShow() ? VISIBLE : GONE);
                break;
            case 1:
                showExpandedView();
                setVisibility(shouldShow() ? VISIBLE : GONE);
                break;
            case 2:
                setVisibility(GONE);
                break;
        }
    }

    private void initViews() {
        View.inflate(getContext(), LayoutResources.emu_lib_float_window, this);
        hideView = findViewById(IdResources.iv_hide);
        showLayout = findViewById(IdResources.layout_show);
        findViewById(IdResources.iv_show).setOnClickListener(this);
        recyclerView = findViewById(IdResources.rv);
        // With no item animator, the notifyItemChanged in setProgress rebinds the row without a
        // change animation.
        recyclerView.setItemAnimator(null);
        adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> FloatWindowView.this.onItemClick(adapter, view, position));

        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Every child is accepted for capture, but the clamps below compute their bounds
                // from hideView's size.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                // The left padding is subtracted again, so the icon keeps the same gap from the
                // right edge as from the left. With width 1080, icon 120 and padding 10, left
                // stays within 10..950.
                final int rightBound = getWidth() - hideView.getWidth() - leftBound;
                // If the container is narrower than icon plus padding, rightBound falls below
                // leftBound and the min makes rightBound win.
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                return newLeft;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                // With height 720, icon 120 and top padding 20, top stays within 20..580.
                final int bottomBound = getHeight() - hideView.getHeight() - topBound;
                final int newTop = Math.min(Math.max(top, topBound), bottomBound);
                return newTop;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                dragging = true;
                lastDragTime = System.currentTimeMillis();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                dragging = false;
                // 保存位置
                SimulatorConfigStore.getInstance().saveFastLocation((int) hideView.getX(), (int) hideView.getY());
                // Example: capture at 1000 ms and release at 1150 ms gives 150 < 200, so the press
                // is treated as a tap and mode 1 (expanded menu) is requested.
                if (System.currentTimeMillis() - lastDragTime < CLICK_IGNORE_TIME) {
                    // 设置显示菜单界面
                    OperateManager.getInstance().switchMode(1);
                }
            }
        });
    }

    private boolean isTouchInHideView(float x, float y) {
        if (hideView == null) {
            return false;
        }
        // The hit test uses hideView's layout edges in this view's coordinates: left and top are
        // inclusive, right and bottom exclusive.
        return x >= hideView.getLeft() && x < hideView.getRight()
                && y >= hideView.getTop() && y < hideView.getBottom();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the field adapter by position and its data is cast to Menu; a null
        // item is ignored.
        FloatWindowSettingBean itemData = (FloatWindowSettingBean) this.adapter.getItem(position);
        if (itemData != null) {
            handleMenuClick((Menu) itemData.getData(), view);
        }
    }

    private void showExpandedView() {
        hideView.setVisibility(GONE);
        showLayout.setVisibility(VISIBLE);
    }

    private void loadMenus() {
        // The new data also decides shouldShow's empty check and the span count chosen in
        // setLayoutManager.
        List<FloatWindowSettingBean> settings = FloatWindowSettingPager.buildSettingBeans(false);
        adapter.setNewData(settings);
    }

    /**
     * Each case sets forceClose, selected and dataObject. forceClose first collapses the window
     * through onDismiss and is then passed to the host together with the menu and dataObject.
     * Menus not listed in the switch reach the host with forceClose false and a null dataObject.
     */
    private void handleMenuClick(Menu menu, View view) {
        boolean selected = false;
        boolean forceClose = false;
        Integer dataObject = null;
        switch (menu) {
            case SPEED:
                // Only SPEED supplies a dataObject: the value returned by cycleOrientation. The
                // SPEED label re-reads getOrientation when it is rebound.
                dataObject = EmulatorSettingsManager.cycleOrientation();
                break;
            case CHEAT:
            case STATE:
                OperateManager.getInstance().showMenu(menu);
                forceClose = true;
                break;
            case TRANSLATE:
                // TRANSLATE has three outcomes. If it is running, the gamepad flag is set false
                // with the off toast. If it is ready, the flag is set true with the on toast.
                // Otherwise the menu is shown and the window closes. The first two keep the window
                // open.
                if (EmulatorSettingsManager.isTranslateRunning()) {
                    selected = false;
                    forceClose = false;
                    ToastUtils.showToast(getContext().getString(StringResourceIds.emu_lib_function_off_tip, menu.getName()));
                    EmulatorSettingsManager.setAllowGamepad(selected);
                } else if (EmulatorSettingsManager.isTranslateReady()) {
                    selected = true;
                    forceClose = false;
                    ToastUtils.showToast(getContext().getString(StringResourceIds.emu_lib_function_on_tip, menu.getName()));
                    EmulatorSettingsManager.setAllowGamepad(selected);
                } else {
                    OperateManager.getInstance().showMenu(menu);
                    forceClose = true;
                }
                break;
            case QUICK_SETTING:
            case MEMORY_CHEAT:
                forceClose = true;
                break;
        }
        if (forceClose) {
            onDismiss();
        }
        // With no host, the click has only the local effects above.
        MenuController menuController = EmulatorSettingsManager.getEmulatorHost();
        if (menuController != null) {
            menuController.onMenuClick(view, menu, dataObject, false, forceClose, this);
        }
    }

    /**
     * Returns false when the preference is off, the adapter does not exist yet or there are no
     * menu items. When on-screen controls are shown and auto-hide is enabled, the result is the
     * inverse of the touch-blocked flag; otherwise it is true.
     */
    private boolean shouldShow() {
        if (!AppPrefs.getInstance().isFloatWindowShow()) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        List<FloatWindowSettingBean> data = adapter.getData();
        if (data.isEmpty()) {
            return false;
        }
        if (EmulatorSettingsManager.isShowOnScreenControls()
                && OperateManager.getInstance().isAutoHideEnabled()) {
            return !OperateManager.getInstance().isTouchBlocked();
        }
        return true;
    }

    private void setLayoutManager(int orientation) {
        boolean portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (recyclerView == null) {
            return;
        }
        if (portrait) {
            // The portrait span count follows the item count, capped at 4 once it exceeds 5: 3
            // items give 3 columns, 5 give 5, 7 give 4, and 0 gives 1 through Math.max.
            int spanCount = adapter.getItemCount();
            if (spanCount == 5) {
                spanCount = 5;
            } else if (spanCount > 5) {
                spanCount = 4;
            }
            spanCount = Math.max(1, spanCount);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            // The portrait grid gets the qb_px_22 bottom padding; landscape uses a single
            // horizontal row with no padding.
            recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(Dimens.qb_px_22));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setPadding(0, 0, 0, 0);
        }
        // After the manager is swapped, holders are created fresh instead of being reused from the
        // pool filled under the previous layout.
        recyclerView.getRecycledViewPool().clear();
    }

    @Override
    public void onDismiss() {
        // Mode 0 collapses back to the icon; handleMenuClick calls this whenever forceClose is
        // set.
        OperateManager.getInstance().switchMode(0);
    }

    @Override
    public void setProgress(int progress) {
        // The progress argument is not read. Only the first item whose data is SPEED is rebound,
        // so that getMenuLabel recomputes its text.
        if (adapter == null) {
            return;
        }
        List<FloatWindowSettingBean> data = adapter.getData();
        // 更新对应item
        for (int i = 0; i < data.size(); i++) {
            FloatWindowSettingBean bean = data.get(i);
            if (bean.getData() == Menu.SPEED) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Any scroll re-evaluates visibility; dx and dy are not used.
        updateVisibility();
    }

    @Override
    public void showMenu(Menu menu, boolean showDialog) {
        // Only this menu triggers a refresh, because shouldShow depends on the auto-hide setting;
        // other menus and showDialog have no effect here.
        if (menu == Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH) {
            updateVisibility();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These three registrations are undone in onDetachedFromWindow, so callbacks reach the
        // view only while it is attached.
        OperateManager.getInstance().addModeListener(this);
        OperateManager.getInstance().addMenuListener(this);
        EmulatorSettingsManager.addOrientationListener(this);
    }

    @Override
    public void onClick(View v) {
        // iv_show sits in the expanded layout; tapping it returns to mode 0 and collapses the
        // menu.
        if (v.getId() == IdResources.iv_show) {
            OperateManager.getInstance().switchMode(0);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the layout manager is rebuilt; the menu data is not reloaded.
        setLayoutManager(newConfig.orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        OperateManager.getInstance().removeModeListener(this);
        OperateManager.getInstance().removeMenuListener(this);
        EmulatorSettingsManager.removeOrientationListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewDragHelper decides when a gesture becomes a drag of a capturable child and starts
        // intercepting; onTouchEvent then feeds it the rest of the stream.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The origin is the saved location if there is one. Otherwise it is 80 dp down in a
        // container at least as tall as it is wide, or 80 dp right in a wider one. The icon and
        // the expanded panel both start from this origin.
        int l = 0;
        int t = 0;
        int[] fastLocation = SimulatorConfigStore.getInstance().getFastLocation();
        if (fastLocation != null) {
            l = fastLocation[0];
            t = fastLocation[1];
        } else if (bottom - top >= right - left) {
            t = ScreenUtils.dpToPx(80);
        } else {
            l = ScreenUtils.dpToPx(80);
        }
        // Children that are GONE are not laid out and keep their previous bounds.
        if (hideView.getVisibility() != GONE) {
            hideView.layout(l, t, hideView.getMeasuredWidth() + l, hideView.getMeasuredHeight() + t);
        }
        if (showLayout.getVisibility() != GONE) {
            int viewWidth = showLayout.getMeasuredWidth();
            int viewHeight = showLayout.getMeasuredHeight();
            // The panel is pulled up when its bottom would pass the bottom argument, but only if t
            // is non-negative. Example: t 600, height 300, bottom 720 gives 900 > 720, so t
            // becomes 420.
            if (t + viewHeight > bottom && t + viewHeight - viewHeight >= 0) {
                t = bottom - viewHeight;
            }
            // The same applies horizontally: l 900, width 400, right 1080 gives 1300 > 1080, so l
            // becomes 680.
            if (l + viewWidth > right && l + viewWidth - viewWidth >= 0) {
                l = right - viewWidth;
            }
            showLayout.layout(l, t, l + viewWidth, t + viewHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only in collapsed mode; in other modes returning false lets them
        // pass through.
        if (OperateManager.getInstance().getMode() != 0) {
            return false;
        }
        // Every ACTION_UP in mode 0 restores the operate view, including one that ends a drag.
        // ACTION_DOWN in the branches below hides it, so it stays hidden for the length of the
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            OperateManager.getInstance().showOperateView();
        }
        // 正在拖拽或者是点击在图标上，才拦截事件
        if (dragging) {
            // The dragging check comes before the hit test, so a finger that has moved off the
            // icon keeps driving the drag.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                OperateManager.getInstance().hideOperateView();
            }
            dragHelper.processTouchEvent(event);
            return true;
        }
        if (isTouchInHideView(event.getX(), event.getY())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                OperateManager.getInstance().hideOperateView();
            }
            dragHelper.processTouchEvent(event);
            return true;
        }
        // Touches outside the icon while not dragging are left unconsumed.
        return false;
    }

    /**
     * Data is loaded first so that the span count and shouldShow both see the new item count.
     */
    public void refresh() {
        loadMenus();
        setLayoutManager(getResources().getConfiguration().orientation);
        updateVisibility();
    }

    /**
     * Binds each bean's label and icon into the emu_lib_item_float_window row; convert delegates
     * to bindItem.
     */
    private static class MenuAdapter extends BaseQuickAdapter<FloatWindowSettingBean, BaseViewHolder> {

        public MenuAdapter() {
            super(LayoutResources.emu_lib_item_float_window);
        }

        private String getMenuLabel(Menu menu) {
            switch (menu) {
                case SPEED: {
                    int orientation = EmulatorSettingsManager.getOrientation();
                    // SPEED label: an orientation of 1 or less gives name + ":关"; above 1 it gives
                    // ":开" when unlocked and otherwise ":x" plus the value, so 3 while locked
                    // gives "name:x3".
                    return orientation > 1 ? EmulatorSettingsManager.isOrientationUnlocked() ? menu.getName() + ":开" : menu.getName() + ":x" + orientation : menu.getName() + ":关";
                }
                case QUICK_SETTING:
                    // QUICK_SETTING takes its label from a string resource instead of the enum
                    // name.
                    return App.getContext().getString(StringResourceIds.emu_lib_setting);
                default:
                    return menu.getName();
            }
        }

        protected void bindItem(BaseViewHolder helper, FloatWindowSettingBean item) {
            helper.<TextView>getView(IdResources.tv_menu_item).setText(getMenuLabel((Menu) item.getData()));
            ImageView imageView = helper.getView(IdResources.iv_menu_item);
            // An iconRes of -1 means no icon; the drawable is cleared so that a recycled holder
            // does not keep the previous row's icon.
            if (item.getIconRes() != -1) {
                imageView.setImageResource(item.getIconRes());
            } else {
                imageView.setImageDrawable(null);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, FloatWindowSettingBean item) {
            bindItem(helper, item);
        }
    }
}
