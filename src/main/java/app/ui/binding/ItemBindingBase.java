package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import m5.g_2;

@SuppressWarnings("WeakerAccess")
public abstract class ItemBindingBase extends g_2 {

  public static final int NONE = 0;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Takes the component last, as VideoSearchBindingBase does, while the Hashtag, GamePicker and
   * Header bases take it first. Title and subtitle share a type.
   */
  public ItemBindingBase(View root, ImageView icon, TextView title, TextView subtitle, Object component) {
    super(0, root, component);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

}
