/*
 * Holds the creator landing views as the caller hands them in, with a NestedScrollView rather than
 * a ConstraintLayout as the root. Nothing is looked up here; the constructor stores its fourteen
 * arguments as given, nulls included.
 */
package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class CreatorLandingBinding {
  public final NestedScrollView root;

  /**
   * A ConstraintLayout Group: visibility set on it applies to every view it references.
   */
  public final Group groupClips;

  public final ImageView ivHtMontage;

  public final ImageView ivHtReplay;

  public final ImageView ivMontage;

  public final ImageView ivPublish;

  public final ImageView ivRecord;

  public final ConstraintLayout recordedClipsContainer;

  public final RecyclerView recordsRecyclerView;

  public final ConstraintLayout viewHtMontage;

  public final ConstraintLayout viewHtReplay;

  public final ConstraintLayout viewMontage;

  public final ConstraintLayout viewPublish;

  public final ConstraintLayout viewRecorder;

  /**
   * Arguments are positional. Five ImageView and six ConstraintLayout parameters share types, so
   * swapping two of the same type compiles and stores the wrong view.
   */
  public CreatorLandingBinding(NestedScrollView rootView, Group groupClips, ImageView ivHtMontage, ImageView ivHtReplay, ImageView ivMontage, ImageView ivPublish, ImageView ivRecord, ConstraintLayout recordedClipsContainer, RecyclerView recordsRecyclerView, ConstraintLayout viewHtMontage, ConstraintLayout viewHtReplay, ConstraintLayout viewMontage, ConstraintLayout viewPublish, ConstraintLayout viewRecorder) {
    this.root = rootView;
    this.groupClips = groupClips;
    this.ivHtMontage = ivHtMontage;
    this.ivHtReplay = ivHtReplay;
    this.ivMontage = ivMontage;
    this.ivPublish = ivPublish;
    this.ivRecord = ivRecord;
    this.recordedClipsContainer = recordedClipsContainer;
    this.recordsRecyclerView = recordsRecyclerView;
    this.viewHtMontage = viewHtMontage;
    this.viewHtReplay = viewHtReplay;
    this.viewMontage = viewMontage;
    this.viewPublish = viewPublish;
    this.viewRecorder = viewRecorder;
  }

  /**
   * Returns the first constructor argument unchanged.
   */
  public NestedScrollView getRoot() {
    return root;
  }

}
