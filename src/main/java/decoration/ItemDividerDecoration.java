package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical line between the items of a horizontal list, with space on each side of it and kept
 * off the top and bottom edges: drawn in lineColor over a one-pixel edge of edgeColor, so it shows
 * on light and dark backgrounds alike.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final int verticalInset;
    private final int space;
    private final Paint linePaint = new Paint();
    private final Paint edgePaint = new Paint();

    public ItemDividerDecoration(int size, int lineColor, int edgeColor, int verticalInset, int space) {
        this.size = size;
        this.verticalInset = verticalInset;
        this.space = space;
        linePaint.setColor(lineColor);
        edgePaint.setColor(edgeColor);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && parent.getAdapter() != null
                && position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, hasDivider(view, parent) ? space * 2 + size : 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int left = child.getRight() + space;
                int top = child.getTop() + verticalInset;
                int bottom = child.getBottom() - verticalInset;
                canvas.drawRect(left - 1, top - 1, left + size + 1, bottom + 1, edgePaint);
                canvas.drawRect(left, top, left + size, bottom, linePaint);
            }
        }
    }
}
