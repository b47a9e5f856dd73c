/*
 * Draws a cross-shaped direction pad and turns a touch into a direction. A touch from the base
 * RockerButtonView reaches onPointerMove and is shifted into view-local coordinates.
 * applyTouchAngle then turns its offset from center into an angle, and notifyDirection maps that
 * angle to a Direction by directionMode and reports it through setDirection in the way
 * callBackMode asks. onDraw picks one of three bitmaps by how many axes the direction uses and
 * rotates it toward the pressed side, inside the drawBounds that onSizeChanged derives from the
 * bean's bitmap size. The bitmaps load once in the constructor, before any draw.
 */
package controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.norvinor.ResourceIds;
import com.norvinor.library.bean.Direction;
import com.norvinor.library.bean.RockerOperateButtonBean;

/**
 * 类描述：十字键
 */
public class RockerCrossView extends RockerButtonView {
    /**
     * The unpressed, one-arm and two-arm pad images; onDraw selects one by direction and rotates
     * it.
     */
    private Bitmap crossNoneBitmap;
    private Bitmap crossOneDirectionBitmap;
    private Bitmap crossTwoDirectionsBitmap;
    /**
     * Source rectangle for drawBitmap, sized from the unpressed image and reused for every state.
     */
    private final Rect bitmapBounds = new Rect();
    /**
     * Target rectangle on screen, recomputed in onSizeChanged; onDraw also rotates around its
     * center.
     */
    private final Rect drawBounds = new Rect();

    public RockerCrossView(Context context, RockerOperateButtonBean operateButtonBean, float scale) {
        super(context, operateButtonBean, scale);
        // Loading here means the images exist before the first onDraw.
        loadBitmaps();
    }


    /**
     * Maps an angle in degrees to a direction. The angle runs clockwise from the right, because
     * screen y grows downward. Each sector includes its lower bound and excludes its upper one,
     * and an angle outside [0, 360) matches no branch and leaves direction as it was. For example,
     * 30 degrees under DIRECTION_8 lies in [22.5, 67.5) and gives DIRECTION_DOWN_RIGHT.
     */
    private void notifyDirection(double angle) {
        // In move mode setDirection runs on every call, even when the direction has not changed.
        if (CallBackMode.CALL_BACK_MODE_MOVE == callBackMode) {
            switch (directionMode) {
                case DIRECTION_2_HORIZONTAL:
                    // Right half of the circle; a boundary angle goes to the next sector, so
                    // exactly 90 gives LEFT and exactly 270 gives RIGHT.
                    if ((0 <= angle && 90 > angle) || (270 <= angle && 360 > angle)) {
                        setDirection(Direction.DIRECTION_RIGHT);
                    } else if (90 <= angle && 270 > angle) {
                        setDirection(Direction.DIRECTION_LEFT);
                    }
                    break;
                case DIRECTION_2_VERTICAL:
                    // With y growing downward, 0 to 180 degrees lies below the center.
                    if ((0 <= angle && 180 > angle)) {
                        setDirection(Direction.DIRECTION_DOWN);
                    } else if (180 <= angle && 360 > angle) {
                        setDirection(Direction.DIRECTION_UP);
                    }
                    break;
                case DIRECTION_4_ROTATE_0:
                    // Each quadrant maps to a diagonal, so this mode reports only diagonal
                    // directions.
                    if (0 <= angle && 90 > angle) {
                        setDirection(Direction.DIRECTION_DOWN_RIGHT);
                    } else if (90 <= angle && 180 > angle) {
                        setDirection(Direction.DIRECTION_DOWN_LEFT);
                    } else if (180 <= angle && 270 > angle) {
                        setDirection(Direction.DIRECTION_UP_LEFT);
                    } else if (270 <= angle && 360 > angle) {
                        setDirection(Direction.DIRECTION_UP_RIGHT);
                    }
                    break;
                case DIRECTION_4_ROTATE_45:
                    // Four 90-degree sectors centered on the axes, turned 45 degrees from the
                    // DIRECTION_4_ROTATE_0 quadrants.
                    if ((0 <= angle && 45 > angle) || (315 <= angle && 360 > angle)) {
                        setDirection(Direction.DIRECTION_RIGHT);
                    } else if (45 <= angle && 135 > angle) {
                        setDirection(Direction.DIRECTION_DOWN);
                    } else if (135 <= angle && 225 > angle) {
                        setDirection(Direction.DIRECTION_LEFT);
                    } else if (225 <= angle && 315 > angle) {
                        setDirection(Direction.DIRECTION_UP);
                    }
                    break;
                case DIRECTION_8:
                    // Eight 45-degree sectors centered on the axes and diagonals; RIGHT wraps
                    // across 0 and covers 337.5 through 22.5.
                    if ((0 <= angle && 22.5 > angle) || (337.5 <= angle && 360 > angle)) {
                        setDirection(Direction.DIRECTION_RIGHT);
                    } else if (22.5 <= angle && 67.5 > angle) {
                        setDirection(Direction.DIRECTION_DOWN_RIGHT);
                    } else if (67.5 <= angle && 112.5 > angle) {
                        setDirection(Direction.DIRECTION_DOWN);
                    } else if (112.5 <= angle && 157.5 > angle) {
                        setDirection(Direction.DIRECTION_DOWN_LEFT);
                    } else if (157.5 <= angle && 202.5 > angle) {
                        setDirection(Direction.DIRECTION_LEFT);
                    } else if (202.5 <= angle && 247.5 > angle) {
                        setDirection(Direction.DIRECTION_UP_LEFT);
                    } else if (247.5 <= angle && 292.5 > angle) {
                        setDirection(Direction.DIRECTION_UP);
                    } else if (292.5 <= angle && 337.5 > angle) {
                        setDirection(Direction.DIRECTION_UP_RIGHT);
                    }
                    break;
            }
        } else if (CallBackMode.CALL_BACK_MODE_STATE_CHANGE == callBackMode) {
            switch (directionMode) {
                case DIRECTION_2_HORIZONTAL:
                    if ((0 <= angle && 90 > angle) || (270 <= angle && 360 > angle)) {
                        if (direction != Direction.DIRECTION_RIGHT) {
                            setDirection(Direction.DIRECTION_RIGHT);
                        }
                    }
                    // A separate if rather than else-if; the two ranges don't overlap, so at most
                    // one of them fires.
                    if (90 <= angle && 270 > angle) {
                        if (direction != Direction.DIRECTION_LEFT) {
                            setDirection(Direction.DIRECTION_LEFT);
                        }
                    }
                    break;
                case DIRECTION_2_VERTICAL:
                    if ((0 <= angle && 180 > angle)) {
                        if (direction != Direction.DIRECTION_DOWN) {
                            setDirection(Direction.DIRECTION_DOWN);
                        }
                    }
                    if (180 <= angle && 360 > angle) {
                        if (direction != Direction.DIRECTION_UP) {
                            setDirection(Direction.DIRECTION_UP);
                        }
                    }
                    break;
                case DIRECTION_4_ROTATE_0:
                    if (0 <= angle && 90 > angle) {
                        if (direction != Direction.DIRECTION_DOWN_RIGHT) {
                            setDirection(Direction.DIRECTION_DOWN_RIGHT);
                        }
                    } else if (90 <= angle && 180 > angle) {
                        if (direction != Direction.DIRECTION_DOWN_LEFT) {
                            setDirection(Direction.DIRECTION_DOWN_LEFT);
                        }
                    } else if (180 <= angle && 270 > angle) {
                        if (direction != Direction.DIRECTION_UP_LEFT) {
                            setDirection(Direction.DIRECTION_UP_LEFT);
                        }
                    } else if (270 <= angle && 360 > angle) {
                        if (direction != Direction.DIRECTION_UP_RIGHT) {
                            setDirection(Direction.DIRECTION_UP_RIGHT);
                        }
                    }
                    break;
                case DIRECTION_4_ROTATE_45:
                    if ((0 <= angle && 45 > angle) || (315 <= angle && 360 > angle)) {
                        if (direction != Direction.DIRECTION_RIGHT) {
                            setDirection(Direction.DIRECTION_RIGHT);
                        }
                    } else if (45 <= angle && 135 > angle) {
                        if (direction != Direction.DIRECTION_DOWN) {
                            setDirection(Direction.DIRECTION_DOWN);
                        }
                    } else if (135 <= angle && 225 > angle) {
                        if (direction != Direction.DIRECTION_LEFT) {
                            setDirection(Direction.DIRECTION_LEFT);
                        }
                    } else if (225 <= angle && 315 > angle) {
                        if (direction != Direction.DIRECTION_UP) {
                            setDirection(Direction.DIRECTION_UP);
                        }
                    }
                    break;
                case DIRECTION_8:
                    if ((0 <= angle && 22.5 > angle) || (337.5 <= angle && 360 > angle)) {
                        if (direction != Direction.DIRECTION_RIGHT) {
                            setDirection(Direction.DIRECTION_RIGHT);
                        }
                    } else if (22.5 <= angle && 67.5 > angle) {
                        if (direction != Direction.DIRECTION_DOWN_RIGHT) {
                            setDirection(Direction.DIRECTION_DOWN_RIGHT);
                        }
                    } else if (67.5 <= angle && 112.5 > angle) {
                        if (direction != Direction.DIRECTION_DOWN) {
                            setDirection(Direction.DIRECTION_DOWN);
                        }
                    } else if (112.5 <= angle && 157.5 > angle) {
                        if (direction != Direction.DIRECTION_DOWN_LEFT) {
                            setDirection(Direction.DIRECTION_DOWN_LEFT);
                        }
                    } else if (157.5 <= angle && 202.5 > angle) {
                        if (direction != Direction.DIRECTION_LEFT) {
                            setDirection(Direction.DIRECTION_LEFT);
                        }
                    } else if (202.5 <= angle && 247.5 > angle) {
                        if (direction != Direction.DIRECTION_UP_LEFT) {
                            setDirection(Direction.DIRECTION_UP_LEFT);
                        }
                    } else if (247.5 <= angle && 292.5 > angle) {
                        if (direction != Direction.DIRECTION_UP) {
                            setDirection(Direction.DIRECTION_UP);
                        }
                    } else if (292.5 <= angle && 337.5 > angle) {
                        if (direction != Direction.DIRECTION_UP_RIGHT) {
                            setDirection(Direction.DIRECTION_UP_RIGHT);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Converts a view-local point into an angle and reports it. acos of distX over distance gives
     * 0 to 180 degrees from the right, and the sign flips when the touch is above center. A touch
     * at (center.x, center.y + 50) gives acos(0), which is 90 degrees, and DIRECTION_2_VERTICAL
     * reads that as DOWN. The value passes through toDegrees before notifyDirection checks it
     * against [0, 360).
     */
    private void applyTouchAngle(Point center, float x, float y, float radius) {
        float distX = x - center.x;
        float distY = y - center.y;

        float distance = (float) Math.sqrt((distX * distX) + (distY * distY));
        double angle = toDegrees(Math.acos(distX / distance) * (y < center.y ? -1 : 1));
        // Touches closer than innerRadius to the center report nothing, so the previous direction
        // stays in place.
        if (distance >= innerRadius) {
            onAngleChanged(angle);
            onMove(center, x, y, radius);
            notifyDirection(angle);
        }
    }

    private void loadBitmaps() {
        crossNoneBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.emu_lib_rocker_cross_none);
        crossOneDirectionBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.emu_lib_rocker_cross_pressed_one_direction);
        crossTwoDirectionsBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.emu_lib_rocker_cross_pressed_two_directions);
        // Every state is drawn from this one source rectangle, which covers the whole unpressed
        // image.
        bitmapBounds.set(0, 0, crossNoneBitmap.getWidth(), crossNoneBitmap.getHeight());
    }

    @Override
    public void onPointerDown(int pointerId, float x, float y) {
        // Stores the pointer, calls onCancel, then treats the down point as a move, so the pad
        // shows a direction as soon as it is pressed.
        this.pointerId = pointerId;
        onCancel();
        onPointerMove(pointerId, x, y);
    }

    @Override
    public void onPointerMove(int pointerId, float x, float y) {
        super.onPointerMove(pointerId, x, y);
        // Pointer coordinates arrive relative to the parent; subtracting the view's left and top
        // puts them in the same frame as center.
        float localX = x - getLeft();
        float localY = y - getTop();
        applyTouchAngle(center, localX, localY, radius);
        // Redraws so onDraw picks up any new direction.
        invalidate();
    }


    @Override
    public void onPointerUp(int pointerId, float x, float y) {
        super.onPointerUp(pointerId, x, y);
        // onRelease runs only after the base class has handled the release.
        onRelease();
    }

    /**
     * The unrotated case covers UP and UP_LEFT, so the one-arm image is used as drawn for UP and
     * the two-arm image for UP_LEFT. Clockwise canvas rotations about the center of drawBounds
     * turn them to the other directions: 90 gives RIGHT and UP_RIGHT, 180 gives DOWN and
     * DOWN_RIGHT, and 270 gives LEFT and DOWN_LEFT.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap;
        switch (direction) {
            case DIRECTION_LEFT:
            case DIRECTION_RIGHT:
            case DIRECTION_UP:
            case DIRECTION_DOWN:
                bitmap = crossOneDirectionBitmap;
                break;
            case DIRECTION_UP_LEFT:
            case DIRECTION_UP_RIGHT:
            case DIRECTION_DOWN_LEFT:
            case DIRECTION_DOWN_RIGHT:
                bitmap = crossTwoDirectionsBitmap;
                break;
            // Any value other than the eight listed shows the unpressed image.
            default:
                bitmap = crossNoneBitmap;
                break;
        }
        switch (direction) {
            case DIRECTION_LEFT:
            case DIRECTION_DOWN_LEFT:
                // save and restore keep the rotation away from later drawing, including
                // super.onDraw.
                canvas.save();
                canvas.rotate(270, drawBounds.centerX(), drawBounds.centerY());
                canvas.drawBitmap(bitmap, bitmapBounds, drawBounds, paint);
                canvas.restore();
                break;
            case DIRECTION_DOWN:
            case DIRECTION_DOWN_RIGHT:
                canvas.save();
                canvas.rotate(180, drawBounds.centerX(), drawBounds.centerY());
                canvas.drawBitmap(bitmap, bitmapBounds, drawBounds, paint);
                canvas.restore();
                break;
            case DIRECTION_RIGHT:
            case DIRECTION_UP_RIGHT:
                canvas.save();
                canvas.rotate(90, drawBounds.centerX(), drawBounds.centerY());
                canvas.drawBitmap(bitmap, bitmapBounds, drawBounds, paint);
                canvas.restore();
                break;
            // UP, UP_LEFT and every unlisted value draw unrotated.
            default:
                canvas.drawBitmap(bitmap, bitmapBounds, drawBounds, paint);
                break;

        }
        // The base class draws after the pad, so its output appears on top.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Holds half the amount by which the view width exceeds the bean's bitmap width, the inset
        // applied on each side.
        int btnBitmapWidthPX = (w - ((RockerOperateButtonBean) operateButtonBean).getBtnBitmapWidthPX()) / 2;
        int btnBitmapHeightPX = (h - ((RockerOperateButtonBean) operateButtonBean).getBtnBitmapHeightPX()) / 2;
        // Insets the square around center by those margins. For example, w = 200 with a 160 px
        // bitmap gives a margin of 20; if center.x is 100 and radius 100, the left edge is 20 and
        // the right edge 180, so the image is 160 px wide and centered.
        drawBounds.set(center.x - radius + btnBitmapWidthPX, center.y - radius + btnBitmapHeightPX, center.x + radius - btnBitmapWidthPX, center.y + radius - btnBitmapHeightPX);
    }
}
