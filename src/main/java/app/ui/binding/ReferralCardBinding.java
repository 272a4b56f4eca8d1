/*
 * View-binding holder for the referral card. Its static bind() checks that six required children
 * exist under the given root and stops at the first missing one with an exception that names it.
 * The root must be a LinearLayout, and it is cast only after the button is found.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import glip.gg.R;

public final class ReferralCardBinding {

    /**
     * Arguments are stored by position regardless of parameter names: the third goes to
     * contentLayout, the fourth to descText, the sixth to logoImage and the seventh to
     * thumbnailImage.
     */
    public ReferralCardBinding(LinearLayout rootView, LinearLayout linearLayout, LinearLayout textView, TextView imageView, TextView flow, ImageView shapeableImageView, ImageView textView2, TextView shapeableImageView2) {
        this.rootLayout = rootView;
        this.buttonLayout = linearLayout;
        this.contentLayout = textView;
        this.descText = imageView;
        this.enterReferralCodeText = flow;
        this.logoImage = shapeableImageView;
        this.thumbnailImage = textView2;
        this.titleText = shapeableImageView2;
    }

    public final LinearLayout rootLayout;
    public final LinearLayout buttonLayout;
    public final LinearLayout contentLayout;
    public final TextView descText;
    public final TextView enterReferralCodeText;
    public final ImageView logoImage;
    public final ImageView thumbnailImage;
    public final TextView titleText;

    public static ReferralCardBinding bind(View rootView) {
        LinearLayout layout;
        // id always names the view about to be looked up, so a null result leaves the right id for
        // the message.
        int id = R.id.button;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.button);
        if (linearLayout != null) {
            // This cast throws ClassCastException if rootView is not a LinearLayout, and it runs
            // only once R.id.button is found.
            layout = (LinearLayout) rootView;
            id = R.id.desc;
            TextView imageButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.desc);
            if (imageButton != null) {
                id = R.id.enter_referral_code;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.enter_referral_code);
                if (textView2 != null) {
                    id = R.id.logo;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
                    if (imageView2 != null) {
                        id = R.id.thumbnail;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnail);
                        if (imageView != null) {
                            id = R.id.title;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                            if (textView != null) {
                                // layout is passed twice, so rootLayout and contentLayout refer to
                                // the same view.
                                return new ReferralCardBinding(layout, linearLayout, layout, imageButton, textView2, imageView2, imageView, textView);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the logo is the first view missing, id is R.id.logo and the message ends
        // with that id's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
