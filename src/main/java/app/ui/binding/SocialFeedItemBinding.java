/*
 * Gives typed access to the views of social_feed_item. Each inflate overload leads into the
 * three-argument one, which inflates the layout, adds it to the parent on request and passes the
 * root to bind. bind looks up twenty-eight child views one after another and builds the holder
 * only if every lookup succeeds. The constructor and fields hold exactly what bind found, in the
 * same order, and nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyderen.base.widget.socialedit.SocialTextView;

import glip.gg.R;

/**
 * Binds social_feed_item: the root and the views that the callers read, each looked up by its id.
 */
public final class SocialFeedItemBinding {
    /**
     * The layout's root itself: bind casts its argument to ConstraintLayout, so this is the same
     * object that was inflated or passed to bind.
     */
    public final ConstraintLayout rootView;

    public final View t;

    public final View m;

    public final View d;

    public final View s;

    public final View u;

    public final View n;

    public final FrameLayout p;

    public final ImageView k;

    public final TextView z;

    public final TextView y;

    public final View g;

    public final View l;

    public final TextView c;

    public final View b;

    public final TextView v;

    public final TextView w;

    public final TextView x;

    public final ImageView h;

    public final SocialTextView e;

    public final ImageView j;

    public final ImageView q;

    public final FrameLayout r;

    public final FrameLayout f;

    public final TextView A;

    public final TextView B;

    public final TextView C;

    public final TextView D;

    public final FrameLayout E;

    /**
     * Twenty-nine parameters are matched by position only: the root comes first, then the children
     * in the order bind looks them up. Many share a type (View, TextView, ImageView, FrameLayout),
     * so swapping two of the same type still compiles and stores the wrong view. Nothing is
     * checked for null here; that check happens only in bind.
     */
    public SocialFeedItemBinding(ConstraintLayout rootView,
            View t,
            View m,
            View d,
            View s,
            View u,
            View n,
            FrameLayout p,
            ImageView k,
            TextView z,
            TextView y,
            View g,
            View l,
            TextView c,
            View b,
            TextView v,
            TextView w,
            TextView x,
            ImageView h,
            SocialTextView e,
            ImageView j,
            ImageView q,
            FrameLayout r,
            FrameLayout f,
            TextView A,
            TextView B,
            TextView C,
            TextView D,
            FrameLayout E) {
        this.rootView = rootView;
        this.t = t;
        this.m = m;
        this.d = d;
        this.s = s;
        this.u = u;
        this.n = n;
        this.p = p;
        this.k = k;
        this.z = z;
        this.y = y;
        this.g = g;
        this.l = l;
        this.c = c;
        this.b = b;
        this.v = v;
        this.w = w;
        this.x = x;
        this.h = h;
        this.e = e;
        this.j = j;
        this.q = q;
        this.r = r;
        this.f = f;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and does not attach, so the root's layout_ attributes are dropped
     * and any layout params must be set by the caller.
     */
    public static SocialFeedItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always attaches, so parent must be non-null here; the three-argument form adds the view
     * after inflating.
     */
    public static SocialFeedItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static SocialFeedItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. A non-null parent only supplies the
        // root's layout params, and adding is left to the step below, so the returned root is this
        // layout's root and not parent.
        View root = inflater.inflate(R.layout.social_feed_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static SocialFeedItemBinding bind(View rootView) {
        // Holds the id of the lookup in progress. A break out of the labeled block skips the
        // return, so id then names the view that was not found.
        int id;
        missingId:
        {
            // Lookups run in this fixed order and stop at the first missing id, so one call
            // reports one missing view even if several are absent; e.g. if t through u are found
            // and n is not, the lookups from p onward never run and the message names n.
            id = R.id.t;
            View t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.m;
            View m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }

            id = R.id.d;
            View d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.s;
            View s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }

            id = R.id.u;
            View u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }

            id = R.id.n;
            View n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }

            id = R.id.p;
            // findChildViewById infers its return type from the variable, so a view with this id
            // that is not a FrameLayout fails with ClassCastException here rather than being
            // treated as missing.
            FrameLayout p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }

            id = R.id.k;
            ImageView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }

            id = R.id.z;
            TextView z = ViewBindings.findChildViewById(rootView, id);
            if (z == null) {
                break missingId;
            }

            id = R.id.y;
            TextView y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }

            id = R.id.g;
            View g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.l;
            View l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.c;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.b;
            View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.v;
            TextView v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }

            id = R.id.w;
            TextView w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }

            id = R.id.x;
            TextView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }

            id = R.id.h;
            ImageView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.e;
            // SocialTextView is imported from another package; the same inferred-type rule
            // applies, so the layout must declare this id with that class or a subclass.
            SocialTextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.j;
            ImageView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }

            id = R.id.q;
            ImageView q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }

            id = R.id.r;
            FrameLayout r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }

            id = R.id.f;
            FrameLayout f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.A;
            TextView A = ViewBindings.findChildViewById(rootView, id);
            if (A == null) {
                break missingId;
            }

            id = R.id.B;
            TextView B = ViewBindings.findChildViewById(rootView, id);
            if (B == null) {
                break missingId;
            }

            id = R.id.C;
            TextView C = ViewBindings.findChildViewById(rootView, id);
            if (C == null) {
                break missingId;
            }

            id = R.id.D;
            TextView D = ViewBindings.findChildViewById(rootView, id);
            if (D == null) {
                break missingId;
            }

            id = R.id.E;
            FrameLayout E = ViewBindings.findChildViewById(rootView, id);
            if (E == null) {
                break missingId;
            }

            // Reached only when all twenty-eight lookups returned a view; the cast needs the
            // layout root to be a ConstraintLayout, or it throws ClassCastException.
            return new SocialFeedItemBinding((ConstraintLayout) rootView, t, m, d, s, u, n, p, k, z, y, g, l, c, b, v, w, x, h, e, j, q, r, f, A, B, C, D, E);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // name instead of a number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
