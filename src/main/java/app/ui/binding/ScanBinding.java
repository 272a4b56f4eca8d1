/*
 * Gives typed access to the views of activity_scan. inflate builds the view tree with no parent
 * and hands its root to bind. bind looks up four child views by id in a fixed order and builds the
 * holder only when every one is found, so a layout without one of those ids fails right away.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import glip.gg.R;

/**
 * Binds activity_scan: the camera scanner view with its close and flash buttons and the status
 * line under it.
 */
public final class ScanBinding {
    public final FrameLayout rootView;

    public final ImageView closeButton;

    public final ImageView flashButton;

    public final DecoratedBarcodeView scannerView;

    public final TextView tvScanStatus;

    public ScanBinding(FrameLayout rootView, ImageView closeButton, ImageView flashButton,
            DecoratedBarcodeView scannerView, TextView tvScanStatus) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.flashButton = flashButton;
        this.scannerView = scannerView;
        this.tvScanStatus = tvScanStatus;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given and nothing is attached, so the root's layout_ attributes are not
     * resolved against any parent.
     */
    public static ScanBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_scan, null, false));
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ScanBinding bind(View rootView) {
        // id is set before each lookup, so after a break out of the labeled block it holds the id
        // that failed; e.g. if close_button is found but flash_button is not, id is
        // R.id.flash_button and the last two lookups never run.
        int id;
        missingId:
        {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.flash_button;
            ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }
            id = R.id.scanner_view;
            DecoratedBarcodeView scannerView = ViewBindings.findChildViewById(rootView, id);
            if (scannerView == null) {
                break missingId;
            }
            id = R.id.tv_scan_status;
            TextView tvScanStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvScanStatus == null) {
                break missingId;
            }
            // Reached only when all four lookups succeeded; the cast needs the layout's root to be
            // a FrameLayout, or it throws ClassCastException.
            return new ScanBinding((FrameLayout) rootView, closeButton, flashButton, scannerView,
                    tvScanStatus);
        }
        // Only reached through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
