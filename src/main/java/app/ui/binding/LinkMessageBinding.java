/*
 * Wraps a ConstraintLayout link-preview view: bind() takes an already inflated root, looks up the
 * divider, three text views and the thumbnail one by one, and builds the binding from them. The
 * root is stored three times, as rootView, rootView_ConstraintLayout and container, so all three
 * refer to one object. A missing child aborts bind() with an exception that names the id that was
 * not found.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

public final class LinkMessageBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View linkDivider;

  @NonNull
  public final TextView linkMessage;

  @NonNull
  public final TextView linkMessageBody;

  @NonNull
  public final TextView linkMessageUsername;

  /**
   * bind() passes the same root here as for rootView, so the two fields never differ when built
   * that way.
   */
  @NonNull
  public final ConstraintLayout rootView_ConstraintLayout;

  /** The root under the name ChatMessageHelpers reads (the preview's click area). */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView thumbnailView;

  public LinkMessageBinding(@NonNull ConstraintLayout rootView, @NonNull View linkDivider,
      @NonNull TextView linkMessage, @NonNull TextView linkMessageBody, @NonNull TextView linkMessageUsername,
      @NonNull ConstraintLayout rootView_ConstraintLayout, @NonNull AppCompatImageView thumbnailView) {
    this.rootView = rootView;
    this.linkDivider = linkDivider;
    this.linkMessage = linkMessage;
    this.linkMessageBody = linkMessageBody;
    this.linkMessageUsername = linkMessageUsername;
    this.rootView_ConstraintLayout = rootView_ConstraintLayout;
    this.thumbnailView = thumbnailView;
    this.container = rootView_ConstraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the lookup that
    // failed; only a full pass reaches the return statement inside the block.
    missingId: {
      id = R.id.linkDivider;
      View linkDivider = ViewBindings.findChildViewById(rootView, id);
      if (linkDivider == null) {
        break missingId;
      }

      id = R.id.link_message;
      TextView linkMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkMessage == null) {
        break missingId;
      }

      id = R.id.linkMessageBody;
      TextView linkMessageBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkMessageBody == null) {
        break missingId;
      }

      id = R.id.linkMessageUsername;
      TextView linkMessageUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkMessageUsername == null) {
        break missingId;
      }

      // The cast happens before the thumbnail lookup, so a root that is not a ConstraintLayout
      // throws a ClassCastException here rather than the missing-view exception.
      ConstraintLayout rootViewConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.thumbnail_view;
      AppCompatImageView thumbnailView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new LinkMessageBinding((ConstraintLayout) rootView, linkDivider, linkMessage,
          linkMessageBody, linkMessageUsername, rootViewConstraintLayout, thumbnailView);
    }
    // An example: if only the thumbnail is absent, id is R.id.thumbnail_view and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
