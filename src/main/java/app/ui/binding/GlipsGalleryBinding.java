/*
 * Inflates glips_gallery and gathers twenty-three of its views into one holder of final fields:
 * the clip list and its progress bar, empty and mobile-glipping placeholders, selection actions,
 * support chat, a changelog banner, two transition frames, the app bar, a recorder container and
 * the sort-and-filter radio group with four buttons. Both inflate overloads pass the built tree to
 * bind, which resolves every id in a fixed order and constructs the holder only when all are
 * present. A returned binding is therefore never partly filled. One further field, filterCloud, is
 * not looked up at all and repeats the cloudRadio reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds glips_gallery: the root and the views that the callers read, each looked up by its id.
 */
public final class GlipsGalleryBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView rvGlips;

    public final LinearLayout viewMobileGlipping;

    public final FrameLayout noGlipViewContainer;

    public final ProgressBar progressBarGlips;

    /**
     * selectionCross, uploadGlips, deleteGlips, supportChat and glipSelectionItem are typed as
     * plain View. Any view class under their ids passes the lookup, and callers must cast for
     * anything beyond View methods.
     */
    public final View selectionCross;

    public final View uploadGlips;

    public final View deleteGlips;

    public final TextView accessibility;

    public final View supportChat;

    public final FrameLayout changelogLayout;

    public final TextView btnChangelogDismiss;

    public final TextView btnChat;

    public final View glipSelectionItem;

    public final FrameLayout primaryTransitionView;

    public final FrameLayout secondaryTransitionView;

    public final LinearLayout appBar;

    public final FrameLayout activeRecorderContainer;

    /**
     * The group and its four buttons are each searched from the root, not from inside the group,
     * so the buttons are found wherever they sit in the tree.
     */
    public final RadioGroup sortAndFilterView;

    public final RadioButton allRadio;

    public final RadioButton cloudRadio;

    public final RadioButton favoriteRadio;

    public final RadioButton localRadio;

    /** The cloud filter, hidden when cloud upload is off: the same view as cloudRadio. */
    public final RadioButton filterCloud;

    public final TextView chatCount;

    /**
     * Takes the root plus twenty-three views positionally; there is no parameter for filterCloud.
     * Many arguments share View, FrameLayout, TextView or RadioButton, so a swapped pair compiles
     * and mis-wires fields silently.
     */
    public GlipsGalleryBinding(ConstraintLayout rootView,
            RecyclerView rvGlips,
            LinearLayout viewMobileGlipping,
            FrameLayout noGlipViewContainer,
            ProgressBar progressBarGlips,
            View selectionCross,
            View uploadGlips,
            View deleteGlips,
            TextView accessibility,
            View supportChat,
            FrameLayout changelogLayout,
            TextView btnChangelogDismiss,
            TextView btnChat,
            View glipSelectionItem,
            FrameLayout primaryTransitionView,
            FrameLayout secondaryTransitionView,
            LinearLayout appBar,
            FrameLayout activeRecorderContainer,
            RadioGroup sortAndFilterView,
            RadioButton allRadio,
            RadioButton cloudRadio,
            RadioButton favoriteRadio,
            RadioButton localRadio,
            TextView chatCount) {
        this.rootView = rootView;
        this.rvGlips = rvGlips;
        this.viewMobileGlipping = viewMobileGlipping;
        this.noGlipViewContainer = noGlipViewContainer;
        this.progressBarGlips = progressBarGlips;
        this.selectionCross = selectionCross;
        this.uploadGlips = uploadGlips;
        this.deleteGlips = deleteGlips;
        this.accessibility = accessibility;
        this.supportChat = supportChat;
        this.changelogLayout = changelogLayout;
        this.btnChangelogDismiss = btnChangelogDismiss;
        this.btnChat = btnChat;
        this.glipSelectionItem = glipSelectionItem;
        this.primaryTransitionView = primaryTransitionView;
        this.secondaryTransitionView = secondaryTransitionView;
        this.appBar = appBar;
        this.activeRecorderContainer = activeRecorderContainer;
        this.sortAndFilterView = sortAndFilterView;
        this.allRadio = allRadio;
        this.cloudRadio = cloudRadio;
        this.favoriteRadio = favoriteRadio;
        this.localRadio = localRadio;
        // Assigned from the cloudRadio parameter, so filterCloud and cloudRadio are one object.
        // Hiding, checking or relabelling through either name changes the same button.
        this.filterCloud = cloudRadio;
        this.chatCount = chatCount;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the gallery with no parent, leaving it unattached with unresolved root layout params.
     */
    public static GlipsGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GlipsGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding by hand keeps the returned tree rooted at the gallery
        // layout. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.glips_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GlipsGalleryBinding bind(View rootView) {
        // id is written immediately before each of the twenty-three lookups, so after any break it
        // holds the id that returned null, and the throw reports that one.
        int id;
        missingId:
        {
            // The order below fixes which id is reported when several are missing: the earliest in
            // this sequence wins.
            id = R.id.rv_glips;
            RecyclerView rvGlips = ViewBindings.findChildViewById(rootView, id);
            if (rvGlips == null) {
                break missingId;
            }

            id = R.id.view_mobile_glipping;
            LinearLayout viewMobileGlipping = ViewBindings.findChildViewById(rootView, id);
            if (viewMobileGlipping == null) {
                break missingId;
            }

            id = R.id.no_glip_view_container;
            FrameLayout noGlipViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (noGlipViewContainer == null) {
                break missingId;
            }

            id = R.id.progress_bar_glips;
            ProgressBar progressBarGlips = ViewBindings.findChildViewById(rootView, id);
            if (progressBarGlips == null) {
                break missingId;
            }

            id = R.id.selection_cross;
            View selectionCross = ViewBindings.findChildViewById(rootView, id);
            if (selectionCross == null) {
                break missingId;
            }

            id = R.id.upload_glips;
            View uploadGlips = ViewBindings.findChildViewById(rootView, id);
            if (uploadGlips == null) {
                break missingId;
            }

            id = R.id.delete_glips;
            View deleteGlips = ViewBindings.findChildViewById(rootView, id);
            if (deleteGlips == null) {
                break missingId;
            }

            id = R.id.accessibility;
            TextView accessibility = ViewBindings.findChildViewById(rootView, id);
            if (accessibility == null) {
                break missingId;
            }

            id = R.id.support_chat;
            View supportChat = ViewBindings.findChildViewById(rootView, id);
            if (supportChat == null) {
                break missingId;
            }

            id = R.id.changelog_layout;
            FrameLayout changelogLayout = ViewBindings.findChildViewById(rootView, id);
            if (changelogLayout == null) {
                break missingId;
            }

            id = R.id.btn_changelog_dismiss;
            TextView btnChangelogDismiss = ViewBindings.findChildViewById(rootView, id);
            if (btnChangelogDismiss == null) {
                break missingId;
            }

            id = R.id.btn_chat;
            TextView btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.glip_selection_item;
            View glipSelectionItem = ViewBindings.findChildViewById(rootView, id);
            if (glipSelectionItem == null) {
                break missingId;
            }

            id = R.id.primary_transition_view;
            FrameLayout primaryTransitionView = ViewBindings.findChildViewById(rootView, id);
            if (primaryTransitionView == null) {
                break missingId;
            }

            id = R.id.secondary_transition_view;
            FrameLayout secondaryTransitionView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryTransitionView == null) {
                break missingId;
            }

            id = R.id.app_bar;
            LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.active_recorder_container;
            FrameLayout activeRecorderContainer = ViewBindings.findChildViewById(rootView, id);
            if (activeRecorderContainer == null) {
                break missingId;
            }

            // The group is found before any of its buttons. A layout missing both the group and a
            // button reports the group.
            id = R.id.sort_and_filter_view;
            RadioGroup sortAndFilterView = ViewBindings.findChildViewById(rootView, id);
            if (sortAndFilterView == null) {
                break missingId;
            }

            id = R.id.all_radio;
            RadioButton allRadio = ViewBindings.findChildViewById(rootView, id);
            if (allRadio == null) {
                break missingId;
            }

            id = R.id.cloud_radio;
            RadioButton cloudRadio = ViewBindings.findChildViewById(rootView, id);
            if (cloudRadio == null) {
                break missingId;
            }

            id = R.id.favorite_radio;
            RadioButton favoriteRadio = ViewBindings.findChildViewById(rootView, id);
            if (favoriteRadio == null) {
                break missingId;
            }

            id = R.id.local_radio;
            RadioButton localRadio = ViewBindings.findChildViewById(rootView, id);
            if (localRadio == null) {
                break missingId;
            }

            // chat_count is checked last. If it alone is missing, all twenty-two earlier lookups
            // succeed before the throw names chat_count.
            id = R.id.chat_count;
            TextView chatCount = ViewBindings.findChildViewById(rootView, id);
            if (chatCount == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The root cast throws
            // ClassCastException if the tree starts with anything other than a ConstraintLayout,
            // and cloudRadio passed here also becomes filterCloud.
            return new GlipsGalleryBinding((ConstraintLayout) rootView, rvGlips, viewMobileGlipping, noGlipViewContainer, progressBarGlips, selectionCross, uploadGlips, deleteGlips, accessibility, supportChat, changelogLayout, btnChangelogDismiss, btnChat, glipSelectionItem, primaryTransitionView, secondaryTransitionView, appBar, activeRecorderContainer, sortAndFilterView, allRadio, cloudRadio, favoriteRadio, localRadio, chatCount);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so every caller of bind or inflate either gets a
        // complete holder or an exception naming the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
