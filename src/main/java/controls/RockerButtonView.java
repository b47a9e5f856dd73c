/*
 * Abstract joystick base on top of OperateButtonView. It derives a center, an outer radius and an
 * optional inner radius from its size, and reports direction changes to a DirectionListener,
 * passing OperateManager's stored value as the port. Subclasses move the stick through
 * setDirection, while onRelease and onCancel reset it to center. onAngleChanged and onMove are
 * empty hooks. On every visibility update the paint alpha follows the bean's alpha.
 */
package controls;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.norvinor.Dimens;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.Direction;
import com.norvinor.library.bean.RockerOperateButtonBean;

public abstract class RockerButtonView extends OperateButtonView {
    protected Paint paint;
    // 半径
    protected int radius;
    // 内圈半径
    protected int innerRadius;
    // 模式，默认移动时的回调
    protected CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    // 当前方向
    protected Direction direction = Direction.DIRECTION_CENTER;
    // 摇杆方向模式
    protected DirectionMode directionMode = DirectionMode.DIRECTION_8;
    // 中心
    protected final Point center = new Point();
    /**
     * Fraction of radius used for innerRadius; only values strictly between 0 and 1 enable it.
     */
    protected float ratio;
    protected boolean hasInnerRadius;
    private DirectionListener directionListener;

    public RockerButtonView(Context context, RockerOperateButtonBean operateButtonBean, float ratio) {
        super(context, operateButtonBean);
        this.ratio = ratio;
        // A ratio of 0.5 enables the inner radius; 0 or 1 leaves innerRadius at 0.
        hasInnerRadius = ratio > 0 && ratio < 1;
    }

    @CallSuper
    @Override
    protected void onInit() {
        super.onInit();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @CallSuper
    @Override
    protected void initResources() {
        super.initResources();
        // This replaces the margin set by the superclass, and the stroke width in onSizeChanged is
        // then based on qb_px_3.
        margin = getResources().getDimensionPixelOffset(Dimens.qb_px_3);
    }

    @CallSuper
    @Override
    public void updateVisibility() {
        // This is first reached from the superclass constructor; paint already exists then,
        // because onInit runs before updateVisibility in initView.
        super.updateVisibility();
        if (operateButtonBean == null) {
            return;
        }
        paint.setAlpha(((RockerOperateButtonBean) operateButtonBean).getAlpha255());
    }

    protected void onAngleChanged(double angle) {
    }

    protected void onMove(Point from, float x, float y, float distance) {
    }

    protected void onRelease() {
        setDirection(Direction.DIRECTION_CENTER);
    }

    protected void onCancel() {
        setDirection(Direction.DIRECTION_CENTER);
    }

    @CallSuper
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int centerX = w / 2;
        int centerY = h / 2;
        center.set(centerX, centerY);
        // The radius is half the shorter side: 200×100 gives center (100,50) and radius 50, and
        // with ratio 0.4 innerRadius is 20.
        radius = w > h ? centerY : centerX;
        if (hasInnerRadius) {
            innerRadius = (int) (radius * ratio);
        } else {
            innerRadius = 0;
        }
    }

    protected void onDirectionChanged(Direction newDirection, Direction oldDirection) {
        // The rocker drives the controller on the bound port.
        if (directionListener != null) {
            // The listener is called on every setDirection, even when the direction has not
            // changed; oldDirection is not consulted.
            directionListener.onDirection(OperateManager.getInstance().getStoredValue(), newDirection);
        }
    }

    protected double toDegrees(double radians) {
        // Converts radians to whole degrees in 0..360: −π/2 gives −90, which becomes 270, and π
        // gives 180.
        double result = Math.round(radians / Math.PI * 180);
        if (result >= 0) {
            return result;
        } else {
            return result + 360;
        }
    }

    protected void setDirection(Direction newDirection) {
        // The listener runs before the field is updated, so during the callback direction still
        // holds the old value.
        onDirectionChanged(newDirection, direction);
        direction = newDirection;
    }

    public void setDirectionMode(DirectionMode directionMode, DirectionListener listener) {
        this.directionMode = directionMode;
        directionListener = listener;
    }

    public void setAngleListener(AngleListener listener) {
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setDirectionListener(@NonNull DirectionListener directionListener) {
        // Shortcut that selects 8-direction mode together with the given listener.
        setDirectionMode(DirectionMode.DIRECTION_8, directionListener);
    }

    /**
     * Only callBackMode and the direction settings are applied; the mode and listener are set
     * through setDirectionMode.
     */
    public void setConfig(CallBackMode callBackMode, DirectionMode directionMode, DirectionListener directionListener, OperateListener operateListener) {
        this.callBackMode = callBackMode;
        setDirectionMode(directionMode, directionListener);
    }


    public enum CallBackMode {
        /**
         * 每次触摸移动事件时间都回调
         */
        CALL_BACK_MODE_MOVE,
        /**
         * 仅状态改变时回调
         */
        CALL_BACK_MODE_STATE_CHANGE,
    }

    public enum DirectionMode {
        /**
         * 左右
         */
        DIRECTION_2_HORIZONTAL,
        /**
         * 上下
         */
        DIRECTION_2_VERTICAL,
        /**
         * 上下左右
         */
        DIRECTION_4_ROTATE_0,
        /**
         * 含斜角
         */
        DIRECTION_4_ROTATE_45,
        /**
         * 含斜角
         */
        DIRECTION_8,
    }

    public interface DirectionListener {
        /** The rocker for the controller on port now points in direction (DIRECTION_CENTER when let go). */
        void onDirection(int port, Direction direction);
    }

    public interface OperateListener {
    }

    public interface AngleListener {

    }
}
