package graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The border drawn around the selected cell of a grid: a stroke along the border rect, rounded
 * only at the grid corner the cell sits in (none for a MIDDLE cell).
 */
public class SelectionBorder {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private final Path path = new Path();
    private int cornerRadius;
    private Corner corner = Corner.MIDDLE;

    public SelectionBorder() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }

    public void setCorner(Corner corner) {
        this.corner = corner;
    }

    public RectF getBorderRect() {
        return borderRect;
    }

    public void draw(Canvas canvas) {
        // Radii go clockwise from the top left, an x and a y for each corner.
        float[] radii = new float[8];
        int index = corner == Corner.LEFT_TOP ? 0 : corner == Corner.RIGHT_TOP ? 1 : corner == Corner.RIGHT_BOTTOM ? 2
                : corner == Corner.LEFT_BOTTOM ? 3 : -1;
        if (index >= 0) {
            radii[index * 2] = cornerRadius;
            radii[index * 2 + 1] = cornerRadius;
        }
        // The stroke is kept inside the rect.
        float inset = paint.getStrokeWidth() / 2;
        RectF rect = new RectF(borderRect);
        rect.inset(inset, inset);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public enum Corner {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, MIDDLE
    }
}
