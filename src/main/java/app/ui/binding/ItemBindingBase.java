/*
 * Abstract data-binding base for item_search_result_music that exposes an icon and two text views.
 * The inflate overloads return whatever DataBindingUtil creates for that layout, cast to this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import glip.gg.R;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("WeakerAccess")
public abstract class ItemBindingBase extends ViewDataBinding {

  public static final int NONE = 0;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The root comes first and the binding component last, which is the reverse of the order passed
   * to super(), so subclasses must follow this signature.
   */
  public ItemBindingBase(View root, ImageView icon, TextView title, TextView subtitle, Object component) {
    super(component, root, 0);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

    public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A layout mapped to another binding class would fail here with a ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.item_search_result_music, parent, attachToParent);
    }

    public static ItemBindingBase inflate(LayoutInflater inflater) {
        // The view is inflated without a parent and not attached, so the caller must place it in a
        // hierarchy.
        return inflate(inflater, null, false);
    }
}
