/*
 * Stacks a CropView beneath an overlay frame that is kept positioned and sized to the crop
 * rectangle. The overlay frame holds a result layer and a centred tip text. On the first measure,
 * the rectangle is restored from a saved "left,top,width,height" preference or centred as a
 * square, clamped to the measured size and pushed into the CropView. Drag steps call back to
 * reposition the overlay, single taps go to the stored click listener, and double taps replace the
 * result with empty text. Results appear either as one padded text or as many boxes placed from
 * JSON rects, and resultState records which, so the single text view can be reused.
 */
package overlay2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import translate.StringUtils;
import translate.TranslatePrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class HintOverlay extends FrameLayout implements GestureDetector.OnDoubleTapListener, CropView.OnMoveListener {
    /**
     * Buffer used to hand the initial rectangle to the CropView.
     */
    private final Rect cropRect = new Rect();
    private CropView cropView;
    private FrameLayout overlayFrame;
    private FrameLayout resultFrame;
    private TextView tipView;
    private OnClickListener clickListener;
    /**
     * -1 at first, 0 after setResultText, 1 after showResults; only state 0 with exactly one child
     * lets setResultText reuse its view.
     */
    private int resultState = -1;
    /**
     * Black at alpha 0x80, about half opacity, used as the background of unshadowed text.
     */
    private int dimColor = Color.parseColor("#80000000");
    /**
     * False means the next onMeasure computes and applies the initial rectangle, and it then
     * becomes true; a configuration change resets it to false so the rectangle is recomputed.
     */
    private boolean layoutDirty;

    public HintOverlay(Context context) {
        this(context, null);
    }

    public HintOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintOverlay(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public HintOverlay(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    /**
     * Tries an AppCompat text view that autosizes uniformly from 8 to 18 sp in 1 sp steps. On any
     * Throwable it falls back to the framework view, which autosizes on API 27 and above and
     * otherwise uses a fixed 14 sp.
     */
    private TextView createTextView(boolean shadow) {
        TextView textView;
        try {
            textView = new AppCompatTextView(getContext());
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 18, 1, TypedValue.COMPLEX_UNIT_SP);
        } catch (Throwable e) {
            textView = new TextView(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                textView.setAutoSizeTextTypeUniformWithConfiguration(8, 18, 1, TypedValue.COMPLEX_UNIT_SP);
            } else {
                textView.setTextSize(14);
            }
        }
        textView.setTextColor(Color.WHITE);
        if (shadow) {
            // Shadow with blur radius 10 offset 5 px right and down keeps white text readable
            // without a background.
            textView.setShadowLayer(10, 5, 5, Color.BLACK);
        } else {
            textView.setBackgroundColor(dimColor);
        }
        return textView;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; 3 dp at density 2.625 gives 7.875
     * + 0.5, which becomes 8.
     */
    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Child order sets drawing order: the crop view is under the overlay, and inside the overlay
     * the tip is drawn above the results.
     */
    private void initViews() {
        cropView = new CropView(getContext());
        cropView.setOnDoubleTapListener(this);
        cropView.setOnMoveListener(this);
        addView(cropView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayFrame = new FrameLayout(getContext());
        addView(overlayFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        resultFrame = new FrameLayout(getContext());
        overlayFrame.addView(resultFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipView = createTextView(true);
        tipView.setGravity(Gravity.CENTER);
        overlayFrame.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // Positions the overlay frame over the current crop rectangle
    private void syncOverlayLayout() {
        Rect rect = cropView.getRect();
        // The CropView has no rectangle until onMeasure calls setRect, so nothing is moved before
        // then.
        if (rect == null) {
            return;
        }
        // Margins place the frame at the rectangle's origin; Rect(100,50,300,200) gives a 200x150
        // frame at margins 100 and 50.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
        lp.setMargins(rect.left, rect.top, 0, 0);
        overlayFrame.setLayoutParams(lp);
    }

    @Override
    public void onMove(View view) {
        syncOverlayLayout();
    }

    /**
     * Copies into the caller's rect so the caller does not hold the CropView's shared instance.
     * With absolute set, it adds this layout's on-screen position.
     */
    public void getCropRect(Rect rect, boolean absolute) {
        rect.set(cropView.getRect());
        if (absolute) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            rect.offset(location[0], location[1]);
        }
    }

    public void saveCropLocation() {
        Rect rect = cropView.getRect();
        // Written as "left,top,width,height", the format that onMeasure parses back.
        TranslatePrefs.putTranslation(getContext(), "translate_view_location",
            rect.left + "," + rect.top + "," + rect.width() + "," + rect.height());
    }

    /**
     * Each entry's "dst" text is HTML-decoded and shown on the dim background, placed by its
     * "rect" plus the offsets relative to the overlay. For example, "10 20 100 30" with offsetX 5
     * gives a 100x30 box at margins 15 and 20.
     */
    public void showResults(JSONArray results, int offsetX, int offsetY) {
        resultState = 1;
        syncOverlayLayout();
        tipView.setVisibility(GONE);
        resultFrame.removeAllViews();
        resultFrame.setVisibility(VISIBLE);
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.optJSONObject(i);
            TextView textView = createTextView(false);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setText(StringUtils.decodeHtmlEntities(result.optString("dst")));
            String rect = result.optString("rect");
            FrameLayout.LayoutParams params;
            // "rect" is "left top width height"
            String[] parts = rect.split(" ");
            if (parts.length == 4) {
                params = new FrameLayout.LayoutParams(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                params.setMargins(Integer.parseInt(parts[0]) + offsetX, Integer.parseInt(parts[1]) + offsetY, 0, 0);
            } else {
                // A rect that does not split into four parts makes the text fill the whole result
                // frame.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            resultFrame.addView(textView, params);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layoutDirty = false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        setResultText("");
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Later events within a double tap are left unconsumed.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!layoutDirty) {
            layoutDirty = true;
            // Restore the saved crop area, or center a square of half the shorter side
            String savedRect = TranslatePrefs.getTranslation(getContext(), "translate_view_location", "");
            int l, t, w, h;
            if (!savedRect.isEmpty()) {
                // The saved value must hold four comma-separated integers.
                String[] parts = savedRect.split(",");
                l = Integer.parseInt(parts[0]);
                t = Integer.parseInt(parts[1]);
                w = Integer.parseInt(parts[2]);
                h = Integer.parseInt(parts[3]);
            } else {
                int width = getMeasuredWidth(), height = getMeasuredHeight();
                // For a 1080x1920 measure: w = h = 540, l = 270, t = 690.
                w = Math.min(width, height) / 2;
                h = w;
                l = (width - w) / 2;
                t = (height - h) / 2;
            }
            // Moves the rectangle back inside the measured size before clamping the edges.
            l = Math.min(l, getMeasuredWidth() - w);
            t = Math.min(t, getMeasuredHeight() - h);
            int r = l + w;
            int b = t + h;
            // A saved rectangle 900,100,300,300 on a width of 1080 gives l = min(900, 780) = 780
            // and r = 1080. A rectangle wider than the view gets a negative l, which is then
            // raised to 0 while r is capped at the width.
            l = Math.max(l, 0);
            t = Math.max(t, 0);
            r = Math.min(r, getMeasuredWidth());
            b = Math.min(b, getMeasuredHeight());
            cropRect.set(l, t, r, b);
            // setRect must come before syncOverlayLayout, which reads the rectangle back from the
            // CropView.
            cropView.setRect(cropRect);
            syncOverlayLayout();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (clickListener != null) {
            // The listener receives the crop view rather than this layout as its argument.
            clickListener.onClick(cropView);
        }
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Reuses the one shadowed text view left by an earlier call, and otherwise rebuilds the result
     * layer with a new view inset by 8 dp on each side.
     */
    public void setResultText(String text) {
        syncOverlayLayout();
        tipView.setVisibility(GONE);
        // After showResults or setTipText, the state or child count no longer matches, so a new
        // view is created.
        TextView textView = resultState == 0 && resultFrame.getChildCount() == 1 ? (TextView) resultFrame.getChildAt(0) : null;
        if (textView == null) {
            resultFrame.removeAllViews();
            textView = createTextView(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int padding = dpToPx(8);
            params.setMargins(padding, padding, padding, padding);
            resultFrame.addView(textView, params);
        }
        textView.setText(text);
        resultFrame.setVisibility(VISIBLE);
        resultState = 0;
    }

    /**
     * Clears the result layer without changing resultState, so the next setResultText finds no
     * child and creates a fresh view.
     */
    public void setTipText(String message) {
        syncOverlayLayout();
        resultFrame.setVisibility(GONE);
        resultFrame.removeAllViews();
        tipView.setText(message);
        tipView.setVisibility(VISIBLE);
    }
}
