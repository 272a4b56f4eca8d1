/*
 * Abstract data-binding base for item_search_result_hashtag that exposes its label and count text
 * views. Both inflate overloads go through DataBindingUtil, which creates the binding registered
 * for that layout and returns it as this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import glip.gg.R;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("WeakerAccess")
public abstract class HashtagBindingBase extends ViewDataBinding {

  public static final int NONE = 0;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView countTitle;

  public HashtagBindingBase(Object _bindingComponent, View _root, TextView label, TextView countTitle) {
    super(_bindingComponent, _root, 0);
    this.label = label;
    this.countTitle = countTitle;
  }

    public static HashtagBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic result is inferred as HashtagBindingBase, so a layout mapped to another
        // binding class would fail here with a ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.item_search_result_hashtag, parent, attachToParent);
    }

    public static HashtagBindingBase inflate(LayoutInflater inflater) {
        // The view is inflated without a parent and not attached, so the caller must add getRoot()
        // to a view tree.
        return inflate(inflater, null, false);
    }
}
