/*
 * Tracks whether a view is shown, so that the show and hide callbacks fire once per change.
 * dispatchShow and dispatchHide flip isShowing, and only the first show calls onLoadData. Binding
 * happens once, through setAlpha.
 */
package com.norvinor.library.abs.ui;

import android.content.Context;
import android.view.View;

public abstract class LazyInitView extends BaseView {

   /**
    * Set on the first show and never reset, so onShown receives isFirst as true only once.
    */
   private boolean isLoaded;
   private boolean isShowing;

   protected boolean isViewBound;

   public LazyInitView(Context context) {
      super(context);
   }

   protected abstract void onBindView(View view);

   protected void onLoadData() {
   }

   protected void onHidden() {
   }

   private void dispatchHide() {
      if (!isShowing) {
         return;
      }
      isShowing = false;
      onHidden();
   }

   /**
    * Passing false does nothing; hiding comes only from onPause, hide or onHiddenChanged.
    */
   public final void setUserVisibleHint(boolean isVisibleToUser) {
      if (isVisibleToUser) {
         dispatchShow();
      }
   }

   private void dispatchShow() {
      if (!isLoaded) {
         isLoaded = true;
         performShow(true);
      } else {
         performShow(false);
      }
   }

   private void performShow(boolean isFirst) {
      if (isShowing) {
         return;
      }
      isShowing = true;
      onShown(isFirst);
   }

   protected void onShown(boolean isFirst) {
      if (isFirst) {
         onLoadData();
      }
   }

   public final void onPause() {
      dispatchHide();
   }

   public boolean interceptBackPressed() {
      return false;
   }

   /**
    * The first call binds rootView, and every later call returns early; the alpha value is not
    * used.
    */
   @Override
   public void setAlpha(int alpha) {
      if (isViewBound) {
         return;
      }
      isViewBound = true;
      onBindView(rootView);
   }

   @Override
   public void hide() {
      dispatchHide();
   }

   @Override
   public void onHiddenChanged(boolean wasVisible) {
      super.onHiddenChanged(wasVisible);
      // Every call hides the view, whether or not it was the visible page.
      dispatchHide();
   }

   @Override
   public void onDisplayChange(boolean displayed) {
      super.onDisplayChange(displayed);
      if (displayed) {
         dispatchShow();
      }
   }
}
