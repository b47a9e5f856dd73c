package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import app.util.DialogUtils;

import com.norvinor.LayoutResources;
import com.norvinor.StyleResources;

/**
 * 编辑弹窗基类，封装通用弹窗布局与大小。
 * Base edit dialog with common setup and sizing.
 */
public abstract class BaseEditDialog extends AlertDialog {

    /**
     * 构造编辑弹窗基类。
     * Construct edit dialog base.
     */
    public BaseEditDialog(Context context) {
        super(context, StyleResources.AiWuDialog);
    }

    /**
     * 配置弹窗基础属性。
     * Configure base dialog behavior.
     */
    private void setupWindow() {
        // Content is set before inflateContent() so subclasses can look up views from this shared
        // layout.
        setContentView(LayoutResources.emu_lib_dialog_edit);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化内容视图。
     * Initialize content view.
     */
    protected abstract void inflateContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // Subclasses fill their views here, after the base layout exists.
        inflateContent();
    }

    /**
     * 显示弹窗并设置尺寸。
     * Show dialog with sizing.
     */
    @Override
    public void show() {
        super.show();
        // Sizing is applied after super.show() and repeated on every show.
        DialogUtils.applyDialogSize(this, 0.5f, 0, 0.7f, 0);
    }
}
