/*
 * Collects the activity_pc_glipping views under a ConstraintLayout root: a back view, an image,
 * two action texts and a connection-status text. Each inflate overload ends in bind, which looks
 * up five ids in a fixed order and returns a holder only if all of them resolve. Every field is
 * final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_pc_glipping: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityPcGlippingBinding {
    public final ConstraintLayout rootView;

    /**
     * Plain View type, so bt_back may be any widget; only View methods are reachable through this
     * field.
     */
    public final View btBack;

    public final ImageView imagePcGlipper;

    public final TextView buttonScanQrCode;

    public final TextView tvInviteLinkCopy;

    public final TextView glipperConnectionStatus;

    public ActivityPcGlippingBinding(ConstraintLayout rootView,
            View btBack,
            ImageView imagePcGlipper,
            TextView buttonScanQrCode,
            TextView tvInviteLinkCopy,
            TextView glipperConnectionStatus) {
        this.rootView = rootView;
        this.btBack = btBack;
        this.imagePcGlipper = imagePcGlipper;
        this.buttonScanQrCode = buttonScanQrCode;
        this.tvInviteLinkCopy = tvInviteLinkCopy;
        this.glipperConnectionStatus = glipperConnectionStatus;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPcGlippingBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static ActivityPcGlippingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater never attaches and parent only supplies
        // layout params. addView follows when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_pc_glipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityPcGlippingBinding bind(View rootView) {
        // Holds the id being looked up. For example, if button_scan_qr_code is missing, the break
        // keeps id at that value, tv_invite_link_copy and glipper_connection_status are skipped,
        // and the message names button_scan_qr_code.
        int id;
        missingId:
        {
            id = R.id.bt_back;
            View btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.image_pc_glipper;
            ImageView imagePcGlipper = ViewBindings.findChildViewById(rootView, id);
            if (imagePcGlipper == null) {
                break missingId;
            }

            id = R.id.button_scan_qr_code;
            TextView buttonScanQrCode = ViewBindings.findChildViewById(rootView, id);
            if (buttonScanQrCode == null) {
                break missingId;
            }

            id = R.id.tv_invite_link_copy;
            TextView tvInviteLinkCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteLinkCopy == null) {
                break missingId;
            }

            id = R.id.glipper_connection_status;
            TextView glipperConnectionStatus = ViewBindings.findChildViewById(rootView, id);
            if (glipperConnectionStatus == null) {
                break missingId;
            }

            // Reached only after all five lookups; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new ActivityPcGlippingBinding((ConstraintLayout) rootView, btBack, imagePcGlipper, buttonScanQrCode, tvInviteLinkCopy, glipperConnectionStatus);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
