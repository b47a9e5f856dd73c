/*
 * Binds the dialog_game_details_tv layout: a ScrollView with a banner image, two divider views and
 * the same seven label and nine value TextViews as DialogGameDetailsBinding, looked up under the
 * same ids. Instances come from an inflate overload, which inflates and delegates, or from bind on
 * an existing view. bind finds all nineteen children in turn and hands them, with the root cast to
 * ScrollView, to the private constructor. Unlike DialogGameDetailsBinding, this binding types the
 * dividers as plain View, so any view class under those ids binds.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.zalrorio.zalrorio.R;

public final class DialogGameDetailsTvBinding {
  private final ScrollView rootView;

  public final ImageView banner;

  /**
   * Because the type is plain View, the lookups for divider_1 and divider_2 accept whatever widget
   * the layout places there, with no cast that could fail.
   */
  public final View divider1;

  public final View divider2;

  public final TextView labelBlockSize;

  public final TextView labelCompany;

  public final TextView labelCompression;

  public final TextView labelCountry;

  public final TextView labelFileFormat;

  public final TextView labelGameId;

  public final TextView labelRevision;

  public final TextView textBlockSize;

  public final TextView textCompany;

  public final TextView textCompression;

  public final TextView textCountry;

  public final TextView textDescription;

  public final TextView textFileFormat;

  public final TextView textGameId;

  public final TextView textGameTitle;

  public final TextView textRevision;

  private DialogGameDetailsTvBinding(ScrollView rootView, ImageView banner, View divider1,
      View divider2, TextView labelBlockSize, TextView labelCompany, TextView labelCompression,
      TextView labelCountry, TextView labelFileFormat, TextView labelGameId,
      TextView labelRevision, TextView textBlockSize, TextView textCompany,
      TextView textCompression, TextView textCountry, TextView textDescription,
      TextView textFileFormat, TextView textGameId, TextView textGameTitle,
      TextView textRevision) {
    this.rootView = rootView;
    this.banner = banner;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.labelBlockSize = labelBlockSize;
    this.labelCompany = labelCompany;
    this.labelCompression = labelCompression;
    this.labelCountry = labelCountry;
    this.labelFileFormat = labelFileFormat;
    this.labelGameId = labelGameId;
    this.labelRevision = labelRevision;
    this.textBlockSize = textBlockSize;
    this.textCompany = textCompany;
    this.textCompression = textCompression;
    this.textCountry = textCountry;
    this.textDescription = textDescription;
    this.textFileFormat = textFileFormat;
    this.textGameId = textGameId;
    this.textGameTitle = textGameTitle;
    this.textRevision = textRevision;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attach, so no layout
   * parameters are generated for the root from the layout file.
   */
  @NonNull
  public static DialogGameDetailsTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameDetailsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent.
    // The optional attach happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_game_details_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameDetailsTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so breaking out leaves id naming the view that was not found.
    // Lookups run in a fixed order from banner through text_revision and stop at the first
    // absence. For example, a layout missing only text_game_id fails after sixteen successful
    // lookups.
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.divider_1;
      // findViewById searches rootView and its descendants, so a matching id anywhere in the tree
      // satisfies this check.
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.label_block_size;
      TextView labelBlockSize = rootView.findViewById(id);
      if (labelBlockSize == null) {
        break missingId;
      }

      id = R.id.label_company;
      TextView labelCompany = rootView.findViewById(id);
      if (labelCompany == null) {
        break missingId;
      }

      id = R.id.label_compression;
      TextView labelCompression = rootView.findViewById(id);
      if (labelCompression == null) {
        break missingId;
      }

      id = R.id.label_country;
      TextView labelCountry = rootView.findViewById(id);
      if (labelCountry == null) {
        break missingId;
      }

      id = R.id.label_file_format;
      TextView labelFileFormat = rootView.findViewById(id);
      if (labelFileFormat == null) {
        break missingId;
      }

      id = R.id.label_game_id;
      TextView labelGameId = rootView.findViewById(id);
      if (labelGameId == null) {
        break missingId;
      }

      id = R.id.label_revision;
      TextView labelRevision = rootView.findViewById(id);
      if (labelRevision == null) {
        break missingId;
      }

      id = R.id.text_block_size;
      TextView textBlockSize = rootView.findViewById(id);
      if (textBlockSize == null) {
        break missingId;
      }

      id = R.id.text_company;
      TextView textCompany = rootView.findViewById(id);
      if (textCompany == null) {
        break missingId;
      }

      id = R.id.text_compression;
      TextView textCompression = rootView.findViewById(id);
      if (textCompression == null) {
        break missingId;
      }

      id = R.id.text_country;
      TextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_file_format;
      TextView textFileFormat = rootView.findViewById(id);
      if (textFileFormat == null) {
        break missingId;
      }

      id = R.id.text_game_id;
      TextView textGameId = rootView.findViewById(id);
      if (textGameId == null) {
        break missingId;
      }

      id = R.id.text_game_title;
      TextView textGameTitle = rootView.findViewById(id);
      if (textGameTitle == null) {
        break missingId;
      }

      id = R.id.text_revision;
      TextView textRevision = rootView.findViewById(id);
      if (textRevision == null) {
        break missingId;
      }

      // The root cast comes last, after all children are found, so a root that is not a ScrollView
      // throws ClassCastException only at this point.
      return new DialogGameDetailsTvBinding((ScrollView) rootView, banner, divider1, divider2,
          labelBlockSize, labelCompany, labelCompression, labelCountry, labelFileFormat, labelGameId,
          labelRevision, textBlockSize, textCompany, textCompression, textCountry, textDescription,
          textFileFormat, textGameId, textGameTitle, textRevision);
    }
    // Reaching here means one lookup returned null; getResourceName resolves id to its full
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
