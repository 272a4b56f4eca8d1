package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * One holder shared by two layouts. The constructor used decides the root type and the concrete
 * types behind the View-typed fields.
 */
public final class CoordinatorContentBinding {
   public final ViewGroup rootView;

   public final LinearLayout containerLayout;

   public final TextView titleText;

   public final LinearLayout bottomLayout;

   public final LinearLayout footerLayout;

   public final View dividerView;

   public final ImageView iconView;

   public final View frameView;

   public final TextView primaryText;

   public final TextView secondaryText;

   /**
    * frameView and listView are typed as View because the two constructors pass different classes.
    * Check the runtime type before casting.
    */
   public final View listView;

   /**
    * Not final: only the CoordinatorLayout constructor assigns it, so it stays null after the
    * ConstraintLayout one.
    */
   public View overlayView;

   /**
    * This constructor takes ImageView as frameView and TextView as listView, and it never sets
    * overlayView.
    */
   public CoordinatorContentBinding(ConstraintLayout rootView, LinearLayout containerLayout, TextView titleText, LinearLayout bottomLayout, LinearLayout footerLayout, View dividerView, ImageView iconView, ImageView frameView, TextView primaryText, TextView secondaryText, TextView listView) {
      this.rootView = rootView;
      this.containerLayout = containerLayout;
      this.titleText = titleText;
      this.bottomLayout = bottomLayout;
      this.footerLayout = footerLayout;
      this.dividerView = dividerView;
      this.iconView = iconView;
      this.frameView = frameView;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.listView = listView;
   }

   /**
    * This constructor takes FrameLayout as frameView and RecyclerView as listView. The
    * footerLayout field is typed LinearLayout, and AppBarLayout extends LinearLayout, so an
    * AppBarLayout fits it.
    */
   public CoordinatorContentBinding(CoordinatorLayout rootView, LinearLayout containerLayout, AppBarLayout footerLayout, ImageView iconView, TextView titleText, TextView primaryText, FrameLayout frameView, RecyclerView listView, View dividerView, View overlayView, TextView secondaryText, LinearLayout bottomLayout) {
      this.rootView = rootView;
      this.containerLayout = containerLayout;
      this.footerLayout = footerLayout;
      this.iconView = iconView;
      this.titleText = titleText;
      this.primaryText = primaryText;
      this.frameView = frameView;
      this.listView = listView;
      this.dividerView = dividerView;
      this.overlayView = overlayView;
      this.secondaryText = secondaryText;
      this.bottomLayout = bottomLayout;
   }
}
