/*
 * Base for overlay views. The constructor inflates the subclass's layout into rootView, and
 * subclasses supply focus handling, while the key and visibility hooks do nothing by default.
 */
package com.norvinor.library.abs.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import overlay.OverlayView;

public abstract class BaseView implements OverlayView {

   protected Context context;
   protected View rootView;

   abstract protected int getLayoutId();

   public abstract void onFocusChanged(boolean hasFocus);

   public BaseView(Context context) {
      this.context = context;
      // A layout id of 0 leaves rootView null; findViewById2 then returns null, and isInTouchMode
      // reports true.
      if (getLayoutId() != 0) {
         rootView = View.inflate(context, getLayoutId(), null);
      }
   }

   @Override
   public View getRootView() {
      return rootView;
   }

   protected final View findViewById2(int resId) {
      // An id of -1 is also treated as no view.
      return rootView == null || resId == -1 ? null : rootView.findViewById(resId);
   }

   public abstract boolean isFocusedPage();

   protected boolean isInTouchMode() {
      return rootView == null || rootView.isInTouchMode();
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return false;
   }

   public boolean onKeyUp(int keyCode, KeyEvent event) {
      return false;
   }

   public void onHiddenChanged(boolean wasVisible) {

   }

   public void onDisplayChange(boolean displayed) {

   }
}
