package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MessageActionsBinding {
  public final View root;

  public final LinearLayout buyCreditBtn;

  public final ProgressBar buyCreditProgressBar;

  public final TextView buyCreditText;

  public final TextView callCreditBalance;

  public final ImageView cross;

  public final ImageView line;

  public final ProgressBar progressBar;

  public final TextView title;

  public final View btnComment;

  public final View btnCopyText;

  public final View btnDeleteMessage;

  public final View btnPinMessage;

  public final View btnReplyMessage;

  public final View btnReportMessage;

  public final View removeUser;

  public final View rvEmoji;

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
  }

  public MessageActionsBinding(LinearLayout rootView, View btnComment, View btnCopyText, View btnDeleteMessage, View btnPinMessage, View btnReplyMessage, View btnReportMessage, View removeUser, View rvEmoji) {
    this.root = rootView;
    this.btnComment = btnComment;
    this.btnCopyText = btnCopyText;
    this.btnDeleteMessage = btnDeleteMessage;
    this.btnPinMessage = btnPinMessage;
    this.btnReplyMessage = btnReplyMessage;
    this.btnReportMessage = btnReportMessage;
    this.removeUser = removeUser;
    this.rvEmoji = rvEmoji;
  }

  public View getRoot() {
    return root;
  }

}
