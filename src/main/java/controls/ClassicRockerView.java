/*
 * Draws a joystick made of a background image and a knob image, and turns touches into angle, move
 * and direction callbacks. Pointer down and move pass through computeKnobPosition, which finds the
 * touch's angle around center, reports it once the touch is at least innerRadius from center, and
 * clamps the knob inside the ring. Pointer up recentres the knob. knobPosition is shared by the
 * touch handlers and onDraw, which also consumes the needsCenter flag that onLayout sets. Sizes
 * come from onSizeChanged, so draw rects and knobRadius are only valid after the first size
 * change.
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

public class ClassicRockerView extends RockerButtonView {

    /**
     * 背景资源Bitmap
     */
    private Bitmap bgBitmap;
    /**
     * 摇杆资源Bitmap
     */
    private Bitmap normalBitmap;
    /**
     * 摇杆按下资源Bitmap
     */
    private Bitmap pressedBitmap;

    /**
     * 绘画属性
     */
    private final Rect bgSrcRect = new Rect();
    /**
     * Destination for the background image; it is recomputed on each size change and centred
     * inside the view.
     */
    private final Rect bgDstRect = new Rect();
    /**
     * Covers the whole normal knob image; the pressed image is drawn through the same source rect.
     */
    private final Rect knobSrcRect = new Rect();
    /**
     * Rebuilt on every draw as a square of side 2 * knobRadius centred on knobPosition.
     */
    private final Rect knobDstRect = new Rect();

    /**
     * 摇杆当前位置
     */
    private Point knobPosition;

    /**
     * 是否按下
     */
    private boolean pressed = false;

    /**
     * 是否需要重置位置
     */
    private boolean needsCenter;

    /**
     * 摇杆半径
     */
    private int knobRadius;

    /**
     * Bitmaps are decoded before any size is known. knobPosition starts at (0,0), which onDraw
     * treats as "not placed yet" and moves to center.
     */
    public ClassicRockerView(Context context, RockerOperateButtonBean operateButtonBean, float onePercentInnerRadius) {
        super(context, operateButtonBean, onePercentInnerRadius);
        loadBitmaps();
        knobPosition = new Point();
    }

    @Override
    public void onPointerDown(int pointerId, float x, float y) {
        // Kept until pointer up, where it is reset to -1.
        this.pointerId = pointerId;
        pressed = true;
        onCancel();
        // The down point goes through the move path, so touching off centre moves the knob and can
        // report a direction at once.
        onPointerMove(pointerId, x, y);
    }

    @Override
    public void onPointerMove(int pointerId, float x, float y) {
        super.onPointerMove(pointerId, x, y);
        // The shift by getLeft/getTop expects x,y in the parent's coordinates; everything after
        // this works in view-local pixels relative to center.
        float realX = x - getLeft();
        float realY = y - getTop();
        // computeKnobPosition returns a new Point; setKnobPosition then writes its values back
        // into knobPosition and triggers a redraw.
        knobPosition = computeKnobPosition(center, realX, realY, radius, knobRadius);
        setKnobPosition(knobPosition.x, knobPosition.y);
    }

    @Override
    public void onPointerUp(int pointerId, float x, float y) {
        this.pointerId = -1;
        pressed = false;
        // Direction callbacks stop here; the knob itself is sent back to center just below.
        onRelease();
        setKnobPosition(center.x, center.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recentres once after a layout, or while either coordinate is still 0, as it is straight
        // after construction.
        if (knobPosition.x == 0 || knobPosition.y == 0 || needsCenter) {
            knobPosition.set(center.x, center.y);
            needsCenter = false;
        }
        // Order matters: background first, knob over it, then whatever the superclass draws on
        // top.
        canvas.drawBitmap(bgBitmap, bgSrcRect, bgDstRect, paint);
        knobDstRect.set(knobPosition.x - knobRadius, knobPosition.y - knobRadius,
                knobPosition.x + knobRadius, knobPosition.y + knobRadius);
        canvas.drawBitmap(getCurrentStateBitmap(), knobSrcRect, knobDstRect, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new layout can move center, so the knob is snapped to it on the next draw instead of
        // keeping a stale position.
        needsCenter = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int bitmapWidth = ((RockerOperateButtonBean) operateButtonBean).getBtnBitmapWidthPX();
        int bitmapHeight = ((RockerOperateButtonBean) operateButtonBean).getBtnBitmapHeightPX();
        // Half the unused space on each side; for example w = 120 and a 100 px wide image give
        // marginLeft = 10.
        int marginLeft = (w - bitmapWidth) / 2;
        int marginTop = (h - bitmapHeight) / 2;
        // With center.x = 60, radius = 60 and marginLeft = 10 the background spans x from 10 to
        // 110, matching the image width.
        bgDstRect.set(center.x - radius + marginLeft,
                center.y - radius + marginTop, center.x + radius - marginLeft,
                center.y + radius - marginTop);
        int min = Math.min(bitmapWidth, bitmapHeight);
        // For a 100×120 image and a ratio of 0.4, min = 100 and knobRadius = 20.
        knobRadius = (int) (min * ((RockerOperateButtonBean) operateButtonBean).getInnerRockerSizeRatio() / 2f);
    }

    /**
     * 加载资源图片
     */
    private void loadBitmaps() {
        bgBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.emu_lib_rocker_classic_bg);
        normalBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.emu_lib_rocker_classic_btn);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.emu_lib_rocker_classic_btn_press);
        bgSrcRect.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        // Both knob images are drawn through this rect, which is sized from the normal image.
        knobSrcRect.set(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
    }

    private void setKnobPosition(float x, float y) {
        // Coordinates are truncated to whole pixels; invalidate schedules onDraw to show the new
        // position.
        knobPosition.set((int) x, (int) y);
        invalidate();
    }

    private Bitmap getCurrentStateBitmap() {
        return pressed ? pressedBitmap : normalBitmap;
    }

    /**
     * Works in view-local coordinates. It reports callbacks only outside the inner dead zone, and
     * returns where the knob should be drawn so that the knob stays inside the outer radius.
     */
    private Point computeKnobPosition(Point center, float x, float y, float radius, float knobRadius) {
        float offsetX = x - center.x;
        float offsetY = y - center.y;
        // Distance from center to the touch; it decides both the dead zone and the clamping.
        float hypot = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
        double cos = offsetX / hypot;
        // Despite its name this holds only a sign. acos gives 0 to π, and the sign makes the angle
        // negative when the touch is above center. Because screen y grows downward, positive
        // angles point down.
        double sin = y < center.y ? -1 : 1;
        double a = sin * Math.acos(cos);
        double angleDegrees = toDegrees(a);
        // Touches closer than innerRadius trigger no callbacks. Past it, angle, move and direction
        // are reported in that order on every move.
        if (hypot >= innerRadius) {
            onAngleChanged(angleDegrees);
            onMove(center, x, y, radius);
            dispatchDirection(angleDegrees);
        }
        int knobX, knobY;
        // While the whole knob fits inside the ring it follows the finger. Otherwise it is pinned
        // on the same angle at radius - knobRadius from center. For example, with center (60,60),
        // radius 60 and knobRadius 20, a touch at (150,60) gives hypot 90 and puts the knob at
        // (100,60).
        if (hypot + knobRadius <= radius) {
            knobX = (int) x;
            knobY = (int) y;
        } else {
            double baseDistance = radius - knobRadius;
            knobX = (int) (center.x + baseDistance * Math.cos(a));
            knobY = (int) (center.y + baseDistance * Math.sin(a));
        }
        return new Point(knobX, knobY);
    }

    /**
     * 处理方向回调
     */
    private void dispatchDirection(double angleDegrees) {
        // In move mode setDirection is called on every qualifying event, even when the direction
        // is unchanged. The state-change branch below only calls it when the sector differs from
        // the current direction.
        if (CallBackMode.CALL_BACK_MODE_MOVE == callBackMode) {
            switch (directionMode) {
                case DIRECTION_8:
                    // Eight 45° sectors centred on each axis and diagonal, each with an inclusive
                    // lower bound. RIGHT wraps around 0, so 350° and 10° both give RIGHT, exactly
                    // 22.5° gives DOWN_RIGHT and 100° gives DOWN. An angle outside [0, 360)
                    // matches no branch and leaves the direction unchanged.
                    if (0 <= angleDegrees && 22.5f > angleDegrees || 337.5f <= angleDegrees && 360 > angleDegrees) {
                        setDirection(Direction.DIRECTION_RIGHT);
                    } else if (22.5f <= angleDegrees && 67.5f > angleDegrees) {
                        setDirection(Direction.DIRECTION_DOWN_RIGHT);
                    } else if (67.5f <= angleDegrees && 112.5f > angleDegrees) {
                        setDirection(Direction.DIRECTION_DOWN);
                    } else if (112.5f <= angleDegrees && 157.5f > angleDegrees) {
                        setDirection(Direction.DIRECTION_DOWN_LEFT);
                    } else if (157.5f <= angleDegrees && 202.5f > angleDegrees) {
                        setDirection(Direction.DIRECTION_LEFT);
                    } else if (202.5f <= angleDegrees && 247.5f > angleDegrees) {
                        setDirection(Direction.DIRECTION_UP_LEFT);
                    } else if (247.5f <= angleDegrees && 292.5f > angleDegrees) {
                        setDirection(Direction.DIRECTION_UP);
                    } else if (292.5f <= angleDegrees && 337.5f > angleDegrees) {
                        setDirection(Direction.DIRECTION_UP_RIGHT);
                    }
                    break;
                case DIRECTION_4_ROTATE_0:
                    // The four screen quadrants map to diagonals. Because y grows downward, 0–90°
                    // is DOWN_RIGHT.
                    if (0 <= angleDegrees && 90 > angleDegrees) {
                        setDirection(Direction.DIRECTION_DOWN_RIGHT);
                    } else if (90 <= angleDegrees && 180 > angleDegrees) {
                        setDirection(Direction.DIRECTION_DOWN_LEFT);
                    } else if (180 <= angleDegrees && 270 > angleDegrees) {
                        setDirection(Direction.DIRECTION_UP_LEFT);
                    } else if (270 <= angleDegrees && 360 > angleDegrees) {
                        setDirection(Direction.DIRECTION_UP_RIGHT);
                    }
                    break;
                case DIRECTION_4_ROTATE_45:
                    // Four 90° sectors centred on the axes, with RIGHT wrapping around 0; for
                    // example 44° is RIGHT and 45° is DOWN.
                    if (0 <= angleDegrees && 45 > angleDegrees || 315 <= angleDegrees && 360 > angleDegrees) {
                        setDirection(Direction.DIRECTION_RIGHT);
                    } else if (45 <= angleDegrees && 135 > angleDegrees) {
                        setDirection(Direction.DIRECTION_DOWN);
                    } else if (135 <= angleDegrees && 225 > angleDegrees) {
                        setDirection(Direction.DIRECTION_LEFT);
                    } else if (225 <= angleDegrees && 315 > angleDegrees) {
                        setDirection(Direction.DIRECTION_UP);
                    }
                    break;
                case DIRECTION_2_HORIZONTAL:
                    // Splits at 90° and 270°, so the right half of the circle is RIGHT.
                    if (0 <= angleDegrees && 90 > angleDegrees || 270 <= angleDegrees && 360 > angleDegrees) {
                        setDirection(Direction.DIRECTION_RIGHT);
                    } else if (90 <= angleDegrees && 270 > angleDegrees) {
                        setDirection(Direction.DIRECTION_LEFT);
                    }
                    break;
                case DIRECTION_2_VERTICAL:
                    // Splits at 0° and 180°; angles below the horizontal (0–180°) are DOWN on
                    // screen.
                    if (0 <= angleDegrees && 180 > angleDegrees) {
                        setDirection(Direction.DIRECTION_DOWN);
                    } else if (180 <= angleDegrees && 360 > angleDegrees) {
                        setDirection(Direction.DIRECTION_UP);
                    }
                    break;
            }
        } else if (CallBackMode.CALL_BACK_MODE_STATE_CHANGE == callBackMode) {
            switch (directionMode) {
                case DIRECTION_8:
                    if (0 <= angleDegrees && 22.5f > angleDegrees || 337.5f <= angleDegrees && 360 > angleDegrees) {
                        if (direction != Direction.DIRECTION_RIGHT) {
                            setDirection(Direction.DIRECTION_RIGHT);
                        }
                    } else if (22.5f <= angleDegrees && 67.5f > angleDegrees) {
                        if (direction != Direction.DIRECTION_DOWN_RIGHT) {
                            setDirection(Direction.DIRECTION_DOWN_RIGHT);
                        }
                    } else if (67.5f <= angleDegrees && 112.5f > angleDegrees) {
                        if (direction != Direction.DIRECTION_DOWN) {
                            setDirection(Direction.DIRECTION_DOWN);
                        }
                    } else if (112.5f <= angleDegrees && 157.5f > angleDegrees) {
                        if (direction != Direction.DIRECTION_DOWN_LEFT) {
                            setDirection(Direction.DIRECTION_DOWN_LEFT);
                        }
                    } else if (157.5f <= angleDegrees && 202.5f > angleDegrees) {
                        if (direction != Direction.DIRECTION_LEFT) {
                            setDirection(Direction.DIRECTION_LEFT);
                        }
                    } else if (202.5f <= angleDegrees && 247.5f > angleDegrees) {
                        if (direction != Direction.DIRECTION_UP_LEFT) {
                            setDirection(Direction.DIRECTION_UP_LEFT);
                        }
                    } else if (247.5f <= angleDegrees && 292.5f > angleDegrees) {
                        if (direction != Direction.DIRECTION_UP) {
                            setDirection(Direction.DIRECTION_UP);
                        }
                    } else if (292.5f <= angleDegrees && 337.5f > angleDegrees) {
                        if (direction != Direction.DIRECTION_UP_RIGHT) {
                            setDirection(Direction.DIRECTION_UP_RIGHT);
                        }
                    }
                    break;
                case DIRECTION_4_ROTATE_0:
                    if (0 <= angleDegrees && 90 > angleDegrees) {
                        if (direction != Direction.DIRECTION_DOWN_RIGHT) {
                            setDirection(Direction.DIRECTION_DOWN_RIGHT);
                        }
                    } else if (90 <= angleDegrees && 180 > angleDegrees) {
                        if (direction != Direction.DIRECTION_DOWN_LEFT) {
                            setDirection(Direction.DIRECTION_DOWN_LEFT);
                        }
                    } else if (180 <= angleDegrees && 270 > angleDegrees) {
                        if (direction != Direction.DIRECTION_UP_LEFT) {
                            setDirection(Direction.DIRECTION_UP_LEFT);
                        }
                    } else if (270 <= angleDegrees && 360 > angleDegrees) {
                        if (direction != Direction.DIRECTION_UP_RIGHT) {
                            setDirection(Direction.DIRECTION_UP_RIGHT);
                        }
                    }
                    break;
                case DIRECTION_4_ROTATE_45:
                    if (0 <= angleDegrees && 45 > angleDegrees || 315 <= angleDegrees && 360 > angleDegrees) {
                        if (direction != Direction.DIRECTION_RIGHT) {
                            setDirection(Direction.DIRECTION_RIGHT);
                        }
                    } else if (45 <= angleDegrees && 135 > angleDegrees) {
                        if (direction != Direction.DIRECTION_DOWN) {
                            setDirection(Direction.DIRECTION_DOWN);
                        }
                    } else if (135 <= angleDegrees && 225 > angleDegrees) {
                        if (direction != Direction.DIRECTION_LEFT) {
                            setDirection(Direction.DIRECTION_LEFT);
                        }
                    } else if (225 <= angleDegrees && 315 > angleDegrees) {
                        if (direction != Direction.DIRECTION_UP) {
                            setDirection(Direction.DIRECTION_UP);
                        }
                    }
                    break;
                case DIRECTION_2_HORIZONTAL:
                    if (0 <= angleDegrees && 90 > angleDegrees || 270 <= angleDegrees && 360 > angleDegrees) {
                        if (direction != Direction.DIRECTION_RIGHT) {
                            setDirection(Direction.DIRECTION_RIGHT);
                        }
                    } else if (90 <= angleDegrees && 270 > angleDegrees) {
                        if (direction != Direction.DIRECTION_LEFT) {
                            setDirection(Direction.DIRECTION_LEFT);
                        }
                    }
                    break;
                case DIRECTION_2_VERTICAL:
                    if (0 <= angleDegrees && 180 > angleDegrees) {
                        if (direction != Direction.DIRECTION_DOWN) {
                            setDirection(Direction.DIRECTION_DOWN);
                        }
                    } else if (180 <= angleDegrees && 360 > angleDegrees) {
                        if (direction != Direction.DIRECTION_UP) {
                            setDirection(Direction.DIRECTION_UP);
                        }
                    }
                    break;
            }
        }
    }

}
