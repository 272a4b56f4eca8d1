package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class HashtagBaseBinding extends ViewDataBinding {
  public static final int INIT_VALUE;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final TextView hashtagLabel;

  static {
    INIT_VALUE = 0;
  }

  /**
   * Takes the icon before the label. HashtagBookmarkBinding2 passes bindings[2] then bindings[1]
   * to match this order.
   */
  public HashtagBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      @NonNull ImageView bookmarkIcon, @NonNull TextView hashtagLabel) {
    super(_bindingComponent, _root, 0);
    this.bookmarkIcon = bookmarkIcon;
    this.hashtagLabel = hashtagLabel;
  }
}
