/*
 * A page held by a PagerManagerFrameLayout, which it reaches through a weak reference so it can
 * ask whether it is still a page there and pop the top page.
 */
package com.norvinor.library.abs.ui;

import android.content.Context;
import android.view.View;

import com.norvinor.library.ui.widget.PagerManagerFrameLayout;

import java.lang.ref.WeakReference;

public abstract class PagerChildView extends BaseView {

   /**
    * Null until attachToPager; isInPager is false when the reference is unset, cleared or
    * collected.
    */
   private WeakReference pagerRef;

   public PagerChildView(Context context) {
      super(context);
   }

   public boolean isInPager() {
      if (pagerRef == null) {
         return false;
      }
      PagerManagerFrameLayout pagerLayout = (PagerManagerFrameLayout) pagerRef.get();
      if (pagerLayout == null) {
         return false;
      }
      return pagerLayout.containsPage(this);
   }

   /**
    * Closes this pager: takes it off the top of its PagerManagerFrameLayout.
    */
   public void goBack() {
      if (isInPager()) {
         ((PagerManagerFrameLayout) pagerRef.get()).popPage();
      }
   }

   public void clearPager() {
      pagerRef.clear();
   }

   public void attachToPager(PagerManagerFrameLayout pagerLayout) {
      this.pagerRef = new WeakReference<>(pagerLayout);
   }

   @Override
   public void setAlpha(int alpha) {
      // Unlike LazyInitView, this binds again on every call.
      onBindView(rootView);
   }

   @Override
   public void hide() {
   }

   protected abstract void onBindView(View rootView);
}
