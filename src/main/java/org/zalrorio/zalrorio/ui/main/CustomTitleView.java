package org.zalrorio.zalrorio.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The title bar of the TV main screen, the root of R.layout.titleview. */
public class CustomTitleView extends LinearLayout {
    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
