/*
 * Hosts the on-screen virtual buttons and rockers as child views and routes touches to them in one
 * of two ways. In normal mode, onTouchEvent hit-tests each pointer against its own rocker and
 * click-button lists, presses and releases views by pointer id, and forwards the event to the
 * operate callback when keyboard mapping is on. In custom mode, touches go to a ViewDragHelper. It
 * drags button views, clamps them inside the layout, snaps them to an optional grid on release and
 * writes the result back to the button beans. The beans held by OperateManager are the shared
 * state: size, range and alpha edits change them, and layoutButtons turns them into child
 * positions. Listeners are registered on attach and removed on detach, and a delayed run() blocks
 * touch again after 15 seconds while auto-hide is on.
 */
package controls;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import app.util.DialogUtils;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.SimulatorConfigStore;

import popup.BasePop;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.InputDeviceMonitor;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.BaseOperateButtonBean;
import com.norvinor.library.bean.ClickOperateButtonBean;
import com.norvinor.library.bean.Menu;
import com.norvinor.library.bean.RockerOperateButtonBean;
import com.kyleduo.switchbutton.SwitchButton;

import overlay.InputDeviceHelper;
import overlay.InputDeviceListener;
import overlay.MenuShower;
import overlay.OperateCallback;
import overlay.OperateButtonCallback;
import overlay.RockerPanel;
import overlay.ScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements the listener interfaces that OperateManager and InputDeviceMonitor call into. As a
 * Runnable, its run() is the delayed task that clearButtons posts and onHide removes.
 */
public class ControlsLayout extends FrameLayout implements ScrollListener,
        RockerPanel, MenuShower, InputDeviceListener, Runnable {
    /**
     * Log tag used for the coordinate messages written when a dragged button is released.
     */
    private static final String TAG = "o1.e";

    /**
     * Created in the constructor with sensitivity 1.0. It receives events from onTouchEvent only
     * in custom mode, and onInterceptTouchEvent consults it in the other mode.
     */
    private final ViewDragHelper dragHelper;
    /**
     * Not persisted, unlike the grid settings: it starts false on every new instance and only
     * takes effect in custom mode.
     */
    private boolean blackBackground;
    private boolean gridVisible;
    /**
     * Number of grid cells along the shorter side of the layout; gridStep is derived from it. It
     * is loaded from SimulatorConfigStore and changed through setGridSize, whose seek bar keeps it
     * within 10..100.
     */
    private int gridSize;
    private final int minGridSize = 10;
    private final int maxGridSize = 100;
    /**
     * Pixel spacing between grid lines, or -1 when not yet computed. drawGrid sets it to
     * min(width, height) / gridSize; for example 1080x2400 with gridSize 20 gives 54.
     * onSizeChanged and setGridSize reset it to -1. Grid snapping on release is skipped while it
     * is -1.
     */
    private int gridStep = -1;//网格间隔

    /**
     * Created lazily on the first grid draw and reused afterwards, with its color switched between
     * passes.
     */
    private Paint gridPaint;
    private final int lightGridColor;
    private final int darkGridColor;

    /**
     * Pointer id that a button view reports while no finger holds it; the move and cancel branches
     * compare getPointerId() against it.
     */
    private final int unusedPointer = -1;
    /**
     * Raw list of the ClickOperateView children, filled alongside addView in addButtons and
     * emptied in onShow; the touch code casts every element.
     */
    private final ArrayList clickButtonViews = new ArrayList();
    /**
     * Raw list of the RockerButtonView children. getCurrentRockerViews returns this field itself,
     * so callers see the live list.
     */
    private final ArrayList rockerViews = new ArrayList();

    /**
     * Top-left of the button being dragged, or -1 when nothing is selected; drawGrid draws a white
     * line on the grid line at or before each coordinate.
     */
    private int selectedY = -1;
    private int selectedX = -1;

    /**
     * True from onViewCaptured until onViewReleased. An ACTION_UP that arrives while this is false
     * and lands over empty space clears the selection.
     */
    private boolean dragging = false;

    public ControlsLayout(Context context) {
        this(context, null);
    }

    public ControlsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the grid settings before building the children, then adds the button views and creates
     * the drag helper. The closing clearButtons call may post the 15-second auto-hide task.
     */
    public ControlsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lightGridColor = getResources().getColor(com.norvinor.ColorResources.white_20);
        darkGridColor = getResources().getColor(com.norvinor.ColorResources.black_20);
        gridVisible = SimulatorConfigStore.getInstance().isEditGridAlignmentEnabled();
        gridSize = SimulatorConfigStore.getInstance().getEditGridAlignmentNum();

        // Builds one child view per bean currently held by OperateManager; this must happen before
        // the drag helper is created.
        addButtons();

        dragHelper = ViewDragHelper.create(this, 1.f, new ViewDragHelper.Callback() {
            // Only button views implementing OperateButtonCallback can be captured, and only while
            // custom mode is on, so normal-mode touches never start a drag.
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                //只处理自定义模式下，子控件为按键控件的按键
                return OperateManager.getInstance().isCustomMode() && child instanceof OperateButtonCallback;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child horizontally between the left padding and the width minus the
                // child width minus the left padding. For example, width 1000, child 200 and
                // padding 0 allow left values 0..800.
                final int leftBound = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth() - leftBound;
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                return newLeft;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same clamp vertically, using the top padding at both ends; for example, height
                // 600, child 150 and padding 0 allow top values 0..450.
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight() - topBound;
                final int newTop = Math.min(Math.max(top, topBound), bottomBound);
                return newTop;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // Marks a drag in progress so that onTouchEvent does not treat the coming UP as a
                // tap on empty space.
                dragging = true;

                if (capturedChild instanceof OperateButtonCallback) {
                    // Deselects every bean first, so that only the captured button ends up
                    // selected.
                    Set<BaseOperateButtonBean> operateButtons = OperateManager.getInstance().getOperateButtons();
                    for (BaseOperateButtonBean operateButton : operateButtons) {
                        //取消所有按键的选中状态
                        operateButton.setSelected(false);
                    }

                    OperateButtonCallback operateButtonCallback = (OperateButtonCallback) capturedChild;
                    BaseOperateButtonBean operateButtonBean = operateButtonCallback.getOperateButtonBean();
                    if (operateButtonBean != null) {
                        //设置当前按键为选中状态
                        operateButtonBean.setSelected(true);
                    }
                    //刷新坐标
                    notifyParentPosition(capturedChild.getLeft(), capturedChild.getTop());
                    //设置当前按键的坐标为选中后的坐标
                    selectedX = capturedChild.getLeft();
                    selectedY = capturedChild.getTop();
                    // Redraws only when the grid is shown, because only the grid highlight depends
                    // on selectedX and selectedY. Afterwards every button view is refreshed to
                    // reflect the new selection.
                    if (gridVisible) {
                        invalidate();
                    }
                    //刷新按键
                    refreshRockerViews();
                }

            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Passes false to requestDisallowInterceptTouchEvent on an OperateBarView parent
                // on each move, so the parent may intercept again.
                setParentLocked(false);
                // The position text and the grid highlight follow every intermediate drag
                // position, not only the final one.
                notifyParentPosition(left, top);
                //更新坐标
                selectedX = left;
                selectedY = top;
                if (gridVisible) {
                    invalidate();
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Ends the drag. From here, an UP over empty space is again treated as a
                // deselecting tap.
                dragging = false;
                if (releasedChild instanceof OperateButtonCallback) {
                    boolean isChanged = false;
                    // getX and getY include any translation, and the int cast truncates the
                    // fractional part.
                    int x = (int) releasedChild.getX();
                    int y = (int) releasedChild.getY();
                    Logger.infoWithTag(TAG, x + "---" + y);
                    // Snaps down to the grid line at or left of and above the release point, never
                    // to the nearest line. With gridStep 54 and x 130, 130 % 54 = 22, so x becomes
                    // 108.
                    if (gridVisible && gridStep != -1) {
                        //对齐网格
                        if (x % gridStep != 0) {
                            int offsetX = x % gridStep;
                            x -= offsetX;
                            isChanged = true;
                            Logger.infoWithTag(TAG, "x左移" + offsetX + ":" + x);
                        }

                        if (y % gridStep != 0) {
                            int offsetY = y % gridStep;
                            y -= offsetY;
                            isChanged = true;
                            Logger.infoWithTag(TAG, "y上移" + offsetY + ":" + y);
                        }
                    }

                    OperateButtonCallback operateButtonCallback = (OperateButtonCallback) releasedChild;
                    BaseOperateButtonBean operateButtonBean = operateButtonCallback.getOperateButtonBean();
                    // The bean always receives the release coordinates, snapped or not. Without
                    // snapping, the view already sits there, so no relayout is needed.
                    operateButtonBean.setX(x);
                    operateButtonBean.setY(y);

                    if (isChanged) {//发生了变化，对齐网格
                        // Only a snap moves the button away from where the drag helper left it, so
                        // layoutButtons repositions the children from the updated beans.
                        notifyParentPosition(x, y);
                        layoutButtons();
                    }
                }
            }
        });

        clearButtons();
    }

    /**
     * 改变参数阈值的步长
     */
    private static final float THRESHOLD_STEP = 0.1f;
    /**
     * 透明度调整步长
     */
    private static final float ALPHA_STEP = 0.2f;
    /**
     * 最小阈值
     */
    private static final float MIN_THRESHOLD = 0.2f;
    /**
     * 最大阈值
     */
    private static final float DEFAULT_THRESHOLD = 1.0f;

    /**
     * Steps opacity by 0.2 for the selected button, or for every button when none is selected.
     * OperateManager is then notified with the changed bean, or with null when all beans changed.
     */
    public void changeAlpha(boolean add) {
        BaseOperateButtonBean baseOperateButtonBean = OperateManager.getInstance().getSelectedButton();
        if (baseOperateButtonBean == null) {
            Set<BaseOperateButtonBean> operateButtons = OperateManager.getInstance().getOperateButtons();
            for (BaseOperateButtonBean operateButton : operateButtons) {
                applyAlpha(add, operateButton);
            }
            OperateManager.getInstance().notifyButtonUpdated(null);
        } else {
            applyAlpha(add, baseOperateButtonBean);
            OperateManager.getInstance().notifyButtonUpdated(baseOperateButtonBean);
        }
    }

    private void applyAlpha(boolean add, BaseOperateButtonBean operateButton) {
        if (operateButton == null) {
            return;
        }

        // Opacity stays within 0.2..1.0. At 0.9, adding gives 1.1, which is capped to 1.0; at 0.3,
        // removing gives 0.1, which is raised to 0.2. A bean already at the limit in the requested
        // direction is left unchanged.
        float alpha = operateButton.getAlpha();
        if (alpha >= DEFAULT_THRESHOLD && add) {
            return;
        }
        if (alpha <= MIN_THRESHOLD && !add) {
            return;
        }
        alpha = Math.max(MIN_THRESHOLD, add ? alpha + ALPHA_STEP : alpha - ALPHA_STEP);
        alpha = Math.min(DEFAULT_THRESHOLD, alpha);
        operateButton.setAlpha(alpha);
    }


    /**
     * Steps the effective-range ratio of the selected button, or of every button when none is
     * selected. The position text is refreshed only when a single selected button actually
     * changed. layoutButtons runs in every case, to apply the new sizes and positions and clamp
     * them.
     */
    public void changeRange(boolean add) {
        BaseOperateButtonBean baseOperateButtonBean = OperateManager.getInstance().getSelectedButton();
        if (baseOperateButtonBean == null) {
            Set<BaseOperateButtonBean> operateButtons = OperateManager.getInstance().getOperateButtons();
            for (BaseOperateButtonBean operateButton : operateButtons) {
                adjustEffectiveRange(add, operateButton);
            }
        } else {
            boolean applied = adjustEffectiveRange(add, baseOperateButtonBean);
            if (applied) {
                notifyParentPosition(baseOperateButtonBean.getX(), baseOperateButtonBean.getY());
            }
        }
        layoutButtons();
    }

    /**
     * Grows or shrinks the button's touch area by 0.1 around its centre, within 1.0..2.0. Half of
     * the pixel growth is subtracted from x and y so the centre stays put; for example, width 200
     * growing to 220 moves x left by 10. Returns false and changes nothing for a null bean or one
     * already at the limit.
     */
    private boolean adjustEffectiveRange(boolean add, BaseOperateButtonBean operateButton) {
        if (operateButton == null) {
            return false;
        }

        //调整范围
        float effectiveRangeRatio = operateButton.getEffectiveRangeRatio();
        if (effectiveRangeRatio >= 2.0f && add) {
            return false;
        }
        if (effectiveRangeRatio <= 1.0f && !add) {
            return false;
        }

        int currX = operateButton.getX();
        int currY = operateButton.getY();

        //改变后的放大倍率
        float step = add ? THRESHOLD_STEP : -THRESHOLD_STEP;
        float nextRatio = effectiveRangeRatio + step;

        //获取放大倍率后，有效区域的大小
        int nextWidth = operateButton.getChangedWidthPx(false, step);
        int nextHeight = operateButton.getChangedHeightPx(false, step);

        // Integer division: an odd change such as 15 pixels shifts the button by 7.
        int deltaX = (nextWidth - operateButton.getWidthPx()) / 2; // 计算X轴偏移量
        int deltaY = (nextHeight - operateButton.getHeightPx()) / 2; // 计算Y轴偏移量

        int newX = currX - deltaX; //计算新的X轴坐标
        int newY = currY - deltaY; //计算新的Y轴坐标

        // The shifted position can be negative near an edge; the layoutButtons call in changeRange
        // clamps it back inside the layout and stores the clamped value.
        operateButton.setEffectiveRangeRatio(nextRatio);
        // 更新操作按钮的位置
        operateButton.setX(newX);
        operateButton.setY(newY);
        return true;
    }

    /**
     * Same dispatch as changeRange, but it adjusts the size ratio of the selected button, or of
     * every button when none is selected.
     */
    public void changeSize(boolean add) {
        BaseOperateButtonBean baseOperateButtonBean = OperateManager.getInstance().getSelectedButton();
        if (baseOperateButtonBean == null) {
            Set<BaseOperateButtonBean> operateButtons = OperateManager.getInstance().getOperateButtons();
            for (BaseOperateButtonBean operateButton : operateButtons) {
                adjustSize(add, operateButton);
            }
        } else {
            boolean applied = adjustSize(add, baseOperateButtonBean);
            if (applied) {
                notifyParentPosition(baseOperateButtonBean.getX(), baseOperateButtonBean.getY());
            }
        }
        layoutButtons();
    }

    /**
     * Same centred resize as adjustEffectiveRange, applied to the size ratio within 0.5..1.5 in
     * steps of 0.1. For example, a 100-pixel button becoming 110 pixels moves x and y by -5.
     */
    private boolean adjustSize(boolean add, BaseOperateButtonBean operateButton) {
        if (operateButton == null) {
            return false;
        }

        //调整大小
        float sizeRatio = operateButton.getSizeRatio();
        if (sizeRatio >= 1.5f && add) {
            return false;
        }
        if (sizeRatio <= 0.5f && !add) {
            return false;
        }

        int currX = operateButton.getX();
        int currY = operateButton.getY();

        //改变后的放大倍率
        float step = add ? THRESHOLD_STEP : -THRESHOLD_STEP;
        float nextRatio = sizeRatio + step;

        //获取放大倍率后，按键的大小
        int nextWidth = operateButton.getChangedWidthPx(true, step);
        int nextHeight = operateButton.getChangedHeightPx(true, step);

        int deltaX = (nextWidth - operateButton.getWidthPx()) / 2; // 计算X轴偏移量
        int deltaY = (nextHeight - operateButton.getHeightPx()) / 2; // 计算Y轴偏移量

        int newX = currX - deltaX; //计算新的X轴坐标
        int newY = currY - deltaY; //计算新的Y轴坐标

        operateButton.setSizeRatio(nextRatio);
        // 更新操作按钮的位置
        operateButton.setX(newX);
        operateButton.setY(newY);
        return true;
    }

    @Override
    public void onShow() {
        removeAllViews();
        clickButtonViews.clear();
        rockerViews.clear();
        addButtons();

        notifyParentChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers this view with OperateManager and InputDeviceMonitor. onDetachedFromWindow
        // removes each of these registrations.
        super.onAttachedToWindow();
        //添加对按键切换的监听
        OperateManager.getInstance().setOperateView(this);
        //添加对显示模式切换的监听，如切换到普通模式或自定义模式
        OperateManager.getInstance().addModeListener(this);
        //添加对菜单显示模式的监听
        OperateManager.getInstance().addMenuListener(this);
        //添加对外接设备切换的监听，主要监听外接手柄连接和断开时
        InputDeviceMonitor.getInstance().addListener(this);
        // Restarts the auto-hide timer for the newly attached view when auto-hide is enabled and
        // touch is allowed.
        clearButtons();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters every listener added on attach. onHide then removes any pending auto-hide
        // task, so run() does not fire after detach.
        OperateManager.getInstance().removeModeListener(this);
        OperateManager.getInstance().setOperateView(null);
        OperateManager.getInstance().removeMenuListener(this);
        InputDeviceMonitor.getInstance().removeListener(this);
        onHide();
        super.onDetachedFromWindow();
    }

    /**
     * Draws only in custom mode with the grid visible. It draws full-length vertical lines, then
     * horizontal lines, every gridStep pixels. Each line is a dark 1dp bar overlaid by a lighter
     * bar inset by a tenth of its width, followed by a white line through the selected button's
     * cell.
     */
    private void drawGrid(Canvas canvas) {
        if (OperateManager.getInstance().isCustomMode() && gridVisible) {
            if (gridStep == -1) {
                // Computed here because the layout size is known only by draw time; for example,
                // 1080x2400 with gridSize 20 gives a 54-pixel step.
                gridStep = Math.min(getWidth(), getHeight()) / gridSize;
            }
            if (gridPaint == null) {
                gridPaint = new Paint();
                gridPaint.setAntiAlias(true);
            }

            int lineSize = ScreenUtils.dpToPx(1f);
            // If 1dp is 3 pixels, the light bar spans from 0.3 to 2.7, leaving thin dark edges on
            // both sides.
            float lineShadowSize = (float) lineSize / 10;
            int height = getHeight();
            int width = getWidth();

            // Dark grid.
            gridPaint.setColor(darkGridColor);
            for (int x = 0; x < width; x += gridStep) {
                canvas.drawRect(x, 0, x + lineSize, height, gridPaint);
            }

            // Light color
            gridPaint.setColor(lightGridColor);
            for (int x = 0; x < width; x += gridStep) {
                canvas.drawRect(x + lineShadowSize, 0, x + lineSize - lineShadowSize, height, gridPaint);
            }

            if (selectedX != -1) {
                gridPaint.setColor(Color.WHITE);
                // Rounds down to the grid line at or left of the button, which is the same line a
                // release snap moves it to.
                final int x = selectedX - selectedX % gridStep;
                canvas.drawRect(x, 0, x + lineSize, height, gridPaint);
            }

            // Dark grid.
            gridPaint.setColor(darkGridColor);
            for (int y = 0; y < height; y += gridStep) {
                canvas.drawRect(0, y, width, y + lineSize, gridPaint);
            }

            // Light color
            gridPaint.setColor(lightGridColor);
            for (int y = 0; y < height; y += gridStep) {
                canvas.drawRect(0, y + lineShadowSize, width, y + lineSize - lineShadowSize, gridPaint);
            }

            if (selectedY != -1) {
                gridPaint.setColor(Color.WHITE);
                final int y = selectedY - selectedY % gridStep;
                canvas.drawRect(0, y, width, y + lineSize, gridPaint);
            }
        }
    }

    private void drawBlackBackground(Canvas canvas) {
        // Called before the grid and the children are drawn, so the fill sits underneath both.
        if (OperateManager.getInstance().isCustomMode() && blackBackground) {
            //填充背景色,让布局为透明色的背景转为黑色
            canvas.drawColor(Color.BLACK);
        }
    }

    /**
     * Shows the coordinates only when the parent is an OperateBarView; with any other parent,
     * nothing happens.
     */
    private void notifyParentPosition(int x, int y) {
        ViewParent parent = getParent();
        if (parent instanceof OperateBarView) {
            ((OperateBarView) parent).showPositionText(x, y);
        }
    }

    private void notifyParentChanged() {
        ViewParent parent = getParent();
        if (parent instanceof OperateBarView) {
            ((OperateBarView) parent).hidePositionText();
        }
    }

    /**
     * Hit test in this layout's coordinates, using the child's layout bounds with the right and
     * bottom edges exclusive. Views that are invisible or gone never match.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = view.getBottom();
        return x >= left && x < right && y >= top && y < bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In custom mode, the drag helper receives every event except an UP over empty space when
        // no drag is active. That UP clears the selection and is consumed here.
        if (OperateManager.getInstance().isCustomMode()) {
            //1.2.自定义布局模式，计算按键的位置，可拖动操作

            if (event.getAction() == MotionEvent.ACTION_UP) {
                //当触摸事件为抬起时，没有拖动事件
                if (!dragging) {
                    // 计算落指到的view
                    View view = dragHelper.findTopChildUnder((int) event.getX(), (int) event.getY());
                    if (view == null) {//未找到，即空白处
                        clearSelection();
                        notifyParentChanged();
                        return true;
                    }
                }

            }
            //拖动分发到ViewDragHelper处理
            dragHelper.processTouchEvent(event);
        } else {
            //1.1.普通模式下，不可移动布局，只用手势控制按键点击
            int actionMasked = event.getActionMasked();
            // Normal mode: buttons are pressed by this method's own hit testing instead of by the
            // child views receiving touches.
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {//有手指按下
                    // Any new finger cancels the pending auto-hide task.
                    onHide();

                    if (OperateManager.getInstance().isAutoHideEnabled()//开启自动隐藏虚拟按键功能
                            && !OperateManager.getInstance().isTouchAllowed()) { //且当前触摸模式为不可以分发
                        //模拟器隐藏按键后第一次触屏，只显示不触发
                        OperateManager.getInstance().setTouchBlocked(false);
                    }
                    // Only the pointer that just went down is tested. The first rocker under it
                    // takes it and ends the rocker search, but the click buttons are still
                    // checked, and every click button under the finger is pressed.
                    if (OperateManager.getInstance().isRockerAllowed()) {
                        boolean handled = false;
                        final int index = event.getActionIndex();
                        final int pointerId = event.getPointerId(index);
                        final float x = event.getX(index);
                        final float y = event.getY(index);

                        for (Object rockerView1 : rockerViews) {
                            RockerButtonView rockerView = (RockerButtonView) rockerView1;
                            if (isPointInView(rockerView, (int) x, (int) y)) {
                                rockerView.onPointerDown(pointerId, x, y);
                                handled = true;
                                break;
                            }
                        }

                        for (Object clickButtonView1 : clickButtonViews) {
                            ClickOperateView clickButtonView = (ClickOperateView) clickButtonView1;
                            if (isPointInView(clickButtonView, (int) x, (int) y)) {
                                clickButtonView.onPointerDown(pointerId, x, y);
                                handled = true;
                            }
                        }

                        // A DOWN handled by a button returns before finishTouch, so the operate
                        // callback does not see it.
                        if (handled) {
                            return true;
                        }
                    }

                    finishTouch(event);
                }
                break;

                // Each pointer is first matched to the rocker already holding its id, which then
                // tracks it exclusively. Otherwise the click buttons are updated: a finger sliding
                // onto a free button presses it, and sliding off the button it holds releases it.
                case MotionEvent.ACTION_MOVE: {
                    if (OperateManager.getInstance().isRockerAllowed()) {
                        int pointerCount = event.getPointerCount();
                        pointerLoop:
                        for (int i = 0; i < pointerCount; i++) {
                            int pointerId = event.getPointerId(i);
                            float x = event.getX(i);
                            float y = event.getY(i);

                            for (Object rockerView1 : rockerViews) {
                                RockerButtonView rockerView = (RockerButtonView) rockerView1;
                                if (rockerView.getPointerId() != pointerId) {
                                    continue;
                                }
                                //该手指由摇杆处理，不再分发给按键
                                rockerView.onPointerMove(pointerId, x, y);
                                continue pointerLoop;
                            }

                            for (Object clickButtonView1 : clickButtonViews) {
                                ClickOperateView clickButtonView = (ClickOperateView) clickButtonView1;
                                if (isPointInView(clickButtonView, (int) x, (int) y)) {
                                    // A button already held by another finger is not taken over.
                                    if (clickButtonView.getPointerId() == unusedPointer) {
                                        clickButtonView.onPointerDown(pointerId, x, y);
                                    }
                                } else {
                                    if (clickButtonView.getPointerId() == pointerId) {
                                        clickButtonView.onPointerUp(pointerId, x, y);
                                    }
                                }
                            }
                        }
                    }

                    // Moves always reach finishTouch, whether or not a button handled them.
                    finishTouch(event);
                }
                break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP: {
                    // Restarts the 15-second auto-hide timer when it is enabled. Then the lifted
                    // pointer releases the rocker, and every click button, holding its id.
                    clearButtons();

                    final int index = event.getActionIndex();
                    final int pointerId = event.getPointerId(index);
                    final float x = event.getX(index);
                    final float y = event.getY(index);

                    for (Object rockerView1 : rockerViews) {
                        RockerButtonView rockerView = (RockerButtonView) rockerView1;
                        if (rockerView.getPointerId() == pointerId) {
                            rockerView.onPointerUp(pointerId, x, y);
                            break;
                        }
                    }

                    for (Object clickButtonView1 : clickButtonViews) {
                        ClickOperateView clickButtonView = (ClickOperateView) clickButtonView1;
                        if (clickButtonView.getPointerId() == pointerId) {
                            clickButtonView.onPointerUp(pointerId, x, y);
                        }
                    }

                    finishTouch(event);
                }
                break;

                case MotionEvent.ACTION_CANCEL: {
                    for (Object rockerView1 : rockerViews) {
                        RockerButtonView rockerView = (RockerButtonView) rockerView1;
                        if (rockerView.getPointerId() != unusedPointer) {
                            // Cancel carries no meaningful pointer, so held views are released
                            // with zero values. Every held rocker and click button is released.
                            rockerView.onPointerUp(0, 0, 0);
                        }
                    }

                    for (Object clickButtonView1 : clickButtonViews) {
                        ClickOperateView clickButtonView = (ClickOperateView) clickButtonView1;
                        if (clickButtonView.getPointerId() != unusedPointer) {
                            clickButtonView.onPointerUp(0, 0, 0);
                        }
                    }

                    finishTouch(event);
                }
                break;
            }
            //始终返回true消费该事件，避免分发给底层处理
            return true;
        }
        // Custom-mode events are consumed as well, so touches never fall through to views
        // underneath.
        return true;
    }

    /**
     * Forwards the raw event only when a callback is registered and keyboard mapping is on;
     * otherwise the event ends here.
     */
    private void finishTouch(MotionEvent event) {
        OperateCallback callback = OperateManager.getInstance().getOperateCallback();
        // The touch operation switch (stored as OnScreenTouchDisable) lets the game have the touch.
        if (callback != null && OperateManager.getInstance().isKeyboardMapped()) {
            callback.onTouch(event);
        }
    }

    /**
     * Deselects every bean, refreshes every button view and resets the grid highlight coordinates
     * to -1.
     */
    private void clearSelection() {
        Set<BaseOperateButtonBean> operateButtons = OperateManager.getInstance().getOperateButtons();
        for (BaseOperateButtonBean operateButton : operateButtons) {
            operateButton.setSelected(false);
        }
        refreshRockerViews();
        selectedY = -1;
        selectedX = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawBlackBackground(canvas);
        drawGrid(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Custom mode takes every event from the children, so that onTouchEvent can feed the drag
        // helper; in the other mode, the drag helper decides.
        if (OperateManager.getInstance().isCustomMode()) {
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Derives the orientation from the layout's own shape, treating a square as landscape.
        // Children are positioned only when this matches the configured screen orientation,
        // because layoutButtons writes clamped positions back into the beans.
        boolean isPortrait = (b - t) > (r - l);
        int currentOrientation = isPortrait
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (currentOrientation == EmulatorSettingsManager.getScreenOrientation()) {
            layoutButtons();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces drawGrid to recompute the grid step for the new dimensions.
        gridStep = -1;
    }

    /**
     * Places each button child at its bean's pixel position and size, clamped to lie inside this
     * layout, and writes the clamped position back to the bean. For example, with width 1000, a
     * 200-pixel button at x 900 moves to x 800. A rocker at (-1, -1) counts as unplaced and goes
     * 30 pixels from the left and bottom edges.
     */
    public void layoutButtons() {
        int childCount = getChildCount();

        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof OperateButtonCallback) {
                OperateButtonCallback operateButtonCallback = (OperateButtonCallback) view;
                BaseOperateButtonBean operateButtonBean = operateButtonCallback.getOperateButtonBean();
                if (operateButtonBean != null) {
                    int w = operateButtonBean.getWidthPx();
                    int h = operateButtonBean.getHeightPx();
                    int l = operateButtonBean.getX();
                    int t = operateButtonBean.getY();
                    if (operateButtonBean instanceof RockerOperateButtonBean) {
                        //未初始化，设置一个默认的位置
                        if (l == -1 && t == -1) {
                            t = height - h - 30;//距离底部30像素
                            l = 30;//距离左侧30像素
                        }
                    }

                    //边界控制：当左右两侧超出屏幕时，调整按键位置
                    if (l < 0) {
                        l = 0;
                    }
                    // The right and bottom checks run after the left and top ones, so a button
                    // larger than the layout ends up with a negative position.
                    if (l + w > width) {
                        l = width - w;
                    }

                    //边界控制：当顶部和底部超出屏幕时，调整按键位置
                    if (t < 0) {
                        t = 0;
                    }
                    if (t + h > height) {
                        t = height - h;
                    }

                    //更新按键的坐标
                    operateButtonBean.setX(l);
                    operateButtonBean.setY(t);
                    view.layout(l, t, l + w, t + h);
                }
            }
        }
    }

    /**
     * Shows the selected bean's stored coordinates, or hides the position text when no button is
     * selected.
     */
    public void notifySelectedButtonPosition() {
        BaseOperateButtonBean selectedButton = OperateManager.getInstance().getSelectedButton();
        if (selectedButton == null) {
            notifyParentChanged();
        } else {
            notifyParentPosition(selectedButton.getX(), selectedButton.getY());
        }
    }

    @Override
    public void run() {
        OperateManager.getInstance().setTouchBlocked(true);
    }

    @Override
    public void addOperateButton(BaseOperateButtonBean operateButtonBean) {
        if (operateButtonBean == null) {
            refreshRockerViews();
        } else {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof OperateButtonCallback) {
                    OperateButtonCallback operateButtonCallback = (OperateButtonCallback) view;
                    BaseOperateButtonBean buttonBean = operateButtonCallback.getOperateButtonBean();
                    if (buttonBean.equals(operateButtonBean)) {
                        operateButtonCallback.refresh();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Calls refresh on every OperateButtonCallback child, click buttons as well as rockers.
     */
    public void refreshRockerViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof OperateButtonCallback) {
                OperateButtonCallback operateButtonCallback = (OperateButtonCallback) view;
                operateButtonCallback.refresh();
            }
        }
    }

    @Override
    public void setInputEnabled(boolean isInputEnabled, boolean isRunning) {
        refreshRockerViews();
    }

    @Override
    public void onInputDeviceAdded(InputDevice inputDevice) {
        // Device handling is delegated to InputDeviceHelper, with this view passed as the target.
        InputDeviceHelper.onDeviceAdded(this, inputDevice);
    }

    @Override
    public void onInputDeviceRemoved(InputDevice inputDevice) {
        InputDeviceHelper.onDeviceRemoved(this, inputDevice);
    }

    @Override
    public void onRockerSelected(int index) {
        int childCount = getChildCount();
        boolean isNextMode = true;
        int rockerIndex = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof RockerButtonView) {
                removeView(view);
                rockerViews.remove(view);
                isNextMode = false;
                rockerIndex = i;
                break;
            }
        }
        RockerOperateButtonBean mRockerButton = OperateManager.getInstance().getRockerButton();
        if (isNextMode) {
            addRockerView(mRockerButton, 1);
        } else {
            addRockerView(mRockerButton, rockerIndex);
        }
    }

    @Override
    public List<RockerButtonView> getCurrentRockerViews() {
        return rockerViews;
    }

    @Override
    public void resetLayout() {
        DialogUtils.showConfirmResDialog(getContext(),
                StringResourceIds.emu_lib_save_config_tip,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OperateManager.getInstance().commitConfig(true);
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OperateManager.getInstance().commitConfig(false);
                    }
                });
    }

    @Override
    public void clearButtons() {
        if (OperateManager.getInstance().isAutoHideEnabled() && OperateManager.getInstance().isTouchAllowed()) {
            onHide();
            postDelayed(this, 15 * 1000);
        }
    }

    @Override
    public void onScrolled(int toMode, int fromMode) {
        // Entering mode 2 stops auto-hide and refreshes the buttons; leaving it drops the
        // selection and re-arms auto-hide.
        if (toMode == 2) {
            onHide();
            refreshRockerViews();
            invalidate();
        } else if (fromMode == 2) {
            clearSelection();
            invalidate();
            clearButtons();
        }
    }

    @Override
    public void onHide() {
        removeCallbacks(this);
    }

    @Override
    public void showMenu(Menu menu, boolean isItemChecked) {
        if (menu == Menu.SHOW_ON_SCREEN_CONTROLS
                || menu == Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_CONNECTED_GAME_PAD
                || menu == Menu.AUTO_HIDE_ON_SCREEN_CONTROLS_NO_TOUCH) {
            refreshRockerViews();
        }
    }

    /**
     * Builds a popup bound to the current state. The switches are set without firing their
     * listeners, and later toggles call setBlackBackground and setGridVisible. The grid-size row
     * is shown only while the grid is on.
     */
    public void showGridMenu(View anchor) {
        BasePop basePop = new BasePop(anchor, LayoutResources.emu_lib_pop_grid_alignment) {
            @Override
            protected void initView(View view) {
                SwitchButton switchGrid = view.findViewById(IdResources.switch_grid);
                SwitchButton switchBlack = view.findViewById(IdResources.switch_black_background);
                ViewGroup layoutGridNum = view.findViewById(IdResources.layout_grid_num);
                TextView tvSize = view.findViewById(IdResources.tv_size);
                SeekBar sbSize = view.findViewById(IdResources.sb_size);

                switchBlack.setCheckedImmediatelyNoEvent(blackBackground);
                switchBlack.setOnCheckedChangeListener((buttonView, isChecked)
                        -> setBlackBackground(isChecked));

                switchGrid.setCheckedImmediatelyNoEvent(gridVisible);
                layoutGridNum.setVisibility(gridVisible ? View.VISIBLE : View.GONE);
                switchGrid.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    setGridVisible(isChecked);
                    layoutGridNum.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                });

                tvSize.setText(String.valueOf(gridSize));
                // Seek bar progress 0..90 maps to grid sizes 10..100; for example, progress 10
                // means 20 cells.
                sbSize.setMax(maxGridSize - minGridSize);
                sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                        int nextProgressNum = i + minGridSize;
                        tvSize.setText(String.valueOf(nextProgressNum));
                        // Only user drags change the setting; programmatic progress changes only
                        // update the label.
                        if (fromUser) {
                            setGridSize(nextProgressNum);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Set after the listener, so the initial label is also written by
                // onProgressChanged with fromUser false.
                sbSize.setProgress(gridSize - minGridSize);

            }
        };
        basePop.setGravity(272)
                .setOffsetRes(Dimens.qb_px_30)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .show();
    }

    /**
     * Stored only in this instance. The redraw makes dispatchDraw add or drop the black fill.
     */
    public void setBlackBackground(boolean blackBackground) {
        if (blackBackground == this.blackBackground) {
            return;
        }
        this.blackBackground = blackBackground;
        invalidate();
    }

    /**
     * Persisted to SimulatorConfigStore, which the constructor reads, so the choice carries over
     * to new instances.
     */
    public void setGridVisible(boolean visible) {
        if (visible == gridVisible) {
            return;
        }
        gridVisible = visible;
        SimulatorConfigStore.getInstance().setEditGridAlignmentEnable(visible);
        invalidate();
    }

    /**
     * Resets gridStep so the next draw recomputes the spacing from the new cell count; the size is
     * persisted like the grid visibility.
     */
    public void setGridSize(int size) {
        if (size == gridSize) {
            return;
        }
        gridStep = -1;
        gridSize = size;
        SimulatorConfigStore.getInstance().setEditGridAlignmentNum(size);
        invalidate();
    }

    public void setParentLocked(boolean isLocked) {
        ViewParent parent = getParent();
        if (parent instanceof OperateBarView) {
            // Locked, OperateBarView leaves the gesture to the buttons instead of taking it for
            // its title bar.
            parent.requestDisallowInterceptTouchEvent(isLocked);
        }
    }

    /**
     * Creates a ClickOperateView for each click bean and appends a rocker view for each rocker
     * bean; other bean types get no view. Existing children are kept, which is why onShow clears
     * them first.
     */
    private void addButtons() {
        Set<BaseOperateButtonBean> operateButtons = OperateManager.getInstance().getOperateButtons();
        for (BaseOperateButtonBean operateButtonBean : operateButtons) {
            if (operateButtonBean instanceof ClickOperateButtonBean) {
                ClickOperateView clickButtonView = new ClickOperateView(getContext(), (ClickOperateButtonBean) operateButtonBean);
                addView(clickButtonView);
                clickButtonViews.add(clickButtonView);
            } else if (operateButtonBean instanceof RockerOperateButtonBean) {
                addRockerView((RockerOperateButtonBean) operateButtonBean, -1);
            }
        }
    }

    /**
     * Uses ClassicRockerView for type 0 and RockerCrossView for any other type except -1, which
     * adds nothing. The dead-zone ratio is looked up by bean id, and an index of -1 appends the
     * view.
     */
    private void addRockerView(RockerOperateButtonBean rockerOperateButtonBean, int index) {
        int rockerType = rockerOperateButtonBean.getRockerType();
        if (rockerType == -1) {
            return;
        }
        RockerButtonView rockerButtonView;

        float deviationAngle = OperateManager.getInstance().getDeadZoneRatio(rockerOperateButtonBean.getId());
        if (rockerType == 0) {
            rockerButtonView = new ClassicRockerView(getContext(), rockerOperateButtonBean, deviationAngle);
        } else {
            rockerButtonView = new RockerCrossView(getContext(), rockerOperateButtonBean, deviationAngle);
        }
        addView(rockerButtonView, index);
        // Tracked for touch routing in addition to being a child view.
        rockerViews.add(rockerButtonView);
        // The new rocker takes the host's callback mode, direction mode and listener.
        OperateManager.getInstance().refreshRockerViews();
    }
}
