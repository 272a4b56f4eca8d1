package app.ui.binding;

import android.widget.TextView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class MessageActionsBottomsheetBinding {
  public final TextView btnComment;

  public final TextView btnCopyText;

  public final TextView btnDeleteMessage;

  public final TextView btnPinMessage;

  public final TextView btnReplyMessage;

  public MessageActionsBottomsheetBinding(TextView btnComment, TextView btnCopyText, TextView btnDeleteMessage, TextView btnPinMessage, TextView btnReplyMessage) {
    this.btnComment = btnComment;
    this.btnCopyText = btnCopyText;
    this.btnDeleteMessage = btnDeleteMessage;
    this.btnPinMessage = btnPinMessage;
    this.btnReplyMessage = btnReplyMessage;
  }

}
