package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class HashtagBaseBinding extends m5.g_2 {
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
    super(0, _root, _bindingComponent);
    this.bookmarkIcon = bookmarkIcon;
    this.hashtagLabel = hashtagLabel;
  }
}
