/*
 * hasDivider decides for each item whether a divider follows it. getItemOffsets reserves size
 * pixels after such an item, below it or to its right, and onDraw paints in that reserved space.
 * Both therefore use the same test and the same orientation check.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given thickness and colour between the items of a list (orientation 1 vertical,
 * 0 horizontal), inset by margin at both ends; after the last item too with drawLast.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Any value other than 1 is handled as horizontal.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();
    private boolean drawLast;
    /**
     * Shortens only the drawn line; the reserved gap keeps its full length.
     */
    private int margin;

    public DividerDecoration(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    public DividerDecoration setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
        return this;
    }

    public DividerDecoration setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so only drawLast can give a divider.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: 5 items without drawLast give positions 0 to 3 a divider and 4 none; views
        // being removed report NO_POSITION and get none.
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // Items without a divider get no offset at all.
            outRect.setEmpty();
        } else if (orientation == 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited; items scrolled off screen draw nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == 1) {
                // Drawn from the child's layout bottom into the gap below it; translation is not
                // applied to these edges.
                canvas.drawRect(child.getLeft() + margin, child.getBottom(), child.getRight() - margin, child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop() + margin, child.getRight() + size, child.getBottom() - margin, paint);
            }
        }
    }
}
