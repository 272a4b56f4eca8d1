/*
 * Holds typed references to the views of a MotionLayout video task screen, and each view can also
 * be reached under a second field name. inflate looks the children up in a fixed order and throws
 * with the name of the first absent id. The root MotionLayout is passed as both rootView and rv,
 * so five fields end up pointing at it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;

import tv.heyo.app.widget.LanguageSelectorView;

public final class VideoTaskBinding {
   public final MotionLayout rootView;

   public final TextView completeButton;

   /**
    * inflate fills this with the same root MotionLayout as rootView; a direct constructor call may
    * pass a different layout.
    */
   public final MotionLayout rv;

   public final ImageView backButton;

   public final LanguageSelectorView languageSelectorView;

   public final ImageView playButton;

   public final ExoPlayerView playerView;

   public final ProgressBar progressBar;

   /**
    * The same views under the names the screens read (root and content are the root MotionLayout,
    * as rootView and rv are).
    */
   public final MotionLayout root;

   public final MotionLayout content;

   public final MotionLayout motionRoot;

   public final TextView completeBtn;

   public final LanguageSelectorView languageSelector;

   public final ImageView playBtn;

   /**
    * Copied from playerView; its name follows the playerViewComment id the view was found by.
    */
   public final ExoPlayerView playerViewComment;

   public VideoTaskBinding(MotionLayout rootView, TextView completeButton, MotionLayout rv, ImageView backButton, LanguageSelectorView languageSelectorView, ImageView playButton, ExoPlayerView playerView, ProgressBar progressBar) {
      this.rootView = rootView;
      this.completeButton = completeButton;
      this.rv = rv;
      this.backButton = backButton;
      this.languageSelectorView = languageSelectorView;
      this.playButton = playButton;
      this.playerView = playerView;
      this.progressBar = progressBar;
      // Each alias is final and assigned from the same parameter as its partner, so the two always
      // refer to the same view.
      this.root = rootView;
      this.content = rv;
      this.motionRoot = rv;
      this.completeBtn = completeButton;
      this.languageSelector = languageSelectorView;
      this.playBtn = playButton;
      this.playerViewComment = playerView;
   }

   public MotionLayout getRoot() {
      return rootView;
   }

   /** Inflates for an activity, which sets the root as its content view. */
   public static VideoTaskBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null);
   }

   /**
    * Because attachToRoot is false, a non-null parent is used only to build layout params, and the
    * caller must still add the root to the parent itself.
    */
   public static VideoTaskBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.w2e_video_task_layout, parent, false);
      // id is updated before each lookup so the throw below names the view that failed.
      int id = R.id.complete_btn;
      TextView completeButton = (TextView) ViewBindings.findChildViewById(view, R.id.complete_btn);
      if (completeButton != null) {
         // The cast assumes the layout root is a MotionLayout; it runs only once the first child
         // is found, and throws ClassCastException otherwise.
         MotionLayout layout = (MotionLayout) view;
         id = R.id.iv_back;
         ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
         if (backButton != null) {
            id = R.id.languageSelectorView;
            LanguageSelectorView languageSelectorView = (LanguageSelectorView) ViewBindings.findChildViewById(view, R.id.languageSelectorView);
            if (languageSelectorView != null) {
               id = R.id.play_btn;
               ImageView playButton = (ImageView) ViewBindings.findChildViewById(view, R.id.play_btn);
               if (playButton != null) {
                  id = R.id.playerViewComment;
                  ExoPlayerView playerView = (ExoPlayerView) ViewBindings.findChildViewById(view, R.id.playerViewComment);
                  if (playerView != null) {
                     id = R.id.progress_bar;
                     ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                     if (progressBar != null) {
                        // layout fills both rootView and rv, so content and motionRoot also refer
                        // to the root.
                        return new VideoTaskBinding(layout, completeButton, layout, backButton, languageSelectorView, playButton, playerView, progressBar);
                     }
                  }
               }
            }
         }
      }

      // Reached when any lookup returns null; id still holds that lookup's id.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
