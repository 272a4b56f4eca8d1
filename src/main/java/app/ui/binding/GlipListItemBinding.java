/*
 * Holds one list item's views in final fields set by the constructor: a card, a thumbnail, caption
 * and duration texts, and three state icons. The caller resolves and passes every view, and
 * nothing here inflates, looks up or null-checks. getRoot returns the constraint layout given as
 * rootView.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class GlipListItemBinding {
  public final ConstraintLayout root;

  public final AppCompatImageView btFavourite;

  public final TextView caption;

  public final CardView card;

  public final TextView duration;

  public final AppCompatImageView inLibrary;

  public final AppCompatImageView itemSelected;

  public final AppCompatImageView thumbnailView;

  /**
   * Four parameters are AppCompatImageView, so btFavourite, inLibrary, itemSelected and
   * thumbnailView can be swapped without a compile error. Match them by position to the fields.
   */
  public GlipListItemBinding(ConstraintLayout rootView, AppCompatImageView btFavourite, TextView caption, CardView card, TextView duration, AppCompatImageView inLibrary, AppCompatImageView itemSelected, AppCompatImageView thumbnailView) {
    this.root = rootView;
    this.btFavourite = btFavourite;
    this.caption = caption;
    this.card = card;
    this.duration = duration;
    this.inLibrary = inLibrary;
    this.itemSelected = itemSelected;
    this.thumbnailView = thumbnailView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
