/*
 * Gives typed access to eleven child views of the fragment_convert layout: four TextInputLayout
 * fields, four MaterialAutoCompleteTextView dropdowns, a convert button, a TextView label and a
 * MaterialSwitch, all named for format, compression, compression level, block size and remove junk
 * data. The inflate overloads build the view tree and hand it to bind. Bind resolves every ID in a
 * fixed order and stops at the first absent view by throwing NullPointerException with its
 * resource name. The binding only holds final references, so it stays tied to the one tree it was
 * built from.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBindings;

/**
 * A class that represents the bindings of a particular XML layout resource and
 * provides direct access to its child views.
 */
public final class FragmentConvertBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout blockSize;

  @NonNull
  public final Button buttonConvert;

  @NonNull
  public final TextInputLayout compression;

  @NonNull
  public final TextInputLayout compressionLevel;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownBlockSize;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownCompression;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownCompressionLevel;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownFormat;

  @NonNull
  public final TextInputLayout format;

  @NonNull
  public final TextView labelRemoveJunkData;

  @NonNull
  public final MaterialSwitch switchRemoveJunkData;

  private FragmentConvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout blockSize, @NonNull Button buttonConvert,
      @NonNull TextInputLayout compression, @NonNull TextInputLayout compressionLevel,
      @NonNull MaterialAutoCompleteTextView dropdownBlockSize,
      @NonNull MaterialAutoCompleteTextView dropdownCompression,
      @NonNull MaterialAutoCompleteTextView dropdownCompressionLevel,
      @NonNull MaterialAutoCompleteTextView dropdownFormat, @NonNull TextInputLayout format,
      @NonNull TextView labelRemoveJunkData, @NonNull MaterialSwitch switchRemoveJunkData) {
    this.rootView = rootView;
    this.blockSize = blockSize;
    this.buttonConvert = buttonConvert;
    this.compression = compression;
    this.compressionLevel = compressionLevel;
    this.dropdownBlockSize = dropdownBlockSize;
    this.dropdownCompression = dropdownCompression;
    this.dropdownCompressionLevel = dropdownCompressionLevel;
    this.dropdownFormat = dropdownFormat;
    this.format = format;
    this.labelRemoveJunkData = labelRemoveJunkData;
    this.switchRemoveJunkData = switchRemoveJunkData;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is passed only so the inflater can build matching layout params; attachToRoot stays
    // false and attaching is done by addView below. A true attachToParent with a null parent
    // therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order block_size, button_convert, compression, compression_level, then
    // the four dropdowns, format, the label and the switch. For example, if dropdown_format is
    // absent, the first seven succeed and the break leaves id set to dropdown_format. The error
    // then names that view, and format, the label and the switch are never looked up.
    missingId: {
      id = R.id.block_size;
      TextInputLayout blockSize = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockSize == null) {
        break missingId;
      }

      id = R.id.button_convert;
      Button buttonConvert = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonConvert == null) {
        break missingId;
      }

      id = R.id.compression;
      TextInputLayout compression = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (compression == null) {
        break missingId;
      }

      id = R.id.compression_level;
      TextInputLayout compressionLevel =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (compressionLevel == null) {
        break missingId;
      }

      id = R.id.dropdown_block_size;
      MaterialAutoCompleteTextView dropdownBlockSize =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownBlockSize == null) {
        break missingId;
      }

      id = R.id.dropdown_compression;
      MaterialAutoCompleteTextView dropdownCompression =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownCompression == null) {
        break missingId;
      }

      id = R.id.dropdown_compression_level;
      MaterialAutoCompleteTextView dropdownCompressionLevel =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownCompressionLevel == null) {
        break missingId;
      }

      id = R.id.dropdown_format;
      MaterialAutoCompleteTextView dropdownFormat =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownFormat == null) {
        break missingId;
      }

      id = R.id.format;
      TextInputLayout format = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      id = R.id.label_remove_junk_data;
      TextView labelRemoveJunkData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelRemoveJunkData == null) {
        break missingId;
      }

      id = R.id.switch_remove_junk_data;
      MaterialSwitch switchRemoveJunkData =
          (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (switchRemoveJunkData == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentConvertBinding((ConstraintLayout) rootView, blockSize, buttonConvert,
          compression, compressionLevel, dropdownBlockSize, dropdownCompression,
          dropdownCompressionLevel, dropdownFormat, format, labelRemoveJunkData,
          switchRemoveJunkData);
    }
    // getResourceName returns the full package:type/entry form of the ID, so the message
    // identifies the layout ID exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
