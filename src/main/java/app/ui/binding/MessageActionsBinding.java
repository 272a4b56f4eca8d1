/*
 * One holder serves two different layouts, chosen by constructor. One takes a ConstraintLayout
 * root with credit-purchase views. The other takes a LinearLayout root with message action buttons
 * and an emoji list. Whichever constructor runs, the fields belonging to the other layout are set
 * to null, so callers must only read the set that matches how the binding was built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MessageActionsBinding {
  /**
   * Typed as View because it holds either a ConstraintLayout or a LinearLayout, depending on the
   * constructor.
   */
  public final View root;

  public final LinearLayout buyCreditBtn;

  public final ProgressBar buyCreditProgressBar;

  public final TextView buyCreditText;

  public final TextView callCreditBalance;

  public final ImageView cross;

  public final ImageView line;

  public final ProgressBar progressBar;

  public final TextView title;

  public final TextView btnComment;

  public final TextView btnCopyText;

  public final TextView btnDeleteMessage;

  public final TextView btnPinMessage;

  public final TextView btnReplyMessage;

  public final TextView btnReportMessage;

  public final TextView removeUser;

  public final RecyclerView rvEmoji;

  /** The delete button's label (ClickActionListener kind 0 shows "deleting" there): btnDeleteMessage. */
  public final TextView deleteText;

  /**
   * The credit layout. Every message-action field, and deleteText, ends up null.
   */
  public MessageActionsBinding(ConstraintLayout rootView, LinearLayout buyCreditBtn, ProgressBar buyCreditProgressBar, TextView buyCreditText, TextView callCreditBalance, ImageView cross, ImageView line, ProgressBar progressBar, TextView title) {
    this.root = rootView;
    this.buyCreditBtn = buyCreditBtn;
    this.buyCreditProgressBar = buyCreditProgressBar;
    this.buyCreditText = buyCreditText;
    this.callCreditBalance = callCreditBalance;
    this.cross = cross;
    this.line = line;
    this.progressBar = progressBar;
    this.title = title;
    // These are null in this layout. Reading them after this constructor gives null, not a view.
    this.btnComment = null;
    this.btnCopyText = null;
    this.btnDeleteMessage = null;
    this.btnPinMessage = null;
    this.btnReplyMessage = null;
    this.btnReportMessage = null;
    this.removeUser = null;
    this.rvEmoji = null;
    this.deleteText = null;
  }

  /**
   * The message-actions layout. Every credit-purchase field ends up null.
   */
  public MessageActionsBinding(LinearLayout rootView, TextView btnComment, TextView btnCopyText, TextView btnDeleteMessage, TextView btnPinMessage, TextView btnReplyMessage, TextView btnReportMessage, TextView removeUser, RecyclerView rvEmoji) {
    this.root = rootView;
    this.btnComment = btnComment;
    this.btnCopyText = btnCopyText;
    this.btnDeleteMessage = btnDeleteMessage;
    this.btnPinMessage = btnPinMessage;
    this.btnReplyMessage = btnReplyMessage;
    this.btnReportMessage = btnReportMessage;
    this.removeUser = removeUser;
    this.rvEmoji = rvEmoji;
    // deleteText is the same object as btnDeleteMessage, so a change made through one shows
    // through the other.
    this.deleteText = btnDeleteMessage;
    // These are null in this layout, so credit code must not run on a binding built here.
    this.buyCreditBtn = null;
    this.buyCreditProgressBar = null;
    this.buyCreditText = null;
    this.callCreditBalance = null;
    this.cross = null;
    this.line = null;
    this.progressBar = null;
    this.title = null;
  }

  public View getRoot() {
    return root;
  }

}
