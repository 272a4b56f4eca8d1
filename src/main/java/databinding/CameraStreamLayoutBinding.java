/*
 * Carries the views of the camera streaming layout as a plain holder: nothing here looks views up,
 * so the caller must find each one and pass all 28 arguments in constructor order. Fields are
 * final and set once. The constructor does no null or type checks, so readers see exactly what the
 * caller passed, nulls included. One member, overlay, holds a nested binding object, not a view.
 */
package databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.pedro.rtplibrary.view.OpenGlView;

import overlaybinding.StreamOverlayBinding;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class CameraStreamLayoutBinding {
  public final ConstraintLayout root;

  public final View blackOverlay;

  public final ImageView btBack;

  public final ImageView btnSendMessage;

  /**
   * camera, errorScreen and success are ConstraintLayout Groups. Setting visibility on a Group
   * applies it to every view the Group references, so each one switches a whole set of views at
   * once.
   */
  public final Group camera;

  public final ConstraintLayout dropNft;

  public final ImageView streamButton;

  public final Group errorScreen;

  public final TextView offlineText;

  public final EditText etMessage;

  public final AppCompatImageView msgIcon;

  public final TextView msgText;

  public final AppCompatImageView muteAudio;

  public final AppCompatImageView muteVideo;

  /**
   * A binding object rather than a View; the views inside it are reached through its own fields.
   */
  public final StreamOverlayBinding overlay;

  public final OpenGlView streamView;

  public final RecyclerView chatRecyclerView;

  public final FrameLayout chatInputContainer;

  public final AppCompatImageView settings;

  public final FrameLayout streamSettings;

  public final Group success;

  public final AppCompatImageView switchCamera;

  /**
   * A Chronometer counts up from its base time once started, so what it shows depends on when the
   * caller sets base and calls start.
   */
  public final Chronometer recordingTimer;

  public final TextView timeCenter;

  public final TextView retryButton;

  public final AppCompatTextView streamStatusText;

  public final AppCompatTextView tvStreamViewersCount;

  public final TextView userName;

  /**
   * Parameters are positional, and many share types, such as the runs of AppCompatImageView and
   * TextView. Swapping two of the same type compiles and silently stores the wrong view.
   */
  public CameraStreamLayoutBinding(ConstraintLayout rootView, View blackOverlay, ImageView btBack, ImageView btnSendMessage, Group camera, ConstraintLayout dropNft, ImageView streamButton, Group errorScreen, TextView offlineText, EditText etMessage, AppCompatImageView msgIcon, TextView msgText, AppCompatImageView muteAudio, AppCompatImageView muteVideo, StreamOverlayBinding overlay, OpenGlView streamView, RecyclerView chatRecyclerView, FrameLayout chatInputContainer, AppCompatImageView settings, FrameLayout streamSettings, Group success, AppCompatImageView switchCamera, Chronometer recordingTimer, TextView timeCenter, TextView retryButton, AppCompatTextView streamStatusText, AppCompatTextView tvStreamViewersCount, TextView userName) {
    this.root = rootView;
    this.blackOverlay = blackOverlay;
    this.btBack = btBack;
    this.btnSendMessage = btnSendMessage;
    this.camera = camera;
    this.dropNft = dropNft;
    this.streamButton = streamButton;
    this.errorScreen = errorScreen;
    this.offlineText = offlineText;
    this.etMessage = etMessage;
    this.msgIcon = msgIcon;
    this.msgText = msgText;
    this.muteAudio = muteAudio;
    this.muteVideo = muteVideo;
    this.overlay = overlay;
    this.streamView = streamView;
    this.chatRecyclerView = chatRecyclerView;
    this.chatInputContainer = chatInputContainer;
    this.settings = settings;
    this.streamSettings = streamSettings;
    this.success = success;
    this.switchCamera = switchCamera;
    this.recordingTimer = recordingTimer;
    this.timeCenter = timeCenter;
    this.retryButton = retryButton;
    this.streamStatusText = streamStatusText;
    this.tvStreamViewersCount = tvStreamViewersCount;
    this.userName = userName;
  }

  /**
   * Returns the first constructor argument unchanged.
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
