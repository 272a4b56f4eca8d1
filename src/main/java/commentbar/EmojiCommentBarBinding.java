package commentbar;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class EmojiCommentBarBinding {
  public final LinearLayout root;

  public final TextView chip;

  public final TextView chipText;

  public final LinearLayout bar;

  // The variant argument is accepted but not stored.
  public EmojiCommentBarBinding(LinearLayout rootView, TextView chip, TextView chipText, LinearLayout bar, int variant) {
    this.root = rootView;
    this.chip = chip;
    this.chipText = chipText;
    this.bar = bar;
  }

  public LinearLayout getRoot() {
    return root;
  }

}
