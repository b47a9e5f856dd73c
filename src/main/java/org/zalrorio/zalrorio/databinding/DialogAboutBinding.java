/*
 * Binds the dialog_about layout, rooted at a CoordinatorLayout, to typed fields for its text
 * views, logo, dividers and sheet container. inflate creates the view tree and delegates to bind.
 * bind resolves twelve required children in field order and two optional ones, aboutLinearLayout
 * and bottomSheetDragHandleView, which may be null. A missing required child ends binding with a
 * NullPointerException naming its resource.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView aboutDolphinText;

  /**
   * Nullable because bind stores whatever the lookup returns without checking it, so code using
   * this field must handle null.
   */
  @Nullable
  public final LinearLayoutCompat aboutLinearLayout;

  @NonNull
  public final LinearLayoutCompat aboutSheet;

  /**
   * Same rule as aboutLinearLayout: absent from the layout means null here, not an exception.
   */
  @Nullable
  public final BottomSheetDragHandleView bottomSheetDragHandleView;

  @NonNull
  public final MaterialTextView branchText;

  @NonNull
  public final MaterialDivider divider1;

  @NonNull
  public final MaterialDivider divider2;

  @NonNull
  public final ImageView dolphinLogo;

  @NonNull
  public final MaterialTextView githubText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView revisionText;

  @NonNull
  public final MaterialTextView supportText;

  @NonNull
  public final MaterialTextView versionText;

  @NonNull
  public final MaterialTextView websiteText;

  private DialogAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView aboutDolphinText,
      @Nullable LinearLayoutCompat aboutLinearLayout, @NonNull LinearLayoutCompat aboutSheet,
      @Nullable BottomSheetDragHandleView bottomSheetDragHandleView,
      @NonNull MaterialTextView branchText, @NonNull MaterialDivider divider1,
      @NonNull MaterialDivider divider2, @NonNull ImageView dolphinLogo,
      @NonNull MaterialTextView githubText, @NonNull MaterialTextView nameText,
      @NonNull MaterialTextView revisionText, @NonNull MaterialTextView supportText,
      @NonNull MaterialTextView versionText, @NonNull MaterialTextView websiteText) {
    this.rootView = rootView;
    this.aboutDolphinText = aboutDolphinText;
    this.aboutLinearLayout = aboutLinearLayout;
    this.aboutSheet = aboutSheet;
    this.bottomSheetDragHandleView = bottomSheetDragHandleView;
    this.branchText = branchText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dolphinLogo = dolphinLogo;
    this.githubText = githubText;
    this.nameText = nameText;
    this.revisionText = revisionText;
    this.supportText = supportText;
    this.versionText = versionText;
    this.websiteText = websiteText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root then carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; addView below runs only when requested and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups assign id before searching, so on a break id still holds the id of the
    // child that failed, which the code after the block reports.
    missingId: {
      id = R.id.about_dolphin_text;
      MaterialTextView aboutDolphinText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutDolphinText == null) {
        break missingId;
      }

      // Optional lookup passes the id inline and leaves id untouched, so a null here cannot be
      // reported as missing.
      LinearLayoutCompat aboutLinearLayout =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.about_linear_layout);

      id = R.id.about_sheet;
      LinearLayoutCompat aboutSheet = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (aboutSheet == null) {
        break missingId;
      }

      // Also optional; the drag handle may be absent without affecting the rest of the binding.
      BottomSheetDragHandleView bottomSheetDragHandleView =
          (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, R.id.bottomSheetDragHandleView);

      id = R.id.branch_text;
      MaterialTextView branchText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (branchText == null) {
        break missingId;
      }

      // Typed as MaterialDivider here, so a plain View with this id would fail the cast with
      // ClassCastException.
      id = R.id.divider_1;
      MaterialDivider divider1 = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      MaterialDivider divider2 = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dolphin_logo;
      ImageView dolphinLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dolphinLogo == null) {
        break missingId;
      }

      id = R.id.github_text;
      MaterialTextView githubText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (githubText == null) {
        break missingId;
      }

      id = R.id.name_text;
      MaterialTextView nameText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.revision_text;
      MaterialTextView revisionText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (revisionText == null) {
        break missingId;
      }

      id = R.id.support_text;
      MaterialTextView supportText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.version_text;
      MaterialTextView versionText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.website_text;
      MaterialTextView websiteText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (websiteText == null) {
        break missingId;
      }

      // Only reached when all twelve required children exist; the root cast requires a
      // CoordinatorLayout at the top of the layout.
      return new DialogAboutBinding((CoordinatorLayout) rootView, aboutDolphinText,
          aboutLinearLayout, aboutSheet, bottomSheetDragHandleView, branchText, divider1, divider2,
          dolphinLogo, githubText, nameText, revisionText, supportText, versionText, websiteText);
    }
    // The message carries the full resource name, such as "org.zalrorio.zalrorio:id/website_text",
    // rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
