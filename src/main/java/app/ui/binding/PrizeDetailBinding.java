/*
 * Turns the prize-detail layout into typed view references: inflate builds the view tree and
 * passes its root to bind, which resolves five children by id and hands them with the root to the
 * constructor. Callers then read the public final fields or take the tree from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds dialog_prize_detail: the prize's image, title and description, and its coupon with the
 * copy button.
 */
public final class PrizeDetailBinding {
    public final LinearLayout rootView;

    public final TextView btnCopyCoupon;

    public final ImageView ivPrize;

    public final TextView tvCoupon;

    public final TextView tvPrizeDescription;

    public final TextView tvPrizeTitle;

    /**
     * Stores whatever it receives without checks; only bind guarantees that none of the five views
     * is null.
     */
    public PrizeDetailBinding(LinearLayout rootView, TextView btnCopyCoupon, ImageView ivPrize,
            TextView tvCoupon, TextView tvPrizeDescription, TextView tvPrizeTitle) {
        this.rootView = rootView;
        this.btnCopyCoupon = btnCopyCoupon;
        this.ivPrize = ivPrize;
        this.tvCoupon = tvCoupon;
        this.tvPrizeDescription = tvPrizeDescription;
        this.tvPrizeTitle = tvPrizeTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PrizeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent, while still using parent, if given, for the root's layout params; addView
        // then attaches by hand, and with attachToParent true a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_prize_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static PrizeDetailBinding bind(View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id that
        // failed.
        int id;
        missingId:
        {
            id = R.id.btn_copy_coupon;
            TextView btnCopyCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCoupon == null) {
                break missingId;
            }
            id = R.id.iv_prize;
            ImageView ivPrize = ViewBindings.findChildViewById(rootView, id);
            if (ivPrize == null) {
                break missingId;
            }
            id = R.id.tv_coupon;
            TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvCoupon == null) {
                break missingId;
            }
            id = R.id.tv_prize_description;
            TextView tvPrizeDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvPrizeDescription == null) {
                break missingId;
            }
            id = R.id.tv_prize_title;
            TextView tvPrizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrizeTitle == null) {
                break missingId;
            }
            // Assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new PrizeDetailBinding((LinearLayout) rootView, btnCopyCoupon, ivPrize, tvCoupon,
                    tvPrizeDescription, tvPrizeTitle);
        }
        // Yields the full name in package:type/entry form, so a missing coupon view is reported
        // with a name ending in id/tv_coupon.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
