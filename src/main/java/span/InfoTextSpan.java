package span;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Style of the system-info texts over the game: bold, in the given colour (white by default), with a
 * dark shadow so they read on any picture.
 */
public class InfoTextSpan extends CharacterStyle implements UpdateAppearance {
    private final int color;

    public InfoTextSpan() {
        this(Color.WHITE);
    }

    public InfoTextSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }
}
