/*
 * Abstract base for on-screen control buttons that are sized from a BaseOperateButtonBean.
 * Construction runs initView, which loads dimensions and text, calls the onInit hook for
 * subclasses, then sets visibility from the bean and OperateManager. onSizeChanged derives bounds
 * and an innerBounds inset by the stroke width. In custom mode only, onDraw uses innerBounds to
 * draw a labelled background for beans not marked shown, plus four rounded corner brackets
 * coloured by selection state. pointerId records the touch pointer bound to this button.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.CallSuper;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.StringResourceIds;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.BaseOperateButtonBean;

import overlay.OperateButtonCallback;

public abstract class OperateButtonView extends View implements OperateButtonCallback {
    protected final RectF bounds = new RectF();
    private final RectF innerBounds = new RectF();
    protected BaseOperateButtonBean operateButtonBean;
    protected float margin;
    protected float textSize;
    /**
     * -1 means no pointer is bound; onPointerDown sets the id and onPointerUp clears it.
     */
    protected int pointerId = -1;
    private Paint textPaint;
    private Paint strokePaint;
    private Path path;
    private float strokeWidth;
    private Paint.FontMetrics fontMetrics;
    protected String hideText;
    /**
     * initView runs inside this constructor, so subclass overrides of initResources, onInit and
     * updateVisibility execute before the subclass constructor body and its field initializers.
     */
    public OperateButtonView(Context context, BaseOperateButtonBean operateButtonBean) {
        super(context);
        this.operateButtonBean = operateButtonBean;
        initView();
    }

    /**
     * Each corner is a straight leg of horizontalWidth measured from the corner, rounded by a
     * quadratic curve of quadraticLength. The path and paint are created once and reused, and the
     * colour follows the bean's selected flag.
     */
    private void drawBorder(Canvas canvas, float horizontalWidth, float quadraticLength) {
        if (path == null) {
            path = new Path();
        }
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(operateButtonBean.isSelected() ? OperateManager.getInstance().getSelectedColor() : OperateManager.getInstance().getNormalColor());

        // 左上
        path.reset();
        // Example with innerBounds 0..100 square: the leg is 25 and the curve 12.5, so the
        // top-left path runs (0,25) → (0,12.5), curves to (12.5,0), then ends at (25,0).
        path.moveTo(innerBounds.left, innerBounds.top + horizontalWidth);
        path.lineTo(innerBounds.left, innerBounds.top + quadraticLength);
        path.quadTo(innerBounds.left, innerBounds.top, innerBounds.left + quadraticLength, innerBounds.top);
        path.lineTo(innerBounds.left + horizontalWidth, innerBounds.top);
        canvas.drawPath(path, strokePaint);
        // 右上
        path.reset();
        path.moveTo(innerBounds.right - horizontalWidth, innerBounds.top);
        path.lineTo(innerBounds.right - quadraticLength, innerBounds.top);
        path.quadTo(innerBounds.right, innerBounds.top, innerBounds.right, innerBounds.top + quadraticLength);
        path.lineTo(innerBounds.right, innerBounds.top + horizontalWidth);
        canvas.drawPath(path, strokePaint);

        // 右下
        path.reset();
        path.moveTo(innerBounds.right, innerBounds.bottom - horizontalWidth);
        path.lineTo(innerBounds.right, innerBounds.bottom - quadraticLength);
        path.quadTo(innerBounds.right, innerBounds.bottom, innerBounds.right - quadraticLength, innerBounds.bottom);
        path.lineTo(innerBounds.right - horizontalWidth, innerBounds.bottom);
        canvas.drawPath(path, strokePaint);

        // 左下
        path.reset();
        path.moveTo(innerBounds.left + horizontalWidth, innerBounds.bottom);
        path.lineTo(innerBounds.left + quadraticLength, innerBounds.bottom);
        path.quadTo(innerBounds.left, innerBounds.bottom, innerBounds.left, innerBounds.bottom - quadraticLength);
        path.lineTo(innerBounds.left, innerBounds.bottom - horizontalWidth);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void refresh() {
        updateVisibility();
        invalidate();
    }

    protected void drawHidden(Canvas canvas, float horizontalWidth, float quadraticLength) {
        // onDraw calls this only in custom mode, so the hide label appears only while buttons are
        // being edited, and only on beans whose isShow is false.
        if (!operateButtonBean.isShow()) {
            drawLabel(canvas, hideText, horizontalWidth, quadraticLength);
        }
    }

    protected void drawLabel(Canvas canvas, String text, float horizontalWidth, float quadraticLength) {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        textPaint.setColor(getResources().getColor(ColorResources.white_50));
        // The same paint first fills a rounded rect over the full bounds, not innerBounds, and is
        // then recoloured white for the text.
        canvas.drawRoundRect(bounds, quadraticLength, quadraticLength, textPaint);

        textPaint.setColor(Color.WHITE);
        // Text size is 20% of the larger inner side and never below textSize: a 100×60 inner box
        // gives 20, but if textSize were 24 then 24 would be used.
        float size = Math.max(innerBounds.height(), innerBounds.width());
        float sizeText = size * 0.2f;
        textPaint.setTextSize(Math.max(sizeText, textSize));
        if (fontMetrics == null) {
            fontMetrics = new Paint.FontMetrics();
        }
        textPaint.getFontMetrics(fontMetrics);
        float x = bounds.centerX();
        // (bottom − top)/2 − bottom shifts the baseline so the midpoint of the font's glyph box
        // lands on centerY.
        float y = bounds.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        canvas.drawText(text, x, y, textPaint);
    }

    protected void initView() {
        // 初始化资源
        initResources();
        // 回调onInit，用于初始化必要的对象
        onInit();
        // 设置可见性
        updateVisibility();
    }

    protected void onInit() {
    }

    protected void initResources() {
        // Subclasses may replace margin after calling super; onSizeChanged reads whatever value is
        // left.
        margin = getResources().getDimensionPixelOffset(Dimens.qb_px_2);
        textSize = getResources().getDimensionPixelOffset(Dimens.qb_px_12);
        hideText = getResources().getString(StringResourceIds.emu_lib_hide);
    }

    @Override
    public BaseOperateButtonBean getOperateButtonBean() {
        return operateButtonBean;
    }

    public int getPointerId() {
        return pointerId;
    }

    public void onPointerDown(int pointerId, float x, float y) {
        this.pointerId = pointerId;
        invalidate();
    }

    public void onPointerMove(int pointerId, float x, float y) {

    }

    public void onPointerUp(int pointerId, float x, float y) {
        this.pointerId = -1;
        invalidate();
    }

    /**
     * 设置可见性
     */
    public void updateVisibility() {
        if (operateButtonBean == null) {
            return;
        }
        // In custom mode every button is visible regardless of its bean; otherwise it needs both
        // isShow and touch being allowed.
        if (OperateManager.getInstance().isCustomMode()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(operateButtonBean.isShow() && OperateManager.getInstance().isTouchAllowed() ? VISIBLE : GONE);
        }
    }

    @CallSuper
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (OperateManager.getInstance().isCustomMode()) {
            // The corner geometry uses the shorter inner side: a quarter of it for the leg and
            // half of that for the curve.
            float min = Math.min(innerBounds.height(), innerBounds.width());
            float horizontalWidth = min * 0.25f;
            float quadraticLength = horizontalWidth / 2;
            drawHidden(canvas, horizontalWidth, quadraticLength);
            drawBorder(canvas, horizontalWidth, quadraticLength);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are not consulted; the size always comes from the bean's pixel
        // dimensions.
        setMeasuredDimension(operateButtonBean.getWidthPx(), operateButtonBean.getHeightPx());
    }

    @CallSuper
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        innerBounds.set(bounds);
        // The stroke scales margin by the size and effective-range ratios but never drops below
        // margin: margin 2 with ratios 1.5 and 0.5 gives 1.5, so 2 is used. The half-stroke inset
        // keeps the drawn stroke inside the view.
        strokeWidth = Math.max(margin * operateButtonBean.getSizeRatio() * operateButtonBean.getEffectiveRangeRatio(), margin);
        innerBounds.inset(strokeWidth / 2, strokeWidth / 2);
    }
}
