/*
 * Draws a tooltip as a shape with an arrow and draws one line of centered text on top of it;
 * instances are made through n0, which reads the Tooltip style attributes after construction. t0
 * records the anchor view's screen x and visible display frame and keeps them updated on layout
 * changes, and p0 removes that listener. k0 uses those values to shift the drawing sideways so it
 * stays inside the frame, and o0 moves the arrow the opposite way, limited so the arrow stays
 * within the bounds. u0 animates showing by scaling about a pivot and fading the text. The
 * intrinsic size is the text width plus padding, or the text size, each raised to the styled
 * minimum.
 */
package m4;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.internal.q_2;
import com.google.android.material.internal.s_2;

import g4.d_2;

import j4.f_2;
import j4.g_2;
import j4.h_2;
import j4.j_2;

import app.resources.e_2;
import app.resources.l_2;
import app.resources.m_2;

public class a_2 extends h_2 implements q_2.b_2 {

  private static final int T = l_2.Widget_MaterialComponents_Tooltip;

  private static final int U = r3.c_2.tooltipStyle;

  private final Paint.FontMetrics E = new Paint.FontMetrics();

  private final q_2 F =
      new q_2(this);

  private final View.OnLayoutChangeListener G =
      new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
          x0(v);
        }
      };

  private final Rect H = new Rect();

  /**
   * O and P scale the canvas horizontally and vertically; both are 1 until u0 sets them.
   */
  private float O = 1f;

  private float P = 1f;

  /**
   * Q and R are the pivot fractions of width and height; Q stays at half the width, and u0 moves R
   * to 1.2.
   */
  private final float Q = 0.5f;

  private float R = 0.5f;

  /**
   * Text alpha fraction, applied as 255*S when the text is drawn.
   */
  private float S = 1f;

  private final Context D;

  private CharSequence C;

  private int I;

  private int J;

  private int K;

  private int L;

  private int M;

  private int N;

  private a_2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Sets the paint density from the display and centers the text horizontally, so drawing at the
    // bounds' centerX centers the label.
    super(context, attrs, defStyleAttr, defStyleRes);
    this.D = context;

    F.g().density = context.getResources().getDisplayMetrics().density;
    F.g().setTextAlign(Paint.Align.CENTER);
  }

  // Horizontal shift that keeps the drawable inside the visible display frame.
  private float k0() {
    int xOffset;
    // With a frame right edge of 1000, bounds right of 980, N=40 and L=8, 1000-980-40-8 = -28, so
    // the drawing shifts 28 pixels left.
    if (H.right - getBounds().right - N - L < 0) {
      xOffset = H.right - getBounds().right - N - L;
    } else if (H.left - getBounds().left - N + L > 0) {
      xOffset = H.left - getBounds().left - N + L;
    } else {
      xOffset = 0;
    }

    return xOffset;
  }

  private float l0() {
    F.g().getFontMetrics(E);
    // Ascent is negative, so (descent+ascent)/2 is the offset from the baseline to the glyphs'
    // vertical middle; m0 subtracts it from the bounds' center to place the baseline.
    return (E.descent + E.ascent) / 2f;
  }

  private float m0(Rect bounds) {
    return bounds.centerY() - l0();
  }

  public static a_2 n0(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    a_2 drawable = new a_2(context, attrs, defStyleAttr, defStyleRes);
    drawable.s0(attrs, defStyleAttr, defStyleRes);
    return drawable;
  }

  private f_2 o0() {
    // The arrow moves opposite to the body shift from k0.
    float xOffset = -k0();
    double hypotenuse = M * Math.sqrt(2.0);
    // The arrow may move at most this far to either side.
    float arrowOffset = (float) (getBounds().width() - hypotenuse) / 2.0f;
    // For a width of 100 and M=10, the diagonal is about 14.14 and the limit about 42.93, so the
    // arrow offset is clamped to [-42.93, 42.93].
    xOffset = Math.min(Math.max(xOffset, -arrowOffset), arrowOffset);
    return new j_2(new g_2(M), xOffset);
  }

  private void q0(Canvas canvas) {
    if (C == null) {
      return;
    }
    Rect bounds = getBounds();
    int textY = (int) m0(bounds);
    // When F.e() is non-null, the paint takes the drawable's current state and an alpha of 255*S
    // before drawing; S=0.5 gives 127.
    if (F.e() != null) {
      F.g().drawableState = getState();
      F.n(D);
      F.g().setAlpha((int) (255 * S));
    }
    canvas.drawText(C, 0, C.length(), bounds.centerX(), textY, F.g());
  }

  private float r0() {
    // Width of the text, or 0 when there is no text.
    return (C == null) ? 0f : F.h(C.toString());
  }

  private void s0(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = s_2.i(D, attrs, m_2.Tooltip, defStyleAttr, defStyleRes);
    M = D.getResources().getDimensionPixelSize(e_2.mtrl_tooltip_arrowSize);

    // Rebuilds the shape with an arrow edge whose offset depends on the current bounds.
    setShapeAppearanceModel(B().v().s(o0()).m());

    v0(a.getText(m_2.Tooltip_android_text));

    d_2 textAppearance =
        g4.c_2.g(D, a, m_2.Tooltip_android_textAppearance);
    if (textAppearance != null && a.hasValue(m_2.Tooltip_android_textColor)) {
      textAppearance.k(g4.c_2.a(D, a, m_2.Tooltip_android_textColor));
    }
    w0(textAppearance);

    int defaultBackgroundColor =
        w3.a_2.c(D, r3.c_2.colorOnBackground, a_2.class.getCanonicalName());
    int defaultDarkAlpha = 229;
    int defaultLightAlpha = 153;
    // The default fill is computed from the theme background color at alpha 229 and
    // colorOnBackground at alpha 153, and is used only when backgroundTint is absent.
    int defaultFillColor =
        w3.a_2.i(
            androidx.core.graphics.a_2.k(
                w3.a_2.c(D, android.R.attr.colorBackground, a_2.class.getCanonicalName()),
                defaultDarkAlpha),
            androidx.core.graphics.a_2.k(defaultBackgroundColor, defaultLightAlpha));
    ColorStateList fillColor = ColorStateList.valueOf(a.getColor(m_2.Tooltip_backgroundTint, defaultFillColor));
    X(fillColor);

    int defaultForegroundColor =
        w3.a_2.c(D, r3.c_2.colorSurface, a_2.class.getCanonicalName());
    ColorStateList foregroundColor = ColorStateList.valueOf(defaultForegroundColor);
    e0(foregroundColor);

    I = a.getDimensionPixelSize(m_2.Tooltip_android_padding, 0);
    J = a.getDimensionPixelSize(m_2.Tooltip_android_minWidth, 0);
    K = a.getDimensionPixelSize(m_2.Tooltip_android_minHeight, 0);
    L = a.getDimensionPixelSize(m_2.Tooltip_android_layout_margin, 0);
    // Recycled only after every attribute has been read.
    a.recycle();
  }

  private void x0(View view) {
    int[] position = new int[2];
    view.getLocationOnScreen(position);
    // Stores the view's screen x and visible display frame for k0 to read on the next draw.
    N = position[0];
    view.getWindowVisibleDisplayFrame(H);
  }

  @Override
  public void a() {
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.save();

    // Shifts the drawing up by M*sqrt(2) - M, for example about 4.14 pixels when M=10.
    double yOffset = -(M * Math.sqrt(2.0) - M);
    float xOffset = k0();

    // Scales about a point at Q of the width and R of the height, so with R=1.2 the pivot lies
    // below the bounds.
    canvas.scale(
        O,
        P,
        getBounds().left + getBounds().width() * Q,
        getBounds().top + getBounds().height() * R);
    canvas.translate(xOffset, (float) yOffset);
    // The shape is drawn first and the text second, so the text sits on top.
    super.draw(canvas);
    q0(canvas);
    canvas.restore();
  }

  @Override
  public int getIntrinsicHeight() {
    return (int) Math.max(F.g().getTextSize(), K);
  }

  @Override
  public int getIntrinsicWidth() {
    // For text 60 pixels wide and I=16 the width is 92, unless J is larger.
    return (int) Math.max(r0() + 2 * I, J);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    // The arrow offset depends on the bounds width and on k0, so the shape is rebuilt whenever the
    // bounds change.
    setShapeAppearanceModel(B().v().s(o0()).m());
  }

  @Override
  public boolean onStateChange(int[] state) {
    return super.onStateChange(state);
  }

  public void p0(View view) {
    if (view == null) {
      return;
    }
    // Undoes the listener added by t0; a null view is ignored.
    view.removeOnLayoutChangeListener(G);
  }

  public void t0(View view) {
    if (view == null) {
      return;
    }
    x0(view);
    view.addOnLayoutChangeListener(G);
  }

  public void u0(float progress) {
    // Scales both axes by progress about a pivot below the bounds, and sets the text alpha from
    // progress through s3.a_2.b.
    R = 1.2f;
    O = progress;
    P = progress;
    S = s3.a_2.b(0f, 1f, 0.19f, 1f, progress);
    invalidateSelf();
  }

  public void v0(CharSequence text) {
    // Text equal to the current text skips the update and the redraw.
    if (!TextUtils.equals(this.C, text)) {
      this.C = text;
      F.m(true);
      invalidateSelf();
    }
  }

  public void w0(d_2 textAppearance) {
    F.k(textAppearance, D);
  }
}
