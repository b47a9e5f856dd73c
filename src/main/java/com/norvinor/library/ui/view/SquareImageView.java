/*
 * An ImageView whose height always equals the width it is offered, with the image scaled down to
 * fit inside but never enlarged.
 */
package com.norvinor.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    private void initScaleType() {
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec and the measure mode are ignored and super is not called, so the
        // drawable's size plays no part.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthSize, widthSize);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public SquareImageView(Context context) {
        super(context);
        initScaleType();
    }
}
