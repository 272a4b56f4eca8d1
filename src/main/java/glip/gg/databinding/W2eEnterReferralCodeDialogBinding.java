/*
 * Inflates or binds w2e_enter_referral_code_dialog and exposes an apply control, a code field, a
 * close container, a progress bar and an error label on a ConstraintLayout root. Both inflate
 * overloads end in bind. bind resolves the five children in a fixed order and throws, naming the
 * first one missing.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2e_enter_referral_code_dialog: the root and the views that the callers read, each looked up by its id.
 */
public final class W2eEnterReferralCodeDialogBinding {
    public final ConstraintLayout rootView;

    /**
     * A plain View under apply_code, so any view class is accepted.
     */
    public final View applyCode;

    /**
     * Held as a TextView, which also admits an EditText in the layout, since EditText extends
     * TextView.
     */
    public final TextView enterCodeEdt;

    /**
     * Assigned as a FrameLayout, so the view under R.id.close must be a FrameLayout or a subclass.
     */
    public final FrameLayout close;

    /**
     * Read from the progress_bar id, not the progressBar id used by some other layouts here.
     */
    public final ProgressBar progressBar;

    /**
     * A TextView under R.id.error. It is required like every other child.
     */
    public final TextView error;

    /**
     * Stores the six references without validation. Only bind guarantees that they are non-null.
     */
    public W2eEnterReferralCodeDialogBinding(ConstraintLayout rootView,
            View applyCode,
            TextView enterCodeEdt,
            FrameLayout close,
            ProgressBar progressBar,
            TextView error) {
        this.rootView = rootView;
        this.applyCode = applyCode;
        this.enterCodeEdt = enterCodeEdt;
        this.close = close;
        this.progressBar = progressBar;
        this.error = error;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached root with no parent.
     */
    public static W2eEnterReferralCodeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation, never by the inflater. attachToParent true
     * therefore needs a non-null parent.
     */
    public static W2eEnterReferralCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.w2e_enter_referral_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2eEnterReferralCodeDialogBinding bind(View rootView) {
        // Lookups run apply_code, enter_code_edt, close, progress_bar, error. If close is absent,
        // the first two succeed, id holds R.id.close at the break, and the last two are skipped.
        int id;
        missingId:
        {
            id = R.id.apply_code;
            View applyCode = ViewBindings.findChildViewById(rootView, id);
            if (applyCode == null) {
                break missingId;
            }

            id = R.id.enter_code_edt;
            TextView enterCodeEdt = ViewBindings.findChildViewById(rootView, id);
            if (enterCodeEdt == null) {
                break missingId;
            }

            id = R.id.close;
            FrameLayout close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            // The arguments match the constructor order. The root must cast to ConstraintLayout.
            return new W2eEnterReferralCodeDialogBinding((ConstraintLayout) rootView, applyCode, enterCodeEdt, close, progressBar, error);
        }
        // Reached only via a break, so id names the first lookup that returned null.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
