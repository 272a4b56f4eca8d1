/*
 * Serves two layouts with one class. Each constructor fills the shared, loosely typed fields from
 * its layout's views and also the fields named after that layout, leaving the other layout's named
 * fields null. inflate builds only the ConstraintLayout form from activity_connect_email, looking
 * up six children by id and throwing a NullPointerException that names the first one missing.
 * getRoot() returns containerScrollView, which holds the root of whichever form was built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

public final class ListPanelBinding {
    /**
     * The shared fields use ViewGroup, View or TextView, supertypes that fit both forms' views;
     * callers that need the concrete type read the named fields instead.
     */
    @NonNull
    public final ViewGroup containerFrame;
    @NonNull
    public final View optionsLayout;
    @NonNull
    public final TextView durationControl;
    @NonNull
    public final TextView mirrorControl;
    @NonNull
    public final View durationLayout;
    @NonNull
    public final ViewGroup containerScrollView;
    @NonNull
    public final View livestreamLayout;

    /**
     * The same views under the names their screens read: the scroll form's for ProfileNftFragment
     * (profile_nft_fragment), the constraint form's for ConnectEmailActivity (activity_connect_email).
     * The other form leaves them null.
     */
    public final RecyclerView achievementRecyclerView;
    public final Barrier barrier;
    public final TextView actionView;
    public final TextView emptyView;
    public final RecyclerView nftRecyclerView;
    public final TextView title;
    public final ConstraintLayout root;
    public final LinearLayout btnConnectEmail;
    public final TextView labelLoginTerms;
    public final AppCompatTextView labelLoginTermsSubtitle;
    public final ProgressBar progressBar;
    public final AppCompatTextView skip;
    public final AppCompatTextView connectTitle;

    /**
     * Scroll form mapping by position: containerFrame is the achievement list, mChromaValue the
     * barrier, mChromaLabel actionView, resetLayersButton emptyView, mChroma the NFT list and
     * bindingLabel the title.
     */
    public ListPanelBinding(@NonNull NestedScrollView containerScrollView, @NonNull RecyclerView containerFrame, @NonNull Barrier mChromaValue, @NonNull TextView mChromaLabel, @NonNull TextView resetLayersButton, @NonNull RecyclerView mChroma, @NonNull TextView bindingLabel) {
        this.containerScrollView = containerScrollView;
        this.containerFrame = containerFrame;
        this.optionsLayout = mChromaValue;
        this.durationControl = mChromaLabel;
        this.mirrorControl = resetLayersButton;
        this.durationLayout = mChroma;
        this.livestreamLayout = bindingLabel;
        this.achievementRecyclerView = containerFrame;
        this.barrier = mChromaValue;
        this.actionView = mChromaLabel;
        this.emptyView = resetLayersButton;
        this.nftRecyclerView = mChroma;
        this.title = bindingLabel;
        this.root = null;
        this.btnConnectEmail = null;
        this.labelLoginTerms = null;
        this.labelLoginTermsSubtitle = null;
        this.progressBar = null;
        this.skip = null;
        this.connectTitle = null;
    }

    /**
     * Constraint form mapping by position: containerFrame is the connect-email button,
     * durationControl the terms label, optionsLayout its subtitle, livestreamLayout the progress
     * bar, mirrorControl skip and durationLayout the title.
     */
    public ListPanelBinding(@NonNull ConstraintLayout containerScrollView, @NonNull LinearLayout containerFrame,
                            @NonNull TextView durationControl, @NonNull AppCompatTextView optionsLayout,
                            @NonNull ProgressBar livestreamLayout, @NonNull AppCompatTextView mirrorControl,
                            @NonNull AppCompatTextView durationLayout) {
        this.containerScrollView = containerScrollView;
        this.containerFrame = containerFrame;
        this.durationControl = durationControl;
        this.optionsLayout = optionsLayout;
        this.livestreamLayout = livestreamLayout;
        this.mirrorControl = mirrorControl;
        this.durationLayout = durationLayout;
        this.achievementRecyclerView = null;
        this.barrier = null;
        this.actionView = null;
        this.emptyView = null;
        this.nftRecyclerView = null;
        this.title = null;
        this.root = containerScrollView;
        this.btnConnectEmail = containerFrame;
        this.labelLoginTerms = durationControl;
        this.labelLoginTermsSubtitle = optionsLayout;
        this.progressBar = livestreamLayout;
        this.skip = mirrorControl;
        this.connectTitle = durationLayout;
    }

    public ViewGroup getRoot() {
        // This is a NestedScrollView for the scroll form and a ConstraintLayout for the constraint
        // form.
        return containerScrollView;
    }

    /** Inflates activity_connect_email into the constraint form. */
    public static ListPanelBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given container layout parameters.
        View rootView = inflater.inflate(R.layout.activity_connect_email, null, false);
        int id;
        // Each step sets id before its lookup, and a null result breaks out of the block with id
        // still naming that view. Example: if progress_bar is absent, the first three lookups
        // succeed, id is R.id.progress_bar at the break, and the message ends with that view's
        // full resource name.
        missingId:
        {
            id = R.id.btn_connect_email;
            LinearLayout btnConnectEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectEmail == null) {
                break missingId;
            }
            id = R.id.label_login_terms;
            TextView labelLoginTerms = ViewBindings.findChildViewById(rootView, id);
            if (labelLoginTerms == null) {
                break missingId;
            }
            id = R.id.label_login_terms_subtitle;
            AppCompatTextView labelLoginTermsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (labelLoginTermsSubtitle == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.skip;
            AppCompatTextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ListPanelBinding((ConstraintLayout) rootView, btnConnectEmail,
                    labelLoginTerms, labelLoginTermsSubtitle, progressBar, skip, title);
        }
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
