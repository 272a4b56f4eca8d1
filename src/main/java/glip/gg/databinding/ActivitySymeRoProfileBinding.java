/*
 * Inflates activity_syme_ro_profile and binds its ConstraintLayout root and nineteen child views
 * by id. bind looks them up in a fixed order and stops at the first one not found, so a layout
 * missing several views reports only the earliest. The constructor only stores what it is given,
 * so building a binding directly skips those checks.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mpt.android.stv.SpannableTextView;

import glip.gg.R;

/**
 * Binds activity_syme_ro_profile: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivitySymeRoProfileBinding {
    /**
     * The same object getRoot returns; bind fills it by casting the passed view.
     */
    public final ConstraintLayout rootView;

    /**
     * The declared type is enforced at the assignment in bind: findChildViewById is generic, so a
     * view of another class throws ClassCastException there rather than yielding null.
     */
    public final TextView btnBack;

    /**
     * An ImageView, while the voice-note container below is a TextView.
     */
    public final ImageView btnPlayVoiceNote;

    public final TextView follow;

    /**
     * follow and followers are two separate TextViews, each looked up under its own id.
     */
    public final TextView followers;

    public final ImageView profileImage;

    public final TextView username;

    public final TextView userBio;

    /**
     * Two separate lists, items and reviews; each shows nothing until given an adapter and layout
     * manager.
     */
    public final RecyclerView rvItems;

    public final RecyclerView rvReviews;

    /**
     * Must be a SpannableTextView in the layout, not a plain TextView, or the assignment in bind
     * fails.
     */
    public final SpannableTextView btnStartPayment;

    public final TextView btnAddInstagram;

    public final TextView btnAddYoutube;

    /**
     * One of two progress bars; mediaPlayerProgressbar is bound to its own id.
     */
    public final ProgressBar progress;

    public final ImageView thumbnail;

    /**
     * Typed only as View; any player-specific use needs a cast.
     */
    public final View player;

    /**
     * The rating is bound as a TextView, so it is set as text.
     */
    public final TextView ratingNumber;

    public final TextView btnVoiceNoteContainer;

    public final TextView shareButton;

    public final ProgressBar mediaPlayerProgressbar;

    /**
     * Stores each argument as given, with no null checks; only bind guarantees all are present.
     */
    public ActivitySymeRoProfileBinding(ConstraintLayout rootView,
            TextView btnBack,
            ImageView btnPlayVoiceNote,
            TextView follow,
            TextView followers,
            ImageView profileImage,
            TextView username,
            TextView userBio,
            RecyclerView rvItems,
            RecyclerView rvReviews,
            SpannableTextView btnStartPayment,
            TextView btnAddInstagram,
            TextView btnAddYoutube,
            ProgressBar progress,
            ImageView thumbnail,
            View player,
            TextView ratingNumber,
            TextView btnVoiceNoteContainer,
            TextView shareButton,
            ProgressBar mediaPlayerProgressbar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnPlayVoiceNote = btnPlayVoiceNote;
        this.follow = follow;
        this.followers = followers;
        this.profileImage = profileImage;
        this.username = username;
        this.userBio = userBio;
        this.rvItems = rvItems;
        this.rvReviews = rvReviews;
        this.btnStartPayment = btnStartPayment;
        this.btnAddInstagram = btnAddInstagram;
        this.btnAddYoutube = btnAddYoutube;
        this.progress = progress;
        this.thumbnail = thumbnail;
        this.player = player;
        this.ratingNumber = ratingNumber;
        this.btnVoiceNoteContainer = btnVoiceNoteContainer;
        this.shareButton = shareButton;
        this.mediaPlayerProgressbar = mediaPlayerProgressbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with no attach, so parent is never touched.
     */
    public static ActivitySymeRoProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySymeRoProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call returns the new root, which bind needs; attaching is
        // done on the next line.
        View root = inflater.inflate(R.layout.activity_syme_ro_profile, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivitySymeRoProfileBinding bind(View rootView) {
        int id;
        // Each lookup breaks out of this block on null, leaving id set to the failing view's id.
        missingId:
        {
            // The order of the lookups decides which missing view is reported; btn_back is checked
            // first.
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_play_voice_note;
            ImageView btnPlayVoiceNote = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayVoiceNote == null) {
                break missingId;
            }

            id = R.id.follow;
            TextView follow = ViewBindings.findChildViewById(rootView, id);
            if (follow == null) {
                break missingId;
            }

            id = R.id.followers;
            TextView followers = ViewBindings.findChildViewById(rootView, id);
            if (followers == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            id = R.id.user_bio;
            TextView userBio = ViewBindings.findChildViewById(rootView, id);
            if (userBio == null) {
                break missingId;
            }

            id = R.id.rv_items;
            // findChildViewById searches only the views below rootView, at any depth.
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.rv_reviews;
            RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
            if (rvReviews == null) {
                break missingId;
            }

            id = R.id.btn_start_payment;
            // Same generic lookup; a plain TextView under this id would fail the assignment with
            // ClassCastException.
            SpannableTextView btnStartPayment = ViewBindings.findChildViewById(rootView, id);
            if (btnStartPayment == null) {
                break missingId;
            }

            id = R.id.btn_add_instagram;
            TextView btnAddInstagram = ViewBindings.findChildViewById(rootView, id);
            if (btnAddInstagram == null) {
                break missingId;
            }

            id = R.id.btn_add_youtube;
            TextView btnAddYoutube = ViewBindings.findChildViewById(rootView, id);
            if (btnAddYoutube == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.player;
            // Any View type passes here; only the id's presence is required.
            View player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.rating_number;
            TextView ratingNumber = ViewBindings.findChildViewById(rootView, id);
            if (ratingNumber == null) {
                break missingId;
            }

            id = R.id.btn_voice_note_container;
            TextView btnVoiceNoteContainer = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceNoteContainer == null) {
                break missingId;
            }

            id = R.id.share_button;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.media_player_progressbar;
            ProgressBar mediaPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
            // The last check: if it fails, every earlier view was found.
            if (mediaPlayerProgressbar == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the arguments follow the
            // constructor's order, which matches the lookup order.
            return new ActivitySymeRoProfileBinding((ConstraintLayout) rootView, btnBack, btnPlayVoiceNote, follow, followers, profileImage, username, userBio, rvItems, rvReviews, btnStartPayment, btnAddInstagram, btnAddYoutube, progress, thumbnail, player, ratingNumber, btnVoiceNoteContainer, shareButton, mediaPlayerProgressbar);
        }
        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String missingName = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name, so the missing view can be found in the
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
