/*
 * An editing overlay for on-screen control buttons. It stacks a full-size ControlsLayout, a title
 * bar inflated from a layout, and a centered position label that exists only while the scroll
 * position is 2. In custom mode, taps in two computed touch regions slide the big title up or down
 * through two cached animators, and a configuration change marks those animators stale. Toolbar
 * clicks act on OperateManager's selected button or on the ControlsLayout. It registers itself as
 * a mode listener when built and unregisters when detached.
 */
package controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.BaseOperateButtonBean;
import com.norvinor.library.bean.BurstOperateButtonBean;
import com.norvinor.library.ui.pop.CombButtonDialog;
import com.norvinor.library.ui.pop.OneKeyDialog;
import com.norvinor.library.ui.pop.PositionInputDialog;

import popup.BasePop;

import overlay.IntPairListener;
import overlay.ScrollListener;

/**
 * As IntPairListener it receives the x and y typed into PositionInputDialog. As ScrollListener it
 * swaps title bar visibility and the position label.
 */
public class OperateBarView extends FrameLayout implements ScrollListener, View.OnClickListener, IntPairListener {
    private ControlsLayout contentView;
    private TextView positionText;
    /**
     * Created lazily by showPositionPopup and reused; dismissPopup sets it back to null, so the
     * next page-2 visit builds a new dialog.
     */
    private PositionInputDialog popup;
    private ViewGroup titleBar;

    public OperateBarView(Context context) {
        this(context, null);
    }

    public OperateBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 设置属性
        setBackgroundColor(Color.TRANSPARENT);
        // Content is added before the title bar, so FrameLayout draws the bar above it.
        // rebuildTitleBar must run after this because bindButtons and onClick use contentView.
        initContentView();
        rebuildTitleBar();
        // 添加监听
        OperateManager.getInstance().addModeListener(this);
    }

    private void initContentView() {
        // 创建内容
        addView(contentView = new ControlsLayout(getContext()));
    }

    /**
     * The null check keeps repeated page-2 scroll callbacks from inflating a second label.
     * Inflating with this as root attaches the label, so findViewById can find it.
     */
    private void ensurePositionText() {
        if (positionText == null) {
            View.inflate(getContext(), LayoutResources.emu_lib_view_center_position, this);
            positionText = findViewById(IdResources.tv_position);
            positionText.setOnClickListener(this);
        }
    }

    private View smallTitle;
    private View bigTitle;

    /**
     * Removing the old bar first keeps a configuration change from stacking two bars. It also
     * makes the findViewById calls below resolve to views in the new bar.
     */
    private void rebuildTitleBar() {
        if (titleBar != null) {
            removeView(titleBar);
        }
        addView(titleBar = (ViewGroup) View.inflate(getContext(), LayoutResources.emu_lib_operate_titlebar, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        smallTitle = findViewById(IdResources.smallTitle);
        bigTitle = findViewById(IdResources.bigTitle);
        // titleBar, smallTitle and bigTitle must already be assigned here, because
        // refreshTitleBarVisibility may call slideTitle(false), which touches bigTitle.
        refreshTitleBarVisibility();
        bindButtons();
    }

    private void bindButtons() {
        // 绑定返回按钮
        findViewById(IdResources.btn_back).setOnClickListener(this);
        // 绑定恢复按钮
        findViewById(IdResources.btn_revert).setOnClickListener(this);
        // 绑定摇杆切换按钮
        TextView btnRocker = findViewById(IdResources.btn_rocker);
        // The rocker toggle is shown and clickable only when OperateManager reports a single
        // rocker; otherwise it takes no space.
        if (OperateManager.getInstance().hasSingleRocker()) {
            btnRocker.setVisibility(VISIBLE);
            btnRocker.setOnClickListener(this);
        } else {
            btnRocker.setVisibility(GONE);
        }
        // 绑定组合按钮
        findViewById(IdResources.btn_comb).setOnClickListener(this);
        // 绑定一键配置按钮
        findViewById(IdResources.btn_one_key).setOnClickListener(this);
        // 绑定连发按钮
        findViewById(IdResources.btn_burst).setOnClickListener(this);
        // 绑定显示隐藏按钮
        findViewById(IdResources.btn_show).setOnClickListener(this);
        // 绑定大小按钮
        findViewById(IdResources.btn_size).setOnClickListener(this);
        // 绑定透明度按钮
        findViewById(IdResources.btn_alpha).setOnClickListener(this);
        // 绑定有效范围按钮
        findViewById(IdResources.btn_effective_range).setOnClickListener(this);
        // 绑定格线对齐按钮
        findViewById(IdResources.btn_grid_alignment).setOnClickListener(this);
    }

    // 大标题收起时的滑动距离
    private float slideDistance = 0;
    // 大标题触摸区域
    private final Region bigTitleRegion = new Region();
    // 小标题触摸区域
    private final Region smallTitleRegion = new Region();
    /**
     * Set by onConfigurationChanged. Each cached animator holds the bigTitle view and
     * slideDistance from when it was built, so a stale flag forces it to be rebuilt on next use.
     */
    private boolean showAnimStale;
    private boolean hideAnimStale;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    @Override
    protected void onDetachedFromWindow() {
        OperateManager.getInstance().removeModeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only in custom mode, and only when the matching title is visible, a touch inside its
        // region is taken from the children so onTouchEvent handles it instead of the buttons.
        if (OperateManager.getInstance().isCustomMode()) {
            if (smallTitle.getVisibility() == VISIBLE && smallTitleRegion.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
            if (bigTitle.getVisibility() == VISIBLE && bigTitleRegion.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (OperateManager.getInstance().isCustomMode()) {
            // The small region is tested first, and neither test checks visibility. Every action
            // inside a region is consumed so the gesture stays here, but only ACTION_UP slides the
            // title.
            if (smallTitleRegion.contains((int) event.getX(), (int) event.getY())) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    slideTitle(true);
                }
                return true;
            }
            if (bigTitleRegion.contains((int) event.getX(), (int) event.getY())) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    slideTitleOut();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    protected void slideTitleOut() {
        // Already collapsed: small title shown and big title hidden, so there is nothing to hide.
        if (smallTitle.getVisibility() == VISIBLE && bigTitle.getVisibility() == INVISIBLE) {
            return;
        }
        if (hideAnimator == null || hideAnimStale) {
            hideAnimStale = false;
            // Slides the big title up from 0 to -slideDistance. Visibility swaps only when the
            // animation ends, so the big title stays visible while it moves.
            hideAnimator = ObjectAnimator.ofFloat(bigTitle, "TranslationY", 0F, -slideDistance);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    smallTitle.setVisibility(VISIBLE);
                    bigTitle.setVisibility(INVISIBLE);
                }
            });
        }
        // Not restarting a running animator avoids jumping back to the start on repeated taps.
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    protected void slideTitle(boolean animated) {
        // Already fully expanded with no offset, so neither the animation nor the reset is needed.
        if (bigTitle.getVisibility() == VISIBLE && bigTitle.getTranslationY() == 0F && smallTitle.getVisibility() == INVISIBLE) {
            return;
        }
        if (animated) {
            if (showAnimator == null || showAnimStale) {
                showAnimStale = false;
                // This is the reverse of the hide slide. Visibility swaps at the start so the big
                // title is visible while it slides down.
                showAnimator = ObjectAnimator.ofFloat(bigTitle, "TranslationY", -slideDistance, 0F);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        bigTitle.setVisibility(VISIBLE);
                        smallTitle.setVisibility(INVISIBLE);
                    }
                });
            }
            if (!showAnimator.isRunning()) {
                showAnimator.start();
            }
        } else {
            // The instant path used by refreshTitleBarVisibility clears any leftover offset from
            // an earlier hide.
            bigTitle.setTranslationY(0F);
            bigTitle.setVisibility(VISIBLE);
            smallTitle.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideAnimStale = true;
        showAnimStale = true;
        // The animators are not rebuilt here; the flags make slideTitleOut and slideTitle recreate
        // them with the new views and the new slideDistance.
        rebuildTitleBar();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds taller than wide map to 1, and all others, square ones included, map to 6.
        // Children are laid out only when this matches the stored orientation setting; otherwise
        // they keep their previous positions. For example, 1080 by 2340 bounds give 1.
        if (((b - t) > (r - l) ? 1 : 6) == EmulatorSettingsManager.getScreenOrientation()) {
            layoutChildren();
        }
    }

    public void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // titleBar
        int titleHeight = titleBar.getMeasuredHeight();
        titleBar.layout(0, 0, width, titleHeight);
        // Both regions are 4 × padding wide and centered horizontally. With width 1000, padding 90
        // and titleHeight 150, the big region is (320, 60)–(680, 240), straddling the bar's bottom
        // edge, and the small one is (320, 0)–(680, 90).
        int padding = ScreenUtils.dpToPx(30F);
        bigTitleRegion.set(width / 2 - padding * 2, titleHeight - padding,
                width / 2 + padding * 2, titleHeight + padding);
        smallTitleRegion.set(width / 2 - padding * 2, 0, width / 2 + padding * 2, padding);
        // This is recomputed on every layout, but a cached animator keeps the value it was built
        // with until its stale flag is set.
        slideDistance = bigTitle.getMeasuredHeight() - smallTitle.getMeasuredHeight();
        // content
        contentView.layout(0, 0, width, height);
        // positionText
        if (positionText != null && positionText.getVisibility() != GONE) {
            int w = positionText.getMeasuredWidth();
            int h = positionText.getMeasuredHeight();
            // Centers the label in the view: with width 1000 and a 200-pixel label, the left edge
            // is 400.
            int l = (width - w) / 2;
            int t = (height - h) / 2;
            positionText.layout(l, t, l + w, t + h);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.btn_back) {
            // The back button only resets the content layout; it does not leave custom mode here.
            contentView.resetLayout();
        } else if (id == IdResources.btn_revert) {
            showResetConfirm();
        } else if (id == IdResources.btn_rocker) {
            OperateManager.getInstance().toggleRockerType();
        } else if (id == IdResources.btn_comb) {
            showCombPopup();
        } else if (id == IdResources.btn_one_key) {
            showOneKeyPopup();
        } else if (id == IdResources.btn_burst) {
            toggleBurst();
        } else if (id == IdResources.btn_show) {
            toggleShow();
        } else if (id == IdResources.btn_size) {
            // The index passed to showAdjustPopup selects the property: 1 is size, 2 is alpha and
            // 3 is effective range.
            showAdjustPopup(v, 1);
        } else if (id == IdResources.btn_alpha) {
            showAdjustPopup(v, 2);
        } else if (id == IdResources.btn_effective_range) {
            showAdjustPopup(v, 3);
        } else if (id == IdResources.tv_position) {
            showPositionPopup();
        } else if (id == IdResources.btn_grid_alignment) {
            contentView.showGridMenu(v);
        }
    }

    private void showResetConfirm() {
        DialogUtils.showConfirmResDialog(getContext(), StringResourceIds.emu_lib_reset_tip, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are reset only from the confirm listener; nothing happens until the
                // dialog is confirmed.
                OperateManager.getInstance().resetButtons();
            }
        }, null);
    }

    private void showOneKeyPopup() {
        new OneKeyDialog(getContext()).showAt(getRootView());
    }

    private void showPositionPopup() {
        // Without a selected button there is nothing to position, so no dialog opens.
        BaseOperateButtonBean button = OperateManager.getInstance().getSelectedButton();
        if (button == null) {
            return;
        }
        if (popup == null) {
            popup = new PositionInputDialog(getContext());
        }
        // The maximum keeps the whole button inside this view: a 1920-pixel width and a 200-pixel
        // button allow x from 0 to 1720. Passing this makes the result arrive through
        // onValuesChanged.
        int maxWidth = getWidth() - button.getWidthPx();
        int maxHeight = getHeight() - button.getHeightPx();
        popup.showPosition(button.getX(), button.getY(), 0, maxWidth, 0, maxHeight, this);
    }

    @Override
    public void onValuesChanged(int first, int second) {
        BaseOperateButtonBean button = OperateManager.getInstance().getSelectedButton();
        if (button == null) {
            return;
        }
        // first is applied as x and second as y, in the order showPositionPopup passes them.
        // Buttons are then relaid out before the content is asked to report the selected button's
        // position.
        button.setX(first);
        button.setY(second);
        if (contentView != null) {
            contentView.layoutButtons();
            contentView.notifySelectedButtonPosition();
        }
    }

    private void showCombPopup() {
        new CombButtonDialog(getContext()).showAt(getRootView());
    }

    @Override
    public void onScrolled(int pos, int offset) {
        refreshTitleBarVisibility();
        // Only page 2 keeps the position label. Leaving it removes the label and closes the
        // position dialog, so neither outlives that page.
        if (pos == 2) {
            ensurePositionText();
        } else {
            removePositionText();
            dismissPopup();
        }
    }

    public void refreshTitleBarVisibility() {
        if (OperateManager.getInstance().isCustomMode()) {
            titleBar.setVisibility(VISIBLE);
            slideTitle(false);
        } else {
            titleBar.setVisibility(GONE);
        }
    }

    private void removePositionText() {
        removeView(positionText);
        // Clearing the reference lets ensurePositionText inflate a fresh label on the next visit
        // to page 2.
        positionText = null;
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public void hidePositionText() {
        // Both hide and show do nothing while the label is not inflated, that is, outside page 2.
        if (positionText != null) {
            positionText.setVisibility(GONE);
        }
    }

    public void showPositionText(int x, int y) {
        if (positionText != null) {
            positionText.setVisibility(VISIBLE);
            // The formatted string receives x then y as its two arguments.
            positionText.setText(App.getContext().getResources().getString(StringResourceIds.emu_lib_btn_position_text, x, y));
        }
    }

    private void showAdjustPopup(View v, int index) {
        // Each click creates a new popup. index is captured from the call, so the add and reduce
        // buttons act on the property chosen in onClick.
        new BasePop(v, LayoutResources.emu_lib_pop_add_reduce) {
            @Override
            protected void initView(View contentView) {
                contentView.findViewById(IdResources.btn_add).setOnClickListener(clickView -> increase(index, clickView));
                contentView.findViewById(IdResources.btn_reduce).setOnClickListener(clickView -> decrease(index, clickView));
            }

            private void increase(int index, View clickView) {
                if (index == 1) {
                    // The field is reached through OperateBarView.this because initView's
                    // parameter named contentView shadows it. A value other than 1, 2 or 3 does
                    // nothing.
                    OperateBarView.this.contentView.changeSize(true);
                } else if (index == 2) {
                    OperateBarView.this.contentView.changeAlpha(true);
                } else if (index == 3) {
                    OperateBarView.this.contentView.changeRange(true);
                }
            }

            private void decrease(int index, View clickView) {
                if (index == 1) {
                    // This mirrors increase, passing false to shrink the same property.
                    OperateBarView.this.contentView.changeSize(false);
                } else if (index == 2) {
                    OperateBarView.this.contentView.changeAlpha(false);
                } else if (index == 3) {
                    OperateBarView.this.contentView.changeRange(false);
                }
            }
        }.setGravity(144)
                .setOffsetRes(Dimens.qb_px_30)
                .setBackgroundDim(false)
                .setOutsideTouchable(true)
                .show();
    }

    private void toggleShow() {
        BaseOperateButtonBean button = OperateManager.getInstance().getSelectedButton();
        // Without a selection, a toast explains why nothing changed.
        if (button == null) {
            ToastUtils.showToast(getContext().getString(StringResourceIds.emu_lib_not_selected_button));
            return;
        }
        // The visibility flag is flipped and the manager is notified so listeners can redraw that
        // button.
        button.setShow(!button.isShow());
        OperateManager.getInstance().notifyButtonUpdated(button);
    }

    private void toggleBurst() {
        BaseOperateButtonBean button = OperateManager.getInstance().getSelectedButton();
        // instanceof is false for null, so this one check covers both no selection and a selected
        // button that cannot burst.
        if (!(button instanceof BurstOperateButtonBean)) {
            ToastUtils.showToast(getContext().getString(StringResourceIds.emu_lib_not_selected_burst_button));
            return;
        }
        BurstOperateButtonBean bean = (BurstOperateButtonBean) button;
        bean.setBurst(!bean.isBurst());
        OperateManager.getInstance().notifyButtonUpdated(button);
    }
}
