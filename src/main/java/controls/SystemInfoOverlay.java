/*
 * Shows a draggable, horizontally laid out strip of system information items over the screen and
 * keeps it current. reload reads which items are enabled, sets visibility and starts a tick. On
 * each tick, run loads every item's data on BackgroundExecutor, the finished list reaches the
 * adapter through the main handler, and run reposts itself a second later while the view stays
 * visible. ViewDragHelper moves the list within the overlay and saves its position as fractions of
 * the overlay size, which onLayout reads back. The constructor must call initViews before reload,
 * since loading, refreshing and layout all use the list and adapter it creates.
 */
package controls;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.pager.SystemInfoSettingPage;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.OperateHelper;
import app.util.ScreenUtils;
import app.util.SimulatorConfigStore;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.FloatWindowSettingBean;
import com.norvinor.library.bean.SystemInfoItem;
import com.norvinor.library.bean.SystemInfoItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import decoration.ItemDividerDecoration;

import overlay.ScrollListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SystemInfoOverlay extends FrameLayout implements ScrollListener, Runnable {
    /**
     * The items to show, in the order settings returned them; loadSettings replaces the set rather
     * than editing it, because the background load iterates it.
     */
    private LinkedHashSet enabledItems;
    /**
     * The latest item and data pairs: written on the background thread, then read on the main
     * thread by refreshAdapter.
     */
    private List infoPairs;
    private ViewDragHelper dragHelper;
    private RecyclerView recyclerView;
    private SystemInfoAdapter adapter;
    /**
     * True from capture to release of a drag; onLayout and onTouchEvent both check it.
     */
    private boolean dragging = false;

    public SystemInfoOverlay(Context context) {
        this(context, null);
    }

    private void updateVisibility() {
        // operate mode 2 always hides the overlay
        if (OperateManager.getInstance().getMode() == 2) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(shouldShow() ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews() {
        inflate(getContext(), LayoutResources.emu_lib_float_window_system_info, this);
        recyclerView = (RecyclerView) findViewById(IdResources.rv);
        // With no item animator, replacing the data every second doesn't animate the rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);
        // View.setForeground exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setForeground(null);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDividerDecoration(getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_2), Color.WHITE, Color.BLACK, getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_5), getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_3)));
        adapter = new SystemInfoAdapter();
        recyclerView.setAdapter(adapter);
        this.dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Any child may be captured, so a drag can start on whatever view the helper finds
                // under the touch.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the list between the left padding and the same distance from the right
                // edge; for a 1000 px overlay, a 300 px list and 10 px padding, left is held to 10
                // through 690.
                int minX = getPaddingLeft();
                int maxX = getWidth() - recyclerView.getWidth() - minX;
                return Math.min(Math.max(left, minX), maxX);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // The same clamp vertically, using the top padding at both ends.
                int minY = getPaddingTop();
                int maxY = getHeight() - recyclerView.getHeight() - minY;
                return Math.min(Math.max(top, minY), maxY);
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                dragging = true;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                dragging = false;
                // Saves the position as fractions of the overlay size, so a list at x = 345 in a
                // 1000 px overlay stores 0.345 and keeps its relative place after a size change.
                float x = recyclerView.getX() / getWidth();
                float y = recyclerView.getY() / getHeight();
                SimulatorConfigStore.getInstance().saveFloatWindowLocation(x, y);
            }
        });
    }

    /**
     * Hit test against the list's current bounds, with left and top inclusive and right and bottom
     * exclusive; false before the list exists.
     */
    private boolean isTouchInside(float x, float y) {
        if (null == recyclerView) {
            return false;
        }
        return x >= recyclerView.getLeft() && x < recyclerView.getRight() && y >= recyclerView.getTop() && y < recyclerView.getBottom();
    }

    /**
     * Runs on the main thread through the post in loadSystemInfo.
     */
    private void refreshAdapter() {
        if (null != adapter) {
            adapter.setNewData(infoPairs);
        }
    }

    /**
     * Runs on BackgroundExecutor from run and does nothing until settings and the adapter exist.
     */
    private void loadSystemInfo() {
        if (null == enabledItems || null == adapter) {
            return;
        }
        // A new list each time: the adapter keeps showing the last one while this one fills.
        List pairs = new ArrayList();
        SystemInfoItemBean bean;
        for (Object obj : enabledItems) {
            SystemInfoItem item = (SystemInfoItem) obj;
            bean = EmulatorSettingsManager.getSystemInfo(item);
            pairs.add(Pair.create(item, bean));
        }
        infoPairs = pairs;
        // The adapter is only ever updated on the main thread.
        App.getMainHandler().post(this::refreshAdapter);
    }

    /**
     * Every listed setting enters enabledItems whatever the float-window preference says. CPU and
     * battery count as enabled only while that preference is on, and OperateHelper then shows or
     * hides each to match.
     */
    private void loadSettings() {
        List settings = SystemInfoSettingPage.getSettingItems(false);
        boolean cpuEnabled = false;
        boolean batteryEnabled = false;
        // A new set each time, as loadSystemInfo may be reading the last one in the background.
        LinkedHashSet items = new LinkedHashSet();
        boolean systemFloatWindowShow = AppPrefs.getInstance().isSystemInfoFloatWindowShow();
        if (!settings.isEmpty()) {
            for (Object obj : settings) {
                FloatWindowSettingBean bean = (FloatWindowSettingBean) obj;
                items.add((SystemInfoItem) bean.getData());
                if (!systemFloatWindowShow) {
                    continue;
                }
                if (bean.getData() == SystemInfoItem.CPU) {
                    cpuEnabled = true;
                } else if (bean.getData() == SystemInfoItem.BATTERY) {
                    batteryEnabled = true;
                }
            }
        }
        enabledItems = items;
        if (batteryEnabled) {
            OperateHelper.getInstance().showBattery();
        } else {
            OperateHelper.getInstance().hideBattery();
        }
        if (cpuEnabled) {
            OperateHelper.getInstance().showCpu();
        } else {
            OperateHelper.getInstance().hideCpu();
        }
    }

    /**
     * Before loadSettings has run, the preference alone decides; after that, at least one item is
     * also needed.
     */
    private boolean shouldShow() {
        boolean systemFloatWindowShow = AppPrefs.getInstance().isSystemInfoFloatWindowShow();
        if (null == enabledItems) {
            return systemFloatWindowShow;
        }
        return systemFloatWindowShow && !enabledItems.isEmpty();
    }

    /**
     * Keeps at most one tick pending. A queued run is removed before the next one is posted a
     * second later, and none is posted while the overlay is hidden, which stops the loop until
     * reload or onScrolled starts it again.
     */
    private void scheduleRefresh() {
        if (this.getVisibility() == View.VISIBLE) {
            removeCallbacks(this);
            postDelayed(this, 1000L);
        } else {
            removeCallbacks(this);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        updateVisibility();
        scheduleRefresh();
    }

    /**
     * Settings come first, since visibility depends on enabledItems and the tick depends on
     * visibility.
     */
    public void reload() {
        loadSettings();
        updateVisibility();
        scheduleRefresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; removed again in onDetachedFromWindow.
        OperateManager.getInstance().addModeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        OperateManager.getInstance().removeModeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press on the list is intercepted so the overlay, not the list, receives the gesture
        // and can drag it; elsewhere ViewDragHelper decides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchInside(ev.getX(), ev.getY())) {
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skips layout during a drag so the helper's movement of the list is not reset to the
        // saved position.
        if (dragging) {
            return;
        }
        // Positions only the list: a saved position scales with the current size, and otherwise
        // the list sits 25 dp from the right and from the top.
        float[] location = SimulatorConfigStore.getInstance().getFloatWindowLocation();
        int x, y;
        int width = recyclerView.getMeasuredWidth();
        int height = recyclerView.getMeasuredHeight();
        if (null != location) {
            x = l + (int) ((r - l) * location[0]);
            y = t + (int) ((b - t) * location[1]);
        } else {
            x = r - width - ScreenUtils.dpToPx(25);
            y = ScreenUtils.dpToPx(25);
        }
        // keep the list inside the right and bottom edges
        int fw = x + width;
        int fh = y + height;
        // Pulls the list back when it would cross the right edge, as long as its left stays at 0
        // or beyond; with r = 1000, width 300 and x = 800, x becomes 700.
        if (fw > r && fw - width >= 0) {
            fw = r;
            x = fw - width;
        }
        if (fh > b && fh - height >= 0) {
            fh = b;
            y = fh - height;
        }
        recyclerView.layout(x, y, x + width, y + height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a drag has started, every event goes to the helper.
        if (dragging) {
            dragHelper.processTouchEvent(event);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInside(event.getX(), event.getY())) {
                dragHelper.processTouchEvent(event);
                return true;
            }
        }
        // Touches outside the list are not consumed.
        return false;
    }

    @Override
    public void run() {
        if (null != adapter) {
            BackgroundExecutor.getInstance().execute(this::loadSystemInfo);
            scheduleRefresh();
        }
    }

    public SystemInfoOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemInfoOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        reload();
    }

    /**
     * Binds each item and data pair to one row.
     */
    private static class SystemInfoAdapter extends BaseQuickAdapter<Pair<SystemInfoItem, SystemInfoItemBean>, BaseViewHolder> {

        public SystemInfoAdapter() {
            super(LayoutResources.emu_lib_item_system_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, Pair<SystemInfoItem, SystemInfoItemBean> item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, Pair<SystemInfoItem, SystemInfoItemBean> item) {
            ViewGroup layoutContent = helper.getView(IdResources.layout_content);
            // Each item supplies its own minimum row width.
            layoutContent.setMinimumWidth(item.first.getMinWidth());
            TextView titleView = helper.getView(IdResources.tv_name);
            SystemInfoItemBean bean = item.second;
            // The title is hidden when the raw title is empty and otherwise shows its display
            // form; visibility is set both ways because rows are reused.
            if (TextUtils.isEmpty(bean.getTitle())) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(bean.getTitleShow());
                titleView.setVisibility(VISIBLE);
            }
            TextView valueView = helper.getView(IdResources.tv_value);
            valueView.setText(bean.getValueShow());
        }
    }
}
