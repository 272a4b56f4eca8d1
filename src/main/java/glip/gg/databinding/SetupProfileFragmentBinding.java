/*
 * Inflates or binds setup_profile_fragment and exposes the picture controls, a username field,
 * back and next controls, a progress bar and a username-availability label. Both inflate overloads
 * delegate to bind. bind checks all seven children in declaration order before the constructor
 * stores them.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds setup_profile_fragment: the root and the views that the callers read, each looked up by its id.
 */
public final class SetupProfileFragmentBinding {
    public final ConstraintLayout rootView;

    /**
     * Bound from R.id.addPic as an ImageView.
     */
    public final ImageView addPic;

    /**
     * A plain View from R.id.changePic; any view class fits here.
     */
    public final View changePic;

    /**
     * Assigned as an EditText, so the layout must put an EditText or a subclass under
     * R.id.userName.
     */
    public final EditText userName;

    /**
     * A plain View under bt_back. Callers get only the View API unless they cast.
     */
    public final View btBack;

    /**
     * Read from progress_view, the same id name that the phone login binding uses. Each binding
     * searches only its own root.
     */
    public final ProgressBar progressView;

    /**
     * Another plain View, read from R.id.next.
     */
    public final View next;

    /**
     * A TextView under R.id.userNameAvailable.
     */
    public final TextView userNameAvailable;

    /**
     * Stores each argument as given, with no checks. Callers that bypass bind may leave fields
     * null.
     */
    public SetupProfileFragmentBinding(ConstraintLayout rootView,
            ImageView addPic,
            View changePic,
            EditText userName,
            View btBack,
            ProgressBar progressView,
            View next,
            TextView userNameAvailable) {
        this.rootView = rootView;
        this.addPic = addPic;
        this.changePic = changePic;
        this.userName = userName;
        this.btBack = btBack;
        this.progressView = progressView;
        this.next = next;
        this.userNameAvailable = userNameAvailable;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached root with no parent.
     */
    public static SetupProfileFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told never to attach. The method attaches through addView, which requires a
     * non-null parent when attachToParent is true.
     */
    public static SetupProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setup_profile_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static SetupProfileFragmentBinding bind(View rootView) {
        // The seven lookups run addPic, changePic, userName, bt_back, progress_view, next,
        // userNameAvailable. For example, a missing bt_back stops the search with id set to
        // R.id.bt_back, after the first three were found.
        int id;
        missingId:
        {
            id = R.id.addPic;
            ImageView addPic = ViewBindings.findChildViewById(rootView, id);
            if (addPic == null) {
                break missingId;
            }

            id = R.id.changePic;
            View changePic = ViewBindings.findChildViewById(rootView, id);
            if (changePic == null) {
                break missingId;
            }

            id = R.id.userName;
            EditText userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.bt_back;
            View btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.progress_view;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.next;
            View next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.userNameAvailable;
            TextView userNameAvailable = ViewBindings.findChildViewById(rootView, id);
            if (userNameAvailable == null) {
                break missingId;
            }

            // The argument order equals the constructor order. The cast requires a
            // ConstraintLayout root.
            return new SetupProfileFragmentBinding((ConstraintLayout) rootView, addPic, changePic, userName, btBack, progressView, next, userNameAvailable);
        }
        // id still holds the failed id, which is converted to its name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
