/*
 * Inflates or binds phone_login_fragment and exposes seven child views as final fields: code,
 * country, a sync checkbox, a next control, the phone field, a progress bar and a terms label.
 * Inflation always goes through bind. bind looks each child up in declaration order and stops at
 * the first one missing.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds phone_login_fragment: the root and the views that the callers read, each looked up by its id.
 */
public final class PhoneLoginFragmentBinding {
    public final ConstraintLayout rootView;

    /**
     * Bound from R.id.code as a TextView; an EditText in the layout also satisfies this, since it
     * extends TextView.
     */
    public final TextView code;

    public final TextView country;

    /**
     * Must be a CheckBox in the layout. A view of another class under sync_contacts would fail the
     * assignment in bind with ClassCastException.
     */
    public final CheckBox syncContacts;

    /**
     * Held as a plain View, so the layout may use any view class for next. Callers that need more
     * than View methods must cast it.
     */
    public final View next;

    public final TextView phone;

    public final ProgressBar progressView;

    public final TextView labelLoginTermsSubtitle;

    /**
     * Stores its arguments without any null or type checks. Only bind guarantees that every field
     * is non-null.
     */
    public PhoneLoginFragmentBinding(ConstraintLayout rootView,
            TextView code,
            TextView country,
            CheckBox syncContacts,
            View next,
            TextView phone,
            ProgressBar progressView,
            TextView labelLoginTermsSubtitle) {
        this.rootView = rootView;
        this.code = code;
        this.country = country;
        this.syncContacts = syncContacts;
        this.next = next;
        this.phone = phone;
        this.progressView = progressView;
        this.labelLoginTermsSubtitle = labelLoginTermsSubtitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached root, with no parent and no attaching.
     */
    public static PhoneLoginFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with addView after inflation, never by the inflater. attachToParent true
     * therefore needs a non-null parent.
     */
    public static PhoneLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.phone_login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static PhoneLoginFragmentBinding bind(View rootView) {
        // The seven lookups run in this order: code, country, sync_contacts, next, phone,
        // progress_view, label_login_terms_subtitle. For example, if code and country resolve but
        // sync_contacts does not, id holds R.id.sync_contacts at the break and the later four are
        // never searched.
        int id;
        missingId:
        {
            id = R.id.code;
            TextView code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.country;
            TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.sync_contacts;
            CheckBox syncContacts = ViewBindings.findChildViewById(rootView, id);
            if (syncContacts == null) {
                break missingId;
            }

            id = R.id.next;
            View next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            // The field is named progressView to match the progress_view id; it is not the
            // progressBar id used by other layouts in this package.
            id = R.id.progress_view;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.label_login_terms_subtitle;
            TextView labelLoginTermsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (labelLoginTermsSubtitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which is the same order as the
            // lookups.
            return new PhoneLoginFragmentBinding((ConstraintLayout) rootView, code, country, syncContacts, next, phone, progressView, labelLoginTermsSubtitle);
        }
        // Only a break reaches this line, so id is always the first id that was not found.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
