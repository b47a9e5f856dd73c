/*
 * A dialog that lists quick settings in a RecyclerView with dividers, filled from a subclass's
 * adapter and items. onCreate sets the content view, finds the views and then attaches the
 * adapter, in that order, because each step needs the one before. By default the emulator is
 * paused while the dialog is shown and resumed when it is dismissed, and show resizes the window
 * each time.
 */
package com.norvinor.library.abs.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StyleResources;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.ui.adapter.SettingMultipleTypeAdapter;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;

import java.util.List;

import decoration.DividerDecoration;

public abstract class QuickSettingDialog extends AlertDialog
   implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, View.OnClickListener
{

   protected TextView titleView;
   protected RecyclerView recyclerView;
   protected SettingMultipleTypeAdapter adapter;

   protected abstract SettingMultipleTypeAdapter createAdapter();

   protected abstract List createItems();

   protected QuickSettingDialog(Context context) {
      super(context, StyleResources.AiWuDialog);
   }

   protected void initAdapter() {
      // Needs recyclerView from initViews; the items from createItems replace any data the adapter
      // held.
      SettingMultipleTypeAdapter newAdapter = createAdapter();
      adapter = newAdapter;
      recyclerView.setAdapter(newAdapter);
      newAdapter.setNewData(createItems());
   }

   protected int getLayoutResId() {
      return LayoutResources.emu_lib_dialog_abs_quick_setting;
   }

   protected void initWindow() {
      setContentView(getLayoutResId());
      setCancelable(true);
      setCanceledOnTouchOutside(true);
      setOnShowListener(this);
      setOnDismissListener(this);
   }

   protected void initViews() {
      titleView = findViewById(IdResources.tv_title);
      findViewById(IdResources.btn_close).setOnClickListener(this);
      recyclerView = findViewById(IdResources.rv);
      recyclerView.setItemAnimator(null);
      recyclerView.setLayoutManager(new FocusFixedLinearLayoutManager(getContext())
         .setFocusFixed(true));
      DividerDecoration decoration = new DividerDecoration(1,
         getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_1),
         getContext().getResources().getColor(ColorResources.color_18253D))
         .setDrawLast(true)
         .setMargin(getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_15));
      recyclerView.addItemDecoration(decoration);
   }

   /**
    * Return false to show and dismiss the dialog without touching the emulator's paused state.
    */
   protected boolean shouldToggleSetting() {
      return true;
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == IdResources.btn_close) {
         dismiss();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initWindow();
      initViews();
      initAdapter();
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      // Paired with onShow under the same flag, so each pause is matched by a resume on dismissal.
      if (shouldToggleSetting()) {
         EmulatorSettingsManager.setPaused(false);
      }
   }

   @Override
   public void onShow(DialogInterface dialog) {
      if (shouldToggleSetting()) {
         EmulatorSettingsManager.setPaused(true);
      }
   }

   @Override
   public void show() {
      super.show();
      // The first show runs onCreate, so the size is applied after the content view exists.
      DialogUtils.applyDialogSize(this, 0.6f, 0.85f, 0.85f, 0.6f);
   }
}
