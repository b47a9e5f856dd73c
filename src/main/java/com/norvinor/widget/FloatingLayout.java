package com.norvinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norvinor.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.zalrorio.zalrorio.databinding.ViewFloatingBinding;

/**
 * The layer over the game that holds the floating quick-switch button, which runs the one action
 * of funList chosen in the quick settings; no button while none is chosen.
 */
public class FloatingLayout extends FrameLayout {
    /** The quick-switch actions, each by the string that names it; the choice is stored as an index here. */
    public static final List<Integer> funList = Collections.unmodifiableList(Arrays.asList(
            R.string.emulation_toggle_controls, R.string.emu_lib_menu_screenshot));

    private final ViewFloatingBinding binding;

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewFloatingBinding.inflate(LayoutInflater.from(context), this);
        setQuickSwitch(-1, null);
    }

    /** Shows the button for funList's index, or hides it for -1; a tap runs onClick. */
    public void setQuickSwitch(int index, View.OnClickListener onClick) {
        boolean shown = index >= 0 && index < funList.size();
        binding.ivQuickSwitch.setVisibility(shown ? VISIBLE : GONE);
        binding.ivQuickSwitch.setContentDescription(shown ? getContext().getString(funList.get(index)) : null);
        binding.ivQuickSwitch.setOnClickListener(onClick);
    }
}
