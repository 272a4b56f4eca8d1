/*
 * Holds the views of a ConstraintLayout-rooted item in one of three arrangements, one per
 * constructor, which put different widget kinds into the same fields. The three text fields are
 * typed TextView because every form passes a text view there. The fields typed View are exactly
 * the ones whose widget kind differs between forms. Only the first form has a factory: inflate()
 * builds it from activity_faq, looks up ten children and rejects the layout if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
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
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

import com.cyderen.heyocam.player.ExoPlayerView;

public final class ChatItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * caption is a LinearLayout in the first and third forms and a TextView in the second, so code
   * must cast according to the form it built.
   */
  @NonNull
  public final View caption;

  @NonNull
  public final TextView timestamp;

  /**
   * username is an ImageView in the first two forms and a CardView in the third.
   */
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

  /**
   * recyclerView holds a RecyclerView in the first two forms but a plain TextView in the third.
   */
  @NonNull
  public final View recyclerView;

  /**
   * title is an AppCompatTextView, a Group or an AppCompatImageView depending on the constructor
   * used.
   */
  @NonNull
  public final View title;

  /**
   * This is the form inflate() produces; unlike the other two constructors, it takes the root as
   * its last parameter.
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

  /** Inflates activity_faq (the FAQ screen) into the first form. */
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and not attached, so the caller must place getRoot() in
    // a hierarchy itself.
    View root = inflater.inflate(R.layout.activity_faq, null, false);
    int id = R.id.caption;
    LinearLayout caption = ViewBindings.findChildViewById(root, id);
    // Every lookup runs before any check, so one absent view does not stop the later lookups; the
    // single test below then rejects the whole layout.
    AppCompatTextView timestamp = ViewBindings.findChildViewById(root, id = R.id.timestamp);
    ImageView username = ViewBindings.findChildViewById(root, id = R.id.username);
    AppCompatTextView message = ViewBindings.findChildViewById(root, id = R.id.message);
    AppCompatTextView footer = ViewBindings.findChildViewById(root, id = R.id.footer);
    AppCompatTextView extra = ViewBindings.findChildViewById(root, id = R.id.extra);
    AppCompatTextView header = ViewBindings.findChildViewById(root, id = R.id.header);
    AppCompatTextView icon = ViewBindings.findChildViewById(root, id = R.id.icon);
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, id = R.id.recycler_view);
    AppCompatTextView title = ViewBindings.findChildViewById(root, id = R.id.title);
    if (caption == null || timestamp == null || username == null || message == null || footer == null
        || extra == null || header == null || icon == null || recyclerView == null || title == null) {
      // The message names only the layout, not which of the ten ids was absent.
      throw new NullPointerException("Missing required view in activity_faq");
    }
    // The root is cast to ConstraintLayout, so a layout with another root type fails here with a
    // ClassCastException.
    return new ChatItemBinding(caption, timestamp, username, message, footer, extra, header, icon,
        recyclerView, title, (ConstraintLayout) root);
  }

  /**
   * In this form message holds an ExoPlayerView, footer a ProgressBar and title a Group, so
   * readers of those fields must cast them to these kinds.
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
   * In this form icon is a FrameLayout, title an AppCompatImageView, username a CardView and
   * recyclerView a TextView.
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
