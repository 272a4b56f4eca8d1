/*
 * Abstract data binding that exposes a back icon, a results list and a title. A subclass fills
 * these from its mapped views, and inflate() builds one for a layout through DataBindingUtil.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBaseBinding extends ViewDataBinding {
  public static final int INIT_VALUE;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView titleText;

  static {
    INIT_VALUE = 0;
  }

  public SearchBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      @NonNull ImageView backIcon, @NonNull RecyclerView resultsList,
      @NonNull TextView titleText) {
    // 0 local observable fields, so ViewDataBinding sets up no field observers for this binding.
    super(_bindingComponent, _root, 0);
    this.backIcon = backIcon;
    this.resultsList = resultsList;
    this.titleText = titleText;
  }

  /** Inflates fragment_search_result (its generated binding is SearchResultsBinding). */
  public static SearchBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil.inflate is generic; the result is cast to SearchBaseBinding on return, so
    // the binding the library creates for this layout must extend it or a ClassCastException
    // follows.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, parent, attachToParent);
  }
}
