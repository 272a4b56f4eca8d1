/*
 * Abstract data-binding base for item_search_global_video that exposes an icon, a recycler view, a
 * group and two text views. inflate() returns whatever DataBindingUtil creates for that layout,
 * cast to this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import glip.gg.R;

public abstract class VideoSearchBindingBase extends ViewDataBinding {

  public static final int NONE = 0;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The root comes first, and the title and subtitle are swapped relative to the field order, so
   * subclasses must pass the icon, subtitle, title, group, recycler view and then the component.
   */
  public VideoSearchBindingBase(View _root, ImageView icon, TextView subtitle, TextView title,
                                Group group, RecyclerView recyclerView, Object _bindingComponent
  ) {

    // The 0 means no local fields are observed, so onFieldChange has nothing to track.
    super(_bindingComponent, _root, 0);
    this.icon = icon;

    this.recyclerView = recyclerView;

    this.group = group;
    this.title = title;
    this.subtitle = subtitle;
  }


  /** Inflates item_search_global_video (its generated binding is the subclass in the mapper). */
  public static VideoSearchBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A layout mapped to another binding class would fail here with a ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.item_search_global_video, parent, attachToParent);
  }
}
