/*
 * Holds the views of one of two status layouts behind one shared set of fields, filled by
 * whichever constructor is called. Shared fields are typed View or Object so that either layout's
 * view classes fit. The wallet-named fields alias the second constructor's views and are null
 * after the first, so testing any of them for null tells the two layouts apart.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

@SuppressWarnings("unchecked")
public final class ChatStatusBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Object because it holds a plain ImageView from one constructor and an ChatBubbleBinding from
   * the other.
   */
  @NonNull
  public final Object image;

  @NonNull
  public final View badge;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View footer;

  @NonNull
  public final View actionRow;

  /**
   * The w2e_payer_layout_v2 views under their own names, set by the second constructor (null after
   * the first): the same views as image, badge, titleText, progress, actionRow, spinner and footer.
   */
  public final ChatBubbleBinding downloadBox;

  public final AppCompatImageView ivWalletCreated;

  public final TextView myWallet;

  public final ProgressBar progressBar;

  public final LinearLayout topBar;

  public final ProgressBar walletProgressBar;

  public final LinearLayout widgetContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View spinner;

  /**
   * Builds the binding for the layout with a plain ImageView and an EditText footer; every alias
   * field is set to null, so callers cast the shared fields back to this constructor's types, for
   * example footer to EditText.
   */
  public ChatStatusBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull View badge, @NonNull TextView titleText, @NonNull EditText footer,
      @NonNull TextView actionRow, @NonNull ProgressBar progress, @NonNull TextView spinner) {
    this.root = root;
    this.image = image;
    this.badge = badge;
    this.titleText = titleText;
    this.footer = footer;
    this.actionRow = actionRow;
    this.progress = progress;
    this.spinner = spinner;
    this.downloadBox = null;
    this.ivWalletCreated = null;
    this.myWallet = null;
    this.progressBar = null;
    this.topBar = null;
    this.walletProgressBar = null;
    this.widgetContainer = null;
  }

  @NonNull
  public final ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Builds the binding for the layout with a ChatBubbleBinding; each alias points at the same
   * object as its shared field, so ivWalletCreated == badge and widgetContainer == footer after
   * this runs.
   */
  public ChatStatusBinding(@NonNull ConstraintLayout root, @NonNull ChatBubbleBinding image,
      @NonNull AppCompatImageView badge, @NonNull TextView titleText,
      @NonNull ProgressBar progress, @NonNull LinearLayout actionRow,
      @NonNull ProgressBar spinner, @NonNull LinearLayout footer) {
    this.root = root;
    this.image = image;
    this.badge = badge;
    this.titleText = titleText;
    this.progress = progress;
    this.actionRow = actionRow;
    this.spinner = spinner;
    this.footer = footer;
    this.downloadBox = image;
    this.ivWalletCreated = badge;
    this.myWallet = titleText;
    this.progressBar = progress;
    this.topBar = actionRow;
    this.walletProgressBar = spinner;
    this.widgetContainer = footer;
  }
}
