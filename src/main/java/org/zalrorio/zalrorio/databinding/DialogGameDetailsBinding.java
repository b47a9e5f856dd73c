/*
 * Binds the dialog_game_details layout: a ScrollView holding a banner image, two MaterialDivider
 * views, seven label TextViews and nine value TextViews. The value views cover title, description,
 * game id, revision, company, country, block size, compression and file format. A caller gets an
 * instance from an inflate overload, which inflates and then delegates, or by calling bind on a
 * view it already has. bind looks up all nineteen children one by one and passes them, with the
 * root cast to ScrollView, to the private constructor.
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

import com.google.android.material.divider.MaterialDivider;

import org.zalrorio.zalrorio.R;

public final class DialogGameDetailsBinding {
  /**
   * Kept private and returned through getRoot; it is the same ScrollView that was passed into
   * bind.
   */
  private final ScrollView rootView;

  public final ImageView banner;

  /**
   * Typed as MaterialDivider, so the layout must use that class under divider_1 and divider_2,
   * otherwise the lookup in bind throws ClassCastException.
   */
  public final MaterialDivider divider1;

  public final MaterialDivider divider2;

  public final TextView labelBlockSize;

  public final TextView labelCompany;

  public final TextView labelCompression;

  public final TextView labelCountry;

  public final TextView labelFileFormat;

  public final TextView labelGameId;

  public final TextView labelRevision;

  /**
   * Every label field has a matching text field except textDescription and textGameTitle, which
   * have no label view.
   */
  public final TextView textBlockSize;

  public final TextView textCompany;

  public final TextView textCompression;

  public final TextView textCountry;

  public final TextView textDescription;

  public final TextView textFileFormat;

  public final TextView textGameId;

  public final TextView textGameTitle;

  public final TextView textRevision;

  private DialogGameDetailsBinding(ScrollView rootView, ImageView banner,
      MaterialDivider divider1, MaterialDivider divider2, TextView labelBlockSize,
      TextView labelCompany, TextView labelCompression, TextView labelCountry,
      TextView labelFileFormat, TextView labelGameId, TextView labelRevision,
      TextView textBlockSize, TextView textCompany, TextView textCompression, TextView textCountry,
      TextView textDescription, TextView textFileFormat, TextView textGameId,
      TextView textGameTitle, TextView textRevision) {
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
   * Without a parent, the inflated root gets no layout parameters from a container, and nothing is
   * attached.
   */
  @NonNull
  public static DialogGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed whatever attachToParent says. Attaching is done by addView so that
    // the inflated root, not the parent, is what the inflater returns and what gets bound.
    View root = inflater.inflate(R.layout.dialog_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was absent. With nineteen lookups in a fixed order, only the first missing
    // id is reported. For example, if label_country and text_country were both gone, the message
    // would name label_country.
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.divider_1;
      MaterialDivider divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      MaterialDivider divider2 = rootView.findViewById(id);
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

      // The cast to ScrollView happens only after every child has been found, so a missing child
      // is reported before a wrong root type could surface as ClassCastException.
      return new DialogGameDetailsBinding((ScrollView) rootView, banner, divider1, divider2,
          labelBlockSize, labelCompany, labelCompression, labelCountry, labelFileFormat, labelGameId,
          labelRevision, textBlockSize, textCompany, textCompression, textCountry, textDescription,
          textFileFormat, textGameId, textGameTitle, textRevision);
    }
    // The message joins the fixed prefix with the resource name, which gives the package, type and
    // entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
