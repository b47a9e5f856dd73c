/*
 * Binds the card_game layout, a ConstraintLayout holding a card, an image and three text views, to
 * typed fields. inflate produces the root and delegates to bind, which requires all five children
 * and fails on the first one it cannot find.
 */
package org.zalrorio.zalrorio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.zalrorio.zalrorio.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardGameArt;

  @NonNull
  public final ImageView imageGameScreen;

  @NonNull
  public final TextView textGameCaption;

  @NonNull
  public final TextView textGameTitle;

  @NonNull
  public final TextView textGameTitleInner;

  private CardGameBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardGameArt,
      @NonNull ImageView imageGameScreen, @NonNull TextView textGameCaption,
      @NonNull TextView textGameTitle, @NonNull TextView textGameTitleInner) {
    this.rootView = rootView;
    this.cardGameArt = cardGameArt;
    this.imageGameScreen = imageGameScreen;
    this.textGameCaption = textGameCaption;
    this.textGameTitle = textGameTitle;
    this.textGameTitleInner = textGameTitleInner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here; the view joins the parent solely through
    // the addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.card_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGameBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the lookup in progress, so breaking out names exactly the child that
    // was absent.
    missingId: {
      id = R.id.card_game_art;
      // A view with this id but a different class makes the cast throw ClassCastException instead
      // of the missing-view exception.
      CardView cardGameArt = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardGameArt == null) {
        break missingId;
      }

      id = R.id.image_game_screen;
      ImageView imageGameScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGameScreen == null) {
        break missingId;
      }

      id = R.id.text_game_caption;
      TextView textGameCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameCaption == null) {
        break missingId;
      }

      id = R.id.text_game_title;
      TextView textGameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTitle == null) {
        break missingId;
      }

      id = R.id.text_game_title_inner;
      TextView textGameTitleInner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTitleInner == null) {
        break missingId;
      }

      // All five lookups succeeded at this point; the root must itself be a ConstraintLayout or
      // the cast fails.
      return new CardGameBinding((ConstraintLayout) rootView, cardGameArt, imageGameScreen,
          textGameCaption, textGameTitle, textGameTitleInner);
    }
    // Resolves the numeric id to its resource name so the message is readable, for example ending
    // in ":id/text_game_title" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
