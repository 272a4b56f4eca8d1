/*
 * Abstract data-binding base for item_glip_streak_day_item that exposes a title text view between
 * two image icons. The inflate overloads return the binding DataBindingUtil creates for that
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import glip.gg.R;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("WeakerAccess")
public abstract class HeaderBindingBase extends ViewDataBinding {

  public static final int NONE = 0;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final TextView title;

  /**
   * The title comes first in the parameter list even though it is the last field declared, so
   * subclasses must pass the title, the left icon and then the right icon.
   */
  public HeaderBindingBase(Object _bindingComponent, View _root,
      TextView titleView, AppCompatImageView leftIcon, AppCompatImageView rightIcon
  ) {
    // The 0 means no local fields are observed.
    super(_bindingComponent, _root, 0);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.title = titleView;
  }

    public static HeaderBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_glip_streak_day_item, parent, attachToParent);
    }

    public static HeaderBindingBase inflate(LayoutInflater inflater) {
        // The view is inflated without a parent and not attached, so the caller must place
        // getRoot() in a view tree.
        return inflate(inflater, null, false);
    }
}
