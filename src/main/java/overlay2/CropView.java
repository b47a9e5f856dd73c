/*
 * Draws a rectangular selection held as four corner points, with translucent edge bands and a dot
 * image centred on each corner, and lets one pointer at a time resize or move it. A touch picks
 * the nearest corner within one dot width to resize, or drags the whole rectangle when it lands
 * inside. Every move is applied as an offset from the snapshot taken at touch-down. Corners are
 * clamped to the view bounds, and a move listener is notified after each step. Releasing schedules
 * the edge bands to hide after three seconds, and a new drag shows them again. Taps inside the
 * rectangle also feed a GestureDetector that forwards taps to an optional listener, and setRect
 * must run before drawing or touch because the corners start null.
 */
package overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View {

    /**
     * Posted with a delay when a drag ends; it hides only the edge bands, while the corner dots
     * keep being drawn.
     */
    private final Runnable hideRunnable = () -> {
        hideGuides();
    };
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the hide runnable runs
     * on that thread.
     */
    private final Handler handler;
    private Bitmap dotBitmap;
    private Paint paint;
    private final GestureDetector gestureDetector;
    private OnMoveListener moveListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    /**
     * Reused by getRect, so every caller receives the same instance and its values change on the
     * next call.
     */
    private Rect cachedRect;
    // Corners in order: top-left, top-right, bottom-right, bottom-left
    private Point[] corners = new Point[4];
    /**
     * Pointer id that owns the current drag; -1 means no drag is in progress.
     */
    private int activePointer = -1;
    /**
     * Index 0 to 3 of the corner being resized; -1 means the whole rectangle is being moved, or
     * nothing is.
     */
    private int activeCorner = -1;
    /**
     * Position of the touch that started the current drag.
     */
    private int downX = -1, downY = -1;
    /**
     * Copies of the corners at touch-down; each move adds the total offset from the down position
     * to these, so returning the finger restores the starting shape.
     */
    private Point[] startCorners = new Point[4];
    /**
     * When true, onDraw skips the four edge bands.
     */
    private boolean hideGuides;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        setFocusable(true);
        dotBitmap = getDotBitmap();
        handler = new Handler();
        // Each callback forwards to doubleTapListener when one is set, and otherwise falls back to
        // the SimpleOnGestureListener default.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    return doubleTapListener.onDoubleTap(e);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (doubleTapListener != null) {
                    return doubleTapListener.onDoubleTapEvent(e);
                }
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleTapListener != null) {
                    return doubleTapListener.onSingleTapConfirmed(e);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    private void hideGuides() {
        hideGuides = true;
        invalidate();
    }

    /**
     * Decodes the embedded Base64 image and returns a copy scaled to half its width and height
     * with filtering; only the decoding steps are inside the try block.
     */
    private Bitmap getDotBitmap() {
        Bitmap bitmap = null;
        try {
            String dotResource = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAMAAADVRocKAAACcFBMVEVSU/8AAADN0/xcXP8AAADL0PzBxvxHcEzO0/wAAACZnv7L0fw1NUBXWv+fov4XFxeOkf7K0PhVVf+Mj/65vfwvLzuAgv7DxvxWV/9VVv9TVf8oKDBmZv8AAAAaGhoAAADM0vsmJi8VFRUhISHN0vsAACDO0/zLzvzHy/J6ff59fv7Jy/zIzvWvs9bL0PguLjfIzfYqKjNBQU6ytv5aXP+ytvxmZ/9zdP+zt/7Gy/W2uv5dX/8aGjN9gKfN0vvM0vvN0vvHzPSbnv4OHBzEyfzGy/xeXnqgpMNqbYO8v+VBQUxra/9jY/6ztdxqa/+1tvyXmblzdoyAhZ6usNE+RE7O0vyjp8dbW2rGyfx3d46Mj6tBR1Nra35hY/7Gyvy7wOVpaXxCQkx0d466v+WcoMCQkMYsLDVBQVFDQ05DQ1FaXP5jY3qYm/6ipcWqrtCztf6ZnP5HR1ORkapDQ1VdX/7Iy/XP1PyzttzCx/NzdP7O0vybn/5ydY2Xmca8weWYnP52do+ortCrrdBmZ/6prdDDx/NeXnMODhwzMzPDx+6WmLhXV2qrr9DN0PvHzPOeosCHjKbJzfyChZ65vuVla4G8wOVJSVXIy/K2uf58gZnJzvXL0/zP0vxERE5uboSPj62OkK3P1P56e/6Zm/7P0/xjZP6Tk61ydY2vtdbP0vyzudy0uNuGi6eboP7IzfW1uv6Aha98fqN7fv7N0/wcHBwvLzl0d467vuWeosKPlMaPk8eQlcalqc0qKlWtsdCPkcZtbYOeoMLEx+6kpsiipMOkpsokJC5XW2qPkceeoMDCxfNaWnHLzvilp8mpr9BeYnO0T0AFAAAA0HRSTlOyA7KyBrKyALIBsrIYsrILsqyysrIrsrKysrIgsgIKBbAbDBexCKyyo7KysqqQrRysHieysrKysrKZsrIUaK6ur6myErKySYRSnC+ysomysnhUZooxsX81sk9kK0OyspVEMk+ceWwdLy4mskOyg4GysitmKrKZqomksqqyVXiVslCBgrKCpUkSFKV3NYmvqXlksmaVUZUqo7JnqrKpMVFkY6qysqmyY1OQqoqIY7KssmZnsqwSG1aVeWttbH8eiWtSeaV+hH4cNW15pDatf4lJ8fYuJwAABH1JREFUaN7tmfdXE1kUxyckmcxNIARIQk0gQIgQAgQINZRI7x0EC4qgu667dld3de0FbLu6q9t77311++r2ov+SJ+45HuflTua9YXL8Jd+f8sO988mb8t6938sZYiwuDogD4gBqAGh0Oo0usXLz5spEXfg3qAiA3LZs20NPHq0vEu6oaM/RmfW27LZcUAMA+a6XXj44+6JA6LFnhrs3uPJhmQBHeednD/eUCajKNnY1nSx3LAeQPOLbV5EnSCqvYtH3dbJiAFweSBFklfL+alAGcE6vEKi04rBTAQCCo6UCpUp3ngZWgPvMWLNArZaxf9xMACj4LiQwKfRnAdADwD9ZKDCq8PsfgBYAm+bPCcxqnd8EdADw/9IiKFDLvB+oAAWT5wRFap0soAG4vy0UFKpwwS0PgKnzgmKFzoAs4PQYnptg8njbeWsgYOXbvR5TAh41FpQDOHei35eeD5gt9v3Hdm/ZsvvYfrvFHOD16IP+1BkdAIex/UHfYCzpT0rl7io1ae3nxmcxROkcRAXswPa3dW/0ZWRxhLIyBreuw3a+HdEAyQNISnqalkOlTUtHwh9NlgY4DkTu/wl1xZmchDJf3xb5sFNGHJKAcl/k9R/P4aIoZ2UkwVcuBYCTixHXX6nlokobSTjRCRKA/KYKMrguh5NRzjYyp6IpXwLg6iLP9/RiTlbF5JPO+9WFA2DDRvL9TMuUB2SmdRBpPeOAAnJ/Juof/VYtRyHtIeKLK+vORQFfHiT+ySeDHJUGG4jE4VMoIPsJYgHGDDpAhpFYwmw2BgDbe+IwviSLDpBVwosz99oAAWjWE59AYC1Hqf4h4h6t0SAA3SviIJM5iRaQZDaJc9/WYYDj4iCPJZUWkGrxiHMfwQCaenGQ185Ry+4V59ajt6hIHNReSw+oXSXOLcJWkEg8KL6GHlBDvEZCIgKoJGKsjfSARiuR/CAC6CViqqrpAdVVRPID9wMQ81sU84es5mv6Raw/tD2a+7FV6GbU2+xe1VFt1/3qbtdg26vWgfMaeuCoeGReQo9Mw6lhYqENfXSAPvLQX2rDy5ZusmzZTle2kAv4V6JsgfEe4p90qFt4qVY6drlULX7r6ItfuHU9sj1gL9//lizfsQbE9JFMA/ICQwNicIwwtlDFdWwtVMybQINhNdbGdmzH29hDHVgbuyt6Iz4n1Yi/RTTiJcYGtBGfBhkrYVTCShgyW+y1NY3V1Y01tXaLeQi3EppHnXJmSPDHCdznMOmfauetVVVWfpXXY8JjJm4GKewcRjvwXp2fAgpDakG5IfWTm8pS+601ppaaAfwXlJmCFyhNQQP8flXBGlr/orU1w2v4j92YveGnNmbD1vK10ATL5SdCCyzWcvhd+uMsgznefHaKzRxntPefvxhktvfDu8Yc5YDiyrSSAUV4Ebs+oBmxDCgdsYTPh3fe3fdx1CHRCd8B5UOi8Bn3VedzUcdcncsbc/0/qBt/eumbNyMGdbOqDOruGTV+eOTuqLH+yMwa1UaNxLC0tzcGw9L4wDoOiAOWqduYm4SpuuzvQQAAAABJRU5ErkJggg==";
            byte[] bytes = Base64.decode(dotResource, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(0.5f, 0.5f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
    }

    /**
     * Builds the rectangle from the opposite corners 0 and 2 and swaps values so that left <=
     * right and top <= bottom. For example, corners (300,50) and (100,200) give
     * Rect(100,50,300,200). It returns null until setRect has been called.
     */
    public Rect getRect() {
        if (corners[0] == null) {
            return null;
        }
        int left = corners[0].x, right = corners[2].x;
        if (left > right) {
            // XOR swap of left and right without a temporary variable.
            left ^= right;
            right ^= left;
            left ^= right;
        }
        int top = corners[0].y, bottom = corners[2].y;
        if (top > bottom) {
            top ^= bottom;
            bottom ^= top;
            top ^= bottom;
        }
        if (cachedRect == null) {
            cachedRect = new Rect(left, top, right, bottom);
        } else {
            cachedRect.set(left, top, right, bottom);
        }
        return cachedRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Subtracted from each corner so the dot bitmap is centred on that point.
        float dotOffset = dotBitmap.getWidth() / 2f;
        // Translucent white
        paint.setColor(0x55FFFFFF);
        if (!hideGuides) {
            // The edge band is 1 dp converted to pixels. At density 2, lineWidth is 2 px and each
            // band spans 2 px on either side of the edge line.
            float scale = getContext().getResources().getDisplayMetrics().density;
            float lineWidth = 1f * scale;
            // Edges are drawn top, left, bottom, then right.
            canvas.drawRect(corners[0].x - lineWidth, corners[0].y + lineWidth, corners[1].x + lineWidth, corners[0].y - lineWidth, paint);
            canvas.drawRect(corners[0].x - lineWidth, corners[0].y + lineWidth, corners[0].x + lineWidth, corners[3].y - lineWidth, paint);
            canvas.drawRect(corners[3].x - lineWidth, corners[3].y + lineWidth, corners[2].x + lineWidth, corners[3].y - lineWidth, paint);
            canvas.drawRect(corners[1].x - lineWidth, corners[1].y + lineWidth, corners[1].x + lineWidth, corners[2].y - lineWidth, paint);
        }
        //draw four corners
        canvas.drawBitmap(dotBitmap, corners[0].x - dotOffset, corners[0].y - dotOffset, paint);
        canvas.drawBitmap(dotBitmap, corners[1].x - dotOffset, corners[1].y - dotOffset, paint);
        canvas.drawBitmap(dotBitmap, corners[2].x - dotOffset, corners[2].y - dotOffset, paint);
        canvas.drawBitmap(dotBitmap, corners[3].x - dotOffset, corners[3].y - dotOffset, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // ACTION_MOVE carries every pointer, so the active pointer's own index is looked up when
        // it is present. Other actions use the index of the pointer that went down or up.
        int pointerIndex = event.getActionMasked() == MotionEvent.ACTION_MOVE && event.findPointerIndex(activePointer) != -1
                ? event.findPointerIndex(activePointer) : event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        int eventX = (int) event.getX(pointerIndex);
        int eventY = (int) event.getY(pointerIndex);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new drag starts only when none is active, so a second finger is ignored during
                // a drag.
                if (activePointer == -1) {
                    // Pick the nearest corner within one dot width, else drag the whole rect
                    double minDistance = dotBitmap.getWidth();
                    // Keeps the corner strictly closer than the best distance so far. With a 48 px
                    // dot, a touch 30 px from corner 1 and 40 px from corner 2 selects corner 1.
                    for (int i = 0; i < corners.length; i++) {
                        int centerX = corners[i].x, centerY = corners[i].y;
                        int dx = centerX - eventX;
                        int dy = centerY - eventY;
                        double distance = Math.sqrt(dx * dx + dy * dy);
                        if (distance < minDistance) {
                            minDistance = distance;
                            activeCorner = i;
                        }
                    }
                    // Rect.contains counts the left and top edges as inside but not the right and
                    // bottom edges.
                    if (activeCorner != -1 || getRect().contains(eventX, eventY)) {
                        handled = true;
                        activePointer = pointerId;
                        this.downX = eventX;
                        this.downY = eventY;
                        // New Point copies keep the snapshot independent of the corners that the
                        // moves mutate.
                        startCorners[0] = new Point(corners[0]);
                        startCorners[1] = new Point(corners[1]);
                        startCorners[2] = new Point(corners[2]);
                        startCorners[3] = new Point(corners[3]);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves from any pointer other than the one that started the drag are ignored.
                if (activePointer == pointerId) {
                    handled = true;
                    int dx = eventX - downX;
                    int dy = eventY - downY;
                    // Each corner is clamped on its own, so pushing against a view edge squeezes
                    // the rectangle. For example, on a view 1000 px wide, a span from 800 to 950
                    // dragged by +100 becomes 900 to 1000.
                    if (activeCorner == -1) {
                        for (int i = 0; i < corners.length; i++) {
                            int x = startCorners[i].x + dx;
                            int y = startCorners[i].y + dy;
                            corners[i].x = Math.max(x, 0);
                            corners[i].y = Math.max(y, 0);
                            corners[i].x = Math.min(corners[i].x, getWidth());
                            corners[i].y = Math.min(corners[i].y, getHeight());
                        }
                    } else {
                        // The dragged corner is clamped to the range [0, width] by [0, height].
                        corners[activeCorner].x = Math.max(startCorners[activeCorner].x + dx, 0);
                        corners[activeCorner].y = Math.max(startCorners[activeCorner].y + dy, 0);
                        corners[activeCorner].x = Math.min(corners[activeCorner].x, getWidth());
                        corners[activeCorner].y = Math.min(corners[activeCorner].y, getHeight());
                        // Keep the neighbouring corners aligned so the shape stays a rectangle
                        if (activeCorner == 0) {
                            // For example, moving corner 0 to (120,80) sets corner 3's x to 120
                            // and corner 1's y to 80; corner 2 stays where it was.
                            corners[3].x = corners[activeCorner].x;
                            corners[1].y = corners[activeCorner].y;
                        } else if (activeCorner == 1) {
                            corners[0].y = corners[activeCorner].y;
                            corners[2].x = corners[activeCorner].x;
                        } else if (activeCorner == 2) {
                            corners[1].x = corners[activeCorner].x;
                            corners[3].y = corners[activeCorner].y;
                        } else {
                            corners[2].y = corners[activeCorner].y;
                            corners[0].x = corners[activeCorner].x;
                        }
                    }
                    // Called after each applied move so a listener can follow the rectangle during
                    // the drag.
                    if (moveListener != null) {
                        moveListener.onMove(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Only the end of the owning pointer finishes the drag. removeCallbacks runs first
                // so that at most one delayed hide is pending.
                if (activePointer == pointerId) {
                    handled = true;
                    activePointer = -1;
                    activeCorner = -1;
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, 3000);
                }
                break;
        }
        if (handled) {
            // Down and move events that are handled cancel a pending hide and show the bands
            // again; ending events leave the timer running.
            if (event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL
                && event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
                handler.removeCallbacks(hideRunnable);
                hideGuides = false;
            }
            invalidate();
        }
        // The gesture detector sees an event only when it falls inside the rectangle, because &&
        // skips the call otherwise. The event counts as consumed if the detector or the drag
        // handling used it.
        return (getRect().contains(eventX, eventY) && gestureDetector.onTouchEvent(event)) || handled;
    }

    /**
     * The listener receives confirmed single taps and double taps made inside the rectangle.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        this.doubleTapListener = onDoubleTapListener;
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {

    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.moveListener = onMoveListener;
    }

    /**
     * Creates fresh Points in the order top-left, top-right, bottom-right, bottom-left; it does
     * not redraw or notify the move listener.
     */
    public void setRect(Rect rect) {
        corners[0] = new Point();
        corners[0].x = rect.left;
        corners[0].y = rect.top;
        corners[1] = new Point();
        corners[1].x = rect.right;
        corners[1].y = rect.top;
        corners[2] = new Point();
        corners[2].x = rect.right;
        corners[2].y = rect.bottom;
        corners[3] = new Point();
        corners[3].x = rect.left;
        corners[3].y = rect.bottom;
    }

    public interface OnResizeListener {

    }

    /**
     * Receives this view after each drag step.
     */
    public interface OnMoveListener {
        void onMove(View view);
    }

}
