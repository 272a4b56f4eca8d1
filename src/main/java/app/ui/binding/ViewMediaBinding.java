/*
 * Holds the views of a media viewing screen in final fields: two motion layouts, a caption text, a
 * player, a progress bar, a publish switch with its title and subtitle, a separator, and the
 * action texts for favorite, cloud, delete, download, share, trim and portrait conversion. The
 * caller looks each view up and passes it to the constructor, and the class reads or checks none
 * of them itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.cyderen.base.widget.socialedit.EmojiSocialTextView;
import com.cyderen.heyocam.player.ExoPlayerView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class ViewMediaBinding {
  public final MotionLayout content;

  public final EmojiSocialTextView addCaption;

  public final AppCompatTextView addFavorite;

  public final AppCompatTextView addToCloud;

  public final ImageView backBtn;

  public final MotionLayout content2;

  public final TextView convertToPortrait;

  public final AppCompatTextView delete;

  public final AppCompatTextView downloadBtn;

  public final ExoPlayerView playerViewComment;

  public final ProgressBar progressBar;

  public final AppCompatTextView publishToProfile;

  public final AppCompatTextView publishToProfileSubtitle;

  public final SwitchCompat publishToProfileSwitch;

  public final View separator;

  public final AppCompatTextView share;

  public final AppCompatTextView trim;

  /**
   * Arguments are copied by position into the like-named fields. content and content2 are both
   * MotionLayout, and nine parameters are AppCompatTextView, so swapped arguments still compile
   * and silently land in the wrong field.
   */
  public ViewMediaBinding(MotionLayout content, EmojiSocialTextView addCaption, AppCompatTextView addFavorite, AppCompatTextView addToCloud, ImageView backBtn, MotionLayout content2, TextView convertToPortrait, AppCompatTextView delete, AppCompatTextView downloadBtn, ExoPlayerView playerViewComment, ProgressBar progressBar, AppCompatTextView publishToProfile, AppCompatTextView publishToProfileSubtitle, SwitchCompat publishToProfileSwitch, View separator, AppCompatTextView share, AppCompatTextView trim) {
    this.content = content;
    this.addCaption = addCaption;
    this.addFavorite = addFavorite;
    this.addToCloud = addToCloud;
    this.backBtn = backBtn;
    this.content2 = content2;
    this.convertToPortrait = convertToPortrait;
    this.delete = delete;
    this.downloadBtn = downloadBtn;
    this.playerViewComment = playerViewComment;
    this.progressBar = progressBar;
    this.publishToProfile = publishToProfile;
    this.publishToProfileSubtitle = publishToProfileSubtitle;
    this.publishToProfileSwitch = publishToProfileSwitch;
    this.separator = separator;
    this.share = share;
    this.trim = trim;
  }

}
