/*
 * Abstract data binding that holds a bookmark icon and a label. A subclass hands both views to the
 * constructor, and inflate() builds an instance for a layout through the data-binding library.
 */
package app.ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import glip.gg.R;

public abstract class HashtagBaseBinding extends ViewDataBinding {
  public static final int INIT_VALUE;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final TextView hashtagLabel;

  static {
    INIT_VALUE = 0;
  }

  public HashtagBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      @NonNull ImageView bookmarkIcon, @NonNull TextView hashtagLabel) {
    // The third argument is the count of local observable fields given to ViewDataBinding; 0 means
    // this binding observes none.
    super(_bindingComponent, _root, 0);
    this.bookmarkIcon = bookmarkIcon;
    this.hashtagLabel = hashtagLabel;
  }

  /** Inflates item_favorite_music; the data-binding mapper builds its HashtagBookmarkBinding2. */
  @NonNull
  public static HashtagBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal is generic, so its result is cast to HashtagBaseBinding on return, and a
    // binding class for this layout that does not extend it would throw ClassCastException here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_favorite_music, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
