/*
 * Data-binding class for the video player item: it maps the root and 24 id'd children into a
 * 25-slot array. It passes 21 of those views to the base class and only casts the four guidelines.
 * It then registers itself on the root and starts with one dirty bit. The layout declares no
 * variables or observed fields, so executeBindings() only clears the flags and onFieldChange never
 * requests a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;
import com.cyderen.base.widget.socialedit.SocialTextView;
import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PlayerItemBindingImpl extends VideoPlayerBaseBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids take slots 1 to 24 in this order and slot 0 is the root, which is why mapBindings below
    // gets 25.
    sViewsWithIds.put(R.id.player, 1);
    sViewsWithIds.put(R.id.playerImage, 2);
    sViewsWithIds.put(R.id.progress, 3);
    sViewsWithIds.put(R.id.profile_thumbnail, 4);
    sViewsWithIds.put(R.id.follow_button, 5);
    sViewsWithIds.put(R.id.tv_create_montage, 6);
    sViewsWithIds.put(R.id.user_name_text, 7);
    sViewsWithIds.put(R.id.caption_text, 8);
    sViewsWithIds.put(R.id.game_thumbnail, 9);
    sViewsWithIds.put(R.id.music_thumbnail, 10);
    sViewsWithIds.put(R.id.music_title, 11);
    sViewsWithIds.put(R.id.caption_guideline, 12);
    sViewsWithIds.put(R.id.start_guideline, 13);
    sViewsWithIds.put(R.id.end_guideline, 14);
    sViewsWithIds.put(R.id.bottom_guideline, 15);
    sViewsWithIds.put(R.id.bottom_gradient, 16);
    sViewsWithIds.put(R.id.like_button, 17);
    sViewsWithIds.put(R.id.tv_likes_count, 18);
    sViewsWithIds.put(R.id.comment_button, 19);
    sViewsWithIds.put(R.id.tv_comments_count, 20);
    sViewsWithIds.put(R.id.share_button, 21);
    sViewsWithIds.put(R.id.more_button, 22);
    sViewsWithIds.put(R.id.mimimize_button, 23);
    // The seek bar slot is later cast to ProgressBar, so whatever view carries this id must extend
    // ProgressBar.
    sViewsWithIds.put(R.id.seek_bar, 24);
  }
  /**
   * -1L sets all 64 bits, so hasPendingBindings() reports true from construction until executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  public PlayerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
  }

  private PlayerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
  ) {
    // The arguments follow the ids in alphabetical order, with the root placed where "root" falls.
    // The sequence runs bottom_gradient (16), caption_text (8), comment_button (19), and so on to
    // user_name_text (7), so a new id must be inserted by name, not by slot.
    super(bindingComponent, root,
        (FrameLayout) bindings[16], (SocialTextView) bindings[8],
        (AppCompatImageView) bindings[19], (AppCompatImageView) bindings[5],
        (ImageView) bindings[9], (AppCompatImageView) bindings[17],
        (AppCompatImageView) bindings[23], (AppCompatImageView) bindings[22],
        (ImageView) bindings[10], (MaterialTextView) bindings[11],
        (ExoPlayerView) bindings[1], (ImageView) bindings[2],
        (ImageView) bindings[4], (ProgressBar) bindings[3],
        (ConstraintLayout) bindings[0], (ProgressBar) bindings[24],
        (AppCompatImageView) bindings[21], (MaterialTextView) bindings[20],
        (TextView) bindings[6], (MaterialTextView) bindings[18],
        (MaterialTextView) bindings[7]);
    // Views kept without a field are still checked for their type
    Guideline bottomGuideline = (Guideline) bindings[15];
    // A view of the wrong kind under a guideline id fails here with a ClassCastException, even
    // though the value is not kept.
    Guideline captionGuideline = (Guideline) bindings[12];
    Guideline endGuideline = (Guideline) bindings[14];
    Guideline startGuideline = (Guideline) bindings[13];
    this.root.setTag(null);
    // This registers the binding on the root under the data-binding tag, which is how
    // DataBindingUtil.getBinding(root) finds it.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The field initializer has already run after super(), so this replaces -1 with 1 and
    // schedules the first rebind.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // The flag is written under the instance lock so the read in hasPendingBindings() never sees
      // a half-written long.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a change notification never marks anything dirty.
    return false;
  }

  /**
   * After this, hasPendingBindings() returns false until invalidateAll() runs again.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
