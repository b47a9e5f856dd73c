package com.norvinor;

/**
 * Holds the styleable ids from R.styleable: the attribute set of a custom view and the index of
 * each of its attributes in it.
 */
public final class StyleableResources {
    private StyleableResources() {
    }

    public static final int[] OneKeyInputView = R.styleable.OneKeyInputView;
    public static final int OneKeyInputView_ItemSelectedBorderColor = R.styleable.OneKeyInputView_ItemSelectedBorderColor;
    public static final int OneKeyInputView_rowNum = R.styleable.OneKeyInputView_rowNum;
    public static final int OneKeyInputView_columnNum = R.styleable.OneKeyInputView_columnNum;
}
