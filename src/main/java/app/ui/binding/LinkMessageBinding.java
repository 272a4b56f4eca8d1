package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

/**
 * When built by bind, rootView and rootView_ConstraintLayout always hold the same object.
 */
public final class LinkMessageBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View linkDivider;

  @NonNull
  public final View linkMessage;

  @NonNull
  public final View linkMessageBody;

  @NonNull
  public final View linkMessageUsername;

  @NonNull
  public final ViewGroup rootView_ConstraintLayout;

  @NonNull
  public final View thumbnailView;

  public LinkMessageBinding(@NonNull ViewGroup rootView, @NonNull View linkDivider,
      @NonNull View linkMessage, @NonNull View linkMessageBody, @NonNull View linkMessageUsername,
      @NonNull ViewGroup rootView_ConstraintLayout, @NonNull View thumbnailView) {
    this.rootView = rootView;
    this.linkDivider = linkDivider;
    this.linkMessage = linkMessage;
    this.linkMessageBody = linkMessageBody;
    this.linkMessageUsername = linkMessageUsername;
    this.rootView_ConstraintLayout = rootView_ConstraintLayout;
    this.thumbnailView = thumbnailView;
  }

  @NonNull
  public static LinkMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id before it runs, so after a break id names the first view that came back
    // null.
    int id;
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

      // The root is cast before the thumbnail lookup. A root that is not a ConstraintLayout throws
      // ClassCastException even when the thumbnail is also missing.
      ConstraintLayout rootViewConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.thumbnail_view;
      AppCompatImageView thumbnailView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new LinkMessageBinding((ConstraintLayout) rootView, linkDivider, linkMessage,
          linkMessageBody, linkMessageUsername, rootViewConstraintLayout, thumbnailView);
    }
    // getResourceName gives the "package:type/entry" form. An id the resources do not know throws
    // Resources.NotFoundException here instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
