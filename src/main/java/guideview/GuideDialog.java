package guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import guide.GuideHelper;
import guideoption.GuideOptions;

/**
 * A guide laid over the activity's content, or over the target its options name. It is a view, not
 * a window, so keys still reach the activity while it shows. A cancelable guide asks nothing of the
 * player and counts as seen once shown; one that isn't counts as seen in stop(), once the player has
 * done what it says. GuideHelper.shouldShow then stops offering it; dismiss() only takes it away.
 */
public class GuideDialog {
    private final Activity activity;
    private final String label;
    private final int priority;
    private final GuideOptions options;
    private View view;

    public GuideDialog(Activity activity, String label, int priority, GuideOptions options) {
        this.activity = activity;
        this.label = label;
        this.priority = priority;
        this.options = options;
    }

    public void show() {
        FrameLayout layer = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawHighlight(canvas, this);
            }
        };
        layer.setBackgroundColor(options.getBackgroundColor());
        if (options.getMessage() != 0) {
            View.inflate(activity, options.getMessage(), layer);
        }
        // The layer takes the touches meant for the game; a cancelable guide closes on a tap.
        layer.setClickable(true);
        if (options.isCancelable()) {
            layer.setOnClickListener(v -> dismiss());
        }
        ViewGroup content = options.getTarget() instanceof ViewGroup ? (ViewGroup) options.getTarget() : activity.findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = layer;
        if (options.isCancelable()) {
            stop();
        }
    }

    private void drawHighlight(Canvas canvas, View layer) {
        View highlight = options.getHighlightView();
        if (highlight == null) {
            return;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        highlight.getLocationInWindow(at);
        layer.getLocationInWindow(origin);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        float radius = Math.max(highlight.getWidth(), highlight.getHeight()) / 2f + options.getHighlightPadding();
        canvas.drawCircle(at[0] - origin[0] + highlight.getWidth() / 2f, at[1] - origin[1] + highlight.getHeight() / 2f, radius, paint);
    }

    public boolean isActive() {
        return view != null;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public void stop() {
        GuideHelper.markShown(activity, label);
    }

    public void dismiss() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }
}
