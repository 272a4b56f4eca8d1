package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import m5.g_2;

@SuppressWarnings("WeakerAccess")
public abstract class HashtagBindingBase extends g_2 {

  public static final int NONE = 0;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView countTitle;

  /**
   * Label and countTitle share a type. The Impl passes hashtag_label first and video_count_title
   * second.
   */
  public HashtagBindingBase(Object _bindingComponent, View _root, TextView label, TextView countTitle) {
    super(0, _root, _bindingComponent);
    this.label = label;
    this.countTitle = countTitle;
  }

}
