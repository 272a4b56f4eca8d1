package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import m5.g_2;

@SuppressWarnings("WeakerAccess")
public abstract class HeaderBindingBase extends g_2 {

  public static final int NONE = 0;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final TextView title;

  /**
   * Title comes before the icons here. LeftIcon and rightIcon share a type, so swapping them still
   * compiles.
   */
  public HeaderBindingBase(Object _bindingComponent, View _root,
      TextView titleView, AppCompatImageView leftIcon, AppCompatImageView rightIcon
  ) {
    super(0, _root, _bindingComponent);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.title = titleView;
  }

}
