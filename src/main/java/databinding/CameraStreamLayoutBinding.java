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

  public final Group camera;

  public final ConstraintLayout dropNft;

  public final ImageView end;

  public final Group errorScreen;

  public final EditText etMessage;

  public final AppCompatImageView msgIcon;

  public final TextView msgText;

  public final AppCompatImageView muteAudio;

  public final AppCompatImageView muteVideo;

  public final StreamOverlayBinding overlayBinding;

  public final OpenGlView preview;

  public final RecyclerView rvChat;

  public final FrameLayout sendMessageContainer;

  public final AppCompatImageView settings;

  public final FrameLayout streamSettings;

  public final Group success;

  public final AppCompatImageView switchCamera;

  public final Chronometer time;

  public final TextView timeCenter;

  public final TextView tryAgain;

  public final AppCompatTextView tvStreamConnectionStatus;

  public final AppCompatTextView tvStreamViewersCount;

  public final TextView userName;

  public CameraStreamLayoutBinding(ConstraintLayout rootView, View blackOverlay, ImageView btBack, ImageView btnSendMessage, Group camera, ConstraintLayout dropNft, ImageView end, Group errorScreen, EditText etMessage, AppCompatImageView msgIcon, TextView msgText, AppCompatImageView muteAudio, AppCompatImageView muteVideo, StreamOverlayBinding overlayBinding, OpenGlView preview, RecyclerView rvChat, FrameLayout sendMessageContainer, AppCompatImageView settings, FrameLayout streamSettings, Group success, AppCompatImageView switchCamera, Chronometer time, TextView timeCenter, TextView tryAgain, AppCompatTextView tvStreamConnectionStatus, AppCompatTextView tvStreamViewersCount, TextView userName) {
    this.root = rootView;
    this.blackOverlay = blackOverlay;
    this.btBack = btBack;
    this.btnSendMessage = btnSendMessage;
    this.camera = camera;
    this.dropNft = dropNft;
    this.end = end;
    this.errorScreen = errorScreen;
    this.etMessage = etMessage;
    this.msgIcon = msgIcon;
    this.msgText = msgText;
    this.muteAudio = muteAudio;
    this.muteVideo = muteVideo;
    this.overlayBinding = overlayBinding;
    this.preview = preview;
    this.rvChat = rvChat;
    this.sendMessageContainer = sendMessageContainer;
    this.settings = settings;
    this.streamSettings = streamSettings;
    this.success = success;
    this.switchCamera = switchCamera;
    this.time = time;
    this.timeCenter = timeCenter;
    this.tryAgain = tryAgain;
    this.tvStreamConnectionStatus = tvStreamConnectionStatus;
    this.tvStreamViewersCount = tvStreamViewersCount;
    this.userName = userName;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

}
