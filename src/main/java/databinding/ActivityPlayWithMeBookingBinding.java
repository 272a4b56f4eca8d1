/*
 * Wraps activity_play_with_me_booking in an object holding its root and ten child views found by
 * id. inflate creates the tree and passes its root to bind; bind also works on a tree the caller
 * already has. Lookups run in a fixed order, and the first absent id ends them with an exception
 * naming that id, so a partly filled binding is never returned. All fields are final and public,
 * so callers read views straight from them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_play_with_me_booking: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityPlayWithMeBookingBinding {
    public final ConstraintLayout rootView;

    public final ImageView profileImage;

    public final TextView username;

    public final TextView userBio;

    public final TextView btnBack;

    /**
     * Only a reference: nothing here sets an adapter or layout manager on it.
     */
    public final RecyclerView rvItems;

    public final TextView btnStartPayment;

    public final TextView title;

    public final TextView subTitle;

    public final FrameLayout paymentCompletionContainer;

    public final TextView btnStartChat;

    /**
     * Stores each argument as given, with no null check. Several TextView parameters sit together,
     * so a swapped pair compiles but fills the wrong fields.
     */
    public ActivityPlayWithMeBookingBinding(ConstraintLayout rootView,
            ImageView profileImage,
            TextView username,
            TextView userBio,
            TextView btnBack,
            RecyclerView rvItems,
            TextView btnStartPayment,
            TextView title,
            TextView subTitle,
            FrameLayout paymentCompletionContainer,
            TextView btnStartChat) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.username = username;
        this.userBio = userBio;
        this.btnBack = btnBack;
        this.rvItems = rvItems;
        this.btnStartPayment = btnStartPayment;
        this.title = title;
        this.subTitle = subTitle;
        this.paymentCompletionContainer = paymentCompletionContainer;
        this.btnStartChat = btnStartChat;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayWithMeBookingBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from the XML.
        return inflate(inflater, null, false);
    }

    public static ActivityPlayWithMeBookingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, which bind casts. The
        // parent, if given, is attached by hand below. attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_play_with_me_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityPlayWithMeBookingBinding bind(View rootView) {
        // Holds the current lookup's id. For example, if rv_items is absent, id is R.id.rv_items
        // when the block is left, and that name goes into the message.
        int id;
        // A break jumps past the return to the throw. Only a run in which all ten lookups succeed
        // returns.
        missingId:
        {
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

            // btn_back is also looked up by the audio settings binding. Each lookup searches only
            // the tree under its own rootView, so each binding gets the view from its own layout.
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.rv_items;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.btn_start_payment;
            TextView btnStartPayment = ViewBindings.findChildViewById(rootView, id);
            if (btnStartPayment == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This id is written subTitle in mixed case, and the lookup uses R.id.subTitle
            // exactly.
            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.payment_completion_container;
            FrameLayout paymentCompletionContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentCompletionContainer == null) {
                break missingId;
            }

            id = R.id.btn_start_chat;
            TextView btnStartChat = ViewBindings.findChildViewById(rootView, id);
            if (btnStartChat == null) {
                break missingId;
            }

            // The root is cast last. A root that is not a ConstraintLayout throws
            // ClassCastException even though every child was found.
            return new ActivityPlayWithMeBookingBinding((ConstraintLayout) rootView, profileImage, username, userBio, btnBack, rvItems, btnStartPayment, title, subTitle, paymentCompletionContainer, btnStartChat);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
