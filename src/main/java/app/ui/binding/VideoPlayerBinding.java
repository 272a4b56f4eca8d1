/*
 * Concrete binding for the video feed item layout, with no variables. mapBindings fills a 24-slot
 * array by the indices in sViewsWithIds. The private constructor hands 21 of those views to
 * VideoPlayerBaseBinding, casts the four guidelines, tags the root and marks itself dirty. The
 * dirty flag is the only state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the object's lock.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;
import com.cyderen.base.widget.socialedit.SocialTextView;
import com.cyderen.heyocam.player.ExoPlayerView;

public final class VideoPlayerBinding extends VideoPlayerBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ids take slots 1 to 23; slot 0 is the root, which the constructor reads as ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(glip.gg.R.id.player, 1);
    sViewsWithIds.put(glip.gg.R.id.playerImage, 2);
    sViewsWithIds.put(glip.gg.R.id.progress, 3);
    sViewsWithIds.put(glip.gg.R.id.profile_thumbnail, 4);
    sViewsWithIds.put(glip.gg.R.id.user_name_text, 5);
    sViewsWithIds.put(glip.gg.R.id.caption_text, 6);
    sViewsWithIds.put(glip.gg.R.id.game_thumbnail, 7);
    sViewsWithIds.put(glip.gg.R.id.music_thumbnail, 8);
    sViewsWithIds.put(glip.gg.R.id.music_title, 9);
    sViewsWithIds.put(glip.gg.R.id.tv_create_montage, 10);
    // Slots 11 to 14 are guidelines, which only the constructor casts.
    sViewsWithIds.put(glip.gg.R.id.caption_guideline, 11);
    sViewsWithIds.put(glip.gg.R.id.start_guideline, 12);
    sViewsWithIds.put(glip.gg.R.id.end_guideline, 13);
    sViewsWithIds.put(glip.gg.R.id.bottom_guideline, 14);
    sViewsWithIds.put(glip.gg.R.id.bottom_gradient, 15);
    sViewsWithIds.put(glip.gg.R.id.follow_button, 16);
    sViewsWithIds.put(glip.gg.R.id.like_button, 17);
    sViewsWithIds.put(glip.gg.R.id.tv_likes_count, 18);
    sViewsWithIds.put(glip.gg.R.id.comment_button, 19);
    sViewsWithIds.put(glip.gg.R.id.tv_comments_count, 20);
    sViewsWithIds.put(glip.gg.R.id.share_button, 21);
    sViewsWithIds.put(glip.gg.R.id.more_button, 22);
    sViewsWithIds.put(glip.gg.R.id.seek_bar, 23);
  }

  /**
   * The field initializer runs after the superclass constructor returns. The value is therefore -1
   * by the time invalidateAll() sets it to 1 in the constructor.
   */
  public long mDirtyFlags = -1;

  public VideoPlayerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 covers slot 0 plus indices 1 to 23 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  private VideoPlayerBinding(DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Slots follow the base constructor's order: slot 15 (bottom_gradient) is the first view and
    // slot 5 (user_name_text) the last. null fills the extraButton position, so playButton is null
    // too.
    super(bindingComponent, root, (FrameLayout) bindings[15], (SocialTextView) bindings[6], (AppCompatImageView) bindings[19], (AppCompatImageView) bindings[16], (ImageView) bindings[7], (AppCompatImageView) bindings[17], null, (AppCompatImageView) bindings[22], (ImageView) bindings[8], (MaterialTextView) bindings[9], (ExoPlayerView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[4], (ProgressBar) bindings[3], (ConstraintLayout) bindings[0], (ProgressBar) bindings[23], (AppCompatImageView) bindings[21], (MaterialTextView) bindings[20], (TextView) bindings[10], (MaterialTextView) bindings[18], (MaterialTextView) bindings[5]);
    // The guidelines have no fields but are still type-checked.
    Guideline bottomGuideline = (Guideline) bindings[14];
    // A view with one of these ids that is not a Guideline throws ClassCastException here.
    Guideline captionGuideline = (Guideline) bindings[11];
    Guideline endGuideline = (Guideline) bindings[13];
    Guideline startGuideline = (Guideline) bindings[12];
    // this.root is the base field holding bindings[0], not the constructor parameter of the same
    // name used on the next line.
    this.root.setTag(null);
    // Stores this binding on the parameter view under the library's dataBinding tag, where
    // DataBindingUtil.getBinding looks for it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Runs last, so invalidateAll() is called only after every view field has been assigned.
    invalidateAll();
  }

  // Marks all bindings dirty and requests a rebind.
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Along with the initial -1, 1 is one of the two non-zero values this class uses, and
      // hasPendingBindings() reads both as pending.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  // Reports whether any binding is still dirty.
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  // No observed fields, so nothing ever changes.
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false reports no change, so field callbacks never cause a rebind.
    return false;
  }

  // Clears the dirty flags.
  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Nothing is written to views; clearing the flag is the whole rebind, and
      // hasPendingBindings() turns false.
      mDirtyFlags = 0;
    }
  }

  /**
   * Returns false for every id, since there are no variables to set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
