/*
 * Builds the in-game menu screen and hands its views back as typed fields. Either inflate overload
 * loads the fragment_ingame_menu layout and passes the root to bind. bind looks up each required
 * child by id in a fixed order. It then passes them all, with the root cast to LinearLayout, to
 * the private constructor. If any view is absent, nothing is built and an exception names the
 * first missing id. An instance only holds references and keeps no state beyond the views it was
 * given.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import org.zalrorio.zalrorio.R;

/**
 * Every field is final and set once in the private constructor, so the only way to get an instance
 * is through bind. An instance never changes which views it points to.
 */
public final class FragmentIngameMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialDivider divider2;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final Button menuChangeDisc;

  @NonNull
  public final Button menuEmulationLoadRoot;

  @NonNull
  public final Button menuEmulationSaveRoot;

  @NonNull
  public final Button menuExit;

  @NonNull
  public final Button menuInfinityBase;

  @NonNull
  public final Button menuOverlayControls;

  @NonNull
  public final Button menuPauseEmulation;

  @NonNull
  public final Button menuQuickload;

  @NonNull
  public final Button menuQuicksave;

  @NonNull
  public final Button menuRefreshWiimotes;

  @NonNull
  public final Button menuSettings;

  @NonNull
  public final Button menuSkylanders;

  @NonNull
  public final Button menuTakeScreenshot;

  @NonNull
  public final Button menuUnpauseEmulation;

  @NonNull
  public final TextView textGameTitle;

  /**
   * Arguments are positional, and fifteen of them share the Button type. Swapping two in the call
   * from bind still compiles but wires a button to the wrong field, so the order here and in bind
   * must match the field list.
   */
  private FragmentIngameMenuBinding(@NonNull LinearLayout rootView, @NonNull MaterialDivider divider,
      @NonNull MaterialDivider divider2, @NonNull LinearLayout layoutOptions,
      @NonNull Button menuChangeDisc, @NonNull Button menuEmulationLoadRoot,
      @NonNull Button menuEmulationSaveRoot, @NonNull Button menuExit,
      @NonNull Button menuInfinityBase, @NonNull Button menuOverlayControls,
      @NonNull Button menuPauseEmulation, @NonNull Button menuQuickload,
      @NonNull Button menuQuicksave, @NonNull Button menuRefreshWiimotes,
      @NonNull Button menuSettings, @NonNull Button menuSkylanders,
      @NonNull Button menuTakeScreenshot, @NonNull Button menuUnpauseEmulation,
      @NonNull TextView textGameTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider2 = divider2;
    this.layoutOptions = layoutOptions;
    this.menuChangeDisc = menuChangeDisc;
    this.menuEmulationLoadRoot = menuEmulationLoadRoot;
    this.menuEmulationSaveRoot = menuEmulationSaveRoot;
    this.menuExit = menuExit;
    this.menuInfinityBase = menuInfinityBase;
    this.menuOverlayControls = menuOverlayControls;
    this.menuPauseEmulation = menuPauseEmulation;
    this.menuQuickload = menuQuickload;
    this.menuQuicksave = menuQuicksave;
    this.menuRefreshWiimotes = menuRefreshWiimotes;
    this.menuSettings = menuSettings;
    this.menuSkylanders = menuSkylanders;
    this.menuTakeScreenshot = menuTakeScreenshot;
    this.menuUnpauseEmulation = menuUnpauseEmulation;
    this.textGameTitle = textGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIngameMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached, with no layout params from a parent, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIngameMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater build layout params from the parent
    // while leaving the root detached. The attach is done afterwards by addView. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ingame_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIngameMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id;
    // only the path where all sixteen lookups succeed reaches the return. For example, if
    // menu_exit is absent, id stays R.id.menu_exit and the lookups after it never run.
    missingId: {
      id = R.id.divider;
      // Lookups run in field order, so when several views are missing only the first one in this
      // order is reported.
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_2;
      MaterialDivider divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.layout_options;
      LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = R.id.menu_change_disc;
      Button menuChangeDisc = ViewBindings.findChildViewById(rootView, id);
      if (menuChangeDisc == null) {
        break missingId;
      }

      id = R.id.menu_emulation_load_root;
      Button menuEmulationLoadRoot = ViewBindings.findChildViewById(rootView, id);
      if (menuEmulationLoadRoot == null) {
        break missingId;
      }

      id = R.id.menu_emulation_save_root;
      Button menuEmulationSaveRoot = ViewBindings.findChildViewById(rootView, id);
      if (menuEmulationSaveRoot == null) {
        break missingId;
      }

      id = R.id.menu_exit;
      Button menuExit = ViewBindings.findChildViewById(rootView, id);
      if (menuExit == null) {
        break missingId;
      }

      id = R.id.menu_infinity_base;
      Button menuInfinityBase = ViewBindings.findChildViewById(rootView, id);
      if (menuInfinityBase == null) {
        break missingId;
      }

      id = R.id.menu_overlay_controls;
      Button menuOverlayControls = ViewBindings.findChildViewById(rootView, id);
      if (menuOverlayControls == null) {
        break missingId;
      }

      id = R.id.menu_pause_emulation;
      Button menuPauseEmulation = ViewBindings.findChildViewById(rootView, id);
      if (menuPauseEmulation == null) {
        break missingId;
      }

      id = R.id.menu_quickload;
      Button menuQuickload = ViewBindings.findChildViewById(rootView, id);
      if (menuQuickload == null) {
        break missingId;
      }

      id = R.id.menu_quicksave;
      Button menuQuicksave = ViewBindings.findChildViewById(rootView, id);
      if (menuQuicksave == null) {
        break missingId;
      }

      id = R.id.menu_refresh_wiimotes;
      Button menuRefreshWiimotes = ViewBindings.findChildViewById(rootView, id);
      if (menuRefreshWiimotes == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      Button menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_skylanders;
      Button menuSkylanders = ViewBindings.findChildViewById(rootView, id);
      if (menuSkylanders == null) {
        break missingId;
      }

      id = R.id.menu_take_screenshot;
      Button menuTakeScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (menuTakeScreenshot == null) {
        break missingId;
      }

      id = R.id.menu_unpause_emulation;
      Button menuUnpauseEmulation = ViewBindings.findChildViewById(rootView, id);
      if (menuUnpauseEmulation == null) {
        break missingId;
      }

      id = R.id.text_game_title;
      TextView textGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGameTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of the wrong type with all ids
      // present therefore fails with a ClassCastException, not the missing-view exception.
      return new FragmentIngameMenuBinding((LinearLayout) rootView, divider, divider2,
          layoutOptions, menuChangeDisc, menuEmulationLoadRoot, menuEmulationSaveRoot, menuExit,
          menuInfinityBase, menuOverlayControls, menuPauseEmulation, menuQuickload, menuQuicksave,
          menuRefreshWiimotes, menuSettings, menuSkylanders, menuTakeScreenshot,
          menuUnpauseEmulation, textGameTitle);
    }
    // getResourceName yields the full package:type/entry form, for example an id named menu_exit
    // appears with its package and the id type prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
