package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * One clip thumbnail of a search result row (item_search_video): the search video adapters load
 * the clip's thumbnail into it and open the clip on a tap.
 */
public final class SearchVideoItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatImageView ivThumbnail;

  private SearchVideoItemBinding(FrameLayout rootView, AppCompatImageView thumbnail) {
    this.rootView = rootView;
    this.ivThumbnail = thumbnail;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SearchVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_search_video, parent, false);
    AppCompatImageView thumbnail = ViewBindings.findChildViewById(root, R.id.iv_video_thumbnail);
    if (thumbnail == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.iv_video_thumbnail)));
    }
    return new SearchVideoItemBinding((FrameLayout) root, thumbnail);
  }
}
