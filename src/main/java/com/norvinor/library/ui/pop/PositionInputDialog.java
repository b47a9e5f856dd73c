/*
 * Asks the user for an X and Y integer and passes them to an IntPairListener once both lie within
 * caller-given bounds. showPosition must be used to open it. It calls super.show() first, which
 * runs onCreate to bind the inputs, and then stores the bounds and listener and fills in the
 * defaults. Confirm validates in submit, which keeps the dialog open with a toast on any failure
 * and dismisses it only after the listener has the values.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.DialogUtils;
import app.util.ToastUtils;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.StyleResources;
import com.norvinor.library.App;

import overlay.IntPairListener;

/**
 * 位置输入对话框，支持X/Y坐标输入与边界校验。
 * Position input dialog with X/Y validation.
 */
public class PositionInputDialog extends AlertDialog implements View.OnClickListener {

    private EditText xInput, yInput;
    private IntPairListener listener;
    /**
     * Inclusive bounds; they remain 0 unless showPosition sets them, so a plain show() accepts
     * only 0 on each axis.
     */
    private int minX, maxX, minY, maxY;

    public PositionInputDialog(Context context) {
        super(context, StyleResources.AiWuDialog);
    }

    /**
     * 提交输入并校验坐标范围。
     * Submit values and validate coordinate range.
     */
    private void submit() {
        try {
            String xText = xInput.getText().toString();
            String yText = yInput.getText().toString();

            // An empty field shows a toast and keeps the dialog open for correction.
            if (TextUtils.isEmpty(xText) || TextUtils.isEmpty(yText)) {
                ToastUtils.showToast(App.getContext().getResources().getString(StringResourceIds.emu_lib_input_position_value_error,"不能为空"));
                return;
            }

            // Non-numeric text or a value past int range, such as "99999999999", throws here and
            // is handled by the catch below.
            int x = Integer.parseInt(xText);
            int y = Integer.parseInt(yText);

            // The bounds are inclusive; with minX 0 and maxX 100, the value 100 passes and 101 is
            // rejected.
            if (x < minX || x > maxX) {
                ToastUtils.showToast(App.getContext().getResources().getString(StringResourceIds.emu_lib_input_position_value_error, "X轴不在" + minX + "到" + maxX + "范围内"));
                return;
            }
            if (y < minY || y > maxY) {
                ToastUtils.showToast(App.getContext().getResources().getString(StringResourceIds.emu_lib_input_position_value_error, "Y轴不在" + minY + "到" + maxY + "范围内"));
                return;
            }

            if (listener != null) {
                listener.onValuesChanged(x, y);
            }
            // The dialog only closes after the listener has received valid values.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(App.getContext().getResources().getString(StringResourceIds.emu_lib_input_position_value_error, "其他错误"));
        }
    }

    /**
     * 初始化弹窗布局与行为。
     * Setup dialog layout and behavior.
     */
    private void setupWindow() {
        setContentView(LayoutResources.emu_lib_dialog_edit_position);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 绑定视图与点击事件。
     * Bind views and click listeners.
     */
    private void bindViews() {
        xInput = (EditText) findViewById(IdResources.et_x);
        yInput = (EditText) findViewById(IdResources.et_y);
        findViewById(IdResources.btn_cancel).setOnClickListener(this);
        findViewById(IdResources.btn_confirm).setOnClickListener(this);
    }

    /**
     * 显示位置输入框并设置校验范围。
     * Show position input with allowed range.
     */
    public void showPosition(int defaultX, int defaultY,
                             int minX, int maxX,
                             int minY, int maxY,
                             IntPairListener listener) {
        // Must run before the fields are used, since onCreate binds xInput and yInput during the
        // first show.
        super.show();
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.listener = listener;

        xInput.setText(String.valueOf(defaultX));
        // Puts the cursor after the pre-filled number so typing appends to it.
        xInput.setSelection(xInput.getText().length());
        // The hint shows the allowed range, formatted from the stored minimum and maximum.
        xInput.setHint(App.getContext().getResources().getString(StringResourceIds.emu_lib_input_position_value_range,minX, maxX));
        yInput.setText(String.valueOf(defaultY));
        yInput.setSelection(yInput.getText().length());
        yInput.setHint(App.getContext().getResources().getString(StringResourceIds.emu_lib_input_position_value_range,minY, maxY));

        DialogUtils.applyDialogSize(this, 0.5f, 0, 0.8f, 0);
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without notifying the listener.
        if (v.getId() == IdResources.btn_cancel) {
            dismiss();
        } else if (v.getId() == IdResources.btn_confirm) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        bindViews();
    }
}
