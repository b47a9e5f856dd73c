/*
 * Shows a popup dropped down from an anchor view. The fluent setters only record options. On each
 * call to show, a new layout is inflated, passed to initView, wrapped in a new PopupWindow and
 * placed below the anchor, and then it can dim the screen behind it before onShow runs.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup dropped down from an anchor view: the layout is inflated when it shows, handed to
 * initView, then shown below the anchor (aligned by the gravity, as PopupWindow.showAsDropDown
 * does) and onShow runs. It is focusable and dims what is behind it unless told otherwise.
 */
public abstract class BasePop {
    private final View anchor;
    private final int layoutRes;
    /**
     * This stays null until show is first called, so calling dismiss before that does nothing.
     * Each call to show replaces it, so dismiss only closes the most recent popup.
     */
    private PopupWindow popupWindow;
    private int gravity;
    /**
     * Only the width can be set; the height is always wrap-content.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int offsetY;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean focusable = true;
    private boolean outsideTouchable;
    private boolean backgroundDim = true;

    public BasePop(View anchor, int layoutRes) {
        this.anchor = anchor;
        this.layoutRes = layoutRes;
    }

    protected void initView(View popView) {
    }

    protected void onShow() {
    }

    public BasePop setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePop setWidth(int width) {
        this.width = width;
        return this;
    }

    public BasePop setOffsetRes(int dimenRes) {
        // Turns the dimension resource into pixels. This is used as the vertical offset from the
        // anchor; the horizontal offset is always 0.
        this.offsetY = anchor.getResources().getDimensionPixelOffset(dimenRes);
        return this;
    }

    public BasePop setBackground(int colorRes) {
        this.backgroundColor = anchor.getResources().getColor(colorRes);
        return this;
    }

    public BasePop setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public BasePop setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public BasePop setBackgroundDim(boolean backgroundDim) {
        this.backgroundDim = backgroundDim;
        return this;
    }

    public void show() {
        // The layout is inflated again on every call to show, so initView runs once for each time
        // it is shown.
        View popView = View.inflate(anchor.getContext(), layoutRes, null);
        initView(popView);
        popupWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.showAsDropDown(anchor, 0, offsetY, gravity);
        if (backgroundDim) {
            // This has to come after showAsDropDown, because the popup's window and its layout
            // params only exist once it is shown. The updateViewLayout call applies the dim flag
            // and a 0.5 dim amount to that window.
            View root = popupWindow.getContentView().getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            ((WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
        }
        onShow();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
