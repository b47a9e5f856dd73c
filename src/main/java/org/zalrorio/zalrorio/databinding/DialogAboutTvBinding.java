/*
 * Binds the dialog_about_tv layout, rooted at a CoordinatorLayout, to typed fields. Its ids match
 * those of the phone about dialog, but its fields use plain TextView and View types, and it has no
 * drag handle. bind requires twelve children and lets aboutLinearLayout be null. The first absent
 * required child ends binding with a NullPointerException naming it.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAboutTvBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutDolphinText;

  /**
   * May be null, since bind keeps an absent result for this id instead of failing.
   */
  @Nullable
  public final LinearLayoutCompat aboutLinearLayout;

  @NonNull
  public final LinearLayoutCompat aboutSheet;

  @NonNull
  public final TextView branchText;

  /**
   * Plain View rather than a divider class, so bind accepts any view type with this id.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView dolphinLogo;

  @NonNull
  public final TextView githubText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView revisionText;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView websiteText;

  private DialogAboutTvBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView aboutDolphinText, @Nullable LinearLayoutCompat aboutLinearLayout,
      @NonNull LinearLayoutCompat aboutSheet, @NonNull TextView branchText,
      @NonNull View divider1, @NonNull View divider2, @NonNull ImageView dolphinLogo,
      @NonNull TextView githubText, @NonNull TextView nameText, @NonNull TextView revisionText,
      @NonNull TextView supportText, @NonNull TextView versionText,
      @NonNull TextView websiteText) {
    this.rootView = rootView;
    this.aboutDolphinText = aboutDolphinText;
    this.aboutLinearLayout = aboutLinearLayout;
    this.aboutSheet = aboutSheet;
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
  public static DialogAboutTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root has no layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_about_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutTvBinding bind(@NonNull View rootView) {
    int id;
    // Each required step sets id before the lookup, so a break leaves it pointing at the missing
    // child for the message below.
    missingId: {
      id = R.id.about_dolphin_text;
      TextView aboutDolphinText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutDolphinText == null) {
        break missingId;
      }

      // Optional: id is not updated and null is accepted, so this view's absence is never
      // reported.
      LinearLayoutCompat aboutLinearLayout =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.about_linear_layout);

      id = R.id.about_sheet;
      LinearLayoutCompat aboutSheet = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (aboutSheet == null) {
        break missingId;
      }

      id = R.id.branch_text;
      TextView branchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (branchText == null) {
        break missingId;
      }

      id = R.id.divider_1;
      // No cast is needed because the field type is View, so only absence, not class, can fail
      // this step.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dolphin_logo;
      ImageView dolphinLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dolphinLogo == null) {
        break missingId;
      }

      id = R.id.github_text;
      TextView githubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (githubText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.revision_text;
      TextView revisionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (revisionText == null) {
        break missingId;
      }

      id = R.id.support_text;
      TextView supportText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.website_text;
      TextView websiteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (websiteText == null) {
        break missingId;
      }

      // All required children were found; the cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new DialogAboutTvBinding((CoordinatorLayout) rootView, aboutDolphinText,
          aboutLinearLayout, aboutSheet, branchText, divider1, divider2, dolphinLogo, githubText,
          nameText, revisionText, supportText, versionText, websiteText);
    }
    // getResourceName gives a name such as "org.zalrorio.zalrorio:id/divider_2", which is appended
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
