/*
 * Wraps avatar_image_item, a FrameLayout root holding a single ImageView found by id. inflate
 * inflates detached and adds the view to the parent afterwards, then hands it to bind. bind either
 * returns the binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds avatar_image_item: one generated avatar image, a page of AvatarImageFragment.
 */
public final class AvatarImageItemBinding {
  public final FrameLayout rootView;

  public final ImageView image;

  public AvatarImageItemBinding(FrameLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static AvatarImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvatarImageItemBinding bind(View rootView) {
    // Only one view is required, so no labeled block is needed; a missing image throws at once
    // with its resource name.
    int id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or the cast throws ClassCastException.
    return new AvatarImageItemBinding((FrameLayout) rootView, image);
  }
}
