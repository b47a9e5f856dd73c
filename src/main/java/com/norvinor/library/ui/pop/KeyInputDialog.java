/*
 * Captures a key press, a key combination or a joystick axis movement and reports it as a mapping
 * string through ResultListener. Hardware key events arrive through dispatchKeyEvent and
 * handleKey, and joystick motion arrives through dispatchGenericMotionEvent and handleAxisMotion.
 * Both paths share deviceId, so input from a different device resets what was collected. In single
 * mode the first accepted input submits the result and dismisses the dialog. In combo mode keys
 * accumulate in currentText until the confirm button submits them.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util.DialogUtils;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.StyleResources;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.KeyEventDispatcher;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.GenericMotionEnableType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 按键输入对话框，支持组合键与轴输入识别。
 * Key input dialog that supports combo keys and axis input detection.
 */
public class KeyInputDialog extends AlertDialog implements View.OnClickListener {
    private final ResultListener callback;
    private final boolean comboEnabled;
    private final boolean showDescriptor;
    private final String label;
    /**
     * Passed back unchanged in the callback, so the caller learns which slot was being edited; the
     * captured input travels only in the text.
     */
    private final Integer keyCode;
    private final int sourceType;
    /**
     * Starts as the existing mapping so the dialog opens showing it, and is rebuilt on every
     * accepted key in combo mode.
     */
    private String currentText;
    /**
     * Baseline values per motion range, indexed in the same order as the device's motion ranges.
     */
    private final ArrayList<Float> axisValues = new ArrayList<>();
    /**
     * Cleared after one axis is recognised, so later move events that arrive before dismissal
     * cannot submit again.
     */
    private boolean awaitingAxis = true;
    /**
     * Holds -1 until the first event, so the first device always counts as new.
     */
    private int deviceId = -1;
    private TextView codeView;
    private LinkedHashSet<Integer> pressedKeys;

    /**
     * 构造按键输入对话框。
     * Construct key input dialog.
     */
    public KeyInputDialog(Context context,
                          ResultListener callback,
                          boolean comboMode,
                          boolean showDevice,
                          String keyName,
                          Integer keyCode,
                          String existingText,
                          int sourceType) {
        super(context, StyleResources.AiWuDialog);
        this.callback = callback;
        this.showDescriptor = showDevice;
        this.label = keyName;
        this.keyCode = keyCode;
        this.currentText = existingText;
        this.sourceType = sourceType;
        this.comboEnabled = comboMode;
    }

    /**
     * 提交结果。
     * Submit result.
     */
    private void submit(String text) {
        // The dialog is dismissed even when no listener was given.
        if (callback != null) {
            callback.onResult(keyCode, text, sourceType);
        }
        dismiss();
    }

    /**
     * 根据设置拼接设备描述前缀。
     * Prefix device descriptor when enabled.
     */
    private String prefixDescriptor(String descriptor) {
        // An empty prefix is returned when the descriptor is not wanted or when keyCode is a menu
        // code; otherwise it is "descriptor:".
        if (!showDescriptor) {
            return "";
        }
        if (KeyEventDispatcher.isMenuCode(keyCode)) {
            return "";
        }
        return descriptor + ":";
    }

    /**
     * 初始化弹窗布局与行为。
     * Setup dialog layout and behavior.
     */
    private void setupWindow() {
        setContentView(LayoutResources.emu_lib_dialog_input_keycode);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 绑定视图与点击事件。
     * Bind views and click listeners.
     */
    private void bindViews() {
        TextView tipView = (TextView) findViewById(IdResources.tv_tip);
        tipView.setText(getContext().getString(StringResourceIds.emu_lib_input_handle_map_tip, label));
        codeView = (TextView) findViewById(IdResources.tv_code);
        showCode(KeyEventDispatcher.describeMapping(currentText));

        // 组合监听模式下显示“确定”
        findViewById(IdResources.tv_support_combo_tip).setVisibility(comboEnabled ? View.VISIBLE : View.GONE);
        View confirmView = findViewById(IdResources.btn_confirm);
        confirmView.setVisibility(comboEnabled ? View.VISIBLE : View.GONE);
        confirmView.setOnClickListener(this);

        findViewById(IdResources.btn_remove).setOnClickListener(this);
        findViewById(IdResources.btn_cancel).setOnClickListener(this);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // In combo mode motion is ignored and only keys are collected. These early returns skip
        // super, so the event is not passed on.
        if (comboEnabled) return false;
        if (EmulatorSettingsManager.getGenericMotionType() == GenericMotionEnableType.DISABLE) {
            return false;
        }
        if (EmulatorSettingsManager.getGenericMotionType() == GenericMotionEnableType.ENABLE) {
            return handleAxisMotion(event);
        }
        // With the setting neither DISABLE nor ENABLE, axis capture only runs when more than one
        // player is configured.
        if (KeyEventDispatcher.getInstance().getPlayerCount() <= 1) {
            OperateManager.getInstance().getRockerCallbacks();
            return false;
        } else {
            return handleAxisMotion(event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (handleKey(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 处理手柄摇杆轴事件并识别方向。
     * Handle axis motion to detect direction.
     */
    private boolean handleAxisMotion(MotionEvent event) {
        // Only joystick-class sources in ACTION_MOVE are examined, and every such event is
        // consumed even when nothing is detected.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0) {
            return false;
        }
        final int action = event.getAction();
        if (action != MotionEvent.ACTION_MOVE) {
            return false;
        }
        InputDevice device = event.getDevice();
        List<InputDevice.MotionRange> ranges = device.getMotionRanges();
        // A new device invalidates the baseline, so the next event records fresh values instead of
        // comparing against another pad.
        if (device.getId() != deviceId) {
            axisValues.clear();
        }

        deviceId = device.getId();

        boolean initializing = axisValues.isEmpty();
        if (awaitingAxis) {
            InputDevice.MotionRange detectedRange = null;
            int changeCount = 0;
            String direction = "?";
            float lastValue = 0;
            for (int i = 0; i < ranges.size(); i++) {
                InputDevice.MotionRange range = ranges.get(i);
                int axis = range.getAxis();
                float value = event.getAxisValue(axis);
                value = KeyEventDispatcher.normalizeAxis(device, axis, value);
                // The first event for a device only records the baseline and can never detect a
                // change.
                if (initializing) {
                    axisValues.add(value);
                } else {
                    float previous = axisValues.get(i);
                    // A push counts when the value is beyond ±0.5 and has changed. A further axis
                    // with exactly the last counted value is skipped. For example, with a baseline
                    // of 0.0, a reading of 0.9 gives "+".
                    if (Math.abs(value) > 0.5f && value != previous) {
                        if (value != lastValue) {
                            detectedRange = range;
                            direction = (value < 0) ? "-" : "+";
                            changeCount++;
                            lastValue = value;
                        }
                    } else if (Math.abs(value) < 0.25f && Math.abs(previous) > 0.75f) {
                        detectedRange = range;
                        direction = (previous < 0) ? "-" : "+";
                        changeCount++;
                    }
                }
                axisValues.set(i, value);
            }
            // Exactly one changed axis is required, because two axes moving at once are ambiguous;
            // such an event only updates the baseline. With the descriptor off, axis 1 pushed
            // negative submits "1:-".
            if (changeCount == 1) {
                awaitingAxis = false;
                String deviceDescriptor = device.getDescriptor();
                int axis = detectedRange.getAxis();
                submit(prefixDescriptor(deviceDescriptor) + axis + ":" + direction);
            }
        }
        return true;
    }

    /**
     * 展示当前识别到的按键组合。
     * Show current detected key combination.
     */
    private void showCode(String text) {
        codeView.setText(text);
    }

    /**
     * Only keys for which isReservedKey returns false are recorded. Every ACTION_DOWN is consumed
     * either way.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Non-DOWN events return false, so dispatchKeyEvent hands them to super.
            boolean reserved = KeyEventDispatcher.isReservedKey(event.getDevice(), keyCode);
            if (!reserved) {
                if (comboEnabled) {
                    // LinkedHashSet keeps first-press order and ignores repeats. For example,
                    // presses of 96, 97 and 96 give "96&97".
                    if (pressedKeys == null) pressedKeys = new LinkedHashSet<>();
                    InputDevice device = event.getDevice();
                    // Switching devices mid-combo discards the keys pressed on the previous
                    // device.
                    if (device.getId() != deviceId) {
                        pressedKeys.clear();
                    }
                    deviceId = device.getId();
                    pressedKeys.add(keyCode);
                    // The whole string is rebuilt from the set on each press, so the prefix
                    // appears once at the front.
                    StringBuilder builder = new StringBuilder();
                    String deviceDescriptor = device.getDescriptor();
                    builder.append(prefixDescriptor(deviceDescriptor));
                    int addedCount = 0;
                    for (Integer pressed : pressedKeys) {
                        if (addedCount > 0) {
                            builder.append("&");
                        }
                        builder.append(pressed);
                        addedCount++;
                    }
                    currentText = builder.toString();
                    showCode(KeyEventDispatcher.describeMapping(currentText));
                } else {
                    String deviceDescriptor = event.getDevice().getDescriptor();
                    submit(prefixDescriptor(deviceDescriptor) + keyCode);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.btn_remove) {
            // In combo mode, remove clears the collected keys but keeps the dialog open. In single
            // mode it submits an empty string at once.
            if (comboEnabled) {
                currentText = "";
                if (pressedKeys != null) pressedKeys.clear();
                showCode(currentText);
            } else {
                submit("");
            }
        } else if (v.getId() == IdResources.btn_cancel) {
            dismiss();
        } else if (v.getId() == IdResources.btn_confirm) {
            // A null currentText is turned into an empty string before submitting.
            submit(TextUtils.isEmpty(currentText) ? "" : currentText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // Sizing is applied after super.show(), by which point onCreate has set the content view.
        DialogUtils.applyDialogSize(this, 0.5f, 0f, 0.85f, 0f);
    }

    /**
     * Receives the keyCode given at construction, the captured mapping text (empty when removed)
     * and the sourceType passed in.
     */
    public interface ResultListener {
        void onResult(Integer keyCode, String text, int sourceType);
    }
}
