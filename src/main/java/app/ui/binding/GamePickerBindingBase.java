/*
 * Abstract data-binding base for the game picker layout that exposes its recycler view, progress
 * frame, select button and separator. A subclass maps the views and hands them to the constructor
 * in that order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("WeakerAccess")
public abstract class GamePickerBindingBase extends ViewDataBinding {

  public static final int NONE = 0;

  @NonNull
  public final RecyclerView gameRecyclerView;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final MaterialTextView selectGamesButton;

  @NonNull
  public final FrameLayout separator;

  public GamePickerBindingBase(
      Object component, View root,
      RecyclerView gameRecyclerView,
      FrameLayout progressLayout,
      MaterialTextView selectGamesButton,
      FrameLayout separator
  ) {
    // The 0 tells ViewDataBinding that this layout observes no local fields, so onFieldChange
    // never has anything to report.
    super(component, root, 0);
    this.gameRecyclerView = gameRecyclerView;
    this.progressLayout = progressLayout;
    this.selectGamesButton = selectGamesButton;
    this.separator = separator;
  }

}
