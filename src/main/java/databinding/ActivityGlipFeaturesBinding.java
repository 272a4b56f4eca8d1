/*
 * Wraps the activity_glip_features layout in an object that holds its root and nine child views
 * found by id. inflate builds the tree and hands its root to bind; bind can also be called on a
 * tree the caller already has. bind walks the ids in a fixed order, stops at the first one that is
 * absent, and builds the binding only when all nine are present. Eight children are typed as plain
 * View, so callers get only View methods on them; featureAvatars alone is an ImageView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_glip_features: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityGlipFeaturesBinding {
    public final ConstraintLayout rootView;

    public final View featureMontage;

    public final View featureChat;

    public final View featureSocial;

    public final View featureVideos;

    /**
     * The only child typed narrower than View. bind throws ClassCastException if the view with
     * feature_avatars is not an ImageView.
     */
    public final ImageView featureAvatars;

    public final View featureSymero;

    public final View featureLeaderboard;

    public final View featureCrypto;

    public final View featurePrizes;

    /**
     * Keeps each argument as given, with no null check. Calling it through bind ensures every view
     * was found.
     */
    public ActivityGlipFeaturesBinding(ConstraintLayout rootView,
            View featureMontage,
            View featureChat,
            View featureSocial,
            View featureVideos,
            ImageView featureAvatars,
            View featureSymero,
            View featureLeaderboard,
            View featureCrypto,
            View featurePrizes) {
        this.rootView = rootView;
        this.featureMontage = featureMontage;
        this.featureChat = featureChat;
        this.featureSocial = featureSocial;
        this.featureVideos = featureVideos;
        this.featureAvatars = featureAvatars;
        this.featureSymero = featureSymero;
        this.featureLeaderboard = featureLeaderboard;
        this.featureCrypto = featureCrypto;
        this.featurePrizes = featurePrizes;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityGlipFeaturesBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML have nothing to resolve
        // against, so it gets no layout params here.
        return inflate(inflater, null, false);
    }

    public static ActivityGlipFeaturesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root, not parent; attaching
        // is done by hand below when asked. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_glip_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityGlipFeaturesBinding bind(View rootView) {
        // Tracks the id being looked up. After a break it is the first absent id: for example,
        // R.id.feature_social if montage and chat were found but social was not.
        int id;
        // A break jumps past the return to the throw. Reaching the return needs every lookup in
        // the block to succeed.
        missingId:
        {
            id = R.id.feature_montage;
            // Typed as View, so a view of any class with this id passes; only its presence is
            // checked.
            View featureMontage = ViewBindings.findChildViewById(rootView, id);
            if (featureMontage == null) {
                break missingId;
            }

            id = R.id.feature_chat;
            View featureChat = ViewBindings.findChildViewById(rootView, id);
            if (featureChat == null) {
                break missingId;
            }

            id = R.id.feature_social;
            View featureSocial = ViewBindings.findChildViewById(rootView, id);
            if (featureSocial == null) {
                break missingId;
            }

            id = R.id.feature_videos;
            View featureVideos = ViewBindings.findChildViewById(rootView, id);
            if (featureVideos == null) {
                break missingId;
            }

            id = R.id.feature_avatars;
            ImageView featureAvatars = ViewBindings.findChildViewById(rootView, id);
            if (featureAvatars == null) {
                break missingId;
            }

            id = R.id.feature_symero;
            View featureSymero = ViewBindings.findChildViewById(rootView, id);
            if (featureSymero == null) {
                break missingId;
            }

            id = R.id.feature_leaderboard;
            View featureLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (featureLeaderboard == null) {
                break missingId;
            }

            id = R.id.feature_crypto;
            View featureCrypto = ViewBindings.findChildViewById(rootView, id);
            if (featureCrypto == null) {
                break missingId;
            }

            id = R.id.feature_prizes;
            View featurePrizes = ViewBindings.findChildViewById(rootView, id);
            if (featurePrizes == null) {
                break missingId;
            }

            // The root is cast after all lookups. A root of another class throws
            // ClassCastException instead of the missing-view error.
            return new ActivityGlipFeaturesBinding((ConstraintLayout) rootView, featureMontage, featureChat, featureSocial, featureVideos, featureAvatars, featureSymero, featureLeaderboard, featureCrypto, featurePrizes);
        }
        // getResourceName turns the int into its full package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
