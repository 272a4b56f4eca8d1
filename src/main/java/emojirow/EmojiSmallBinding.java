package emojirow;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class EmojiSmallBinding {
  public final LinearLayout root;

  public final TextView text;

  public final TextView chip;

  public final LinearLayout clickable;

  public EmojiSmallBinding(LinearLayout rootView, TextView text, TextView chip, LinearLayout clickable) {
    this.root = rootView;
    this.text = text;
    this.chip = chip;
    this.clickable = clickable;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
