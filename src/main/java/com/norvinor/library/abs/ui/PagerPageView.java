/*
 * A lazily shown page that hosts a stack of child pages in a PagerManagerFrameLayout, which is
 * created when the page is first bound. Key and visibility events are forwarded to the child at
 * index 0. Show and hide changes are reported to subclasses together with whether the stack holds
 * any page.
 */
package com.norvinor.library.abs.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.norvinor.library.ui.widget.PagerManagerFrameLayout;

public abstract class PagerPageView extends LazyInitView implements PagerManagerFrameLayout.OnPopListener {

   protected PagerManagerFrameLayout pagerLayout;

   public PagerPageView(Context context) {
      super(context);
   }

   protected abstract PagerManagerFrameLayout createPagerLayout();

   private PagerChildView getCurrentChild() {
      if (pagerLayout == null || pagerLayout.isEmpty()) {
         return null;
      }
      // Index 0 is treated as the current child, and all forwarding goes to it.
      return pagerLayout.getPage(0);
   }

   @Override
   public void onFocusChanged(boolean hasFocus) {
      PagerChildView currentChild = getCurrentChild();
      if (currentChild != null) {
         currentChild.onFocusChanged(hasFocus);
      }
   }

   @Override
   protected void onBindView(View rootView) {
      // The layout exists only after binding, so onShown, onHidden, addChild and isFocusedPage all
      // need onBindView to have run first.
      pagerLayout = createPagerLayout();
      pagerLayout.setOnPopListener(this);
   }

   @Override
   protected final void onHidden() {
      super.onHidden();
      onPagerStateChanged(!pagerLayout.isEmpty());
   }

   @Override
   protected final void onShown(boolean isFirst) {
      // super runs first, so on the first show onLoadData finishes before onPagerSwitch.
      super.onShown(isFirst);
      onPagerSwitch(isFirst, !pagerLayout.isEmpty());
   }

   protected void onPagerSwitch(boolean isFirst, boolean isInPager) {

   }

   protected void onPagerStateChanged(boolean isInPager) {

   }

   protected void addChild(PagerChildView child) {
      pagerLayout.addPage(child);
   }

   @Override
   public boolean isFocusedPage() {
      return pagerLayout.hasFocusedPage();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      PagerChildView cur = getCurrentChild();
      // The child gets the key first; only when it does not consume it does the base get a turn,
      // and the base returns false.
      return cur != null && cur.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      PagerChildView cur = getCurrentChild();
      return cur != null && cur.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
   }

   @Override
   public void onHiddenChanged(boolean wasVisible) {
      super.onHiddenChanged(wasVisible);
      PagerChildView cur = getCurrentChild();
      if (cur != null) {
         cur.onHiddenChanged(wasVisible);
      }
   }

   @Override
   public void onDisplayChange(boolean displayed) {
      super.onDisplayChange(displayed);
      PagerChildView cur = getCurrentChild();
      if (cur != null) {
         cur.onDisplayChange(displayed);
      }
   }
}
