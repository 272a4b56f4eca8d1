/*
 * Collects the fragment_play_with_me_listing root and eight of its children into typed final
 * fields, including two RecyclerViews, a PwmOnBoardingView and a plain View. inflate creates the
 * view tree with the parent only supplying layout params, optionally adds it to the parent, and
 * passes the root to bind. bind resolves ids in field order and throws, naming the first missing
 * one, so every field of a binding it returns is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import tv.heyo.app.feature.symero.onboarding.PwmOnBoardingView;

import glip.gg.R;

/**
 * Binds fragment_play_with_me_listing: the root and the views that the callers read, each looked up by its id.
 */
public final class FragmentPlayWithMeListingBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView rvItems;

    public final PwmOnBoardingView onBoardingView;

    public final ProgressBar progressBar;

    public final RecyclerView rvBookingDetail;

    public final TextView statusMessage;

    public final TextView btnChat;

    /**
     * Typed only as View, so bind accepts any widget carrying chat_host.
     */
    public final View chatHost;

    public final TextView btnSupportChat;

    /**
     * Takes the views in the same order that bind looks them up and stores them unchecked.
     */
    public FragmentPlayWithMeListingBinding(ConstraintLayout rootView,
            RecyclerView rvItems,
            PwmOnBoardingView onBoardingView,
            ProgressBar progressBar,
            RecyclerView rvBookingDetail,
            TextView statusMessage,
            TextView btnChat,
            View chatHost,
            TextView btnSupportChat) {
        this.rootView = rootView;
        this.rvItems = rvItems;
        this.onBoardingView = onBoardingView;
        this.progressBar = progressBar;
        this.rvBookingDetail = rvBookingDetail;
        this.statusMessage = statusMessage;
        this.btnChat = btnChat;
        this.chatHost = chatHost;
        this.btnSupportChat = btnSupportChat;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPlayWithMeListingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPlayWithMeListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_play_with_me_listing, parent, false);
        // attachToParent needs a non-null parent; the root is added after inflating so that
        // inflate itself returns the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentPlayWithMeListingBinding bind(View rootView) {
        // Updated ahead of each lookup so the exception below reports the right view.
        int id;
        // Every lookup that returns null breaks to the throw, so at most one missing view is ever
        // reported. For example, a layout without status_message fails after four successful
        // lookups and never checks btn_chat, chat_host or btn_support_chat.
        missingId:
        {
            id = R.id.rv_items;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.on_boarding_view;
            // Assigning to PwmOnBoardingView casts the found view, so a view of another class
            // under on_boarding_view fails with ClassCastException rather than with the
            // missing-view error.
            PwmOnBoardingView onBoardingView = ViewBindings.findChildViewById(rootView, id);
            if (onBoardingView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rv_booking_detail;
            RecyclerView rvBookingDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvBookingDetail == null) {
                break missingId;
            }

            id = R.id.status_message;
            TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
            if (statusMessage == null) {
                break missingId;
            }

            id = R.id.btn_chat;
            TextView btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.chat_host;
            View chatHost = ViewBindings.findChildViewById(rootView, id);
            if (chatHost == null) {
                break missingId;
            }

            id = R.id.btn_support_chat;
            TextView btnSupportChat = ViewBindings.findChildViewById(rootView, id);
            if (btnSupportChat == null) {
                break missingId;
            }

            return new FragmentPlayWithMeListingBinding((ConstraintLayout) rootView, rvItems, onBoardingView, progressBar, rvBookingDetail, statusMessage, btnChat, chatHost, btnSupportChat);
        }
        // Looks up the text name of the id left by the break, which becomes the end of the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
