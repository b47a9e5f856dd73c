package com.norvinor.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that shows a download: its text over a bar filled to the progress (0-100). State 1 is
 * downloading, 3 finished (the bar full).
 */
public class DownloadProgressButton extends TextView {
    public static final int STATE_FINISH = 3;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private int state;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.argb(0x80, 0x49, 0x87, 0xC6));
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    /**
     * Shows the text with the progress after it, as "title 42%".
     */
    public void setTextAndProgress(String text, float progress) {
        setProgress(progress);
        setText(text + " " + (int) this.progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float filled = state == STATE_FINISH ? 100f : progress;
        canvas.drawRect(0, 0, getWidth() * filled / 100f, getHeight(), barPaint);
        super.onDraw(canvas);
    }
}
