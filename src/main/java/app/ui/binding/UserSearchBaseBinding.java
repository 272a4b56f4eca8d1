/*
 * Abstract data binding for a user search section: a label, a count title, a forward arrow, a
 * header Group and a RecyclerView. Unlike the other base classes here, its constructor takes the
 * root first and the binding component last. It then passes them to ViewDataBinding in the usual
 * order, with 0 local observable fields.
 */
package app.ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import glip.gg.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserSearchBaseBinding extends ViewDataBinding {
  public static final int INIT_VALUE;

  @NonNull
  public final TextView countTitle;

  /**
   * A ConstraintLayout Group, which applies visibility to all of its referenced views together.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final ImageView forwardArrow;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final TextView userLabel;

  static {
    INIT_VALUE = 0;
  }

  /**
   * UserSearchBinding passes slots 3, 2, 1, 4 and 5 of its bindings array in this order: arrow,
   * count title, label, group, list.
   */
  public UserSearchBaseBinding(@NonNull View _root, @NonNull ImageView forwardArrow,
      @NonNull TextView countTitle, @NonNull TextView userLabel, @NonNull Group headerGroup,
      @NonNull RecyclerView searchList, @Nullable Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.countTitle = countTitle;
    this.headerGroup = headerGroup;
    this.forwardArrow = forwardArrow;
    this.searchList = searchList;
    this.userLabel = userLabel;
  }

  /** Inflates item_search_global_user (its generated binding is the subclass in the mapper). */
  public static UserSearchBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The result is cast to UserSearchBaseBinding on return, so the binding the library creates
    // for this layout must extend it.
    return DataBindingUtil.inflate(inflater, R.layout.item_search_global_user, parent, attachToParent);
  }
}
