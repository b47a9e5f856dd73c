/*
 * Draws the ring from one progress field. setProgressAnimated either applies the target at once or
 * runs a 300 ms animator from the value now shown. Each value passes through showProgress, which
 * caps it, redraws, and fires the finish listener every time it reaches 100.
 */
package com.norvinor.library.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), moving there at once or
 * animated. Once it shows 100 the OnProgressFinishListener is told.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress;
    private ValueAnimator animator;
    private OnProgressFinishListener onProgressFinishListener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setOnProgressFinishListener(OnProgressFinishListener listener) {
        this.onProgressFinishListener = listener;
    }

    public void setProgressAnimated(float target, boolean animation) {
        if (animator != null) {
            // Stops a running animation so it cannot keep overwriting progress after the new
            // target is set.
            animator.cancel();
        }
        if (!animation) {
            showProgress(target);
            return;
        }
        // Starting from the shown progress lets a cancelled animation carry on from where it
        // stopped instead of jumping.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> showProgress((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void showProgress(float value) {
        progress = Math.min(100f, value);
        invalidate();
        if (progress >= 100f && onProgressFinishListener != null) {
            onProgressFinishListener.onProgressFinish();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side: a 200×100 view gets stroke 10 and arc bounds
        // (10, 10, 190, 90).
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        arcRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // -90 degrees is the top; the sweep is progress × 3.6, so 25 gives a 90-degree quarter
        // ring.
        canvas.drawArc(arcRect, -90, progress * 360 / 100, false, paint);
    }

    public interface OnProgressFinishListener {
        void onProgressFinish();
    }
}
