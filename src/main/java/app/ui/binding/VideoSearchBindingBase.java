package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import m5.g_2;

public abstract class VideoSearchBindingBase extends g_2 {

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
   * Parameters run icon, subtitle, title, unlike the field order. Subtitle and title share a type,
   * so swapping them still compiles.
   */
  public VideoSearchBindingBase(View _root, ImageView icon, TextView subtitle, TextView title,
                                Group group, RecyclerView recyclerView, Object _bindingComponent
  ) {

    super(0, _root, _bindingComponent);
    this.icon = icon;

    this.recyclerView = recyclerView;

    this.group = group;
    this.title = title;
    this.subtitle = subtitle;
  }

}
