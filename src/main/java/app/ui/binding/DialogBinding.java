/*
 * Plain holder for nine views handed in by the caller, among them a GGTVWebViewWrapper, an
 * AvatarView and a reaction RecyclerView. The constructor stores each argument as given, with no
 * lookups or null checks, and getRoot returns rootView.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import tv.heyo.app.feature.web.GGTVWebViewWrapper;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class DialogBinding {
  public final ConstraintLayout rootView;

  public final TextView errorText;

  public final AvatarView profileImage;

  public final ProgressBar progressBar;

  public final RecyclerView rvReaction;

  public final TextView textMessageName;

  public final TextView textMessageTime;

  /**
   * Set from the constructor's tvSeenBy argument, so the view passed in that eighth position is
   * what callers reach as textMessageTimeMedia.
   */
  public final TextView textMessageTimeMedia;

  public final GGTVWebViewWrapper webViewWrapper;

  public DialogBinding(ConstraintLayout rootView, TextView errorText, AvatarView profileImage, ProgressBar progressBar, RecyclerView rvReaction, TextView textMessageName, TextView textMessageTime, TextView tvSeenBy, GGTVWebViewWrapper webViewWrapper) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.rvReaction = rvReaction;
    this.textMessageName = textMessageName;
    this.textMessageTime = textMessageTime;
    this.textMessageTimeMedia = tvSeenBy;
    this.webViewWrapper = webViewWrapper;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

}
