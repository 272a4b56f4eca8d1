/*
 * Gives callers typed, final references to nine views, including two NestedScrollView fields and a
 * ProgressBar. The class has no inflate, bind or getRoot method, so the caller supplies every
 * view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ReplyPreviewBinding {
  public final NestedScrollView scrollView;

  public final AppCompatButton discordButton;

  public final AppCompatButton googleButton;

  public final ImageView kittyView;

  public final AppCompatTextView createAccountLabel;

  public final AppCompatTextView createAccountSubtitle;

  public final AppCompatTextView termsSubtitle;

  public final NestedScrollView scrollView2;

  public final ProgressBar progressView;

  /**
   * Assigns each argument to its field unchanged. Nothing ties scrollView to scrollView2: they are
   * the same view only if the caller passes the same object for both, and null arguments stay
   * null.
   */
  public ReplyPreviewBinding(NestedScrollView scrollView, AppCompatButton discordButton, AppCompatButton googleButton, ImageView kittyView, AppCompatTextView createAccountLabel, AppCompatTextView createAccountSubtitle, AppCompatTextView termsSubtitle, NestedScrollView scrollView2, ProgressBar progressView) {
    this.scrollView = scrollView;
    this.discordButton = discordButton;
    this.googleButton = googleButton;
    this.kittyView = kittyView;
    this.createAccountLabel = createAccountLabel;
    this.createAccountSubtitle = createAccountSubtitle;
    this.termsSubtitle = termsSubtitle;
    this.scrollView2 = scrollView2;
    this.progressView = progressView;
  }

}
