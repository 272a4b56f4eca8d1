package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class BottomSheetVideoViewsBinding {
  public final ConstraintLayout root;

  public final AppCompatImageView close;

  public final LinearLayout header;

  public final ProgressBar progress;

  public final AppCompatTextView title;

  public final RecyclerView userList;

  // The variant argument is accepted but not stored.
  public BottomSheetVideoViewsBinding(ConstraintLayout rootView, AppCompatImageView close, LinearLayout header, ProgressBar progress, AppCompatTextView title, RecyclerView userList, int variant) {
    this.root = rootView;
    this.close = close;
    this.header = header;
    this.progress = progress;
    this.title = title;
    this.userList = userList;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
