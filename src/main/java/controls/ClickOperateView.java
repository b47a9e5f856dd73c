/*
 * Shows a button that swaps between a normal and a pressed bitmap and reports key down and up
 * through OperateManager's callback, using its stored value. For a burst button, pointer down
 * starts a single-thread scheduler that sends down, then up half a period later, every burst
 * period. Pointer up cancels that schedule and queues a final up that is sent only if the key was
 * left down. The scheduler is created lazily and shut down when the view is detached. When the
 * button is hidden or in burst mode, a text label is drawn as well.
 */
package controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;

import com.norvinor.StringResourceIds;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.BurstOperateButtonBean;
import com.norvinor.library.bean.ClickOperateButtonBean;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import overlay.OperateCallback;

public class ClickOperateView extends OperateButtonView {

    /**
     * Where the button image is drawn, centred in the view by onSizeChanged.
     */
    private final Rect bounds2 = new Rect();
    private final Rect sourceRect = new Rect();
    private Paint paint;
    /**
     * 按住状态Bitmap
     */
    private Bitmap pressBitmap;
    /**
     * 普通状态Bitmap
     */
    private Bitmap normalBitmap;
    /**
     * 爆发模式提示文本
     */
    private String burstText;
    /**
     * Created on the first burst press and reused for later presses.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture repeatTask;
    private ScheduledFuture releaseTask;
    /**
     * Whether the last burst event sent was a down; it is written by the scheduler thread through
     * pressDown and releaseUp.
     */
    private boolean pressed;

    public ClickOperateView(Context context, ClickOperateButtonBean operateButtonBean) {
        super(context, operateButtonBean);
        loadBitmaps();
    }

    @Override
    protected void onInit() {
        super.onInit();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void initResources() {
        super.initResources();
        burstText = getResources().getString(StringResourceIds.emu_lib_burst);
    }

    @Override
    public void onPointerDown(int pointerId, float x, float y) {
        super.onPointerDown(pointerId, x, y);
        // Haptic feedback fires only while the operate controls are visible on screen.
        if (OperateManager.getInstance().isVisibleOnScreen()) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // The down event is sent unless resetKeyState reports true: a burst button's repeat sends
        // it instead.
        if (!resetKeyState()) {
            sendDown(OperateManager.getInstance().getStoredValue());
        }
    }

    @Override
    public void onPointerUp(int pointerId, float x, float y) {
        super.onPointerUp(pointerId, x, y);
        // If burst tasks were running, the final up is left to repeatSend on the scheduler;
        // otherwise one plain up matches the plain down.
        if (!cancelPendingTasks()) {
            sendUp(OperateManager.getInstance().getStoredValue());
        }
    }

    /**
     * 重置按键: a burst button presses and releases its key every burst period until let go.
     */
    private boolean resetKeyState() {
        // Non-burst buttons return false, so onPointerDown sends a single down itself.
        if (!(operateButtonBean instanceof BurstOperateButtonBean) || !((BurstOperateButtonBean) operateButtonBean).isBurst()) {
            return false;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        long period = OperateManager.getInstance().getBurstPeriod();
        // With a period of 100 ms, downs go out at 0, 100 and 200 ms and ups at 50, 150 and 250
        // ms, until they are cancelled.
        repeatTask = executor.scheduleAtFixedRate(pressRunnable, 0, period, TimeUnit.MILLISECONDS);
        releaseTask = executor.scheduleAtFixedRate(releaseRunnable, period / 2, period, TimeUnit.MILLISECONDS);
        return true;
    }

    @Override
    public void updateVisibility() {
        super.updateVisibility();
        if (operateButtonBean == null) {
            return;
        }
        // Keeps the bitmap paint's transparency in step with the bean's alpha setting.
        paint.setAlpha(((ClickOperateButtonBean) operateButtonBean).getAlpha255());
    }

    @Override
    protected void drawHidden(Canvas canvas, float left, float top) {
        String text = null;

        if (!((ClickOperateButtonBean) operateButtonBean).isShow()) {
            text = hideText;
        }

        if (operateButtonBean instanceof BurstOperateButtonBean) {
            if (((BurstOperateButtonBean) operateButtonBean).isBurst()) {
                if (!TextUtils.isEmpty(text)) {
                    // When the button is both hidden and in burst mode, the two texts are joined
                    // with "&".
                    text += ("&" + burstText);
                } else {
                    text = burstText;
                }
            }
        }
        if (!TextUtils.isEmpty(text)) {
            drawLabel(canvas, text, left, top);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shutdownExecutor();
    }

    /**
     * 加载资源图片
     */
    private void loadBitmaps() {
        if (operateButtonBean == null) {
            return;
        }
        // The null checks make repeated calls no-ops. sourceRect is sized from the normal image
        // and is also used for the pressed one.
        if (normalBitmap == null) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), ((ClickOperateButtonBean) operateButtonBean).getNormalBgResId());
            sourceRect.set(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
        }
        if (pressBitmap == null) {
            pressBitmap = BitmapFactory.decodeResource(getResources(), ((ClickOperateButtonBean) operateButtonBean).getPressBgResId());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawButton(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the image; for example w = 120 and a 100 px image give left = 10 and a rect from
        // 10 to 110.
        int left = (w - ((ClickOperateButtonBean) operateButtonBean).getBtnBitmapWidthPX()) / 2;
        int top = (h - ((ClickOperateButtonBean) operateButtonBean).getBtnBitmapHeightPX()) / 2;
        bounds2.set(left, top, w - left, h - top);
    }

    /**
     * 绘制按钮图片
     */
    private void drawButton(Canvas canvas) {
        // A pointerId of -1 means no finger is down, so the normal image is shown.
        Bitmap bitmap = pointerId == -1 ? normalBitmap : pressBitmap;
        canvas.drawBitmap(bitmap, sourceRect, bounds2, paint);
    }

    private boolean cancelPendingTasks() {
        boolean cancelled = false;
        if (repeatTask != null) {
            repeatTask.cancel(true);
            repeatTask = null;
            cancelled = true;
        }
        if (releaseTask != null) {
            releaseTask.cancel(true);
            releaseTask = null;
            cancelled = true;
        }
        // Because the executor has one thread, repeatSend runs after any press or release already
        // in progress, so it sees the final state of pressed.
        if (executor != null && cancelled) {
            executor.execute(this::repeatSend);
        }
        return cancelled;
    }

    private void shutdownExecutor() {
        // shutdown still runs tasks that were already submitted, so the final up queued by
        // cancelPendingTasks is not lost.
        cancelPendingTasks();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private void repeatSend() {
        if (pressed) {
            sendUp(OperateManager.getInstance().getStoredValue());
        }
    }

    private void pressDown() {
        sendDown(OperateManager.getInstance().getStoredValue());
        pressed = true;
    }

    private void releaseUp() {
        sendUp(OperateManager.getInstance().getStoredValue());
        pressed = false;
    }

    /**
     * 按下
     */
    public void sendDown(int value) {
        OperateCallback callback = OperateManager.getInstance().getOperateCallback();
        if (callback != null) {
            // The boolean passed to onButton is true for down; sendUp passes false.
            callback.onButton(value, (ClickOperateButtonBean) operateButtonBean, true);
        }
    }

    /**
     * 抬起
     */
    public void sendUp(int value) {
        OperateCallback callback = OperateManager.getInstance().getOperateCallback();
        if (callback != null) {
            callback.onButton(value, (ClickOperateButtonBean) operateButtonBean, false);
        }
    }

    private final Runnable pressRunnable = this::pressDown;
    private final Runnable releaseRunnable = this::releaseUp;
}
