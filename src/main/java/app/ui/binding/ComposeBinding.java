/*
 * Stores the views of a LinearLayout-rooted form twice: once under generic names and once under
 * id-style aliases, so each alias and its generic field refer to one object. Nothing here inflates
 * or looks up views; the caller passes all eleven in already found. The root is kept only in root,
 * and divider is the one view with no alias.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

public final class ComposeBinding {
  @NonNull
  public final ImageView attachButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView hint;

  public ComposeBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachButton,
      @NonNull ImageView avatar, @NonNull ImageButton sendButton, @NonNull AppCompatImageView badge,
      @NonNull View divider, @NonNull AppCompatEditText input, @NonNull AppCompatEditText secondInput,
      @NonNull FrameLayout overlay, @NonNull ImageView preview, @NonNull TextView hint) {
    this.attachButton = attachButton;
    this.avatar = avatar;
    this.badge = badge;
    this.sendButton = sendButton;
    this.divider = divider;
    this.input = input;
    this.secondInput = secondInput;
    this.overlay = overlay;
    this.preview = preview;
    this.hint = hint;
    // Each alias copies one parameter: addPic is attachButton, bt_back is avatar, btnConfirm is
    // sendButton, changePic is badge, etDesc is input, etTitle is secondInput, imgContainer is
    // overlay, next is preview and tvGroupTitle is hint.
    this.root = rootView;
    this.addPic = attachButton;
    this.bt_back = avatar;
    this.btnConfirm = sendButton;
    this.changePic = badge;
    this.etDesc = input;
    this.etTitle = secondInput;
    this.imgContainer = overlay;
    this.next = preview;
    this.tvGroupTitle = hint;
  }

  /** The same views under the ids CreateGroupActivity and its callbacks read. */
  public final LinearLayout root;
  public final ImageView addPic;
  public final ImageView bt_back;
  public final ImageButton btnConfirm;
  public final AppCompatImageView changePic;
  public final AppCompatEditText etDesc;
  public final AppCompatEditText etTitle;
  public final FrameLayout imgContainer;
  public final ImageView next;
  public final TextView tvGroupTitle;

}
