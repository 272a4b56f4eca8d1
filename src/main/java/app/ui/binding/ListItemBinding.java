/*
 * Holds the views of a list item built in one of two arrangements, with a FrameLayout or a
 * ConstraintLayout root. The fields are typed loosely enough to take both. Callers pass every view
 * in already found; nothing here inflates or looks views up.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding {
  /**
   * This field is typed ViewGroup because the root is a FrameLayout in the first form and a
   * ConstraintLayout in the second; getRoot() returns it with that type.
   */
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  /**
   * content is a LinearLayout in the first form and a ConstraintLayout in the second.
   */
  @NonNull
  public final ViewGroup content;

  /**
   * list holds a RecyclerView in the first form but an AppCompatTextView in the second, so casts
   * must match the constructor used.
   */
  @NonNull
  public final View list;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView footer;

  /**
   * status holds a TextView in the first form and a ProgressBar in the second.
   */
  @NonNull
  public final View status;

  public ListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView title, @NonNull LinearLayout content,
      @NonNull RecyclerView list, @NonNull TextView subtitle, @NonNull TextView footer,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.content = content;
    this.list = list;
    this.subtitle = subtitle;
    this.footer = footer;
    this.status = status;
  }

  /**
   * This form takes the container before the root's other children, and icon last, so its
   * arguments do not line up with the first constructor's.
   */
  public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView list, @NonNull ProgressBar status, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView footer, @NonNull ConstraintLayout content,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.list = list;
    this.status = status;
    this.title = title;
    this.subtitle = subtitle;
    this.footer = footer;
    this.content = content;
    this.icon = icon;
  }

  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

}
