package guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import guide.GuideHelper;
import guideoption.GuideOptions;

/**
 * A guide laid over the activity's content. It is a view, not a window, so keys still reach the
 * activity while it shows. stop() records the guide as seen, so GuideHelper.shouldShow stops offering
 * it; dismiss() only takes it away.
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
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(options.getBackgroundColor());
        if (options.getMessage() != 0) {
            View.inflate(activity, options.getMessage(), layer);
        }
        // The layer takes the touches meant for the game; a cancelable guide closes on a tap.
        layer.setClickable(true);
        if (options.isCancelable()) {
            layer.setOnClickListener(v -> dismiss());
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = layer;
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
