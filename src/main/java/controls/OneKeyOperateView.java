/*
 * A square image view that shows the icon for a one-key operation's key. In config mode it also
 * draws a short action label in the bottom-right corner over the icon.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import app.util.ScreenUtils;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.StringResourceIds;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.OneKeyOperate;
import com.norvinor.library.ui.view.SquareImageView;

public class OneKeyOperateView extends SquareImageView {

    /**
     * 提示文本
     */
    private String labelText;

    /**
     * 文本画笔
     */
    private Paint labelPaint;
    /**
     * 文本Padding
     */
    private int labelPadding;

    public OneKeyOperateView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(labelText)) {
            // The paint and padding are created on the first draw that has a label, and are reused
            // afterwards.
            if (labelPaint == null) {
                labelPaint = new TextPaint();
                labelPaint.setColor(getResources().getColor(ColorResources.color_8095AA));
                labelPaint.setTextSize(getResources().getDimensionPixelOffset(Dimens.qb_px_12));
                labelPaint.setAntiAlias(true);
                labelPadding = ScreenUtils.dpToPx(4.0F);
            }
            float textLength = labelPaint.measureText(labelText);
            // The text is right-aligned with half the padding as the margin. For example, width
            // 100, text width 30 and padding 8 give left = 66, and the baseline sits 8 px above
            // the bottom.
            float left = getWidth() - textLength - (labelPadding >> 1);
            float bottom = getHeight() - labelPadding;
            canvas.drawText(labelText, left, bottom, labelPaint);
        }
    }

    /**
     * 绑定一键操作按钮对象
     */
    public void bindOperate(OneKeyOperate oneKeyOperate, boolean isConfig) {
        // A null operation clears both the label and the icon.
        if (oneKeyOperate == null) {
            labelText = null;
            setImageDrawable(null);
            return;
        }
        if (isConfig) {
            // Labels appear only in config mode, and SEND has none.
            switch (oneKeyOperate.getAction()) {
                case DOWN:
                    labelText = getResources().getString(StringResourceIds.emu_lib_one_key_action_down_short);
                    break;
                case UP:
                    labelText = getResources().getString(StringResourceIds.emu_lib_one_key_action_up_short);
                    break;
                case SEND:
                    labelText = null;
                    break;
            }
        } else {
            labelText = null;
        }
        setImage(oneKeyOperate.getKeyId());
    }

    public void setImage(String keyId) {
        int resId = OperateManager.getInstance().getButtonIcon(keyId);
        // -1 means no icon for this key, and the current image is cleared.
        if (resId != -1) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
    }
}
