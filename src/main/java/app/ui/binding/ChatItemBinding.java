package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.cyderen.heyocam.player.ExoPlayerView;

/**
 * Three constructors fill the same fields from three layouts, so most fields are typed View. The
 * widget behind a field depends on which constructor was used.
 */
public final class ChatItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View caption;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final View username;

  @NonNull
  public final View message;

  @NonNull
  public final View footer;

  @NonNull
  public final TextView extra;

  @NonNull
  public final TextView header;

  @NonNull
  public final View icon;

  @NonNull
  public final View recyclerView;

  @NonNull
  public final View title;

  /**
   * Takes rootView last, unlike the other two constructors.
   */
  public ChatItemBinding(@NonNull LinearLayout caption, @NonNull AppCompatTextView timestamp,
      @NonNull ImageView username, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView footer, @NonNull AppCompatTextView extra,
      @NonNull AppCompatTextView header, @NonNull AppCompatTextView icon,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout rootView) {
    this.caption = caption;
    this.timestamp = timestamp;
    this.username = username;
    this.message = message;
    this.footer = footer;
    this.extra = extra;
    this.header = header;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.title = title;
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Here title is a Group and message is an ExoPlayerView, so code that treats either as a text
   * view fails for this layout.
   */
  public ChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull TextView timestamp, @NonNull RecyclerView recyclerView, @NonNull ImageView username,
      @NonNull ExoPlayerView message, @NonNull ProgressBar footer, @NonNull TextView extra,
      @NonNull TextView header, @NonNull TextView icon, @NonNull Group title) {
    this.rootView = rootView;
    this.caption = caption;
    this.timestamp = timestamp;
    this.recyclerView = recyclerView;
    this.username = username;
    this.message = message;
    this.footer = footer;
    this.extra = extra;
    this.header = header;
    this.icon = icon;
    this.title = title;
  }

  /**
   * Here recyclerView holds a TextView and username holds a CardView. Check the type before
   * casting either field.
   */
  public ChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout caption,
      @NonNull AppCompatTextView timestamp, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView footer, @NonNull TextView header,
      @NonNull AppCompatTextView extra, @NonNull FrameLayout icon,
      @NonNull AppCompatImageView title, @NonNull CardView username,
      @NonNull TextView recyclerView) {
    this.rootView = rootView;
    this.caption = caption;
    this.timestamp = timestamp;
    this.message = message;
    this.footer = footer;
    this.header = header;
    this.extra = extra;
    this.icon = icon;
    this.title = title;
    this.username = username;
    this.recyclerView = recyclerView;
  }
}
